/*
 * Forwards chart touches to page.handleTouch together with the fixed index given at construction,
 * so one page method can tell which chart was touched.
 */
package com.drateto.finance.analysis;

import android.view.MotionEvent;

import com.drateto.finance.phone.chart.TouchCallback;

class PageIndexCallback implements TouchCallback
{
    final AnalysisPage page;
    final int index;

    PageIndexCallback(AnalysisPage page, int index)
    {
        this.page = page;
        this.index = index;
    }

    @Override
    public void onTouch(MotionEvent event, int location)
    {
        page.handleTouch(event, location, this.index);
    }
}
