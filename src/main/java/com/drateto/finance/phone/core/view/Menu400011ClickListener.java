/*
 * On click, sends command code 400011 to the owner's handleTouch with the other three arguments
 * null.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;

class Menu400011ClickListener implements View.OnClickListener {
    final BaseScreenView owner;

    Menu400011ClickListener(BaseScreenView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.handleTouch(400011, null, null, null);
    }
}
