/*
 * Works like FullFormFocusListener for a second supervisor-page field: on focus loss it captures
 * the text and posts a SecondFullFormRunnable 300 ms later.
 */
package com.drateto.vote;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

class SecondFullFormFocusListener implements View.OnFocusChangeListener {
    final SupervisorVotePage owner;
    final EditText input;

    SecondFullFormFocusListener(SupervisorVotePage page, EditText input) {
        owner = page;
        this.input = input;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String text = input.getText().toString();
            new Handler().postDelayed(new SecondFullFormRunnable(this, text), 300);
        }
    }
}
