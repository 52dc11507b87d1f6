/*
 * Touch callback bound to one indicator chart; it forwards each event and chart index to the
 * page's handleTouch along with its fixed view ID.
 */
package com.drateto.finance.analysis;

import android.view.MotionEvent;

import com.drateto.finance.phone.chart.TouchCallback;

class DiagramTouchListener implements TouchCallback
{
	final DiagramPage owner;
	final int viewId;

	DiagramTouchListener(DiagramPage diagramPage, int viewId)
	{
		this.owner = diagramPage;
		this.viewId = viewId;
	}

	@Override
	public void onTouch(MotionEvent event, int index)
	{
		owner.handleTouch(event, index, viewId);
	}
}
