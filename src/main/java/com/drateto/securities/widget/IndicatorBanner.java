/*
 * Stacks a ScrollBanner above a row of dot indicators in a vertical LinearLayout. setPages
 * rebuilds everything: it clears the children, gives the drawables to the banner, creates one dot
 * per page with the first marked focused, and installs a PageIndicatorListener so that banner page
 * changes restyle the dots. The dots array is shared with that listener. Margins set through
 * setHorizontalMargins take effect only on the next setPages.
 */
package com.drateto.securities.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drateto.securities.DrawableIds;

/**
 * Auto-scrolling banner with page indicator dots.
 */
public class IndicatorBanner extends LinearLayout {
    private Context context;
    /**
     * Pixel margins: top and bottom space the indicator row, and left and right are applied to the
     * banner params in layoutViews.
     */
    private int topMargin = 10;
    private int bottomMargin = 10;
    private int leftMargin = 0;
    private int rightMargin = 0;
    private int pageCount;
    private LinearLayout indicatorContainer;

    /**
     * Package-visible so PageIndicatorListener can restyle the dots; its length equals the page
     * count from the last setPages.
     */
    ImageView[] dots;
    private ImageView dotView;

    public ScrollBanner banner;

    public IndicatorBanner(Context context) {
        super(context);
        this.context = context;
        createBanner();
    }

    /**
     * Create auto-scrolling banner
     */
    private void createBanner() {
        // Created once and reused by every setPages call.
        banner = new ScrollBanner(context);
    }

    /**
     * Sets a group of drawables to this banner.
     *
     * @param drawables      the images
     * @param layoutParams   banner layout params
     * @param showIndicators Hide indicators if false
     */
    public void setPages(Drawable[] drawables, LayoutParams layoutParams, boolean showIndicators) {
        // Detaches the banner before it is added again, because addView throws for a view that
        // already has a parent.
        removeAllViews();
        banner.setPages(drawables, layoutParams);
        // pageCount must be set before layoutViews, which sizes the dots array from it.
        pageCount = drawables.length;
        layoutViews(layoutParams, showIndicators);
    }

    public void setHorizontalMargins(int left, int right) {
        leftMargin = left;
        rightMargin = right;
    }

    /**
     * Layout banner and indicators
     *
     * @param bannerParams banner layout params
     * @param showIndicators Hide indicators if false.
     */
    private void layoutViews(LayoutParams bannerParams, boolean showIndicators) {
        setOrientation(LinearLayout.VERTICAL);

        // A new row each time, so dots from the previous call are discarded with the old row.
        indicatorContainer = new LinearLayout(context);

        // <!--Layout indicators -->
        dots = new ImageView[pageCount];
        createIndicators();

        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.CENTER;
        indicatorParams.setMargins(0, topMargin, 0, bottomMargin);

        // Changes the caller's own params object.
        bannerParams.setMargins(leftMargin, 0, rightMargin, 0);

        addView(banner, bannerParams);
        addView(indicatorContainer, indicatorParams);

        // auto-sliding indicator
        OnPageChangeListener bannerListener = new PageIndicatorListener(this);

        banner.setOnBannerChangeListener(bannerListener);

        // When hidden, dots are still created and updated; only the row is set to GONE.
        if (!showIndicators) {
            hideIndicators();
        }
    }

    /**
     * Creates indicator based on the page count and layouts to indicator ll.
     */
    private void createIndicators() {
        for (int i = 0; i < pageCount; i++) {
            LayoutParams dp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            dp.setMargins(10, 0, 0, 0);

            dotView = new ImageView(context);
            // These 15x15 params are replaced by dp when addView(dots[i], dp) runs, so each dot is
            // actually sized by wrap content.
            dotView.setLayoutParams(new LayoutParams(15, 15));

            dots[i] = dotView;

            if (i == 0) {
                dots[i].setBackgroundResource(DrawableIds.page_indicator_focused);
            } else {
                dots[i]
                        .setBackgroundResource(DrawableIds.page_indicator_unfocused);
            }

            indicatorContainer.addView(dots[i], dp);
        }
    }

    /**
     * Hides only indicators.
     */
    public void hideIndicators() {
        indicatorContainer.setVisibility(View.GONE);
    }
}
