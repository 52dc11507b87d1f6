/*
 * Turns a RequestBundle into rows whose list elements are LoginInfo objects, with userId as the
 * title and userName as the value, each fitted to half the screen width. Rows reuse a
 * DetailViewHolder and are reset on every bind. The alert icon's visibility comes from the parent
 * page. Its image comes from a boolean kept in the bundle's extras under the row's loginToken,
 * which is the same entry AlertClickListener flips, so the two share that state.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.R;
import com.drateto.finance.phone.network.object.LoginInfo;
import com.drateto.finance.phone.network.object.RequestBundle;
import com.drateto.finance.widget.e.TextFit;

class DetailListAdapter extends BaseAdapter
{
    final SubscriptionDetailPage parent;
    /**
     * Package-visible so AlertClickListener can reach its extras. getView reads it without a null
     * check, so it must be set before rows are bound.
     */
    RequestBundle detail;

    private int textSizeDp = 16;

    public DetailListAdapter(SubscriptionDetailPage parent)
    {
        this.parent = parent;
    }

    /**
     * Does not notify the list; a caller must refresh the view for new data to show.
     */
    public void setDetail(RequestBundle requestBundle)
    {
        this.detail = requestBundle;
    }

    @Override
    public int getCount()
    {
        // The row count is the bundle's type field, not the list size, so the list needs at least
        // that many entries for getView to index.
        return detail != null ? this.detail.type : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DetailViewHolder holder;
        // Only fresh views are inflated and styled; recycled views reuse the holder stored as
        // their tag.
        if (convertView == null)
        {
            holder = new DetailViewHolder(this.parent);
            convertView = this.parent.pageHost.getActivity().getLayoutInflater().inflate(R.layout.item_subscription_prefecture_detail, parent, false);
            convertView.setBackgroundColor(0xFF111416);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    (int) TextFit.scaleDp(this.parent.pageHost.getActivity(), 40)));
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.titleView.setTextColor(0xFF777E81);
            holder.contentView = (TextView) convertView.findViewById(R.id.content);
            holder.contentView.setTextColor(0xFFFFFFFF);
            holder.alertIcon = (ImageView) convertView.findViewById(R.id.alert);
            holder.alertIcon.getLayoutParams().width = (int) TextFit.scaleDp(this.parent.pageHost.getActivity(), 20);
            holder.alertIcon.getLayoutParams().height = (int) TextFit.scaleDp(this.parent.pageHost.getActivity(), 20);
            holder.alertIcon.setImageResource(R.drawable.action_bar_alert_v2);
            convertView.setTag(holder);
        }
        else
        {
            holder = (DetailViewHolder) convertView.getTag();
        }

        holder.alertIcon.setTag(position);

        // Recycled views may still carry a previous row's text, colour and icon state, so all are
        // reset before binding.
        holder.titleView.setText("");
        holder.contentView.setText("");
        holder.contentView.setTextColor(0xFFFFFFFF);
        holder.alertIcon.setVisibility(View.INVISIBLE);

        // Title width is (screen width − scaleDp(20)) / 2. For example, if scaleDp(20) is 60 px on
        // a 1080 px screen, that is 510 px.
        TextFit.fitText(holder.titleView,
                ((LoginInfo) this.detail.list.get(position)).userId,
                (int) ((TextFit.getScreenWidth(this.parent.pageHost.getActivity()) -
                        TextFit.scaleDp(this.parent.pageHost.getActivity(), 20)) / 2),
                TextFit.scaleDp(this.parent.pageHost.getActivity(), textSizeDp));

        // Row 8 appends a percent sign to its value unless the value is the "--" placeholder.
        if(position == 8)
        {
            if( ((LoginInfo) this.detail.list.get(position)).userName.equals("--") )
            {
                TextFit.fitText(holder.contentView,
                        ((LoginInfo) this.detail.list.get(position)).userName,
                        (int) ((TextFit.getScreenWidth(this.parent.pageHost.getActivity()) -
                                TextFit.scaleDp(this.parent.pageHost.getActivity(), 20)) / 2),
                        TextFit.scaleDp(this.parent.pageHost.getActivity(), textSizeDp));
            }
            else
            {
                TextFit.fitText(holder.contentView,
                        ((LoginInfo) this.detail.list.get(position)).userName + "%",
                        (int) ((TextFit.getScreenWidth(this.parent.pageHost.getActivity()) -
                                TextFit.scaleDp(this.parent.pageHost.getActivity(), 20)) / 2),
                        TextFit.scaleDp(this.parent.pageHost.getActivity(), textSizeDp));
            }
        }
        else if(position == 2 || position == 3)
        {
            // Every row other than 8 subtracts the 20 dp margin twice. On the same 1080 px screen
            // with a 60 px margin, that gives (1080 − 120) / 2 = 480 px.
            TextFit.fitText(holder.contentView,
                    ((LoginInfo) this.detail.list.get(position)).userName,
                    (int) ((TextFit.getScreenWidth(this.parent.pageHost.getActivity()) -
                            TextFit.scaleDp(this.parent.pageHost.getActivity(), 20) * 2) / 2),
                    TextFit.scaleDp(this.parent.pageHost.getActivity(), textSizeDp));

            // A value whose alert visibility from the parent equals 0, which is View.VISIBLE, gets
            // a highlight colour; any other value gets the default.
            if(this.parent.getAlertVisibility(((LoginInfo) this.detail.list.get(position)).userName) == 0)
            {
                holder.contentView.setTextColor(Color.parseColor("#ffffb600"));
            }
            else
            {
                holder.contentView.setTextColor(0xFFFFFFFF);
            }
        }
        else
        {
            TextFit.fitText(holder.contentView,
                    ((LoginInfo) this.detail.list.get(position)).userName,
                    (int) ((TextFit.getScreenWidth(this.parent.pageHost.getActivity()) -
                            TextFit.scaleDp(this.parent.pageHost.getActivity(), 20) * 2) / 2),
                    TextFit.scaleDp(this.parent.pageHost.getActivity(), textSizeDp));
        }

        // Only logged-in rows can show the icon. Its visibility is whatever the parent returns for
        // userName, so that must be a View visibility constant.
        if(((LoginInfo) this.detail.list.get(position)).loggedIn)
        {
            holder.alertIcon.setVisibility(this.parent.getAlertVisibility(((LoginInfo) this.detail.list.get(position)).userName));
            if(this.detail.extras.getBoolean(((LoginInfo) this.detail.list.get(position)).loginToken))
            {
                holder.alertIcon.setImageResource(R.drawable.btn_menu_alert_setting_pressed_v2);
            }
            else
            {
                holder.alertIcon.setImageResource(R.drawable.action_bar_alert_v2);
            }
        }
        else
        {
            holder.alertIcon.setVisibility(View.INVISIBLE);
        }

        // A fresh listener per bind keeps the click tied to this position, since recycled views
        // move between positions.
        convertView.setOnClickListener(new AlertClickListener(this, position));
        return convertView;
    }
}
