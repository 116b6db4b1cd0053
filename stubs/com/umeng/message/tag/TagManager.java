package com.umeng.message.tag;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the Umeng push replacement: the device's tags, at most MAX_TAGS of them.
 */
public class TagManager {
	public static final int MAX_TAGS = 64;

	public static class Result {
		public final String status;
		public final int remain;

		Result(String status, int remain) {
			this.status = status;
			this.remain = remain;
		}
	}

	private final List<String> mTags = new ArrayList<String>();

	/**
	 * This stub keeps tags in memory; Umeng's add sends them to its server.
	 */
	public synchronized Result add(String... tags) {
		for (String tag : tags) {
			if (!mTags.contains(tag)) {
				if (mTags.size() == MAX_TAGS) {
					return new Result("fail", 0);
				}
				mTags.add(tag);
			}
		}
		return new Result("ok", MAX_TAGS - mTags.size());
	}

	public synchronized List<String> list() {
		return new ArrayList<String>(mTags);
	}
}
