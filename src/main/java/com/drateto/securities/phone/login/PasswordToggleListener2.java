/*
 * Checkbox handler with the same behaviour as PasswordToggleListener: it toggles the three
 * password fields of PasswordChangeDialog between visible and masked input while keeping their
 * carets.
 */
package com.drateto.securities.phone.login;

import android.text.InputType;
import android.widget.CompoundButton;

class PasswordToggleListener2 implements CompoundButton.OnCheckedChangeListener {
    final PasswordChangeDialog outer;

    PasswordToggleListener2(PasswordChangeDialog dialog){
        this.outer = dialog;
    }
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Selections are read before setInputType runs, because changing the type can move the
        // cursor back to the start.
        int selpos1 = outer.oldPwEdit.getSelectionStart();
        int selpos2 = outer.newPwEdit.getSelectionStart();
        int selpos3 = outer.confirmPwEdit.getSelectionStart();
        if(isChecked) {
            // When checked, every field switches to the visible-password variation of text input.
            outer.oldPwEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            outer.newPwEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            outer.confirmPwEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        else
        {
            // When unchecked, every field returns to masked password input.
            outer.oldPwEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            outer.newPwEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            outer.confirmPwEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // The carets are restored per field; the text length is unchanged, so the old positions
        // are in range.
        outer.oldPwEdit.setSelection(selpos1);
        outer.newPwEdit.setSelection(selpos2);
        outer.confirmPwEdit.setSelection(selpos3);
    }
}
