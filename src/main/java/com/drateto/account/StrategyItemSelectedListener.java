/*
 * Starts a product data query for the item picked in the spinner this listener is attached to,
 * after showing a progress message and calling setEditable(true).
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;

import com.drateto.finance.phone.network.NetworkHandle;

class StrategyItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final FuturesStopOrder owner;

    StrategyItemSelectedListener(FuturesStopOrder futuresStopOrder) {
        this.owner = futuresStopOrder;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.owner.showProgress("商品資料查詢中,請稍候!");
        this.owner.setEditable(true);
        // Modes 0, 1 and 3 build a stock query for codesByType[mode][position] with the fixed
        // arguments "0D", 0 and 999.
        if (this.owner.mode == 0 || this.owner.mode == 1 || this.owner.mode == 3) {
            this.owner.host.requestDataFull(this.owner, this.owner.queryBuilder.buildStockQuery(this.owner.codesByType[this.owner.mode][position], "0D", 0, 999), "STK", 100000, NetworkHandle.Server.QUERY);
        } else if (this.owner.mode == 0 || this.owner.mode == 1 || this.owner.mode == 3) {
            this.owner.host.requestDataFull(this.owner, this.owner.queryBuilder.buildStockQuery(this.owner.codesByType[this.owner.mode][position], "0D", 0, 999), "STK", 100000, NetworkHandle.Server.QUERY);
        } else {
            // Any other mode appends "OPT" to the same code and builds the request through build
            // instead; both paths send it with label "STK" to NetworkHandle.Server.QUERY.
            this.owner.host.requestDataFull(this.owner, this.owner.queryBuilder.build(this.owner.codesByType[this.owner.mode][position] + "OPT", "00000000000000", "PCOMS\\OPTS", ""), "STK", 100000, NetworkHandle.Server.QUERY);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
