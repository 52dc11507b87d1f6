/*
 * On a dialog click, checks whether the row's column 1 contains key. If it does, removes every
 * occurrence of key followed by '=' and requests the rest with index 100000.
 */
package com.drateto.account;

import android.content.DialogInterface;

class ConfirmReplaceListener implements android.content.DialogInterface.OnClickListener {
    ConfirmReplaceListener(AccountsDetailPage accountsdetailpage, String row[], String key) {
        owner = accountsdetailpage;
        this.row = row;
        this.key = key;
    }

    final AccountsDetailPage owner;
    final String row[];
    final String key;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Example: row[1] "K=abc" with key "K" sends "abc". Without the key, nothing is sent.
        if(row[1].contains(key))
            owner.phoneHost.requestDataByIndex(owner, row[1].replace(key + "=", ""), 100000);
    }
}
