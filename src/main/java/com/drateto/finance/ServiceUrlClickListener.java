package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.MiddleController;

class ServiceUrlClickListener implements DialogInterface.OnClickListener {

    final ButtonList list;

    ServiceUrlClickListener(ButtonList list){
        this.list = list;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Broker codes other than ESUN and TSS always send 100147. For those two, 100245 is sent
        // when either service URL setting is present, otherwise 100086.
        if (!this.list.accInfo.getTPProdID().equals("ESUN") && !list.accInfo.getTPProdID().equals("TSS")) {
            this.list.controller.sendObject(100147, this.list);
        } else if (MiddleController.settings.containsItem("SEC_SERVICE_URL") || MiddleController.settings.containsItem("BANK_SERVICE_URL")) {
            this.list.controller.sendObject(100245, this.list);
        } else {
            this.list.controller.sendObject(100086, this.list);
        }
    }

}
