/*
 * Calls OtherMattersPage.showInfoMenu when the browse-data view on the other-matters screen is
 * clicked.
 */
package com.drateto.vote;

import android.view.View;

class BrowseDataClickListener implements View.OnClickListener {
    final OtherMattersPage owner;
    BrowseDataClickListener(OtherMattersPage o) {
        owner = o;
    }
    @Override
    public void onClick(View view) {
        owner.showInfoMenu();
    }
}
