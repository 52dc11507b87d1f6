/*
 * Click handler for a header button in the unfiltered list. If the button text is a known header,
 * it hides the keyboard, records that header, and stores the header and its branch list in
 * requestParams. It then passes them to the controller with code 100244, together with the view.
 */
package com.drateto.finance.secarea;

import android.view.View;
import android.widget.Button;

import com.drateto.securities.utility.ParamBuilder;

class BranchButtonClickListener implements View.OnClickListener {

	final BranchListAdapter adapter;
	final int position;

	BranchButtonClickListener(BranchListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Buttons whose text is not among the headers are ignored.
		if (adapter.branchView.headers.contains(((Button) v).getText())) {
			ParamBuilder.hideSoftInput(adapter.branchView.getActivity());
			adapter.branchView.branchHeader = ((Button) v).getText().toString();
			adapter.branchView.requestParams.put("header", adapter.branchView.branchHeader);
			adapter.branchView.requestParams.put("branches", adapter.branchView.branchesByHeader.get(adapter.branchView.headers.get(position)));
			adapter.branchView.activity.onCompleteWithData(100244, null, adapter.branchView.requestParams, adapter.branchView);
		}
	}
}
