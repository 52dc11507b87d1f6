/*
 * Supplies the rows of the account page's list: each row shows a masked account taken from the
 * page's accountList and a button whose label and colour follow the entry's lock field. The
 * adapter reads the list through its page reference on every call, so replacing page.accountList
 * and then calling notifyDataSetChanged is enough to redraw it. A tap on a row's image starts a
 * delete confirmation, and a tap on its button goes to ToggleLockListener; each listener captures
 * the row position.
 */
package com.drateto.account.manager;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.utility.ParamBuilder;

class AccountListAdapter extends BaseAdapter {
    final AccountManagerPage page;

    AccountListAdapter(AccountManagerPage page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        // Returns 0 until initList has loaded the list, so the view shows no rows before then.
        int count = 0;
        if (page.accountList != null)
            count = page.accountList.size();
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Items are just their positions; the listeners read the entry data from page.accountList
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        AccountViewHolder holder;
        // The row view is inflated only when no recycled view is offered, and its child views are
        // cached in a holder in the view's tag.
        if (view == null) {
            holder = new AccountViewHolder(page);
            view = page.host.getActivity().getLayoutInflater()
                    .inflate(LayoutIds.account_list_item, parent, false);
            holder.imageView = (ImageView) view.findViewById(ViewIds.imgView);
            holder.textView = (TextView) view.findViewById(ViewIds.txtView);
            holder.button = (Button) view.findViewById(ViewIds.btnView);
            // The button's original background is kept in its own tag. A recycled row that showed
            // red for a locked entry can then get it back when it is reused for an unlocked one.
            holder.button.setTag(holder.button.getBackground());

            view.setTag(holder);
        } else {
            holder = (AccountViewHolder) view.getTag();
        }

        holder.position = position;
        // Index 1 of each entry is the account shown, in masked form, and index 4 is the lock
        // flag.
        holder.textView.setText(ParamBuilder
                .maskId(((String[]) page.accountList.get(position))[1]));
        // 位置4為"0"表示沒有鎖定
        if (((String[]) page.accountList.get(position))[4].equals("0")) {
            holder.button.setText("變更");
            holder.button.setBackgroundDrawable((Drawable) holder.button.getTag());
        } else {
            holder.button.setText("解鎖");
            holder.button.setBackgroundColor(Color.RED);
        }
        // New listeners are attached on every bind, because a recycled view would otherwise keep
        // the position of the row it showed last.
        holder.imageView.setOnClickListener(new DeleteClickListener(this,
                position));
        holder.button.setOnClickListener(new ToggleLockListener(this, position));

        return view;
    }
}
