/*
 * Keeps the IndicatorBanner dots in step with the banner: on each page selection it marks the dot
 * at that position focused and all others unfocused.
 */
package com.drateto.securities.widget;

import com.drateto.securities.DrawableIds;

/**
 * Listener for update indicator by banner
 */
class PageIndicatorListener implements OnPageChangeListener {
    final IndicatorBanner indicatorView;

    PageIndicatorListener(IndicatorBanner banner) {
        indicatorView = banner;
    }

    @Override
    public void onPageSelected(int position) {
        // A position outside 0..length-1 leaves every dot unfocused.
        for (int i = 0; i < indicatorView.dots.length; i++) {
            if (position != i)
                indicatorView.dots[i]
                        .setBackgroundResource(DrawableIds.page_indicator_unfocused);
            else
                indicatorView.dots[i]
                        .setBackgroundResource(DrawableIds.page_indicator_focused);
        }
    }

}
