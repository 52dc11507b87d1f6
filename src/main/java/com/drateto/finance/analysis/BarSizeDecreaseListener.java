/*
 * Lowers the page's visibleBars by 4 and gives the new value to every indicator view and to the
 * main chart, then asks each to redraw.
 */
package com.drateto.finance.analysis;

import android.view.View;

import com.drateto.finance.phone.chart.IndicatorChartView;

class BarSizeDecreaseListener implements View.OnClickListener
{
    final AnalysisPage owner;

    BarSizeDecreaseListener(AnalysisPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        // A step is taken only while visibleBars is above 4, so 8 becomes 4 and a press at 4 does
        // nothing.
        if(owner.visibleBars > 4)
        {
            owner.visibleBars -= 4;

            for(int i = 0;i < owner.formulaViews.size();i++)
            {
                // Each formulaViews entry is cast to IndicatorChartView, so any other type there
                // would throw ClassCastException.
                IndicatorChartView child = (IndicatorChartView) owner.formulaViews.get(i);

                child.setBarSize(owner.visibleBars);
                child.updateRange();
                child.postInvalidate();
            }

            // The main chart is rebuilt with initDiagram, where the indicator views only call
            // updateRange.
            owner.mainView.setBarSize(owner.visibleBars);
            owner.mainView.initDiagram();
            owner.mainView.postInvalidate();
        }
    }
}
