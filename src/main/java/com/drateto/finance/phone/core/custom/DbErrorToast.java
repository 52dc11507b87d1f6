/*
 * Runnable that shows a long toast with the message stored under "CUSTOMLIST_DB_ERROR"; run uses
 * only the context.
 */
package com.drateto.finance.phone.core.custom;

import android.content.Context;
import android.widget.Toast;

import com.drateto.finance.phone.core.object.SystemMessage;

class DbErrorToast implements Runnable{
    final CustomListManagement management;
    final Context context;

    DbErrorToast(CustomListManagement management, Context context)
    {
        this.management = management;
        this.context = context;
    }

    @Override
    public void run() {
        Toast.makeText(context, SystemMessage.getInstance().getMessage("CUSTOMLIST_DB_ERROR"), Toast.LENGTH_LONG).show();
    }
}
