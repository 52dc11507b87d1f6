/*
 * Back button on the detail page: it registers the page's request handler with the host under
 * listener code 9.
 */
package com.drateto.vote;

import android.view.View;

class BackNavListener implements View.OnClickListener {
    final ElecVoteDetailPage page;
    BackNavListener(ElecVoteDetailPage detail) {
        page = detail;
    }
    @Override
    public void onClick(View v) {
        page.host.setListener(9, page.requestHandler);
    }
}
