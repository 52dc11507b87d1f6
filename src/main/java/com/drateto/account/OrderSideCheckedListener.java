/*
 * Updates the order form when the buy or sell side changes: background color, currency setup, the
 * shared currentMarket, and, for marketType 3, the price mode and whether the market currency
 * spinner can be used.
 */
package com.drateto.account;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateto.resources.ViewIds;
import com.drateto.securities.utility.TPParameters;

class OrderSideCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final OrderGoView goView;

    OrderSideCheckedListener(OrderGoView orderGoView) {
        this.goView = orderGoView;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        String currency;
        // A checked ID that matches neither RB_BUY nor RB_SELL changes nothing.
        if (checkedId == ViewIds.RB_BUY) {
            this.goView.rootView.setBackgroundColor(-72989);
            // On buy, currency setup is enabled only if its button exists; fixedCurrency is set
            // before the saved settings are restored.
            if (this.goView.currencySetupButton != null) {
                this.goView.currencySetupButton.setEnabled(true);
                this.goView.fixedCurrency = true;
                this.goView.restoreCurrencySettings();
            }
            // For marketType 3 with an item loaded, buy switches the price mode on and
            // re-estimates the amount at the end.
            if (this.goView.marketType == 3 && this.goView.goItemInfo != null) {
                this.goView.setPriceMode(true);
                // If the name of the currency on the current pager page contains this character,
                // the spinner is fixed at index 0. Otherwise the user can choose.
                if (this.goView.currencyNames[this.goView.currencyPager.getPage()].contains("台")) {
                    this.goView.marketCurrencySpinner.setSelection(0);
                    this.goView.marketCurrencySpinner.setEnabled(false);
                } else {
                    this.goView.marketCurrencySpinner.setEnabled(true);
                }
                this.goView.updateEstimatedAmount();
            }
        } else if (checkedId == ViewIds.RB_SELL) {
            this.goView.rootView.setBackgroundColor(-1835054);
            // The exchange spinner position indexes the mark and markCurr arrays, so they must
            // line up with its items.
            int selectedItemPosition = this.goView.exchangeSpinner.getSelectedItemPosition();
            if (this.goView.tpParams.getMarkCurr() != null) {
                String[] markCurrencies = TPParameters.getInstance().getMarkCurr();
                String[] markets = TPParameters.getInstance().getMark();
                // A non-empty first entry in storedData takes priority over the spinner's market;
                // a null or empty one falls back to the spinner.
                if (this.goView.storedData == null || this.goView.storedData[0].equals("")) {
                    OrderGoView.currentMarket = markets[selectedItemPosition];
                } else {
                    OrderGoView.currentMarket = this.goView.storedData[0];
                }
                // The currency label always comes from the spinner position, even when the market
                // came from storedData.
                currency = markCurrencies[selectedItemPosition];
            } else {
                currency = "--";
            }
            // This uses the same condition as the exchange listener: labels are reset only when
            // TcurrShow is set and marketType is not 2 or 3, and on sell the currency setup button
            // is then disabled.
            if (!(this.goView.tpParams.getTcurrShow() == null || this.goView.marketType == 2 || this.goView.marketType == 3)) {
                ((TextView) this.goView.rootView.findViewById(ViewIds.TV_CURR1)).setText(currency);
                ((TextView) this.goView.rootView.findViewById(ViewIds.TV_CURR2)).setText("--");
                ((TextView) this.goView.rootView.findViewById(ViewIds.TV_CURR3)).setText("--");
                this.goView.currencySetupButton.setEnabled(false);
            }
            // On sell, marketType 3 turns the price mode off and fixes the market currency spinner
            // at index 0.
            if (this.goView.marketType == 3 && this.goView.goItemInfo != null) {
                this.goView.setPriceMode(false);
                this.goView.marketCurrencySpinner.setSelection(0);
                this.goView.marketCurrencySpinner.setEnabled(false);
            }
        }
    }
}
