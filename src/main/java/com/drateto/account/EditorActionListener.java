/*
 * Editor action handler for the item code field. Done, Next, or any other action that carries an
 * Enter key event runs validateGoItem, and the keyboard is hidden after every action.
 */
package com.drateto.account;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final OrderGoView activity;

    EditorActionListener(OrderGoView activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other IME actions count only when a KeyEvent is attached, such as a hardware Enter; with
        // a null event nothing is validated.
        if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_NEXT) {
            if (event != null) {
                int keyCode = event.getKeyCode();
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    activity.validateGoItem();
                }
            }
        } else {
            activity.validateGoItem();
        }
        activity.mainActivity.hideKeyboard(v);
        // Returning false lets the default editor action handling also run.
        return false;
    }
}
