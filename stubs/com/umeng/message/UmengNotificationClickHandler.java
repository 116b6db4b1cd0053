package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Part of the Umeng push replacement: receives a message whose click action is custom.
 */
public class UmengNotificationClickHandler {
	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}
