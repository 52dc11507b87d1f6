/*
 * Opens the server setting dialog when the view is long-pressed.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.view.BaseScreenView;

class CopyLongClickListener implements View.OnLongClickListener {
    final OrderGoView goView;

    CopyLongClickListener(OrderGoView orderGoView) {
        this.goView = orderGoView;
    }

    @Override
    public boolean onLongClick(View view) {
        BaseScreenView.showServerSettingDialog(this.goView.getActivity());
        // Returning true consumes the long press, so it is not also handled as a normal click.
        return true;
    }
}
