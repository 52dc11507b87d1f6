/*
 * Clears the item id field's focus when a press starts in the scroll area, which fires its lookup
 * listener; returning false leaves the event to the scroll view.
 */
package com.drateto.finance.warrant;

import android.view.MotionEvent;
import android.view.View;

class RiskHedgingScrollTouchListener implements View.OnTouchListener {

    final RiskHedgingPage page;

    RiskHedgingScrollTouchListener(RiskHedgingPage riskHedgingPage) {
        page = riskHedgingPage;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Action 0 is MotionEvent.ACTION_DOWN, so only the start of a gesture counts.
        if (event.getAction() == 0 && page.itemIdInput.isFocusable()) {
            page.itemIdInput.clearFocus();
        }
        return false;
    }
}
