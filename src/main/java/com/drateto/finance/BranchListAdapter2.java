/*
 * Builds the rows of a BranchSelectPage branch list, reading the owner's level, searching,
 * filteredItems, allItems and selectedIndex fields directly so that the count and content follow
 * the page's current state. Each branch record is a String array: index 1 holds the
 * comma-separated title, and indexes 3 and 2 hold the two body lines. Each row is a horizontal
 * layout with a vertical text column (title line, then body) and a right-arrow icon.
 */
package com.drateto.finance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.resources.DrawableIds;

class BranchListAdapter2 extends BaseAdapter {
    final BranchSelectPage owner;

    public BranchListAdapter2(BranchSelectPage branchSelectPage) {
        this.owner = branchSelectPage;
    }

    /**
     * At level 3 outside a search, rows come from the selected allItems entry minus its first
     * element; e.g. an entry of length 5 gives 4 rows. In every other case the size of
     * filteredItems is used.
     */
    public int getCount() {
        if(this.owner.level == 3){
            return this.owner.searching ? this.owner.filteredItems.size() : ((String[]) this.owner.allItems.get(this.owner.selectedIndex)).length - 1;
        }else{
            return this.owner.filteredItems.size();
        }
    }

    /**
     * Always returns null, so callers must read branch data from the owner's lists rather than
     * through the adapter.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * A new view is built on every call, and convertView is never reused.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout ll = new LinearLayout(this.owner.host.getActivity());
        String[] infos = null;
        // The searching check comes first, so during a search filteredItems is used even at level
        // 3, which matches getCount.
        if (this.owner.searching) {
            infos = (String[]) this.owner.filteredItems.get(position);
        } else if (this.owner.level == 3) {
            String[] arryInfo = (String[]) this.owner.allItems.get(this.owner.selectedIndex);
            // Row i reads element i+1 because element 0 of the entry is skipped, as in getCount
            // and BranchCallDialogListener.
            if (position < arryInfo.length) {
                infos = arryInfo[position + 1].split(";");
            } else {
                infos = arryInfo[arryInfo.length - 1].split(";");
            }
        } else {
            infos= ((String[]) this.owner.filteredItems.get(position));
        }
        // The body shows infos[3] on the first line and infos[2] on the second.
        StringBuffer body = new StringBuffer();
        body.append(infos[3]).append("\n");
        body.append(infos[2]);
        ll.setOrientation(0);
        ImageView iv = new ImageView(this.owner.host.getActivity());
        iv.setImageResource(DrawableIds.to_right_icon);
        LinearLayout lltitle = new LinearLayout(this.owner.host.getActivity());
        ll.setOrientation(0);
        LinearLayout lltext = new LinearLayout(this.owner.host.getActivity());
        ll.setOrientation(0);
        LinearLayout llContent = new LinearLayout(this.owner.host.getActivity());
        llContent.setOrientation(1);
        llContent.setGravity(16);
        // these brokers tag each entry as securities or bank
        if (this.owner.mobileInfo.getProdId(1).toUpperCase().equals("ESUN") || this.owner.mobileInfo.getProdId(1).toUpperCase().equals("TSS")) {
            TextView tvChangeTel = new TextView(this.owner.host.getActivity());
            tvChangeTel.setTextSize(0, this.owner.getDimen(0));
            // The tag follows owner.subState: 0 gives a red label and 1 a green one. Any other
            // value still adds the TextView, but with no text.
            if (this.owner.subState == 0) {
                tvChangeTel.setTextColor(-65536);
                tvChangeTel.setText("證券");
            } else if (this.owner.subState == 1) {
                tvChangeTel.setTextColor(-16711936);
                tvChangeTel.setText("銀行");
            }
            lltitle.addView(tvChangeTel);
        }
        TextView title = new TextView(this.owner.host.getActivity());
        title.setTextSize(0, this.owner.getDimen(0));
        title.setTextColor(-16711681);
        // Only the part of infos[1] before the first comma becomes the title. Any further tokens
        // only cause the extra option label below to be added.
        String tokens[] = infos[1].split(",");
        // drop the bank name from the branch title
        if (this.owner.mobileInfo.getProdId(1).toUpperCase().equals("ESUN")) {
            title.setText(tokens[0].replace("玉山銀行", ""));
        } else {
            title.setText(tokens[0]);
        }
        title.setPadding(10, 0, 0, 0);
        lltitle.addView(title);
        if (tokens.length > 1) {
            TextView title2 = new TextView(this.owner.host.getActivity());
            title2.setTextSize(0, this.owner.getDimen(2));
            title2.setTextColor(-65536);
            title2.setText(this.owner.accInfo.getMessage("BRANCH_TITLE_OPTION"));
            title2.setPadding(10, 0, 0, 0);
            lltitle.addView(title2);
        }
        TextView text = new TextView(this.owner.host.getActivity());
        // The body text is 4 pixels smaller than the title size from getDimen(0), since unit 0
        // means pixels.
        text.setTextSize(0, this.owner.getDimen(0) - 4);
        text.setTextColor(-1);
        text.setText(body.toString());
        text.setGravity(19);
        text.setPadding(10, 0, 0, 10);
        lltext.addView(text);
        llContent.addView(lltitle);
        llContent.addView(lltext);
        // Both children wrap their content. The text column gets weight 1, so it takes the spare
        // width, and the centered icon keeps an 8-pixel right margin.
        LinearLayout.LayoutParams fparams1 = new LinearLayout.LayoutParams(-2, -2);
        fparams1.gravity = 17;
        fparams1.weight = 1.0f;
        LinearLayout.LayoutParams fparams3 = new LinearLayout.LayoutParams(-2, -2);
        fparams3.gravity = 17;
        fparams3.setMargins(0, 0, 8, 0);
        ll.addView(llContent, fparams1);
        ll.addView(iv, fparams3);
        return ll;
    }
}
