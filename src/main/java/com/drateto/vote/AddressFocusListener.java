/*
 * Runs FullForm.getFullFormWord on the address field's text when the field loses focus. It does
 * this by posting an AddressFullFormRunnable 300 ms later on a Handler bound to the calling
 * thread.
 */
package com.drateto.vote;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

class AddressFocusListener implements View.OnFocusChangeListener {
    final DirectorVoteMattersPage page;
    final EditText input;
    AddressFocusListener(DirectorVoteMattersPage p, EditText i) {
        page = p;
        input = i;
    }
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus) {
            String addressText = input.getText().toString();
            // The text is read here and not when the runnable runs, so anything typed during the
            // 300 ms delay is overwritten.
            new Handler().postDelayed(new AddressFullFormRunnable(this,addressText),300);
        }
    }
}
