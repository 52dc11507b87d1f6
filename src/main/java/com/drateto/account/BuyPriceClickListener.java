/*
 * Copies a tapped quote into the order form's price fields and, in touch-trading mode, also
 * switches the order side. The clicked view must be a FuturesNumberView. Its number string goes to
 * ET_PRICE and its numerator to ET_PRICE_M. A side change writes orderPanel.bsFlag, recolours the
 * futures or options side labels and repaints the form background. SellPriceClickListener does the
 * same with the two click modes swapped.
 */
package com.drateto.account;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.drateto.finance.widget.view.FuturesNumberView;
import com.drateto.resources.ViewIds;

// 買價觸控按鈕監聽器
class BuyPriceClickListener implements View.OnClickListener {
    /** 父容器引用 */
    final OverseasOrderPage orderPanel;

    /**
     * 建構子
     */
    BuyPriceClickListener(OverseasOrderPage orderPanel) {
        this.orderPanel = orderPanel;
    }

    @Override
    public void onClick(View v) {
        String price = ((FuturesNumberView) v).getText().toString();
        // Empty text or the placeholder "--" means no quote is shown, so nothing is copied and the
        // side is left alone.
        if (!price.equals("") && !price.equals("--")) {
            // 若委託類別選擇"市價"或"停損市價"則不帶入價格
            String priceTypeStr = orderPanel.priceTypeSpinner.getSelectedItem().toString();
            if (priceTypeStr.equals("市價") ||
                priceTypeStr.equals("停損市價"))
            {
                // 不帶入價格
            } else {
                // Side switching needs all three of these: touch trading enabled on the page,
                // touchSession.isEnabled(2) true, and a click mode other than 1. Otherwise only
                // the price is copied.
                if (orderPanel.touchEnabled && orderPanel.touchSession.isEnabled(2)
                        && orderPanel.touchSession.getClickMode() != 1)
                {
                    // Click mode 2 takes this quote's own side (buy), and mode 3 takes the
                    // opposite side (sell). Any other mode changes nothing.
                    if (orderPanel.touchSession.getClickMode() == 2)
                    {
                        // 設定為買進(紅色)
                        orderPanel.bsFlag = "B";
                        // Only the label set that matches currentOrderType is recoloured. The
                        // background is repainted even when the type matches neither name.
                        if (orderPanel.currentOrderType.equals(orderPanel.futuresTypeName)) {
                            orderPanel.bsTextView.setText("買進");
                            orderPanel.bsTextView.setTextColor(0xffff0000);
                            orderPanel.dateTextView.setTextColor(Color.RED);
                        } else if (orderPanel.currentOrderType.equals(orderPanel.optionsTypeName)) {
                            orderPanel.optionBsView.setText("買進");
                            orderPanel.optionBsView.setTextColor(0xffff0000);
                            orderPanel.optionDateView.setTextColor(Color.RED);
                        }
                        orderPanel.orderLayout.setBackgroundColor(0xfffee2e3);
                    } else if (orderPanel.touchSession.getClickMode() == 3)
                    {
                        // 設定為賣出(綠色)
                        orderPanel.bsFlag = "S";
                        if (orderPanel.currentOrderType.equals(orderPanel.futuresTypeName)) {
                            orderPanel.bsTextView.setText("賣出");
                            orderPanel.bsTextView.setTextColor(0xff00ff00);
                            orderPanel.dateTextView.setTextColor(Color.GREEN);
                        } else if (orderPanel.currentOrderType.equals(orderPanel.optionsTypeName)) {
                            orderPanel.optionBsView.setText("賣出");
                            orderPanel.optionBsView.setTextColor(0xff00ff00);
                            orderPanel.optionDateView.setTextColor(Color.GREEN);
                        }
                        orderPanel.orderLayout.setBackgroundColor(0xffe3ffd2);
                    }
                }

                ((EditText) orderPanel.orderLayout.findViewById(ViewIds.ET_PRICE))
                        .setText(((FuturesNumberView) v).getNumberString());

                // An empty numerator is written as "0", so the fraction field is never blank after
                // a tap. MarketPriceClickListener copies it as it is instead.
                String numerator = ((FuturesNumberView) v).getNumeratorString().equals("") ? "0" : ((FuturesNumberView) v).getNumeratorString();
                ((EditText) orderPanel.orderLayout.findViewById(ViewIds.ET_PRICE_M))
                        .setText(numerator);
            }
    
        }
    }
}
