package com.drateto.finance.phone.network.object;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加密器
 *
 */
public class DesEncryptor {
	
	/**
	 * DES加密，結果以BASE64編碼
	 * 
	 * @param s 明文
	 * @param key 金鑰
	 * @param urlEncode 是否URL編碼
	 * @throws UnsupportedEncodingException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static String encryptDes(String s, String key, boolean urlEncode)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		SecretKeySpec keyspec = new SecretKeySpec(key.getBytes("UTF8"), "DES");
		Cipher cipher = Cipher.getInstance("DES"); // cipher is not thread safe
		cipher.init(Cipher.ENCRYPT_MODE, keyspec);
		byte[] encrypted = cipher.doFinal(s.getBytes("UTF8"));
		Base64Encoder base64Encode = new Base64Encoder();
		String ret = base64Encode.encode(encrypted);

		return (urlEncode) ? URLEncoder.encode(ret, "UTF-8") : ret;
	}

}
