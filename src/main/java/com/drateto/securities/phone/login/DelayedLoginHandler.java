/*
 * Handler that restarts login: any message it gets, whatever its code, calls startLogin(true) on
 * the helper.
 */
package com.drateto.securities.phone.login;

import android.os.Handler;
import android.os.Message;

class DelayedLoginHandler extends Handler {
    final LoginFlow owner;
    DelayedLoginHandler(LoginFlow owner) {
	this.owner = owner;
    }

    public void handleMessage(Message msg) {
	owner.loginHelper.startLogin(true);
    }
}
