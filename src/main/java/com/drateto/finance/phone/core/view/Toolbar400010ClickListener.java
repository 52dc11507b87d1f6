/*
 * On click, sends command code 400010 to the owner's handleTouch with the other three arguments
 * null.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;

class Toolbar400010ClickListener implements View.OnClickListener {
    final BaseScreenView owner;

    Toolbar400010ClickListener(BaseScreenView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.handleTouch(400010, null, null, null);
    }
}
