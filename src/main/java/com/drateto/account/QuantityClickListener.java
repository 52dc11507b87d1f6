/*
 * Raises the trigger price by one step per click, either as an integer part plus a separate
 * fraction part or as one decimal value. In minor price mode the step goes into
 * triggerPriceMinorEdit and carries into triggerPriceEdit when it reaches productInfo.denominator.
 * Otherwise quoteHelper.calculateSum adds productInfo.tickSize to the whole value. In both modes
 * an empty trigger price is set to "1" instead of being stepped.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.dialog.ValueFormatter;

/**
 * 數值遞增按鈕點擊監聽器
 * 
 * 功能：遞增觸發價格（含小數部分）
 */
class QuantityClickListener implements View.OnClickListener {
    /** 父容器引用 */
    final OverseasOrderPage orderPanel;

    /**
     * 建構子
     */
    QuantityClickListener(OverseasOrderPage orderPanel) {
        this.orderPanel = orderPanel;
    }

    @Override
    public void onClick(View v) {
        // 小數模式處理
        if (orderPanel.minorPriceMode) {
            // 檢查觸發價格輸入框是否有內容
            if (orderPanel.triggerPriceEdit.getText() != null) {
                if (orderPanel.triggerPriceEdit.getText().toString().trim().equals(""))
                    orderPanel.triggerPriceEdit.setText("1");
                else {
                    if (orderPanel.triggerPriceMinorEdit.getText().toString().equals(""))
                        orderPanel.triggerPriceMinorEdit.setText("0");
                    // 取得小數部分數值
                    String minorText = orderPanel.triggerPriceMinorEdit.getText().toString();
                    // A negative parsed fraction leaves newMinor empty, and that empty string is
                    // what gets formatted below.
                    long minorValue = orderPanel.quoteHelper.parseScaledLong(minorText);
                    String newMinor = "";
                    // The display scale starts at 2 and widens for smaller ticks: a parsed tick
                    // below 10 gives scale 4, and one below 100 gives scale 3.
                    int scale = 2;
                    if (minorValue >= 0) // 數值有效
                    {
                        if (orderPanel.productInfo.tickSize != null) {
                            long tick = orderPanel.quoteHelper.parseScaledLong(orderPanel.productInfo.tickSize);
                            if (tick < 10)
                                scale = 4;
                            else if (tick < 100)
                                scale = 3;
                            // Carry case: a parsed fraction of 30 plus a tick of 2 against a
                            // denominator of 32 reaches 32. The fraction resets to "0" and the
                            // integer part goes from "105" to "106".
                            if ((minorValue + tick) >= orderPanel.quoteHelper.parseScaledLong(orderPanel.productInfo.denominator)) {
                                // 捨棄小數點並將整數加一.
                                String s = orderPanel.triggerPriceEdit.getText().toString().trim();
                                // Any decimal part of the integer field is dropped before
                                // parseInt. parseInt throws NumberFormatException if what remains
                                // is not an integer.
                                if (s.indexOf(".") > -1)
                                    orderPanel.triggerPriceEdit.setText(s.substring(0, s.indexOf(".")));
                                int intPart = Integer.parseInt(orderPanel.triggerPriceEdit.getText().toString().trim());
                                intPart++;
                                newMinor = "0";
                                // 將新值設置回觸發價格輸入框
                                orderPanel.triggerPriceEdit.setText(String.valueOf(intPart));
                            } else
                                newMinor = orderPanel.quoteHelper.formatScaledLong(minorValue + tick);
                        } else {
                            // Without a tickSize, 1 is added to the parsed value and written with
                            // String.valueOf rather than formatScaledLong.
                            long nextValue = minorValue + 1;
                            newMinor = String.valueOf(nextValue);
                        }
                    }
                    String formatted = orderPanel.quoteHelper.formatFloatScale(scale, newMinor);
                    // A result with only zeros after the point loses them, so "3.00" shows as "3".
                    if (formatted.matches("^\\d+\\.[0]+$"))
                        formatted = formatted.substring(0, formatted.indexOf("."));
                    orderPanel.triggerPriceMinorEdit.setText(formatted);
                }
            }
        } else {
            // 非小數模式處理
            if (orderPanel.triggerPriceEdit.getText() != null) {
                // 若觸發價格輸入框為空則設為1
                if (orderPanel.triggerPriceEdit.getText().toString().trim().equals(""))
                    orderPanel.triggerPriceEdit.setText("1");
                else {
                    // 否則遞增數值
                    String num = orderPanel.triggerPriceEdit.getText().toString();
                    // With no productInfo, the text is written back unchanged.
                    if (orderPanel.productInfo != null)
                        num = orderPanel.quoteHelper.calculateSum("+", num, orderPanel.productInfo.tickSize);
                    // Only a result that contains "." and ends in "0", such as "12.50", goes
                    // through stripTrailingZerosAll.
                    if (num != null && num.contains(".") && num.endsWith("0"))
                        num = ValueFormatter.stripTrailingZerosAll(num);
                    // 將新值設置回觸發價格輸入框
                    orderPanel.triggerPriceEdit.setText(num);
                }
            }
        }
    }
}
