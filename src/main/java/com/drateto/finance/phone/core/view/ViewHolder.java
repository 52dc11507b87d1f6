/*
 * Caches one list row's child views so a recycled row can be rebound without new lookups. code
 * records which item the row currently shows. StatusListAdapter stores one holder in each row's
 * tag.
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

public class ViewHolder {
	public KBar kBar;
	public InOutBar inOutBar;
	public TextView nameText, codeText;
	public TextFitTextView leftText, rightText;
	public ImageView statusIcon;
	public ImageView imageView;
	public View divider;
	public View[] actionViews;
	public String code;
	public RelativeLayout footer,row;
	public ImageView delayIcon;
	public LinearLayout splitRow,container;
}
