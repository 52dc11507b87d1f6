/*
 * Holds public references to a group of views: images, text views, two kinds of bar, layouts, and
 * arrays of cells, rows and buttons. It also keeps a checked flag and a label string. It has no
 * methods or logic, so callers assign and read the fields directly.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.finance.widget.view.InOutBar;
import com.drateto.finance.widget.view.KBar;
import com.drateto.finance.widget.view.TextFitTextView;

public class StockViewHolder {
	public View divider;

	public ImageView icon;
	public ImageView iconSecond;
	public ImageView iconThird;
	public TextFitTextView titleText;
	public TextFitTextView subText;
	public TextView priceText;

	public InOutBar inOutBar;
	public KBar candleBar;
	public LinearLayout sideRow;
	
	/**
	 * Array lengths are whatever the filling code allocates; nothing here fixes them.
	 */
	public View[] cells;
	public View[] rows;
	public LinearLayout topRow;
	public LinearLayout middleRow;
	public LinearLayout bottomRow;
	
	public RelativeLayout footerLayout;
	public View[] buttons;
	public RelativeLayout chartLayout;
	public boolean checked;
	public String label;

}
