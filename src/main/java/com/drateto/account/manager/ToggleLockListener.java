/*
 * Handles a row's button. For an entry whose index 4 is "0" (not locked), it asks the host to open
 * the password change flow; for any other value, the unlock flow. Both go through
 * onCompleteWithData 100220 with this page as the receiver. The data string is the flow's label, a
 * comma and the entry's account from index 1.
 */
package com.drateto.account.manager;

import android.view.View;

class ToggleLockListener implements View.OnClickListener {
    final AccountListAdapter adapter;
    final int position;

    ToggleLockListener(AccountListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The entry is read again at click time, so the choice follows the current accountList at
        // the captured position.
        if (((String[]) adapter.page.accountList.get(position))[4]
                .equals("0")) {
            adapter.page.host
                    .onCompleteWithData(100220,
                            null,
                            "變更手鎖密碼,"
                                    + ((String[]) adapter.page.accountList
                                            .get(position))[1],
                            adapter.page);
        } else {
            adapter.page.host
                    .onCompleteWithData(100220,
                            null,
                            "解鎖交易登入帳號,"
                                    + ((String[]) adapter.page.accountList
                                            .get(position))[1],
                            adapter.page);
        }
    }
}
