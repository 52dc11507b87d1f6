/*
 * On each tap on the info icon, creates a new AuthDescriptionPopup with the page's context and
 * shows it anchored at the tapped view.
 */
package com.drateto.finance;

import android.view.View;

import com.drateto.finance.phone.core.view.AuthDescriptionPopup;

class InfoClickListener implements View.OnClickListener {

    final MobileAuthPage owner;

    InfoClickListener(MobileAuthPage MobileAuthPageParam) {
        this.owner = MobileAuthPageParam;
    }

    @Override
    public void onClick(View v) {
        AuthDescriptionPopup authDialog = new AuthDescriptionPopup(owner.context);

        authDialog.showAt(v);
    }
}
