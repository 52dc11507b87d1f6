/*
 * Callback for a confirm click, given the clicked view.
 */
package com.drateto.finance.helper;

import android.view.View;

public interface ConfirmClickCallback {

    abstract void onConfirmClick(View v);
}
