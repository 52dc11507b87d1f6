/*
 * Supplies the side-drawer menu rows. Each row shows the name at its position and an icon chosen
 * by the menu id at that same position. The page passes names to the constructor and sets flags,
 * menu ids and the header view through setters before attaching the adapter. The row count follows
 * VoteInfo's show mode, so both arrays must cover that count.
 */
package com.drateto.vote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.widget.e.TextFit;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.vote.util.VoteInfo;

class VoteMenuAdapter extends BaseAdapter {
    public String[] flags;
    public View headerView;
    public String[] menuIds;
    public String[] names;
    final VoteMainPage owner;

    VoteMenuAdapter(VoteMainPage owner, String[] names) {
        this.owner = owner;
        this.names = names;
    }

    public void setFlags(String[] flags) {
        this.flags = flags;
    }

    public void setMenuIds(String[] menuIds) {
        this.menuIds = menuIds;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public String[] getMenuIds() {
        return this.menuIds;
    }

    @Override
    public int getCount() {
        // Show mode 1 counts menuIds and any other mode counts names; a null array gives zero
        // rows.
        if (VoteInfo.getInstance().getShowMode() == 1) {
            return this.menuIds != null ? this.menuIds.length : 0;
        } else {
            return this.names != null ? this.names.length : 0;
        }
    }

    @Override
    public Object getItem(int pos) {
        // Returns the name, not the id, so names must be at least as long as getCount even in show
        // mode 1.
        return this.names[pos];
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports id 0, so callers must go by position, as VoteMenuItemClickListener
        // does.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no convertView is passed; icon and text are set on every
        // call.
        if (convertView == null) {
            // Inflated with attachToRoot false, so the list view adds the row itself.
            convertView = this.owner.activity.getLayoutInflater().inflate(LayoutIds.elec_vote_menu_listitem, parent, false);
        }
            ImageView imageView = (ImageView) convertView.findViewById(ViewIds.img_vote_menu);
            // menuIds must be set and hold a non-null entry for this position before the list
            // draws, or the string switch throws.
            switch (this.menuIds[position]) {
                case "vote_work":
                    imageView.setImageResource(DrawableIds.vote_main);
                    break;
                case "vote_query":
                    imageView.setImageResource(DrawableIds.vote_history);
                    break;
                case "vote_book":
                    imageView.setImageResource(DrawableIds.vote_restrict);
                    break;
                case "vote_quest":
                    imageView.setImageResource(DrawableIds.vote_about);
                    break;
                case "vote_edu":
                    imageView.setImageResource(DrawableIds.vote_join);
                    break;
                case "vote_points":
                    imageView.setImageResource(DrawableIds.vote_points);
                    break;
                case "vote_save_data":
                    imageView.setImageResource(DrawableIds.vote_stockholder);
                    break;
            }
            TextView tvMenu = (TextView) convertView.findViewById(ViewIds.tv_vote_menu);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tvMenu.getLayoutParams();
            // The margin and the text size both use the scaled value for 20; unit 0 is
            // TypedValue.COMPLEX_UNIT_PX, so that value is taken as pixels.
            param.leftMargin = (int) TextFit.scaleDp(this.owner.activity, 20);
            tvMenu.setLayoutParams(param);
            tvMenu.setTextSize(0, TextFit.scaleDp(this.owner.activity, 20));
            tvMenu.setText((String) getItem(position));
            // Each row gets full width and a height of TextFit.scaleDp(activity, 48), replacing
            // the params set at inflation.
            convertView.setLayoutParams(new AbsListView.LayoutParams(-1, (int) TextFit.scaleDp(this.owner.activity, 48)));
        return convertView;
    }
}
