/*
 * Confirm callback that opens a FeeSettingDialog built from the page's current chargeInfo, which
 * may still be null. The dialog closes on an outside touch, and a FeeSettingSaver is attached as
 * its callback to store the confirmed values.
 */
package com.drateto.finance.invest;

import android.view.View;

import com.drateto.finance.helper.ConfirmClickCallback;

class FeeSettingClickListener implements ConfirmClickCallback {
    final AddProductView page;

    FeeSettingClickListener(AddProductView page) {
        this.page = page;
    }

    @Override
    public void onConfirmClick(View view) {

        FeeSettingDialog settingDialog = new FeeSettingDialog(page.controller.getActivity(), page.chargeInfo);
        settingDialog.setupViews(page.controller);
        settingDialog.setCanceledOnTouchOutside(true);
        settingDialog.show();
        settingDialog.setCallback(new FeeSettingSaver(this));
    }
}
