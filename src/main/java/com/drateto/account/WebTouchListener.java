/*
 * Gives the web view focus on every touch so its fields can take input, and returns false so the
 * touch still reaches the web view.
 */
package com.drateto.account;

import android.view.MotionEvent;
import android.view.View;

class WebTouchListener implements View.OnTouchListener {
    final AccountPage owner;

    WebTouchListener(AccountPage target) {
        this.owner = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.webView.requestFocus();
        return false;
    }
}
