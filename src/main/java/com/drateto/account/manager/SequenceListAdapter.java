/*
 * Feeds the current tab's rows to the list view. Every call reads page.sequenceRows and
 * page.hiddenFlags at page.currentTab, so after a reorder only notifyDataSetChanged is needed.
 * Rows are recycled through ItemHolder. One HiddenCheckedListener is shared by all checkboxes,
 * which tell rows apart by the position in each checkbox's tag. hiddenPosition marks the row drawn
 * invisible during a drag.
 */
package com.drateto.account.manager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.ViewIds;

class SequenceListAdapter extends BaseAdapter {

	final AccountSequenceEditView page;
	private LayoutInflater inflater;
	private CompoundButton.OnCheckedChangeListener checkedListener;
	private int hiddenPosition;

	public SequenceListAdapter(AccountSequenceEditView page, Context context) {
		super();
		this.page = page;
		inflater = LayoutInflater.from(context);
		checkedListener = new HiddenCheckedListener(this);
		// -100 matches no position, so no row is invisible until setHiddenPosition is called.
		hiddenPosition = -100;
	}

	public void setHiddenPosition(int position) {
		hiddenPosition = position;
	}

	public void resetHiddenPosition() {
		hiddenPosition = -100;
	}

	@Override
	public int getCount() {
		// Only the outer array is checked; the current tab's entry must be non-null.
		return (page.sequenceRows != null) ? page.sequenceRows[page.currentTab].length
				: 0;
	}

	@Override
	public Object getItem(int position) {
		return page.sequenceRows[page.currentTab][position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					LayoutIds.account_sequence_list_edit_item, null); // 從layoutidS取
			CheckBox nCheckBox = (CheckBox) convertView
					.findViewById(ViewIds.check_box);
			TextView nameView = (TextView) convertView
					.findViewById(ViewIds.TV_NAME_SEQ);
			TextView idView = (TextView) convertView
					.findViewById(ViewIds.TV_ID_SEQ);
			viewHolder = new ItemHolder(page, nCheckBox, nameView, idView);
			// The listener is attached once per new view, and recycled views keep it.
			viewHolder.checkBox.setOnCheckedChangeListener(checkedListener);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ItemHolder) convertView.getTag();

		viewHolder.nameView.setText(page.sequenceRows[page.currentTab][position][0]);
		viewHolder.idView.setText(page.sequenceRows[page.currentTab][position][1]);
		// The position must be re-tagged on every bind, and before setChecked, because the
		// listener fires on a state change and reads this tag.
		viewHolder.checkBox.setTag(position);
		if (page.hiddenFlags[page.currentTab] != null) {
			if (page.hiddenFlags[page.currentTab][position]) {
				// The shared listener may run here and call canHide. Since the flag read says
				// hidden, canHide returns false, and the hidden state is kept.
				viewHolder.checkBox.setChecked(true);
				viewHolder.checkBox.setButtonDrawable(DrawableIds.checkbox_on);
				viewHolder.checkBox.setText("隱藏");
				viewHolder.checkBox.setTextColor(Color.RED);
			} else {
				viewHolder.checkBox.setChecked(false);
				viewHolder.checkBox.setButtonDrawable(DrawableIds.checkbox_off);
				viewHolder.checkBox.setText("顯示");
				viewHolder.checkBox.setTextColor(Color.GREEN);
			}
		}

		// Every other row is reset to visible, because a recycled view may still carry the
		// invisible state.
		if (hiddenPosition == position)
			convertView.setVisibility(View.INVISIBLE);
		else
			convertView.setVisibility(View.VISIBLE);

		return convertView;
	}
}
