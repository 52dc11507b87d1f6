package com.drateto.account;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

// 價格輸入框編輯監聽器
class SecondInputEditorListener implements TextView.OnEditorActionListener {
    /** 父容器引用 */
    final OverseasOrderPage orderPanel;

    /**
     * 建構子
     */
    SecondInputEditorListener(OverseasOrderPage orderPanel) {
        this.orderPanel = orderPanel;
    }

    @Override
    public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
        if (arg1 == EditorInfo.IME_ACTION_NEXT || arg1 == EditorInfo.IME_ACTION_DONE ||
                (arg2 != null && arg2.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String price = orderPanel.priceMinorEdit.getText().toString();
            orderPanel.checkPriceLimit("1", price);
        }
        orderPanel.mainFrame.hideKeyboard(arg0);
        return false;
    }
}
