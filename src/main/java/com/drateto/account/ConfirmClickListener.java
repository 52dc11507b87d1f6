/*
 * Handles the confirming button of dialogs raised by four kinds of screens. Each constructor sets
 * just one target field. onClick checks those fields in a fixed order (info page, account page,
 * order page), with the futures fragment as the fallback, so each instance acts only on the screen
 * it was built with.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

import com.drateto.finance.diagram.ProductPage;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener{
	
	FuturesOrderFragment owner;
	InfoPage infoPage;
	AccountPage accountPage;
	/**
	 * the instance of order page.
	 */
	StockOrderPage screen;

	ConfirmClickListener(FuturesOrderFragment fof){
		owner = fof;
	}

	ConfirmClickListener(InfoPage owner) {
		this.infoPage = owner;
	}

	ConfirmClickListener(AccountPage target) {
		this.accountPage = target;
	}

	/**
	 * create new ConfirmClickListener instance with given order page.
	 * 
	 * @param screen
	 *            the instance of order page.
	 */
	public ConfirmClickListener(StockOrderPage screen)
	{
		this.screen = screen;
	}

	/**
	 * In the fallback case, the only effect is to set the fragment's canSubmit flag back to true.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if (infoPage != null) {
			onInfoPageClick(dialog);
		} else if (accountPage != null) {
			onAccountPageClick();
		} else if (screen != null) {
			onOrderPageClick();
		} else {
			owner.canSubmit = true;
		}
	}

	private void onInfoPageClick(DialogInterface dialog) {
		InfoPage owner = infoPage;
		// When chtOrFet is false, a landscape activity is switched to portrait before the URL
		// opens, and a ProductPage is told it is no longer landscape. When chtOrFet is true, the
		// dialog is just dismissed.
		if (!owner.chtOrFet) {
			if (owner.controller.getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				owner.controller.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				if (owner.page instanceof ProductPage) {
					((ProductPage) owner.page).setLandscape(false);
				}
			}

			owner.openUrl(InfoPage.url);

		} else
			dialog.dismiss();
	}

	private void onAccountPageClick() {
		AccountPage owner = accountPage;
		// A pending certificate check takes priority over the login status check.
		if (owner.checkCaPending) {
			owner.startCertificate(owner.dialogData[1]);
		} else {
			owner.checkLoginStatus();
		}
	}

	/**
	 * walks the confirm messages looking for the negative key, then asks the
	 * page to recreate its connections.
	 */
	private void onOrderPageClick()
	{
		for(int i = 0; i < screen.confirmMessages.length; i++)
		{
			if(screen.confirmMessages[i].startsWith(screen.confirmNegative))
			{
			}
		}
		// Posts an empty message with what = 2 to the order page's handler, which runs it later on
		// its looper.
		screen.handler.sendEmptyMessage(2);
	}
}
