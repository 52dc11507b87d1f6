/*
 * Caches a row's title and icon views, so recycled rows skip findViewById.
 */
package com.drateto.finance.smart;

import android.widget.ImageView;
import android.widget.TextView;

class StockItemHolder{
	final StockListAdapter adapter;
	TextView titleView;
	ImageView iconView;
	StockItemHolder(StockListAdapter adapter){
		this.adapter = adapter;
	}
}
