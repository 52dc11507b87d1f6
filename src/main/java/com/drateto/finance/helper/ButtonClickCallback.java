/*
 * Callback for a single button click, given the clicked view.
 */
package com.drateto.finance.helper;

import android.view.View;

public interface ButtonClickCallback {

    abstract void onButtonClick(View v);
}
