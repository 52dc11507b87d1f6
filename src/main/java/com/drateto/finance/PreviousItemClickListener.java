/*
 * Steps the detail view back to the previous product, wrapping from the first to the last, then
 * refreshes it. It acts only while the host is not connected. With no extra it moves through the
 * owner's prodNames and confrontIDs. With an extra, that value is parsed as an index into the
 * 04_Code_New groups, and the step stays within that group's names and codes.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.view.View;

class PreviousItemClickListener implements View.OnClickListener {
    final ProductDetailView owner;

    PreviousItemClickListener(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!owner.host.isConnected()) {
            String[] group04 = (String[])MiddleController.settings.getItem((Object)"04_Code_New");
            String[][] groupNames = new String[group04.length][];
            String[][] groupCodes = new String[group04.length][];

            // Each 04_Code_New entry is a comma-separated list. Names come from translateNames
            // and codes from the raw split.
            for (int idx = 0; idx < group04.length; idx++) {
                groupNames[idx] = owner.translateNames(group04[idx].split(","));
                groupCodes[idx] = group04[idx].split(",");
            }

            // Wrap-around example: with three products and defaultIndex 0 the index becomes 2;
            // from 2 it becomes 1.
            if (owner.defaultIndex > 0) {
                owner.defaultIndex--;
            } else {
                if (owner.extra != null) {
                    // extra must parse as an int below the length of group04, or parseInt or the
                    // array access throws.
                    owner.defaultIndex = groupNames[Integer.parseInt(owner.extra)].length - 1;
                } else {
                    owner.defaultIndex = owner.prodNames.length - 1;
                }
            }
            if (owner.extra == null) {
                owner.productCode = owner.prodNames[owner.defaultIndex];
                owner.marketCode = owner.confrontIDs[owner.defaultIndex];
            } else {
                owner.productCode = groupNames[Integer.parseInt(owner.extra)][owner.defaultIndex];
                owner.marketCode = groupCodes[Integer.parseInt(owner.extra)][owner.defaultIndex];
            }
            // The suffix is cleared before refresh, so the newly chosen product starts from an
            // empty suffix.
            owner.suffix = "";

            owner.refresh();
        }
    }
}
