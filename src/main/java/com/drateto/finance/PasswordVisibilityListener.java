/*
 * Switches the trade-password field found under ViewIds.ET_TPWD between visible and masked text as
 * the box is checked or cleared.
 */
package com.drateto.finance;

import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.drateto.resources.ViewIds;

class PasswordVisibilityListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    private final OrderSetupView owner;
    private final View rootView;

    PasswordVisibilityListener(OrderSetupView activity, View view) {
        owner = activity;
        rootView = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The cursor position is read before setInputType, which can move the cursor, and is
        // restored afterwards so typing continues where it left off. The field is looked up by id
        // from rootView on each use.
        int pos = ((EditText) rootView.findViewById(ViewIds.ET_TPWD)).getSelectionStart();
        if (isChecked) {
            ((EditText) rootView.findViewById(ViewIds.ET_TPWD)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            ((EditText) rootView.findViewById(ViewIds.ET_TPWD)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        ((EditText) rootView.findViewById(ViewIds.ET_TPWD)).setSelection(pos);
    }
}
