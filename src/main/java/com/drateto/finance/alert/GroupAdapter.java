/*
 * List adapter for the page's group screen. At construction it loads group names and codes for the
 * page's callback product from the custom list manager. Later, setData swaps in the row keys and
 * texts and refreshes the list. The row count follows the text array, not the loaded groups.
 * getView builds a new row on each call: a text row, with a key column when keys are set, or, in
 * mode 102 while tab state 1 holds exactly one entry, a group title with a badge showing how many
 * items that group holds.
 */
package com.drateto.finance.alert;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.custom.GroupDAO;
import com.drateto.resources.DrawableIds;

import java.util.List;

class GroupAdapter extends BaseAdapter {

	/**
	 * Optional left-column texts. While null, each row shows only its text from emptyList.
	 */
	String[] keys;

	final AddConditionView page;

	/**
	 * Starts as a single placeholder entry, so the list shows one row before setData is called.
	 */
	String[] emptyList = { "沒有符合之項目!" };

	private int mode;

	/**
	 * Codes and labels are parallel arrays taken from the same group list, so index i of each
	 * describes the same group.
	 */
	private String[] codes;

	private String[] labels;

	public GroupAdapter(AddConditionView page, int mode) {
		this.page = page;
		this.mode = mode;
		List groupData = this.page.customListManager.getGroupsByProduct(this.page.callback);
		labels = GroupDAO.getGroupNames(groupData);
		codes = GroupDAO.getGroupCodes(groupData);
	}

	@Override
	public int getCount() {
		// The count follows emptyList, so setData decides how many rows appear; with the initial
		// value that is one.
		return getEmptyList().length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the group code at the given index, falling back to the first
	 * code when the index is out of range.
	 */
	private String getCodeAt(int location) {
		String result = null;
		try {
			result = codes[location];
		} catch (ArrayIndexOutOfBoundsException e) {
			result = codes[0];
		}
		return result;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup view = null;
		// The badge layout is used only in mode 102 while tabStates[1] has size 1. Every other
		// combination gets the plain text layout.
		if (mode != 102
				|| page.tabStates[1].size() != 1) {
			view = new LinearLayout(page.context);
			if (getKeys() == null) {
				TextView content = new TextView(this.page.context);
				int padding = 12;
				content.setText(getEmptyList()[position]);
				content.setTextColor(Color.DKGRAY);
				content.setTextSize(2, 22);
				content.setPadding(padding, padding, padding, padding);
				content.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,
						-2);
				view.addView(content, params);
			} else {
				TextView key = new TextView(this.page.context);
				key.setText(getKeys()[position]);
				key.setTextColor(Color.DKGRAY);
				key.setId(11);
				key.setTextSize(2, 22);
				int padding = 12;
				key.setPadding(padding, padding, padding, padding);
				key.setGravity(Gravity.LEFT);
				TextView label = new TextView(this.page.context);
				label.setText(getEmptyList()[position]);
				label.setTextColor(Color.DKGRAY);
				label.setTextSize(2, 22);
				label.setPadding(padding, padding, padding, padding);
				label.setGravity(Gravity.LEFT);
				// With zero width and weights 3 and 5, the key column takes 3/8 of the row width
				// and the text takes 5/8.
				LinearLayout.LayoutParams keyParam = new LinearLayout.LayoutParams(0,
						-2, 3f);
				LinearLayout.LayoutParams labelParam = new LinearLayout.LayoutParams(0,
						-2, 5f);
				view.addView(key, keyParam);
				view.addView(label, labelParam);
			}
		} else {
			view = new RelativeLayout(page.context);
			// Margins and badge height are converted from 30 dp and 36 dp to pixels for the
			// current screen density.
			int padding = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, page.context.getResources().getDisplayMetrics()));
			int size = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, page.context.getResources().getDisplayMetrics()));
			TextView title = new TextView(page.context);
			title.setText(getEmptyList()[position]);
			title.setTextColor(Color.DKGRAY);
			title.setTextSize(2, 22);
			title.setPadding(12, 12, 12, 12);
			title.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			titleParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			titleParam.leftMargin = padding;
			
			FrameLayout numPan = new FrameLayout(page.context);
			numPan.setBackgroundResource(DrawableIds.phone_alarm_n);
			TextView num = new TextView(page.context);
			// The badge shows the item count of the group whose code sits at this row's index.
			// getCodeAt uses the first code when the index is past the end of codes.
			num.setText(String.valueOf(page.customListManager.getItem(getCodeAt(position)).size()));
			num.setTextColor(Color.WHITE);
			num.setGravity(Gravity.CENTER);
			num.setTextSize(2, 18);
			FrameLayout.LayoutParams numParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			numParam.gravity = Gravity.CENTER;
			numPan.addView(num, numParam);
			// The badge is 8/6 of its height wide. The multiply happens before the integer divide,
			// so a size of 54 px gives 432 / 6 = 72 px.
			RelativeLayout.LayoutParams numPanParam = new RelativeLayout.LayoutParams(8 * size / 6, size);
			numPanParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			numPanParam.addRule(RelativeLayout.CENTER_VERTICAL);
			numPanParam.rightMargin = padding;
			view.addView(title, titleParam);
			view.addView(numPan, numPanParam);
		}
		return view;
	}

	/**
	 * Replaces both arrays and notifies observers so the list redraws. When keys is not null, it
	 * must be at least as long as emptyList, because getView indexes both arrays with the same
	 * position.
	 */
	public void setData(String[] keys, String[] emptyList) {
		this.keys = keys;
		this.emptyList = emptyList;
		notifyDataSetChanged();
	}

	public String[] getEmptyList() {
		return this.emptyList;
	}

	public String[] getKeys() {
		return this.keys;
	}

}
