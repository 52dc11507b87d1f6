/*
 * Delayed task that sets the listener's field to FullForm.getFullFormWord of the text captured at
 * focus loss, not the field's current text.
 */
package com.drateto.vote;

import com.drateto.securities.vote.util.FullForm;

class FullFormRunnable implements Runnable {
    final FullFormFocusListener owner;
    final String text;

    FullFormRunnable(FullFormFocusListener listener, String text) {
        owner = listener;
        this.text = text;
    }

    public void run() {
        owner.input.setText(FullForm.getFullFormWord(text));
    }
}
