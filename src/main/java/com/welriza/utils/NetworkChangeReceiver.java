package com.welriza.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Turns connectivity broadcasts into status codes 0, 1 or 2 and passes them to native code.
 */
class NetworkChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, final Intent intent) {
		// The work goes through Helper.runOnGLThread, so the native callback runs there and not on
		// the broadcast thread.
		Helper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (intent.getBooleanExtra(
						ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
					Log.d("UNetwork", "netWork has lost");
					UNetwork.nativeBroadcastReachabilityChanged(0);

				} else {
					// Only a connected network sends its type's status. A network that went down
					// sends none; the broadcast for the network that takes over sends its own.
					NetworkInfo info = (NetworkInfo) intent.getExtras().get(
							ConnectivityManager.EXTRA_NETWORK_INFO);
					Log.d("UNetwork", info + " {isConnected = " + info.isConnected() + "}");
					// Network types other than mobile and Wi-Fi send no status at all.
					if (info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
						// 当前网络状态为移动网络,
						UNetwork.nativeBroadcastReachabilityChanged(2);
					} else if (info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
						// 当前网络状态为wifi
						UNetwork.nativeBroadcastReachabilityChanged(1);
					}
				}
			}
		});
	}
}
