/*
 * Callback that sets a view's visibility, with an extra check flag.
 */
package com.drateto.finance.phone.core;

import android.view.View;

/**
 * 顯示頁面背景
 */
public interface ViewVisibilityListener {

	public void setViewVisibility(View view, int visibility, boolean check);
}
