/*
 * Tracks a ScrollView's scrolling for a StateController. Scroll changes call setExpanded as they
 * happen. When a touch ends, the listener is reset, and ScrollChecker then polls every 100 ms
 * until the scroll position stops changing, at which point it clears scrolling and calls toggle.
 */
package com.drateto.finance.widget.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;
import com.drateto.finance.widget.StateController;

public class ObservableScrollView extends ScrollView {
    Runnable scrollChecker = new ScrollChecker(this);
    boolean scrolling = false;
    /**
     * Set false by ACTION_DOWN and true again by ACTION_UP or ACTION_CANCEL; onScrollChanged
     * passes it to the listener.
     */
    private boolean userTouching = true;
    int lastScrollY;
    StateController listener;

    public ObservableScrollView(Context context) {
        // constructor for java-instantiation
        super(context);
        lastScrollY = getScrollY();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        scrolling = true;
        if (listener != null) {
            // Called on every scroll step, including steps made after the finger lifts.
            listener.setExpanded(userTouching);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Scheduling the check after release catches flings that keep scrolling once the touch
            // has ended.
            userTouching = true;
            if (listener != null) {
                listener.reset();
            }
            scheduleScrollCheck();
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            userTouching = false;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnScrollChangedListener(StateController listener) {
        this.listener = listener;
    }

    public StateController getOnScrollChangedListener() {
        return this.listener;
    }

    private void scheduleScrollCheck() {
        lastScrollY = getScrollY();
        // Removing the pending checker first keeps only one polling chain alive when touches end
        // in quick succession.
        this.removeCallbacks(scrollChecker);
        this.postDelayed(scrollChecker, 100);
    }
}
