/*
 * Feeds the owning NewsView's newsRows to a list, one row per entry. Column 0 is shown as the date
 * and column 4 as the content, both at the adapter's current text size. Row views are inflated
 * once and reused through a NewsRowHolder kept in each view's tag.
 */
package com.drateto.finance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class NewsListAdapter extends BaseAdapter {
    final NewsView owner;
    /**
     * Size in pixels for both text views. A change through setTextSize shows only in rows bound by
     * getView afterwards.
     */
    private int textSize;

    public NewsListAdapter(NewsView owner, int textSize) {
        this.owner = owner;
        this.textSize = textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public int getCount() {
        // A null newsRows counts as an empty list, so no row is requested.
        return owner.newsRows != null ? owner.newsRows.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        NewsRowHolder holder;
        if (view == null) {
            // A row view is inflated only when the list has none to recycle. Its holder goes into
            // the tag so later calls reuse the cached lookups.
            view = owner.pageHost.getActivity().getLayoutInflater().inflate(
                    com.drateto.resources.LayoutIds.news_row, viewGroup, false);
            holder = new NewsRowHolder(view);
            view.setTag(holder);
            holder.setRoot(view);
        } else {
            holder = (NewsRowHolder)view.getTag();
        }

        TextView dateView = holder.getDate();
        TextView contentView = holder.getContent();
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so textSize is taken as raw pixels.
        dateView.setTextSize(0, textSize);
        contentView.setTextSize(0, textSize);
        // Each entry of newsRows must have at least five columns, since index 4 is read.
        dateView.setText(owner.newsRows[position][0]);
        contentView.setText(owner.newsRows[position][4]);
        return view;
    }
}
