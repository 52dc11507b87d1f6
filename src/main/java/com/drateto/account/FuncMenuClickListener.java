/*
 * Opens the price-type menu for the first leg. It picks labels and codes from the page by mode and
 * range flag, the same way the second-leg menu does, and shows them in a dialog.
 * FuncMenuItemListener then applies the chosen code.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.view.View;

import com.drateto.securities.utility.TPParameters;

class FuncMenuClickListener implements View.OnClickListener {
    final FuturesStopOrder page;

    FuncMenuClickListener(final FuturesStopOrder parent) {
        page = parent;
    }

    @Override
    public void onClick(final View v) {
        String[] priceTypes = null;
        int[] priceCodes = null;

        // The labels and codes must match in length: 3, 2, 2 or 1 entries. Mode 1 or 3 leaves out
        // code 0. For example, with the flag off and mode 2, the rows map to codes 0 and 1.
        if (TPParameters.getInstance().isNpriceflag()) {
            if (page.mode != 1 && page.mode != 3) {
                priceTypes = page.priceTypesWithRange;
                priceCodes = new int[] {
                    0, 1, 2,
                };
            } else {
                priceTypes = page.priceTypesMarketRange;
                priceCodes = new int[] {
                    1, 2,
                };
            }
        } else if (page.mode != 1 && page.mode != 3) {
            priceTypes = page.priceTypesLimitMarket;
            priceCodes = new int[] {
                0, 1,
            };
        } else {
            priceTypes = page.marketPriceTypes;
            priceCodes = new int[] {
                1,
            };
        }

        final int[] finalCodes = priceCodes;
        new AlertDialog.Builder(page.host.getActivity())
            .setTitle(page.accInfo.getMessage("MSG_FUNC"))
            .setItems(priceTypes, new FuncMenuItemListener(this, finalCodes))
            .show();
    }
}
