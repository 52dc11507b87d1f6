/*
 * On click, finds the child TextView with id 900002 and passes its text, together with isFirst, to
 * ProductPriceView.placeSellOrder.
 */
package com.drateto.view;

import android.view.View;
import android.widget.TextView;

class ValueClickListener implements android.view.View.OnClickListener {
    ValueClickListener(ProductPriceView productpriceview, boolean isFirst)
    {
        owner = productpriceview;
        this.isFirst = isFirst;
    }    @Override
    public void onClick(View view)
    {
        // The clicked view must contain that child, because the cast result is used directly.
        TextView textview = (TextView)view.findViewById(900002);
        owner.placeSellOrder(textview.getText().toString(), isFirst);
    }

    final ProductPriceView owner;
    final boolean isFirst;
}
