/*
 * Reacts to a row checkbox on the closed list, or on a voted row whose voting period has ended.
 * Through the adapter it keeps one row checked and shows the closed-list action bar, with its
 * query button tagged with the row position; when nothing is checked it hides the bar. loadingMore
 * tracks the checked state, and a LimitRefreshTask redraws the list after the event.
 */
package com.drateto.vote;

import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.resources.ViewIds;

class LimitCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final VoteListAdapter adapter;

    LimitCheckedListener(VoteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = buttonView.getId();
        if (this.adapter.updateCheckedState(position, isChecked)) {
            LinearLayout dialogLayout = (LinearLayout) this.adapter.page.contentView.findViewById(ViewIds.layout_vote_limit_function);
            if (dialogLayout != null) {
                dialogLayout.setVisibility(0);
                this.adapter.page.loadingMore = true;
                TextView vote = (TextView) dialogLayout.findViewById(ViewIds.tv_vote_limit_query);
                vote.setTag(Integer.valueOf(position));
                vote.setOnClickListener(this.adapter.queryClickListener);
                this.adapter.notifyDataSetChanged();
            }
        } else {
            ((LinearLayout) this.adapter.page.contentView.findViewById(ViewIds.layout_vote_limit_function)).setVisibility(8);
            this.adapter.page.loadingMore = false;
        }
        this.adapter.page.listView2.post(new LimitRefreshTask(this));
    }
}
