/*
 * Responds to the payment-type radio group on the order page: pay all, loan, ticket, other ids, or
 * a cleared group. A change to a new id stores it in sectionIndex. It then shows or hides the loan
 * time and day-trade rows and may call onMessage or post handler message 1, depending on
 * trade3007, showWarning and financeResult. Each path ends by refreshing the first-sell box.
 */
package com.drateto.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drateto.resources.ViewIds;

class PayTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final StockOrderPage owner;

    PayTypeCheckedListener(StockOrderPage owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {

        // An id equal to the one already in sectionIndex is ignored. Checking the current button
        // again therefore does not repeat the prompts below.
        if(id != -1 && owner.sectionIndex != id) {
            owner.sectionIndex = id;
            if(id == ViewIds.RB_PayAll) {
                // Outside special margin, pay-all hides the loan time row. With special margin, a
                // loan-capable account and trade3007 of 1, pay-all calls onMessage("0") unless
                // showWarning is already set.
                if (!owner.isSpecialMargin) {
                    if (owner.loanTimeView != null
                            && owner.loanTimeView.getVisibility() == View.VISIBLE) {
                        ((LinearLayout) owner.loanTimeView.getParent()).setVisibility(View.GONE);
                    }
                }
                if(owner.isSpecialMargin
                        && owner.getSelectedUserInfo()
                                .getSCCurrentUDI()
                                .isAvailableLoan()) {
                    if (owner.tpParams
                            .getTrade3007() == 1) {
                        if (!owner.showWarning) {
                            owner.onMessage("0");
                        }
                    }
                }

                // dayTradeBoth lets pay-all show the day-trade row, which the loan, ticket and
                // other paths hide.
                if(owner.dayTradeBoth) {
                    if(owner.dayTradeView != null) {
                        owner.dayTradeView
                                .setVisibility(View.VISIBLE);
                    }
                }
                owner.updateEstimateView();
                // Message 1 is posted after the estimate is refreshed, and only when
                // shouldShowStockMsg() returns true.
                if(owner.shouldShowStockMsg()) {
                    owner.handler
                            .sendEmptyMessage(1);
                }
            } else if(id == ViewIds.RB_PayLoan
                    || id == ViewIds.RB_PayTicket) {
                // Loan and ticket need an account whose current UDI allows loans. Otherwise an
                // error text is sent and pay-all is checked instead, which re-enters this listener
                // with the pay-all id.
                if (owner.getSelectedUserInfo()
                        .getSCCurrentUDI()
                        .isAvailableLoan()) {
                    if (owner.tpParams
                            .getTrade3007() == 1) {
                        if (!owner.showWarning) {
                            // With trade3007 of 1 and no showWarning, a missing financeResult or a
                            // "MEGA" product calls onMessage("0"); otherwise message 1 is posted.
                            // With trade3007 of 2, a missing financeResult calls onMessage("1");
                            // otherwise showWarning is cleared and message 1 is posted.
                            if (owner.financeResult == null
                                    || owner.accInfo
                                            .getTPProdID()
                                    .toUpperCase()
                                    .equals("MEGA")) {
                                owner.onMessage("0");
                            } else {
                                owner.handler
                                        .sendEmptyMessage(1);

                            }
                        }

                    } else if (owner.tpParams
                            .getTrade3007() == 2) {
                        if (owner.financeResult == null) {
                            owner.onMessage("1");
                        } else {
                            owner.showWarning = false;
                            owner.handler
                                    .sendEmptyMessage(1);
                        }
                    }

                    if (owner.dayTradeView != null) {
                        owner.dayTradeView
                                .setVisibility(View.GONE);
                    }
                } else {
                    owner.controller.sendRequestWithCode(
                            "此帳號不可信用交易!", 0);
                    ((RadioButton)owner.rootView
                            .findViewById(
                                    ViewIds.RB_PayAll))
                            .setChecked(true);
                    owner.setLoanText(null);
                }
            } else {
                // Any other id clears the loan text and hides the day-trade row.
                owner.setLoanText(null);
                if (owner.dayTradeView != null) {
                    owner.dayTradeView
                            .setVisibility(View.GONE);
                }
            }
            owner.updateFirstSellBox();
        } else if(id == -1) {
            // A cleared group resets sectionIndex to -1, so the next button checked counts as a
            // change.
            owner.sectionIndex = -1;
            owner.setLoanText(null);
            if (owner.dayTradeView != null) {
                owner.dayTradeView
                        .setVisibility(View.GONE);
            }
            owner.updateFirstSellBox();
        }
    }
}
