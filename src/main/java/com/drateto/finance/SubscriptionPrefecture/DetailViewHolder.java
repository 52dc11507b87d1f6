/*
 * Caches a detail row's title, value and alert icon views so recycled rows skip repeated view
 * lookups.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.widget.ImageView;
import android.widget.TextView;

class DetailViewHolder
{
    TextView titleView;
    TextView contentView;
    ImageView alertIcon;
    final SubscriptionDetailPage parent;

    DetailViewHolder(SubscriptionDetailPage parent)
    {
        this.parent = parent;
    }
}
