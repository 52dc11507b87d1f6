/*
 * Processes each server reply for the add-customer page on the thread that owns the handler,
 * branching on the page's queryMode. A search reply (mode 1) stores the products, pre-ticks codes
 * already in the current group and rebuilds the list. An add reply (mode 0) records the new group
 * name and, for a securities group, pushes the ticked products into it. It then finishes the page
 * at once, or leaves finishing to onItemChanged when a sync starts. On failure an add is rolled
 * back before the error text is shown.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.custom.CustomListGroup;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.utility.DratetoActivity;

class AddCustomerHandler extends Handler
{
    final AddCustomerPage owner;

    AddCustomerHandler(AddCustomerPage page)
    {
        owner = page;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Real network replies and the failure packets built in onNetworkEventDetail both arrive
        // here as the message object.
        NetworkPacket packet = (NetworkPacket) msg.obj;
        if (packet.serverCode == 0 && packet.errorCode == 0)
        {
            if (owner.queryMode == 0)
            {
                CustomListManagement.sysGsn = owner.groupName;
                owner.groupManager.updateGsn(owner.groupName);
                owner.groupManager.loadStockNames(owner.currentGroup);
                owner.page.sendRequestWithCode(owner.systemMessage.getMessage("ADD_CUSTOMER_COMPLETE"), 0);

                CustomListGroup customListGroup = owner.groupManager.getItem(owner.currentGroup);
                boolean syncing = false;
                if (customListGroup != null && customListGroup.isSecurities())
                {
                    for (int i = 0; i < owner.products.length; i++)
                    {
                        if (true == owner.checked[i])
                        {
                            if (owner.products != null && owner.products[i] != null)
                                owner.utils.putCustomValue(customListGroup, owner.products[i].code, owner.products[i].marketType);
                        }
                    }
                    // pendingAdd is raised before syncing and lowered again if syncCustomList
                    // returns false. When it returns true the page was passed as listener, and
                    // onItemChanged later finishes the page and clears the flag.
                    owner.pendingAdd = true;
                    if (!(syncing = ((DratetoActivity) owner.page.getActivity()).syncCustomList(0, owner.currentGroup, owner)))
                    {
                        owner.pendingAdd = false;
                    }
                }
                if (!syncing)
                {
                    owner.page.onComplete(9, owner.listener);
                }
            }
            else
            {
                owner.products = packet.stocks;
                if (owner.products != null)
                {
                    if (owner.products.length > 0)
                    {
                        // A fresh all-false array sized to the results; refreshSelection then
                        // ticks codes already in the current group, e.g. group [A] and results
                        // [A,B] give [true,false]. Empty results leave checked unset.
                        owner.checked = new boolean[owner.products.length];
                        owner.refreshSelection(false);
                    }
                    owner.recreateConnections();
                    owner.page.disconnect();
                    owner.page.sendRequestWithCode(owner.systemMessage.getMessage("SEARCH_PRODUCT_COUNT",
                                                                   Integer.toString(owner.products.length)),
                                      1);
                }
                else
                {
                    owner.page.showMessage(3, owner.systemMessage.getMessage("NO_MATCH_DATA"));
                }
            }
        }
        else
        {
            if (owner.queryMode == 0)
            {
                // Undoes the adds and removals that submitAdd applied to the local group before
                // the request, since the server did not accept them.
                owner.groupManager.getItem(owner.currentGroup).rollback();
            }
            DialogHelper.showMessage(owner.page.getActivity(), packet.errorText);
        }
    }
}
