/*
 * Builds the load-more footer from an inflated layout and drives it through three kinds of calls.
 * setState swaps the progress bar and the hint text. setBottomMargin and getBottomMargin let the
 * list track how far the footer is pulled up. hide and show collapse the content to zero height or
 * restore it. Every call acts on the inner content view or its children, not on this outer layout.
 */
package com.drateto.finance.widget.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.widget.LayoutIds;
import com.drateto.finance.widget.StringIds;
import com.drateto.finance.widget.ViewIds;

/**
 * The load-more footer of an XListView. Pulling up grows its bottom margin; state 0 is normal,
 * 1 ready to load on release, 2 loading.
 */
public class XListViewFooter extends LinearLayout {
	private final View content;
	private final View progressBar;
	private final TextView hint;

	public XListViewFooter(Context context) {
		super(context);
		LinearLayout footer = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.xlistview_footer, null);
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		content = footer.findViewById(ViewIds.xlistview_footer_content);
		progressBar = footer.findViewById(ViewIds.xlistview_footer_progressbar);
		hint = (TextView) footer.findViewById(ViewIds.xlistview_footer_hint_textview);
	}

	/**
	 * Any state other than 1 and 2 shows the normal hint; while loading the hint is hidden, so its
	 * text only matters for the next state.
	 */
	public void setState(int state) {
		progressBar.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
		hint.setVisibility(state == 2 ? View.INVISIBLE : View.VISIBLE);
		hint.setText(state == 1 ? StringIds.xlistview_footer_hint_ready : StringIds.xlistview_footer_hint_normal);
	}

	public void setBottomMargin(int margin) {
		// A negative margin is ignored and the previous margin stays, so a pull traced back past
		// zero never shifts the content upward.
		if (margin < 0) {
			return;
		}
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		lp.bottomMargin = margin;
		content.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		return ((LayoutParams) content.getLayoutParams()).bottomMargin;
	}

	/** Hidden, the footer takes no height. */
	public void hide() {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		lp.height = 0;
		content.setLayoutParams(lp);
	}

	public void show() {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		content.setLayoutParams(lp);
	}
}
