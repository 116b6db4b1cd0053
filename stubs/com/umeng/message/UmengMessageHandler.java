package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Part of the Umeng push replacement: receives each delivered message by its display type.
 */
public class UmengMessageHandler {
	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	public void dealWithNotificationMessage(Context context, UMessage msg) {
	}
}
