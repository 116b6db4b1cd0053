/*
 * Base activity for the Cocos2d-x game that ties the Java helpers to the engine and holds the Play
 * Games connection. onCreate must run before anything else. It publishes the static instance,
 * hands the GL view to Helper, starts UNetwork and builds the GoogleApiClient with this activity
 * as both its connection listener and its failure listener. Sign-in and sign-out become connect
 * and disconnect, and each connection outcome reaches the game through NativeUtils as true or
 * false. Pause, resume and destroy are passed on to AdsGoogle, and back and menu key-ups go to
 * NativeUtils.
 */
package com.welriza.utils.basegameutils;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.welriza.utils.Ads.AdsGoogle;
import com.welriza.utils.Helper;
import com.welriza.utils.NativeUtils;
import com.welriza.utils.UNetwork;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity base: it joins the helpers to the engine's GL view, holds the Play Games
 * client and reports sign-in results, key-ups and lifecycle events onward.
 */
public abstract class BaseGameActivity extends Cocos2dxActivity implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Null until the first onCreate; each later activity's onCreate overwrites it.
	 */
	private static BaseGameActivity sInstance = null;
	private GoogleApiClient mApiClient = null;

	public static BaseGameActivity getInstance() {
		return sInstance;
	}

	public abstract String getAppName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sInstance = this;
		Helper.initHandleAndGLSurfaceView(getGLSurfaceView());
		UNetwork.init(this);
		mApiClient = new GoogleApiClient.Builder(this, this, this).build();
	}

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}

	/**
	 * Like the other client calls, this needs onCreate to have run, or mApiClient is still null.
	 */
	public boolean isSignedIn() {
		return mApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		mApiClient.connect();
	}

	public void signOut() {
		mApiClient.disconnect();
	}

	public static boolean canUseGooglePlayGameServices() {
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS;
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		NativeUtils.onReportGameSerivesResult(true);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.d("BaseGameActivity", "sign-in failed: " + result.getErrorCode());
		NativeUtils.onReportGameSerivesResult(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdsGoogle.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdsGoogle.onResume();
	}

	@Override
	protected void onDestroy() {
		AdsGoogle.onDestory();
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Any other key falls through to the engine's own handling.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			return NativeUtils.onSpecialKeyUp(keyCode);
		}
		return super.onKeyUp(keyCode, event);
	}
}
