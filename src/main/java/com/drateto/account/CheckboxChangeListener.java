/*
 * Tracks the sell-now checkbox on the order page by copying its state into both sellNow and
 * confirmFlag. When trade3007 is 1 and type3007 is 3, checking the box either requests finance
 * information or posts handler message 9. Unchecking hides the loan time row and clears the loan
 * text.
 */
package com.drateto.account;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

class CheckboxChangeListener implements CompoundButton.OnCheckedChangeListener {

    final StockOrderPage owner;

    CheckboxChangeListener(StockOrderPage owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        owner.sellNow = isChecked;
        owner.confirmFlag = isChecked;
        if(owner.tpParams.getTrade3007() == 1) {
            if (owner.tpParams.getType3007() == 3) {
                // isShown() must also be true, so a change made while the box is not on screen
                // takes the hide-and-clear path. With no loanResult yet, a request with ("0", "3")
                // is sent; otherwise message 9 is posted instead.
                if (buttonView.isShown() && isChecked) {
                    if (owner.loanResult == null) {
                        owner.requestFinanceInfo("0", "3");
                    } else {
                        owner.handler
                                .sendEmptyMessage(9);
                    }
                } else {
                    // The row is hidden only when the loan time view exists and is visible. The
                    // cast requires that view's parent to be a LinearLayout.
                    if (owner.loanTimeView != null
                            && owner.loanTimeView
                                    .getVisibility() == View.VISIBLE) {
                        ((LinearLayout) owner.loanTimeView
                                .getParent())
                                .setVisibility(View.GONE);
                    }
                    owner.setLoanText(null);
                }
            }
        }
    }
}
