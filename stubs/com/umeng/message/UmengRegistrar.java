package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Part of the Umeng push replacement: the device's registration id, kept in the app's preferences
 * once PushAgent has registered the device, empty before.
 */
public class UmengRegistrar {
	static final String KEY_REGISTRATION_ID = "registration_id";

	static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
	}

	public static String getRegistrationId(Context context) {
		return preferences(context).getString(KEY_REGISTRATION_ID, "");
	}
}
