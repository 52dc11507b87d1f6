/*
 * Copies the spinner position into ChargePlanPage.selectedPlan and shows the matching entry of
 * planDescriptions, ignoring only the first callback after the page is built.
 */
package com.drateto.login;

import android.view.View;
import android.widget.AdapterView;

class ChargePlanSelectListener implements AdapterView.OnItemSelectedListener
{
	final ChargePlanPage page;

	ChargePlanSelectListener(ChargePlanPage page)
	{
		this.page = page;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// the first callback comes from the initial setSelection and is skipped
		if (true == page.selectionReady)
		{
			page.selectedPlan = position;
			page.descriptionView.setText(page.planDescriptions[page.selectedPlan]);
			// postInvalidate requests a redraw of the description view.
			page.descriptionView.postInvalidate();
		}
		else
		{
			page.selectionReady = true;
		}
	}

	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
