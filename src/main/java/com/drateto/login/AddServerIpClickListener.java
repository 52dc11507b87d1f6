/*
 * Rebuilds the editor's ipMap from its address and port fields, one Server per pair, and hands it
 * to saveServerIps with the editor's dbHelper. It then caches the two single-field addresses and
 * dismisses the dialog.
 */
package com.drateto.login;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.network.NetworkHandle.Server;

/**
 * The editor's add button. Each address with its port goes to TB_SERVERIP_LIST as "ip:port" under
 * its server, the TP proxy to <prodId>_TP_SERVICE_IP and the get-server address to
 * <prodId>_GETSERVER_IP. Empty fields, and the fields of hidden sections, are skipped.
 */
class AddServerIpClickListener implements DialogInterface.OnClickListener {
	final TestServerIpEditor editor;
	final Context context;

	AddServerIpClickListener(TestServerIpEditor spawn, Context c) {
		editor = spawn;
		context = c;
	}

	private void put(Server server, EditText ip, EditText port) {
		// Both fields must exist and be non-blank after trimming, so " a " and "1 " give "a:1"; a
		// blank ip or port leaves that server out of the map.
		if (ip != null && port != null && ip.getText().toString().trim().length() > 0
				&& port.getText().toString().trim().length() > 0)
			editor.ipMap.put(server, ip.getText().toString().trim() + ":" + port.getText().toString().trim());
	}

	private void save(String key, EditText field) {
		// A missing or blank field skips saveCacheBytes entirely for that key.
		String value = field == null ? "" : field.getText().toString().trim();
		if (value.length() > 0) {
			ValueFormatter v = ValueFormatter.getInstance();
			// The key is getProdId(2) followed by the suffix, and the value is passed through
			// encodeString before it is stored.
			v.saveCacheBytes(MobileInfo.getInstance().getProdId(2) + key, v.encodeString(value), context);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The map is cleared first, so a server whose fields are now blank is not carried over
		// from an earlier click.
		editor.ipMap.clear();
		put(Server.QUERY, editor.queryIp, editor.queryPort);
		put(Server.PUSH, editor.pushIp, editor.pushPort);
		put(Server.TP, editor.tpIp, editor.tpPort);
		put(Server.OSFQUERY, editor.osfQueryIp, editor.osfQueryPort);
		put(Server.OSFPUSH, editor.osfPushIp, editor.osfPushPort);
		put(Server.HKQUERY, editor.hkQueryIp, editor.hkQueryPort);
		put(Server.HKPUSH, editor.hkPushIp, editor.hkPushPort);
		put(Server.DHKQUERY, editor.dhkQueryIp, editor.dhkQueryPort);
		put(Server.DHKPUSH, editor.dhkPushIp, editor.dhkPushPort);
		put(Server.USQUERY, editor.usQueryIp, editor.usQueryPort);
		put(Server.USPUSH, editor.usPushIp, editor.usPushPort);
		put(Server.DUSQUERY, editor.dusQueryIp, editor.dusQueryPort);
		put(Server.DUSPUSH, editor.dusPushIp, editor.dusPushPort);
		put(Server.SSQUERY, editor.ssQueryIp, editor.ssQueryPort);
		put(Server.SSPUSH, editor.ssPushIp, editor.ssPushPort);
		put(Server.DSSQUERY, editor.dssQueryIp, editor.dssQueryPort);
		put(Server.DSSPUSH, editor.dssPushIp, editor.dssPushPort);
		put(Server.DYNAMICIP, editor.pscExtendIp, editor.pscExtendPort);
		// Called only after every pair has been put, so saveServerIps receives the full map in one
		// call.
		editor.saveServerIps(editor.dbHelper, editor.ipMap);
		save("_TP_SERVICE_IP", editor.tpProxy);
		save("_GETSERVER_IP", editor.getServerIp);
		// Dismissed last, after both cache saves have run.
		dialog.dismiss();
	}
}
