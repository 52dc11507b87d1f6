/*
 * Reacts to the buy/sell radio group on the order page. It recolors the page background, keeps the
 * matching radio button checked, and shows, refreshes or hides the first-sell box. Then, for some
 * product ids, it resets the price field before refreshing the estimate. It holds nothing but the
 * owner reference and works through that page's fields and views.
 */
package com.drateto.account;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drateto.resources.ViewIds;

class BuySellCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final StockOrderPage owner;

    BuySellCheckedListener(StockOrderPage owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int buyOrSell) {
        // The checked id is compared against view ids. The value -1 is what RadioGroup passes when
        // its selection is cleared; the last branch handles it by unchecking both buttons.
        if (buyOrSell == ViewIds.RB_BUY) {
            owner.rootView.setBackgroundColor(0xfffee2e3);
            ((RadioButton) owner.rootView.findViewById(ViewIds.RB_BUY)).setChecked(true);
            owner.setFirstSellVisible(false);
        } else if (buyOrSell == ViewIds.RB_SELL) {
            // Sell uses a different background when the product id at index 1 is "PLS". Unlike buy
            // and clear, which hide the first-sell box, the sell branch refreshes it.
            if (owner.mobileInfo.getProdId(1)
                    .equals("PLS")) {
                owner.rootView.setBackgroundColor(0xff6ad2ff);
            } else {
                owner.rootView.setBackgroundColor(0xffe3ffd2);
            }
            ((RadioButton) owner.rootView.findViewById(ViewIds.RB_SELL)).setChecked(true);
            owner.updateFirstSellBox();
        } else if (buyOrSell == -1) {
            ((RadioButton) owner.rootView.findViewById(ViewIds.RB_BUY)).setChecked(false);
            ((RadioButton) owner.rootView.findViewById(ViewIds.RB_SELL)).setChecked(false);
            owner.rootView.setBackgroundColor(0xffffffff);
            owner.setFirstSellVisible(false);
        }
        // The price field is looked up once here, but the branches below look it up again by the
        // same id. Both refer to the same view.
        EditText priceEdittext = (EditText) owner.rootView.findViewById(ViewIds.ET_Price);
        // For product "GCSC", a price field holding the "漲停價" or "跌停價" text is replaced by a real
        // price and unlocked. Switching side therefore does not leave that label in the field.
        if (owner.mobileInfo.getProdId(1)
                .equals("GCSC")) {
            if (priceEdittext.getText()
                    .toString()
                    .equals("漲停價") || priceEdittext.getText()
                    .toString()
                    .equals("跌停價")) {
                // Margin orders format the price with marginInfo. Other orders read stock.price
                // directly when stock is loaded, otherwise the price is cleared.
                if (owner.isMargin) {
                    if (owner.stock != null) {
                        ((EditText) owner.rootView.findViewById(ViewIds.ET_Price)).setText(com.drateto.securities.object.AccountFormBuilder.selectValue(
                                owner.stock.bidPrice, owner.stock.peRatio, owner.stock.pbRatio,
                                owner.stock.change,
                                owner.marginInfo));
                    } else {
                        ((EditText) owner.rootView.findViewById(ViewIds.ET_Price)).setText("");
                    }
                } else if (owner.stock != null) {
                    ((EditText) owner.rootView.findViewById(ViewIds.ET_Price)).setText(owner.stock.bidPrice);
                } else {
                    ((EditText) owner.rootView.findViewById(ViewIds.ET_Price)).setText("");
                }
                // Enabling the field, turning the text black and tagging it "M1" puts it back into
                // the ordinary editable state. The other listeners set the same state when they
                // load a price.
                owner.rootView.findViewById(ViewIds.ET_Price)
                        .setEnabled(true);
                ((EditText) owner.rootView.findViewById(ViewIds.ET_Price)).setTextColor(Color.BLACK);
                owner.rootView.findViewById(ViewIds.ET_Price)
                        .setTag(
                                "M1");
            }
        }
        // For product "TCS", any price other than the "定價" text is cleared, enabled and untagged
        // on every side change. The "定價" text itself is left as it is.
        if (owner.mobileInfo.getProdId(1)
                .equals("TCS")) {
            if (!priceEdittext.getText()
                    .toString()
                    .equals("定價")) {
                priceEdittext.setEnabled(true);
                priceEdittext.setText("");
                priceEdittext.setTag(null);
            }
        }
        // The estimate is recomputed last so that it sees the final side and price values set
        // above.
        owner.updateEstimateView();
    }

}
