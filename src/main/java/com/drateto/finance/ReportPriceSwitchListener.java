package com.drateto.finance;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.view.CheckedListener;
import com.drateto.utility.OrderHelper;

/**
 * Keeps AppInfo.offlineMode and the REPORT_PRICE_ON file ("ON" or "OFF") in step with the switch.
 */
class ReportPriceSwitchListener implements CheckedListener {
    ReportPriceSwitchListener(CustomListEditView tmp) {
        owner = tmp;
    }

    final CustomListEditView owner;

    @Override
    public void onChecked(boolean status) {
        // On sets the flag true and writes "ON"; off sets it false and writes "OFF".
        if(status) {
            AppInfo.offlineMode = true;
            OrderHelper.saveFileBytes(
                    "REPORT_PRICE_ON",
                    OrderHelper.toUtf8Bytes("ON"),
                    owner.host.getActivity()
            );
        } else if(!status) {
            AppInfo.offlineMode = false;
            OrderHelper.saveFileBytes(
                    "REPORT_PRICE_ON",
                    OrderHelper.toUtf8Bytes("OFF"),
                    owner.host.getActivity()
            );
        }
    }
}
