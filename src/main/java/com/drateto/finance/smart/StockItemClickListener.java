/*
 * On a list tap, passes the group's value, code and name at that position to the controller as
 * extras, then sends object 100156 with the page.
 */
package com.drateto.finance.smart;

import android.view.View;
import android.widget.AdapterView;

class StockItemClickListener implements AdapterView.OnItemClickListener{
	final SmartChoosePage page;
	private StockGroup group;
	public StockItemClickListener(SmartChoosePage page, StockGroup group) {
		this.page = page;
		this.group = group;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

		String[] values = new String[3];
		values[0] = group.values[position];
		values[1] = group.codes[position];
		values[2] = group.names[position];

		page.controller.setExtras(values);
		page.controller.sendObject(100156,page);
	}
}
