/*
 * Filters the level 3 rows as the user types in the search box whose hint includes the area title.
 * It scans every record in allItems, not only the opened area: each entry from index 1 on is split
 * on ';' and kept when field 1, 2 or 3 contains the text. While searching is true, getItem returns
 * these split rows, so a tapped row maps to the filtered list. Empty text clears searching and
 * rebuilds the level 3 screen through recreateConnections.
 */
package com.drateto.finance;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.ListView;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.resources.DrawableIds;

class TitledSearchWatcher implements TextWatcher
{
    final BranchSelectPage page;
    
    TitledSearchWatcher(final BranchSelectPage page) {
        this.page = page;
    }
    
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        if (String.valueOf(s).equals("")) {
            this.page.searching = false;
            this.page.onRefresh();
            // The level 3 rebuild adds allItems to filteredItems without clearing it, which is why
            // onRefresh runs just before.
            this.page.recreateConnections();
        }
        else {
            this.page.searching = true;
            this.page.onRefresh();
            for (int i = 0; i < this.page.allItems.size(); ++i) {
                final String[] record = (String[])this.page.allItems.get(i);
                // Entry 0 is skipped here as in getItem's unfiltered path, and each row needs at
                // least four ';' fields.
                for (int j = 1; j < record.length; ++j) {
                    final String[] fields = record[j].split(";");
                    // The else-if chain stops at the first matching field, so a row is added at
                    // most once.
                    if (fields[1].contains(s)) {
                        this.page.filteredItems.add(record[j].split(";"));
                    }
                    else if (fields[2].contains(s)) {
                        this.page.filteredItems.add(record[j].split(";"));
                    }
                    else if (fields[3].contains(s)) {
                        this.page.filteredItems.add(record[j].split(";"));
                    }
                }
            }
            this.page.contentLayout.removeView(this.page.listView);
            this.page.contentLayout.removeView(this.page.footerView);
            this.page.contentLayout.removeView(this.page.scrollView);
            final ImageView imageView = new ImageView(this.page.host.getActivity());
            imageView.setImageResource(DrawableIds.main);
            // A new ListView and adapter replace the old ones, while the header and search row
            // stay because only list, footer and scroll view were removed.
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
    public void afterTextChanged(final Editable editable) {
    }
}
