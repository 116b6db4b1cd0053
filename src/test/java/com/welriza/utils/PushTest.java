/*
 * Tests push registration through NativeUtils, and MessagePush's alias, tag and message handling
 * on PushAgent. Each test clears the static PushAgent references so registration starts over. The
 * device id stays the same while registered and is empty once push is disabled. Alias and tag
 * calls take effect only after registration, and delivered messages reach the game prefixed with
 * 0.
 */
package com.welriza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.welriza.ugestures.GameRun;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends GameRun {
	@Before
	public void newProcess() throws Exception {
		GameRun.forgetInstances(MessagePush.class, PushAgent.class);
		// Both MessagePush's stored agent and PushAgent's own instance are cleared.
		GameRun.forgetInstances(PushAgent.class, PushAgent.class);
	}

	@Test
	public void registeredDeviceHasAnIdUntilPushIsDisabled() {
		NativeUtils.registerPush(true, "channelA");
		String id = NativeUtils.getDeviceId();
		assertFalse(id.isEmpty());
		assertEquals(id, NativeUtils.getDeviceId());
		NativeUtils.registerPush(false, "channelA");
		assertEquals("", NativeUtils.getDeviceId());
	}

	/** Runs the background tasks' results on the main looper until MessagePush logs the awaited line, if any (up to five seconds), then answers its log. */
	private static List<String> messagePushLog(String awaited) throws InterruptedException {
		List<String> messages = new ArrayList<String>();
		// The first pass always runs. Further passes, 20 ms apart for at most 250 passes or five
		// seconds, happen only while an awaited line is missing.
		for (int i = 0; i == 0 || (i < 250 && awaited != null && !messages.contains(awaited)); i++) {
			Thread.sleep(20);
			GameRun.idle();
			// The log holds every MessagePush line so far, so the list is rebuilt on each pass.
			messages.clear();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MessagePush")) {
				messages.add(item.msg);
			}
		}
		return messages;
	}

	@Test
	public void aliasAndTagsAreKeptOnceRegistered() throws Exception {
		MessagePush.addAlias("u1", "qq");
		MessagePush.addTag("t1");
		MessagePush.listTags();
		// Before registration, none of the three calls logs anything.
		assertTrue(messagePushLog(null).isEmpty());

		NativeUtils.registerPush(true, "channelA");
		MessagePush.addAlias("u1", "qq");
		MessagePush.addTag("t1");
		assertTrue(messagePushLog("alias was set successfully.").contains("alias was set successfully."));
		assertTrue(messagePushLog("tags were added successfully.").contains("status=ok  remain=63"));
		MessagePush.listTags();
		// Listing shows the tag added above.
		assertTrue(messagePushLog("list tags: t1").contains("list tags: t1"));
	}

	@Test
	public void deliveredMessagesAreTrackedAndReachTheGame() throws Exception {
		NativeUtils.registerPush(true, "channelA");
		String custom = "{\"display_type\":\"custom\",\"body\":{\"custom\":\"hello\",\"after_open\":\"go_custom\"}}";
		GameRun.forget("nativePushMessageReceived");
		PushAgent.getInstance(controller.get()).deliver(custom);
		GameRun.idle();
		assertEquals("0 " + custom, GameRun.received("nativePushMessageReceived"));
		// A custom message also toasts its custom text for the long duration.
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

		String notification = "{\"display_type\":\"notification\",\"body\":{\"after_open\":\"go_app\"}}";
		GameRun.forget("nativePushMessageReceived");
		PushAgent.getInstance(controller.get()).deliver(notification);
		GameRun.idle();
		assertEquals("0 " + notification, GameRun.received("nativePushMessageReceived"));
		// The notification adds no toast, while both deliveries are tracked under UTrack.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(2, ShadowLog.getLogsForTag("UTrack").size());
	}
}
