/*
 * Turns raw touch events on the table's scroll panes into scrolling and flinging. Every event
 * feeds a VelocityTracker stored on StockListPage. A down event records the touched view and
 * point, and each move scrolls by the change since the last point. Horizontal panes, header and
 * body, always move together, and the vertical pane moves alone. Up or cancel may start a fling,
 * then releases the tracker and clears the recorded view.
 */
package com.drateto.finance;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

// Scrolls and flings the table panes in response to touch events
class ScrollTouchListener implements View.OnTouchListener {
	
    final StockListPage table;
    
    ScrollTouchListener(final StockListPage table) {
        this.table = table;
    }

    @Override
    public boolean onTouch(final View touchedView, final MotionEvent event) {
        final int currentX = (int) event.getX();
        final int currentY = (int) event.getY();
        // The tracker is created lazily and shared through the table, so a gesture spans several
        // onTouch calls.
        if(table.velocityTracker == null) {
            table.velocityTracker = VelocityTracker.obtain();
        }
        table.velocityTracker.addMovement(event);
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            table.emptyView = touchedView;
            table.touchX = currentX;
            table.touchY = currentY;
        }
        else if(event.getAction() == MotionEvent.ACTION_MOVE) {
            // If moves arrive from a different view than the one recorded, the anchor is reset, so
            // the first delta is 0 instead of a jump.
            if(table.emptyView != touchedView) {
                table.emptyView = touchedView;
                table.touchX = currentX;
                table.touchY = currentY;
            }
            // The delta is previous minus current: a finger moving from x=200 to x=190 gives diffX
            // 10, which scrollBy adds to the scroll offset.
            int diffX = table.touchX - currentX;
            int diffY = table.touchY - currentY;
            table.touchX = currentX;
            table.touchY = currentY;
            // Header and body are scrolled by the same amount so the column headers stay aligned
            // with the cells.
            if(table.emptyView == table.headerScroll || table.emptyView ==table.bodyScroll) {
                table.headerScroll.scrollBy(diffX, 0);
                table.bodyScroll.scrollBy(diffX, 0);
            }
            else if(table.emptyView == table.verticalScroll) {
                table.verticalScroll.scrollBy(0, diffY);
            }
        }
        else if(event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Passing 1000 gives velocities in pixels per second, which is the unit compared
            // against the scaled minimum fling velocity.
            table.velocityTracker.computeCurrentVelocity(1000);
            int xVel = (int) table.velocityTracker.getXVelocity();
            int yVel = (int) table.velocityTracker.getYVelocity();
            if(table.emptyView == table.headerScroll || table.emptyView ==table.bodyScroll) {
                if(Math.abs(xVel) > ViewConfiguration.get(table.context).getScaledMinimumFlingVelocity()) {
                    // The velocity is negated because a finger moving right must scroll the
                    // content toward smaller offsets.
                    table.headerScroll.fling(-xVel);
                    table.bodyScroll.fling(-xVel);
                }
            }
            else if(table.emptyView == table.verticalScroll) {
                if(Math.abs(yVel) > ViewConfiguration.get(table.context).getScaledMinimumFlingVelocity()) {
                    table.verticalScroll.fling(-yVel);
                }
            }
            // The tracker is recycled and nulled so the next gesture obtains a fresh one.
            if(table.velocityTracker != null) {
                table.velocityTracker.recycle();
                table.velocityTracker = null;
            }
            table.emptyView = null;
        }
        // Returning true consumes every event, so the touched views do not handle them themselves.
        return true;
    }
}
