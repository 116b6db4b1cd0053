/*
 * Drives the four ad networks through NativeUtils, plus their mediation custom events: type 1 is
 * AdsAdmob, 2 AdsGdt, 3 AdsInMobi and 4 AdsGoogle. Banners are checked for window layout,
 * visibility and rebuild after destroy, and interstitials for the ad screens they start. The
 * game's reports arrive as "type full-screen-flag result" strings such as "4 true 1", and each
 * check follows an idle of the main looper.
 */
package com.welriza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.google.ads.AdSize;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.welriza.ugestures.GameRun;
import com.welriza.ugestures.ugestures;
import com.welriza.utils.Ads.AdsAdmob;
import com.welriza.utils.Ads.AdsBase;
import com.welriza.utils.Ads.AdsGdt;
import com.welriza.utils.Ads.AdsGoogle;
import com.welriza.utils.Ads.AdsInMobi;
import com.welriza.utils.Ads.GdtBanner;
import com.welriza.utils.Ads.GdtInterstitial;
import com.welriza.utils.Ads.InMobiBanner;
import com.welriza.utils.Ads.InMobiInterstitial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends GameRun {
	/** Each network's instance lives as long as the process: every test starts as a new process would. */
	@Before
	public void newProcess() throws Exception {
		for (Class<?> network : Arrays.asList(AdsAdmob.class, AdsGdt.class, AdsInMobi.class, AdsGoogle.class)) {
			// Clears each class's static fields of its own type, so no instance survives from an
			// earlier test.
			GameRun.forgetInstances(network, network);
		}
		GameRun.forget("nativeOnAdsResult");
	}

	private AdsBase network(int type) {
		AdsBase[] networks = { AdsAdmob.getIntance(activity), AdsGdt.getIntance(activity),
				AdsInMobi.getIntance(activity), AdsGoogle.getIntance(activity) };
		return networks[type - 1];
	}

	private String adsResult() throws InterruptedException {
		String result = GameRun.received("nativeOnAdsResult");
		// Clearing after reading makes the next call wait for a new report instead of answering
		// this one again.
		GameRun.forget("nativeOnAdsResult");
		return result;
	}

	private List<String> adScreens() {
		List<String> screens = new ArrayList<String>();
		// Robolectric hands back the most recent start first and drops it from its record.
		// Inserting at the front therefore lists the screens in the order they opened, and each
		// call sees only the starts since the last call.
		for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null;) {
			screens.add(0, next.getAction());
		}
		return screens;
	}

	@Test
	public void eachNetworkAddsShowsLoadsAndHidesItsBanner() throws Exception {
		// The GDT id is an app and position pair joined by a comma; the other networks take a
		// single id.
		String[] ids = { "unit1", "app2,pos2", "site3", "unit4" };
		int[] gravities = { Gravity.TOP, Gravity.BOTTOM, Gravity.CENTER_VERTICAL, Gravity.CENTER_VERTICAL };
		for (int type = 1; type <= 4; type++) {
			// The type doubles as the position argument, so positions 1 to 4 give top, bottom and,
			// for both 3 and 4, center-vertical gravity.
			NativeUtils.configerAds(type, ids[type - 1], type, "");
			NativeUtils.showBannerAd(type, true);
			GameRun.idle();
			View banner = network(type).getBannerView();
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) banner.getLayoutParams();
			assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, params.type);
			assertEquals(Gravity.FILL_HORIZONTAL | gravities[type - 1], params.gravity);
			assertEquals(View.VISIBLE, banner.getVisibility());
			// Only types 1, 2 and 4 are checked for a report; a loaded banner of type 2 reports "2
			// false 1".
			if (type != 3) {
				assertEquals(type + " false 1", adsResult());
			}

			// Hiding keeps the same view and only sets it gone.
			NativeUtils.showBannerAd(type, false);
			GameRun.idle();
			assertEquals(View.GONE, banner.getVisibility());
		}
	}

	@Test
	public void aDestroyedBannerIsRemovedAndRebuiltOnTheNextShow() throws Exception {
		for (int type : new int[] { 1, 3 }) {
			NativeUtils.configerAds(type, "unit" + type, 2, "");
			NativeUtils.showBannerAd(type, true);
			GameRun.idle();
			View destroyed = network(type).getBannerView();
			network(type).destroy();
			NativeUtils.showBannerAd(type, true);
			GameRun.idle();
			// The next show after destroy builds a new view, and the old one is taken off the
			// window.
			assertNotSame(destroyed, network(type).getBannerView());
			assertFalse(destroyed.isAttachedToWindow());
			assertEquals(View.VISIBLE, network(type).getBannerView().getVisibility());
		}
	}

	@Test
	public void failedLoadsBadGdtIdsPreparesAndUnknownTypes() throws Exception {
		// An empty unit id ends in a failed load, reported as "1 false 0".
		NativeUtils.configerAds(1, "", 2, "");
		NativeUtils.showBannerAd(1, true);
		GameRun.idle();
		assertEquals("1 false 0", adsResult());

		NativeUtils.configerAds(2, "app2", 2, "");
		NativeUtils.showBannerAd(2, true);
		GameRun.idle();
		// A GDT id without the comma-separated position yields no banner view at all.
		assertNull(network(2).getBannerView());

		NativeUtils.configerAds(4, "unit4", 2, "");
		// Preparing a banner without showing it still reports a load, yet the view stays gone.
		NativeUtils.prepareAd(4, false);
		GameRun.idle();
		assertEquals("4 false 1", adsResult());
		assertEquals(View.GONE, network(4).getBannerView().getVisibility());

		// Type 9 matches no network. After both the main looper and the GL thread have run their
		// queued work, there is no report and no ad screen.
		NativeUtils.configerAds(9, "unit9", 2, "full9");
		NativeUtils.prepareAd(9, true);
		NativeUtils.showBannerAd(9, true);
		NativeUtils.showFullScreenAd(9, true);
		GameRun.idle();
		GameRun.drainGLThread();
		assertNull(System.getProperty("game.nativeOnAdsResult"));
		assertEquals(0, adScreens().size());
	}

	@Test
	public void interstitialsLoadAndOpenTheirAdScreen() throws Exception {
		NativeUtils.configerAds(1, "unit1", 2, "full1");
		NativeUtils.showFullScreenAd(1, true);
		NativeUtils.showFullScreenAd(1, false);
		GameRun.idle();
		// A hide issued before the looper runs keeps the show from opening anything; the next show
		// opens AdMob's screen.
		assertEquals(0, adScreens().size());
		NativeUtils.showFullScreenAd(1, true);
		GameRun.idle();
		assertEquals(Arrays.asList("com.google.android.gms.ads.AdActivity"), adScreens());

		NativeUtils.configerAds(4, "unit4", 2, "full4");
		NativeUtils.showFullScreenAd(4, true);
		GameRun.idle();
		assertEquals(1, adScreens().size());
		assertEquals("4 true 1", adsResult());

		// While a load runs, one repeat prepare waits for it and a second starts another load.
		NativeUtils.prepareAd(4, true);
		// Two prepares open one screen; the three after them open two.
		NativeUtils.prepareAd(4, true);
		GameRun.idle();
		assertEquals(1, adScreens().size());
		NativeUtils.prepareAd(4, true);
		NativeUtils.prepareAd(4, true);
		NativeUtils.prepareAd(4, true);
		GameRun.idle();
		assertEquals(2, adScreens().size());

		NativeUtils.showFullScreenAd(4, true);
		// As with type 1, a hide queued right after the show keeps the screen from opening.
		NativeUtils.showFullScreenAd(4, false);
		GameRun.idle();
		assertEquals(0, adScreens().size());
	}

	@Test
	public void activityLifecycleReachesTheGoogleBanner() throws Exception {
		NativeUtils.configerAds(4, "unit4", 1, "");
		NativeUtils.showBannerAd(4, true);
		GameRun.idle();
		assertEquals("4 false 1", adsResult());

		controller.pause();
		// While paused, a show reports nothing; the report arrives only once the activity resumes.
		NativeUtils.showBannerAd(4, true);
		GameRun.idle();
		GameRun.drainGLThread();
		assertNull(System.getProperty("game.nativeOnAdsResult"));
		controller.resume();
		assertEquals("4 false 1", adsResult());

		controller.pause().stop().destroy();
		// A new activity is launched after the first is destroyed. The AdsGoogle instance from
		// before still reports nothing when asked to load.
		try (ActivityController<ugestures> next = Robolectric.buildActivity(ugestures.class).setup()) {
			network(4).loadBannerAd();
			GameRun.idle();
			GameRun.drainGLThread();
			assertNull(System.getProperty("game.nativeOnAdsResult"));
		}
	}

	/** Plays AdMob mediation's part: records what each custom event reports. */
	private static class Mediation implements CustomEventBannerListener, CustomEventInterstitialListener {
		final List<String> events = new ArrayList<String>();

		public void onReceivedAd(View view) { events.add("received view"); }
		public void onReceivedAd() { events.add("received"); }
		public void onClick() { events.add("click"); }
		public void onFailedToReceiveAd() { events.add("failed"); }
		public void onPresentScreen() { events.add("present"); }
		public void onDismissScreen() { events.add("dismiss"); }
		public void onLeaveApplication() { events.add("leave"); }
	}

	@Test
	public void mediationCustomEventsRequestAndShowTheirAds() throws Exception {
		AdSize size = new AdSize(320, 50);
		Mediation gdtBanner = new Mediation();
		new GdtBanner().requestBannerAd(gdtBanner, activity, "gdt", "app,pos", size, null, null);
		// A GDT id missing its position fails at once, before any looper work, while the valid
		// request reports its view and present only after idling.
		new GdtBanner().requestBannerAd(gdtBanner, activity, "gdt", "app", size, null, null);
		assertEquals(Arrays.asList("failed"), gdtBanner.events);
		GameRun.idle();
		assertEquals(Arrays.asList("failed", "received view", "present"), gdtBanner.events);

		Mediation inMobiBanner = new Mediation();
		new InMobiBanner().requestBannerAd(inMobiBanner, activity, "inmobi", "site", size, null, null);
		// For InMobi an empty site id fails too, but only once the looper runs, behind the earlier
		// success.
		new InMobiBanner().requestBannerAd(inMobiBanner, activity, "inmobi", "", size, null, null);
		GameRun.idle();
		assertEquals(Arrays.asList("received view", "failed"), inMobiBanner.events);

		Mediation gdtFull = new Mediation();
		GdtInterstitial gdtInterstitial = new GdtInterstitial();
		// A three-part GDT id fails. The two-part one on the kept instance loads after idling, and
		// its show adds no event yet starts its ad screen.
		new GdtInterstitial().requestInterstitialAd(gdtFull, activity, "gdt", "app,pos,x", null, null);
		gdtInterstitial.requestInterstitialAd(gdtFull, activity, "gdt", "app,pos", null, null);
		GameRun.idle();
		gdtInterstitial.showInterstitial();
		assertEquals(Arrays.asList("failed", "received"), gdtFull.events);

		Mediation inMobiFull = new Mediation();
		InMobiInterstitial inMobiInterstitial = new InMobiInterstitial();
		inMobiInterstitial.requestInterstitialAd(inMobiFull, activity, "inmobi", "site", null, null);
		// Showing before the load has finished does nothing; after idling, the second show reports
		// present and starts its browser screen.
		inMobiInterstitial.showInterstitial();
		GameRun.idle();
		inMobiInterstitial.showInterstitial();
		assertEquals(Arrays.asList("received", "present"), inMobiFull.events);
		assertEquals(Arrays.asList("com.qq.e.ads.ADActivity", "com.inmobi.androidsdk.IMBrowserActivity"), adScreens());
	}
}
