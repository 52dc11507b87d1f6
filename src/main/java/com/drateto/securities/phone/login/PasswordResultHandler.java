/*
 * Contract for objects that process Android Message objects via handleMessage.
 */
package com.drateto.securities.phone.login;

import android.os.Message;

public interface PasswordResultHandler {
    void handleMessage(Message msg);
}
