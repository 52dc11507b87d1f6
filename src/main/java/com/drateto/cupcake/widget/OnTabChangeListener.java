package com.drateto.cupcake.widget;

/**
 * Told of the tag of each newly selected tab (onTabChanged).
 */
public interface OnTabChangeListener extends android.widget.TabHost.OnTabChangeListener {
}
