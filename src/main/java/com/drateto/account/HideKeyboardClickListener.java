/*
 * Checks the entered item and then hides the soft keyboard.
 */
package com.drateto.account;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener {
    final OrderGoView goView;

    HideKeyboardClickListener(OrderGoView orderGoView) {
        this.goView = orderGoView;
    }

    @Override
    public void onClick(View view) {
        // Validation runs before the keyboard is hidden.
        this.goView.validateGoItem();
        ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.goView.goItemEdit.getWindowToken(), 0);
    }
}
