/*
 * Launch test: the activity names itself, a sign-in result reaches the game on the GL thread, a
 * delayed main-thread task runs once the looper idles, and UNetwork's status matches the active
 * network.
 */
package com.welriza.ugestures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welriza.utils.Helper;
import com.welriza.utils.NativeUtils;
import com.welriza.utils.UNetwork;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameRun {
	@Test
	public void androidLaunchesTheGameAndItsJoinsAreMade() throws Exception {
		assertEquals("uGestures", activity.getAppName());

		GameRun.forget("nativeReportGameSerivesResult");
		NativeUtils.onReportGameSerivesResult(true);
		assertEquals("true", GameRun.received("nativeReportGameSerivesResult"));
		// The thread entry starts with the thread's name; everything from the first space on is
		// dropped before comparing.
		assertEquals("GLThread", System.getProperty("game.nativeReportGameSerivesResult.thread").replaceAll(" .*", ""));

		AtomicBoolean ran = new AtomicBoolean();
		Helper.runOnMainThread(() -> ran.set(true), 10);
		GameRun.idle();
		assertTrue(ran.get());

		NetworkInfo active = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// The test expects 1 for Wi-Fi and 2 for any other active type.
		int expected = active.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
		assertEquals(expected, UNetwork.getInternetConnectionStatus());
	}
}
