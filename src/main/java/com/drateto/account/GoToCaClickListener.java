/*
 * Click handler that calls goToCaPage on its PersonalAccountView2 each time it is clicked.
 */
package com.drateto.account;

import android.view.View;

class GoToCaClickListener implements View.OnClickListener {
    final PersonalAccountView2 owner;

    GoToCaClickListener(PersonalAccountView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.goToCaPage();
    }
}
