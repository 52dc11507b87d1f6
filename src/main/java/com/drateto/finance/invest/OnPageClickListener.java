/*
 * Callback for a clicked page indicator, given the clicked view and its index.
 */
package com.drateto.finance.invest;

import android.view.View;

public interface OnPageClickListener {
    void onPageClick(View view, int index);
}
