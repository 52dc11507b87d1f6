/*
 * Selects an item on the owner from a stored position when a page entry is clicked.
 */
package com.drateto.finance;

import android.view.View;

class PageClickListener implements View.OnClickListener {
    boolean fromStart;

    int index;
    final ProductDetailView owner;

    PageClickListener(ProductDetailView detailView) {
        this.owner = detailView;
    }

    /**
     * Must be called before the first click, because until then index is 0 and fromStart is false,
     * so a click selects callCount + 1.
     */
    public void setPosition(int index, boolean fromStart) {
        this.index = index;
        this.fromStart = fromStart;
    }

    @Override
    public void onClick(View view) {
        if (this.fromStart) {
            this.owner.selectItem(this.index + 1);
        } else {
            // For example, index 2 with callCount 10 selects quote 13.
            this.owner.selectItem(this.index + this.owner.callCount + 1);
        }
    }
}
