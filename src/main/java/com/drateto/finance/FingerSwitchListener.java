/*
 * Handles the switch on the fingerprint prompt page. Turning it on saves the current user's
 * encrypted personal ID and MP with flag "1", then passes a message with the masked ID to the
 * activity. In either state it ends by calling the page's onRefresh.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.view.CheckedListener;
import com.drateto.finance.sqlite.FinanceDatabaseHelper;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AesCrypto;

class FingerSwitchListener implements CheckedListener {
    final FingerTouchPage page;

    FingerSwitchListener(FingerTouchPage page) {
        this.page = page;
    }

    @Override
    public void onChecked(boolean state) {
        if(state) {
            // The prompt page keeps no database helper, so one is built here for the save.
            FinanceDatabaseHelper db = new FinanceDatabaseHelper(page.context);
            UserInfo info = UserGroup.getInstance().getCurrentUserInfo();

            db.saveAccount(
                    AesCrypto.encrypt(info.getPersonalID()),
                    AesCrypto.encrypt(info.getMP()),
                    page.mobileInfo.getProdId(2),
                    "1"
            );

            StringBuilder builder = new StringBuilder();

            builder.append("身分證號  ");

            // Mask the middle characters of the ID number
            for (int i = 0; i < info.getPersonalID().length(); i++) {
                // Indices 3 to 6 are masked, so "ABCDEFGHIJ" appears as "ABC****HIJ".
                if (i > 2 && i < 7) {
                    builder.append("*");
                } else {
                    builder.append(info.getPersonalID().substring(i, i + 1));
                }
            }

            builder.append("\n").append("已啟動指紋辨識功能");

            // Concatenating with "" turns the builder into its string before it is passed on.
            page.activity.sendRequestWithCode(builder + "", 0);
        }

        page.onRefresh();
    }
}
