/*
 * Spinner listener that MessageHandler installs when a login reply has more than one account;
 * picking a branch entry copies the account at the same position into the account field.
 */
package com.drateto.securities.phone.login;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener
{
    final MessageHandler outer;
    final String[] accountList;

    ItemSelectedListener(MessageHandler handler, String[] accounts)
    {
        outer = handler;
        accountList = accounts;
    }

    public void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        // The copy happens only while retryCount is exactly 1. The position indexes accountList
        // directly, so the account array needs at least as many entries as the spinner.
        if (outer.outer.retryCount == 1)
        {
            outer.outer.accountEdit.setText(accountList[position]);
        }
    }

    public void onNothingSelected(AdapterView parent)
    {
    }
}
