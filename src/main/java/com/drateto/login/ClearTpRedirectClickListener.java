/*
 * Clears the cached TP service address for the current product and empties the TP proxy field of
 * the editor dialog when its clear button is tapped.
 */
package com.drateto.login;

import android.content.Context;
import android.view.View;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;

class ClearTpRedirectClickListener implements android.view.View.OnClickListener {
	final TestServerIpEditor editor;
	final ValueFormatter settings;
	final MobileInfo info;
	final Context context;
	ClearTpRedirectClickListener(TestServerIpEditor spawn, ValueFormatter v, MobileInfo i, Context c) {
		editor = spawn;
		settings = v;
		info = i;
		context = c;
	}
	@Override
	public void onClick(final View v) {
		
		// This key is the one onLongClick reads to prefill tpProxy, so the next dialog opens with
		// that field empty.
		settings.removeCacheEntry(info.getProdId(2) + "_TP_SERVICE_IP", context);
		editor.tpProxy.setText("");
	}
}
