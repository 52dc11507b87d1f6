/*
 * Moves the page back to the previous stock in stockList, wrapping from the first to the last,
 * then shows it, records it and refreshes.
 */
package com.drateto.finance.analysis;

import android.view.View;

class PreviousPageListener implements View.OnClickListener
{
    final AnalysisPage owner;

    PreviousPageListener(AnalysisPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        // Acts only while host.isConnected() is false. With five stocks, index 0 wraps to 4.
        if(!owner.host.isConnected())
        {
            if(owner.stockIndex > 0)
            {
                owner.stockIndex --;
            }
            else
            {
                owner.stockIndex = owner.stockList.length - 1;
            }

            // selectStock gets false as its second argument.
            owner.selectStock(owner.stockList[owner.stockIndex],false);
            owner.getAppInstance().setItem(owner.stockList[owner.stockIndex]);
            owner.refresh();
        }
    }
}
