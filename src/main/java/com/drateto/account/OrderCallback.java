package com.drateto.account;

/**
 * Receives text messages and arbitrary objects from whatever it is registered with.
 */
public interface OrderCallback {
    public void onMessage(String message);

    public void onNotify(Object object);
}
