package com.welriza.ugestures;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welriza.utils.Helper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * What the tests share: Robolectric launches the game for each test and closes it after; helpers
 * run the main looper's due work and read what the game stand-in received.
 */
public abstract class GameRun {
	protected final ActivityController<ugestures> controller = Robolectric.buildActivity(ugestures.class).setup();
	protected final ugestures activity = controller.get();

	@After
	public void closeGame() {
		controller.close();
	}

	/** Runs what the main looper has due within the next second. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Forgets the owner's static instances of the type, as a new process would start without them. */
	public static void forgetInstances(Class<?> owner, Class<?> type) throws IllegalAccessException {
		for (Field field : owner.getDeclaredFields()) {
			if (field.getType() == type) {
				field.setAccessible(true);
				field.set(null, null);
			}
		}
	}

	/** Waits until the GL thread has run every event queued before this call; fails if it doesn't within five seconds. */
	public static void drainGLThread() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		Helper.runOnGLThread(done::countDown);
		if (!done.await(5, TimeUnit.SECONDS)) {
			throw new AssertionError("the GL thread ran no events");
		}
	}

	/** Forgets what the game received through the entry. */
	public static void forget(String entry) {
		System.clearProperty("game." + entry);
	}

	/** Waits up to five seconds for the game to receive the entry (from any thread), then answers its values. */
	public static String received(String entry) throws InterruptedException {
		for (int i = 0; i < 500 && System.getProperty("game." + entry) == null; i++) {
			Thread.sleep(10);
		}
		return System.getProperty("game." + entry);
	}
}
