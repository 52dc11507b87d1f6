/*
 * Advances the detail view to the next product when the host is not connected, wrapping to the
 * first one after the last. With no extra set it steps through the owner's prodNames and
 * confrontIDs arrays. With extra set, extra is parsed as a row number into a comma-separated table
 * read from the settings store, and that row's translated names and raw codes are used instead. It
 * then clears the suffix and refreshes the owner.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.view.View;

class OptionCycleClickListener implements View.OnClickListener {
    final ProductDetailView owner;

    OptionCycleClickListener(ProductDetailView detailView) {
        this.owner = detailView;
    }

    @Override
    public void onClick(View view) {
        if (!this.owner.host.isConnected()) {
            String[] rows = (String[]) MiddleController.settings.getItem("04_Code_New");
            String[][] translated = new String[rows.length][];
            String[][] codes = new String[rows.length][];
            // Each row is split twice so that translated[i] and codes[i] stay aligned by position,
            // letting one defaultIndex pick both a name and its matching code.
            for (int i = 0; i < rows.length; i++) {
                translated[i] = this.owner.translateNames(rows[i].split(","));
                codes[i] = rows[i].split(",");
            }
            if (this.owner.extra != null) {
                if (this.owner.defaultIndex < translated[Integer.parseInt(this.owner.extra)].length - 1) {
                    this.owner.defaultIndex++;
                } else {
                    this.owner.defaultIndex = 0;
                }
            } else if (this.owner.defaultIndex < this.owner.prodNames.length - 1) {
                this.owner.defaultIndex++;
            } else {
                this.owner.defaultIndex = 0;
            }
            if (this.owner.extra == null) {
                this.owner.productCode = this.owner.prodNames[this.owner.defaultIndex];
                this.owner.marketCode = this.owner.confrontIDs[this.owner.defaultIndex];
            } else {
                this.owner.productCode = translated[Integer.parseInt(this.owner.extra)][this.owner.defaultIndex];
                this.owner.marketCode = codes[Integer.parseInt(this.owner.extra)][this.owner.defaultIndex];
            }
            // Clearing the suffix drops any value set earlier, such as by the month dialog, before
            // the refresh.
            this.owner.suffix = "";
            this.owner.refresh();
        }
    }
}
