/*
 * Toggles the TransactionDetailPage between landscape and portrait by flipping bLandscape and
 * requesting the matching orientation from the activity.
 */
package com.drateto.finance;

import android.view.View;

import com.drateto.finance.phone.core.view.DataListener;

/**
 * 畫面上方旋轉按鈕點擊監聽實作
 *
 */
class RotateButtonListener implements View.OnClickListener {
    final TransactionDetailPage page;

    RotateButtonListener(TransactionDetailPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The refresh listener is detached first, so the detail view cannot ask for data during
        // the switch.
        this.page.detailView.setListener((DataListener) null);
        if (!this.page.bLandscape) {
            this.page.bLandscape = true;
            // Requested orientation 0 is landscape and 1 is portrait.
            // TransactionDetailPage.refresh reads this value back to set bLandscape.
            this.page.host.getActivity().setRequestedOrientation(0);
        } else {
            this.page.bLandscape = false;
            this.page.host.getActivity().setRequestedOrientation(1);
        }

    }
}
