/*
 * On click, finds the child TextView with id 900001 and passes its text, together with isFirst, to
 * ProductPriceView.placeBuyOrder.
 */
package com.drateto.view;

import android.view.View;
import android.widget.TextView;

class TextClickListener implements android.view.View.OnClickListener {
    TextClickListener(ProductPriceView productpriceview, boolean isFirst)
    {
        owner = productpriceview;
        this.isFirst = isFirst;
    }    @Override
    public void onClick(View view)
    {
        // The clicked view must contain that child, because the cast result is used directly.
        TextView textview = (TextView)view.findViewById(900001);
        owner.placeBuyOrder(textview.getText().toString(), isFirst);
    }

    final ProductPriceView owner;
    final boolean isFirst;
}
