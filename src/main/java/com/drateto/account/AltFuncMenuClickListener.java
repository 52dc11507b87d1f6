/*
 * Opens the price-type menu for the second leg of the order form. On a tap it picks a label array
 * from the page and a matching array of price codes, then shows them in a dialog.
 * AltFuncMenuItemListener turns the chosen row back into a code.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.view.View;

import com.drateto.securities.utility.TPParameters;

class AltFuncMenuClickListener implements View.OnClickListener {
    final FuturesStopOrder page;

    AltFuncMenuClickListener(final FuturesStopOrder frg) {
        page = frg;
    }

    @Override
    public void onClick(final View v) {
        String[] priceLabels = null;
        int[] priceCodes = null;

        // Each code array must line up with the label array beside it: row i of the dialog maps to
        // codes[i]. Modes 1 and 3 drop code 0, and the range flag adds code 2. For example, with
        // the flag on and mode 3, the second row maps to code 2.
        if (TPParameters.getInstance().isNpriceflag()) {
            if (page.mode != 1 && page.mode != 3) {
                priceLabels = page.priceTypesWithRange;
                priceCodes = new int[] {
                    0, 1, 2,
                };
            } else {
                priceLabels = page.priceTypesMarketRange;
                priceCodes = new int[] {
                    1, 2,
                };
            }
        } else if (page.mode != 1 && page.mode != 3) {
            priceLabels = page.priceTypesLimitMarket;
            priceCodes = new int[] {
                0, 1,
            };
        } else {
            priceLabels = page.marketPriceTypes;
            priceCodes = new int[] {
                1,
            };
        }

        new AlertDialog.Builder(page.host.getActivity())
            .setTitle(page.accInfo.getMessage("MSG_FUNC"))
            .setItems(priceLabels, new AltFuncMenuItemListener(this, priceCodes))
            .show();
    }
}
