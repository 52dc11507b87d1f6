/*
 * Same flow as OrderRequestAltListener, but it sets stateFlag to 0xf002 and uses its own parameter
 * strings, again chosen by whether the market type is 4.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.account.menu.AccountMenuController;

class OrderRequestListener implements View.OnClickListener {
    final OrderGoView owner;

    OrderRequestListener(OrderGoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String param = (owner.marketType == 4) ? "@W993119" : "@V1";
        owner.stateFlag = 0xf002;
        AccountMenuController.create(owner.mainActivity).openByCode(100121, param);
    }
}
