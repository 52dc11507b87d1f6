/*
 * Replaces the owning listener's input with FullForm.getFullFormWord applied to the text captured
 * when focus was lost.
 */
package com.drateto.vote;

import com.drateto.securities.vote.util.FullForm;

class AddressFullFormRunnable implements Runnable {
    final AddressFocusListener owner;
    final String text;
    AddressFullFormRunnable(AddressFocusListener o,String t) {
        owner = o;
        text = t;
    }
    @Override
    public void run() {
        owner.input.setText(FullForm.getFullFormWord(text));
    }
}
