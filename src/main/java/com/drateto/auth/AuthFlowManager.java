/*
 * Runs an app-start authentication flow as a step machine on a background thread: run() polls the
 * volatile flowStep, sleeping while it is 66000 and stopping at 66001, and processFlowStep
 * performs one step per pass. Steps check connectivity, load a server list chosen by carrier type,
 * then park at 66000 and send a request through serverListener whose callback object later writes
 * flowStep or calls receiveAuthInfo. receiveAuthInfo parses replies into authInfo and, except for
 * carrier type 0, passes its params to handleLoginResult, which stores the uid and password in
 * AppSettings. UI notices go to handler as numbered messages. The steps read config.context and
 * serverListener, so set both before start3.
 */
package com.drateto.auth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.auth.net.hamipass.HamiPassAuthenticator;
import com.drateto.auth.net.model.AuthResult;
import com.drateto.auth.net.lite.LiteHelper;

import java.util.concurrent.TimeUnit;

public class AuthFlowManager implements Runnable {

	/**
	 * Shared instance, created lazily; once it exists, later changes to testMode have no effect.
	 */
	private static AuthFlowManager instance;

	/**
	 * 假如為TRUE，則getInstance()建立FlowManagerRdx實例。
	 */
	public static boolean testMode = false;

	/**
	 * Synchronized so concurrent first calls create only one instance; testMode is read only on
	 * the call that creates it.
	 */
	public static synchronized AuthFlowManager getInstance() {
		if (instance == null) {
			if (testMode) {
				instance = new FlowManagerRdx();
			} else {
				instance = new AuthFlowManager();
			}
		}
		return instance;
	}

	protected ServiceCallback serverListener;
	protected ResultListener authListener;

	/**
	 * Read and written only through the accessors here; step 66009 sets it to 2 on the shared
	 * instance.
	 */
	private int state = 0;
	/**
	 * Volatile because callbacks and the loop thread both write and read it; it starts at 66002 so
	 * the first start3 launches the loop.
	 */
	protected volatile int flowStep = 66002;

	public void setAuthListener(ResultListener l) {
		authListener = l;
	}

	public void setServerListener(ServiceCallback l) {
		serverListener = l;
	}

	public ServiceCallback getServerListener() {
		return serverListener;
	}

	/**
	 * Null until step 66011 runs loadServerUrls; nextServerUrl and getServerHost index into it.
	 */
	protected String[] serverUrls;

	/**
	 * Slot order matters: loadServerUrls picks a slot by carrier type and receiveAuthInfo by
	 * domain name, and both land on the same slot (CHINA 0, INTERNET 1, CHT 2, FET 3, VIBO 4, QMA
	 * 5, TCC 6), so the index saved after a reply is the one read on the next load.
	 */
	protected String[] domainIndexKeys = { "ChinaDomainIndex", "InternetDomainIndex", "CHTDomainIndex",
			"FETDomainIndex", "VIBODomainIndex", "QMADomainIndex", "TCCDomainIndex" };

	/**
	 * Position of the server last used; -1 makes the next nextServerUrl call pick entry 0.
	 */
	protected int serverIndex = -1;
	/**
	 * Counts nextServerUrl calls; VibAuthCallback stops retrying once it exceeds
	 * serverUrls.length.
	 */
	protected int retryCount = 0;

	public boolean cancelled = false;

	Dialog dialog;
	String authUrl;

	/**
	 * buildRequestParams appends it as an extra m parameter, but only for carrier type 1 and only
	 * when it is non-null.
	 */
	String msisdn;

	protected AppConfig config = new AppConfig();
	ServerConfig authInfo = new ServerConfig();

	public AppConfig getConfig() {
		return config;
	}

	public ServerConfig getAuthInfo() {
		return authInfo;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isState(int state) {
		return this.state == state;
	}

	private ResourceUpdater loginHelper = new ResourceUpdater();
	
	public void setFlowStep(int step) {
		flowStep = step;
	}

	public int getFlowStep() {
		return flowStep;
	}

	// app init flow
	public void start3() {
		// The thread starts only while flowStep is still 66002, so calls made after the flow has
		// moved on do not start a second loop.
		if (flowStep == 66002) {
			Thread t = new Thread(AuthFlowManager.this);
			t.start();
		}
	}

	// app init flow：66001 結束，66000 等待中
	@Override
	public void run() {
		// One processFlowStep call per pass; only 66001 ends the loop, so a step that sends a
		// request parks at 66000 until its callback sets the next step.
		while (true) {
			if (flowStep == 66001) {
				break;
			}
			if (66000 == flowStep) {
				try {
					TimeUnit.MILLISECONDS.sleep(200);
				} catch (InterruptedException e) {
					// An interrupt is only printed; the loop keeps polling.
					e.printStackTrace();
				}
			} else {
				processFlowStep();
			}
		}
	}

	// app init flow
	private void processFlowStep() {

		Logger.log("FlowManager appInitFlow=" + flowStep);

		if (66002 == flowStep) {

			// Status goes out as handler message 0, with the current step as the event.
			sendStatus(new FlowEvent(flowStep));

			boolean isNetworkAvailable = NetUtils.isNetworkAvailable(config.context);

			// Without a network the flow ends here and handler message 6 is posted.
			if (true == isNetworkAvailable) {
				// 如果有連接上網路，則繼續下一步。
				flowStep = 66003;
			} else {
				// 如果沒有連接上網路，則結束流程並通知使用者。
				flowStep = 66001;
				handler.sendEmptyMessage(6);
			}
		} else if (66003 == flowStep) {
			// For appId QMA this strips a prefix from deviceModel: platform's length if platform
			// is non-empty, else retryCount's. For example, platform "ab" with deviceModel "ab123"
			// stores "123" in the secure "uid" file, which buildRequestParams later sends as m. If
			// all three fields are empty, the flow ends with message 5.
			if (config.appId.equals("QMA")) {
				if (!(config.platform.length() == 0 && config.retryCount.length() == 0
						&& config.deviceModel.length() == 0)) {
					String deviceModel = "";
					if (config.platform.length() > 0) {
						deviceModel = config.deviceModel.substring(config.platform.length());
					} else {
						deviceModel = config.deviceModel.substring(config.retryCount.length());
					}

					StorageHelper.writeSecureFile(config.context, "uid",
							StorageHelper.stringToBytes(deviceModel));
					flowStep = 66011;
				} else {
					flowStep = 66001;
					handler.sendEmptyMessage(5);
				}
			} else {
				flowStep = 66011;
			}
		} else if (66011 == flowStep) {
			// Also sets serverIndex from the saved slot, so this step must run before any
			// nextServerUrl call.
			serverUrls = loadServerUrls();
			flowStep = 66004;
		} else if (66004 == flowStep) {

			sendStatus(new FlowEvent(flowStep));

			// Carrier types 4 and 3 end the flow with a message when on Wi-Fi; type 3 off Wi-Fi
			// requests the next server through VibAuthCallback. Other types park and either
			// request an auth code or post a message specific to their type.
			boolean isWifiConnected = NetUtils.isWifiConnected(config.context);
			if (AppSettings.getCarrierType() == 4 && true == isWifiConnected) {
				flowStep = 66001;
				sendText(config.getMessage("WITH_QMA_AUTH_ERROR"));

			} else if (AppSettings.getCarrierType() == 3) {
				// Parked before the request, so the loop sleeps instead of re-running this step
				// while the reply is pending.
				flowStep = 66000;
				if (true == isWifiConnected) {
					flowStep = 66001;
					sendText(config.getMessage("WITH_VIBO_AUTH_ERROR2"));
				} else {
					serverListener.requestWithCallback(nextServerUrl(null).toString(), false,
							new VibAuthCallback(this));
				}
			} else {
				if (true == isWifiConnected) {
					if (AppSettings.getCarrierType() == 0) {
						// When StateFlags.enabled is set, the flow parks without sending a
						// request.
						if (StateFlags.enabled) {
							flowStep = 66000;
						} else {
							flowStep = 66000;
							requestAuthCode(null);
						}
					} else {
						flowStep = 66000;
						if (AppSettings.getCarrierType() == 4) {
							sendError(new FlowEvent(68005));
						} else if (AppSettings.getCarrierType() == 2) {
							handler.sendEmptyMessage(13);
						} else if (AppSettings.getCarrierType() == 5) {
							handler.sendEmptyMessage(23);
						} else if (AppSettings.getCarrierType() == 1) {
							// Message 12 carries the next server URL; building that URL advances
							// serverIndex and retryCount.
							handler.sendMessage(handler.obtainMessage(12, nextServerUrl(
									null).toString()));
						}
					}
				} else {
					flowStep = 66000;
					if (AppSettings.getCarrierType() == 2) {
						requestAuthCode(null);
					} else if (AppSettings.getCarrierType() == 1) {
						// Carrier type 1 off Wi-Fi goes to step 66014 instead of using the server
						// list.
						flowStep = 66014;
					} else {
						requestAuthCode(null);
					}
				}
			}
		} else if (66014 == flowStep) {
			flowStep = 66000;
			// authCodeIndex picks the serviceId that is sent; requestUrl hands the reply to
			// ChtSubnoCallback.
			String params = authCodes[authCodeIndex];
			String url = "http://online.emome.net/membersvc/AuthCS?serviceId=" + params;
			requestUrl(url);
		} else if (66005 == flowStep) {
			// Moves on to 66007 when authInfo has no HTML; otherwise parks and reports error
			// 68002.
			if (authInfo.getMHtml() == null) {
				flowStep = 66007;
				
			} else {
				flowStep = 66000;
				sendError(new FlowEvent(68002));
			}
		} else if (66006 == flowStep) {
			// With no URL in authInfo this falls through to 66005; otherwise it parks and posts
			// message 16.
			if (authInfo.getMUrl() == null) {
				flowStep = 66005;
			} else {
				flowStep = 66000;
				handler.sendEmptyMessage(16);
			}
		} else if (66007 == flowStep) {
			// Always parks after posting the status and error 68003.
			sendStatus(new FlowEvent(flowStep));

			flowStep = 66000;
			sendError(new FlowEvent(68003));
		} else if (66009 == flowStep) {
			flowStep = 66000;
			// Sets state on getInstance(), the shared instance, which is this object when it was
			// created through getInstance.
			getInstance().setState(2);
			loginHelper.start();
		} else if (66010 == flowStep) {
			flowStep = 66000;
			// authUrl must already hold the address; AuthResponseHandler decides the next step.
			serverListener.requestWithCallback(authUrl, false, new AuthResponseHandler(this));
		}
	}

	public Context getContext() {
		return config.context;
	}

	/**
	 * Status, text and error use handler messages 0, 1 and 2, each with its argument as the
	 * message object.
	 */
	public void sendStatus(FlowEvent msg) {
		handler.sendMessage(handler.obtainMessage(0, msg));
	}

	public void sendText(String msg) {
		handler.sendMessage(handler.obtainMessage(1, msg));
	}

	public void sendError(FlowEvent msg) {
		handler.sendMessage(handler.obtainMessage(2, msg));
	}

	public String getServerHost() {
		String host = serverUrls[serverIndex].replace("http://", "");
		return host.substring(0, host.indexOf("/"));
	}

	public StringBuilder nextServerUrl(String msisdn) {
		// 依序輪替使用下一個主機。

		retryCount++;
		// Round robin: with two URLs and serverIndex at -1, successive calls use 0, 1, 0.
		int len = serverUrls.length;
		serverIndex = ++serverIndex % len;

		StringBuilder url = new StringBuilder().append(serverUrls[serverIndex]).append(
				buildRequestParams(msisdn));

		return url;
	}

	/**
	 * Carrier types 0 to 5 each pick URLs and a slot; any other type returns null and uses slot 0.
	 * Type 0 uses a single URL built from the host stored in appId + "_GETSERVER_IP" when that
	 * file is non-empty.
	 */
	protected String[] loadServerUrls() {
		String[] tmpUrls = null;

		int idx = 2;

		// 依業者類型決定要連線的主機列表。

		if (AppSettings.getCarrierType() == 0) {

			String ip = null;

			byte[] serverFileBuffer = StorageHelper.readFile(config.context, config.appId + "_GETSERVER_IP");

			if (serverFileBuffer != null) {
				ip = StorageHelper.bytesToString(serverFileBuffer);
			}

			if (ip == null || ip.equals("")) {
				tmpUrls = new String[] { "http://pda.quotes.example/M/s2.asp",
						"http://pdasl.quotes.example/M/s2.asp" };
			} else {
				tmpUrls = new String[] { "http://" + ip + "/M/s2.asp" };
			}

			idx = 1;

		} else if (AppSettings.getCarrierType() == 1) {

			tmpUrls = new String[] { "http://stock.carrier.example/AndroidAuthcs3.asp" };
		} else if (AppSettings.getCarrierType() == 2) {

			tmpUrls = new String[] { "http://waps.quotes.example/portal/svc1/s9.asp" };

			idx = 3;

		} else if (AppSettings.getCarrierType() == 3) {

			tmpUrls = new String[] { "http://waps.quotes.example/mobile/android/s.asp" };

			idx = 4;

		} else if (AppSettings.getCarrierType() == 4) {

			tmpUrls = new String[] { "http://waps.quotes.example/APB/s2.asp" };

			idx = 5;
		} else if (AppSettings.getCarrierType() == 5) {

			tmpUrls = new String[] { "http://java.quotes.example/M/s1.asp" };

			idx = 6;
		} else {
			idx = 0;
		}

		// The file holds the index saved by receiveAuthInfo, and subtracting 1 makes the next
		// nextServerUrl reuse that server first: a saved "1" sets serverIndex to 0, and the next
		// call picks 1.
		byte[] indexBuffer = StorageHelper.readFile(config.context, domainIndexKeys[idx]);
		// 以上一次連線的主機為優先，並將此次的連線主機順序記錄在一個檔案內。
		if (indexBuffer != null) {
			serverIndex = Integer.parseInt(StorageHelper.bytesToString(indexBuffer)) - 1;
		} else {
			serverIndex = -1;
		}

		return tmpUrls;
	}

	/**
	 * Builds the query string: URL-encoded appId, hardwareId, tipMessage and cancelText, fixed dev
	 * and s values, and single taken from config.progressDialog.
	 */
	public String buildRequestParams(String msisdn) {

		StringBuilder buffer = new StringBuilder();

		buffer.append("?p=").append(NetUtils.urlEncode(config.appId));
		buffer.append("&h=").append(NetUtils.urlEncode(config.hardwareId));
		buffer.append("&u=").append(NetUtils.urlEncode(config.tipMessage));
		buffer.append("&v=").append(NetUtils.urlEncode(config.cancelText));

		buffer.append("&dev=phone");

		buffer.append("&single=").append(config.progressDialog);

		buffer.append("&s=1");

		// 假如有MSISDN，則直接帶入m參數
		if (msisdn != null && msisdn.length() > 0) {
			buffer.append("&m=").append(msisdn);
		} else {
			// Without an msisdn argument, a is "Android" for carrier type 1 and "Android2"
			// otherwise, and m comes from the secure "uid" file if it exists.
			if (AppSettings.getCarrierType() == 1) {
				StringBuilder os = new StringBuilder();
				os.append("Android");
				buffer.append("&a=").append(os);
			} else {
				StringBuilder os = new StringBuilder();
				os.append("Android").append("2");
				buffer.append("&a=").append(os);
			}

			byte[] data = StorageHelper.readSecureFile(config.context, "uid");

			if (data != null) {
				buffer.append("&m=").append(StorageHelper.bytesToString(data));
			}
		}

		// This runs even when m was already appended, so a carrier type 1 query can carry two m
		// parameters.
		if (AppSettings.getCarrierType() == 1 && this.msisdn != null) {
			buffer.append("&m=").append(this.msisdn);
		}

		return buffer.toString();
	}

	/**
	 * authCodeIndex selects the serviceId that step 66014 sends; it starts at 0.
	 */
	String[] authCodes = { "P007", "P008", "P011", "P014" };
	int authCodeIndex = 0;

	/**
	 * Each call moves to the next server and counts a retry; the reply goes to
	 * AuthResponseCallback.
	 */
	void requestAuthCode(String msisdn) {
		serverListener.requestWithCallback(nextServerUrl(msisdn).toString(), false,
				new AuthResponseCallback(this));
	}

	private void requestUrl(String url) {
		serverListener.requestWithCallback(url, false, new ChtSubnoCallback(this));
	}

	Handler handler = new AuthHandler(this);

	/**
	 * Maps the domain name to its slot, with unknown names going to 0, and saves serverIndex there
	 * so the next load starts from this server.
	 */
	public void receiveAuthInfo(String domain, String wifiInfo, byte[] threeGInfo, String networkType) {

		int domainIdx = 0;
		if (true == domain.equalsIgnoreCase("CHINA")) {
			domainIdx = 0;
		} else if (true == domain.equalsIgnoreCase("INTERNET")) {
			domainIdx = 1;
		} else if (true == domain.equalsIgnoreCase("VIBO")) {
			domainIdx = 4;
		} else if (true == domain.equalsIgnoreCase("QMA")) {
			domainIdx = 5;
		} else if (true == domain.equalsIgnoreCase("CHT")) {
			domainIdx = 2;
		} else if (true == domain.equalsIgnoreCase("FET")) {
			domainIdx = 3;
		} else if (true == domain.equalsIgnoreCase("TCC")) {
			domainIdx = 6;
		}

		StorageHelper.writeFile(config.context, domainIndexKeys[domainIdx],
				StorageHelper.stringToBytes(Integer.toString(serverIndex)));

		boolean isAuthed = false;

		// A networkType of "WEB" parses the wifiInfo string; any other value parses the threeGInfo
		// bytes.
		if (true == networkType.equalsIgnoreCase("WEB")) {

			Logger.log("receiveAuthInfo wifi==" + wifiInfo);
			isAuthed = authInfo.parseString(config, wifiInfo);

		} else {
			Logger.log("receiveAuthInfo 3G==" + StorageHelper.bytesToString(threeGInfo));

			isAuthed = authInfo.parseBytes(config, threeGInfo);
		}

		// On success this posts error event 68000, then either event 68001 for carrier type 0 or
		// handleLoginResult with the parsed params. On failure it shows
		// CAN_NOT_GET_AUTH_INFO_ERROR and ends the flow.
		if (isAuthed) {
			sendError(new FlowEvent(68000));
			if (AppSettings.getCarrierType() == 0) {
				sendError(new FlowEvent(68001));
			} else {
				handleLoginResult(authInfo.getParams());
			}
		} else {
			AppSettings.setTeleShown(config.context, true);
			sendText(config.getMessage("CAN_NOT_GET_AUTH_INFO_ERROR"));
			flowStep = 66001;
		}
	}

	/**
	 * Acts on a server instruction block of NAME=value lines. Each field defaults to "N", so a
	 * null info shows "N" and ends the flow.
	 */
	private void handleAuthInfo(String info) {

		AppSettings.setTeleShown(config.context, true);

		String msg = "N"; // MSG_NOSUB
		String mUrl = "N"; // URL=
		String msg2 = "N"; // CONFIRM
		String try1 = "N"; // TRY
		String W = "N"; // MITAKEWEB

		String[] result = info == null ? null : info.split("\n");

		if (result != null) {
			for (int i = 0; i < result.length; i++) {
				// Splits at the first '=', so "URL=a=b" yields the value "a=b".
				String[] nameV = { result[i].substring(0, result[i].indexOf("=")),
						result[i].substring(result[i].indexOf("=") + 1) };

				if (true == nameV[0].equalsIgnoreCase("URL")) {
					mUrl = nameV[1];
				} else if (true == nameV[0].equalsIgnoreCase("MSG_NOSUB")) {
					msg = nameV[1];
				} else if (true == nameV[0].equalsIgnoreCase("CONFIRM")) {
					msg2 = nameV[1];
				} else if (true == nameV[0].equalsIgnoreCase("TRY")) {
					try1 = nameV[1];
				} else if (true == nameV[0].equalsIgnoreCase("MITAKEWEB")) {
					W = nameV[1];
				}
			}
		}

		// Checked in the order TRY, MITAKEWEB, CONFIRM, so TRY=Y with MITAKEWEB=Y posts 10, not 3.
		// CONFIRM=Y posts 11 for appId CHT and 3 otherwise; if none is set, the flow ends with the
		// MSG_NOSUB text.
		if (true == try1.equalsIgnoreCase("Y")) {
			mUrl = NetUtils.unescapeXml(mUrl);
			String[] data = { msg, mUrl };
			handler.sendMessage(handler.obtainMessage(10, data));
		} else if (W.equalsIgnoreCase("Y")) {
			String[] data = { msg, mUrl };
			handler.sendMessage(handler.obtainMessage(3, data));
		} else if (true == msg2.equalsIgnoreCase("Y")) {
			if (config.appId.equals("CHT")) {
				mUrl = NetUtils.unescapeXml(mUrl);
				String[] data = { msg, mUrl };
				handler.sendMessage(handler.obtainMessage(11, data));
			} else {
				String[] data = { msg, mUrl };
				handler.sendMessage(handler.obtainMessage(3, data));
			}
		} else {
			sendText(msg);
			flowStep = 66001;
		}
	}

	/**
	 * Returns true only on the paths that post event 68001; receiveAuthInfo ignores the value.
	 */
	private boolean handleLoginResult(Bundle data) {
		if (data.containsKey("result") && data.getString("result").equals("success")) {
			if (true == data.containsKey("subno")) {
				// 成功

				String pw = (String) data.get("subno");
				// The password becomes subno, and the uid becomes the carrier prefix plus subno;
				// carrier type 0 and unlisted types leave the uid unchanged.
				AppSettings.setPw(pw);
				if (AppSettings.getCarrierType() == 1) {
					AppSettings.setUid("CHT" + pw);
				} else if (AppSettings.getCarrierType() == 2) {
					AppSettings.setUid("FET" + pw);
				} else if (AppSettings.getCarrierType() == 3) {
					AppSettings.setUid("VIBO" + pw);
				} else if (AppSettings.getCarrierType() == 4) {
					AppSettings.setUid("QMA" + pw);
				} else if (AppSettings.getCarrierType() == 5) {
					AppSettings.setUid("TCC" + pw);
				}

				String subno = AppSettings.getUid();
				boolean isWifiConnected = NetUtils.isWifiConnected(config.context);

				// subno含有*或#或無值時，改走LITE歸戶
				if (config.appId.equals("CHT")
						&& (subno.lastIndexOf('*') > -1 || subno.lastIndexOf('#') > -1 || subno.length() == 0)) {

					// For appId CHT with '*', '#' or an empty uid, tries HamiPassAuthenticator. A
					// sub number that is non-empty and does not end in '*' turns on auto login and
					// test mode, repeats authenticate as many times as LiteHelper reports, and
					// saves the sub number to "chtLiteUid".
					HamiPassAuthenticator authenticator = new HamiPassAuthenticator();
					authenticator.authenticate(Build.VERSION.RELEASE, Build.DEVICE);
					AuthResult result = authenticator.getResult();

					if (result.isSuccess()) {
						String liteUid = result.getSubNo();
						Logger.log("至尊LITE(HAMI) subno::" + liteUid);

						boolean isLite = ((liteUid.endsWith("*") || liteUid.length() == 0) ? false : true);

						if (isLite) {
							Logger.log("至尊LITE(HAMI) 4G認證成功");

							// 要自動登入
							AppSettings.setAutoLogin(true);

							// 使用測試網頁
							AppSettings.setTestMode(true);

							// 判斷要幾次登入補資料
							int requiredLogins = LiteHelper.getInstance().countRequiredLogins(config.context);
							Logger.log("至尊LITE(HAMI) 4G 需補登次數::" + requiredLogins);

							// 補登入
							for (int i = 0; i < requiredLogins; i++) {
								authenticator.authenticate(Build.VERSION.RELEASE, Build.DEVICE);
							}

							// Read from the result fetched before the extra logins.
							String uid = result.getSubNo();
							Logger.log("中華LITE(HAMI) 4G登入完成");

							StorageHelper.writeSecureFile(config.context, "chtLiteUid",
									StorageHelper.stringToBytes(uid));

							sendError(new FlowEvent(68001));

							return true;

						} else {
							Logger.log("至尊LITE(HAMI) 4G驗證成功，無HAMI服務所以不走lite");
						}
					} else {
						// When the authenticator fails, the stored lite uid is used only if
						// LiteHelper reports it available and Wi-Fi is connected; otherwise the
						// error is logged.
						if (LiteHelper.getInstance().isLiteAvailable(config.context) && isWifiConnected) {

							// 要自動登入
							AppSettings.setAutoLogin(true);
							Logger.log("中華LITE 非4G登入成功");

							// The uid restored from "chtLiteUid" becomes the password and,
							// prefixed with "CHT", the uid.
							String uid = StorageHelper.bytesToString(StorageHelper.readSecureFile(
									config.context, "chtLiteUid"));
							AppSettings.setPw(uid);
							AppSettings.setUid("CHT" + uid);

							sendError(new FlowEvent(68001));

							return true;
						} else {
							if (result.getMessage() != null && !result.getMessage().equals("")) {
								Logger.log("中華LITE 錯誤訊息(3G)::" + buildErrorMessage(result.getMessage()));
							}
						}
					}
				} else if (config.appId.equals("CHT") && isWifiConnected != true) {
					// 非Wi-Fi下驗證成功 且 為HAMI user 開啟 testWeb
					HamiPassAuthenticator authenticator = new HamiPassAuthenticator();
					// Here authenticate only decides test mode; the flow then continues with the
					// uid checks below.
					authenticator.authenticate(Build.VERSION.RELEASE, Build.DEVICE);
					AuthResult result = authenticator.getResult();

					if (result.isSuccess()) {
						String liteUid = result.getSubNo();
						boolean isLite = ((liteUid.endsWith("*") || liteUid.length() == 0) ? false : true);

						// 電話號碼可取得時 開啟 TestWeb
						if (isLite) {
							AppSettings.setTestMode(true);
						}
					}
				}

				// A uid still holding '*' or '#' sends the info block to handleAuthInfo and
				// returns false; otherwise the secure "uid" file is deleted and event 68001
				// reports success.
				if (subno.lastIndexOf('*') > -1 || subno.lastIndexOf('#') > -1) {

					handleAuthInfo(data.getString("info"));

				} else {
					StorageHelper.deleteSecureFile(config.context, "uid");
					sendError(new FlowEvent(68001));
					return true;
				}
			} else {
				// Without subno, the info block is handled and then the flow is ended here.
				handleAuthInfo(data.getString("info"));

				flowStep = 66001;
			}
		} else {

			// 失敗...

			if (AppSettings.getCarrierType() == 2) {
				// On failure, carrier type 2 posts message 9 with the whole bundle; other types
				// act on its info block.
				handler.sendMessage(handler.obtainMessage(9, data));
			} else {
				handleAuthInfo(data.getString("info"));
			}
		}

		return false;
	}

	/**
	 * Uses Android views and dialogs, so it runs on the UI thread, as OkClickListener's click
	 * does; text sizes are pixel values from config.subscriptionNo.
	 */
	void showWifiLoginDialog(Context context, String msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(LayoutIds.cht_wifi_login, null);

		TextView uidLabel = (TextView) v.findViewById(ViewIds.uid_label);

		uidLabel.setTextColor(Color.WHITE);

		uidLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.subscriptionNo);
		uidLabel.setText("帳　號：");

		TextView pwLabel = (TextView) v.findViewById(ViewIds.pw_label);

		pwLabel.setTextColor(Color.WHITE);

		pwLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.subscriptionNo);
		pwLabel.setText("密　碼：");

		EditText uid = (EditText) v.findViewById(ViewIds.uid);

		uid.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.subscriptionNo);
		uid.setBackgroundResource(DrawableIds.drateto_edit_text_box);

		EditText pw = (EditText) v.findViewById(ViewIds.pw);

		pw.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.subscriptionNo);

		pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pw.setBackgroundResource(DrawableIds.drateto_edit_text_box);

		TextView description = (TextView) v.findViewById(ViewIds.description);
		description.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.subscriptionNo);
		description.setText(config.getMessage("CHT_WIFI_DESCRIPTION"));

		AlertDialog dialog2 = new AlertDialog.Builder(context)
				.setTitle(config.getMessage("cht_wifi_login_dialog_title")).setView(v)
				.setPositiveButton(config.getMessage("EXIT_PROGRAM"), new FlowClickListener(this))
				.setNegativeButton("登　入", new ChtLoginClickListener(this, uid, pw, msg))
				.setOnCancelListener(new FlowCancelListener(this)).create();

		// Outside touches do not close it; cancelling goes to FlowCancelListener, and the login
		// button passes both fields and msg to ChtLoginClickListener.
		dialog2.setCanceledOnTouchOutside(false);
		dialog2.show();
	}

	/**
	 * OK opens the Wi-Fi login dialog with url as its msg; cancelling goes to WifiCancelListener
	 * with the same url.
	 */
	void showMessageDialog(String msg, String url) {
		AlertDialog dialog = new AlertDialog.Builder(config.context)
				.setTitle(config.getMessage("MSG_NOTIFICATION")).setMessage(msg)
				.setPositiveButton(config.getMessage("OK"), new OkClickListener(this, url))
				.setOnCancelListener(new WifiCancelListener(this, url)).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Matches codes by substring in the listed order, so "0011" matches "001" before "011". An
	 * unknown message is repeated after itself in parentheses.
	 */
	private String buildErrorMessage(String message) {
		if (message.contains("001")) {
			return "(" + message + ")輸入AuthCS的參數發生錯誤。";
		} else if (message.contains("002")) {
			return "(" + message + ")輸入IcpCS的參數發生錯誤。";
		} else if (message.contains("011")) {
			return "(" + message + ")無法取得用戶msisdn";
		} else if (message.contains("012")) {
			return "(" + message + ")無法取得用戶subno。";
		} else if (message.contains("013")) {
			return "(" + message + ")用戶msisdn乃非4G用戶。";
		} else if (message.contains("014")) {
			return "(" + message + ")非4G pass合法服務代碼。";
		} else if (message.contains("015")) {
			return "(" + message + ")非4G pass合法軟體代碼。";
		} else if (message.contains("050")) {
			return "(" + message + ")連線LDAP資料庫時，發生錯誤。";
		} else if (message.contains("051")) {
			return "(" + message + ")讀取LDAP屬性值時，發生錯誤。";
		} else if (message.contains("099")) {
			return "(" + message + ")系統發生非預期的錯誤。";
		} else {
			return "(" + message + ")" + message;
		}
	}
}
