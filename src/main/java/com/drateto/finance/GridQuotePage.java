package com.drateto.finance;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.view.CallerPage;

/**
 * Grid quote (100106, 14方格): opened with the market type and exchange of the calling page's
 * product.
 */
public class GridQuotePage extends CallerPage {
	private final Object det;

	public GridQuotePage(MiddleController host, Object det, PageView caller) {
		super(host, caller);
		this.det = det;
	}

	@Override
	public void refresh() {
		LinearLayout page = getMainLayout();
		page.addView(createHeader("14方格", 1));
		String[] keyword = (String[]) det;
		addLine(page, keyword[0] + " " + keyword[1]);
	}

	private void addLine(LinearLayout page, String text) {
		TextView line = new TextView(getActivity());
		line.setText(text);
		line.setPadding(10, 5, 10, 5);
		page.addView(line);
	}
}
