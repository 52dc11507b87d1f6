/*
 * Callback for quote list interactions: a row click with its position, an option click carrying
 * code, strike, sign and type, removal of a child from an expandable adapter, and item selection.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;
import android.widget.BaseExpandableListAdapter;

import com.drateto.finance.phone.core.object.StockInfo;

public interface ItemActionListener {
	public void onItemClick(View view, StockInfo item, int position);

	public void onItemOptionClick(View view, StockInfo item, int groupPosition, int childPosition,
			String code, String strike, String sign, String type);

	public void onChildRemove(BaseExpandableListAdapter adapter, StockInfo item, int groupPosition,
			int childPositon);

	public void onItemSelect(StockInfo item);
}
