/*
 * Handles the confirm button of the invest switch dialog. It reads the first string of the
 * MENU_INVEST_URL setting and opens that address with a VIEW intent from the owner's activity.
 */
package com.drateto.account.menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.drateto.finance.phone.core.MiddleController;

final class InvestSwitchListener implements DialogInterface.OnClickListener
{
    /**
     * Supplies the activity that starts the browser intent.
     */
    final MiddleController owner;

    InvestSwitchListener(MiddleController controller)
    {
        this.owner = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        String url = ((String[]) MiddleController.settings.getItem("MENU_INVEST_URL"))[0];
			  owner.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }
}
