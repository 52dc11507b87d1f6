/*
 * Copies a tapped quote's number and numerator into the order form's price fields, unless no quote
 * is shown or a market-type price is chosen. Unlike the buy and sell price listeners, it never
 * changes the order side. It also copies an empty numerator as it is rather than writing "0".
 */
package com.drateto.account;

import android.view.View;
import android.widget.EditText;

import com.drateto.finance.widget.view.FuturesNumberView;
import com.drateto.resources.ViewIds;

/**
 * 報價點擊監聽器
 * 
 * 功能：點擊報價欄位時將價格帶入價格輸入框
 */
class MarketPriceClickListener implements View.OnClickListener {
    /** 父容器引用 */
    final OverseasOrderPage orderPanel;

    /**
     * 建構子
     * @param orderPanel 父容器參考
     */
    MarketPriceClickListener(OverseasOrderPage orderPanel) {
        this.orderPanel = orderPanel;
    }

    /**
     * 處理報價點擊事件
     * 
     * @param v 被點擊的報價欄位（FuturesNumberView）
     */
    @Override
    public void onClick(View v) {
        // 1. 取得報價欄位顯示的文字
        String price = ((FuturesNumberView) v).getText().toString();

        // 2. 檢查價格顯示是否有效
        if (!price.equals("") && !price.equals("--")) {
            // 3. 檢查當前選擇的委託類別
            String priceTypeStr = orderPanel.priceTypeSpinner.getSelectedItem().toString();
            
            // 4. 委託類別為市價或停損市價時不帶入價格
            if (priceTypeStr.equals("市價") ||
                priceTypeStr.equals("停損市價"))
            {
                // Returning here leaves both price fields holding whatever was typed before.
                return;
            }
            
            // 5. 將整數部分填入價格輸入框
            ((EditText) orderPanel.orderLayout.findViewById(ViewIds.ET_PRICE))
                    .setText(((FuturesNumberView) v).getNumberString());
            
            // 6. 將分子部分填入分子輸入框
            ((EditText) orderPanel.orderLayout.findViewById(ViewIds.ET_PRICE_M))
                    .setText(((FuturesNumberView) v).getNumeratorString());
        }
    }
}
