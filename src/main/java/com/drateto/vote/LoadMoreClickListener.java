/*
 * A tap on the list page's load-more bar disables the bar and flags the page so the next reply is
 * appended. It then hides the three vote function layouts and requests the page after pageIndex.
 */
package com.drateto.vote;

import android.view.View;
import android.widget.LinearLayout;

import com.drateto.resources.ViewIds;

class LoadMoreClickListener implements View.OnClickListener {
    final VoteListPage owner;

    LoadMoreClickListener(VoteListPage page) {
        owner = page;
    }

    public void onClick(View v) {
        v.setEnabled(false);
        // onRSFinish sees this flag and appends the reply's rows instead of replacing the list.
        owner.reloading = true;
        owner.loadingMore = false;

        LinearLayout funcLayout;
        funcLayout = (LinearLayout) owner.contentLayout.findViewById(ViewIds.layout_vote_done_function);
        if (funcLayout != null) {
            // 8 is View.GONE, so the hidden layouts take up no space.
            funcLayout.setVisibility(8);
        }

        funcLayout = (LinearLayout) owner.contentLayout.findViewById(ViewIds.layout_vote_no_function);
        if (funcLayout != null) {
            funcLayout.setVisibility(8);
        }

        funcLayout = (LinearLayout) owner.contentLayout.findViewById(ViewIds.layout_vote_limit_function);
        if (funcLayout != null) {
            funcLayout.setVisibility(8);
        }

        // With pageIndex 2, this requests page "3".
        owner.requestPage(String.valueOf(owner.pageIndex + 1));
    }
}
