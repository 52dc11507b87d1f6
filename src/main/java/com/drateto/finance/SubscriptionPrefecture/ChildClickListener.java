/*
 * Starts deleting one alert entry when its child row is tapped, using the group and child
 * positions captured at bind time. It records the row's key as pendingKey for the message handler,
 * marks the entry unchecked and sets its clientId to 0. It then sends the whole group's list
 * through deleteAlert.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.os.Bundle;
import android.view.View;

import com.drateto.resources.ViewIds;

class ChildClickListener implements View.OnClickListener
{
	final AlertExpandableAdapter owner;

	final int groupPosition;

	final int childPosition;

	ChildClickListener(final AlertExpandableAdapter enclosing, final int groupPosition, final int childPosition)
	{
		super();
		owner = enclosing;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public void onClick(final View v)
	{
		owner.owner.pendingKey = v.findViewById(ViewIds.alert).getTag().toString() + "_contentLayout";
		((Bundle) owner.owner.checkedStates.get(groupPosition)).putBoolean(owner.data.rows.get(groupPosition).get(childPosition).account, false);
		owner.data.rows.get(groupPosition).get(childPosition).clientId = "0";
		owner.owner.deleteAlert(owner.data.rows.get(groupPosition).get(childPosition).functionId, owner.data.rows.get(groupPosition));
	}
}
