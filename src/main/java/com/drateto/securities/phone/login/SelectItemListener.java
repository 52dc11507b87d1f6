/*
 * Click handler for one list entry. It passes the item at its fixed index, together with the login
 * dialog, to openTarget.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class SelectItemListener implements View.OnClickListener
{
    final LoginDialogHelper outer;
    final String[] phones;
    final int index;

    SelectItemListener(LoginDialogHelper dialog, String[] items, int idx)
    {
        outer = dialog;
        phones = items;
        index = idx;
    }

    public void onClick(View v)
    {
        // The index is bound at construction, so each row needs its own listener instance.
        outer.openTarget(phones[index], outer.loginDialog);
    }
}
