/*
 * Returns the authorization page to phone entry. It hides the code area (setVisibility(8) is
 * View.GONE), enables the send view, and posts message 2 to unlock the phone input and send
 * button. The code input is left as it was.
 */
package com.drateto.finance;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final MobileAuthPage owner;

    ResetClickListener(MobileAuthPage mobileauthpage) {
        this.owner = mobileauthpage;
    }

    @Override
    public void onClick(View v) {
        owner.owner.hideKeyboard(v);

        owner.owner.getActivity().findViewById(com.drateto.resources.ViewIds.send).setEnabled
                (true);
        owner.owner.getActivity().findViewById(com.drateto.resources.ViewIds
                .inputConfirmCode).setVisibility(8);
        owner.handler.sendEmptyMessage(2);
    }
}
