/*
 * Receives the Message objects the file updater reports progress and errors through.
 */
package com.drateto.auth;

import android.os.Message;

public interface MessageHandler {
    void handleMessage(Message msg);
}
