/*
 * Covers the remaining NativeUtils services: sharing text with an optional image through a
 * chooser, opening a URL, the failing save to the library, and checking installed packages. It
 * also covers forwarding key-ups, purchase results and push messages to the game on the GL thread.
 */
package com.welriza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.KeyEvent;

import com.welriza.ugestures.GameRun;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends GameRun {
	private Intent sharedIntent() {
		GameRun.idle();
		// Sharing starts a chooser that wraps the send intent, and the text is set under three
		// extra keys.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("text", share.getStringExtra("sms_body"));
		assertEquals("text", share.getStringExtra("Kdescription"));
		return share;
	}

	@Test
	public void socialShareSendsTheTextAndACopyOfTheImage() throws Exception {
		File image = new File(activity.getCacheDir(), "shot.png");
		Files.write(image.toPath(), new byte[] { 1, 2, 3 });
		assertTrue(NativeUtils.socialShare(0, "text", image.getPath()));
		Intent share = sharedIntent();
		assertEquals("image/*", share.getType());
		// The image is copied to share.jpg in the external cache, and that copy, all three bytes
		// of it, is what gets attached.
		File copy = new File(activity.getExternalCacheDir(), "share.jpg");
		assertEquals(Uri.fromFile(copy), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(3, Files.readAllBytes(copy.toPath()).length);

		// A missing image falls back to a plain-text share with no stream.
		NativeUtils.socialShare(0, "text", new File(activity.getCacheDir(), "none.png").getPath());
		share = sharedIntent();
		assertEquals("text/plain", share.getType());
		assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void openUrlViewsTheUri() {
		NativeUtils.openUrl("http://127.0.0.1/page");
		GameRun.idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://127.0.0.1/page"), view.getData());
	}

	/**
	 * Only the failure branch: on SDK 35 Robolectric's legacy graphics can't decode an image file
	 * (its ImageDecoder has no file decoder), and its native graphics has no Linux Arm library.
	 */
	@Test
	public void saveImageToLibraryAnswersFalseForAFileThatCantBeRead() {
		assertFalse(Helper.saveImageToLibrary(new File(activity.getCacheDir(), "none.png").getPath()));
	}

	@Test
	public void checkInstalledFindsPackagesWithALauncherActivity() {
		// The app's own package has a launcher activity. The installed Play services package has
		// none, and com.welriza is no package at all.
		assertTrue(NativeUtils.checkInstalled("com.welriza.ugestures"));
		PackageInfo noLauncher = new PackageInfo();
		noLauncher.packageName = "com.google.android.gms";
		shadowOf(activity.getPackageManager()).installPackage(noLauncher);
		assertFalse(NativeUtils.checkInstalled("com.google.android.gms"));
		assertFalse(NativeUtils.checkInstalled("com.welriza"));
	}

	@Test
	public void keysPurchasesAndPushMessagesReachTheGameOnTheGlThread() throws Exception {
		GameRun.forget("nativeBroadcastSpecialKeyUp");
		NativeUtils.onSpecialKeyUp(KeyEvent.KEYCODE_BACK);
		// The back key is reported by its key code, 4, on the GL thread.
		assertEquals("4", GameRun.received("nativeBroadcastSpecialKeyUp"));
		assertTrue(System.getProperty("game.nativeBroadcastSpecialKeyUp.thread").startsWith("GLThread"));
		GameRun.forget("nativeBroadcastSpecialKeyUp");
		// Going through the activity, menu reports 82.
		activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertEquals("82", GameRun.received("nativeBroadcastSpecialKeyUp"));
		GameRun.forget("nativeBroadcastSpecialKeyUp");
		// Other keys go to the engine, and nothing reaches the game, as checked after the GL
		// thread's queue drains.
		activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		GameRun.drainGLThread();
		assertNull(System.getProperty("game.nativeBroadcastSpecialKeyUp"));

		NativeUtils.reportPurchaseResult(1, "gold", 1);
		// The three purchase arguments arrive joined by spaces.
		assertEquals("1 gold 1", GameRun.received("nativeReportPurchaseResult"));
		assertTrue(System.getProperty("game.nativeReportPurchaseResult.thread").startsWith("GLThread"));
		NativeUtils.onPushMessageReceived(0, "{}");
		// Push messages arrive as their two arguments joined by a space.
		assertEquals("0 {}", GameRun.received("nativePushMessageReceived"));
	}
}
