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
    public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
        if (arg1 == EditorInfo.IME_ACTION_NEXT || arg1 == EditorInfo.IME_ACTION_DONE ||
                (arg2 != null && arg2.getKeyCode() == KeyEvent.KEYCODE_ENTER))
        {
            String price = orderPanel.triggerPriceMinorEdit.getText().toString();
            orderPanel.checkPriceLimit("2", price);
        }
        orderPanel.mainFrame.hideKeyboard(arg0);
        return false;
    }
}
