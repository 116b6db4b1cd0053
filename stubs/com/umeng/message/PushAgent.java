package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Umeng push replacement, standing in for the push SDK and its server: enabling registers the
 * device once with a registration id it makes and keeps, disabling stops delivery; the channel,
 * aliases and tags are kept; deliver hands a raw JSON message to the installed handlers as the
 * server would.
 */
public class PushAgent {
	private static PushAgent sInstance = null;

	private final Context mContext;
	private final TagManager mTagManager = new TagManager();
	private final HashMap<String, String> mAliases = new HashMap<String, String>();
	private UmengMessageHandler mMessageHandler = new UmengMessageHandler();
	private UmengNotificationClickHandler mClickHandler = new UmengNotificationClickHandler();
	private String mChannel = "";
	private boolean mEnabled = false;

	private PushAgent(Context context) {
		mContext = context;
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PushAgent(context.getApplicationContext());
		}
		return sInstance;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		mMessageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		mClickHandler = handler;
	}

	public void setDebugMode(boolean debug) {
	}

	public void enable() {
		mEnabled = true;
		if (!isRegistered()) {
			UmengRegistrar.preferences(mContext).edit()
					.putString(UmengRegistrar.KEY_REGISTRATION_ID, UUID.randomUUID().toString()).commit();
		}
	}

	public void disable() {
		mEnabled = false;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public boolean isRegistered() {
		return UmengRegistrar.getRegistrationId(mContext).length() > 0;
	}

	public void setMessageChannel(String channel) {
		mChannel = channel;
	}

	public synchronized boolean addAlias(String alias, String type) {
		mAliases.put(type, alias);
		return true;
	}

	public TagManager getTagManager() {
		return mTagManager;
	}

	/**
	 * The server's delivery: nothing reaches a disabled device. A message goes to the message
	 * handler by its display type, then to the click handler when its click action is custom.
	 */
	public void deliver(String rawJson) throws JSONException {
		if (!mEnabled) {
			return;
		}
		UMessage msg = new UMessage(new JSONObject(rawJson));
		if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
			mMessageHandler.dealWithCustomMessage(mContext, msg);
		} else {
			mMessageHandler.dealWithNotificationMessage(mContext, msg);
		}
		if (UMessage.AFTER_OPEN_CUSTOM.equals(msg.after_open)) {
			mClickHandler.dealWithCustomAction(mContext, msg);
		}
	}
}
