package com.drateto.auth;

import android.content.Context;

import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.finance.sqlite.util.SQLiteStorage;

/**
 * Storage helpers delegating to the lower-level storage classes.
 */
public class StorageHelper {

	/*
	 * Basic storage
	 */

	public static byte[] readFile(Context context, String key) {
		return SQLiteStorage.readBytes(context, key);
	}

	public static void writeFile(Context context, String key, byte[] data) {
		SQLiteStorage.storeBytes(context, key, data);
	}

	public static void deleteFile(Context context, String key) {
		SQLiteStorage.removeKey(context, key);
	}

	/*
	 * String encoding / decoding
	 */

	public static String bytesToString(byte[] data) {
		return FileStorage.decodeUtf8Trimmed(data);
	}

	public static String bytesToStringRange(byte[] data, int offset, int len) {
		return FileStorage.decodeUtf8Trimmed(data, offset, len);
	}

	public static byte[] stringToBytes(String data) {
		return FileStorage.getUtf8Bytes(data);
	}

	/*
	 * File storage
	 */

	public static boolean writeSecureFile(Context context, String filename, byte[] data) {
		return FileStorage.writeFile(context, filename, data);
	}

	public static byte[] readSecureFile(Context context, String filename) {
		return FileStorage.readFile(context, filename);
	}

	public static boolean deleteSecureFile(Context context, String filename) {
		return FileStorage.deleteFile(context, filename);
	}

	/*
	 * Key-value storage
	 */

	/**
	 * Set the value for a key.
	 * 
	 * @param ctx The context to use.
	 * @param key The key being set.
	 * @param value The value being stored.
	 * @return The result of the underlying storage call.
	 */
	public static boolean writeString(Context ctx, String key, String value) {
		return SQLiteStorage.putString(ctx, key, value);
	}

	/**
	 * Get the value for a key.
	 * 
	 * @param ctx The context to use.
	 * @param key The key being retrieved.
	 * @return The value returned by the underlying storage.
	 */
	public static String readString(Context ctx, String key) {
		return SQLiteStorage.loadString(ctx, key);
	}

}
