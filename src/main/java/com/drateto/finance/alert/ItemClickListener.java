/*
 * Reports a tap in the option list: position is the group index captured when the list was built,
 * and pos is the tapped item.
 */
package com.drateto.finance.alert;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final ConditionListPanel panel;
	
	private int position;
	
	public ItemClickListener(ConditionListPanel panel, int position) {
		this.panel = panel;
		this.position = position;
	}
	
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		// With no callback set, taps do nothing; otherwise the panel is removed from its parent
		// before the callback runs.
		if (panel.itemSelectedCallback != null) {
			panel.parentHelper.removeChildView();
			panel.itemSelectedCallback.onItemSelected(parent, view, position, pos);
		}
	}

}
