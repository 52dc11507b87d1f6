/*
 * Runs on the calling thread's Handler after the delay. It sets the owner's name input to
 * FullForm.getFullFormWord of the captured text.
 */
package com.drateto.vote;

import com.drateto.securities.vote.util.FullForm;

class NameFullFormRunnable implements Runnable {
    final NameFocusListener owner;
    final String text;
    NameFullFormRunnable(NameFocusListener o,String t) {
        owner = o;
        text = t;
    }
    @Override
    public void run() {
        owner.input.setText(FullForm.getFullFormWord(text));
    }
}
