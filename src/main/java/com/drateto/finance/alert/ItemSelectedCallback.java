/*
 * Receives the tapped list, its row view, the group index and the item index.
 */
package com.drateto.finance.alert;

import android.view.View;
import android.widget.AdapterView;

public interface ItemSelectedCallback {

	public void onItemSelected(AdapterView parent, View view, int groupPos, int itemPos);
	
}
