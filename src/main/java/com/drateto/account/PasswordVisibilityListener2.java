/*
 * Checkbox listener that shows the ET_TPWD field inside the given view as plain text while
 * checked, and masks it as a password when unchecked.
 */
package com.drateto.account;

import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.drateto.resources.ViewIds;

class PasswordVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {
    final OrderGoView activity;
    final View view;

    PasswordVisibilityListener2(OrderGoView activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The cursor position is read before the input type is switched and restored afterwards,
        // so the caret keeps its place.
        int pos = ((EditText) view.findViewById(ViewIds.ET_TPWD)).getSelectionStart();
        if (isChecked) {
            ((EditText) view.findViewById(ViewIds.ET_TPWD)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            ((EditText) view.findViewById(ViewIds.ET_TPWD)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        ((EditText) view.findViewById(ViewIds.ET_TPWD)).setSelection(pos);
    }
}
