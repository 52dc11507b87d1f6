/*
 * Backs the expandable alert list. Each group is one row list of the screen's ResultHolder, and
 * each child is one entry of that list. Group headers show a fixed caption plus a label taken from
 * the screen's extras by the first entry's functionId. Children show a label from alertTitles
 * keyed by account, plus the entry's password text. Views are recycled through holder objects kept
 * as view tags. Each bound child gets a fresh ChildClickListener carrying its positions, which
 * starts the delete through the screen. The screen swaps data in with setData followed by
 * notifyDataSetChanged.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.network.object.ResultHolder;
import com.drateto.finance.widget.e.TextFit;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

class AlertExpandableAdapter extends BaseExpandableListAdapter
{
	/**
	 * Screen supplying the activity for inflating and sizing, the label Bundles and the delete
	 * call; passed on to every holder this adapter creates.
	 */
	final SubscriptionPrefectureAlert owner;

	/**
	 * Current rows, or null before the first load. The screen passes its own alertData here, so
	 * the handler's in-place edits on delete show up after notifyDataSetChanged.
	 */
	ResultHolder data;

	AlertExpandableAdapter(final SubscriptionPrefectureAlert enclosing)
	{
		super();
		owner = enclosing;
	}

	@Override
	public int getGroupCount()
	{
		// A null holder or null rows mean no groups. A single empty row list also counts as zero
		// groups: rows of size 1 whose first list has size 0 gives 0, while two lists give 2.
		if ((data != null) && (data.rows != null))
		{
			return ((data.rows.size() == 1) && (data.rows.get(0).size() == 0)) ? 0 : data.rows.size();
		}
		return 0;
	}

	public void setData(final ResultHolder data)
	{
		this.data = data;
	}

	@Override
	public int getChildrenCount(final int groupPosition)
	{
		if ((data != null) && (data.rows != null))
		{
			// groupPosition must be within rows, or the list lookup throws
			// IndexOutOfBoundsException.
			return data.rows.get(groupPosition).size();
		}
		return 0;
	}

	@Override
	public Object getGroup(final int groupPosition)
	{
		// Group and child objects are just their boxed positions; the bind methods read the rows
		// directly instead.
		return groupPosition;
	}

	@Override
	public Object getChild(final int groupPosition, final int childPosition)
	{
		return childPosition;
	}

	@Override
	public long getGroupId(final int groupPosition)
	{
		// Ids are plain positions, so child ids repeat across groups and change whenever a delete
		// shifts the rows, and hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(final int groupPosition, final int childPosition)
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent)
	{
		GroupViewHolder holder = null;
		// Inflation, lookups and color setup run once per view; a recycled view brings back its
		// GroupViewHolder from its tag.
		if (convertView == null)
		{
			holder = new GroupViewHolder(owner);
			final LayoutInflater inflater = owner.host.getActivity().getLayoutInflater();
			convertView = inflater.inflate(LayoutIds.item_subscription_prefecture_detail_group_item, parent, false);
			convertView.setBackgroundColor(0xff000000);
			holder.titleView = (TextView) convertView.findViewById(ViewIds.sub_title);
			holder.titleView.setTextColor(0xffffffff);
			holder.valueView = (TextView) convertView.findViewById(ViewIds.name);
			holder.valueView.setTextColor(0xff0C8BCF);
			convertView.setTag(holder);
		}
		else
		{
			holder = (GroupViewHolder) convertView.getTag();
		}

		// Reset text left from the group this recycled view last showed before the new text is
		// fitted.
		holder.titleView.setText("");
		holder.valueView.setText("");
		TextFit.fitText(holder.titleView, "已設定條件-", (int) (TextFit.getScreenWidth(owner.host.getActivity()) / 2), TextFit.scaleDp(
				owner.host.getActivity(), 16));
		// The label is the extras string stored under the first entry's functionId, so a bound
		// group needs at least one entry; Bundle.getString returns null for an unknown key.
		TextFit.fitText(
				holder.valueView,
				owner.extras.getString(data.rows.get(groupPosition).get(0).functionId),
				(int) (TextFit.getScreenWidth(owner.host.getActivity()) / 2),
				TextFit.scaleDp(owner.host.getActivity(), 16));

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent)
	{
		ChildViewHolder holder = null;
		// First use inflates the child layout and fixes the header strip at 30dp, the content row
		// at 40dp and the icon at 20 by 24 dp through TextFit.scaleDp; recycled views reuse the
		// holder from their tag.
		if (convertView == null)
		{
			holder = new ChildViewHolder(owner);
			final LayoutInflater inflater = owner.host.getActivity().getLayoutInflater();
			convertView = inflater.inflate(LayoutIds.item_subscription_prefecture_detail, parent, false);
			convertView.setBackgroundColor(0xff111416);

			holder.headLayout = (LinearLayout) convertView.findViewById(ViewIds.head);
			holder.headLayout.getLayoutParams().height = (int) TextFit.scaleDp(owner.host.getActivity(), 30);
			holder.titleOne = (TextView) convertView.findViewById(ViewIds.title_one);
			holder.deleteButton = (TextView) convertView.findViewById(ViewIds.delete);

			holder.contentLayout = (LinearLayout) convertView.findViewById(ViewIds.content_layout);
			holder.contentLayout.getLayoutParams().height = (int) TextFit.scaleDp(owner.host.getActivity(), 40);
			holder.titleText = (TextView) convertView.findViewById(ViewIds.title);
			holder.contentText = (TextView) convertView.findViewById(ViewIds.content);
			holder.alertIcon = (ImageView) convertView.findViewById(ViewIds.alert);
			holder.alertIcon.getLayoutParams().width = (int) TextFit.scaleDp(owner.host.getActivity(), 20);
			holder.alertIcon.getLayoutParams().height = (int) TextFit.scaleDp(owner.host.getActivity(), 24);
			holder.alertIcon.setImageResource(DrawableIds.func_del);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ChildViewHolder) convertView.getTag();
		}

		// position key, read back when a delete completes
		holder.alertIcon.setTag(String.valueOf(groupPosition) + "_" + String.valueOf(childPosition));
		// The content row gets the same key with a _contentLayout suffix, matching what the click
		// listener stores as pendingKey; group 1, child 2 gives 1_2_contentLayout.
		holder.contentLayout.setTag(String.valueOf(groupPosition) + "_" + String.valueOf(childPosition) + "_contentLayout");

		holder.headLayout.setVisibility(View.GONE);
		holder.titleText.setText("");
		holder.contentText.setText("");

		// Only the first child of a group shows the header strip with its caption and delete text,
		// so a group's children sit under one header.
		if (childPosition == 0)
		{
			holder.headLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.headLayout.setVisibility(View.GONE);
		}

		TextFit.fitTextWithColor(holder.titleOne, "通知條件", (int) (TextFit.getScreenWidth(owner.host.getActivity()) / 2), TextFit.scaleDp(
				owner.host.getActivity(), 14), 0xff777E81);
		TextFit.fitTextWithColor(holder.deleteButton, "刪除", (int) (TextFit.getScreenWidth(owner.host.getActivity()) / 2), TextFit.scaleDp(
				owner.host.getActivity(), 14), 0xff777E81);
		// The title is the alertTitles label keyed by the entry's account; account 35 shows the
		// label refresh stored under key 35.
		TextFit.fitTextWithColor(
				holder.titleText,
				owner.alertTitles.getString(data.rows.get(groupPosition).get(childPosition).account),
				(int) (TextFit.getScreenWidth(owner.host.getActivity()) / 2),
				TextFit.scaleDp(owner.host.getActivity(), 16),
				0xff777E81);
		// Dashes in the entry's password text display as slashes, so a-b-c shows as a/b/c.
		TextFit.fitTextWithColor(
				holder.contentText,
				data.rows.get(groupPosition).get(childPosition).password.replace("-", "/"),
				(int) (TextFit.getScreenWidth(owner.host.getActivity()) / 2),
				TextFit.scaleDp(owner.host.getActivity(), 16),
				0xffffffff);

		// A new listener is set on every bind because a recycled view may now show another
		// position, and the old positions would point at the wrong entry.
		convertView.setOnClickListener(new ChildClickListener(this, groupPosition, childPosition));

		return convertView;
	}

	@Override
	public boolean isChildSelectable(final int groupPosition, final int childPosition)
	{
		// Children are not selectable; taps reach only the click listener set on each child view.
		return false;
	}
}
