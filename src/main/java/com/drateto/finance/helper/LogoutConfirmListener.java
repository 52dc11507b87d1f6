/*
 * Handles the OK press on the notification dialog built by ControllerMessageHandler. It stops the
 * TP server connection, resets the account's trading unique ID and product ID to the mobile values
 * for index 2, clears the user group, strategy and trading-parameter singletons, resets the
 * controller's settings and dismisses the dialog. Every collaborator is captured by the handler
 * when the dialog is built, not looked up at click time.
 */
package com.drateto.finance.helper;

import android.content.DialogInterface;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.StrategyInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.TPParameters;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final ControllerMessageHandler outer;
    final NetworkHandle            handle;
    final ACCInfo                  accInfo;
    final MobileInfo               mobileInfo;
    final MiddleController           controller;

    LogoutConfirmListener(ControllerMessageHandler outer,
                          NetworkHandle handle,
                          ACCInfo accInfo,
                          MobileInfo mobileInfo,
                          MiddleController controller) {
        this.outer = outer;
        this.handle = handle;
        this.accInfo = accInfo;
        this.mobileInfo = mobileInfo;
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        handle.stopConnect3(NetworkHandle.Server.TP, true);

        // Index 2 is the same index ControllerMessageHandler uses to pick the mobile product ID
        // when no trade login is active. After this, those cache keys and the account's product ID
        // agree.
        accInfo.setTPUniqueID(mobileInfo.getUnique(2));

        accInfo.setTPProdID(mobileInfo.getProdId(2));

        accInfo.setTPProdID(mobileInfo.getProdId(2));

        UserGroup.clearInstance();

        StrategyInfo.clearInstance();

        TPParameters.clearInstance();

        controller.resetSettings();


        // The dialog is dismissed last, after all the cleanup above has run.
        dialog.dismiss();
    }
}
