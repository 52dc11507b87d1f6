/*
 * A long press on the view this listener is attached to opens the server-setting dialog for the
 * owner's activity.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.view.BaseScreenView;

class TitleLongClickListener2 implements View.OnLongClickListener {
    final FuturesStopOrder owner;

    TitleLongClickListener2(FuturesStopOrder futuresStopOrder) {
        this.owner = futuresStopOrder;
    }

    @Override
    public boolean onLongClick(View v) {
        BaseScreenView.showServerSettingDialog(this.owner.getActivity());
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
