/*
 * Static dispatch helpers for the game: work is either queued on a GL render thread or posted with
 * a delay to a stored handler, and sharing and URL opening run through that handler.
 * initHandleAndGLSurfaceView must run first, because without a handler runOnMainThread drops the
 * task and without a view runOnGLThread runs it on the calling thread. Both fields are
 * process-wide static state shared by every caller. saveImageToLibrary is the exception and runs
 * directly on whatever thread calls it.
 */
package com.welriza.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import com.welriza.utils.basegameutils.BaseGameActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Helper {
	/**
	 * Bound to the looper of the thread that first calls initHandleAndGLSurfaceView, because a
	 * no-argument Handler attaches to the current thread; null until then.
	 */
	protected static Handler sMainThreadHandler = null;
	protected static GLSurfaceView sGLSurfaceView = null;
	
	public static void initHandleAndGLSurfaceView(GLSurfaceView glSurfaceView){
		// Only the first call creates the handler; later calls keep it and only replace the
		// surface view.
		if(sMainThreadHandler==null){
			sMainThreadHandler = new Handler();
		}
		sGLSurfaceView = glSurfaceView;
	}
	
	/**
	 * Queues r on the view's render thread; with no view set, it falls back to running r at once
	 * on the caller's thread.
	 */
	public static void runOnGLThread(Runnable r){
		if(sGLSurfaceView!=null){
			sGLSurfaceView.queueEvent(r);
		}else{
			Log.i("Helper", "runOnGLThread sGLSurfaceView is null");
			r.run();
		}
	}
	
	/**
	 * If no handler has been set up yet, r is not run at all.
	 */
	public static void runOnMainThread(Runnable r,long delayMillis){
		if(sMainThreadHandler!=null){
			sMainThreadHandler.postDelayed(r, delayMillis);
		}
	}

	/**
	 * Copies the image, builds a send intent and opens a chooser on the handler's thread 20 ms
	 * later; the returned true only means the task was posted, not that anything was shared.
	 */
	public static boolean socialShare(final int type,
			final String text,final String imagefullPath) {
		runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				Activity mActivity = (Activity) Cocos2dxActivity.getContext();
		        Uri uri = null;
		        FileInputStream fosfrom = null;
		        FileOutputStream fosto = null;
		        // Copy the image into the external cache so the receiving app can read it
		        try{
		        	fosfrom = new FileInputStream(imagefullPath);
			        // A fixed file name means each share overwrites the copy made by the previous
			        // share.
			        fosto = new FileOutputStream(mActivity.getExternalCacheDir() + "/share.jpg");
					byte[] bt = new byte[1024];
					int c;
					// read returns -1 at end of stream, so the > 0 test ends the loop there.
					while ((c = fosfrom.read(bt)) > 0) {
			            fosto.write(bt, 0, c);
			        }
			        fosfrom.close();
					fosto.close();
			        File file = new File(mActivity.getExternalCacheDir() + "/share.jpg");
		            uri = Uri.fromFile(file);
		        }catch(Exception e){
		        	// A failed copy still closes the streams it opened.
		        	try {
		        		if (fosfrom != null) fosfrom.close();
		        		if (fosto != null) fosto.close();
		        	} catch (Exception closeFailed) {
		        	}
		        }
		        
		        Intent shareIntent = new Intent(Intent.ACTION_SEND);
		        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		        shareIntent.putExtra("sms_body", text); 		//短信 
		        shareIntent.putExtra("Kdescription", text);	//邮件
		        // If the copy threw, uri is still null and only the text is shared, typed as
		        // text/plain.
		        if(uri != null) {
		            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		            shareIntent.setType("image/*");
		        } else {
		            shareIntent.setType("text/plain");
		        }
		        mActivity.startActivity(Intent.createChooser(shareIntent, "Share"));
			}
		}, 20);
        return true;
	}

	/**
	 * Opens stringUrl with a VIEW intent on the handler's thread 10 ms later; true only reports
	 * that the task was posted.
	 */
	public static boolean openUrl(final String stringUrl) {
		runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				final Uri uri = Uri.parse(stringUrl);  
				final Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
				BaseGameActivity.getContext().startActivity(intent);  				
			}
		}, 10);
		
		return true;
	}
	
	/**
	 * Returns false only when insertImage throws; the image is inserted under the fixed title
	 * "tile shooter" with an empty description.
	 */
	public static boolean saveImageToLibrary(final String imgFullPath) {
		boolean ret = true;
		ContentResolver contentResolver = BaseGameActivity.getContext().getContentResolver();  
	    try {
	        MediaStore.Images.Media.insertImage(contentResolver, imgFullPath, "tile shooter", ""); 
	        Log.d("tileHelper", "save image = " + imgFullPath + "OK");
	    } catch (Exception e) {
	    	ret = false;
	        Log.d("tileHelper", e.getStackTrace().toString());  
	    }
	    return ret;
	}
}
