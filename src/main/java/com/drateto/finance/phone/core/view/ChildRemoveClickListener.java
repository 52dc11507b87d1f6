/*
 * On a tap, rewrites the extraParams entry for the item's code so it lists every child of the
 * group except the tapped one. It then reports the removal to the priceListener.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.StockInfo;

class ChildRemoveClickListener implements View.OnClickListener {
	final QuoteListAdapter group;
	final int groupPosition;
	final int childPosition;
	final StockInfo item;

	ChildRemoveClickListener(QuoteListAdapter group, int groupPosition, int childPosition,
			StockInfo item) {
		this.group = group;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		String params = "";
		// Example: children A, B, C with childPosition 1 give "A;C;". Each kept child comes from
		// getChild's string form plus a trailing semicolon.
		for (int i = 0; i < group.getChildrenCount(groupPosition); i++) {
			if (i != childPosition)
				params += group.getChild(groupPosition, i) + ";";
		}
		// When no child is left, the key is dropped rather than stored as an empty string.
		if (!params.equals(""))
			AppInfo.extraParams.put(item.code, params);
		else
			AppInfo.extraParams.remove(item.code);

		if (group.priceListener != null)
			group.priceListener.onChildRemove(group, item, groupPosition, childPosition);
	}
}
