/*
 * Reacts to a row checkbox on the not-voted list. It lets the adapter keep one row checked, then
 * shows the not-voted action bar and tags its vote and query buttons with the row position, which
 * NoClickListener and QueryClickListener read back. When no row is checked the bar is hidden.
 * loadingMore follows the checked state, and a NoRefreshTask redraws the list afterwards.
 */
package com.drateto.vote;

import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.resources.ViewIds;

class NoCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final VoteListAdapter adapter;

    NoCheckedListener(VoteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkbox id is the row position that getView set.
        int position = buttonView.getId();
        if (this.adapter.updateCheckedState(position, isChecked)) {
            LinearLayout dialogLayout = (LinearLayout) this.adapter.page.contentView.findViewById(ViewIds.layout_vote_no_function);
            if (dialogLayout != null) {
                dialogLayout.setVisibility(0);
                this.adapter.page.loadingMore = true;
                TextView tv_vote = (TextView) dialogLayout.findViewById(ViewIds.tv_vote_no);
                tv_vote.setTag(Integer.valueOf(position));
                tv_vote.setOnClickListener(this.adapter.noClickListener);
                TextView tv_erase = (TextView) dialogLayout.findViewById(ViewIds.tv_vote_no_query);
                tv_erase.setTag(Integer.valueOf(position));
                tv_erase.setOnClickListener(this.adapter.queryClickListener);
            }
        } else {
            ((LinearLayout) this.adapter.page.contentView.findViewById(ViewIds.layout_vote_no_function)).setVisibility(8);
            this.adapter.page.loadingMore = false;
        }
        this.adapter.page.listView2.post(new NoRefreshTask(this));
    }
}
