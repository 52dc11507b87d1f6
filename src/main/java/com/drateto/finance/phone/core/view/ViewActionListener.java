/*
 * Receives an action on a list row: the view, the item, its icon view, the position and a status
 * code.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;

import com.drateto.finance.phone.core.object.StockInfo;

public interface ViewActionListener {
	public void onItemAction(View v, StockInfo item, View icon, int position, int status);
}
