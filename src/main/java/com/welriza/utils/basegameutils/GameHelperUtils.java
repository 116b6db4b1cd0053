package com.welriza.utils.basegameutils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Helpers for the Play Games setup.
 */
public class GameHelperUtils {
	/**
	 * The SHA-1 of the app's signing certificate as upper-case hex pairs joined by ':', or null when
	 * it can't be read.
	 */
	public static String getSHA1CertFingerprint(Context ctx) {
		try {
			Signature[] sigs = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			byte[] sha1 = MessageDigest.getInstance("SHA1").digest(sigs[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			for (byte b : sha1) {
				if (sb.length() > 0) {
					sb.append(':');
				}
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
