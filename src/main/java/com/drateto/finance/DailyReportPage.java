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
 * Daily hot report (100065): ButtonList puts the report name in the controller's tag before it
 * opens the page.
 */
public class DailyReportPage extends CallerPage {
	public DailyReportPage(MiddleController host, PageView caller) {
		super(host, caller);
	}

	@Override
	public void refresh() {
		LinearLayout page = getMainLayout();
		page.addView(createHeader((String) host.getTag(), 1));
		addLine(page, (String) host.getTag());
	}

	private void addLine(LinearLayout page, String text) {
		TextView line = new TextView(getActivity());
		line.setText(text);
		line.setPadding(10, 5, 10, 5);
		page.addView(line);
	}
}
