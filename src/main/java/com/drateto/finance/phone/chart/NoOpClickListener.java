/*
 * Dialog click listener with an empty handler; the stored chart view is never used.
 */
package com.drateto.finance.phone.chart;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener
{
	final AnalysisDiagramView owner;

	NoOpClickListener(AnalysisDiagramView owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int index)
	{
	}
}
