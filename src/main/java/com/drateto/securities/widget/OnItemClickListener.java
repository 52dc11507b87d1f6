package com.drateto.securities.widget;

/**
 * Told which item of a banner the user touched.
 */
public interface OnItemClickListener {
    void onItemClick(int index);
}
