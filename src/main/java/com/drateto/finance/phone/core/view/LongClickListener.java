/*
 * On a long press, opens the server setting dialog for the owner's activity. Returning true
 * consumes the long press.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;

class LongClickListener implements View.OnLongClickListener {
    final BaseScreenView owner;

    LongClickListener(BaseScreenView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        BaseScreenView.showServerSettingDialog(this.owner.getActivity());
        return true;
    }
}
