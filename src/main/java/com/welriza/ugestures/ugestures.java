/*
 * Game activity that loads the native "game" library once, when the class loads, and reports its
 * app name from string resources.
 */
package com.welriza.ugestures;

import com.welriza.utils.basegameutils.BaseGameActivity;

public class ugestures extends BaseGameActivity {

	static {
	    System.loadLibrary("game");
	}

	@Override
	public String getAppName() {
		return getResources().getString(R.string.app_name);
	}
}
