/*
 * Adapts an InMobi interstitial to the AdMob custom-event interstitial interface.
 * requestInterstitialAd shares the one-time SDK initialization with InMobiBanner, then checks the
 * platform and SDK versions. Only if both checks pass does it create and load an IMInterstitial,
 * whose listener relays events to the mediation listener. showInterstitial displays the ad once
 * the SDK reports it ready.
 */
package com.welriza.utils.Ads;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.HashMap;
import java.util.Map;

//inmobi插页
public class InMobiInterstitial implements CustomEventInterstitial {

	private static final String LCAT = InMobiInterstitial.class.getSimpleName();
	private IMInterstitial adInterstitial = null;

	@Override
	public void destroy() {
		if (adInterstitial != null)
			adInterstitial.destroy();
	}

	@Override
	public void requestInterstitialAd(
			final CustomEventInterstitialListener listener, Activity activity,
			String label, String site, MediationAdRequest adrequest,
			Object customExtra) {
		// Runs before the version checks, so the SDK is initialized even when the request is then
		// rejected.
		InMobiBanner.appInited(activity, site);
		if (Build.VERSION.SDK_INT < 7) {
			Log.e(LCAT, "inmobi Please Integrate with the SDK version greater than 7");
			listener.onFailedToReceiveAd();

		} else if (!InMobi.getVersion().substring(0, 1).equals("4")) {
			Log.e(LCAT, "inmobi Please integrate with new sdk"
					+ InMobi.getVersion());
			listener.onFailedToReceiveAd();
		} else {
			adInterstitial = new IMInterstitial(activity, site);
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("tp", "c_admob_ce");
			paramMap.put("tp-ver", "0.0.0");
			adInterstitial.setRequestParams(paramMap);
			adInterstitial.setIMInterstitialListener(new IMInterstitialListener() {
				
				@Override
				public void onShowInterstitialScreen(IMInterstitial interstitial) {
					Log.d(LCAT, "inmobi onShowInterstitialScreen");
					listener.onPresentScreen();
				}
				
				@Override
				public void onLeaveApplication(IMInterstitial interstitial) {
					Log.d(LCAT, "inmobi onLeaveApplication");
					listener.onLeaveApplication();
				}
				
				@Override
				public void onInterstitialLoaded(IMInterstitial interstitial) {
					Log.d(LCAT, "inmobi onInterstitialLoaded");
					listener.onReceivedAd();
				}
				
				@Override
				public void onInterstitialInteraction(IMInterstitial interstitial,
						Map<String, String> params) {
					// Interactions are logged but not forwarded to mediation.
					Log.d(LCAT, "inmobi onInterstitialInteraction");
				}
				
				@Override
				public void onInterstitialFailed(IMInterstitial interstitial,
						IMErrorCode errorCode) {
					Log.d(LCAT, "inmobi onInterstitialFailed");
					listener.onFailedToReceiveAd();
				}
				
				@Override
				public void onDismissInterstitialScreen(IMInterstitial interstitial) {
					Log.d(LCAT, "inmobi onDismissInterstitialScreen");
					listener.onDismissScreen();
				}

			});

			adInterstitial.loadInterstitial();
			
		}
	}

	@Override
	public void showInterstitial() {
		// Shows the ad only when the interstitial has reached State.READY, so a call before
		// loading finishes does nothing.
		if (adInterstitial.getState() == IMInterstitial.State.READY) {
			adInterstitial.show();
		}
	}

};
