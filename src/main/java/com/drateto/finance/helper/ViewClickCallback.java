/*
 * Callback for a plain view click, given the clicked view.
 */
package com.drateto.finance.helper;

import android.view.View;

public interface ViewClickCallback {

    abstract void onViewClick(View v);
}
