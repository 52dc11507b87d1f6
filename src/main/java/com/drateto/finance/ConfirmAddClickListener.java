/*
 * Positive button of the confirm-add dialog: submits the ticked products for the current group
 * through the page's submitAdd.
 */
package com.drateto.finance;

import android.content.DialogInterface;

// 使用者確定加入自選股
final class ConfirmAddClickListener implements DialogInterface.OnClickListener
{
    final AddCustomerPage owner;
    ConfirmAddClickListener(AddCustomerPage page)
    {
        owner = page;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.submitAdd();
    }
}
