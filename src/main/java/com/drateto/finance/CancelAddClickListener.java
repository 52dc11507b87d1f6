/*
 * Negative button of the confirm-add dialog: leaves the page through the controller without
 * sending the ticked changes.
 */
package com.drateto.finance;

import android.content.DialogInterface;

// 使用者取消加入自選股
final class CancelAddClickListener implements DialogInterface.OnClickListener
{
    final AddCustomerPage owner;
    CancelAddClickListener(AddCustomerPage page)
    {
        owner = page;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.page.onComplete(9, owner.listener);
    }
}
