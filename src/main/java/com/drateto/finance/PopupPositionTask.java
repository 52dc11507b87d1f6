/*
 * Runnable that computes a vertical pixel position and passes it to pageAdapter.setMode, but only
 * when an adapter exists.
 */
package com.drateto.finance;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

class PopupPositionTask implements Runnable
{
	final PagedQuoteListView screen;
	final View anchorView;

	PopupPositionTask(PagedQuoteListView v, View anchor)
	{
		this.screen = v;
		this.anchorView = anchor;
	}

	public void run() {
		Rect rect = new Rect();
		Window win = this.screen.activity.getActivity().getWindow();
		win.getDecorView().getWindowVisibleDisplayFrame(rect);
		int top = rect.top;
		// The position is the top of the window's visible frame, plus the anchor's bottom, plus 8
		// dp. Unit 1 is dip, so at density 2 the 8 dp adds 16 px.
		int bottom = top + this.anchorView.getBottom() + (int)TypedValue.applyDimension(1, 8.0F, this.screen.activity.getActivity().getResources().getDisplayMetrics());
		if (this.screen.pageAdapter != null)
			this.screen.pageAdapter.setMode(bottom);
	}
}
