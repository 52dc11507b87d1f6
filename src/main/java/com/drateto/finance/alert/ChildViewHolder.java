/*
 * Caches the value TextView of an inflated child row, stored as the row's view tag.
 */
package com.drateto.finance.alert;

import android.widget.TextView;

class ChildViewHolder {
	TextView valueView;
}
