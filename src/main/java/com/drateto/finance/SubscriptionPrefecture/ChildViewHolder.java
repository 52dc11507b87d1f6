/*
 * Caches the child-row views found once at inflation so that recycled rows skip findViewById; the
 * adapter stores it as the row's tag.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ChildViewHolder
{
	final SubscriptionPrefectureAlert owner;

	LinearLayout headLayout;

	TextView titleOne;

	TextView deleteButton;

	LinearLayout contentLayout;

	TextView titleText;

	TextView contentText;

	ImageView alertIcon;

	ChildViewHolder(final SubscriptionPrefectureAlert enclosing)
	{
		super();
		owner = enclosing;
	}
}
