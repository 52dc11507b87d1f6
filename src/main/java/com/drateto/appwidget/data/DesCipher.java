/*
 * Encrypts text with DES and returns it as Base64, optionally URL-encoded. The key's UTF-8 bytes
 * form the DES key, so they must come to eight bytes or init throws InvalidKeyException.
 */
package com.drateto.appwidget.data;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

	public static String desEncrypt(String source, String key, boolean isUrlEncoded)
			throws UnsupportedEncodingException,
			InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecretKeySpec desKey = new SecretKeySpec(key
				.getBytes("UTF8"), "DES");
		// The bare algorithm name leaves the mode and padding to the provider's defaults.
		Cipher des = Cipher.getInstance("DES");
		des.init(Cipher.ENCRYPT_MODE, desKey);
		byte[] sourceBytes = des.doFinal(source.getBytes("UTF8"));
		final Base64Encoder b64 = new Base64Encoder();
		final String b64source = b64.encode(sourceBytes);
		
		// URL encoding turns the Base64 +, / and = characters into percent escapes.
		if (isUrlEncoded)
			return URLEncoder.encode(b64source, "UTF-8");
		
		return b64source;
	}
}
