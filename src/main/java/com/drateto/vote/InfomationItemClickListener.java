/*
 * Opens the file of a tapped row in the info list and then closes the page dialog that holds the
 * list.
 */
package com.drateto.vote;

import android.view.View;
import android.widget.AdapterView;

import com.drateto.securities.vote.object.InfomationItem;

class InfomationItemClickListener implements AdapterView.OnItemClickListener {
    final VoteBaseView owner;

    InfomationItemClickListener(VoteBaseView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes the static VoteBaseView.infoItems list directly, so the list
        // must show items in that order.
        String url = ((InfomationItem) VoteBaseView.infoItems.get(position)).getFILE_URE();
        this.owner.browseDocument(url, "瀏覽議事資料", true);
        this.owner.dialog.dismiss();
    }
}
