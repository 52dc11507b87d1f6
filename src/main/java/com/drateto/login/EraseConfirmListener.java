/*
 * Runs when the erase confirmation is accepted: it reports an outcome based on checkDatabase, then
 * clears both the TP and get-server caches and fields, and closes the dialog.
 */
package com.drateto.login;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.DialogHelper;

class EraseConfirmListener implements android.content.DialogInterface.OnClickListener {
	final EraseServerIpClickListener parent;
	EraseConfirmListener(EraseServerIpClickListener spawn) {
		parent = spawn;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// checkDatabase tells whether server IP rows exist; true resets the saved indexes in
		// ServerIPManagement and shows a long toast, while false logs the product id and shows a
		// failure message.
		if (parent.editor.checkDatabase(parent.editor.dbHelper))
		{
			ServerIPManagement.getInstance().resetSavedIndexes(parent.context);
			Toast.makeText(parent.editor.context,
					"測試環境IP已清除" + "，下次登入將連線正式環境。",
					Toast.LENGTH_LONG).show();
		}
		else
		{
		    DebugLog.debug("Failed to erease all data store in TB_SERVERIP_LIST with pid="
					+ parent.info.getProdId(2));
			DialogHelper.showMessage(parent.context, "刪除失敗");
		}
		
		// This runs after either branch, so the cached overrides and their fields are cleared even
		// when the check fails.
		parent.settings.removeCacheEntry(parent.info.getProdId(2) + "_TP_SERVICE_IP", parent.context);
		parent.editor.tpProxy.setText("");
		
		parent.settings.removeCacheEntry(parent.info.getProdId(2) + "_GETSERVER_IP", parent.context);
		parent.editor.getServerIp.setText("");

		dialog.dismiss();
	}
}
