/*
 * Long-click handler that opens the server setting dialog through BaseScreenView for the order
 * page's activity, returning true to consume the long press.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.view.BaseScreenView;

class TipLongClickListener implements View.OnLongClickListener {
    final OverseasOrderPage page;

    TipLongClickListener(OverseasOrderPage page) { this.page = page; }

    @Override
    public boolean onLongClick(View v) {
        BaseScreenView.showServerSettingDialog(this.page.getActivity());
        return true;
    }
}
