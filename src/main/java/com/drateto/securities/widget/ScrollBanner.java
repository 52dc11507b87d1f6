/*
 * Stacks one full-size ImageView per drawable and keeps only one of them visible at a time.
 * setPages rebuilds that stack, shows page 0 and queues a delayed message (what 1) on
 * scrollHandler, which is built around this banner. startAutoScroll queues that message again, and
 * onDetachedFromWindow drops it. A touch on a page passes that page's index to each click listener
 * that is set.
 */
package com.drateto.securities.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Banner pages shown one at a time, turning every few seconds (AutoScrollHandler); a touch tells
 * the item listener which page it was.
 */
public class ScrollBanner extends FrameLayout {
    boolean autoScrolling;
    final int scrollMessageWhat = 1;
    int currentIndex;
    /**
     * Delay in milliseconds before the queued turn message is handled; it starts at 3000, and
     * setScrollTime(5) makes it 5000.
     */
    long scrollInterval = 3000;
    OnPageChangeListener pageListener;
    OnItemClickListener itemListener;
    OnLinkClickListener linkListener;
    final Handler scrollHandler = new AutoScrollHandler(this);

    public ScrollBanner(Context context) {
        super(context);
    }

    public void setPages(Drawable[] drawables, LinearLayout.LayoutParams layoutParams) {
        // Old pages are removed first, so a second call replaces the pages instead of adding to
        // them.
        removeAllViews();
        for (int i = 0; i < drawables.length; i++) {
            ImageView page = new ImageView(getContext());
            page.setImageDrawable(drawables[i]);
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each page's listener captures its own position, so touching the third page reports
            // 2.
            final int index = i;
            page.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (itemListener != null)
                        itemListener.onItemClick(index);
                    if (linkListener != null)
                        linkListener.onLinkClick(index);
                }
            });
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        currentIndex = 0;
        // A new page set always starts on its first page.
        showPage(0);
        startAutoScroll();
    }

    /** Shows page index alone. */
    void showPage(int index) {
        // Every child other than index is set GONE, so an index outside 0..childCount-1 hides all
        // the pages.
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
    }

    public void setScrollTime(int seconds) {
        // Zero or a negative value leaves the interval unchanged; multiplying by 1000L in long
        // arithmetic keeps large second counts from overflowing int.
        if (seconds > 0)
            scrollInterval = seconds * 1000L;
    }

    public void setOnBannerChangeListener(OnPageChangeListener listener) {
        pageListener = listener;
    }

    public void setOnBannerItemClickListener(OnItemClickListener listener) {
        itemListener = listener;
    }

    /**
     * This overload has the same name and is chosen by the argument's type; it fills linkListener,
     * while the other fills itemListener.
     */
    public void setOnBannerItemClickListener(OnLinkClickListener listener) {
        linkListener = listener;
    }

    public void startAutoScroll() {
        // Pending turn messages are dropped first, so calling this again does not queue a second
        // turn.
        scrollHandler.removeMessages(scrollMessageWhat);
        // With zero or one page there is nothing to turn, so the flag is false and nothing is
        // queued.
        autoScrolling = getChildCount() > 1;
        if (autoScrolling)
            scrollHandler.sendEmptyMessageDelayed(scrollMessageWhat, scrollInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is cleared and the queued turn is removed so nothing is handled for a banner
        // that is off screen.
        autoScrolling = false;
        scrollHandler.removeMessages(scrollMessageWhat);
        super.onDetachedFromWindow();
    }
}
