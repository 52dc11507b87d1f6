/*
 * Static, stateless helpers: connectivity checks through the system ConnectivityManager, XML
 * entity unescaping, DES encryption of text into Base64 with optional URL encoding, and URL
 * encoding of single values.
 */
package com.drateto.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class NetUtils {
    /**
     * Returns true when the active network is connected. Otherwise it checks the network of type
     * 6. Any exception along the way is printed and reported as false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            boolean connected = false;
            if (manager != null) {
                networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    connected = true;
                }
            }
            if (!connected) {
                // ConnectivityManager.TYPE_WIMAX
                networkInfo = manager.getNetworkInfo(6);
                if (networkInfo != null && networkInfo.isConnected()) {
                    connected = true;
                }
            }
            return connected;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        ConnectivityManager manager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /**
     * Returns true only when there is an active network that is available, connected and of type
     * 1.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        boolean wifi = false;

        if (networkInfo != null && true == networkInfo.isAvailable() && true == networkInfo.isConnected()) {
            // ConnectivityManager.TYPE_WIFI
            if (1 == networkInfo.getType()) {
                wifi = true;
            }
        }
        return wifi;
    }

    /**
     * Decodes the five predefined XML entities. "&amp;" is replaced last so each entity decodes
     * only one level: "&amp;lt;" becomes "&lt;", not "<".
     */
    public static String unescapeXml(String text) {
        return text
                .replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">")
                .replaceAll("&quot;", "\"")
                .replaceAll("&apos;", "'")
                .replaceAll("&amp;", "&");
    }

    /**
     * The key's UTF-8 bytes become the DES key, and "DES" uses the provider's default mode and
     * padding. A key too short for DES makes init throw InvalidKeyException, and every checked
     * failure propagates to the caller.
     */
    public static String encryptDes(String plainText, String keyString, boolean urlEncode)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        SecretKeySpec keySpec = new SecretKeySpec(keyString.getBytes("UTF8"), "DES");
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF8"));
        Base64Encoder encoder = new Base64Encoder();
        String encoded = encoder.encode(encrypted);

        if (urlEncode) {
            encoded = URLEncoder.encode(encoded, "UTF-8");
        }
        return encoded;
    }

    public static String urlEncode(String text) {
        // A null value yields the literal "N/A" instead of an encoding.
        if (text == null) {
            return "N/A";
        }
        try {
            // Form encoding turns spaces into + and reserved characters into percent escapes, so
            // "a b&c" becomes "a+b%26c". If the charset is unsupported, the text is returned
            // unencoded.
            text = URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // use text as-is
        }
        return text;
    }
}
