/*
 * Listener with separate primary and secondary clicks; ForwardingClickListener calls the secondary
 * one.
 */
package com.drateto.finance.helper;

import android.view.View;

public interface ViewActionListener {

    public void onPrimaryClick(View v);

    public void onSecondaryClick(View v);
}
