package com.drateto.finance.analysis;

import android.view.MotionEvent;

import com.drateto.finance.phone.chart.TouchCallback;

/**
 * Binds a chart's touches to the page with a fixed index. Both the reported index and the stored
 * one are passed on.
 */
class PageIndexCallback implements TouchCallback
{
    final AnalysisPage page;
    final int index;

    PageIndexCallback(AnalysisPage page2, int index2)
    {
        page = page2;
        index = index2;
    }

    @Override
    public void onTouch(MotionEvent motionEvent, int index)
    {
        page.handleTouch(motionEvent, index, this.index);
    }
}
