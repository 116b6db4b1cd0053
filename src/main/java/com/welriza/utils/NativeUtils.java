/*
 * Static bridge between the game's native code and Android services. Native-facing methods mostly
 * hop to the main thread through Helper.runOnMainThread with a 10 ms delay for dialogs, Play
 * Games, ads and intents, and results flow back through private native methods queued on the GL
 * thread with Helper.runOnGLThread. Achievement and leaderboard calls check sign-in when their
 * task runs; if signed out they start sign-in when Play Games services can be used, and otherwise
 * they show or log a resource message with placeholders filled in. Ad calls choose one of four
 * providers by a UmoniConstants type code, and push calls delegate to MessagePush.
 */
package com.welriza.utils;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.android.gms.games.Games;
import com.welriza.R;
import com.welriza.utils.Ads.AdsAdmob;
import com.welriza.utils.Ads.AdsGdt;
import com.welriza.utils.Ads.AdsGoogle;
import com.welriza.utils.Ads.AdsInMobi;
import com.welriza.utils.basegameutils.BaseGameActivity;
import com.welriza.utils.basegameutils.GameHelperUtils;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NativeUtils {

	 private static native void nativePushMessageReceived(int type,String msgRow);

	/**
	 * Lazily built; every member of the class is static, so the instance carries no state of its
	 * own.
	 */
	private static NativeUtils instance = null;
	
    public static NativeUtils sharedInstance() {
        if (instance == null) {
            instance = new NativeUtils();
        }
        return instance;
    }
    
    /**
     * Builds and shows the dialog on the calling thread, so it is meant to be called from the UI
     * thread, as the runnables posted through Helper do.
     */
    public static void displayAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseGameActivity.getContext());
        builder.setMessage(message);
        builder.setNeutralButton(BaseGameActivity.getContext().getResources().getString(android.R.string.ok), null);
        builder.create().show();
    }
    
    public static boolean isSignedIn() {
        return BaseGameActivity.getInstance().isSignedIn();
    }
    
    /**
     * The signed-in check happens when the task runs, not when it is queued, so several queued
     * calls each re-check before starting sign-in.
     */
    public static void gameServicesSignIn() {
    	UmoniConstants.GamePlayLogD("++ gameServicesSignIn() ");
    	Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
		        if (!isSignedIn()) {
		        	BaseGameActivity.getInstance().beginUserInitiatedSignIn();
		        }
			}
		}, 10);
    }

    public static void gameServicesSignOut() {
    	Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
		        if (isSignedIn()) {
		        	BaseGameActivity.getInstance().signOut();
		        }
			}
		}, 10);
    }
    
    /**
     * Request codes given to startActivityForResult for the achievements, all-leaderboards and
     * single-leaderboard screens.
     */
    private static final int REQUEST_ACHIEVEMENTS = 10000;
    private static final int REQUEST_LEADERBOARDS = 10001;
    private static final int REQUEST_LEADERBOARD = 10002;
    
    /**
     * When signed out, the score is dropped: no sign-in is started and the filled failure message
     * is only logged.
     */
    public static void submitScore(final String leaderboardID, final long score) {
    	Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UmoniConstants.GamePlayLogD("submitScore score = " + score);
				if (isSignedIn()) {
					UmoniConstants.GamePlayLogD("submitScore + OK" + score);
					Games.Leaderboards.submitScore(BaseGameActivity.getInstance().getApiClient(), leaderboardID, score);
				}else{
					String message = BaseGameActivity.getContext().getResources()
							.getString(R.string.fail_submit_score_leaderboard);
					// Fills the placeholders, e.g. score 1200 turns {score} into "1200", while
					// {leaderboardID} becomes the literal "ID " rather than the given id.
					message = message.replace("{score}", score + "")
							.replace("{leaderboardID}", "ID ");
					UmoniConstants.GamePlayLogD("submitScore" + score + message);
				}	
			}
		}, 10);
    }
    
    /**
     * When signed out, it starts sign-in if services are usable, and the unlock is not repeated
     * afterwards; otherwise it alerts with {achievementID} replaced by the id.
     */
    public static void unlockAchievement(final String achievementID) {
    	Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (isSignedIn()) {
                    Games.Achievements.unlock(BaseGameActivity.getInstance().getApiClient(), achievementID);
                } else { 	
                	if (BaseGameActivity.canUseGooglePlayGameServices()) {
                		gameServicesSignIn();
                	}else {
						String message = BaseGameActivity.getContext().getResources().getString(
								R.string.fail_unlock_achievement);
						displayAlert(message.replace("{achievementID}", achievementID));
					}
                } 
			}
		}, 10);
	}

    /**
     * Same fallback as unlockAchievement, but the failure text is only logged, after both
     * placeholders are filled, e.g. numSteps 3 turns {numSteps} into "3".
     */
    public static void incrementAchievement(final String achievementID, final int numSteps) {
    	Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (isSignedIn()) {
		   			Games.Achievements.increment(BaseGameActivity.getInstance().getApiClient(), achievementID, numSteps);
		    		} else {
		    			if (BaseGameActivity.canUseGooglePlayGameServices()) {
		    				gameServicesSignIn();
		    			}else {
							String message = BaseGameActivity.getContext().getResources().getString(
									R.string.fail_increment_achievement);
							message=message.replace("{achievementID}", achievementID);
							UmoniConstants.GamePlayLogD(message.replace("{numSteps}", numSteps + ""));
						}
		    		}
			}
		}, 10);    	
    }
    
    /**
     * The screen is launched under REQUEST_ACHIEVEMENTS, so its result returns to the activity
     * under that request code.
     */
    public static void showAchievements() {
    	Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (isSignedIn()) {
		    			BaseGameActivity.getInstance().startActivityForResult(Games.Achievements.getAchievementsIntent(
		    					BaseGameActivity.getInstance().getApiClient()), REQUEST_ACHIEVEMENTS);
		    		} else {   	
		    			if (BaseGameActivity.canUseGooglePlayGameServices()) {
		                		gameServicesSignIn();
		    			}else {
							String message = BaseGameActivity.getContext().getResources().getString(
									R.string.fail_show_achievements);
							displayAlert(message);
						}
		    		} 
			}
		}, 10);
    	
    }

    /**
     * Same sign-in fallback as showAchievements, launching the all-leaderboards screen under
     * REQUEST_LEADERBOARDS.
     */
    public static void showLeaderboards() {
    	Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (isSignedIn()) {
					BaseGameActivity.getInstance().startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(
			    					BaseGameActivity.getInstance().getApiClient()), REQUEST_LEADERBOARDS);
			    	} else {
			    		if (BaseGameActivity.canUseGooglePlayGameServices()) {
			    				gameServicesSignIn();
			    		}else {
							String message = BaseGameActivity.getContext().getResources().getString(
									R.string.fail_show_leaderboards);
							displayAlert(message);
						}
			    	} 
			}
		}, 10);
    	
    }

    /**
     * Shows one board under REQUEST_LEADERBOARD and reuses the all-leaderboards failure string
     * when services cannot be used.
     */
    public static void showLeaderboard(final String leaderboardID) {
    	Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (isSignedIn()) {
					BaseGameActivity.getInstance().startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
			    					BaseGameActivity.getInstance().getApiClient(), leaderboardID), REQUEST_LEADERBOARD);
			    } else {
			    		if (BaseGameActivity.canUseGooglePlayGameServices()) {
			    				gameServicesSignIn();
			    		}else {
							String message = BaseGameActivity.getContext().getResources().getString(
									R.string.fail_show_leaderboards);
							displayAlert(message);
						}
			    	} 
    	
			}
		}, 10);
    }
    
    private static native void nativeBroadcastSpecialKeyUp(int key);
    
    /**
     * Queues the key for native code on the GL thread and returns true at once, before native code
     * has seen it.
     */
    public static boolean onSpecialKeyUp(final int keyCode) {
    	Helper.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				nativeBroadcastSpecialKeyUp(keyCode);
			}
		});
		return true;
	}
    
    private static native void nativeOnAdsResult(int type ,boolean isfullAds ,int resultCode);
    /**
     * Picks the provider by adType and passes pulishId, duration and levelPlayId to that
     * provider's static initAds; an unknown type is only logged.
     */
    public static void configerAds(final int adType,final String pulishId, final int duration,final String levelPlayId){
    	Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UmoniConstants.AdLogD("configerAds : " + adType);
				switch (adType) {
				    case UmoniConstants.AD_ADMOB:
				    	AdsAdmob.initAds(pulishId, duration, levelPlayId);
						break;
					case UmoniConstants.AD_GDT:
						AdsGdt.initAds(pulishId, duration, levelPlayId);
						break;
					case UmoniConstants.AD_INMOBI:
						AdsInMobi.initAds(pulishId, duration, levelPlayId);
						break;
					case UmoniConstants.AD_GOOGLE:
						AdsGoogle.initAds(pulishId, duration, levelPlayId);
						break;
	
					default:
						UmoniConstants.AdLogD("NO THIS TYPE" + adType);
						break;
				}
			}
		}, 10);
	}

	/**
	 * Relays an ad result to native code, queued on the GL thread rather than run on the caller's
	 * thread.
	 */
	public static void onAdsResult(final int type ,final boolean isfullAds ,final int resultCode){
		Helper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				NativeUtils.nativeOnAdsResult(type, isfullAds, resultCode);
			}
		});
	}
	
	/**
	 * Same type dispatch as configerAds, but it calls prepare on each provider's instance obtained
	 * from the Cocos2dx context.
	 */
	public static void prepareAd(final int type, final boolean isfullAds){
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UmoniConstants.AdLogD("prepaerAd : " + type);
				switch (type) {
				    case UmoniConstants.AD_ADMOB:
				    	AdsAdmob.getIntance(Cocos2dxActivity.getContext()).prepare(isfullAds);
						break;
					case UmoniConstants.AD_GDT:
						AdsGdt.getIntance(Cocos2dxActivity.getContext()).prepare(isfullAds);
						break;
					case UmoniConstants.AD_INMOBI:
						AdsInMobi.getIntance(Cocos2dxActivity.getContext()).prepare(isfullAds);
						break;
					case UmoniConstants.AD_GOOGLE:
						AdsGoogle.getIntance(Cocos2dxActivity.getContext()).prepare(isfullAds);
						break;
					default:
						UmoniConstants.AdLogD("NO THIS TYPE" + type);
						break;
				}
			}
		}, 10);
	}
	
	
    private static native void nativeReportPurchaseResult(int type,String purchaseId, int isSuccess);
    private static native void nativeReportGameSerivesResult(boolean isSuccess);
    
	/**
	 * Relays the Play Games result to native code on the GL thread.
	 */
	public static void onReportGameSerivesResult(final boolean isSuccess){
		Helper.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				nativeReportGameSerivesResult(isSuccess);
			}
		});
	}
	
	public static void checkUpdate(){
	}
	
	/**
	 * Runs on the calling thread and scans every launcher activity; it returns true only if one
	 * belongs to packName, so a package without a launcher entry, or a null packName, yields
	 * false.
	 */
	public static boolean checkInstalled(String packName){
		boolean ret = false;
		PackageManager manager =  BaseGameActivity.getInstance().getPackageManager();
		
		Intent mainFilter = new Intent(Intent.ACTION_MAIN,null);
		mainFilter.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> apps = manager.queryIntentActivities(mainFilter, 0);
		for(ResolveInfo app : apps){
			String pkg = app.activityInfo.packageName;
			if(pkg.equals(packName)){
				ret = true;
				break;
			}
		}
		return ret;
	}
    
	/**
	 * Logs the call, then returns Helper's posting flag, which is true whenever the share task was
	 * handed to Helper.
	 */
	public static boolean socialShare(int type,String text,String imagefullPath) {
		UmoniConstants.ShareLogD("socialShare");
		return Helper.socialShare(type, text, imagefullPath);
	}
	
	public static boolean openUrl(final String stringUrl) {
		return Helper.openUrl(stringUrl);
	}
	
	/**
	 * Same type dispatch, forwarding isShow unchanged to the chosen provider's showBannerAd.
	 */
	public static void showBannerAd(final int type ,final boolean isShow){
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UmoniConstants.AdLogD("showBannerAd type =" + type);
				switch (type) {
				    case UmoniConstants.AD_ADMOB:
				    	AdsAdmob.getIntance(Cocos2dxActivity.getContext()).showBannerAd(isShow);
						break;
					case UmoniConstants.AD_GDT:
						AdsGdt.getIntance(Cocos2dxActivity.getContext()).showBannerAd(isShow);
						break;
					case UmoniConstants.AD_INMOBI:
						AdsInMobi.getIntance(Cocos2dxActivity.getContext()).showBannerAd(isShow);
						break;
					case UmoniConstants.AD_GOOGLE:
						AdsGoogle.getIntance(Cocos2dxActivity.getContext()).showBannerAd(isShow);
						break;
	
					default:
						UmoniConstants.AdLogD("NO THIS TYPE" + type);
						break;
				}
			}
		}, 10);
	}
	
	/**
	 * Same type dispatch; delay is forwarded unchanged to the chosen provider.
	 */
	public static void showFullScreenAd(final int type ,final boolean delay){
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UmoniConstants.AdLogD("showFullScreenAd = " + delay);
				switch (type) {
				    case UmoniConstants.AD_ADMOB:
				    	AdsAdmob.getIntance(Cocos2dxActivity.getContext()).showFullScreenAd(delay);
						break;
					case UmoniConstants.AD_GDT:
						AdsGdt.getIntance(Cocos2dxActivity.getContext()).showFullScreenAd(delay);
						break;
					case UmoniConstants.AD_INMOBI:
						AdsInMobi.getIntance(Cocos2dxActivity.getContext()).showFullScreenAd(delay);
						break;
					case UmoniConstants.AD_GOOGLE:
						AdsGoogle.getIntance(Cocos2dxActivity.getContext()).showFullScreenAd(delay);
						break;
	
					default:
						UmoniConstants.AdLogD("NO THIS TYPE" + type);
						break;
				}
			}
		}, 10);
		
	}

	public static void initIab(String key) {
		Helper.runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
			}
		},10 );
	}

	public static void purchase(String purchaseID, String levelID) {
		Helper.runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
			}
		}, 10);
	}

	private static native void nativeReportSignatureResult(String key);
	
	/**
	 * Unlike the other reports, it calls native code directly on the caller's thread, passing the
	 * certificate SHA1 fingerprint that GameHelperUtils computes.
	 */
	public static void reportSignature(){
		nativeReportSignatureResult(GameHelperUtils.getSHA1CertFingerprint(Cocos2dxActivity.getContext()));
	}
	
	public static void stopPurchase(String key){
		Helper.runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
			}
		}, 10);
	}
	/**
	 * Relays a purchase outcome to native code on the GL thread, passing result through unchanged
	 * as an int.
	 */
	public static void reportPurchaseResult(final int type,final String itemId,final int result){
		Helper.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				nativeReportPurchaseResult(type,itemId,result);
			}
		});
	}
    
	public static void registerPush(boolean val, String channel) {
		MessagePush.registerPush(val, channel);
	}
	
	/**
	 * Returns an empty string while push is disabled, as MessagePush does.
	 */
	public static String getDeviceId(){
		return MessagePush.getDeviceId();
	}
	
	/**
	 * MessagePush's handlers call this from the main looper; the message is queued on the GL
	 * thread so native code receives it there.
	 */
	public static void onPushMessageReceived(final int type, final String pushMsg){
		Helper.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				nativePushMessageReceived(type,pushMsg);
			}
		});
	}
}
