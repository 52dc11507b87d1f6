/*
 * Fix button on the detail page: it disables itself against repeated taps, then reports code
 * 100237 with fix-mode arguments and the page as caller.
 */
package com.drateto.vote;

import android.os.Bundle;
import android.view.View;

class FixClickListener implements View.OnClickListener {
    final ElecVoteDetailPage page;

    FixClickListener(ElecVoteDetailPage detail) {
        page = detail;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        Bundle args = page.buildFixArguments(true);
        page.host.onCompleteWithData(100237, null, args, page);
    }
}
