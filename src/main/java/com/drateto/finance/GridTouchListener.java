/*
 * Handles touches on the scrolling grid. A drag scrolls headerScroll and gridScroll together
 * horizontally, or verticalScroll vertically, depending on the view that received the touch. A
 * release flings when the gesture was fast enough. A press released after moving no more than 2
 * pixels counts as a tap, which picks a column and a row. All of its state lives on the panel and
 * is shared with the other two listeners.
 */
package com.drateto.finance;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

class GridTouchListener implements View.OnTouchListener {

    final ExchangeView panel;

    GridTouchListener(ExchangeView exchangeView) {
        panel = exchangeView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int gridX = (int) event.getX();
        int gridY = (int) event.getY();
        if (panel.velocityTracker == null) {
            panel.velocityTracker = VelocityTracker.obtain();
        }
        panel.velocityTracker.addMovement(event);
        // 0 is ACTION_DOWN, 2 ACTION_MOVE, 1 ACTION_UP and 3 ACTION_CANCEL.
        if (event.getAction() == 0) {
            panel.touchedView = view;
            panel.lastTouchXGrid = gridX;
            panel.lastTouchY = gridY;
            panel.touchMode = 1;
        }
        else if (event.getAction() == 2) {
            // A move arriving from a view other than the pressed one resets the reference point,
            // so the first delta is zero instead of a jump.
            if (panel.touchedView != view) {
                panel.touchedView = view;
                panel.lastTouchXGrid = gridX;
                panel.lastTouchY = gridY;
            }
            // Deltas are previous minus current, so dragging 10 pixels left gives delX = 10 and
            // raises the scroll offset by 10.
            int delX = panel.lastTouchXGrid - gridX;
            int delY = panel.lastTouchY - gridY;
            if (Math.abs(delX) > 2 || Math.abs(delY) > 2) {
                panel.touchMode = 2;
            }
            panel.lastTouchXGrid = gridX;
            panel.lastTouchY = gridY;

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
                // Clears the earlier highlights; 0x32cd32 & 0x000000 evaluates to 0.
                panel.rows[panel.selectedIndex].backgroundColor = 0;

                panel.rows[panel.selectedColumn].barColor = 0x32cd32 & 0x000000;

                panel.touchedView = view;
                panel.lastTouchXGrid = gridX;
                panel.lastTouchY = gridY;

                int scrollY = panel.gridScroll.getScrollY();
                int scrollX = panel.gridScroll.getScrollX();
                // Column = (scrollX + x) / cell width, with all widths equal: scrollX 100, x 50,
                // width 60 and padding 5 give 150 / 71 = 2. The result indexes rows, so it must
                // stay below rows.length.
                panel.selectedColumn = (scrollX + panel.lastTouchXGrid) / (panel.columnWidths[3] + panel.cellPadding * 2 + 1);
                panel.selectedRow = (scrollY + panel.lastTouchY) / panel.scrollGrid.getRowHeight();

                panel.rows[panel.selectedColumn].barColor = 0x3300FFFF;

                panel.fixedGrid.invalidate();
                panel.scrollGrid.invalidate();
                panel.headerView.invalidate();
                panel.touchMode = 0;

            }
            // Velocity in pixels per second; the fling takes its negation because the content
            // moves opposite to the finger.
            panel.velocityTracker.computeCurrentVelocity(1000);
            int xVelocity = (int) panel.velocityTracker.getXVelocity();
            int yVelocity = (int) panel.velocityTracker.getYVelocity();
            if ((panel.touchedView == panel.headerScroll || panel.touchedView == panel.gridScroll) && Math.abs(xVelocity) > ViewConfiguration.get(panel.context).getScaledMinimumFlingVelocity()) {
                panel.headerScroll.fling(-xVelocity);
                panel.gridScroll.fling(-xVelocity);
            }
            else {
                if (panel.touchedView == panel.verticalScroll && Math.abs(yVelocity) > ViewConfiguration.get(panel.context).getScaledMinimumFlingVelocity()) {
                    panel.verticalScroll.fling(-yVelocity);
                }
            }

            // Recycled and cleared at every gesture end, so the next press obtains a fresh
            // tracker.
            if (panel.velocityTracker != null) {
                panel.velocityTracker.recycle();
                panel.velocityTracker = null;
            }
            panel.touchedView = null;
        }
        return true;
    }

}
