/*
 * Runnable that VideoManager.refreshExpandList posts to the UI thread. It walks each child page of
 * the manager's paged list and tells the expandable list inside each page to redraw from its
 * adapter.
 */
package com.drateto.finance.phone.core.dialog;

import android.widget.ExpandableListView;

import com.drateto.finance.phone.core.ViewIds;
import com.drateto.finance.phone.core.view.QuoteListAdapter;

class ExpandListRefresher implements Runnable {
    final VideoManager owner;

    ExpandListRefresher(VideoManager manager) {
        owner = manager;
    }

    @Override
    public void run() {
        try {
            int childCount = owner.listView.getChildCount();
            for (int idx = 0; idx < childCount; idx++) {
                // Each child must hold a view with id expand_list whose adapter is a
                // QuoteListAdapter; a missing view or another adapter type throws, and the catch
                // below ends the loop at that page.
                ExpandableListView listView = (ExpandableListView) owner.listView.getChildAt(idx).findViewById(ViewIds.expand_list);
                QuoteListAdapter adapter = (QuoteListAdapter) listView.getExpandableListAdapter();
                adapter.notifyDataSetChanged();
            }
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
