/*
 * Handles cancelling the confirm-add dialog by doing nothing, so the page stays open and nothing
 * is sent.
 */
package com.drateto.finance;

import android.content.DialogInterface;

final class AddCancelListener implements DialogInterface.OnCancelListener
{
    final AddCustomerPage owner;
    AddCancelListener(AddCustomerPage page)
    {
        owner = page;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) 
    {
    }   
}
