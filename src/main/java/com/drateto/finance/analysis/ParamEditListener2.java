/*
 * Copies the text of an edt_param_value field into its IndicatorParams when an editor action
 * arrives or focus changes. The field carries the params object under the tag param_data and its
 * slot number under param_index. commitValue passes the text for that slot to setValueFromString.
 */
package com.drateto.finance.analysis;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.drateto.finance.chart.indicator2.IndicatorParams;
import com.drateto.resources.ViewIds;

public class ParamEditListener2 implements View.OnFocusChangeListener, TextView.OnEditorActionListener
{
    final TechniqueDiagramSetupDialog owner;

    public ParamEditListener2(TechniqueDiagramSetupDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if (v.getId() == ViewIds.edt_param_value)
        {
            commitValue(v);
        }

        // Returns true for every action, so every editor action is treated as consumed.
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Commits both when focus is gained and when it is lost.
        if (v.getId() == ViewIds.edt_param_value)
        {
            commitValue(v);
        }
    }

    public void commitValue(View v)
    {
        IndicatorParams params = (IndicatorParams) v.getTag(ViewIds.param_data);

        // Both tags must be set on the view; a missing param_index throws when its null is
        // unboxed.
        int index = ((Integer) v.getTag(ViewIds.param_index)).intValue();
        params.setValueFromString(index, ((TextView) v).getText().toString());
    }
}
