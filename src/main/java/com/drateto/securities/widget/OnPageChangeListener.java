package com.drateto.securities.widget;

/**
 * Told which page a banner shows now.
 */
public interface OnPageChangeListener {
    void onPageSelected(int position);
}
