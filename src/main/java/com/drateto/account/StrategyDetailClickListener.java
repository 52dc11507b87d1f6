/*
 * Opens a dialog titled with the strategy-explanation text, showing strategyDetail's QC and DETAIL
 * values. It inflates the tablet layout when isTabletLayout() holds and the phone layout
 * otherwise.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

class StrategyDetailClickListener implements View.OnClickListener
{
	final FuturesOrderFragment page;

	StrategyDetailClickListener(FuturesOrderFragment page)
	{
		this.page = page;
	}

	public void onClick(View v)
	{
		View detailView;
		if(page.isTabletLayout())
		{
			detailView = LayoutInflater.from(page.mainContext.getActivity())
					.inflate(LayoutIds.pad_order_o_strategy_detail, null);
		}
		else
		{
			detailView = LayoutInflater.from(page.mainContext.getActivity())
					.inflate(LayoutIds.order_o_strategy_detail, null);
		}

		((TextView) detailView.findViewById(ViewIds.TV_QC)).setText(page.strategyDetail
				.getQC());
		((TextView) detailView.findViewById(ViewIds.TV_DETAIL))
				.setText(page.strategyDetail.getDETAIL());

		// The dialog is built anew on each click, so it always shows the current strategyDetail
		// values. The close button only dismisses it.
		new AlertDialog.Builder(page.mainContext.getActivity())
				.setTitle("策略說明")
				.setView(detailView)
				.setPositiveButton("關　閉", new DialogDismissListener2(this))

				.show();
	}
}
