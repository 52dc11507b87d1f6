/*
 * Keeps the detail view's scroll panes moving together, following only the pane whose code matches
 * the lastIndex recorded by the touch listener. Vertical panes copy the same offset to each other.
 * Among the horizontal panes, header and body share one position while footer and bottom use the
 * mirrored value totalWidth - l.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.view.HScrollView;
import com.drateto.finance.phone.core.view.ScrollChangeListener;
import com.drateto.finance.phone.core.view.VScrollView;

class ScrollSyncListener implements ScrollChangeListener {
    final ProductDetailView owner;

    ScrollSyncListener(ProductDetailView detailView) {
        this.owner = detailView;
    }

    @Override
    public void onScrollChanged(VScrollView scrollView, int l, int t, int oldl, int oldt) {
        // The lastIndex test keeps programmatic scrolls from echoing back: if the title or bottom
        // pane reports its own scroll here, it fails the test because lastIndex still names the
        // body.
        if (scrollView == this.owner.bodyScrollView && this.owner.lastIndex == 501) {
            this.owner.titleScrollView.scrollTo(l, t);
            this.owner.bottomScrollView.scrollTo(l, t);
        } else if (scrollView == this.owner.bottomScrollView && this.owner.lastIndex == 601) {
            this.owner.titleScrollView.scrollTo(l, t);
            this.owner.bodyScrollView.scrollTo(l, t);
        } else if (scrollView == this.owner.titleScrollView && this.owner.lastIndex == 701) {
            this.owner.bodyScrollView.scrollTo(l, t);
            this.owner.bottomScrollView.scrollTo(l, t);
        }
    }

    @Override
    public void onScrollChanged(HScrollView scrollView, int l, int t, int oldl, int oldt) {
        if (scrollView == this.owner.headerHScroll && this.owner.lastIndex == 301) {
            this.owner.bodyHScroll.smoothScrollTo(l, t);
            // For example, with totalWidth 800 and the header at l 200, the body moves to 200
            // while footer and bottom move to 600, so they travel in the opposite direction.
            this.owner.footerHScroll.smoothScrollTo(this.owner.totalWidth - l, t);
            this.owner.bottomHScroll.smoothScrollTo(this.owner.totalWidth - l, t);
        } else if (scrollView == this.owner.footerHScroll && this.owner.lastIndex == 401) {
            this.owner.bottomHScroll.smoothScrollTo(l, t);
            this.owner.headerHScroll.smoothScrollTo(this.owner.totalWidth - l, t);
            this.owner.bodyHScroll.smoothScrollTo(this.owner.totalWidth - l, t);
        } else if (scrollView == this.owner.bodyHScroll && this.owner.lastIndex == 501) {
            this.owner.headerHScroll.smoothScrollTo(l, t);
            this.owner.footerHScroll.smoothScrollTo(this.owner.totalWidth - l, t);
            this.owner.bottomHScroll.smoothScrollTo(this.owner.totalWidth - l, t);
        } else if (scrollView == this.owner.bottomHScroll && this.owner.lastIndex == 601) {
            this.owner.footerHScroll.smoothScrollTo(l, t);
            this.owner.headerHScroll.smoothScrollTo(this.owner.totalWidth - l, t);
            this.owner.bodyHScroll.smoothScrollTo(this.owner.totalWidth - l, t);
        }
    }
}
