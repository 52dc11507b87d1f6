/*
 * Stores and fetches byte blobs by tag through a DratetoDatabase created on each call, and
 * converts between those blobs and UTF-8 strings. Failures are printed and swallowed: loading
 * yields null, saving does nothing, and decoding yields empty text.
 */
package com.drateto.appwidget.data;

import android.content.Context;

import com.drateto.finance.sqlite.DratetoDatabase;

import java.io.UnsupportedEncodingException;

public class ByteStore {
	
	public static byte[] loadBytes(Context c, String tag) {
		
		byte[] result = null;
		
		try {
			
			DratetoDatabase db = new DratetoDatabase(c);			
			result = db.getMap(tag);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static void saveBytes(Context c, String tag, byte[] value) {
	
		try {
		
			DratetoDatabase db = new DratetoDatabase(c);
			db.putMap(tag, value);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	public static byte[] stringToBytes(String value) {

		byte[] result = null;
		
		try {
			
			result = value.getBytes("UTF-8");
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static String bytesToString(byte[] bytes) {
		
		// Null input gives empty text, and with the fallbacks below the result is never null.
		if (bytes == null)
			return "";
		
		return bytesToStringRange(bytes, 0, bytes.length); 
	}
	
	/**
	 * The decoded text is trimmed, and an out-of-range start or length is caught as a
	 * RuntimeException, which gives empty text.
	 */
	public static String bytesToStringRange(byte[] bytes, int startIndex, int len) {
		
		String result = "";
		
		try {
			
			result = new String(bytes, startIndex, len, "UTF-8").trim();
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		
		return result;
	}

}
