/*
 * Forwards a click on the action-bar back button to OtherMattersPage.goBack.
 */
package com.drateto.vote;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final OtherMattersPage page;
    BackClickListener2(OtherMattersPage p) {
        page = p;
    }
    @Override
    public void onClick(View view) {
        page.goBack();
    }
}
