/*
 * A ViewPager that keeps the vertical list position the same on all its pages and reports scroll
 * start and settle to a StateController. On each finger down, dispatchTouchEvent reads the first
 * visible row and its top offset from the current page's list. If these differ from the values
 * saved in the QuotePagerAdapter, it copies them to the other pages' lists, then saves them.
 * onScrollChanged marks scrolling and calls setExpanded. On finger up or cancel, onTouchEvent
 * resets the listener and posts ScrollSettleRunnable, which waits for scrollX to stop and then
 * calls toggle. Pages are found by the tag "Page_" plus currentPage, so callers must keep
 * setCurrentPage up to date.
 */
package com.drateto.finance.phone.core.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.ViewIds;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.widget.StateController;

public class PagedViewPager extends ViewPager {
    /**
     * True from finger down until up or cancel, set in dispatchTouchEvent.
     */
    private boolean fingerOnScreen = false;
    StateController scrollListener;
    /**
     * A single instance, so each post and repost schedules the same runnable.
     */
    Runnable scrollSettleRunnable = new ScrollSettleRunnable(this);
    private int currentPage = 0;
    boolean scrolling = false;
    /**
     * False while a finger is down and true after it lifts. ScrollSettleRunnable keeps polling
     * while it is false.
     */
    boolean stopOnTouchUp = true;
    int lastScrollX = getScrollX();

    private int funcId;

    public PagedViewPager(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        this.scrolling = true;
        if (this.scrollListener != null) {
            this.scrollListener.setExpanded(this.stopOnTouchUp);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Actions 0, 1 and 3 are down, up and cancel. dispatchTouchEvent sees them before any
            // child, even when a child consumes the touch.
            case 0:
                this.fingerOnScreen = true;
                LinearLayout pageView = (LinearLayout) findViewWithTag("Page_" + this.currentPage);
                if (pageView != null) {
                    ExpandableListView list = (ExpandableListView) pageView.findViewById(ViewIds.expand_list);
                    if (list != null) {
                        int currFP;
                        int head = list.getFirstVisiblePosition();
                        View firstVisibleChild = list.getChildAt(0);
                        if (firstVisibleChild == null) {
                            // An empty list counts as offset 0.
                            currFP = 0;
                        } else {
                            currFP = firstVisibleChild.getTop();
                        }
                        // The adapter must be a QuotePagerAdapter, or this cast throws.
                        QuotePagerAdapter qpin = (QuotePagerAdapter) getAdapter();
                        int prevFP = qpin.getSavedPosition();
                        int prevOffset = qpin.getSavedOffset();
                        // keep the list position of the other pages in step with the current page
                        if (!(head == prevFP && currFP == prevOffset)) {
                            for (int i = 0; i < getChildCount(); i++) {
                                try {
                                    // Reads the page number from each child's tag, so "Page_2"
                                    // gives 2. A child with no tag or another tag form throws here
                                    // and is skipped.
                                    if (Integer.parseInt(((String) ((LinearLayout) getChildAt(i)).getTag()).split("\\_")[1]) != this.currentPage) {
                                        ((ExpandableListView) ((LinearLayout) getChildAt(i)).findViewById(ViewIds.expand_list)).setSelectionFromTop(head, currFP);
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        }
                        qpin.setSavedPosition(head);
                        qpin.setSavedOffset(currFP);
                        // For funcId 100015, the row and offset are also stored in
                        // AppInfo.fontSizeIndex and AppInfo.colorSchemeIndex.
                        if (this.funcId == 100015) {
                            AppInfo.fontSizeIndex = head;
                            AppInfo.colorSchemeIndex = currFP;
                            break;
                        }
                    }
                }
                break;
            case 1:
                setFingerOnScreen(false);
                break;
            case 3:
                setFingerOnScreen(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Marks the touch as ended so the settle check can finish once scrolling stops.
            this.stopOnTouchUp = true;
            if (this.scrollListener != null) {
                this.scrollListener.reset();
            }
            scheduleScrollSettle();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.stopOnTouchUp = false;
        }
        return super.onTouchEvent(event);
    }

    public void setOnScrollChangedListener(StateController listener) {
        this.scrollListener = listener;
    }

    public StateController getOnScrollChangedListener() {
        return this.scrollListener;
    }

    public boolean isFingerOnScreen() {
        return this.fingerOnScreen;
    }

    public void setFingerOnScreen(boolean fingerOnScreen) {
        this.fingerOnScreen = fingerOnScreen;
    }

    private void scheduleScrollSettle() {
        this.lastScrollX = getScrollX();
        // The first check comes after 100 ms; ScrollSettleRunnable reposts itself every 500 ms
        // after that.
        postDelayed(this.scrollSettleRunnable, 100);
    }

    public void setFuncID(int funcID) {
        this.funcId = funcID;
    }

    public int getFuncID() {
        return this.funcId;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }
}
