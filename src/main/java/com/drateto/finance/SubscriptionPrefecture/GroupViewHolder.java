/*
 * Caches a group header's caption and label views; the adapter keeps it as the header view's tag.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.widget.TextView;

class GroupViewHolder
{
	final SubscriptionPrefectureAlert owner;

	TextView titleView;

	TextView valueView;

	GroupViewHolder(final SubscriptionPrefectureAlert enclosing)
	{
		super();
		owner = enclosing;
	}
}
