/*
 * Reacts to a new exchange choice by updating the shared market state, the currency labels, and
 * the AON and GTC controls. It then asks the view's UI handler to update. currentMarket and
 * exchangeIndex are static on OrderGoView, so every instance shares them.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drateto.resources.ViewIds;
import com.drateto.securities.utility.TPParameters;

class CurrencySelectListener implements AdapterView.OnItemSelectedListener {
    final OrderGoView goView;

    CurrencySelectListener(OrderGoView orderGoView) {
        this.goView = orderGoView;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        String currency;
        if (this.goView.accInfo.keepsExchangeSelection()) {
            // The index is kept only when the account info asks for the exchange choice to be
            // kept.
            OrderGoView.exchangeIndex = position;
        }
        // The mark and markCurr arrays are indexed by spinner position, so they must line up with
        // the spinner items.
        if (this.goView.tpParams.getMarkCurr() != null) {
            String[] markCurrencies = TPParameters.getInstance().getMarkCurr();
            String[] markets = TPParameters.getInstance().getMark();
            // Switching to another market clears the current order form
            if (!OrderGoView.currentMarket.equals(markets[position]) && !OrderGoView.currentMarket.equals("")) {
                this.goView.clearOrderForm();
            }
            OrderGoView.currentMarket = markets[position];
            currency = markCurrencies[position];
        } else {
            currency = "--";
        }
        // The first currency label shows the market currency, and the other two are reset to "--".
        // This happens only when TcurrShow is set and marketType is neither 2 nor 3; saved
        // currency settings are then applied again.
        if (!(this.goView.tpParams.getTcurrShow() == null || this.goView.marketType == 2 || this.goView.marketType == 3)) {
            ((TextView) this.goView.rootView.findViewById(ViewIds.TV_CURR1)).setText(currency);
            ((TextView) this.goView.rootView.findViewById(ViewIds.TV_CURR2)).setText("--");
            ((TextView) this.goView.rootView.findViewById(ViewIds.TV_CURR3)).setText("--");
            this.goView.restoreCurrencySettings();
        }
        // AON and GTC are shown only when marketType is 4 and aonEnabled is true; every other case
        // hides them.
        if (this.goView.marketType != 4 || !this.goView.aonEnabled) {
            this.goView.setAonLayout(false);
            this.goView.setGtcVisible(false);
        } else {
            this.goView.setAonLayout(true);
            this.goView.setGtcVisible(true);
        }
        // Message 3 is sent last, after the fields it depends on have been updated.
        this.goView.uiHandler.sendEmptyMessage(3);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
