/*
 * Handler that opens the map chosen by index: it sets reuseView from mapClasses, then builds and
 * refreshes a BranchMapPage in tabs when trading is off, or a BranchMapView in secTabs when it is
 * on.
 */
package com.drateto.finance.secarea;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.object.AppInfo;

class ItemSelectHandler extends Handler {
    final BranchMapButton parent;

    ItemSelectHandler(BranchMapButton branchMapButton) {
        this.parent = branchMapButton;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        // msg.obj must be an Integer within the map arrays; null or another type throws here.
        int index = ((Integer) msg.obj).intValue();
        if (this.parent.mapClasses[index].equals("Y")) {
            this.parent.reuseView = true;
        } else {
            this.parent.reuseView = false;
        }
        if (!AppInfo.tradeEnabled) {
            this.parent.tabs = new BranchMapPage(this.parent.host, this.parent.mapNames[index], this.parent.mapCodes[index], this.parent.reuseView, this.parent);
            this.parent.tabs.refresh();
            return;
        }
        this.parent.secTabs = new BranchMapView(this.parent.host, this.parent.mapNames[index], this.parent.mapCodes[index], this.parent.reuseView, this.parent);
        this.parent.secTabs.refresh();
    }
}
