/*
 * Handles touches on headerScroll with the same scrolling and fling logic as the grid listener,
 * except that a tap picks only a column and sets selectedRow to -1. Any move of more than 2 pixels
 * resets touchMode to 0, so a dragged press is not treated as a tap on release.
 */
package com.drateto.finance;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

class HeaderTouchListener implements View.OnTouchListener {

    final com.drateto.finance.ExchangeView panel;

    HeaderTouchListener(ExchangeView exchangeView) {
        panel = exchangeView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // scrollX and isChange hold the touch's x and y coordinates.
        int scrollX = (int) event.getX();
        int isChange = (int) event.getY();
        if (panel.velocityTracker == null) {
            panel.velocityTracker = VelocityTracker.obtain();
        }
        panel.velocityTracker.addMovement(event);

        if (event.getAction() == 0) {
            panel.touchedView = view;
            panel.lastTouchXHeader = scrollX;
            panel.lastTouchY = isChange;
            panel.touchMode = 1;
        }
        else if (event.getAction() == 2) {
            if (panel.touchedView != view) {
                panel.touchedView = view;
                panel.lastTouchXHeader = scrollX;
                panel.lastTouchY = isChange;
            }
            int delX = panel.lastTouchXHeader - scrollX;
            int delY = panel.lastTouchY - isChange;
            if (Math.abs(delX) > 2 || Math.abs(delY) > 2) {
                panel.touchMode = 0;
            }
            panel.lastTouchXHeader = scrollX;
            panel.lastTouchY = isChange;
            if (panel.touchedView == panel.headerScroll || panel.touchedView == panel.gridScroll) {
                panel.headerScroll.scrollBy(delX, 0);
                panel.gridScroll.scrollBy(delX, 0);
            }
            else if (panel.touchedView == panel.verticalScroll) {
                panel.verticalScroll.scrollBy(0, delY);
            }
        }
        else if (event.getAction() == 1 || event.getAction() == 3) {
            if (panel.touchMode == 1 && event.getAction() == 1) {
                panel.rows[panel.selectedIndex].backgroundColor = 0;
                panel.rows[panel.selectedColumn].barColor = 0x32cd32 & 0x000000;

                // Takes gridScroll's offset because both scroll views are moved by the same
                // amounts.
                scrollX = panel.gridScroll.getScrollX();

                // The same division by cell width as the grid: offset 0 and x 150 with a 71-pixel
                // cell give column 2.
                panel.selectedColumn = (scrollX + panel.lastTouchXHeader) / (panel.columnWidths[3] + panel.cellPadding * 2 + 1);
                panel.selectedRow = -1;

                panel.rows[panel.selectedColumn].barColor = 0x3300FFFF;

                panel.fixedGrid.invalidate();
                panel.scrollGrid.invalidate();
                panel.headerView.invalidate();

            }
            // Velocity in pixels per second, negated for the fling so the content keeps moving the
            // way the finger went.
            panel.velocityTracker.computeCurrentVelocity(1000);
            int isFling = (int) panel.velocityTracker.getXVelocity();
            int trackY = (int) panel.velocityTracker.getYVelocity();
            if ((panel.touchedView == panel.headerScroll || panel.touchedView == panel.gridScroll) && Math.abs(isFling) > ViewConfiguration.get(panel.context).getScaledMinimumFlingVelocity()) {
                panel.headerScroll.fling(-isFling);
                panel.gridScroll.fling(-isFling);
            }
            else if (panel.touchedView == panel.verticalScroll && Math.abs(trackY) > ViewConfiguration.get(panel.context).getScaledMinimumFlingVelocity()) {
                panel.verticalScroll.fling(-trackY);
            }
            if (panel.velocityTracker != null) {
                panel.velocityTracker.recycle();
                panel.velocityTracker = null;
            }
            panel.touchedView = null;
        }
        return true;
    }
}
