/*
 * On Next, Done or Enter in the trigger price field, checks the text of triggerPriceMinorEdit
 * against the price limit with type "2". The keyboard is hidden after every editor action.
 */
package com.drateto.account;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

// 觸發價格輸入框編輯監聽器
class FirstInputEditorListener implements TextView.OnEditorActionListener {
    /** 父容器引用 */
    final OverseasOrderPage orderPanel;

    /**
     * 建構子
     */
    FirstInputEditorListener(OverseasOrderPage orderPanel) {
        this.orderPanel = orderPanel;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for many soft-keyboard actions, so it is checked before its key code is
        // read.
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
        {
            String price = orderPanel.triggerPriceMinorEdit.getText().toString();
            orderPanel.checkPriceLimit("2", price);
        }
        orderPanel.mainFrame.hideKeyboard(v);
        // false leaves the IME's default action handling in place.
        return false;
    }
}
