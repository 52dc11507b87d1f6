/*
 * Reads the text of the tapped price cell and passes it to the owning ProductPriceView as a buy
 * order, with the flag set to true.
 */
package com.drateto.view;

import android.view.View;
import android.widget.TextView;

import com.drateto.finance.widget.view.FuturesNumberView;

class FuturesTextClickListener implements android.view.View.OnClickListener {
    FuturesTextClickListener(ProductPriceView productpriceview)
    {
        owner = productpriceview;
    }    @Override
    public void onClick(View view)
    {
        // In futures mode the cell must be a FuturesNumberView, otherwise a TextView; any other
        // view type throws ClassCastException.
        if(owner.futuresMode)
        {
            FuturesNumberView futuresnumberview = (FuturesNumberView)view;
            owner.placeBuyOrder(futuresnumberview.getText().toString(), true);
        } else
        {
            TextView textview = (TextView)view;
            owner.placeBuyOrder(textview.getText().toString(), true);
        }
    }

    final ProductPriceView owner;
}
