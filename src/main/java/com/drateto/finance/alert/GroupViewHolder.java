/*
 * Caches the views of an inflated group row, stored as the row's tag so recycled rows skip the
 * lookups.
 */
package com.drateto.finance.alert;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drateto.finance.widget.view.TriangleView;

class GroupViewHolder {
	CheckBox checkBox;
	TextView nameView, countView, messageView;
	TriangleView indicator;
	Button editButton;
}
