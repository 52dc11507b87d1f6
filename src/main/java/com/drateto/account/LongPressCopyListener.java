/*
 * Long-pressing opens the server setting dialog for the page's activity; returning true consumes
 * the press so no click follows.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.view.BaseScreenView;

class LongPressCopyListener implements View.OnLongClickListener {
	final AccountOrderPage page;

	LongPressCopyListener(final AccountOrderPage page) {
		this.page = page;
	}

	@Override
	public boolean onLongClick(final View v) {
		BaseScreenView.showServerSettingDialog(page.getActivity());
		return true;
	}
}
