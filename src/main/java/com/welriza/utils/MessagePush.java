/*
 * Wraps the Umeng push SDK: it holds a lazily built PushAgent with message and click handlers, and
 * it enables or disables push, reads the registration id, and sets aliases and tags. Incoming
 * messages are tracked with UTrack on the main looper, and their raw payload is forwarded to
 * NativeUtils.onPushMessageReceived for native code. Every public method goes through
 * getPushAgent, so the handlers are installed on the first call of any of them, and each call
 * needs Cocos2dxActivity's context. Alias and tag work runs on AsyncTasks and reports only to the
 * log, never to the caller.
 */
package com.welriza.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MessagePush {

    private static String TAG = MessagePush.class.getSimpleName();

    private static PushAgent pushAgent = null;
    
    /**
     * Builds the agent on first use from the Cocos2dx context and installs both handlers then;
     * later calls return the same instance unchanged.
     */
    private static PushAgent getPushAgent() {
    	if (pushAgent == null) {
    		pushAgent = PushAgent.getInstance(Cocos2dxActivity.getContext());
    		pushAgent.setMessageHandler(messageHandler);
            pushAgent.setNotificationClickHandler(notificationClickHandler);
            pushAgent.setDebugMode(false);
		}
    	
    	return pushAgent;
    }
 
    /**
     * Both callbacks post to the main looper, then track the message and forward its raw JSON text
     * with type 0, so native code receives custom and notification messages the same way.
     */
    private static UmengMessageHandler messageHandler = new UmengMessageHandler() {
        @Override
        public void dealWithCustomMessage(final Context context, final UMessage msg) {
            new Handler(Cocos2dxActivity.getContext().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
        			UTrack.getInstance(Cocos2dxActivity.getContext()).trackMsgClick(msg);
        			NativeUtils.onPushMessageReceived(0, msg.getRaw().toString());
                }
            });
        }
    
        @Override
        public void dealWithNotificationMessage(Context context, final UMessage msg) {
        	new Handler(Cocos2dxActivity.getContext().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                	// Only the notification path logs the raw payload before forwarding it.
                	Log.d("**************", msg.getRaw().toString());
        			UTrack.getInstance(Cocos2dxActivity.getContext()).trackMsgClick(msg);
        			NativeUtils.onPushMessageReceived(0, msg.getRaw().toString());
                }
            });
        }
    };
 
    /**
     * When a notification with a custom action is tapped, shows the message's custom field as a
     * long toast.
     */
    private static UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
            Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
        }
    };
    
    /**
     * true enables push and then sets the channel on the same agent; false only disables and does
     * not touch the channel.
     */
    public static void registerPush(boolean val, String channel) {
    	if (val) {
			getPushAgent().enable();
			getPushAgent().setMessageChannel(channel);
		}else {
			getPushAgent().disable();
		}
	}
    
    /**
     * Returns the SDK registration id only while push is enabled, otherwise an empty string.
     */
    public static String getDeviceId() {
    	if (getPushAgent().isEnabled()) {
			return UmengRegistrar.getRegistrationId(Cocos2dxActivity.getContext());
		}else {
			return "";
		}
	}
    
    /**
     * Does nothing unless the agent is already registered; the SDK call runs on a background
     * thread and only success is logged back on the main thread.
     */
    public static void addAlias(final String alias, final String type) {
       if (getPushAgent().isRegistered()) {
		   new AsyncTask<Void, Void, Boolean>() {
	            @Override
	            protected Boolean doInBackground(Void... params) {
	                try {
	                    // Any exception from the SDK is printed and counted as failure, giving
	                    // false.
	                    return getPushAgent().addAlias(alias, type);
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	                return false;
	            }
	
	            @Override
	            protected void onPostExecute(Boolean result) {
	                if (Boolean.TRUE.equals(result)) {
	                    Log.i(TAG, "alias was set successfully.");
	                }
	            }
	        }.execute(null, null, null);
       }
    }

    /**
     * Also skips unregistered agents; success means a status equal to "ok" ignoring case, and
     * status and remain are logged on every completed call.
     */
    public static void addTag(final String tag) {
        if (getPushAgent().isRegistered()) {
            new AsyncTask<Void, Void, Boolean>() {

                @Override
                protected Boolean doInBackground(Void... params) {
                    try {
                        TagManager.Result result = getPushAgent().getTagManager().add(tag);
                        Log.d(TAG, String.format("status=%s  remain=%s",result.status, result.remain));
                        if ("ok".equalsIgnoreCase(result.status)) {
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (Boolean.TRUE.equals(result)) {
                        Log.i(TAG, "tags were added successfully.");
                    }
                }
            }.execute(null, null, null);
        }
    }
    
    /**
     * Only logs the comma-joined tag list on the background thread; nothing is returned to the
     * caller, and the method skips unregistered agents like the others.
     */
    public static void listTags() {
        if (getPushAgent().isRegistered()) {
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    try {
                        List<String> tags = getPushAgent().getTagManager().list();
                        Log.d(TAG, String.format("list tags: %s", TextUtils.join(",", tags)));
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (Boolean.TRUE.equals(result)) {
                        Log.i(TAG, "tags were added successfully.");
                    }
                }
            }.execute(null, null, null);
        }
    }
}
