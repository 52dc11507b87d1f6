/*
 * Calls selectedUserInfo on the order page whenever a spinner item is selected, ignoring the
 * position and the returned value. Clearing the selection does nothing.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    /** 父容器引用 */
    final OverseasOrderPage orderPanel;

    /**
     * 建構子
     */
    ItemSelectedListener(OverseasOrderPage orderPanel) {
        this.orderPanel = orderPanel;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        orderPanel.selectedUserInfo();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
