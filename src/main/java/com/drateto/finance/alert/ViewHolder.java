/*
 * Caches a row's icon and label so MenuAdapter skips findViewById on recycled rows.
 */
package com.drateto.finance.alert;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView icon;
	TextView label;
}
