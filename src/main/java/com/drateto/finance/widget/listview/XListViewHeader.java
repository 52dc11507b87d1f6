/*
 * Shows the pull-to-refresh header, whose visible height is the height of the inflated container,
 * written by setVisiableHeight and read back by getVisiableHeight. setState switches between the
 * arrow and the progress bar and picks the hint for states 0, 1 and 2. It remembers the state so
 * that a repeated call does nothing.
 */
package com.drateto.finance.widget.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drateto.finance.widget.LayoutIds;
import com.drateto.finance.widget.StringIds;
import com.drateto.finance.widget.ViewIds;

/**
 * The pull-down header of an XListView. Its visible height follows the pull; state 0 is normal,
 * 1 ready to refresh on release, 2 refreshing.
 */
public class XListViewHeader extends LinearLayout {
	private final LinearLayout container;
	private final View arrow;
	private final ProgressBar progressBar;
	private final TextView hint;
	private int state = 0;

	public XListViewHeader(Context context) {
		super(context);
		// The header starts at height 0 and grows as the list is pulled.
		container = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.xlistview_header, null);
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// These lookups search this layout's own tree, which after addView includes the inflated
		// container.
		arrow = findViewById(ViewIds.xlistview_header_arrow);
		progressBar = (ProgressBar) findViewById(ViewIds.xlistview_header_progressbar);
		hint = (TextView) findViewById(ViewIds.xlistview_header_hint_textview);
	}

	public void setState(int state) {
		// Repeated calls during a pull skip the view updates; the field starts at 0, so a first
		// setState(0) changes nothing on screen.
		if (state == this.state) {
			return;
		}
		arrow.setVisibility(state == 2 ? View.INVISIBLE : View.VISIBLE);
		progressBar.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
		hint.setText(state == 2 ? StringIds.xlistview_header_hint_loading
				: state == 1 ? StringIds.xlistview_header_hint_ready : StringIds.xlistview_header_hint_normal);
		this.state = state;
	}

	public void setVisiableHeight(int height) {
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		// Negative heights are clamped to 0 because -1 and -2 would be read as match_parent and
		// wrap_content rather than a collapsed header.
		lp.height = Math.max(0, height);
		container.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		return container.getLayoutParams().height;
	}
}
