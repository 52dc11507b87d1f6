/*
 * Sets the watched input to the upper-cased captured text and places the cursor after its last
 * character.
 */
package com.drateto.vote;

class UpperCaseRunnable implements Runnable {
    final CodeInputWatcher watcher;
    final String text;
    UpperCaseRunnable(CodeInputWatcher w,String t) {
        watcher = w;
        text = t;
    }
    @Override
    public void run() {
        watcher.input.setText(text.toUpperCase());
        watcher.input.setSelection(text.length());
    }
}
