/*
 * Supplies rows for the ListView used in menu mode 800001 and reads ProductChoiceView's fields on
 * every call, so recreateConnections() only has to attach a new adapter after the data changes. In
 * category mode it lists itemText. In search mode it lists the current page of references, with an
 * optional previous-page row first and next-page row last, and handleTouch() maps positions back
 * in the same way.
 */
package com.drateto.finance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

class ProductListAdapter2 extends BaseAdapter {
    final ProductChoiceView view;

    public ProductListAdapter2(ProductChoiceView view) {
        super();
        this.view = view;
    }

    @Override
    public int getCount() {
        // In search mode the count is pageItemCount plus one per paging row, so 10 results with
        // both flags set gives 12. In category mode it counts itemValue while getView() reads
        // itemText, so the two arrays must be the same length.
        int count = 0;
        if(this.view.searchMode) {
            count = this.view.pageItemCount;
            if(this.view.pageFlag[0]) {
                ++count;
            }

            if(this.view.pageFlag[1]) {
                ++count;
            }
        } else if(this.view.itemValue == null) {
            count = 0;
        } else {
            count = this.view.itemValue.length;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built for each call; convertView is not reused.
        LinearLayout layout = new LinearLayout(this.view.host.getActivity());
        // The raw values are Android constants: orientation 0 is horizontal, gravity 16 is
        // vertical centring, and text colour -1 is white.
        layout.setOrientation(0);
        layout.setGravity(16);
        TextView textView = new TextView(this.view.host.getActivity());
        textView.setTextColor(-1);
        // Text size unit 0 is pixels, sized and spaced with the screen's dimension entries 4 and
        // 3.
        textView.setTextSize(0, (float)this.view.getDimen(4));
        textView.setHeight(this.view.getDimen(3));
        if(this.view.searchMode) {
            if(position == 0 && this.view.pageFlag[0]) {
                textView.setText(this.view.systemMessage.getMessage("PREVIOUS_PAGE") + " (" + (this.view.pageStart / this.view.pageSize + 1) + "/" + (this.view.totalCount / this.view.pageSize + (this.view.totalCount % this.view.pageSize > 0?1:0)) + ")");
            } else if(position == this.getCount() - 1 && this.view.pageFlag[1]) {
                textView.setText(this.view.systemMessage.getMessage("NEXT_PAGE") + " (" + (this.view.pageStart / this.view.pageSize + 1) + "/" + (this.view.totalCount / this.view.pageSize + (this.view.totalCount % this.view.pageSize > 0?1:0)) + ")");
            } else {
                // With a previous-page row at position 0, results start at position 1, so the
                // index is lowered by one.
                int itemIndex = position;
                if(this.view.pageFlag[0]) {
                    itemIndex = position - 1;
                }

                textView.setText(this.view.references[itemIndex].name);
            }
        } else {
            textView.setText(this.view.itemText[position]);
        }

        textView.setGravity(17);
        textView.setPadding(30, 0, 0, 0);
        layout.addView(textView);
        return layout;
    }

}
