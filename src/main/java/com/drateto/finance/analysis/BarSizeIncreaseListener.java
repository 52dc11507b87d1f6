/*
 * Raises the page's visibleBars by 4 and gives the new value to every indicator view and to the
 * main chart, then asks each to redraw.
 */
package com.drateto.finance.analysis;

import android.view.View;

import com.drateto.finance.phone.chart.IndicatorChartView;

class BarSizeIncreaseListener implements View.OnClickListener
{
    final AnalysisPage owner;

    BarSizeIncreaseListener(AnalysisPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        // A step is taken only while visibleBars is below 28, so 24 becomes 28 and a press at 28
        // does nothing.
        if(owner.visibleBars < 28)
        {
            owner.visibleBars += 4;

            for(int i = 0;i < owner.formulaViews.size();i++)
            {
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
