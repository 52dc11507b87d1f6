/*
 * Closes the add-account page by sending completion code 100113 to the host, the same path
 * handleTouch takes for control 400002.
 */
package com.drateto.account.manager;

import android.view.View;

import com.drateto.finance.phone.core.PageView;

class CancelClickListener implements View.OnClickListener {

    final AddMultikeyAccountPage page;

    CancelClickListener(AddMultikeyAccountPage addMultikeyAccountPage) {
        page = addMultikeyAccountPage;
    }

    @Override
    public void onClick(View v) {
        page.host.onComplete(100113, (PageView) null);
    }
}
