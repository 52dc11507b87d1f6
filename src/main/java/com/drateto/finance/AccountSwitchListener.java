/*
 * Reacts to a switch flip in the account list. It writes "1" or "0" into slot 2 of that row's
 * array and passes a matching message to the activity with code 0. It then saves the row to the
 * database with the flag.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.view.CheckedListener;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.AesCrypto;

class AccountSwitchListener implements CheckedListener {
    final FingerAccountAdapter adapter;
    final String[] account;

    AccountSwitchListener(FingerAccountAdapter adapter, String[] account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onChecked(boolean state) {
        if(state) {
            this.account[2] = "1";

            this.adapter.page.activity
                    .sendRequestWithCode("已啟動指紋辨識功能", 0);
        } else {
            this.account[2] = "0";

            this.adapter.page.activity
                    .sendRequestWithCode("已關閉指紋辨識功能", 0);
        }

        // The ID comes from the row and is already encrypted, but the MP saved with it is the
        // current user's, encrypted here.
        String mp = UserGroup.getInstance().getCurrentUserInfo().getMP();
        mp = AesCrypto.encrypt(mp);
        this.adapter.page.database.saveAccount(
                this.account[0],
                mp,
                this.adapter.page.mobileInfo.getProdId(2),
                this.account[2]
        );
    }
}
