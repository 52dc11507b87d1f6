/*
 * Receives indexed string messages during a task, followed by one completion call.
 */
package com.drateto.login;

public interface NetworkResultListener {
    public void onMessage(String index,
            String msg);
    public void onDone();
}
