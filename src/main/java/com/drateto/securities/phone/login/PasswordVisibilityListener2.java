/*
 * Shows the change-password field's text as plain text while it is pressed and masks it again on
 * release or cancel.
 */
package com.drateto.securities.phone.login;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class PasswordVisibilityListener2 implements View.OnTouchListener
{
    final PasswordChangeDialog dialog;
    final EditText passwordEdit;
    
    PasswordVisibilityListener2(final PasswordChangeDialog dialog, final EditText passwordEdit) {
        this.dialog = dialog;
        this.passwordEdit = passwordEdit;
    }
    
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // The cursor position is read before the input-type change and restored after it, so
        // toggling keeps the cursor in place.
        final int selectionStart = this.passwordEdit.getSelectionStart();
        if (motionEvent.getAction() == 0) {
            // Action 0 is ACTION_DOWN and 145 is text with the visible-password variation; actions
            // 1 and 3 (up, cancel) restore 129, text with the password variation.
            this.passwordEdit.setInputType(145);
        }
        else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
            this.passwordEdit.setInputType(129);
        }
        this.passwordEdit.setSelection(selectionStart);
        // Returning true consumes every touch, so the field's own touch handling does not receive
        // these events.
        return true;
    }
}
