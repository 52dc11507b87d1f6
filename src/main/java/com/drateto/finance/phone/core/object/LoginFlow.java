/*
 * Runs the login handshake that fetches authorization, bulletin and server settings.
 * requestLoginInfo sends a query built from device, network and session details. LoginCallback
 * passes the JSON reply to parseLoginResponse and starts a PollTask, which calls processState
 * repeatedly on a worker thread. processState steps through the state constants at the bottom and
 * posts dialogs to handler when the user must choose. Meanwhile the loop sits in STATE_WAIT until
 * a dialog's web client or cancel listener writes pendingCmd and a new state. STATE_DATA finally
 * hands the parsed server tables to listener.
 */
package com.drateto.finance.phone.core.object;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.drateto.auth.AppSettings;
import com.drateto.auth.TelPhoneStore;
import com.drateto.finance.phone.core.DrawableResources;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.HttpGetTask;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.ThreadPool;
import com.drateto.finance.phone.network.object.RequestInfo;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.widget.DratetoWebView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginFlow
{
	MiddleController controller;
	/**
	 * Dialogs are posted here because processState runs on the PollTask thread.
	 */
	private Handler handler;
	/**
	 * Receives onFinish and onResult from executeCommand, and onServerResult in STATE_DATA.
	 */
	private NetworkCallback listener;
	/**
	 * Filled from the reply's "auth" object; title holds "status", which decides syncEnabled in
	 * STATE_ANALYZED.
	 */
	private AuthState auth;
	/**
	 * Null when the reply has no "bulletin"; title holds the page URL, code the dialog html, rows
	 * the commands and level the default row.
	 */
	Bulletin bulletin;
	/**
	 * Maps each NetworkHandle.Server to an ArrayList of host strings; only keys present in
	 * "servers" get an entry.
	 */
	private Hashtable serverMap;
	/**
	 * Filled from the proxy "who" list; proxyUrls comes from the separate "svr" list.
	 */
	private NetworkHandle.Server[] proxyTypes;
	private String[] proxyUrls;
	/**
	 * label is the dialog html, rows the command lists and count the row run when label is empty.
	 */
	private AuthMessage authMessage;
	/**
	 * Row whose steps STATE_COMMAND or STATE_COMMAND_PENDING runs; its own state field is the
	 * index of the next step.
	 */
	CommandItem pendingCmd;
	SystemMessage systemMessage;

	/**
	 * Written both by the PollTask thread and by dialog callbacks.
	 */
	int state;
	/**
	 * Set by ChargeConfirmListener so FreeUrlWebViewClient lets the next charged URL through, then
	 * cleared.
	 */
	boolean chargeConfirmed;

	public LoginFlow(MiddleController controller, Handler handler, NetworkCallback listener) {
		this.controller = controller;
		this.handler = handler;
		this.listener = listener;

		systemMessage = SystemMessage.getInstance();
	}

	public void requestLoginInfo(long sync, int carrierType, String messageIssueResult, String messageIssueUId)
	{
		StringBuilder pathBuilder;
		RequestInfo loginReq;
		String tollOpName = AppSettings.carrierNameOf(carrierType);

		/* 取得行動網路資訊 */
		ValueFormatter vfm = ValueFormatter.getInstance();
		// The copy in assets is read only when readFileBytes returns null.
		byte[] bytes = vfm.readFileBytes(controller.getActivity(), "networktype.txt");
		String content = null;
		
		if (null == bytes)
		{
			content = null;

			try
			{
				//**** 從 assets 中讀取設定檔 ****
				AssetManager am = controller.getActivity().getAssets();
				InputStream is = am.open("networktype.txt");
				bytes = new byte[is.available()];
				is.read(bytes);
				content = vfm.bytesToString(bytes);
				is.close();
			}
			catch (IOException ex)
			{

			}
		}
		else
		{
			content = vfm.bytesToString(bytes);
		}

		// The text is comma-separated key=value pairs, e.g. "a=1,b=2" gives a Bundle with keys a
		// and b; every entry needs a value after '='.
		String[] paramArr = content.split(",");
		Bundle bd = new Bundle();
		String[] itemArr = null;

		for (int ii = 0; ii < paramArr.length; ii++)
		{
			itemArr = paramArr[ii].split("=");
			bd.putString(itemArr[0], itemArr[1]);
		}

		String networkType = ValueFormatter.getNetworkTypeName(controller.getActivity(), bd);

		/* 取得本機非 loopback 位址的 IP */
		String ip = null;

		try
		{
			// Every interface and address is walked, so ip ends as the last non-loopback address
			// found, or null if there is none.
			for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
			{
				NetworkInterface intf = (NetworkInterface) en.nextElement();

				for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
				{
					InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();

					if (!inetAddress.isLoopbackAddress())
					{
						ip = inetAddress.getHostAddress().toUpperCase();

						boolean isIPv4 = InetAddressUtils.isIPv4Address(ip);

						// IPv6 addresses lose their scope suffix, e.g. "fe80::1%wlan0" becomes
						// "FE80::1".
						if (!isIPv4) {
							int delim = ip.indexOf('%');
				            ip = delim<0 ? ip.toUpperCase() : ip.substring(0,delim).toUpperCase();
	                    }
					}
				}
			}
		}
		catch (SocketException ex)
		{
			;
		}

		MobileInfo mi = MobileInfo.getInstance();
		String phid = mi.getProdId(2);
		String osver = "";

		try
		{
			// Semicolons in the OS release become '@' before URL encoding; a missing release is
			// sent as an empty string.
			osver = URLEncoder.encode(nonNull(Build.VERSION.RELEASE).replaceAll(";", "@"), "utf-8");
		}
		catch (UnsupportedEncodingException ex)
		{
			;
		}

		// sno is empty when sync is 0 and login_t is empty when no session end is recorded.
		pathBuilder = new StringBuilder();
		pathBuilder.append("http://waps.quotes.example/stockapi/pnlogin_getinfo.asp?");
		pathBuilder.append("org=GPHONE").append("&");
		pathBuilder.append("pid=").append(phid).append("&");
		pathBuilder.append("dtype=").append(nonNull(DeviceInfo.deviceType)).append("&");
		pathBuilder.append("os=").append(osver).append("&");
		pathBuilder.append("hid=").append(nonNull(DeviceInfo.deviceId)).append("&");
		pathBuilder.append("ver=").append(mi.getSn()).append("&");
		pathBuilder.append("cpno=").append(TelPhoneStore.getPhoneNumber()).append("&");
		pathBuilder.append("cip=").append(nonNull(ip)).append("&");
		pathBuilder.append("mdvpn=").append(nonNull(networkType)).append("&");
		pathBuilder.append("sno=").append((0 == sync) ? "" : sync).append("&");
		pathBuilder.append("toll_op=").append(tollOpName).append("&");
		pathBuilder.append("toll_uid=").append(nonNull(messageIssueResult)).append("&");
		pathBuilder.append("toll_issub=").append(messageIssueUId).append("&");
		pathBuilder.append("start_t=").append(AppInfo.sessionStart).append("&");
		pathBuilder.append("login_t=").append((null == AppInfo.sessionEnd) ? "" : AppInfo.sessionEnd);
		loginReq = new RequestInfo();
		loginReq.cancelled = false;
		loginReq.message = "utf-8";
		loginReq.retryCount = 0;
		loginReq.url = pathBuilder.toString();
		// LoginCallback is attached to the request; its onResponse parses the reply and starts the
		// polling loop.
		loginReq.server = new LoginCallback(this);
		// The GET runs on ThreadPool with the MobileInfo user agent, so this method returns before
		// any reply arrives.
		ThreadPool.execute(new HttpGetTask(loginReq, MobileInfo.getInstance().getUa()));
	}

	/**
	 * Performs one step of the login state machine per call, and PollTask calls it whenever the
	 * state is not STATE_WAIT. Each branch either advances state, runs one command step, or posts
	 * a dialog and parks in STATE_WAIT. With sync off and both html texts empty, successive calls
	 * go ANALYZED, UPDATE, then COMMAND once per step. Then come BULLETIN, RETRY, COMMAND_PENDING
	 * once per step, and DATA.
	 */
	final void processState()
	{
		if (STATE_ANALYZED == state)
		{
			// Status "A" in any letter case turns sync on, which sends STATE_UPDATE straight to
			// STATE_DATA, skipping both command sets and the page.
			boolean syncBoolValue = auth.title.equalsIgnoreCase("A");
			AppInfo.syncEnabled = syncBoolValue;

			// 目前無動作
			if (null != bulletin && bulletin.subtitle.length() > 0)
			{

			}

			state = STATE_UPDATE;
		}
		else if (STATE_UPDATE == state)
		{
			if (!AppInfo.syncEnabled)
			{
				String html = authMessage.label;

				//*** html 為空字串,表示目前狀態不需要警示,則使用預設命令 ***
				if (null == html || 0 == html.length())
				{
					// Empty html means no warning is needed, so the default row runs without a
					// dialog; count must be a valid index into rows.
					pendingCmd = authMessage.rows[authMessage.count];
					state = STATE_COMMAND;

					return;
				}

				// The loop parks until CommandWebViewClient stores the chosen row in pendingCmd
				// and sets state to request.index, STATE_COMMAND.
				state = STATE_WAIT;

				MenuNode request;
				request = new MenuNode(this);
				request.label = html;
				request.children = authMessage.rows;
				request.index = STATE_COMMAND;
				handler.post(new ShowDialogTask(this, request));
			}
			else
			{
				state = STATE_DATA;
			}
		}
		else if (STATE_COMMAND == state)
		{
			// 若所有的命令已執行完畢,則進入 STATE_BULLETIN 狀態
			state = STATE_WAIT;

			// Each call runs one step and advances pendingCmd.state; a row with 2 steps runs step
			// 0, step 1, then moves to STATE_BULLETIN on the third call.
			if (pendingCmd.colors.length > pendingCmd.state)
			{
				state = STATE_COMMAND;
				executeCommand(pendingCmd.cells[pendingCmd.state], pendingCmd.colors[pendingCmd.state]);
				pendingCmd.state++;
			}
			else
			{
				//*** state 在此只是在迴圈中循環執行,必須改成新的狀態 ***
				state = STATE_BULLETIN;
			}
		}
		else if (STATE_BULLETIN == state)
		{
			// 顯示公佈欄網頁
			if (null == bulletin || 1 > bulletin.title.length())
			{
				// No bulletin, or an empty page URL, skips the page and goes to the bulletin's
				// commands.
				state = STATE_RETRY;

				return;
			}

			state = STATE_WAIT;
			// LoginCancelListener sets STATE_RETRY when the user cancels the page dialog, resuming
			// the loop.
			handler.post(new ShowBulletinTask(this));
		}
		else if (STATE_RETRY == state)
		{
			if (null == bulletin)
			{
				state = STATE_DATA;

				return;
			}

			if (null == bulletin.code || 0 == bulletin.code.length())
			{
				// Same rule as the authorization message: empty html runs the default row
				// rows[level] directly.
				pendingCmd = bulletin.rows[bulletin.level];
				state = STATE_COMMAND_PENDING;

				return;
			}

			state = STATE_WAIT;

			MenuNode request;
			request = new MenuNode(this);
			request.label = bulletin.code;
			request.children = bulletin.rows;
			request.index = STATE_COMMAND_PENDING;
			handler.post(new RetryDialogTask(this, request));
		}
		else if (STATE_COMMAND_PENDING == state)
		{
			// 若所有的命令已執行完畢,則進入 STATE_DATA 狀態
			state = STATE_WAIT;

			// Runs the chosen bulletin row one step per call like STATE_COMMAND, then ends at
			// STATE_DATA.
			if (pendingCmd.colors.length > pendingCmd.state)
			{
				state = STATE_COMMAND_PENDING;
				executeCommand(pendingCmd.cells[pendingCmd.state], pendingCmd.colors[pendingCmd.state]);
				pendingCmd.state++;
			}
			else
			{
				// state 在此只是在迴圈中循環執行,必須改成新的狀態
				state = STATE_DATA;
			}
		}
		else if (STATE_DATA == state)
		{
			//**** 回報各主機設定 ****
			listener.onServerResult(serverMap, proxyUrls, proxyTypes);
		}
	}

	/**
	 * Runs one command step chosen by its case-insensitive name, with color as its parameter. exit
	 * calls controller.refresh. init and logout close the prompt through listener.onFinish and
	 * send a code to the controller. market and openurl open the parameter as a URI through an
	 * ACTION_VIEW intent. setservers replaces the server table, and cancel or an unknown name does
	 * nothing.
	 */
	private void executeCommand(String name, String color)
	{
		boolean tempBool = true;

		if (tempBool == name.equalsIgnoreCase("exit"))
		{
			//**** 要求 system activity 結束應用程式 ****
			controller.refresh();
		}
		else if (tempBool == name.equalsIgnoreCase("init"))
		{
			//**** 通知提示視窗關閉 ****
			listener.onFinish();
			//**** 依是否已有號碼資料決定回到哪個頁面 ****
			
			TelPhoneStore.loadPhoneNumber(controller.getActivity());
			
			// 100046 is sent only when both the phone number and its value are stored after
			// loading; otherwise 100157.
			if(TelPhoneStore.phoneNumber != null 
					&& TelPhoneStore.phoneValue != null){
				controller.sendObject(100046, null);
			}else{
				controller.sendObject(100157, null);
			}
		}
		else if (tempBool == name.equalsIgnoreCase("logout"))
		{
			//**** 通知提示視窗關閉 ****
			listener.onFinish();
			//**** 要求 system activity 回到登入頁面 ****
			controller.sendObject(100170, null);
		}
		else if (tempBool == name.equalsIgnoreCase("market"))
		{
			// 以外部程式開啟網址
			Uri uri = Uri.parse(color);
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			controller.getActivity().startActivity(i);
		}
		else if (tempBool == name.equalsIgnoreCase("openurl"))
		{
			Uri uri = Uri.parse(color);
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			controller.getActivity().startActivity(i);
		}
		else if (false == name.equalsIgnoreCase("cancel"))
		{
			if (tempBool == name.equalsIgnoreCase("setservers"))
			{
				// The parameter is a JSON object with one array of host strings per key; keys and
				// Server values pair by position, e.g. "hkq" fills HKQUERY.
				Hashtable serverMap = new Hashtable();
				String[] strbox = { "twq", "twp", "ifq", "ifp", "hkq", "hkp", "dhkq", "dhkp", "ssq", "ssp", "tp" };
				NetworkHandle.Server[] refer = { NetworkHandle.Server.QUERY, NetworkHandle.Server.PUSH, NetworkHandle.Server.OSFQUERY, NetworkHandle.Server.OSFPUSH, NetworkHandle.Server.HKQUERY, NetworkHandle.Server.HKPUSH, NetworkHandle.Server.DHKQUERY, NetworkHandle.Server.DHKPUSH, NetworkHandle.Server.SSQUERY, NetworkHandle.Server.SSPUSH, NetworkHandle.Server.TP };

				try
				{
					JSONObject json = new JSONObject(color);
					JSONArray jArr;

					for (int ii = 0; ii < strbox.length; ii++)
					{
						// getJSONArray throws on a missing key, so all eleven keys are required
						// and a partial object reports the parse error without calling onResult.
						jArr = json.getJSONArray(strbox[ii]);

						ArrayList ary = new ArrayList();
						for (int jj = 0; jj < jArr.length(); jj++) {
							ary.add(jArr.getString(jj));
						}

						serverMap.put(refer[ii], ary);
					}

					listener.onResult(serverMap);
				}
				catch (JSONException ex)
				{
					//**** 通知 system activity 剖析錯誤 ****
					controller.sendRequestWithCode("剖析替換伺服器IP的JSON格式發生錯誤,無法變更伺服器IP!", 1);
				}
			}
		}
	}

	/**
	 * Parses the reply into AppInfo.lastSyncMillis, auth, authMessage, bulletin and the server
	 * fields. A missing "auth" object throws JSONException, which LoginCallback reports; parts
	 * stored before a throw stay set.
	 */
	void parseLoginResponse(String msg)
		throws JSONException
	{
		JSONObject json = new JSONObject(msg);

		try
		{
			// optString gives "" for a missing sno, which fails parsing and stores 0, the same as
			// a non-numeric value.
			long token = Long.parseLong(json.optString("sno"));
			AppInfo.lastSyncMillis = token;
		}
		catch (NumberFormatException ex)
		{
			AppInfo.lastSyncMillis = 0L;
		}

		//**** 剖析登入授權資料 ****
		auth = new AuthState(this);

		JSONObject section = json.getJSONObject("auth");

		auth.title = section.optString("status");
		auth.subtitle = section.optString("paytype");
		auth.value = section.optString("op");
		auth.unit = section.optString("svcid");
		auth.note = section.optString("uid");
		auth.code = section.optString("etime");

		if (!section.isNull("authmsg"))
		{
			section = section.getJSONObject("authmsg");

			/* 剖析登入授權訊息 */
			if (true == section.isNull("defcmd"))
			{
				authMessage = new AuthMessage(this);

				authMessage.count = section.optInt("defcmd");
				authMessage.label = section.optString("html");

				// cmds is an array of rows, each an array of {name, param} objects; names go to
				// cells and params to colors at the same position, so
				// [[{"name":"exit","param":""}]] gives one row with one step.
				JSONArray jarray = section.optJSONArray("cmds");
				authMessage.rows = new CommandItem[jarray.length()];

				for (int mm = 0; mm < jarray.length(); mm++)
				{
					authMessage.rows[mm] = new CommandItem(this);
					JSONArray cmdArr = jarray.optJSONArray(mm);
					authMessage.rows[mm].cells = new String[cmdArr.length()];
					authMessage.rows[mm].colors = new String[cmdArr.length()];

					for (int nn = 0; nn < cmdArr.length(); nn++)
					{
						JSONObject cmd = cmdArr.optJSONObject(nn);

						authMessage.rows[mm].cells[nn] = cmd.optString("name");
						authMessage.rows[mm].colors[nn] = cmd.optString("param");
					}
				}
			}
		}

		if (!json.isNull("bulletin"))
		{
			/* 剖析公佈欄訊息 */
			section = json.getJSONObject("bulletin");
			bulletin = new Bulletin(this);

			// An empty mainurl makes STATE_BULLETIN skip the page.
			bulletin.title = section.optString("mainurl");
			bulletin.subtitle = section.optString("hisurl");

			bulletin.level = section.optInt("defcmd");
			bulletin.code = section.optString("html");

			JSONArray jArr = section.optJSONArray("cmds");
			bulletin.rows = new CommandItem[jArr.length()];

			for (int mm = 0; mm < jArr.length(); mm++)
			{
				bulletin.rows[mm] = new CommandItem(this);
				JSONArray cmdArr = jArr.optJSONArray(mm);
				bulletin.rows[mm].cells = new String[cmdArr.length()];
				bulletin.rows[mm].colors = new String[cmdArr.length()];

				for (int nn = 0; nn < cmdArr.length(); nn++)
				{
					JSONObject cmd = cmdArr.optJSONObject(nn);

					bulletin.rows[mm].cells[nn] = cmd.optString("name");
					bulletin.rows[mm].colors[nn] = cmd.optString("param");
				}
			}
		}
		//*** 設定各類要連接的主機 & Proxy Server ***
		parseServers(json);
	}

	/**
	 * Fills serverMap, proxyUrls and proxyTypes from the optional "servers" object; when it is
	 * absent the fields keep their previous values.
	 */
	private void parseServers(JSONObject json)
		throws JSONException
	{
		String StatusCode;

		if (!json.isNull("servers"))
		{
			JSONObject group = json.getJSONObject("servers");
			JSONArray hosts;
			String[] strbox = { "twq", "twp", "ifq", "ifp", "hkq", "hkp", "dhkq", "dhkp", "ssq", "ssp", "tp" };
			NetworkHandle.Server[] refer = { NetworkHandle.Server.QUERY, NetworkHandle.Server.PUSH, NetworkHandle.Server.OSFQUERY, NetworkHandle.Server.OSFPUSH, NetworkHandle.Server.HKQUERY, NetworkHandle.Server.HKPUSH, NetworkHandle.Server.DHKQUERY, NetworkHandle.Server.DHKPUSH, NetworkHandle.Server.SSQUERY, NetworkHandle.Server.SSPUSH, NetworkHandle.Server.TP };

			/* 剖析行情主機資料 */
			serverMap = new Hashtable();

			for (int ii = 0; ii < strbox.length; ii++) {
				// Keys absent from "servers" get no map entry, so listeners see only the server
				// kinds the reply named.
				if (null != group.opt(strbox[ii]))
				{
					hosts = group.optJSONArray(strbox[ii]);
					ArrayList ary = new ArrayList();

					for (int jj = 0; jj < hosts.length(); jj++) {
						ary.add(hosts.getString(jj));
					}

					serverMap.put(refer[ii], ary);
				}
			}

			/* 剖析 Proxy 主機資料 */
			group = group.getJSONObject("proxy");
			hosts = group.optJSONArray("svr");
			proxyUrls = new String[hosts.length()];

			for (int ii = 0; ii < hosts.length(); ii++) {
				proxyUrls[ii] = hosts.getString(ii);
			}

			hosts = group.optJSONArray("who");
			proxyTypes = new NetworkHandle.Server[hosts.length()];

			// Codes match case-insensitively; an unrecognized code leaves its slot null.
			for (int ii = 0; ii < hosts.length(); ii++)
			{
				StatusCode = hosts.getString(ii);

				if (StatusCode.equalsIgnoreCase("twq")) {
					proxyTypes[ii] = NetworkHandle.Server.QUERY;
				} else if (StatusCode.equalsIgnoreCase("twp")) {
					proxyTypes[ii] = NetworkHandle.Server.PUSH;
				} else if (StatusCode.equalsIgnoreCase("ifq")) {
					proxyTypes[ii] = NetworkHandle.Server.OSFQUERY;
				} else if (StatusCode.equalsIgnoreCase("ifp")) {
					proxyTypes[ii] = NetworkHandle.Server.OSFPUSH;
				} else if (StatusCode.equalsIgnoreCase("hkq")) {
					proxyTypes[ii] = NetworkHandle.Server.HKQUERY;
				} else if (StatusCode.equalsIgnoreCase("hkp")) {
					proxyTypes[ii] = NetworkHandle.Server.HKPUSH;
				} else if (StatusCode.equalsIgnoreCase("dhkq")) {
					proxyTypes[ii] = NetworkHandle.Server.DHKQUERY;
				} else if (StatusCode.equalsIgnoreCase("dhkp")) {
					proxyTypes[ii] = NetworkHandle.Server.DHKPUSH;
				} else if (StatusCode.equalsIgnoreCase("ssq")) {
					proxyTypes[ii] = NetworkHandle.Server.SSQUERY;
				} else if (StatusCode.equalsIgnoreCase("ssp")) {
					proxyTypes[ii] = NetworkHandle.Server.SSPUSH;
				} else if (StatusCode.equalsIgnoreCase("tp"))
					proxyTypes[ii] = NetworkHandle.Server.TP;
			}
		}
	}

	/**
	 * Keeps optional query values empty instead of letting StringBuilder append the text "null".
	 */
	private String nonNull(String src)
	{
		return (null == src) ? "" : src;
	}

	/**
	 * Shows html in a web view inside a dialog that cannot be cancelled. A "$CMD(n)" link, caught
	 * by CommandWebViewClient, picks table[n] and sets the flow state to next, which is how the
	 * parked loop resumes.
	 */
	void showCommandDialog(Context ctx, String html, CommandItem[] table, int next)
	{
		LinearLayout view = new LinearLayout(ctx);
		view.setOrientation(LinearLayout.VERTICAL);
		DratetoWebView wbv = new DratetoWebView(ctx);
		wbv.setWebViewClient(new CommandWebViewClient(this, table, next));
		wbv.requestFocus();
		wbv.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", null);
		view.addView(wbv);
		AlertDialog.Builder adb = new AlertDialog.Builder(ctx);
		adb.setView(view);
		adb.setIcon(DrawableResources.alert_icon);
		adb.setTitle(systemMessage.getMessage("MSG_NOTIFICATION"));
		adb.setCancelable(false);
		adb.create().show();
	}

	
	/**
	 * Opens url in a cancelable dialog holding a web view whose links FreeUrlWebViewClient checks.
	 * A "free;" marker is stripped and skips the charge prompt. Otherwise, for carrier types other
	 * than 0 and 5, a prompt with LoadUrlOnClickListener on OK comes first; in other cases the
	 * page loads at once. Cancelling the page dialog resumes the login loop at STATE_RETRY.
	 */
	void showWebPage(Context ctx, String url) {
		boolean isFreeUrl = false;

		if ((url.length() > 5) && (url.indexOf("free;") > -1))
		{
			url = url.substring(url.indexOf("free;") + 5);
			isFreeUrl = true;
		}

		LinearLayout view = new LinearLayout(ctx);
		view.setOrientation(LinearLayout.VERTICAL);

		DratetoWebView wbv = new DratetoWebView(controller.getActivity());
		wbv.setWebViewClient(new FreeUrlWebViewClient(this));
		//**** 在網頁的雙指撥放功能 ****
		if (Integer.parseInt(Build.VERSION.SDK) > 8)
			wbv.getSettings().setUseWideViewPort(true);
		wbv.requestFocus();
		view.addView(wbv);

		MobileInfo.getInstance();

		if ((!isFreeUrl) && (AppSettings.getCarrierType() != 0)
		 && (AppSettings.getCarrierType() != 5))
		//判斷是否需提示付費:(1)是否免費查詢網址(無加 free)、(2)電信業者類型
		{
			String message = ACCInfo.getInstance().getMessage("TO_SAY_CHARGE");
			AlertDialog.Builder adb;
			adb = new AlertDialog.Builder(controller.getActivity())
			.setIcon(controller.getIconResource(200001))
			.setTitle(systemMessage.getMessage("MSG_NOTIFICATION"))
			.setMessage(message)
			.setPositiveButton(systemMessage.getMessage("OK"), new LoadUrlOnClickListener(this, wbv, url))
			.setNegativeButton(systemMessage.getMessage("CANCEL"), new DismissOnClickListener(this))
			.setOnCancelListener(new DismissOnCancelListener(this));
			adb.show();
		}
		else
		{
			wbv.loadUrl(url);
		}

		AlertDialog.Builder adb = new AlertDialog.Builder(ctx);
		adb.setView(view);
		adb.setIcon(DrawableResources.alert_icon);
		adb.setTitle(systemMessage.getMessage("MSG_NOTIFICATION"));
		adb.setCancelable(true);
		adb.setOnCancelListener(new LoginCancelListener(this));
		adb.create().show();
	}

	/**
	 * The only value that ends PollTask's loop.
	 */
	static final int STATE_ERROR = 0;
	/**
	 * PollTask sleeps 200 ms per pass in this state while a dialog waits for the user.
	 */
	static final int STATE_WAIT = 1;
	static final int STATE_ANALYZED = 2;
	static final int STATE_UPDATE = 3;
	static final int STATE_COMMAND = 4;
	static final int STATE_BULLETIN = 5;
	/**
	 * LoginCancelListener writes the literal 6, so this value must stay in step with it.
	 */
	static final int STATE_RETRY = 6;
	static final int STATE_COMMAND_PENDING = 7;
	static final int STATE_DATA = 8;
}
