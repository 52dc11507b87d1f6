/*
 * Delayed task that sets the listener's field to FullForm.getFullFormWord of the text captured at
 * focus loss, so later edits are discarded.
 */
package com.drateto.vote;

import com.drateto.securities.vote.util.FullForm;

class SecondFullFormRunnable implements Runnable {
    final SecondFullFormFocusListener owner;
    final String text;

    SecondFullFormRunnable(SecondFullFormFocusListener listener, String text) {
        owner = listener;
        this.text = text;
    }

    public void run() {
        owner.input.setText(FullForm.getFullFormWord(text));
    }
}
