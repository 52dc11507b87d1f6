/*
 * Asks for confirmation before erasing the stored test IPs; confirm goes to EraseConfirmListener,
 * cancel goes to DismissClickListener, and both receive this listener so the confirm handler can
 * use its editor, info, context and settings.
 */
package com.drateto.login;

import android.content.Context;
import android.view.View;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;

class EraseServerIpClickListener implements android.view.View.OnClickListener {
	final TestServerIpEditor editor;
	final MobileInfo info;
	final Context context;
	final ValueFormatter settings;
	EraseServerIpClickListener(TestServerIpEditor spawn, MobileInfo i, Context c, ValueFormatter v) {
		editor = spawn;
		info = i;
		context = c;
		settings = v;
	}
	@Override
	public void onClick(final View v) {
		// The confirmation dialog is built on the clicked view's context rather than on the stored
		// one.
		DialogHelper.showContextConfirmDialog(v.getContext(), "確認要刪除所有儲存的測試環境IP?", "確認",
				new EraseConfirmListener(this), "取消", new DismissClickListener(this));
	}
}
