/*
 * Resets the parameters of the main chart (when indicator is null) or of one indicator view. It
 * asks dataCenter to remove the entry under the formula name plus "_" plus cycleIndex, the key
 * ParamInputListener saves, sets the parameters to null and refreshes the page.
 */
package com.drateto.finance.analysis;

import android.content.DialogInterface;

import com.drateto.finance.phone.chart.IndicatorChartView;

class ResetDialogListener implements DialogInterface.OnClickListener
{
    final AnalysisPage page;
    final IndicatorChartView indicator;

    ResetDialogListener(AnalysisPage page, IndicatorChartView indicator)
    {
        this.page = page;
        this.indicator = indicator;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (indicator == null)
        {
            page.dataCenter.removeCacheEntryFor(page.mainView.getFormula().getName() + "_" + page.cycleIndex, page.host);
            page.mainView.setParams(page.cycleIndex, null);
        }
        else
        {
            page.dataCenter.removeCacheEntryFor(indicator.getFormula().getName() + "_" + page.cycleIndex, page.host);
            indicator.setFormulaParam(page.cycleIndex, null);
        }
        page.refreshAll();
    }
}
