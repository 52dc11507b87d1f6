/*
 * Task that replaces the holder's input with the captured text in upper case, then puts the cursor
 * at the original text's length.
 */
package com.drateto.vote;

class UpperCaseTextRunnable implements Runnable {
    final ElectionInputHolder owner;
    final String text;

    UpperCaseTextRunnable(ElectionInputHolder holder, String text) {
        owner = holder;
        this.text = text;
    }

    public void run() {
        owner.input.setText(text.toUpperCase());
        owner.input.setSelection(text.length());
    }
}
