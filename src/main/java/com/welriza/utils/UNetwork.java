/*
 * Provides static reachability helpers. init stores the ConnectivityManager, which the polling
 * methods query; before init they report false or 0. startMonitor and stopMonitor register and
 * unregister NetworkChangeReceiver on the BaseGameActivity context. That receiver pushes changes
 * to native code through nativeBroadcastReachabilityChanged.
 */
package com.welriza.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welriza.utils.basegameutils.BaseGameActivity;

import java.net.HttpURLConnection;
import java.net.URL;

public class UNetwork {
	
	static ConnectivityManager mConnManager = null;
	static IntentFilter mIntenFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	static BroadcastReceiver mReceiver = new NetworkChangeReceiver();
	public static void init(Context ctx)
	{
		mConnManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	//For detecting reachability
	
	static public boolean isLocalWiFiAvailable()
    {
		if (mConnManager == null) return false;
        // Check Wifi
        NetworkInfo.State wifi = mConnManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        
        return NetworkInfo.State.CONNECTED == wifi;
    }
    
	/**
	 * Wi-Fi is checked first, then mobile. Any exception, such as a null NetworkInfo for a type
	 * the device lacks, gives false.
	 */
	static public boolean isInternetConnectionAvailable() {
		if (mConnManager == null) return false;
		if(isLocalWiFiAvailable()) return true;
		
		try {
			NetworkInfo.State tel = mConnManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
			return NetworkInfo.State.CONNECTED == tel;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Null or empty input returns false. Only an exception triggers a retry, up to three attempts;
	 * a non-200 response returns false at once. The call blocks on network I/O.
	 */
	public static boolean isHostNameReachable(String hostName) {
		boolean bRet = false;
		if (hostName != null && hostName.length() > 0) {
			int counts = 0;
			while (counts < 3) {
				try {
					URL url = new URL(hostName);
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					bRet = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
					connection.disconnect();
					break;
				} catch (Exception e) {
					counts++;
				}
			}
		}
		return bRet;
	}
	
	// 1 = WiFi, 2 = mobile network, 0 = not reachable
	static public int getInternetConnectionStatus(){
		if(isLocalWiFiAvailable()) return 1;
		// Because Wi-Fi is checked first, 2 means connected through mobile only.
		if(isInternetConnectionAvailable()) return 2;
		return 0;
	}
	
	static public boolean purgeReachability(){
		return stopMonitor();
	}
    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * this must follow startMonitor. It returns true whenever it does not throw.
     */
    static public boolean stopMonitor()
    {
    	BaseGameActivity.getContext().unregisterReceiver(mReceiver);
    	return true;
    }
    
    static public boolean startMonitor()
    {
    	BaseGameActivity.getContext().registerReceiver(mReceiver, mIntenFilter);
    	return true;
    }

    /**
     * Implemented in native code. The receiver calls it on the GL thread with the same 0, 1 and 2
     * codes used by getInternetConnectionStatus.
     */
    static native void nativeBroadcastReachabilityChanged(int status);
}
