/*
 * Switches a ButtonList between the ELIST and PLIST catalogs when a toggle button is chosen: index
 * 0 selects ELIST, and any other index selects PLIST. Both the static ButtonList.listMode and the
 * instance's pendingListMode get the new key. CatalogStore is then pointed at that key, loading is
 * set and the GETFILE command runs.
 */
package com.drateto.finance;

import com.drateto.finance.widget.compoundbutton.CheckedButtonListener;
import com.drateto.finance.widget.compoundbutton.ToggleButtonGroup;
import com.drateto.securities.object.CatalogStore;

class ToggleListSwitchListener implements CheckedButtonListener {

    final ButtonList list;

    ToggleListSwitchListener(ButtonList list){
        this.list = list;
    }

    public void onCheckedButtonChanged(ToggleButtonGroup group, int checkedId, int index) {
        if (index == 0) {
            ButtonList.listMode = "ELIST";
            this.list.pendingListMode = ButtonList.listMode;
        } else {
            ButtonList.listMode = "PLIST";
            this.list.pendingListMode = ButtonList.listMode;
        }
        // listMode is static, so the new key is shared by every ButtonList, not only this one.
        CatalogStore.getInstance().setCurrentKey(ButtonList.listMode);
        this.list.loading = true;
        this.list.runCommand(ButtonList.Command.GETFILE);
    }
}
