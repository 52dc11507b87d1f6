/*
 * Supplies rows for a ButtonList's list view from its names array. With loadState 1 it shows one
 * page of search results. It adds a previous-page row at the top and a next-page row at the bottom
 * when pageFlags are set. Otherwise it lists every name.
 */
package com.drateto.finance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

class PagedListAdapter extends BaseAdapter {

    final ButtonList list;

    public PagedListAdapter(ButtonList list){
        this.list = list;
    }

    /**
     * In paged mode the count is itemCount plus one for each page flag that is set; e.g. 10 items
     * with both flags give 12 rows.
     */
    public int getCount() {
        if (this.list.loadState == 1) {
            int count = this.list.itemCount;
            if (this.list.pageFlags[0]) {
                count++;
            }
            if (this.list.pageFlags[1]) {
                return count + 1;
            }
            return count;
        } else if (this.list.names == null) {
            return 0;
        } else {
            return this.list.names.length;
        }
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout ll = new LinearLayout(this.list.controller.getActivity());
        ll.setOrientation(0);
        ll.setGravity(16);
        TextView text = new TextView(this.list.controller.getActivity());
        text.setTextColor(-1);
        text.setTextSize(0, this.list.getDimen(0));
        text.setHeight(this.list.getDimen(3));
        if (this.list.loadState == 1) {
            if (position == 0 && this.list.pageFlags[0]) {
                // Each navigation row shows the current page over the total: pageStart / pageSize
                // + 1 over totalCount / pageSize, rounded up. For example, pageStart 20, pageSize
                // 10 and totalCount 25 give "(3/3)".
                StringBuilder append = new StringBuilder().append(this.list.systemMessage.getMessage("PREVIOUS_PAGE")).append(" (").append((this.list.pageStart / this.list.pageSize) + 1).append("/");
                int fullPages = this.list.totalCount / this.list.pageSize;
                int extraPage = this.list.totalCount % this.list.pageSize > 0 ? 1 : 0;
                text.setText(append.append(fullPages + extraPage).append(")").toString());
            } else if (position == getCount() - 1 && this.list.pageFlags[1]) {
                StringBuilder append = new StringBuilder().append(this.list.systemMessage.getMessage("NEXT_PAGE")).append(" (").append((this.list.pageStart / this.list.pageSize) + 1).append("/");
                int fullPages = this.list.totalCount / this.list.pageSize;
                int extraPage = this.list.totalCount % this.list.pageSize > 0 ? 1 : 0;
                text.setText(append.append(fullPages + extraPage).append(")").toString());
            } else {
                // When a previous-page row sits at position 0, item rows shift down by one; e.g.
                // position 3 shows names[2].
                int index = position;
                if (this.list.pageFlags[0]) {
                    index = position - 1;
                }
                text.setText(this.list.names[index]);
            }
        } else {
            text.setText(this.list.names[position]);
        }
        text.setGravity(17);
        text.setPadding(30, 0, 0, 0);
        ll.addView(text);
        return ll;
    }

}
