/*
 * On click, moves the price in the edit box one tick up toward the cap held in quote.peRatio.
 * Empty text, the markers #1, #3, #5 and #9, and a quote without peRatio all leave the field
 * unchanged. Below the cap, the price is stepped with ParamBuilder.tickUp and clamped to the cap.
 * At or above the cap, the field is set to the cap. If the cap is 10.0 and tickUp returns 10.03,
 * the field shows 10.0.
 */
package com.drateto.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.securities.object.TickInfo;
import com.drateto.securities.utility.ParamBuilder;

class PriceRoundDownListener implements android.view.View.OnClickListener {
    PriceRoundDownListener(AccountsDetailPage accountsdetailpage, EditText edittext, StockInfo stockinfo) {
        owner = accountsdetailpage;
        editText = edittext;
        quote = stockinfo;
    }

    final AccountsDetailPage owner;
    final EditText editText;
    final StockInfo quote;
    @Override
    public void onClick(View view) {
        String text = editText.getText().toString();
        if(!TextUtils.isEmpty(text) && !text.equals("#1") && !text.equals("#3") && !text.equals("#5") && !text.equals("#9"))
        {
            // The tick is looked up from the market type, the market type joined with the
            // exchange, and the current price text.
            TickInfo tickinfo = ParamBuilder.getTickInfo(quote.marketType, quote.marketType + quote.exchange, text);
            if(!TextUtils.isEmpty(quote.peRatio))
            {
                double limit = Double.parseDouble(quote.peRatio);
                // Text that is not a number makes parseDouble throw NumberFormatException.
                double price = Double.parseDouble(text);
                if(price < limit)
                {
                    double stepped = Double.parseDouble(ParamBuilder.tickUp(text, tickinfo.tick));
                    if(stepped > limit)
                        stepped = limit;
                    editText.setText(String.valueOf(stepped));
                } else
                if(price >= limit)
                    editText.setText(String.valueOf(limit));
            }
        }
    }
}
