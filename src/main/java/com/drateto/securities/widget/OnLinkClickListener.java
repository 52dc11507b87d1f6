package com.drateto.securities.widget;

/**
 * Told which link (banner or list item) the user touched.
 */
public interface OnLinkClickListener {
    void onLinkClick(int index);
}
