/*
 * Click handler for a row's alarm icon: it opens an AlertSettingPage on that row's StockInfo and
 * refreshes it.
 */
package com.drateto.finance;

import android.view.View;

class AlarmClickListener implements View.OnClickListener {
    final StockRowAdapter adapter;
    final int position;

    AlarmClickListener(StockRowAdapter ad, int p) {
        adapter = ad;
        position = p;
    }

    @Override
    public void onClick(View v) {
        // position holds the 1-based row number from getView, so minus one indexes
        // page.conditions.
        AlertSettingPage setting =
                new AlertSettingPage(adapter.page.host,
                        adapter.page.conditions[this.position - 1],
                        adapter.page,
                        false);
        setting.refresh();
    }
}
