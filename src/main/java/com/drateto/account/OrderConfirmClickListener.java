/*
 * Click handler for the order button that takes the order page through its submit steps. It first
 * makes sure the soft keyboard is closed and blocks an item whose status marks it as not tradable.
 * It guards against double submission with the page's submitting flag. It then validates the form,
 * builds the order info and writes a multi-line summary into a newly inflated check view. Finally
 * it either opens the page's own confirm dialog or, guarded by pendingConfirm, runs a password
 * step (CA, hedge or trade password, or a touch-session hint) or sends the order at once.
 */
package com.drateto.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.CertificateHelper;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.TPParameters;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;

class OrderConfirmClickListener implements View.OnClickListener {
    final OverseasOrderPage page;

    OrderConfirmClickListener(OverseasOrderPage page) { this.page = page; }

    @Override
    public void onClick(View v) {
        // The input method service is looked up by its string name so that a keyboard active on
        // the clicked view can be detected.
        InputMethodManager imm = (InputMethodManager) this.page.mainFrame.getActivity().getSystemService("input_method");
        // the soft keyboard is closed first and the user has to tap again
        if (imm.isActive(v)) {
            this.page.mainFrame.showMessage(7, "請再次執行動作!\n程式關閉虛擬鍵盤,避免系統錯誤");
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return;
        }
        // The tradability check runs only when exactly one non-null stock item is loaded;
        // otherwise it is skipped and submission goes on.
        boolean isValidate = this.page.stockItems != null && this.page.stockItems.length == 1 && this.page.stockItems[0] != null;
        if (isValidate) {
            String[] arr = ValueFormatter.getOrderStatus(this.page.stockItems[0]);
            // A status array whose first entry is N blocks the order; its second entry is the
            // message, with the ITEM_NOT_TRADABLE system text used when that entry is null or
            // empty.
            if (arr != null && arr[0].equals("N")) {
                String msg = arr[1];
                if (msg == null || msg.equals("")) {
                    msg = this.page.systemMessage.getMessage("ITEM_NOT_TRADABLE");
                }
                DialogHelper.showMessage(this.page.getActivity(), msg);
                return;
            }
        }
        // A click while an earlier submit is still in progress only shows ORDER_PROCESSING_MESSAGE
        // and returns, so one order cannot be sent twice.
        if (this.page.submitting) {
            this.page.mainFrame.sendRequestWithCode(this.page.accInfo.getMessage("ORDER_PROCESSING_MESSAGE"), 0);
            return;
        }
        // The flag is set before validation. Paths that stop short clear it again, here when
        // validation fails or product info is missing, and in the dialog reset listeners.
        this.page.submitting = true;
        if (!this.page.validateOrder() || this.page.productInfo == null) {
            this.page.submitting = false;
        } else {
            this.page.orderInfo = this.page.buildOrderInfo();
            // The flag is checked again after buildOrderInfo; if it is false at this point, no
            // confirmation view is built.
            if (this.page.submitting) {
                this.page.confirmView = LayoutInflater.from(this.page.mainFrame.getActivity()).inflate(LayoutIds.accounts_check, null);
                // For product id CAP only, the view background is tinted by side code B or S, and
                // the data text is set to the int value of Color.BLACK.
                if (this.page.mobileInfo.getProdId(1).equals("CAP")) {
                    if (this.page.orderInfo.getSideCode().trim().equals("B")) {
                        this.page.confirmView.setBackgroundColor(-72989);
                    } else if (this.page.orderInfo.getSideCode().trim().equals("S")) {
                        this.page.confirmView.setBackgroundColor(-1835054);
                    }
                    ((TextView) this.page.confirmView.findViewById(ViewIds.TV_Data)).setTextColor(-16777216);
                }
                // The summary is built line by line: account, exchange code, product, month and
                // side come first, and later lines are added only when they apply.
                String strData = "帳號：" + this.page.orderInfo.getAccount() + "\n交易所：" + this.page.optionCode + "\n商品：" + this.page.orderInfo.getProductName() + "\n履約月：" + this.page.orderInfo.getMonth() + "\n買賣：" + this.page.orderInfo.getSideName() + "\n";
                // The strike price and call/put lines appear only when the current order type is
                // the options type.
                if (this.page.currentOrderType.equals(this.page.optionsTypeName)) {
                    strData = strData + "履約價：" + this.page.orderInfo.getStrikePrice() + "\n";
                    strData = strData + "買賣權：" + this.page.orderInfo.getCallPut() + "\n";
                }
                // The position line is shown only when kinds are enabled and the position is not
                // 當沖; the day-trade answer has its own line below.
                if (this.page.isKindEnabled() && !this.page.orderInfo.getPositionType().equals("當沖")) {
                    strData = strData + "倉別：" + this.page.orderInfo.getPositionType() + "\n";
                }
                strData = strData + "類別：" + this.page.priceTypes[this.page.priceTypeSpinner.getSelectedItemPosition()] + "\n";
                // The day-trade yes/no line is written only when firstLoad is set. It reads yes if
                // the red check box is ticked, or if kinds are enabled and the kind spinner shows
                // 當沖.
                if (this.page.firstLoad) {
                    if (this.page.redCheckBox.isChecked() || (this.page.isKindEnabled() && this.page.kindSpinner.getSelectedItem().toString().equals("當沖"))) {
                        strData = strData + "當沖：是\n";
                    } else {
                        strData = strData + "當沖：否\n";
                    }
                }
                // A 市價 price is shown as it is. Otherwise, in minor price mode the first
                // numerator/denominator is appended, so price text 98 with 16 and 32 reads 98
                // 16/32.
                if (this.page.orderInfo.getPriceText().equals("市價")) {
                    strData = strData + "價格：" + this.page.orderInfo.getPriceText() + "\n";
                } else {
                    if (!this.page.minorPriceMode) {
                        strData = strData + "價格：" + this.page.orderInfo.getPriceText() + "\n";
                    } else {
                        strData = strData + "價格：" + this.page.orderInfo.getPriceText() + " " + this.page.orderInfo.getPrice1Numerator() + "/" + this.page.orderInfo.getPrice1Denominator() + "\n";
                    }
                }

                // A trigger price line is added only when a trigger price exists; in minor price
                // mode its fraction is appended only if the second numerator is non-empty as well.
                if (this.page.minorPriceMode) {
                    if (this.page.orderInfo.getTriggerPrice().equals("") || this.page.orderInfo.getPrice2Numerator().equals("")) {
                        if (!this.page.orderInfo.getTriggerPrice().equals("")) {
                            strData = strData + this.page.accInfo.getMessage("TOUCH_PRICE") + this.page.orderInfo.getTriggerPrice() + "\n";
                        }
                    } else {
                        strData = strData + this.page.accInfo.getMessage("TOUCH_PRICE") + this.page.orderInfo.getTriggerPrice() + " " + this.page.orderInfo.getPrice2Numerator() + "/" + this.page.orderInfo.getPrice2Denominator() + "\n";
                    }
                } else if (!this.page.orderInfo.getTriggerPrice().equals("")) {
                    strData = strData + this.page.accInfo.getMessage("TOUCH_PRICE") + this.page.orderInfo.getTriggerPrice() + "\n";
                }
                // Quantity is always the last line, with the 口 unit and no trailing newline.
                strData = strData + "數量：" + this.page.orderInfo.getQuantity() + "口";
                ((TextView) this.page.confirmView.findViewById(ViewIds.TV_Data)).setText(strData);
                if (this.page.isTabletLayout()) {
                    ((TextView) this.page.confirmView.findViewById(ViewIds.TV_Data)).setTextSize(0, this.page.getDimen(2));
                }
                // The LinearLayout02 section is detached from its parent so that it does not show
                // in the confirmation view.
                LinearLayout LinearLayout02 = (LinearLayout) this.page.confirmView.findViewById(ViewIds.LinearLayout02);
                ((ViewGroup) LinearLayout02.getParent()).removeView(LinearLayout02);
                // With touch disabled, or with a touch session that has confirm enabled, the page
                // shows its own confirmation dialog; the password paths below run only otherwise.
                if (!this.page.touchEnabled) {
                    this.page.confirmOrderDialog();
                } else if (this.page.touchSession.isConfirmEnabled()) {
                    this.page.confirmOrderDialog();
                } else if (!this.page.pendingConfirm) {
                    this.page.pendingConfirm = true;
                    ACCInfo.getInstance();
                    // Without a touch session, or with its feature 14 off, the TPParameters
                    // settings pick the step; otherwise the session's value 14 decides.
                    if (this.page.touchSession == null || !this.page.touchSession.isEnabled(14)) {
                        // Unless tpwd is 1 and the account uses the trade password, capwd decides:
                        // 0 sends at once, 2 with a non-empty CAMP sends at once, and any other
                        // case shows the hedge password dialog.
                        if (TPParameters.getInstance().getTpwd() != 1 || !this.page.accInfo.isEOUseTPWD()) {
                            if (TPParameters.getInstance().getCapwd() != 0) {
                                if (TPParameters.getInstance().getCapwd() != 2 || this.page.selectedUserInfo().getCAMP().equals("")) {
                                    this.page.showHedgePasswordDialog();
                                } else {
                                    this.page.sendOrder();
                                }
                            } else {
                                this.page.sendOrder();
                            }
                        } else if (FileStorage.readFile(this.page.mainFrame.getActivity(), this.page.quoteHelper.buildCacheKey("HideTradeDialog", this.page.userGroup.getCurrentUserInfo().getID())) != null
                                && FileStorage.readFile(this.page.mainFrame.getActivity(), this.page.quoteHelper.buildCacheKey("TWPD", this.page.selectedUserInfo().getID())) != null) {
                            // When both the HideTradeDialog marker and a cached TWPD entry exist
                            // for the user, the cached bytes become the trade password and the
                            // order goes out without a dialog; otherwise the trade password dialog
                            // is shown.
                            this.page.orderInfo.setTradePassword(this.page.quoteHelper.bytesToString(FileStorage.readFile(this.page.mainFrame.getActivity(), this.page.quoteHelper.buildCacheKey("TWPD", this.page.selectedUserInfo().getID()))));
                            this.page.sendOrder();
                        } else {
                            this.page.showTradePasswordDialog();
                        }
                    } else if (this.page.touchSession.getValue(14).equals("1")) {
                        // Session value 1 sends directly and 2 shows the trade password hint.
                        // Value 3 shows the hint only when CertificateHelper.requirePassword is
                        // set, and sends otherwise.
                        this.page.sendOrder();
                    } else if (this.page.touchSession.getValue(14).equals("2")) {
                        this.page.showTradePasswordHint();
                    } else if (this.page.touchSession.getValue(14).equals("3")) {
                        if (CertificateHelper.requirePassword) {
                            this.page.showTradePasswordHint();
                        } else {
                            this.page.sendOrder();
                        }
                    }
                }
            }
        }
    }
}
