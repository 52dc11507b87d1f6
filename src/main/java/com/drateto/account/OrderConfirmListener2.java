/*
 * Handles the order confirm button. It checks keyboard and in-progress state, validates input and
 * builds the order request. It then fills a confirmation dialog view with a summary whose lines
 * depend on the owner's market type, and hands off to showOrderPrompt or checkAndSubmitOrder. The
 * owner's orderInProgress flag keeps a second tap from starting another order. It is set before
 * validation and cleared here only when validation fails. Listeners such as ResetTradeFlagListener
 * and BackKeyResetListener clear it otherwise.
 */
package com.drateto.account;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.math.BigDecimal;
import java.text.DecimalFormat;

class OrderConfirmListener2 implements View.OnClickListener {
    final OrderGoView owner;

    OrderConfirmListener2(OrderGoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) owner.mainActivity.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // While the soft keyboard is active for this view, a tap only hides it and shows message
        // type 7 asking the user to repeat the action; no order is built.
        if (imm.isActive(view)) {
            owner.mainActivity.showMessage(7, "請再次執行動作!\n程式關閉虛擬鍵盤,避免系統錯誤");
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else if (!owner.orderInProgress) {
            // Accounts not found in the owner's account map are refused with the
            // ERROR_SUBBROKERAGE_ORDER_REJECT message.
            if (!owner.isCurrentAccountInMap()) {
                owner.mainActivity.showMessage(7, owner.accInfo.getMessage("ERROR_SUBBROKERAGE_ORDER_REJECT"));
            } else {
                // Set before validation, so a second tap during building reaches the final branch
                // and gets the processing message.
                owner.orderInProgress = true;
                if (!owner.validateOrderInput()) {
                    // Cleared on failed validation, so the user can correct the input and tap
                    // again.
                    owner.orderInProgress = false;
                } else {
                    owner.orderRequest = owner.buildOrderRequest();
                    // Checked again after buildOrderRequest; the dialog is built only if the flag
                    // is still set.
                    if (owner.orderInProgress) {
                        owner.dialogView = LayoutInflater.from(owner.mainActivity.getActivity())
                                .inflate(LayoutIds.accounts_check, null);
                        // For product id CAP, the dialog background is tinted by side, B or S; any
                        // other side keeps the default. The summary text color is also set.
                        if (owner.mobileInfo.getProdId(1).equals("CAP")) {
                            if (owner.orderRequest.getSide().trim().equals("B")) {
                                owner.dialogView.setBackgroundColor(-72989);
                            } else if (owner.orderRequest.getSide().trim().equals("S")) {
                                owner.dialogView.setBackgroundColor(-1835054);
                            }
                            ((TextView) owner.dialogView.findViewById(ViewIds.TV_Data)).setTextColor(-16777216);
                        }
                        // Market type 2 takes the pay currency from the label of whichever of the
                        // two radio buttons is checked. Type 3 takes it from the market currency
                        // spinner. Other types set no pay currency here.
                        if (owner.marketType == 2) {
                            if (((RadioButton) owner.rootView.findViewById(ViewIds.RB_NT)).isChecked()) {
                                owner.orderRequest.setPayCurrency(((RadioButton) owner.rootView.findViewById(ViewIds.RB_NT)).getText().toString());
                            } else if (((RadioButton) owner.rootView.findViewById(ViewIds.RB_MUT)).isChecked()) {
                                owner.orderRequest.setPayCurrency(((RadioButton) owner.rootView.findViewById(ViewIds.RB_MUT)).getText().toString());
                            }
                        } else if (owner.marketType == 3) {
                            String s = owner.marketCurrencySpinner.getSelectedItem().toString();
                            owner.orderRequest.setPayCurrency(s);
                        }
                        // Base summary lines. Types 3 and 6 throw these away and rebuild the whole
                        // text.
                        String order = "帳號：" + owner.orderRequest.getAccountText() + "\n"
                                + "市場：" + owner.exchangeSelected + "\n";
                        // The account-type line appears only when the TP parameters carry a
                        // curracc value.
                        if (owner.tpParams.getCurracc() != null) {
                            order += "專戶別：" + owner.currencySelected + "\n";
                        }
                        // Grouping shows quantities such as 1000 as 1,000 in comma locales. The
                        // quantity is parsed as a double first, so a non-numeric quantity throws
                        // NumberFormatException.
                        DecimalFormat decimalFormat = new DecimalFormat();
                        decimalFormat.setGroupingUsed(true);
                        if (owner.marketType == 2) {
                            order += "商品：" + owner.orderRequest.getStockName() + "\n"
                                    + "買賣：" + owner.orderRequest.getSideText() + "\n"
                                    + "幣別：" + owner.orderRequest.getCurrency() + "\n"
                                    + "價格：" + owner.orderRequest.getPrice() + "\n"
                                    + "數量：" + decimalFormat.format(Double.parseDouble(owner.orderRequest.getQuantity())) + "股";
                        } else if (owner.marketType == 3) {
                            // The price line starts with the price-flag name picked by the
                            // exchange pager's current page index.
                            order = new StringBuffer()
                                    .append("帳號：" + owner.orderRequest.getAccountText() + "\n")
                                    .append("買賣：" + owner.orderRequest.getSideText() + "\n")
                                    .append("市場：" + owner.exchangeSelected + "\n")
                                    .append("股名：" + owner.orderRequest.getStockCode() + " " + owner.orderRequest.getStockName() + "\n")
                                    .append("價格：" + owner.tpParams.getSopriceflagName()[owner.exchangePager.getPage()] + " " + owner.orderRequest.getPrice() + "\n")
                                    .append("股數：" + decimalFormat.format(Double.parseDouble(owner.orderRequest.getQuantity())) + "股\n")
                                    .append("幣別：" + owner.orderRequest.getCurrencyCode() + " " + owner.orderRequest.getCurrency() + "\n")
                                    .toString();
                        } else if (owner.marketType == 5) {
                            order += "代碼：" + owner.orderRequest.getStockCode() + "\n"
                                    + "商品：" + owner.orderRequest.getStockName() + "\n"
                                    + "買賣：" + owner.orderRequest.getSideText() + "\n"
                                    + "價格：" + owner.orderRequest.getPrice() + "\n"
                                    + "股數：" + decimalFormat.format(Double.parseDouble(owner.orderRequest.getQuantity())) + "股";
                        } else if (owner.marketType == 6) {
                            // Type 6 adds a total computed as BigDecimal price times quantity from
                            // the trimmed strings; for example, 12.5 and 200 print as 2500.0 via
                            // toPlainString.
                            order = new StringBuffer()
                                    .append("帳號：" + owner.orderRequest.getAccountText() + "\n")
                                    .append("買賣：" + owner.orderRequest.getSideText() + "\n")
                                    .append("市場：" + owner.exchangeSelected + "\n")
                                    .append("商品：" + owner.orderRequest.getStockCode() + " " + owner.orderRequest.getStockName() + "\n")
                                    .append("價格：" + owner.orderRequest.getPrice() + "\n")
                                    .append("股數：" + decimalFormat.format(Double.parseDouble(owner.orderRequest.getQuantity())) + "股\n")
                                    .append("幣別：" + owner.goItemInfo.currencyName + "\n")
                                    .append("價金：" + new BigDecimal(owner.orderRequest.getPrice().trim())
                                            .multiply(new BigDecimal(owner.orderRequest.getQuantity().trim()))
                                            .toPlainString() + "\n")
                                    .toString();
                        } else {
                            // Default summary for market types without their own layout above.
                            order += "商品：" + owner.orderRequest.getStockName() + "\n"
                                    + "買賣：" + owner.orderRequest.getSideText() + "\n"
                                    + "價格：" + owner.orderRequest.getPrice() + "\n"
                                    + "股數：" + decimalFormat.format(Double.parseDouble(owner.orderRequest.getQuantity())) + "股";
                            // For CAP, a currency line lists each of the three currency labels
                            // that is neither "--" nor empty, numbered by slot; for example, USD
                            // in slot 1 and JPY in slot 3 give "1.USD 3.JPY ".
                            if (owner.mobileInfo.getProdId(1).equals("CAP")) {
                                StringBuffer currencyInfo = new StringBuffer();
                                if (!owner.currency1Text.getText().toString().equals("--") && !owner.currency1Text.getText().toString().equals("")) {
                                    currencyInfo.append("1." + owner.currency1Text.getText().toString() + " ");
                                }
                                if (!owner.currency2Text.getText().toString().equals("--") && !owner.currency2Text.getText().toString().equals("")) {
                                    currencyInfo.append("2." + owner.currency2Text.getText().toString() + " ");
                                }
                                if (!owner.currency3Text.getText().toString().equals("--") && !owner.currency3Text.getText().toString().equals("")) {
                                    currencyInfo.append("3." + owner.currency3Text.getText().toString() + " ");
                                }
                                order += "\n扣款幣別：" + currencyInfo.toString();
                            }
                        }
                        // For TP product SNP with AON enabled, the summary adds the AON or ANY
                        // fill type from aonSelected. When the GTC flag is Y, it also adds the GTC
                        // end date.
                        if (owner.accInfo.getTPProdID().equals("SNP") && owner.aonEnabled) {
                            order += "\n類別：" + (owner.aonSelected ? "限定整筆成交(AON)" : "接受部分成交(ANY)");
                            if (owner.orderRequest.getGtcFlag() != null && owner.orderRequest.getGtcFlag().equals("Y")) {
                                order += "\nGTC長效單截止日：" + owner.orderRequest.getGtcDate();
                            }
                        }
                        ((TextView) owner.dialogView.findViewById(ViewIds.TV_Data)).setText(order);
                        // Tablet layouts replace the summary text size with the pixel value from
                        // getDimen(2).
                        if (owner.isTabletLayout()) {
                            ((TextView) owner.dialogView.findViewById(ViewIds.TV_Data)).setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX, owner.getDimen(2)
                            );
                        }
                        // A bold warning goes into the second text view only for exchange position
                        // 1 in market type 7, when isValidTickPrecision fails.
                        if (owner.exchangeSpinner.getSelectedItemPosition() == 1 && owner.marketType == 7 && !owner.isValidTickPrecision()) {
                            ((TextView) owner.dialogView.findViewById(ViewIds.TV_Data2)).setText(
                                    Html.fromHtml("<b>" + owner.accInfo.getMessage("GO_ODER_AMERICAN_RULE_WARNING") + "</b>")
                            );
                        }
                        // The LinearLayout02 block is removed from its parent, so this summary
                        // view never shows it.
                        LinearLayout layout = (LinearLayout) owner.dialogView.findViewById(ViewIds.LinearLayout02);
                        ((ViewGroup) layout.getParent()).removeView(layout);
                        // Market type 2 orders within the amount limit go to showOrderPrompt;
                        // every other order goes to checkAndSubmitOrder.
                        if (owner.marketType == 2 && owner.isAmountWithinLimit()) {
                            owner.showOrderPrompt();
                        } else {
                            owner.checkAndSubmitOrder();
                        }
                    }
                }
            }
        } else {
            // A tap while an order is in progress only shows the ORDER_PROCESSING_MESSAGE text.
            owner.mainActivity.sendRequestWithCode(owner.accInfo.getMessage("ORDER_PROCESSING_MESSAGE"), 1);
        }
    }
}
