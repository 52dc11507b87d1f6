/*
 * Clears the cached get-server address for the current product and empties the get-server field of
 * the editor dialog when the matching clear button is tapped.
 */
package com.drateto.login;

import android.content.Context;
import android.view.View;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;

class ClearGetServerClickListener implements android.view.View.OnClickListener {
	final TestServerIpEditor editor;
	final ValueFormatter settings;
	final MobileInfo info;
	final Context context;
	ClearGetServerClickListener(TestServerIpEditor spawn, ValueFormatter v, MobileInfo i, Context c) {
		editor = spawn;
		settings = v;
		info = i;
		context = c;
	}
	@Override
	public void onClick(final View v) {
		
		// This key is the one onLongClick reads to prefill getServerIp, so the next dialog opens
		// with the field empty.
		settings.removeCacheEntry(info.getProdId(2) + "_GETSERVER_IP", context);
		editor.getServerIp.setText("");
	}
}
