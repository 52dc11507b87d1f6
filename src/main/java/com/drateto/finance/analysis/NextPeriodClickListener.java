/*
 * Moves the page to the next stock in stockList, but only while the host is not connected. The
 * choice is stored on the app instance, and the page is then refreshed.
 */
package com.drateto.finance.analysis;

import android.view.View;

class NextPeriodClickListener implements View.OnClickListener
{
    final AnalysisPage page;

    NextPeriodClickListener(AnalysisPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v)
    {
        if (!page.host.isConnected())
        {
            // Wraps from the last stock to the first; for example, with 3 stocks, index 2 goes to
            // 0.
            if (page.stockIndex < page.stockList.length - 1)
            {
                page.stockIndex++;
            }
            else
            {
                page.stockIndex = 0;
            }
            page.selectStock(page.stockList[page.stockIndex], false);
            page.getAppInstance().setItem(page.stockList[page.stockIndex]);
            page.refresh();
        }
    }
}
