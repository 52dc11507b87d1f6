/*
 * Opens account menu code 100121 after setting the owner's stateFlag to 0xf003. Market type 4
 * passes a different parameter string from all other market types.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.account.menu.AccountMenuController;

class OrderRequestAltListener implements View.OnClickListener {
    final OrderGoView owner;

    OrderRequestAltListener(OrderGoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String param = (owner.marketType == 4) ? "@W993003" : "@V2";
        owner.stateFlag = 0xf003;
        AccountMenuController.create(owner.mainActivity).openByCode(100121, param);
    }
}
