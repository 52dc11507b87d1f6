/*
 * Checks the numbers typed into a parameter dialog and applies them either to the main chart, when
 * indicator is null, or to that indicator view. It then saves them as a comma list under the
 * formula name plus "_" plus cycleIndex and refreshes the page. DataHandler reads that key back on
 * the next full load.
 */
package com.drateto.finance.analysis;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drateto.finance.phone.chart.IndicatorChartView;
import com.drateto.finance.phone.technical.Psychological;

class ParamInputListener implements DialogInterface.OnClickListener
{
    final AnalysisPage page;
    final EditText[] inputs;
    final IndicatorChartView indicator;

    ParamInputListener(AnalysisPage page, EditText[] inputs, IndicatorChartView indicator)
    {
        this.page = page;
        this.inputs = inputs;
        this.indicator = indicator;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The first bad field stops the loop and shows one message, with code 7; in that case
        // nothing is applied or saved.
        boolean hasError = false;
        int[] values = new int[inputs.length];
        for (int i = 0; i < inputs.length; i++)
        {
            int val;
            try
            {
                val = Integer.parseInt(inputs[i].getText().toString());
            }
            catch (Exception ex)
            {
                hasError = true;
                page.host.showMessage(7, page.messages.getMessage("INPUT_CAN_NOT_STRING"));
                break;
            }
            // Only a Psychological indicator rejects zero or negative values. For other formulas a
            // negative value is raised to 0, so -3 becomes 0.
            if (val <= 0 && indicator != null && indicator.getFormula() instanceof Psychological)
            {
                hasError = true;
                page.host.showMessage(7, page.messages.getMessage("INPUT_CAN_NOT_LESS_ONE"));
                break;
            }
            if (val < 0)
            {
                val = 0;
            }
            values[i] = val;
        }

        if (!hasError)
        {
            // Each value is followed by a comma, so [5, 10] is saved as "5,10,".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < values.length; i++)
            {
                sb.append(values[i]).append(",");
            }
            if (indicator == null)
            {
                page.mainView.setParams(page.cycleIndex, values);
                page.saveSetting(page.mainView.getFormula().getName() + "_" + page.cycleIndex, sb.toString());
            }
            else
            {
                indicator.setFormulaParam(page.cycleIndex, values);
                page.saveSetting(indicator.getFormula().getName() + "_" + page.cycleIndex, sb.toString());
            }

            page.refreshAll();
        }
    }
}
