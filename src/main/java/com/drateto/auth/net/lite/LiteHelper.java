package com.drateto.auth.net.lite;

import android.content.Context;

import com.drateto.auth.StorageHelper;

/**
 * The LITE (HamiPass) sign-in kept on the device: a successful one stores its subscriber number in
 * the secure file "chtLiteUid".
 */
public class LiteHelper {
	private static LiteHelper instance;

	public static synchronized LiteHelper getInstance() {
		if (instance == null) {
			instance = new LiteHelper();
		}
		return instance;
	}

	/**
	 * True when an earlier LITE sign-in stored a subscriber number.
	 */
	public boolean isLiteAvailable(Context context) {
		byte[] uid = StorageHelper.readSecureFile(context, "chtLiteUid");
		return uid != null && uid.length > 0;
	}

	/**
	 * The extra sign-ins needed to complete the LITE data: one until a subscriber number is stored.
	 */
	public int countRequiredLogins(Context context) {
		return isLiteAvailable(context) ? 0 : 1;
	}
}
