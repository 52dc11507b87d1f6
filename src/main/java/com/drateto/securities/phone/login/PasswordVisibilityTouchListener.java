/*
 * Does for the login form's password field what PasswordVisibilityListener2 does for the
 * change-password field: plain text while pressed, masked after release or cancel.
 */
package com.drateto.securities.phone.login;

import android.view.MotionEvent;
import android.view.View;

class PasswordVisibilityTouchListener implements View.OnTouchListener
{
    final LoginDialogHelper instance;
    
    PasswordVisibilityTouchListener(final LoginDialogHelper instance) {
        this.instance = instance;
    }
    
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        final int selectionStart = this.instance.passwordEdit.getSelectionStart();
        // Only down, up and cancel change the type; moves and other actions leave it alone, though
        // the cursor is still restored.
        if (motionEvent.getAction() == 0) {
            this.instance.passwordEdit.setInputType(145);
        }
        else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
            this.instance.passwordEdit.setInputType(129);
        }
        this.instance.passwordEdit.setSelection(selectionStart);
        // Consuming each event keeps the field's own touch handling from running.
        return true;
    }
}
