/*
 * Stores in the owner's lastIndex a code for the touched scroll pane, which ScrollSyncListener
 * reads to choose the leading pane. It always returns false, so the touch is not consumed and the
 * view still scrolls itself.
 */
package com.drateto.finance;

import android.view.MotionEvent;
import android.view.View;

class ViewTouchListener implements View.OnTouchListener {
    final ProductDetailView owner;

    ViewTouchListener(ProductDetailView detailView) {
        this.owner = detailView;
    }

    // Remembers which view was touched so that scroll syncing only follows that view.
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view == this.owner.headerHScroll) {
            this.owner.lastIndex = 301;
        }
        if (view == this.owner.footerHScroll) {
            this.owner.lastIndex = 401;
        }
        // Body and bottom each share one code across their horizontal and vertical panes, while
        // touches on other views leave lastIndex unchanged.
        if (view == this.owner.bodyHScroll || view == this.owner.bodyScrollView) {
            this.owner.lastIndex = 501;
        }
        if (view == this.owner.bottomHScroll || view == this.owner.bottomScrollView) {
            this.owner.lastIndex = 601;
        }
        if (view == this.owner.titleScrollView) {
            this.owner.lastIndex = 701;
            return false;
        }
        return false;
    }
}
