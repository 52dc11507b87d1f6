/*
 * Routes touches from the panel's three scroll views so that the header and right-hand horizontal
 * scrollers move together and the body scroller moves vertically. All gesture state (velocity
 * tracker, last touch point and the view that owns the gesture) lives in fields of the owning
 * TransactionDetailPanel. A gesture belongs to one view from down until up or cancel, and events
 * from other views in that time are swallowed. Drags become scrollBy calls, and the release
 * becomes fling calls when it is fast enough.
 */
package com.drateto.view;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

class ScrollTouchListener implements View.OnTouchListener {
	final TransactionDetailPanel owner;
	
	ScrollTouchListener(TransactionDetailPanel owner) {
		this.owner = owner;
	}
	
	@Override
    public boolean onTouch(View v, MotionEvent e) {
        // While one view owns a gesture, events reaching any other view are consumed unhandled, so
        // a second view cannot scroll the panes mid-gesture.
        if (owner.touchedView != null) {
            if (owner.touchedView != v) {
                return true;
            }
        }

        int x = (int) e.getX();
        int y = (int) e.getY();

        // The tracker is created on the first event of a gesture and released at up or cancel.
        if (owner.velocityTracker == null) {
            owner.velocityTracker = VelocityTracker.obtain();
        }
        owner.velocityTracker.addMovement(e);

        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            owner.touchedView = v;
            owner.lastTouchX = x;
            owner.lastTouchY = y;
            return true;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // compute offset
            if (owner.touchedView != v) {
                // A move can arrive with no recorded down for this view; the view then takes over
                // the gesture from here, so its first offset is zero.
                owner.touchedView = v;
                owner.lastTouchX = x;
                owner.lastTouchY = y;
            }
            // Offsets are previous minus current: dragging from x=200 to x=170 gives offsetX=30,
            // and scrollBy(30) moves the content along with the finger.
            int offsetX = owner.lastTouchX - x;
            int offsetY = owner.lastTouchY - y;
            owner.lastTouchX = x;
            owner.lastTouchY = y;

            // Header and right scrollers get the same horizontal offset so the column titles stay
            // over their data columns.
            if (owner.touchedView == owner.headerScroll || owner.touchedView == owner.rightScroll) {

                owner.headerScroll.scrollBy(offsetX, 0);
                owner.rightScroll.scrollBy(offsetX, 0);
                return true;

            } else if (owner.touchedView == owner.bodyScroll) {
                owner.bodyScroll.scrollBy(0, offsetY);
                return true;
            }

        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            // Velocity is in pixels per second; fling takes it negated because content moves
            // opposite to the scroll direction.
            owner.velocityTracker.computeCurrentVelocity(1000);
            int xVelocity = (int) owner.velocityTracker.getXVelocity();
            int yVelocity = (int) owner.velocityTracker.getYVelocity();
            if (owner.touchedView == owner.headerScroll || owner.touchedView == owner.rightScroll) {
                if (Math.abs(xVelocity) > ViewConfiguration.get(owner.context).getScaledMinimumFlingVelocity()) {
                    owner.headerScroll.fling(-xVelocity);
                    owner.rightScroll.fling(-xVelocity);
                }
            } else if (owner.touchedView == owner.bodyScroll) {
                if (Math.abs(yVelocity) > ViewConfiguration.get(owner.context).getScaledMinimumFlingVelocity()) {
                    owner.bodyScroll.fling(-yVelocity);
                }
            }

            if (owner.velocityTracker != null) {
                owner.velocityTracker.recycle();
                owner.velocityTracker = null;
            }
            owner.touchedView = null;
        }

        // Every event is consumed, so the scroll views never scroll on their own; all movement
        // comes from the scrollBy and fling calls above.
        return true;
    }

}
