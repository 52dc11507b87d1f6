/*
 * Holds one alert-list row's views for FinanceListAdapter, plus the owning screen, so rebinding
 * and the query callback avoid repeated view lookups.
 */
package com.drateto.finance;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.widget.view.TextFitTextView;

class ItemViewHolder {
	final CustomListEditView owner;
	
	TextFitTextView nameText;
	TextFitTextView changeText;
	TextFitTextView volumeText;
	
	LinearLayout nameLayout;
	ImageView deleteIcon;
	TextView conditionView;
	
	ItemViewHolder(final CustomListEditView owner) {
		this.owner = owner;
	}
}
