/*
 * A primary click refreshes the panel of the owning AddProductListener; a secondary click does
 * nothing.
 */
package com.drateto.finance.alert;

import android.view.View;

import com.drateto.finance.helper.ViewActionListener;

class RefreshCallbackListener implements ViewActionListener {

    final AddProductListener outer;
    RefreshCallbackListener(AddProductListener outer){
        this.outer = outer;
    }

    @Override
    public void onPrimaryClick(View view) {
        outer.panel.refresh();
    }

    @Override
    public void onSecondaryClick(View view) {

    }
}
