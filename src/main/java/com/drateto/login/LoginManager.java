/*
 * Runs the login exchange for a host controller. init2 picks the login type and user id, reads
 * cached group and list data, waits up to five seconds for overseas connections, copies the
 * current user's server modes into AppInfo, and sends the login request with this object as
 * listener. onPacketReceived then either runs onLoginSuccess, which restores device preferences,
 * custom-list state and TTS choices and enables regional connections, or hands the outcome to the
 * main-thread handler or to a message. The static helpers read and clear shared AppInfo fields:
 * setupServers depends on the serverModeA/B/C values that init2 may have set, and it opens or
 * removes each region's connections.
 */
package com.drateto.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.drateto.appwidget.WidgetHelper;
import com.drateto.auth.AppSettings;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.MenuPage;
import com.drateto.finance.NotificationCenter;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.tts.TtsManager;
import com.drateto.finance.phone.network.ConnectionManager2;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.utility.DelegateHolder;
import com.drateto.utility.OrderHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class LoginManager implements NetworkListener
{
	Context context;
	MiddleController host;
	SystemMessage systemMessage;
	MobileInfo mobileInfo;
	ValueFormatter cache;
	/**
	 * Read once when the object is built, so a later change to ACCInfo.SCREEN_ON does not reach
	 * onLoginSuccess.
	 */
	private boolean screenOn = ACCInfo.getInstance().SCREEN_ON;
	/**
	 * Bound to the main looper, so LoginMessageHandler handles every login outcome posted below on
	 * the main thread, in the order the messages were sent.
	 */
	Handler handler = new Handler(Looper.getMainLooper(), new LoginMessageHandler(this));

	public LoginManager(MiddleController host) {
		this.host = host;
		// The host's activity serves as the context for file and cache reads.
		this.context = host.getActivity();
		this.cache = ValueFormatter.getInstance();
		this.mobileInfo = MobileInfo.getInstance();
		this.systemMessage = SystemMessage.getInstance();
	}

	public void init2() {
		// Type 1 with an empty account number is kept only by the single-securities branch below.
		int loginType = 1;
		String accountNo = "";
		String uidno = mobileInfo.getUnique(2);

		ACCInfo accInfo = ACCInfo.getInstance();

		// There are three cases. Login type 4 sends type 3 with the fixed device uid. A
		// single-securities sec version sends type 1, using the typed user id as uid and
		// getProdId(1) as the account. Every other case sends type 2 with getUnique(2).
		if (accInfo.getLoginType() == 4) {
			loginType = 3;
			uidno = DeviceInfo.fixedUid;
		} else if (!accInfo.isMultiSecurities() && true == mobileInfo.isSecVersion()) {
			uidno = accInfo.getInputUserID();
			accountNo = mobileInfo.getProdId(1);
		} else {
			loginType = 2;
		}
		// The cache keys below join prodid and uidno, so the uid chosen above decides whose cached
		// data is read. For example, prodid "P" and uid "U" give "GSN_P_U" and "GID_P_U".
		String prodid = mobileInfo.getProdId(2);
		String gsnCached = "";
		byte[] gsn = cache.loadCacheBytesFor("GSN_" + prodid + "_" + uidno, host);

		if (gsn != null) {
			gsnCached = cache.bytesToString(gsn);
			if (gsnCached.equals("")) {
				gsnCached = "";
			}
		}
		// The group id falls back to "1" when nothing or an empty value is cached, and that
		// fallback is written back. Either way the result becomes AppInfo.groupId.
		String gid = "1";
		byte[] cacheGID = cache.loadCacheBytesFor("GID_" + prodid + "_" + uidno, host);

		if (cacheGID != null && !cache.bytesToString(cacheGID).equals("")) {
			gid = cache.bytesToString(cacheGID);
		} else {
			cache.saveCacheBytesFor("GID_" + prodid + "_" + uidno, cache.encodeString(gid), host);
		}
		AppInfo.groupId = gid;
		String listVersion = "";
		byte[] listFile = cache.loadCacheBytes("LIST_STK_" + mobileInfo.getProdId(2) + "_" + uidno, context);
		if (listFile != null) {
			listVersion = cache.bytesToString(listFile);
		}
		// When no stock-manager version is cached, the request carries empty group and list
		// values, whatever was read above.
		byte[] stkMgrVersion = cache.loadCacheBytesFor("LIST_STKMGR_VERSION_" + prodid + "_" + uidno, host);
		if (stkMgrVersion == null) { //清空
			gsnCached = "";
			listVersion = "";
		}

		// waiting for overseas connection complete
		if (NetworkHandle.isOsfEnabled()) {
			NetworkHandle networkHandle = host.getNetworkHandle();
			// wait() must be called while holding networkHandle's monitor, and it releases the
			// monitor while waiting. The call returns when another thread notifies the handle or
			// after 5000 ms, and login goes on in both cases.
			synchronized (networkHandle) {
				if (!networkHandle.isOsfConnected()) {
					try {
						DebugLog.debug("DratetoLogin::init() ==  wait for OverSeas connection complete ==");
						networkHandle.waitingForOsf = true;
						// The connection waited for: the trading login found the overseas accounts.
						networkHandle.setOsfConnectEnabled(true);
						networkHandle.openServerConnection(Server.OSFQUERY);
						networkHandle.openServerConnection(Server.OSFPUSH);
						networkHandle.wait(5000L);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}

					// This reset sits outside the try block, so the flag is cleared after a
					// timeout, a notify or an interrupt alike.
					networkHandle.waitingForOsf = false;
				}
			}
		}
		// A mode is copied only when the user's value is non-empty; otherwise the earlier AppInfo
		// value stays. onLoginSuccess and setupServers later compare these values with "1" and
		// "2".
		if(MobileInfo.getInstance().isSecVersion()){
			UserInfo currentUser = UserGroup.getInstance().getCurrentUserInfo();
			if (null != currentUser){
				if(!TextUtils.isEmpty(currentUser.HKT)){
					AppInfo.serverModeA = currentUser.HKT;
				}
				if(!TextUtils.isEmpty(currentUser.SST)){
					AppInfo.serverModeB = currentUser.SST;
				}
				if (!TextUtils.isEmpty(currentUser.UST)) {
					AppInfo.serverModeC = currentUser.UST;
				}
			}
		}
		// Passing this as the listener routes the reply to onPacketReceived and errors to the
		// onNetworkEvent methods.
		sendInitRequest(this, loginType, gsnCached, listVersion, accountNo);
	}

	public void sendInitRequest(NetworkListener listener, int loginType, String groupStocks, String listVersion,
			String accountNo) {
		Bundle networkBundle=null;
		if (true == MiddleController.settings.containsItem("NetworkTypeName")) {

			// Each entry is split at "=" into a key and a value, so "x=y" puts "y" under "x".
			// Every entry needs an "=", because tokens[1] is read without a check.
			String[] networkTypeName = (String[]) MiddleController.settings.getItem("NetworkTypeName");
			networkBundle = new Bundle();

			for (int i = 0; i < networkTypeName.length; i++) {

				String[] tokens;

				tokens = networkTypeName[i].split("=");
			
				networkBundle.putString(tokens[0], tokens[1]);
			}
		}

		String subNetworkType = ValueFormatter.getNetworkTypeName(context,networkBundle);

		RequestBuilder requestBuilder = RequestBuilder.getInstance();
		// The request is built from the QUERY server's info and sent on QUERY, with the tag "STK".
		String content = requestBuilder.buildLoginRequest(host.getNetworkHandle().getServerInfo(Server.QUERY), loginType, groupStocks, listVersion,subNetworkType,accountNo);
		host.requestDataFull(listener, content, "STK", 100000, Server.QUERY);
	}

	@Override
	public void onNetworkEvent(Server server, String sn, String message) {
		// The timeout text names the server and serial number, followed by the value that
		// extractFunValue pulls from the raw message.
		host.showMessage(0, systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), sn) + " == "
				+ ValueFormatter.extractFunValue(message));
	}

	@Override
	public void onPacketReceived(NetworkPacket pack) {
		// Only a packet with both codes at 0 is looked at further. The statuses then split as
		// follows: 0 and 888 run the success path, 502 posts the whole packet, 507 posts only its
		// login text, and any other status is shown directly.
		if ((pack.serverCode == 0) && (pack.errorCode == 0)) {
			if ((pack.loginStatus == 0) || (pack.loginStatus == 888)) {
				onLoginSuccess(pack);
			}

			else if (pack.loginStatus == 502) {
				handler.sendMessage(handler.obtainMessage(800006, pack));

			} else if (pack.loginStatus == 507) {

				handler.sendMessage(handler.obtainMessage(800002, pack.loginMessage));

			} else {
				host.showMessage(0, pack.loginMessage);
			}

		} else {
			host.showMessage(0, pack.errorText);
		}

	}

	/**
	 * Applies the effects of a successful login in a fixed order. It saves the uid for the widget,
	 * restores local preferences and custom lists, stores session tokens, sets up TTS, sends
	 * subscribe flags, enables regional connections, and finally posts a handler message.
	 */
	private void onLoginSuccess(NetworkPacket pack) {
		WidgetHelper.saveUid(context, mobileInfo.getUnique(2));

		ValueFormatter instance = ValueFormatter.getInstance();
		String keepScreenLightOnState = null;
		// The keep-screen-on state has three cases. With no file it follows the screenOn field,
		// set on first and then off if the field is false. A file holding "0" turns it on. Any
		// other content turns it off.
		byte[] keepScreenOn = instance.readFileBytes(context, "screenOn");
		if (keepScreenOn != null) {
			keepScreenLightOnState = instance.bytesToString(keepScreenOn);
		}

		if (keepScreenOn == null) {
			mobileInfo.setKeepScreenOn(true);
			this.host.keepScreenOn(true);
			if (!this.screenOn) {
				mobileInfo.setKeepScreenOn(false);
				this.host.keepScreenOn(false);
			}
		} else if ((keepScreenLightOnState != null) && (keepScreenLightOnState.equals("0"))) {
			mobileInfo.setKeepScreenOn(true);
			this.host.keepScreenOn(true);
		} else {
			mobileInfo.setKeepScreenOn(false);
			this.host.keepScreenOn(false);
		}

		// Vibration and sound both default to enabled, and a stored "1" in their file disables
		// them. The file names are used as they stand.
		byte[] enable = OrderHelper.loadFileBytes("inOutShowEnable", host.getActivity());

		AppInfo.vibrateEnabled = true;

		if ((enable != null) && (OrderHelper.fromUtf8Bytes(enable).equals("1"))) {
			AppInfo.vibrateEnabled = false;
		}

		byte[] sound = OrderHelper.loadFileBytes("kBarShowEnable", host.getActivity());

		AppInfo.soundEnabled = true;

		if ((sound != null) && (OrderHelper.fromUtf8Bytes(sound).equals("1"))) {
			AppInfo.soundEnabled = false;
		}

		byte[] certificationNoticeMessage = OrderHelper.loadFileBytes("CertificationNoticeMessage",
				host.getActivity());

		// This can only clear the certification notice flag; nothing here sets it back to true.
		if ((certificationNoticeMessage != null) && (OrderHelper.fromUtf8Bytes(certificationNoticeMessage).equals("1"))) {
			mobileInfo.CertificationNoticeMessage = false;
		}

		// A stored "<prodid>order" file sets the first phone number. If that file is missing, a
		// non-empty getOrderTel() is used instead. A "<prodid>sale" file sets the third number;
		// without one, the third number is left unchanged.
		String projectId = mobileInfo.getProdId(2) + "order";
		byte[] order = instance.readFileBytes(this.context, projectId);
		String limit;
		if (order != null) {
			limit = instance.decodeBytesRange(order, 0, order.length);
			mobileInfo.setTelFirst(limit);
		} else {
			if (!TextUtils.isEmpty(mobileInfo.getOrderTel())) {
				mobileInfo.setTelFirst(mobileInfo.getOrderTel());
			}
		}

		projectId = mobileInfo.getProdId(2) + "sale";
		byte[] sale = instance.readFileBytes(this.context, projectId);
		if (sale != null) {
			limit = instance.decodeBytesRange(sale, 0, sale.length);
			mobileInfo.setTelThird(limit);
		}

		byte[] readFileBytes;

		// customGroupData must not be null, since equals is called on it. When it is empty, both
		// static fields are set to null; otherwise both take the packet's values, even when
		// customGroupStocks is empty.
		if (!pack.customGroupData.equals("")) {
			// 初始化 自選股管理器

			CustomListManagement.sysGsn = instance.bytesToString(instance.encodeString(pack.customGroupData));
			CustomListManagement.stockData = instance.bytesToString(instance.encodeString(pack.customGroupStocks));

		} else {
			CustomListManagement.sysGsn = null;
			CustomListManagement.stockData = null;
		}
		readFileBytes = instance.readFileBytes(this.context, "ctyfirsttimelogin");
		// This switch runs once per install. Both group fields must be non-empty, the stocks must
		// match the defaults, and the marker file must be missing or empty. Writing "N" to the
		// marker stops it running again. The group id "A" is saved under a key built from
		// getUnique(2), which can differ from the uid init2 used.
		if ((!pack.customGroupData.equals("")) && (!pack.customGroupStocks.equals(""))
				&& (containsDefaultStocks(pack.customGroupStocks))
				&& ((readFileBytes == null) || (instance.bytesToString(readFileBytes).equals("")))) {
			String prodid = mobileInfo.getProdId(2);
			String uidno = mobileInfo.getUnique(2);

			instance.saveFileBytes(this.context, "ctyfirsttimelogin", instance.encodeString("N"));
			instance.saveCacheBytesFor("GID_" + prodid + "_" + uidno, instance.encodeString("A"), this.host);

			AppInfo.groupId = "A";
		}
		// If the custom-list setup fails, the error is reported as a message and the rest of the
		// login steps still run.
		try {
			// CustomList
			CustomListManagement.getInstance(host).initialize(host.getActivity().getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
			host.showMessage(0, "自選群組初始化失敗");
		}

		if (pack.sessionTokens != null) {
			// Commas become CRLF, so "a,b" is stored as "a\r\nb". Message 800005 is queued before
			// the final message below.
			AppInfo.sessionToken = pack.sessionTokens.replaceAll(",", "\r\n");
			handler.sendEmptyMessage(800005);

		}
		// The TTS cache is keyed by account name. Without an entry the selections are loaded; with
		// one they are restored from storage.
		byte[] tts_cache = ValueFormatter.getInstance().loadCacheBytesFor("TTS_" + mobileInfo.getProdId(2) + "_" + this.host.getAccountName(), this.host);
		if (tts_cache == null) {
			TtsManager.loadSelections(this.host);
		} else {
			TtsManager.restoreFromStorage(this.host);
		}
		ValueFormatter.sendSubscribeFlags(this.host);
		// open the selected HK / China connections right after login
		if (AppSettings.getCarrierType() == 1) {

			ConnectionManager2 connectionManager2 = ConnectionManager2.getInstance();

			if (NetworkHandle.isHkEnabled()) {
				if (AppInfo.serverModeA.equals("1")) {

					connectionManager2.getConnection(Server.HKQUERY).setEnableConnection(true);

					connectionManager2.getConnection(Server.HKPUSH).setEnableConnection(true);

				} else if (AppInfo.serverModeA.equals("2")) {

					connectionManager2.getConnection(Server.DHKQUERY).setEnableConnection(true);

					connectionManager2.getConnection(Server.DHKPUSH).setEnableConnection(true);

				}

			}
			if (NetworkHandle.isChinaEnabled()) {
				if (AppInfo.serverModeB.equals("1")) {

					connectionManager2.getConnection(Server.SSQUERY).setEnableConnection(true);

					connectionManager2.getConnection(Server.SSPUSH).setEnableConnection(true);

				} else if (AppInfo.serverModeB.equals("2")) {

					connectionManager2.getConnection(Server.DSSQUERY).setEnableConnection(true);

					connectionManager2.getConnection(Server.DSSPUSH).setEnableConnection(true);

				}

			}
		}

		// A non-empty login text is posted with message 800001; otherwise 800003 is posted without
		// data.
		if ((pack.loginMessage != null) && (!pack.loginMessage.equals(""))) {

			handler.sendMessage(handler.obtainMessage(800001, pack.loginMessage));

		} else {
			 
			handler.sendEmptyMessage(800003);
		}
	}

	// 是否為預設自選股
	private boolean containsDefaultStocks(String customGroupStocks) {
		// Counts hits rather than checking a set. Each group entry before the first one starting
		// with "@2" is compared with every default after a leading "1:" is stripped, and each
		// equal pair adds one. For groups "1:2330,2317,@2x" and defaults {2330,2317}, there are
		// two hits, which equals two defaults, so the result is true. A missing DEFAULTGSTKS gives
		// false, and an empty one gives true.
		boolean result = false;

		String[] groupStocks = customGroupStocks.split(",");

		String[] defaultStocks = (String[]) MiddleController.settings.getItem("DEFAULTGSTKS");

		if ((groupStocks != null) && (defaultStocks != null)) {
			int matches = 0;
			for (int i = 0; (i < groupStocks.length) && (!groupStocks[i].startsWith("@2")); i++) {

				for (int j = 0; j < defaultStocks.length; j++) {

					String stock = groupStocks[i];
					if (stock.startsWith("1:")) {
						stock = stock.substring(2, stock.length());
					}

					if (stock.equals(defaultStocks[j]))
						matches++;

				}

			}

			if (matches == defaultStocks.length) {
				result = true;
			}

		}
		return result;
	}

	/**
	 * Handles OSF, HK, US and China in turn. OSF is opened when enabled and not yet connected, and
	 * removed when disabled. Each other enabled region sets its connect flag. Its mode then picks
	 * a pair: "1" keeps the main pair and removes the D pair, and "2" does the reverse. Only when
	 * isMe is false are the kept servers rerouted through replaceServer. A mode other than "1" or
	 * "2" removes nothing. A disabled region loses all four of its servers, and HK also loses its
	 * menu entry.
	 */
	public static final void setupServers(MiddleController host, boolean isMe) {
		ConnectionManager2 connectionManager = ConnectionManager2.getInstance();
		// OSF
		if (NetworkHandle.isOsfEnabled()) {
			if (!host.getNetworkHandle().isOsfConnected()) {
				host.getNetworkHandle().openServerConnection(Server.OSFQUERY);

				host.getNetworkHandle().openServerConnection(Server.OSFPUSH);
			}

		} else {
			connectionManager.removeConnection(Server.OSFQUERY);
			connectionManager.removeConnection(Server.OSFPUSH);
		}

		// HK
		if (NetworkHandle.isHkEnabled()) {

			host.getNetworkHandle().setHkConnectEnabled(true);

			if (AppInfo.serverModeA.equals("1")) {

				if (!isMe) {
					replaceServer(host, Server.HKQUERY, Server.QUERY, true);
					replaceServer(host, Server.HKPUSH, Server.PUSH, false);
				}

				connectionManager.removeConnection(Server.DHKQUERY);
				connectionManager.removeConnection(Server.DHKPUSH);

			} else if (AppInfo.serverModeA.equals("2")) {

				if (!isMe) {
					replaceServer(host, Server.DHKQUERY, Server.QUERY, true);
					replaceServer(host, Server.DHKPUSH, Server.PUSH, false);
				}

				connectionManager.removeConnection(Server.HKQUERY);
				connectionManager.removeConnection(Server.HKPUSH);

			}
		} else {
			connectionManager.removeConnection(Server.HKQUERY);
			connectionManager.removeConnection(Server.HKPUSH);
			connectionManager.removeConnection(Server.DHKQUERY);
			connectionManager.removeConnection(Server.DHKPUSH);
			removeMenuIcon2("MENU_I32");
		}

		// US
		if (NetworkHandle.isUsEnabled()) {
			host.getNetworkHandle().setUsConnectEnabled(true);
			if (AppInfo.serverModeC.equals("1")) {
				if (!isMe) {
					replaceServer(host, Server.USQUERY, Server.QUERY, true);
					replaceServer(host, Server.USPUSH, Server.PUSH, false);
				}

				connectionManager.removeConnection(Server.DUSQUERY);
				connectionManager.removeConnection(Server.DUSPUSH);

			} else if (AppInfo.serverModeC.equals("2")) {
				if (!isMe) {
					replaceServer(host, Server.DUSQUERY, Server.QUERY, true);
					replaceServer(host, Server.DUSPUSH, Server.PUSH, false);
				}

				connectionManager.removeConnection(Server.USQUERY);
				connectionManager.removeConnection(Server.USPUSH);
			}

		} else {
			connectionManager.removeConnection(Server.USQUERY);
			connectionManager.removeConnection(Server.USPUSH);
			connectionManager.removeConnection(Server.DUSQUERY);
			connectionManager.removeConnection(Server.DUSPUSH);
		}

		// China
		if (NetworkHandle.isChinaEnabled()) {
			host.getNetworkHandle().setChinaConnectEnabled(true);
			if (AppInfo.serverModeB.equals("1")) {
				if (!isMe) {
					replaceServer(host, Server.SSQUERY, Server.QUERY, true);
					replaceServer(host, Server.SSPUSH, Server.PUSH, false);
				}

				connectionManager.removeConnection(Server.DSSQUERY);
				connectionManager.removeConnection(Server.DSSPUSH);

			} else if (AppInfo.serverModeB.equals("2")) {
				if (!isMe) {
					replaceServer(host, Server.DSSQUERY, Server.QUERY, true);
					replaceServer(host, Server.DSSPUSH, Server.PUSH, false);
				}
				connectionManager.removeConnection(Server.SSQUERY);
				connectionManager.removeConnection(Server.SSPUSH);
			}
		} else {
			connectionManager.removeConnection(Server.SSQUERY);
			connectionManager.removeConnection(Server.SSPUSH);
			connectionManager.removeConnection(Server.DSSQUERY);
			connectionManager.removeConnection(Server.DSSPUSH);
		}
	}

	/**
	 * Opens server1's connection entry and points its callbacks at the network handle. IPs already
	 * held by the handle are used first; otherwise the ones from ServerIPManagement are added in
	 * order and then opened. With neither, the connection is force-stopped: a query server is
	 * redirected to server2, while a push server is stopped. Only this last case returns true.
	 */
	private static boolean replaceServer(MiddleController host, Server server1, Server server2, boolean isQuery) {
		boolean success = false;

		ConnectionManager2.getInstance().openConnection(server1);
		ConnectionManager2.getInstance().getConnection(server1).setNetworkConnectCallbackListener(host.getNetworkHandle());

		if (host.getNetworkHandle().getServerIpCount(server1) > 0) {
			host.getNetworkHandle().openServerConnection(server1);
		} else {
			ArrayList<String> connectionIP = (ArrayList<String>) ServerIPManagement.getInstance().getServerIps().get(server1);

			if (connectionIP != null) {
				int i = 0;
				do {
					if (i >= connectionIP.size()) {
						break;
					}

					host.getNetworkHandle().addServerIp(server1, connectionIP.get(i));

					i += 1;
				} while (true);

				host.getNetworkHandle().openServerConnection(server1);
			} else {
				ConnectionManager2.getInstance().getConnection(server1).setForceStop(true);
				if (isQuery) {
					host.getNetworkHandle().setReplaceServer(server1, server2);
				} else {
					host.getNetworkHandle().stopConnect3(server1, false);
				}

				DebugLog.debug("DratetoLogin replaceServerIp " + server1 + " -> " + server2);
				success = true;
			}
		}
		return success;
	}

	// 是否需要AGREE 檔案
	final boolean needAgreement() {

		// Returns true as soon as one agreement flag is found that does not read "1", and false
		// otherwise.
		boolean bool = false;
		String prefix = "agree_" + mobileInfo.getProdId(2) + "_";

		// Each table line that is not a "#" comment and has at least three ";" fields names an
		// agreement in its second field. For prodid "P" and row "a;X;b", the flag key is
		// "agree_P_" + getUnique(1) + "_X".
		byte[] table = this.cache.readFileBytes(this.host.getActivity(), prefix + "MapTable.txt");
		if (table != null) {
			String text = this.cache.bytesToString(table);
			String[] mapTables = text.split("\r\n");

			for (int i = 0; i < mapTables.length; i++) {
				if (!mapTables[i].startsWith("#")) {
					String[] theCell = mapTables[i].split(";");
					if (theCell.length >= 3) {
						String fileName = prefix + mobileInfo.getUnique(1) + "_" + theCell[1];
						byte[] fileContent = this.cache.loadCacheBytesFor(fileName, this.host);
						if (!this.cache.bytesToString(fileContent).equals("1")) {
							return true;
						}
					}
				}
			}
		} else {
			// Without a map table, only the HK declaration is checked, and only when its first
			// setting value is "Y".
			if (MiddleController.settings.containsItem("HK_Declare_Show")) {
				String[] hkDeclare = (String[]) MiddleController.settings
						.getItem((Object) "HK_Declare_Show");
				if (hkDeclare[0].equals("Y")) {
					byte[] data = cache.loadCacheBytesFor("HK_Declare_Agree", host);
					if (!cache.bytesToString(data).equals("1")) {
						return true;
					}
				}
			}
		}

		return bool;
	}

	/**
	 * MENU_Name, MENU_Code and tabIcons are parallel arrays, so the first index whose code matches
	 * is removed from all three. The arrays are written back even when the code is absent or an
	 * exception is caught, and tabIcons stays null while the edit is in progress.
	 */
	private static void removeMenuIcon2(String menuCode) {
		DebugLog.debug("DratetoLogin::removeMenuIcon(" + menuCode + ")");

		List<String> tempMenuName = new ArrayList<String>(
				Arrays.asList((String[]) MiddleController.settings.getItem("MENU_Name")));
		List<String> tempMenuCode = new ArrayList<String>(
				Arrays.asList((String[]) MiddleController.settings.getItem("MENU_Code")));
		List<Drawable> tempMenuIcon = new ArrayList<Drawable>(Arrays.asList(AppInfo.tabIcons));

		AppInfo.tabIcons = null;

		try {
			boolean hasCode = false;
			int i = 0;
			Iterator<String> menuCodeIt = tempMenuCode.iterator();
			while (menuCodeIt.hasNext()) {
				if (menuCodeIt.next().equals(menuCode)) {
					hasCode = true;
					break;
				}
				i++;
			}
			if (hasCode) {
				tempMenuCode.remove(i);
				tempMenuName.remove(i);
				tempMenuIcon.remove(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		MiddleController.settings.put("MENU_Name", tempMenuName.toArray(new String[0]));

		MiddleController.settings.put("MENU_Code", tempMenuCode.toArray(new String[0]));

		AppInfo.tabIcons = tempMenuIcon.toArray(new Drawable[0]);
	}

	/**
	 * The pending bundle is consumed only when its "MustLogin" string equals the event, ignoring
	 * case. It is then dispatched and cleared so it fires once. A bundle without that key cannot
	 * be compared, because getString is called on it directly.
	 */
	public static boolean handleMustLogin(MiddleController host, String mustLoginEvent) {
		boolean handled = true;

		if ((AppInfo.extraBundle == null)
				|| (true != AppInfo.extraBundle.getString("MustLogin").equalsIgnoreCase(mustLoginEvent))) {
			handled = false;
		} else {
			NotificationCenter reminder = new NotificationCenter(host, AppInfo.extraBundle);
			reminder.dispatchNotification();
			AppInfo.extraBundle = null;
		}
		return handled;
	}

	/**
	 * A pending language code wins over a pending quote host. The code becomes the group id, is
	 * saved under the account's GID key and completes 100015. Otherwise the host and port become a
	 * stock's code and market type and open page 100024, with a MenuPage fallback as the previous
	 * page. Each field is cleared after use.
	 */
	public static boolean handlePendingAction(MiddleController host) {
		boolean handled = true;

		if (AppInfo.languageCode != null) {
			AppInfo.groupId = AppInfo.languageCode;
			AppInfo.languageCode = null;

			ValueFormatter.getInstance().saveCacheBytesFor("GID_" + MobileInfo.getInstance().getProdId(2) + "_" +
					host.getAccountName(), OrderHelper.toUtf8Bytes(AppInfo.groupId), host);

			host.onComplete(100015, (PageView) null);

		} else if (AppInfo.quoteServerHost != null) {
			StockInfo stockInfo = new StockInfo();
			stockInfo.code = AppInfo.quoteServerHost;
			stockInfo.marketType = AppInfo.quoteServerPort;

			AppInfo.quoteServerHost = null;
			AppInfo.quoteServerPort = null;

			PageView prevPage = DelegateHolder.getInstance().createHandler(host, 100002, null, null, null);
			if (null == prevPage) {
				prevPage = new MenuPage(host);
			}

			host.onCompleteWithData(100024, stockInfo, "AppWidgetCallIn", prevPage);

		} else {
			handled = false;
		}

		return handled;
	}

	/**
	 * Every detailed connection error shows the same login-failed message with code 100014,
	 * whatever the arguments are.
	 */
	@Override
	public void onNetworkEventDetail(Server server, String connectInfo, String netMode, int networkE, boolean retry) {
		// 連線錯誤
		host.showMessage(100014, systemMessage.getMessage("ERROR_SYSLOGIN_FAILED"));
	}
}
