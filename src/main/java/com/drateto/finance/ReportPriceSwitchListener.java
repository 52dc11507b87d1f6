package com.drateto.finance;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.view.CheckedListener;
import com.drateto.utility.OrderHelper;

/**
 * Keeps AppInfo.offlineMode, the need of the spoken quotes and the stored REPORT_PRICE_ON ("ON" or "OFF", which
 * SettingsLoader reads back at the start) in step with the switch; off stops the player (the custom list
 * starts it: MiddleController.startQuoteQueue).
 */
class ReportPriceSwitchListener implements CheckedListener {
    ReportPriceSwitchListener(CustomListEditView editView) {
        owner = editView;
    }

    final CustomListEditView owner;

    @Override
    public void onChecked(boolean status) {
        // On sets the flag true and writes "ON"; off sets it false and writes "OFF".
        if(status) {
            AppInfo.offlineMode = true;
            MobileInfo.getInstance().setNeedSoundPlay(true);
            ValueFormatter.getInstance().saveCacheBytes(
                    "REPORT_PRICE_ON",
                    OrderHelper.toUtf8Bytes("ON"),
                    owner.host.getActivity()
            );
        } else if(!status) {
            AppInfo.offlineMode = false;
            MobileInfo.getInstance().setNeedSoundPlay(false);
            owner.host.stopPushTask();
            ValueFormatter.getInstance().saveCacheBytes(
                    "REPORT_PRICE_ON",
                    OrderHelper.toUtf8Bytes("OFF"),
                    owner.host.getActivity()
            );
        }
    }
}
