/*
 * Toggles the InvestPage landscape flag on each click and asks the activity for the matching
 * orientation, where 0 is landscape and 1 is portrait in ActivityInfo.
 */
package com.drateto.finance;

import android.view.View;

class OrientationToggleListener3
	implements android.view.View.OnClickListener
{
	OrientationToggleListener3(InvestPage page)
	{
		investpage = page;
	}

	@Override
	public void onClick(View view)
	{
		if(!investpage.landscape)
		{
			investpage.landscape = true;
			investpage.controller.getActivity().setRequestedOrientation(0);
		} else
		{
			investpage.landscape = false;
			investpage.controller.getActivity().setRequestedOrientation(1);
		}
	}

	final InvestPage investpage;
}
