package com.drateto.securities.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserGroup;

/**
 * Lists the account functions of the menu the trading server sent (each MENU row: name, key,
 * command) and tells the listener the key of the one picked.
 */
public class FunctionListDialog {
    private final Activity activity;
    private final String title;

    public FunctionListDialog(Activity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    public void show(final OnFunctionSelectListener listener) {
        AccountsObject accounts = UserGroup.getInstance().getACO();
        final String[][] rows = accounts == null || accounts.getMENU() == null ? new String[0][] : accounts.getMENU();
        String[] names = new String[rows.length];
        for (int i = 0; i < rows.length; i++)
            names[i] = rows[i][0];
        new AlertDialog.Builder(activity).setTitle(title).setItems(names, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.onSelect(rows[which][1]);
            }
        }).show();
    }
}
