/*
 * Recomputes the list view's height; ConditionListPanel posts it 50 ms after its own direct
 * adjustment.
 */
package com.drateto.finance.alert;

import android.widget.ListView;

import com.drateto.finance.helper.ContentViewHelper;

class ListRefreshTask implements Runnable {

	final ConditionListPanel panel;
	final ListView listView;
	
	ListRefreshTask(ConditionListPanel panel, ListView listView) {
		this.panel = panel;
		this.listView = listView;
	}
	
	public void run() {
		ContentViewHelper.adjustListViewHeight(listView);
	}

}
