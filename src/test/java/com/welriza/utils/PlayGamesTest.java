/*
 * Exercises the Play Games calls on NativeUtils. With the Play services package installed, sign-in
 * reports true, scores keep the highest per leaderboard and achievement steps add up. The screens
 * start with request codes 10000 for achievements, 10001 for leaderboards and 10002 for one
 * leaderboard. Without the package, sign-in reports false and the unlock and screen calls show
 * alerts. While signed out those calls start sign-in instead, and reportSignature sends the
 * certificate fingerprint.
 */
package com.welriza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.welriza.ugestures.GameRun;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest extends GameRun {
	private void installPlayServices() {
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		// An installed package of this name is the only difference between the succeeding sign-in
		// here and the failing one in the next test.
		shadowOf(activity.getPackageManager()).installPackage(gms);
	}

	private String signIn() throws InterruptedException {
		GameRun.forget("nativeReportGameSerivesResult");
		NativeUtils.gameServicesSignIn();
		GameRun.idle();
		// Waits up to five seconds for the result, so a missing report gives null.
		return GameRun.received("nativeReportGameSerivesResult");
	}

	private IntentForResult nextScreen() {
		GameRun.idle();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	@Test
	public void signedInGameKeepsScoresAndAchievementsAndShowsThem() throws Exception {
		installPlayServices();
		assertEquals("true", signIn());
		assertTrue(NativeUtils.isSignedIn());

		NativeUtils.submitScore("lb1", 120);
		// The lower 90 doesn't replace 120, which is read back as a long.
		NativeUtils.submitScore("lb1", 90);
		NativeUtils.showLeaderboard("lb1");
		IntentForResult leaderboard = nextScreen();
		assertEquals(10002, leaderboard.requestCode);
		assertEquals(120L, ((Map<?, ?>) leaderboard.intent.getSerializableExtra("scores")).get("lb1"));

		NativeUtils.unlockAchievement("ach1");
		NativeUtils.incrementAchievement("ach2", 2);
		// Increments add: 2 then 3 gives 5 steps.
		NativeUtils.incrementAchievement("ach2", 3);
		NativeUtils.showAchievements();
		IntentForResult achievements = nextScreen();
		assertEquals(10000, achievements.requestCode);
		assertEquals(Arrays.asList("ach1"), achievements.intent.getSerializableExtra("unlocked"));
		assertEquals(5, ((Map<?, ?>) achievements.intent.getSerializableExtra("steps")).get("ach2"));

		NativeUtils.showLeaderboards();
		assertEquals(10001, nextScreen().requestCode);

		NativeUtils.gameServicesSignOut();
		GameRun.idle();
		assertFalse(NativeUtils.isSignedIn());
	}

	@Test
	public void withoutPlayServicesSignInFailsAndTheScreensAlert() throws Exception {
		assertEquals("false", signIn());
		assertFalse(NativeUtils.isSignedIn());

		NativeUtils.unlockAchievement("ach9");
		GameRun.idle();
		assertEquals("Could not unlock the achievement ach9.", alertMessage());
		NativeUtils.showAchievements();
		GameRun.idle();
		assertEquals(activity.getString(com.welriza.R.string.fail_show_achievements), alertMessage());
		NativeUtils.showLeaderboards();
		NativeUtils.showLeaderboard("lb1");
		GameRun.idle();
		// Both leaderboard calls share one message. The four dialogs come from the unlock, the
		// achievements screen and the two leaderboard calls.
		assertEquals(activity.getString(com.welriza.R.string.fail_show_leaderboards), alertMessage());
		assertEquals(4, ShadowAlertDialog.getShownDialogs().size());

		NativeUtils.incrementAchievement("ach9", 1);
		NativeUtils.submitScore("lb1", 5);
		// Increment and score submission fail silently, with no screen and no new dialog.
		assertNull(nextScreen());
		assertEquals(4, ShadowAlertDialog.getShownDialogs().size());
	}

	private static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void notSignedInTheAchievementAndScreenCallsStartSignInInstead() throws Exception {
		installPlayServices();
		Runnable[] calls = {
				() -> NativeUtils.unlockAchievement("ach3"),
				() -> NativeUtils.incrementAchievement("ach3", 1),
				NativeUtils::showAchievements,
				NativeUtils::showLeaderboards,
				() -> NativeUtils.showLeaderboard("lb3") };
		for (Runnable call : calls) {
			// Each call starts from signed out, and its sign-in reports true without any screen
			// opening.
			NativeUtils.gameServicesSignOut();
			GameRun.idle();
			GameRun.forget("nativeReportGameSerivesResult");
			call.run();
			assertNull(nextScreen());
			assertEquals("true", GameRun.received("nativeReportGameSerivesResult"));
		}
	}

	@Test
	public void reportSignatureSendsTheCertificateFingerprint() throws Exception {
		NativeUtils.reportSignature();
		// With no signatures the fingerprint is null and reaches the game as the text "null".
		assertEquals("null", GameRun.received("nativeReportSignatureResult"));

		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] { new Signature("certificate".getBytes("US-ASCII")) };
		NativeUtils.reportSignature();
		assertEquals("73:5A:D5:71:C1:89:D7:BA:84:46:4B:F4:A9:F1:D2:28:01:75:B1:28",
				GameRun.received("nativeReportSignatureResult"));
	}
}
