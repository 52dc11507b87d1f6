/*
 * Click listener that turns a clicked button's function code into funType and linkCode, then
 * refreshes the SecAreaButton.
 */
package com.drateto.finance.secarea;

import android.view.View;

class ItemButtonClickListener implements View.OnClickListener {
    final SecAreaButton button;

    ItemButtonClickListener(SecAreaButton button) {
        this.button = button;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int index = v.getId();
        // Function codes have the form "type" or "type_link"
        String[] temp = this.button.funCodes[index].split("_");
        // Example: "A_B" gives funType "A" and linkCode "B"; "A" alone keeps the previous
        // linkCode.
        if (temp.length > 1) {
            this.button.linkCode = temp[1];
        }
        this.button.funType = temp[0];
        this.button.onRefresh();
    }
}
