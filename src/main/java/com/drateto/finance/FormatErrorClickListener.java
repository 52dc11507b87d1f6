/*
 * Button of the catalog-format error dialog shown by submitAdd; pressing it leaves the page
 * through the controller.
 */
package com.drateto.finance;

import android.content.DialogInterface;

final class FormatErrorClickListener implements DialogInterface.OnClickListener
{
    final AddCustomerPage owner;
    FormatErrorClickListener(AddCustomerPage page)
    {
        owner = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.page.onComplete(9, owner.listener);
    }
}
