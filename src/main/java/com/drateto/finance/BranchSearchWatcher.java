/*
 * Filters the level 0 branch list as the user types, using the page's branches table rather than
 * allItems. A branch row matches when column 1, 2 or 3 contains the text; matches go into
 * filteredItems, and a new ListView with BranchListAdapter2 replaces the old list and footer. This
 * watcher never sets searching, so a tapped level 0 row still reaches showCallConfirm through
 * selectItem's last branch.
 */
package com.drateto.finance;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.ListView;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.resources.DrawableIds;

class BranchSearchWatcher implements TextWatcher
{
    final BranchSelectPage page;
    
    BranchSearchWatcher(final BranchSelectPage page) {
        this.page = page;
    }
    
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Empty text refills filteredItems with every branch row, in table order, and leaves the
        // current list view in place.
        if (String.valueOf(s).equals("")) {
            this.page.onRefresh();
            for (int i = 0; i < this.page.branches.length; ++i) {
                this.page.filteredItems.add(this.page.branches[i]);
            }
        }
        else {
            this.page.onRefresh();
            for (int j = 0; j < this.page.branches.length; ++j) {
                // Each branch row needs at least four columns, or the lookups here throw
                // ArrayIndexOutOfBoundsException.
                final boolean contains = this.page.branches[j][1].contains(s);
                // The flags accumulate, so anyMatches alone is true for any match.
                final boolean nameOrPhoneMatches = this.page.branches[j][2].contains(s) || contains;
                final boolean anyMatches = this.page.branches[j][3].contains(s) || nameOrPhoneMatches;
                // At most one add per row, so a row matching several columns still appears once.
                if (contains || nameOrPhoneMatches || anyMatches) {
                    this.page.filteredItems.add(this.page.branches[j]);
                }
            }
            // Only list and footer are removed, since the level 0 layout has no scroll view and
            // the header and search row must stay.
            this.page.contentLayout.removeView(this.page.listView);
            this.page.contentLayout.removeView(this.page.footerView);
            final ImageView imageView = new ImageView(this.page.host.getActivity());
            imageView.setImageResource(DrawableIds.main);
            this.page.listView = new ListView(this.page.host.getActivity());
            this.page.listView.setAdapter(new BranchListAdapter2(this.page));
            this.page.listView.setDivider(imageView.getDrawable());
            this.page.listView.setDividerHeight(1);
            this.page.listView.setOnItemClickListener(this.page.host);
            this.page.contentLayout.addView(this.page.listView, this.page.layoutParams);
            if (this.page.mobileInfo.getUnique(1) != null) {
                this.page.footerView = this.page.getBottomMenuView((StockInfo[])null, (StockInfo)null);
                this.page.contentLayout.addView(this.page.footerView);
            }
        }
    }
    
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }
    
    @Override
    public void afterTextChanged(final Editable s) {
    }
}
