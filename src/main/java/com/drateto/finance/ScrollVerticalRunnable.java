/*
 * Scrolls the three vertical panes together so that the row at targetIndex sits near the middle of
 * the body pane, taking the given view's height as the row height. It runs on the owner's handler
 * and re-posts itself while that view has no height.
 */
package com.drateto.finance;

import android.view.View;

import com.drateto.finance.phone.core.dialog.DebugLog;

class ScrollVerticalRunnable implements Runnable {
    final ProductDetailView owner;

    int targetIndex;
    View view;

    public ScrollVerticalRunnable(ProductDetailView detailView, View view, int targetIndex) {
        this.owner = detailView;
        this.targetIndex = targetIndex;
        this.view = view;
    }

    public void run() {
        int height = this.view.getHeight();
        int paneHeight = this.owner.bodyScrollView.getHeight();
        // A zero row height means layout has not finished. The task re-posts itself until
        // isExiting() is true, then stops without scrolling.
        if (height == 0) {
            if (!this.owner.isExiting()) {
                DebugLog.debug("OptionListV3::ScrollVerticalRunnable == getViewHeight is 0!!");
                this.owner.handler.post(new ScrollVerticalRunnable(this.owner, this.view, this.targetIndex));
                return;
            }
            return;
        }
        // halfRows is how many rows fit in half the pane. The offset places targetIndex that many
        // rows below the top, or stays at 0 near the start. For example, with a 500 pane and 50
        // rows, halfRows is 5, so targetIndex 12 scrolls to 350 and targetIndex 3 scrolls to 0.
        int halfRows = (paneHeight / height) / 2;
        int offset = 0;
        if (this.targetIndex - halfRows > 0) {
            offset = height * (this.targetIndex - halfRows);
        }
        this.owner.bodyScrollView.scrollTo(0, offset);
        this.owner.titleScrollView.scrollTo(0, offset);
        this.owner.bottomScrollView.scrollTo(0, offset);
    }
}
