/*
 * When the popup closes, clears the presenter's popupWindow reference so it stops pointing at a
 * dismissed window.
 */
package com.drateto.account.speedorder;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final SpeedOrderPresenter presenter;

    PopupDismissListener(SpeedOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss() {
        presenter.popupWindow = null;
    }

}
