/*
 * Copies the text of a parameter edit field into its IndicatorParams when the field's focus
 * changes or an editor action fires; the field must carry the param_data and param_index tags that
 * TechParamDialog sets on it.
 */
package com.drateto.finance.analysis;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.drateto.finance.chart.indicator2.IndicatorParams;
import com.drateto.resources.ViewIds;

public class ParamEditListener implements View.OnFocusChangeListener, TextView.OnEditorActionListener {
	final TechParamDialog dialog;

	public ParamEditListener(TechParamDialog techParamDialog) {
		dialog=techParamDialog;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (view.getId() == ViewIds.edt_param_value) {
			saveValue(view);
		}
		// Returns true for every action, consuming it.
		return true;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view.getId() == ViewIds.edt_param_value) {
			saveValue(view);
		}
	}

	public void saveValue(View view) {
		IndicatorParams param = (IndicatorParams) view.getTag(ViewIds.param_data);
		int paramIndex = ((Integer) view.getTag(ViewIds.param_index)).intValue();
		param.setValueFromString(paramIndex, ((TextView) view).getText().toString());
	}
}
