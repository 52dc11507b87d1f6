/*
 * A ViewPager that turns its own pages. turnPage runs on the main-thread handler every scrollTime
 * milliseconds while the view is attached; it advances one page and wraps back to the first.
 * counter, set by setBannerCounter, is the page count it wraps on. putView records each page's
 * view and wires a click on it to the listener with that page's index.
 */
package com.drateto.securities.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

/**
 * The login dialog's banner: pages turn every few seconds, with the effect chosen, and a touch
 * tells the listener which page it was.
 */
public class BannerViewPager extends ViewPager {
    public enum TransitionEffect { Standard, CubeIn }

    private final SparseArray<View> views = new SparseArray<View>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long scrollTime = 3000;
    private int bannerHeight;
    private int counter;
    private OnLinkClickListener itemListener;

    /**
     * Reposts itself every time, even when counter is 0 or 1 and no page turns, so a count set
     * later takes effect on the next tick. With counter 3, page 2 wraps to (2 + 1) % 3 = 0.
     */
    private final Runnable turnPage = new Runnable() {
        public void run() {
            if (counter > 1)
                setCurrentItem((getCurrentItem() + 1) % counter, true);
            handler.postDelayed(this, scrollTime);
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    /** The view of page position, which the adapter made. */
    public void putView(View view, final int position) {
        // A second view for the same position replaces the first in views.
        views.put(position, view);
        view.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (itemListener != null)
                    itemListener.onLinkClick(position);
            }
        });
    }

    public View getView(int position) {
        return views.get(position);
    }

    /**
     * Zero or negative values are ignored, keeping the last time (3000 ms unless set); 5 gives
     * 5000 ms.
     */
    public void setScrollTime(int seconds) {
        if (seconds > 0)
            scrollTime = seconds * 1000L;
    }

    public void setBannerHeight(int height) {
        bannerHeight = height;
        requestLayout();
    }

    public void setBannerCounter(int count) {
        counter = count;
    }

    public void setTransitionEffect(TransitionEffect effect) {
        if (effect == TransitionEffect.CubeIn) {
            // Each page turns about its edge facing the current page: a page to the right
            // (position > 0) pivots on its left edge, and position 0.5 gives a 45-degree turn. The
            // true argument makes the pager draw pages in reverse order.
            setPageTransformer(true, new PageTransformer() {
                public void transformPage(View page, float position) {
                    page.setPivotX(position > 0 ? 0 : page.getWidth());
                    page.setPivotY(page.getHeight() / 2f);
                    page.setRotationY(90f * position);
                }
            });
        } else {
            setPageTransformer(false, null);
        }
    }

    public void setOnBannerItemClickListener(OnLinkClickListener listener) {
        itemListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive bannerHeight forces an exact height; 0 keeps the parent's spec.
        if (bannerHeight > 0)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(bannerHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a reattach from starting a second turnPage chain.
        handler.removeCallbacks(turnPage);
        handler.postDelayed(turnPage, scrollTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
