/*
 * Long press on the order title opens the shared server-setting dialog. Returning true consumes
 * the long press so no click follows it.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.view.BaseScreenView;

class TitleLongClickListener implements View.OnLongClickListener {
    final TouchOrderView owner;

    TitleLongClickListener(TouchOrderView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        BaseScreenView.showServerSettingDialog(this.owner.getActivity());
        return true;
    }
}
