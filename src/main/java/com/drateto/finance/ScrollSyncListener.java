package com.drateto.finance;

import com.drateto.finance.phone.core.view.HScrollView;
import com.drateto.finance.phone.core.view.ScrollChangeListener;
import com.drateto.finance.phone.core.view.VScrollView;

/**
 * Mirrors scrolling only from the view recorded in lastIndex. Scrolls made here do not touch
 * lastIndex, so they are not mirrored back.
 */
class ScrollSyncListener implements ScrollChangeListener {
    final ProductDetailView owner;

    ScrollSyncListener(ProductDetailView detailView) {
        this.owner = detailView;
    }

    @Override
    public void onScrollChanged(VScrollView scrollView, int i, int i2, int i3, int i4) {
        // Vertical panes: the touched pane's position is copied unchanged to the other two.
        if (scrollView == this.owner.bodyScrollView && this.owner.lastIndex == 501) {
            this.owner.titleScrollView.scrollTo(i, i2);
            this.owner.bottomScrollView.scrollTo(i, i2);
        } else if (scrollView == this.owner.bottomScrollView && this.owner.lastIndex == 601) {
            this.owner.titleScrollView.scrollTo(i, i2);
            this.owner.bodyScrollView.scrollTo(i, i2);
        } else if (scrollView == this.owner.titleScrollView && this.owner.lastIndex == 701) {
            this.owner.bodyScrollView.scrollTo(i, i2);
            this.owner.bottomScrollView.scrollTo(i, i2);
        }
    }

    @Override
    public void onScrollChanged(HScrollView scrollView, int i, int i2, int i3, int i4) {
        // The title view has no horizontal case, so with 701 horizontal scrolls are not mirrored.
        if (scrollView == this.owner.headerHScroll && this.owner.lastIndex == 301) {
            this.owner.bodyHScroll.smoothScrollTo(i, i2);
            this.owner.footerHScroll.smoothScrollTo(this.owner.totalWidth - i, i2);
            this.owner.bottomHScroll.smoothScrollTo(this.owner.totalWidth - i, i2);
        } else if (scrollView == this.owner.footerHScroll && this.owner.lastIndex == 401) {
            this.owner.bottomHScroll.smoothScrollTo(i, i2);
            this.owner.headerHScroll.smoothScrollTo(this.owner.totalWidth - i, i2);
            this.owner.bodyHScroll.smoothScrollTo(this.owner.totalWidth - i, i2);
        } else if (scrollView == this.owner.bodyHScroll && this.owner.lastIndex == 501) {
            this.owner.headerHScroll.smoothScrollTo(i, i2);
            this.owner.footerHScroll.smoothScrollTo(this.owner.totalWidth - i, i2);
            this.owner.bottomHScroll.smoothScrollTo(this.owner.totalWidth - i, i2);
        } else if (scrollView == this.owner.bottomHScroll && this.owner.lastIndex == 601) {
            this.owner.footerHScroll.smoothScrollTo(i, i2);
            this.owner.headerHScroll.smoothScrollTo(this.owner.totalWidth - i, i2);
            this.owner.bodyHScroll.smoothScrollTo(this.owner.totalWidth - i, i2);
        }
    }
}
