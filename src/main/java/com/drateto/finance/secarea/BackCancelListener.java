/*
 * Dialog cancel handler that reports completion to the host of its BranchMapButton with code
 * 100002 and a null page view.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.PageView;

class BackCancelListener implements DialogInterface.OnCancelListener {

	final BranchMapButton parent;

	BackCancelListener(BranchMapButton parent) {
		this.parent = parent;
	}

	@Override
	public void onCancel(DialogInterface inter) {
		this.parent.host.onComplete(100002, (PageView)null);
	}
}
