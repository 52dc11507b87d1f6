package com.drateto.account;

import android.content.DialogInterface;

/**
 * Runs a command built from row[1] with key plus "=" replaced, but only when row[1] contains key.
 * Otherwise the click does nothing.
 */
class ConfirmReplaceListener implements android.content.DialogInterface.OnClickListener {
    ConfirmReplaceListener(AccountsDetailPage accountsdetailpage, String as[], String s) {
        owner = accountsdetailpage;
        row = as;
        key = s;
    }

    final AccountsDetailPage owner;
    final String row[];
    final String key;
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if(row[1].contains(key))
            owner.phoneHost.requestDataByIndex(owner, row[1].replace(key + "=", ""), 100000);
    }
}
