/*
 * Expands every group of one page's list using that page's cached adapter, when run on the thread
 * that createPageView starts.
 */
package com.drateto.finance.phone.core.view;

import android.widget.ExpandableListView;

class ExpandGroupsTask implements Runnable {
	
	final QuotePagerAdapter owner;
	
	final ExpandableListView view;
	final int page;
	
	ExpandGroupsTask(QuotePagerAdapter owner, ExpandableListView view, int page) {
	
		this.owner = owner;

		this.view = view;
		this.page = page;
		
	}
	
	@Override
	public void run() {
	
		owner.expandAllGroups(view, page);
		
	}
	
}
