/*
 * Error callback for the quote list adapters. The first error shows a one-button dialog, and the
 * button resets state through ResetDialogListener.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.view.ErrorCallback;

class ErrorListener implements ErrorCallback
{
	final ListViewFactory parent;

	ErrorListener(ListViewFactory v)
	{
		this.parent = v;
	}

	@Override
	public void onError(Exception ex)
	{
		// The static pendingReload flag keeps repeated errors from stacking dialogs until
		// ResetDialogListener clears it.
		if (!PagedQuoteListView.pendingReload) {
			PagedQuoteListView.pendingReload = true;
			DialogHelper.showOneButtonDialog(this.parent.screen.getActivity(), "商品列表處理異常，請返回首頁後重新查詢。", "確定", new ResetDialogListener(this));
		}
	}
}
