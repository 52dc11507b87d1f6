/*
 * Cancel button in the detail page's fix panel: it delegates straight to the page's goBack.
 */
package com.drateto.vote;

import android.view.View;

class DetailBackListener implements View.OnClickListener {
    final ElecVoteDetailPage page;

    DetailBackListener(ElecVoteDetailPage detail) {
        page = detail;
    }

    @Override
    public void onClick(View v) {
        page.goBack();
    }
}
