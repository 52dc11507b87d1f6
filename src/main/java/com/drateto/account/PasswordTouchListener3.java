/*
 * Touch listener that switches an EditText between visible and masked password input as the
 * touched view is pressed and released.
 */
package com.drateto.account;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class PasswordTouchListener3 implements View.OnTouchListener {
    final OrderGoView activity;
    final EditText text;

    PasswordTouchListener3(OrderGoView activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    // shows the password in plain text while pressed
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The cursor position is saved before the input type changes and set back afterwards, so
        // the caret stays where it was.
        int pos = text.getSelectionStart();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        text.setSelection(pos);
        // Returning true consumes every event, so the view gets no click or long-press handling
        // from this touch.
        return true;
    }
}
