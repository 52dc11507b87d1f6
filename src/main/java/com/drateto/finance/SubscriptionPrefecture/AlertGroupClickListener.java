/*
 * Group-header click listener for the alert screen's list, set in recreateConnections; the groups
 * it governs are expanded by the message handler when rows load.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.view.View;
import android.widget.ExpandableListView;

class AlertGroupClickListener implements ExpandableListView.OnGroupClickListener
{
	final SubscriptionPrefectureAlert owner;

	AlertGroupClickListener(final SubscriptionPrefectureAlert enclosing)
	{
		super();
		owner = enclosing;
	}

	// consumes the click so groups stay expanded
	@Override
	public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id)
	{
		return true;
	}
}
