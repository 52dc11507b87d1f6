/*
 * Confirms turning notification off. Every alert item with code "02" is disabled, and push
 * registration is removed through OrderHelper.unregisterGcm, so the switch stays off.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.object.AlertItem;
import com.drateto.finance.phone.core.object.AlertManager;
import com.drateto.utility.OrderHelper;

import java.util.ArrayList;

class NotifyOffConfirmListener implements DialogInterface.OnClickListener {
    NotifyOffConfirmListener(NotifySwitchListener switchListener) {
        owner = switchListener;
    }

    final NotifySwitchListener owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (AlertItem item : (ArrayList<AlertItem>) AlertManager.getInstance().getItems()) {
            if (item.code.equals("02")) {
                item.enabled = false;
            }
        }

        OrderHelper.unregisterGcm(owner.owner.host.getActivity());
    }
}
