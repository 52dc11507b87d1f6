/*
 * Forwards a click on one page indicator to the controller's indicatorClickListener, tagged with
 * the index fixed at construction; with no listener set, the click is ignored.
 */
package com.drateto.finance.invest;

import android.view.View;

class PageClickListener implements View.OnClickListener {
    final PageContorller controller;
    private int index;

    public PageClickListener(PageContorller controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (controller.indicatorClickListener != null) {
            controller.indicatorClickListener.onPageClick(v, index);
        }
    }

}
