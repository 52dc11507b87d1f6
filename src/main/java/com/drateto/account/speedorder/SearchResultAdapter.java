/*
 * List adapter for the search dialog's results, reading row texts from two parallel arrays set
 * through setData. getView reuses rows through an ItemViewHolder tag and picks one of three
 * layouts. In group mode (102), when tab page 1 holds a single entry, it shows one text with an
 * optional count badge. With no secondary array it shows one centred text. Otherwise it shows two
 * columns. In group mode the constructor loads group names and codes from customListManager once.
 */
package com.drateto.account.speedorder;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.custom.GroupDAO;
import com.drateto.finance.widget.view.AutoResizeTextView;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.util.List;

class SearchResultAdapter extends BaseAdapter {

    final ProductSearchDialog page;
    String[] primary;
    String[] secondary;
    private int mode;
    private String[] labels;
    private String[] codes;

    public SearchResultAdapter(final ProductSearchDialog page, final int mode) {
        super();
        // Default content is one message row, so getCount is 1 and this empty-result text shows
        // until setData is called.
        this.primary = new String[] { "沒有符合之項目!" };
        this.page = page;
        this.mode = mode;
        // Only mode 102 fills labels and codes; in other modes both stay null.
        if (this.mode == 102) {
            final List groups = page.customListManager.getGroupList();
            this.labels = GroupDAO.getGroupNames(groups);
            this.codes = GroupDAO.getGroupCodes(groups);
        }
    }

    @Override
    public int getCount() {
        // The row count follows primary; secondary, when set, must be at least as long.
        return this.getPrimary().length;
    }

    @Override
    public Object getItem(final int position) {
        return this.labels[position];
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    private String getCodeAt(final int position) {
        // Positions past the end fall back to the first code, e.g. with 3 codes position 5 gives
        // codes[0].
        try {
            return this.codes[position];
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            return this.codes[0];
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ItemViewHolder tag;
        if (convertView == null) {
            tag = new ItemViewHolder();
            convertView = this.page.inflater.inflate(LayoutIds.common_search_panel_content_lititem, (ViewGroup) null);
            tag.primaryText = (AutoResizeTextView) convertView.findViewById(ViewIds.search_panel_listitem_text01);
            tag.secondaryText = (AutoResizeTextView) convertView.findViewById(ViewIds.search_panel_listitem_text02);
            tag.container = (RelativeLayout) convertView.findViewById(ViewIds.search_panel_listitem_count);
            tag.label = (TextView) convertView.findViewById(ViewIds.search_panel_listitem_count_text);
            convertView.setTag(tag);
        }
        else {
            tag = (ItemViewHolder) convertView.getTag();
        }
        // Visibility 8 is View.GONE and 0 is View.VISIBLE. Since rows are recycled, each branch
        // sets the visibility of every view it relies on.
        if (this.mode == 102 && this.page.tabPagers[1].isSingle()) {
            tag.primaryText.setVisibility(8);
            tag.secondaryText.setVisibility(0);
            tag.secondaryText.setText((CharSequence) this.getPrimary()[position]);
            ((LinearLayout.LayoutParams) tag.secondaryText.getLayoutParams()).weight = 1.0f;
            // 36 dp converted to pixels (unit 1 is TypedValue.COMPLEX_UNIT_DIP). The badge is that
            // high and 8/6 as wide, e.g. 72 by 96 pixels at density 2.
            final int badgeSize = (int) TypedValue.applyDimension(1, 36.0f, this.page.context.getResources().getDisplayMetrics());
            // The badge shows how many codes the group at this position holds, and appears only
            // while page.state.isBusy is true.
            if (this.page.state.isBusy) {
                tag.container.setVisibility(0);
                tag.label.setText((CharSequence) String.valueOf(this.page.customListManager.getItem(this.getCodeAt(position)).getCodes().size()));
                tag.container.getLayoutParams().width = badgeSize * 8 / 6;
                tag.container.getLayoutParams().height = badgeSize;
            }
            else {
                tag.container.setVisibility(8);
            }
        }
        else if (this.getSecondary() == null) {
            tag.primaryText.setVisibility(8);
            tag.container.setVisibility(8);
            tag.secondaryText.setVisibility(0);
            // The single text is also centred, since gravity 17 is Gravity.CENTER.
            tag.secondaryText.setText((CharSequence) this.getPrimary()[position]);
            ((LinearLayout.LayoutParams) tag.secondaryText.getLayoutParams()).gravity = 17;
        }
        else {
            tag.container.setVisibility(8);
            tag.primaryText.setVisibility(0);
            tag.secondaryText.setVisibility(0);
            // The left view, primaryText, shows the secondary array in 30% of the list's measured
            // width, e.g. 324 of 1080 pixels. secondaryText shows the primary array and takes the
            // rest through its weight.
            final int primaryWidth = (int) (parent.getMeasuredWidth() * 0.3);
            ((LinearLayout.LayoutParams) tag.primaryText.getLayoutParams()).width = primaryWidth;
            ((LinearLayout.LayoutParams) tag.secondaryText.getLayoutParams()).weight = 1.0f;
            tag.primaryText.setText((CharSequence) this.getSecondary()[position]);
            tag.secondaryText.setText((CharSequence) this.getPrimary()[position]);
        }
        return convertView;
    }

    /**
     * Arguments come secondary first; notifyDataSetChanged makes the list redraw from the new
     * arrays.
     */
    public void setData(final String[] secondary, final String[] primary) {
        this.secondary = secondary;
        this.primary = primary;
        this.notifyDataSetChanged();
    }

    public String[] getPrimary() {
        return this.primary;
    }

    public String[] getSecondary() {
        return this.secondary;
    }
}
