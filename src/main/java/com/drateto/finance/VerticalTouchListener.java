/*
 * Handles touches on verticalScroll. A press at once highlights the row under it and clears any
 * column highlight. A drag scrolls verticalScroll vertically, or both horizontal views, depending
 * on the view that received the touch, and a release flings when the gesture was fast enough.
 * Unlike the other two listeners it never reads or sets touchMode.
 */
package com.drateto.finance;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

class VerticalTouchListener implements View.OnTouchListener {

    final ExchangeView panel;

    VerticalTouchListener(ExchangeView exchangeView) {
        panel = exchangeView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // scrollY holds the touch's x coordinate and touchY its y.
        int scrollY = (int) event.getX();
        int touchY = (int) event.getY();
        if (panel.velocityTracker == null) {
            panel.velocityTracker = VelocityTracker.obtain();
        }
        panel.velocityTracker.addMovement(event);
        if (event.getAction() == 0) {
            // Clears the previous row and column highlights before picking a new row.
            panel.rows[panel.selectedIndex].backgroundColor = 0;
            panel.rows[panel.selectedColumn].barColor = 0x32cd32 & 0x000000;
            panel.touchedView = view;
            panel.lastTouchX = scrollY;
            panel.lastTouchY = touchY;
            int scrollValue = panel.verticalScroll.getScrollY();
            // Row = (scroll offset + y) / row height: offset 120, y 45 and height 30 give row 5. A
            // result at or past rows.length keeps selectedIndex but leaves it unhighlighted.
            int rowIndex = (scrollValue + panel.lastTouchY) / panel.fixedGrid.getRowHeight();
            if (rowIndex < panel.rows.length) {
                panel.selectedIndex = rowIndex;
                panel.rows[panel.selectedIndex].backgroundColor = 0x3300FFFF;
            }
            // All three views repaint, so the new highlight shows across the fixed grid, the
            // scrolling grid and the header.
            panel.fixedGrid.invalidate();
            panel.scrollGrid.invalidate();
            panel.headerView.invalidate();
        }
        else if (event.getAction() == 2) {
            if (panel.touchedView != view) {
                panel.touchedView = view;
                panel.lastTouchX = scrollY;
                panel.lastTouchY = touchY;
            }
            int delX = panel.lastTouchX - scrollY;
            int delY = panel.lastTouchY - touchY;
            panel.lastTouchX = scrollY;
            panel.lastTouchY = touchY;

            if (panel.touchedView == panel.headerScroll || panel.touchedView == panel.gridScroll) {
                panel.headerScroll.scrollBy(delX, 0);
                panel.gridScroll.scrollBy(delX, 0);
            }
            else if (panel.touchedView == panel.verticalScroll) {
                panel.verticalScroll.scrollBy(0, delY);
            }
        }
        else if (event.getAction() == 1 || event.getAction() == 3) {
            // Velocity in pixels per second, negated for the fling because the content moves
            // opposite to the finger.
            panel.velocityTracker.computeCurrentVelocity(1000);

            int v = (int) panel.velocityTracker.getXVelocity();
            int s = (int) panel.velocityTracker.getYVelocity();
            if ((panel.touchedView == panel.headerScroll || panel.touchedView == panel.gridScroll) && Math.abs(v) > ViewConfiguration.get(panel.context).getScaledMinimumFlingVelocity()) {
                panel.headerScroll.fling(-v);
                panel.gridScroll.fling(-v);
            }
            else if (panel.touchedView == panel.verticalScroll && Math.abs(s) > ViewConfiguration.get(panel.context).getScaledMinimumFlingVelocity()) {
                panel.verticalScroll.fling(-s);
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
