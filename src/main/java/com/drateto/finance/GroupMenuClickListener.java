/*
 * Opens a dialog listing every group label with its item count; the chosen row is handled by
 * GroupItemClickListener, which also gets the tapped tab button so it can relabel it.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.view.View;

// 客戶群組選單
class GroupMenuClickListener implements View.OnClickListener 
{
    final AddCustomerPage owner;
    GroupMenuClickListener(AddCustomerPage page)
    {
        owner = page;
    }

    @Override
    public void onClick(final View view)
    {
        // 自選股操作清單
        AlertDialog.Builder ab = new AlertDialog.Builder(owner.context);
        ab.setTitle(owner.systemMessage.getMessage("CUSTOMER_GROUP_MENU"));
        ab.setItems(owner.groupLabels, new GroupItemClickListener(this,
                                                                          view));
        ab.show();
    }
}
