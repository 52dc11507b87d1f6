/*
 * Shows the password field's text in the clear while a finger is down on the view, and masks it
 * again on release or cancel.
 */
package com.drateto.account;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

// 按住時顯示密碼
class PasswordTouchListener implements View.OnTouchListener {
    /** 父容器引用 */
    final OverseasOrderPage orderPanel;
    
    /** 密碼輸入框 */
    final EditText passwordField;

    /**
     * 建構子
     */
    PasswordTouchListener(OverseasOrderPage orderPanel, EditText passwordField) {
        this.orderPanel = orderPanel;
        this.passwordField = passwordField;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The caret position is read before setInputType and restored after it, so switching input
        // types leaves the cursor where it was.
        int tempPos = passwordField.getSelectionStart();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        passwordField.setSelection(tempPos);

        // Returning true consumes every touch event, so the view's own touch handling, such as
        // clicks, does not run.
        return true;
    }
}
