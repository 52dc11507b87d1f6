package com.drateto.view;

import android.view.View;
import android.widget.TextView;

class TextClickListener implements android.view.View.OnClickListener {
    TextClickListener(ProductPriceView productpriceview, boolean flag1)
    {
        owner = productpriceview;
        flag = flag1;
    }    @Override
    public void onClick(View view)
    {
        TextView textview = (TextView)view.findViewById(900001);
        owner.placeBuyOrder(textview.getText().toString(), flag);
    }

    final ProductPriceView owner;
    final boolean flag;
}
