/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a fixed IV and key
 * taken as the UTF-8 bytes of two constants. encrypt returns Base64 text of the ciphertext and
 * decrypt reverses it; both return null when the cipher step fails.
 */
package com.drateto.securities.utility;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
	/**
	 * As UTF-8 bytes the IV must be 16 bytes and the key 16, 24 or 32, or cipher init throws and
	 * the result is null.
	 */
	private static final String SEED128 = "IV_PLACEHOLDER__";
	private static final String SEED256 = "KEY_PLACEHOLDER_KEY_PLACEHOLDER_";

	public static String encrypt(String msg) {
		String encrypt = null;

		try {
			byte[] aesEnc = encryptBytes(
					SEED128.getBytes("UTF-8"),
					SEED256.getBytes("UTF-8"),
					msg.getBytes("UTF-8"));

			if (aesEnc != null) {
				// Base64.DEFAULT wraps long output with line breaks and ends it with a newline;
				// decrypt accepts that form.
				encrypt = Base64.encodeToString(aesEnc, Base64.DEFAULT);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return encrypt;
	}

	public static String decrypt(String encBase64) {
		String decrypt = null;

		try {
			// Only UnsupportedEncodingException is caught, so malformed Base64 input makes
			// Base64.decode throw out of this method.
			byte[] aesDec = decryptBytes(
					SEED128.getBytes("UTF-8"),
					SEED256.getBytes("UTF-8"),
					Base64.decode(encBase64.getBytes("UTF-8"), Base64.DEFAULT));

			if (aesDec != null) {
				decrypt = new String(aesDec, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return decrypt;

	}
	
	private static byte[] encryptBytes(byte[] iv, byte[] password, byte[] message) {
		byte[] encrypt = null;
		
		try {
			AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
			SecretKeySpec newKey = new SecretKeySpec(password, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			
			cipher.init(Cipher.ENCRYPT_MODE, newKey, ivSpec);
			encrypt = cipher.doFinal(message);
		} catch (Exception e) {
		}
		
		return encrypt;
	}
	
	private static byte[] decryptBytes(byte[] iv, byte[] password, byte[] message) {
		byte[] decrypt = null;

		try {
			AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
			Key key = new SecretKeySpec(password, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

			cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
			decrypt = cipher.doFinal(message);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return decrypt;
	}
}
