/*
 * Click handler on the accounts view that opens web page 100124 for the current user, or else
 * shows the personal info screen. The web page is chosen for product id CAP, when both
 * isMultiAccountManage and isTWCAGenkey hold, for product ids FBS, YTS or SUS, or when the account
 * page is enabled.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;

import java.util.Locale;

class OrderSubmitClickListener implements View.OnClickListener {
    final AccountsView page;

    OrderSubmitClickListener(AccountsView page) { this.page = page; }

    @Override
    public void onClick(View view) {
        // Because && binds tighter than ||, this condition reads as product CAP, or both account
        // flags true.
        if (this.page.mm.getProdId(1).toUpperCase(Locale.US).equals("CAP")
                || ACCInfo.getInstance().isMultiAccountManage() == true
                && ACCInfo.getInstance().isTWCAGenkey() == true) {
            this.page.pageHost.changeWebView(100124, null, null, UserGroup.getInstance().getCurrentUserInfo(), this.page);
        } else if (this.page.mm.getProdId(1).toUpperCase(Locale.US).equals("FBS")
                || this.page.mm.getProdId(1).toUpperCase(Locale.US).equals("YTS")
                || this.page.mm.getProdId(1).toUpperCase(Locale.US).equals("SUS")) {
            this.page.pageHost.changeWebView(100124, null, null, UserGroup.getInstance().getCurrentUserInfo(), this.page);
        } else if (this.page.accInfo.isAccountPageEnabled()) {
            this.page.pageHost.changeWebView(100124, null, null, UserGroup.getInstance().getCurrentUserInfo(), this.page);
        } else {
            this.page.showPersonalInfo();
        }
    }
}
