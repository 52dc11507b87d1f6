/*
 * Handles a tap on a search list row according to its code. Codes "01" and "02" open a sub-list
 * read from MiddleController.settings. Codes starting with "STK" request their stock list from the
 * query server and push the result as a new level. Any other code runs the popup's stock query.
 * codes must match what the adapter shows, so SearchPopup.refreshList calls setCodes on every
 * level change.
 */
package com.drateto.finance.invest;

import android.view.View;
import android.widget.AdapterView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchPopup parent;
	String[] codes;

	public SearchItemClickListener(SearchPopup popup, String[] codes) {
		super();
		parent = popup;
		this.codes = codes;
	}

	public void setCodes(String[] codes) {
		this.codes = codes;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {

		if (codes[position].equals("01") || codes[position].equals("02")) {
			String key = codes[position] + "_Code";
			// Sub-lists come from MiddleController.settings under "<code>_Code" and "<code>_Name".
			String subCodes[] = (String[]) MiddleController.settings.getItem(key);
			key = codes[position] + "_Name";
			String names[] = (String[]) MiddleController.settings.getItem(key);
			parent.addLevel(subCodes, names);
		} else if (codes[position].startsWith("STK")) {

			RequestBuilder builder = RequestBuilder.getInstance();
			String stkType = "STK";
			parent.controller.requestDataFull(new SearchQueryCallback(this),
					builder.build(codes[position], 0, 999), stkType, 100000,
					NetworkHandle.Server.QUERY);
		} else {
			parent.query(codes[position]);
		}
	}
}
