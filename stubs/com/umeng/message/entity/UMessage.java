package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the Umeng push replacement: a pushed message, read from its raw JSON
 * {"display_type": "custom" or "notification", "body": {"custom": text, "after_open": action}}.
 */
public class UMessage {
	public static final String DISPLAY_TYPE_CUSTOM = "custom";
	public static final String AFTER_OPEN_CUSTOM = "go_custom";

	public final String display_type;
	public final String after_open;
	public final String custom;
	private final JSONObject mRaw;

	public UMessage(JSONObject raw) throws JSONException {
		mRaw = raw;
		display_type = raw.getString("display_type");
		JSONObject body = raw.getJSONObject("body");
		after_open = body.optString("after_open");
		custom = body.optString("custom");
	}

	public JSONObject getRaw() {
		return mRaw;
	}
}
