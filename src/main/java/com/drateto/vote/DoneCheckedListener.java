/*
 * Reacts to a row checkbox on the voted list. Through the adapter it keeps one row checked, then
 * shows or hides the voted-list action bar and points the bar's buttons at the checked row. Each
 * button gets the row position as its tag, which the query, fix and delete click listeners read
 * back. The page's loadingMore flag follows whether a row is checked, and a DoneRefreshTask is
 * posted to redraw the list afterwards.
 */
package com.drateto.vote;

import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.resources.ViewIds;

class DoneCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final VoteListAdapter adapter;

    DoneCheckedListener(VoteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The row position comes from the checkbox id, which getView set to the position.
        int position = buttonView.getId();
        // getView tags the box "N" only when the row's REVOCABLE value is "N"; an untagged box
        // counts as deletable, so the delete button is shown for it.
        boolean canDelete = buttonView.getTag() == null || !buttonView.getTag().toString().equals("N");
        boolean anyChecked = this.adapter.updateCheckedState(position, isChecked);
        LinearLayout dialogLayout = (LinearLayout) this.adapter.page.contentView.findViewById(ViewIds.layout_vote_done_function);
        if (anyChecked) {
            if (dialogLayout != null) {
                // 0 and 8 are View.VISIBLE and View.GONE.
                dialogLayout.setVisibility(0);
                this.adapter.page.loadingMore = true;
                if (canDelete) {
                    dialogLayout.findViewById(ViewIds.tv_vote_done_tmp).setVisibility(8);
                    dialogLayout.findViewById(ViewIds.tv_vote_done_del).setVisibility(0);
                    TextView tvDelete = (TextView) dialogLayout.findViewById(ViewIds.tv_vote_done_del);
                    tvDelete.setTag(Integer.valueOf(position));
                    tvDelete.setOnClickListener(this.adapter.deleteClickListener);
                } else {
                    dialogLayout.findViewById(ViewIds.tv_vote_done_tmp).setVisibility(0);
                    dialogLayout.findViewById(ViewIds.tv_vote_done_del).setVisibility(8);
                }
                TextView vote = (TextView) dialogLayout.findViewById(ViewIds.tv_vote_done_query);
                vote.setTag(Integer.valueOf(position));
                vote.setOnClickListener(this.adapter.queryClickListener);
                TextView erase = (TextView) dialogLayout.findViewById(ViewIds.tv_vote_done_fix);
                erase.setTag(Integer.valueOf(position));
                erase.setOnClickListener(this.adapter.fixClickListener);
                this.adapter.notifyDataSetChanged();
            }
        } else {
            dialogLayout.setVisibility(8);
            this.adapter.page.loadingMore = false;
        }
        this.adapter.page.listView2.post(new DoneRefreshTask(this));
    }
}
