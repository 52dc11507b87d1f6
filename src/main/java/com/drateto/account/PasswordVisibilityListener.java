/*
 * Toggles the trade password field ET_TPWD inside the given view between visible and masked text
 * as the checkbox is checked or cleared.
 */
package com.drateto.account;

import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.drateto.resources.ViewIds;

// 切換交易密碼顯示
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    /** 父容器引用 */
    final OverseasOrderPage orderPanel;
    
    /** 視圖元件 */
    final View view;

    /**
     * 建構子
     */
    PasswordVisibilityListener(OverseasOrderPage orderPanel, View view) {
        this.orderPanel = orderPanel;
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // view must contain ET_TPWD because it is looked up on each call. The caret position read
        // here is set back after the input type changes, so toggling does not move the cursor.
        int tempPos = ((EditText) view.findViewById(ViewIds.ET_TPWD)).getSelectionStart();
        if (isChecked) {
            ((EditText) view.findViewById(ViewIds.ET_TPWD)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        } else {
            ((EditText) view.findViewById(ViewIds.ET_TPWD)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        ((EditText) view.findViewById(ViewIds.ET_TPWD)).setSelection(tempPos);
    }
}
