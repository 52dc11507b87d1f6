/*
 * Callback for a click that also reports the index of the clicked item.
 */
package com.drateto.finance.helper;

import android.view.View;

public interface IndexedClickCallback {

    abstract void onIndexedClick(View v, int index);
}
