/*
 * Caches one result row's title and result views, stored as the row's tag.
 */
package com.drateto.finance.calculator;

import android.widget.TextView;

class ResultViewHolder {
	TextView titleView;
	TextView resultView;
}
