/*
 * Toggles the right-side menu drawer from the action-bar menu button, first hiding the soft
 * keyboard from the search field when both are available.
 */
package com.drateto.vote;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class VoteMenuClickListener implements View.OnClickListener {
    final VoteMainPage owner;

    VoteMenuClickListener(VoteMainPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) this.owner.activity.getSystemService("input_method");
        if (!(imm == null || this.owner.queryEdit == null)) {
            imm.hideSoftInputFromWindow(this.owner.queryEdit.getWindowToken(), 0);
        }
        // Both branches toggle, so a click closes an open drawer and opens a closed one.
        if (VoteMainPage.sideDrawer.isRightSideOpened()) {
            VoteMainPage.sideDrawer.toggleRightDrawer();
        } else {
            VoteMainPage.sideDrawer.toggleRightDrawer();
        }
    }
}
