/*
 * Callback that receives a keyed result, either as a string or as raw bytes.
 */
package com.drateto.auth;

public interface DataCallback {
    void onStringReceived(String key, String value);
    void onBytesReceived(String key, byte[] value);
}
