/*
 * Runnable that shows the error text of a save reply packet in a message dialog on the detail
 * page's activity.
 */
package com.drateto.finance.SubscriptionPrefecture;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.object.NetworkPacket;

class AlertSaveNoticeTask implements Runnable
{
    final SubscriptionDetailPage parent;
    final NetworkPacket item;

    AlertSaveNoticeTask(SubscriptionDetailPage parent, NetworkPacket item)
    {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void run()
    {
        // errorText is read at run time from the packet passed to the constructor.
        DialogHelper.showMessage(this.parent.pageHost.getActivity(), this.item.errorText);
    }
}
