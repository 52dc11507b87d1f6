/*
 * Focus listener for a supervisor-page text field. When the field loses focus, it posts a
 * FullFormRunnable on a new Handler to write the converted text back 300 ms later.
 */
package com.drateto.vote;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

class FullFormFocusListener implements View.OnFocusChangeListener {
    final SupervisorVotePage owner;
    final EditText input;

    FullFormFocusListener(SupervisorVotePage page, EditText input) {
        owner = page;
        this.input = input;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // Convert the entered text to full-width form once the field loses focus
        if (!hasFocus) {
            // The text is captured now, so any typing during the 300 ms delay is overwritten.
            String text = input.getText().toString();
            new Handler().postDelayed(new FullFormRunnable(this, text), 300);
        }
    }
}
