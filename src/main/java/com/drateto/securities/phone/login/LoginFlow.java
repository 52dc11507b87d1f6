/*
 * Handles the replies to login requests and to the requests that follow a login. onResponse
 * receives each LoginReply and branches on its result codes and function name. For a successful
 * login it runs one of three modes: main login (0), adding an account (1) or logging in an added
 * account (2). Each mode updates the shared ACCInfo and UserGroup singletons, writes per-broker
 * files and preferences, and reports back through the request's handlers. UI work is posted as
 * numbered messages to a main-looper Handler or run through runOnUiThread, so callbacks never
 * build views directly. After a main login, certificate checks read stored certificate data
 * through AccountPrefs and may prompt the user or start a TwcaCertManager.
 */
package com.drateto.securities.phone.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.sqlite.FinanceDatabaseHelper;
import com.drateto.finance.sqlite.DratetoDatabase;
import com.drateto.finance.sqlite.SQLiteHelperFactory;
import com.drateto.finance.sqlite.SQLiteHelperFactory.Database;
import com.drateto.securities.R;
import com.drateto.securities.certificate.CaCertificateManager;
import com.drateto.securities.certificate.CertificateInfo;
import com.drateto.securities.certificate.TwcaCertManager;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountFormBuilder;
import com.drateto.securities.object.AccountMenuHelper.MenuItem;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.LoginConfig;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.tpparser.LoginReply;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.utility.TPParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LoginCallback, so passing this object to loginHelper.sendTelegram routes the reply,
 * timeout or system failure back to onResponse, onTimeout or onSysLoginFailed below.
 */
public class LoginFlow implements LoginCallback {

	/**
	 * Filled from a W9999 reply and read by showNotices, which uses only the first entry and
	 * expects it in the form "text:button,...;...".
	 */
	private String[] notices;
	ITPLoginHelper loginHelper;
	Activity activity;
	TPLoginInfo loginInfo;
	ACCInfo accInfo;
	/**
	 * Read once from ACCInfo when the object is built. It is compared with literal broker codes to
	 * pick per-broker branches, and it prefixes stored file names, e.g. "PSC" gives
	 * "PSC_lastlogin".
	 */
	public String brokerId;
	/**
	 * When set, onResponse uses it as the main account instead of looking up loginRequest.userId.
	 * handleLoginSuccess also sets it for each mode.
	 */
	private UserInfo currentUser;
	/**
	 * Carries the mode, branch and user IDs, passwords, save flags and the accountHandler and
	 * resultHandler that receive outcomes. onResponse reads it on every reply.
	 */
	TaskParams loginRequest;
	CaCertificateManager certificateManager;
	/**
	 * Built in the constructor and passed to every TwcaCertManager created here. Its account is
	 * refreshed after a main login changes the unique ID.
	 */
	CertificateInfo certParams;
	/**
	 * Only stored by the constructor. addCustomAreaLinks declares a local variable with the same
	 * name, which shadows this field.
	 */
	LoginConfig accountsObject;

	/**
	 * Chains to the four-argument constructor with no TaskParams and no LoginConfig.
	 */
	public LoginFlow(ITPLoginHelper helper, TPLoginInfo loginInfo) {
		this(helper, loginInfo, null);
	}

	/**
	 * Chains with a null TaskParams, so loginRequest must be assigned before a reply reaches
	 * onResponse.
	 */
	public LoginFlow(ITPLoginHelper helper, TPLoginInfo loginInfo, LoginConfig accountsObject) {
		this(helper, null, loginInfo, accountsObject);
	}

	/**
	 * Chains with a null LoginConfig.
	 */
	public LoginFlow(ITPLoginHelper helper, TaskParams param, TPLoginInfo loginInfo) {
		this(helper, param, loginInfo, null);
	}

	public LoginFlow(ITPLoginHelper helper, TaskParams param, TPLoginInfo loginInfo, LoginConfig accountsObject) {
		this.loginHelper = helper;
		this.loginRequest = param;
		this.loginInfo = loginInfo;
		// The helper's activity is used for files, shared preferences, string resources and dialog
		// contexts throughout.
		activity = helper.getActivity();

		this.accountsObject = accountsObject;
		accInfo = ACCInfo.getInstance();
		// Snapshots the product ID. Later changes in ACCInfo are not seen through brokerId,
		// although some branches call getTPProdID again.
		brokerId = accInfo.getTPProdID();

		// The certificate parameters take their device and time fields from loginInfo. The account
		// is the unique ID before login; handleLoginSuccess replaces it after a main login.
		certParams = new CertificateInfo();

		certParams.brokerId = brokerId;
		certParams.account = accInfo.getTPUniqueID();
		certParams.sn = loginInfo.SN;
		certParams.serverTime = loginInfo.TimeMargin;
		certParams.phoneModel = loginInfo.PhoneModel;
		certParams.phoneImei = loginInfo.PhoneIMEI;
	}

	public void setCurrentUser(UserInfo userInfo) {
		currentUser = userInfo;
	}

	/**
	 * Passes this as the callback, so the server's answer returns to onResponse.
	 */
	public void sendTelegram(String account) {
		loginHelper.sendTelegram(this, account);
	}

	/**
	 * Set by handleCertificateCheck just before it posts message 2 or 4, so the handler can read
	 * the text to show.
	 */
	String statusMessage = "";
	boolean showNotice = true;
	/**
	 * Gates whether the account list from a successful main login replaces UserGroup's ACO.
	 */
	boolean updateAccountList = true;
	/**
	 * Bound to the main looper, so LoginMessageHandler processes the numbered messages on the UI
	 * thread whichever thread delivers the reply.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper(), new LoginMessageHandler(this));
	/**
	 * Receives message 0 three seconds after a normal main login completes.
	 */
	private Handler delayHandler = new DelayedLoginHandler(this);

	/**
	 * Message.obtain takes a pooled message. Code 9 with the text as obj is the plain-message
	 * request used throughout this class.
	 */
	void showMessage(String msg) {
		Message message = Message.obtain();
		message.what = 9;
		message.obj = msg;
		mainHandler.sendMessage(message);
	}

	/**
	 * Every argument is ignored; the progress indicator is hidden and the fixed no-network message
	 * is shown.
	 */
	@Override
	public void onSysLoginFailed(String version, String sysFileFloderId, int errorCode, boolean isNewFile) {
		loginHelper.hideProgress();
		showMessage(accInfo.getMessage("ERROR_NO_AVAILABLE_NETWORK"));
	}

	/**
	 * The server URL and its message are ignored; only the fixed publish-timeout text is shown.
	 */
	@Override
	public void onTimeout(String serverUrl, String message) {
		loginHelper.hideProgress();
		showMessage(accInfo.getMessage("ERROR_PUBLISH_TIMEOUT"));
	}

	/**
	 * Dispatches every reply. Success requires both resultCode and errorCode to be 0; the function
	 * name then picks the branch. A W9901 reply outside mode 0 falls through to the final else and
	 * is treated as a completed login.
	 */
	@Override
	public void onResponse(LoginReply reply) {
		loginHelper.hideProgress();

		if (reply.resultCode == 0 && reply.errorCode == 0) {
			if (reply.functionName.equals("W9901") && loginRequest.mode == 0) {
				// The account list goes to accountHandler as code 1 with the whole reply. A
				// missing list only shows a message, and no handler is told.
				if (reply.accountList == null) {
					showMessage(accInfo.getMessage("CAN_NOT_GET_ACCOUNTS"));
				} else {
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = reply;
					loginRequest.accountHandler.onMessage(msg);
				}
			} else if (reply.functionName.equals("W9999")) {
				// reply.data is cast to AccountsObject. Message 0 is posted only when notices
				// exist, and showNotices reads them back from the field.
				AccountsObject accdata = (AccountsObject) reply.data;

				if (accdata.getNotices() != null) {
					notices = accdata.getNotices();
					mainHandler.sendEmptyMessage(0);
				}
			} else if (reply.functionName.equals("TWCACHK")) {
				handleCertificateCheck(reply);
			} else if (reply.functionName.equals("W7777")) {
				// Three fields drive this branch. fieldValues[2] equal to "Y" picks codes 15 and
				// the exit dialog; anything else picks code 14 and a plain message. Index 0 wins
				// over index 1 when it is non-empty. Example: {"", "text", "Y"} opens the
				// DIALOG_EXIT dialog with "text".
				if (reply.fieldValues[2].equals("Y")) {
					if (!reply.fieldValues[0].equals("")) {
						Message msg = Message.obtain();
						msg.what = 15;
						msg.obj = reply.fieldValues[0];
						mainHandler.sendMessage(msg);
					} else if (!reply.fieldValues[1].equals("")) {
						loginHelper.showMessageDialog("DIALOG_EXIT", reply.fieldValues[1]);
					}

				} else {
					if (!reply.fieldValues[0].equals("")) {
						Message msg = Message.obtain();
						msg.what = 14;
						msg.obj = reply.fieldValues[0];
						mainHandler.sendMessage(msg);
					} else if (!reply.fieldValues[1].equals("")) {
						loginHelper.showMessage(reply.fieldValues[1]);
					}
				}
			} else {
				// The FingerTouch file is removed before handleLoginSuccess, which writes "1"
				// again only for the non-branch login types in mode 0.
				if (FileStorage.readFile(activity, "FingerTouch") != null) {
					FileStorage.deleteFile(activity, "FingerTouch");
				}

				// Runs first because it sets currentUser, the unique ID and the group contents
				// that the steps below read.
				handleLoginSuccess(reply);
				UserGroup userGroup = UserGroup.getInstance();
				UserInfo mainAccount;
				if (currentUser != null) {
					mainAccount = currentUser;
				} else {
					mainAccount = userGroup.findUserInfoById(loginRequest.userId);
				}

				// Records or restores the per-user first-login time in ACCInfo before the
				// password-change test that follows.
				updateFirstLoginTime(mainAccount);

				TPParameters tpParams = TPParameters.getInstance();
				// This is the inverse of the first-login password-change test in
				// handleLoginSuccess. Certificate checks and custom links run only in mode 0 when
				// no forced change is pending.
				if (loginRequest.mode == 0 && (!loginHelper.isPasswordCheckEnabled()
						|| tpParams.getPasswordChangeMode() < 1 || !mainAccount.isFirst())) {
					byte[] data;
					// checkCertificate runs when the CertificationNoticeMessage file is absent or
					// holds "0". For example, a file holding "1" skips the check.
					data = FileStorage.readFile(activity, "CertificationNoticeMessage");
					if (data == null || (data != null
							&& FileStorage.decodeUtf8(data).equals("0"))) {
						checkCertificate();
					}
					addCustomAreaLinks();
				}
				updateCertType(mainAccount);

				checkOrderSetup();

				// For PSC, the member whose detail matches the request's branch and user is found;
				// when several match, the last one wins. Its branch_user pair is stored in a
				// preference file and key that are both named "<prodID>_<KEY>". Example: KEY "K1",
				// branch "01", user "A" gives "PSC_K1" with value "01_A". Any exception is
				// swallowed, so the rest of the login continues.
				if (accInfo.getTPProdID().equals("PSC")) {
					try {
						if (currentUser == null) {
							List<UserInfo> userInfos = userGroup.getGroup();
							for (int i = 0; i < userInfos.size(); i++) {
								List<UserDetailInfo> userDetailInfos = userInfos.get(i).getAllDetailInfos();
								for (int j = 0; j < userDetailInfos.size(); j++) {
									if (userDetailInfos.get(j).getBID().equals(loginRequest.branchId) &&
											userDetailInfos.get(j).getID().equals(loginRequest.userId)) {
										mainAccount = userInfos.get(i);
									}
								}

							}
						} else {
							mainAccount = currentUser;
						}

						SharedPreferences sp = activity.getSharedPreferences(accInfo.getTPProdID() + "_" + mainAccount.getKEY(),
								Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						editor.putString(accInfo.getTPProdID() + "_" + mainAccount.getKEY(),
								loginRequest.branchId + "_" + loginRequest.userId);
						// commit writes synchronously, so the value is on disk before the database
						// cleanup below.
						editor.commit();
					} catch (Exception ex) {

					}
				}

				// Active reports are cleared in the finance database. Then, for every detail of
				// every account, the stored key "<BID>_<ID>_ActiveReportIdx" is removed when it
				// holds data. Example: BID "01" and ID "A1" give "01_A1_ActiveReportIdx".
				FinanceDatabaseHelper sqLiteHelper = (FinanceDatabaseHelper) SQLiteHelperFactory.getHelper(activity,
						Database.FinanceDatabase);
				sqLiteHelper.clearActiveReports();
				List<UserInfo> allAccounts = userGroup.getGroup();
				for (UserInfo account : allAccounts) {
					List<UserDetailInfo> details = account.getAllDetailInfos();
					if (details != null) {
						for (UserDetailInfo info : details) {
							DratetoDatabase dratetoDatabase = (DratetoDatabase) SQLiteHelperFactory.getHelper(activity,
									Database.DratetoDatabase);
							String tempString = info.getBID() + "_" + info.getID() + "_ActiveReportIdx";
							byte[] tempData = dratetoDatabase.getMap(tempString);
							if ((tempData != null) && (tempData.length > 0)) {
								dratetoDatabase.removeMap(tempString);
							}
						}
					}
				}
			}
		} else {
			// Failures go to accountHandler with the server's message: code 2 for the W9901
			// account-list request and code 0 for anything else. functionName may be null here, so
			// it is checked first.
			if ((reply.functionName != null) && reply.functionName.equals("W9901")) {
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = reply.message;
				loginRequest.accountHandler.onMessage(msg);
			} else {
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = reply.message;
				loginRequest.accountHandler.onMessage(msg);
			}
		}
		// The login is finished for any named reply except W9901, which keeps the flow open for
		// the request that follows the account list.
		if ((!TextUtils.isEmpty(reply.functionName)) && !reply.functionName.equals("W9901")) {
			loginHelper.finishLogin();
		}

	}

	/**
	 * Custom_Area_Code and Custom_Area_Name are parallel arrays read by index, so the name array
	 * must be at least as long as the code array. Each pair becomes a TLIST menu item and a {name,
	 * "doCustomLink", code} triple. The configured pairs are listed ahead of the links
	 * AccountsObject already had.
	 */
	private void addCustomAreaLinks() {
		if (loginHelper.hasParameter("Custom_Area_Code")) {
			AccountsObject accountsObject = UserGroup.getInstance().getACO();

			String[] areacode = (String[]) loginHelper.lookupResource("Custom_Area_Code");

			List<String[]> list = new ArrayList<String[]>();
			for (int i = 0; i < areacode.length; ++i) {
				String[] Area = { ((String[]) loginHelper.lookupResource("Custom_Area_Name"))[i], "doCustomLink",
						areacode[i] };
				list.add(Area);
				String typeKey = "TLIST";
				MenuItem menuItem = new MenuItem(typeKey);
				menuItem.itemName = Area[0];
				menuItem.itemCommandCode = Area[1];
				menuItem.itemCommand = Area[2];
				accountsObject.getAccountMenuHelper().addItem(typeKey, menuItem, 0);
			}

			String[][] areas = accountsObject.getCustomLinks();
			if (areas != null && areas.length > 0) {
				for (String[] area : areas) {
					list.add(area);
				}
			}

			String[][] custIDName = list.toArray(new String[0][]);
			accountsObject.setCustomLinks(custIDName);
		}
	}

	// mode 0: main login, 1: adding an account, 2: logging in an added account
	private void handleLoginSuccess(LoginReply reply) {
		// Mode 0 works on group entry 0, the main account.
		if (loginRequest.mode == 0) {
			TPParameters tpParams = TPParameters.getInstance();
			UserGroup userGroup = UserGroup.getInstance();
			UserInfo user = userGroup.getUserInfo(0);
			String uniqueAccount;
			String uniqueLastAccount;

			// Login types 8, 5, 9, 6 and 13 log in with a branch plus an ID. The keyed account is
			// the concatenation, e.g. branch "01" and user "A123" give "01A123", or the user's
			// login AC for type 9. The unique account is the login AC. All other types use the
			// plain userId and write the FingerTouch marker.
			if ((accInfo.getLoginType() == 8) || (accInfo.getLoginType() == 5) || (accInfo.getLoginType() == 9)
					|| (accInfo.getLoginType() == 6) || (accInfo.getLoginType() == 13)) {
				if (accInfo.getLoginType() == 9) {
					accInfo.setKeyInAC(user.getLoginAC());
				} else {
					accInfo.setKeyInAC(loginRequest.branchId + loginRequest.userId);
				}
				// The key-in branch is filled only while it is still null, so a value from an
				// earlier login is kept. Type 13 always clears the input user ID, even when a
				// branch is given.
				if (accInfo.getKeyInBID() == null) {
					if (accInfo.getLoginType() == 13) {
						if (loginRequest.branchId != null && loginRequest.branchId.length() > 0) {
							accInfo.setKeyInBID(loginRequest.branchId);
							accInfo.setInputUserID("");
							accInfo.setKeyInAC(user.getLoginAC());
						} else {
							accInfo.setKeyInBID("");
							accInfo.setInputUserID("");
							accInfo.setKeyInAC("");
						}

					} else {
						if (loginRequest.branchId != null && loginRequest.branchId.length() > 0) {
							accInfo.setKeyInBID(loginRequest.branchId);
							accInfo.setInputUserID(loginRequest.userId);
						} else {
							accInfo.setKeyInBID("");
							accInfo.setInputUserID("");
						}
					}
				}

				uniqueAccount = user.getLoginAC();
			} else {
				if (accInfo.getKeyInBID() == null) {
					accInfo.setKeyInBID("");
					accInfo.setInputUserID("");
				}

				if (accInfo.getLoginType() == 10) {
					accInfo.setKeyInAC(user.getLoginAC());
				} else {
					accInfo.setKeyInAC(loginRequest.userId);
				}

				uniqueAccount = loginRequest.userId;
				FileStorage.writeFile(activity, "FingerTouch", "1".getBytes());
			}

			// The branch set here persists. The ID is replaced on the next step by uniqueAccount
			// in every case.
			if (brokerId.equals("PSC")) {
				user.setID(loginRequest.userId);
				user.setLoginBID(loginRequest.branchId);
			} else {
				user.setLoginBID(accInfo.getKeyInBID());
				user.setID(accInfo.getInputUserID());
			}

			user.setID(uniqueAccount);

			accInfo.setTPUniqueID(uniqueAccount);
			loginHelper.setPassword(uniqueAccount); // the quote server's login that follows names the same user
			// Refreshed so any certificate manager created after this login uses the new unique
			// ID.
			certParams.account = accInfo.getTPUniqueID();
			// The trade flag is copied into both ACCInfo and AppInfo in one chained assignment.
			accInfo.tradeEnabled = AppInfo.tradeEnabled = tpParams.isOpenTrade();
			if (!accInfo.isMultiSecurities()) // the app's own firm, as the login dialog's title names it
				accInfo.setSecuritiesName(activity.getString(R.string.app_name));

			if (accInfo.isAccountNotifyDisabled() == false) {
				loginHelper.notifyAccount(uniqueAccount);
			}
			// This is the forced first-login password change. The last login is saved (type 7
			// appends "@" plus the password), the first key is saved and the group singleton is
			// cleared. The user then goes to resultHandler as code 2, and the account list from
			// the reply is not applied.
			if (loginHelper.isPasswordCheckEnabled() && (tpParams.getPasswordChangeMode() >= 1 && user.isFirst())) {
				if (accInfo.getLoginType() != 7) {
					uniqueLastAccount = uniqueAccount;
					byte[] lastLogin = FileStorage.getUtf8Bytes(uniqueLastAccount);
					FileStorage.writeFile(activity, brokerId + "_" + "lastlogin", lastLogin);
				} else {
					uniqueLastAccount = uniqueAccount + "@" + loginRequest.password;
					byte[] lastLogin = FileStorage.getUtf8Bytes(uniqueLastAccount);
					FileStorage.writeFile(activity, brokerId + "_" + "lastlogin", lastLogin);
				}

				if (user.getKEY() != null) {
					byte[] firstKey = FileStorage.getUtf8Bytes(user.getKEY());
					FileStorage.writeFile(activity, brokerId + "_" + "first_key", firstKey);
				}

				// The local user reference survives the clear; currentUser keeps it for the
				// change-password flow.
				UserGroup.clearInstance();
				currentUser = user;
				if ((accInfo.getLoginType() != 9) && (accInfo.getLoginType() != 8)) {
					loginHelper.setLastLoginAccount(uniqueAccount);
				} else if ((true == loginRequest.useBranchId) || (accInfo.getLoginType() == 8)) {
					String userType = user.getAllDetailInfos().get(0).getType();
					if (userType != null) {
						loginHelper.setLastLoginAccount(loginRequest.branchId + "#" + loginRequest.userId + "#" + userType);
					} else {
						loginHelper.setLastLoginAccount(loginRequest.branchId + "#" + loginRequest.userId);
					}
				} else {
					loginHelper.setLastLoginAccount(uniqueAccount);
				}
				// For TTB, the first detail's BID and ID become the selected account.
				if (brokerId.equals("TTB")) {
					UserDetailInfo userDetail;
					userDetail = user.getAllDetailInfos().get(0);
					String userDetails[] = { userDetail.getBID(), userDetail.getID() };
					accInfo.setSelectedAccount(userDetails);

				}
				if (brokerId.equals("SUN")) {
					byte[] firstPwd = FileStorage.getUtf8Bytes(loginRequest.password);
					FileStorage.writeFile(activity, brokerId + "_" + "first_pwd", firstPwd);
				}
				Message msg = new Message();
				msg.what = 2;
				msg.obj = user;
				loginRequest.resultHandler.onMessage(msg);

			} else {
				// This is the normal path. Passwords are kept on the user object, and the account
				// list replaces the group's ACO unless updateAccountList was cleared.
				user.setMP(loginRequest.password);
				user.setTMP(loginRequest.tradePassword);

				if (updateAccountList)
					userGroup.setACO((AccountsObject) reply.data);

				// Maps "<broker>_loginIDToAccount<branch><user>" to the unique account, so a later
				// mode-1 lookup can find the account from the typed IDs.
				if ((accInfo.Login_7005_Mode == 1)) {

					byte[] firstPwd = FileStorage.getUtf8Bytes(uniqueAccount);
					ParamBuilder.saveData(activity, brokerId + "_loginIDToAccount"
							+ loginRequest.branchId + loginRequest.userId, firstPwd);
				}
				// saveAccount chooses between writing and deleting the last-login file that
				// matches the login type.
				if (true == loginRequest.saveAccount) {
					saveLastLogin(accInfo.getLoginType(), uniqueAccount);
				} else {
					clearLastLogin(accInfo.getLoginType());
				}

				if (accInfo.getTPProdID().equals("MEGA")) {
					loginHelper.setLoginId(loginRequest.userId);
				}

				// Runs only when the first isWearTradable value is "Y". The user ID, password and
				// trade password are then written to the WearMI, WearMP and WearMPT files.
				if (loginHelper.hasParameter("isWearTradable")) {
					String[] isWatchTradable = (String[]) loginHelper
							.lookupResource("isWearTradable");
					if (isWatchTradable[0].equals("Y")) {
						byte[] tempID = FileStorage.getUtf8Bytes(loginRequest.userId);
						byte[] tempPW = FileStorage.getUtf8Bytes(loginRequest.password);
						byte[] tempPT = FileStorage.getUtf8Bytes(loginRequest.tradePassword);
						FileStorage.writeFile(activity, brokerId + "_" + "WearMI", tempID);
						FileStorage.writeFile(activity, brokerId + "_" + "WearMP", tempPW);
						FileStorage.writeFile(activity, brokerId + "_" + "WearMPT", tempPT);
					}
				}
				saveLoginPassword();

				// When the first flCheck entry is "#EACCHK" or "#CBS1", its second entry is stored
				// as "<broker>_<user>_FLCheck". Otherwise that file is deleted.
				if (loginRequest.flCheck != null && (loginRequest.flCheck[0].equals("#EACCHK")
						|| loginRequest.flCheck[0].equals("#CBS1"))) {
					byte[] userInfo = FileStorage.getUtf8Bytes(loginRequest.flCheck[1]);
					FileStorage.writeFile(activity,
							brokerId + "_" + loginRequest.userId + "_" + "FLCheck", userInfo);
				} else {
					FileStorage.deleteFileAny(activity,
							brokerId + "_" + loginRequest.userId + "_" + "FLCheck", true);
				}

				showUserNotices(user);
				String message = accInfo.getAccountInfo(user);

				loginHelper.addAccountInfo(message);

				String subAccount = null;
				UserInfo[] accountAccountGroup = null;
				// Picks the key of the stored sub-account list. Login_7005_Mode 1 uses
				// broker+branch+user+"MAM". Types 8, 6 and 5 use broker+uniqueID+first logged-in
				// detail's BID and ID+"MAM". Every other type uses broker+uniqueID+"MAM", e.g.
				// "XYZ"+"A123"+"MAM" gives "XYZA123MAM".
				if (accInfo.Login_7005_Mode == 1) {
					// A null branch would concatenate as "null", so it is normalised to "" before
					// building the key.
					if (loginRequest.branchId == null) {
						loginRequest.branchId = "";
					}

					accInfo.TPUniqueAccount = loginRequest.branchId + loginRequest.userId;
					accountAccountGroup = ParamBuilder.loadAccounts(activity,
							brokerId + loginRequest.branchId + loginRequest.userId + "MAM");
				} else {
					if ((accInfo.getLoginType() == 8) || (accInfo.getLoginType() == 6) || (accInfo.getLoginType() == 5)) {
						subAccount = userGroup.getLoggedInDetails().get(0).getBID()
								+ userGroup.getLoggedInDetails().get(0).getID();
						accountAccountGroup = ParamBuilder.loadAccounts(activity,
								brokerId + accInfo.getTPUniqueID() + subAccount + "MAM");
					} else {
						accountAccountGroup = ParamBuilder.loadAccounts(activity,
								brokerId + accInfo.getTPUniqueID() + "MAM");
					}
				}

				// Each stored sub-account joins the group. Its logged-in flag is reset unless the
				// broker is GCSC or KGI, multi-account management is on, or isW7006 is set. Only
				// accounts still marked logged in add their info line.
				if (accountAccountGroup != null) {
					for (int i = 0; i < accountAccountGroup.length; i++) {
						if (!brokerId.toUpperCase().equals("GCSC") && !brokerId.toUpperCase().equals("KGI")
								&& !accInfo.isMultiAccountManage() && !ACCInfo.getInstance().isW7006) {
							accountAccountGroup[i].setLogin(false);
						}

						userGroup.addUserInfo(accountAccountGroup[i]);

						if (accountAccountGroup[i].isLogin()) {
							message = accInfo.getAccountInfo(accountAccountGroup[i]);

							loginHelper.addAccountInfo(message);
						}
					}
				}

				// The base URL changes only when the reply carries a non-empty one.
				String burl = ((AccountsObject) reply.data).getURL();
				if (!TextUtils.isEmpty(burl)) {
					accInfo.setBaseUrl(burl);
				}

				checkOtherAccounts(userGroup);

				AccountFormBuilder.hideAccounts(userGroup, activity);
				currentUser = user;

				// resultHandler gets code 1 with no payload. The delayed message is posted
				// afterwards, so it fires about 3000 ms after the handler was notified.
				Message msg = Message.obtain();
				msg.what = 1;
				loginRequest.resultHandler.onMessage(msg);

				delayHandler.sendEmptyMessageDelayed(0, 3000);
			}
		} else if (loginRequest.mode == 1) {
			UserInfo dst = null;
			UserGroup userGroup = UserGroup.getInstance();

			int index = indexOfUser(loginRequest.accountId);
			if (index > -1) {
				dst = userGroup.getUserInfo(index);
			} else {
				List<UserInfo> users = userGroup.getGroup();
				dst = users.get(users.size() - 1);
			}

			// Outside PSC, the target keeps its branch and ID unless the request carries a
			// non-empty branch.
			if (brokerId.equals("PSC")) {
				dst.setLoginBID(loginRequest.branchId);
				dst.setID(loginRequest.userId);
			} else {
				if (!TextUtils.isEmpty(loginRequest.branchId)) {
					dst.setLoginBID(loginRequest.branchId);
					dst.setID(loginRequest.userId);
				}
			}

			// Searches only the added accounts, from index 1. When none needs a password change,
			// every entry except the main one is saved. Example: a group of 3 saves entries 1 and
			// 2.
			UserInfo temp = findUserNeedingPasswordChange(1, true);
			showUserNotices(dst);
			if (temp == null) {
				List<UserInfo> accounts = userGroup.getGroup();
				UserInfo[] userGroups = new UserInfo[accounts.size() - 1];
				for (int i = 0; i < userGroups.length; i++) {
					userGroups[i] = accounts.get(i + 1);
				}

				String message = saveSubAccounts(userGroups);

				// true when the current user is not the default account; it selects the summary
				// variant.
				boolean flag = !userGroup.getCurrentUserInfo().isDefaultAccount() ? true : false;
				loginHelper.addAccountInfo(accInfo.getAccountSummary(flag));

				loginHelper.authenticateWith(loginRequest.extra, "AccountEditor");

				if (loginRequest.resultHandler != null) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = message;
					loginRequest.resultHandler.onMessage(msg);
				}

				// With no current user, the last saved sub-account becomes current.
				if (currentUser == null) {
					currentUser = userGroups[userGroups.length - 1];
				}

				// A W7006 reply posts code 16 with the completion text. Other replies show it as a
				// plain message and also clear the selected account.
				if (reply.functionName.equals("W7006")) {
					Message message2 = Message.obtain();
					message2.what = 16;
					message2.obj = "帳號加入完成!";
					mainHandler.sendMessage(message2);
				} else {
					showMessage("帳號加入完成!");
					ACCInfo.getInstance().setSelectedAccount((String[]) null);
				}
			} else {
				currentUser = temp;
				showChangePassword(currentUser, loginRequest.mode);
			}
		} else if (loginRequest.mode == 2) {
			// Mode 2 checks every account, the main one included, for a pending password change.
			UserInfo temp = findUserNeedingPasswordChange(2, false);
			if (temp == null) {
				currentUser = findCurrentUser();

				loginHelper.authenticateWith(loginRequest.extra, "AccountManager");

				loginHelper.addAccountInfo(accInfo.getAccountSummary(true));

				showMessage("帳號登入完成!");

				// For GCSC, KGI or multi-account setups, the account's login is recorded under the
				// unique account chosen by Login_7005_Mode. The final flag is true for login types
				// 5 and 6.
				if (brokerId.toUpperCase().equals("GCSC") || brokerId.toUpperCase().equals("KGI")
						|| accInfo.isMultiAccountManage()) {
					String uniqueAccount = null;
					if (accInfo.Login_7005_Mode == 1) {
						uniqueAccount = accInfo.TPUniqueAccount;
					} else {
						uniqueAccount = accInfo.getTPUniqueID();
					}

					ParamBuilder.saveAccountLogin(activity, uniqueAccount, loginRequest.accountId, loginRequest.accountData,
							brokerId, (accInfo.getLoginType() == 6) || (accInfo.getLoginType() == 5) ? true : false);

				}

				// The current user takes the request's branch and ID, but only after its notices
				// are shown.
				if (currentUser != null) {
					showUserNotices(currentUser);
					currentUser.setLoginBID(loginRequest.branchId);
					currentUser.setID(loginRequest.userId);
				}

				ACCInfo.getInstance().setSelectedAccount((String[]) null);
			} else {
				// A user with a pending change gets its branch and ID set as in mode 0 before the
				// change dialog opens.
				if (brokerId.equals("PSC")) {
					temp.setLoginBID(loginRequest.branchId);
					temp.setID(loginRequest.userId);
				} else {
					temp.setLoginBID(accInfo.getKeyInBID());
					temp.setID(accInfo.getInputUserID());
				}
				currentUser = temp;
				showChangePassword(currentUser, loginRequest.mode);
			}
		} else if (loginRequest.mode == 3) {

		}
		// Reached for every mode, including 3 and unrecognised values.
		loginHelper.finishLogin();
	}

	/**
	 * With a current user, the group is searched by its ID, branch and ID again. Otherwise
	 * accountId is looked up by index. Returns null when neither finds an entry.
	 */
	private UserInfo findCurrentUser() {
		UserInfo mainAccount = null;
		UserGroup userGroup = UserGroup.getInstance();
		if (currentUser != null) {
			mainAccount = userGroup.findUserInfoByAccount(currentUser.getID(), currentUser.getLoginBID(),
					currentUser.getID());
		} else {
			int index = indexOfUser(loginRequest.accountId);
			if (index > -1) {
				mainAccount = userGroup.getUserInfo(index);
			}
		}
		return mainAccount;
	}

	/**
	 * The list is saved under the unique account: the branch+user form in Login_7005_Mode 1, else
	 * the TP unique ID. That same key is returned so the caller can pass it on.
	 */
	private String saveSubAccounts(UserInfo[] userGroups) {
		String uniqueAccount = null;
		if (accInfo.Login_7005_Mode == 1) {
			uniqueAccount = accInfo.TPUniqueAccount;
		} else {
			uniqueAccount = accInfo.getTPUniqueID();
		}
		ParamBuilder.saveUserInfos(activity, brokerId, uniqueAccount, userGroups);
		return uniqueAccount;
	}

	/**
	 * Returns the first user with isFirst true, starting at index 1 when mainAccount is set, or
	 * null. Example: [main, A(not first), B(first)] with mainAccount true returns B.
	 */
	private UserInfo findUserNeedingPasswordChange(int from, boolean mainAccount) {
		UserInfo dst = null;
		List users = UserGroup.getInstance().getGroup();

		// skips the main account when asked to
		int i = (mainAccount) ? 1 : 0;
		for (int size = users.size(); i < size; ++i) {
			dst = (UserInfo) users.get(i);
			if (dst.isFirst()) {
				break;
			}
			dst = null;
		}

		return dst;
	}

	/**
	 * The static fields are set before the task is posted, so the dialog reads this user's ID and
	 * the mode (1 or 2).
	 */
	private void showChangePassword(UserInfo user, int intent) {
		PasswordChangeDialog.lastText = user.getID();
		PasswordChangeDialog.sharedCode = intent;
		activity.runOnUiThread(new ChangePasswordTask(this, user));
	}

	/**
	 * Compares only non-empty IDs for exact equality. Both an empty account and no match give -1.
	 */
	private int indexOfUser(String account) {
		int i = -1;
		if (!TextUtils.isEmpty(account)) {
			List<UserInfo> users = UserGroup.getInstance().getGroup();
			int size = users.size();
			for (i = 0; i < size; ++i) {
				String uniqueAccount = users.get(i).getID();
				if (!TextUtils.isEmpty(uniqueAccount) && uniqueAccount.equals(account)) {
					return i;
				}
			}
			return -1;
		}
		return i;
	}

	/**
	 * Chooses the last-login file and format by login type. Type 9 with branch use and types 8, 6,
	 * 5 and 13 write "branch#user" to BIDlastlogin, e.g. "01#A1". Type 7 writes "account@password"
	 * to lastlogin. All others write the account itself.
	 */
	private void saveLastLogin(int type, String lastAccount) {
		if (type == 9) {
			if (true == loginRequest.useBranchId) {
				String accountForFile = loginRequest.branchId + "#" + loginRequest.userId;
				byte[] lastlogin = FileStorage.getUtf8Bytes(accountForFile);
				FileStorage.writeFile(activity, brokerId + "_"
						+ "BIDlastlogin", lastlogin);
			} else {
				byte[] lastlogin = FileStorage.getUtf8Bytes(lastAccount);
				FileStorage.writeFile(activity, brokerId + "_"
						+ "lastlogin", lastlogin);
			}
		} else if ((type == 8) || (type == 6) || (type == 5) || (type == 13)) {
			String accountForFile = loginRequest.branchId + "#" + loginRequest.userId;
			byte[] lastlogin = FileStorage.getUtf8Bytes(accountForFile);
			FileStorage.writeFile(activity, brokerId + "_"
					+ "BIDlastlogin", lastlogin);
		} else {
			if (type != 7) {
				byte[] lastlogin = FileStorage.getUtf8Bytes(lastAccount);
				FileStorage.writeFile(activity, brokerId + "_"
						+ "lastlogin", lastlogin);
			} else {
				String accountForFile = lastAccount + "@" + loginRequest.password;
				byte[] lastlogin = FileStorage.getUtf8Bytes(accountForFile);
				FileStorage.writeFile(activity, brokerId + "_"
						+ "lastlogin", lastlogin);
			}
		}
	}

	/**
	 * Deletes the same file that saveLastLogin would write for this type, so the two stay paired.
	 */
	private void clearLastLogin(int type) {
		if (type == 9) {
			if (true == loginRequest.useBranchId) {
				FileStorage.deleteFileAny(activity, brokerId + "_"
						+ "BIDlastlogin", true);
			} else {
				FileStorage.deleteFileAny(activity, brokerId + "_"
						+ "lastlogin", true);
			}
		} else if ((type == 8) || (type == 6) || (type == 5) || (type == 13)) {
			FileStorage.deleteFileAny(activity, brokerId + "_"
					+ "BIDlastlogin", true);
		} else {
			FileStorage.deleteFileAny(activity, brokerId + "_"
					+ "lastlogin", true);
		}
	}

	/**
	 * Writes the password to "<broker>_<user>_loginpw" when savePassword is set, and deletes that
	 * file otherwise.
	 */
	private void saveLoginPassword() {
		if (true == loginRequest.savePassword) {
			byte[] loginpw = FileStorage.getUtf8Bytes(loginRequest.password);
			FileStorage.writeFile(activity, brokerId + "_"
					+ loginRequest.userId + "_" + "loginpw", loginpw);
		} else {
			FileStorage.deleteFileAny(activity, brokerId + "_"
					+ loginRequest.userId + "_" + "loginpw", true);
		}
	}

	/**
	 * Builds a TWCA check request for group entry 0 from its stored serial, certificate user ID
	 * and ID number. When serial and ID number are empty and the stored user ID equals the account
	 * ID, the sent user ID is blanked and the first-login time is restarted. The reply returns
	 * through this object's callbacks.
	 */
	final void checkTwcaCertificate() {
		UserGroup userGroup = UserGroup.getInstance();
		UserInfo user = null;
		user = userGroup.getUserInfo(0);
		String phoneNumber = "";
		phoneNumber = AccountPrefs.getSerialNumber(activity, brokerId, user.getID());
		String userId = AccountPrefs.getCertUserId(activity, brokerId, user.getID());
		String idNumber = "";
		idNumber = AccountPrefs.getIdNumber(activity, brokerId, user.getID());

		if (phoneNumber.equals("") && userId.equals(user.getID()) && idNumber.equals("")) {
			userId = "";
			resetFirstLoginTime(user);
		}
		loginHelper.sendTelegram(this, TradeRequestBuilder.buildTwCaCheck(user.getID(),
				phoneNumber, userId, idNumber, loginInfo.SN, accInfo.getAppVersion(),
				loginInfo.PhoneIMEI, loginInfo.TimeMargin, user.getKEY()));
	}

	/**
	 * Parses only the first notice. Text before the first ':' is the message, and the part before
	 * the first ',' of the segment ending at the first ';' is the button. Example: "Please
	 * update:OK,x;more" shows "Please update" with button "OK". The entry needs a ':'.
	 */
	final void showNotices() {
		if (notices != null) {
			String notice = "";
			String btnText1 = "";
			String s0[] = notices[0].split(":");
			notice = s0[0];
			String s1[] = s0[1].split(";");
			String s2[] = s1[0].split(",");
			btnText1 = s2[0];
			new AlertDialog.Builder(activity).setTitle("確認訊息").setMessage(notice)
					.setPositiveButton(btnText1, new UpdateDismissListener(this)).show();
		}
	}

	/**
	 * The manager is built for the main account with the shared certificate parameters; the
	 * instance itself is not kept.
	 */
	final void openCertificateManager() {
		UserGroup tp = UserGroup.getInstance();
		UserInfo user = null;
		user = tp.getUserInfo(0);
		new TwcaCertManager(loginHelper.getCertificateManager(), user, certParams);
	}

	/**
	 * The confirm and cancel listeners receive this object, so they can call back into the flow.
	 */
	void showUpdateDialog(String msg) {
		new AlertDialog.Builder(activity).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage(msg)
				.setPositiveButton(accInfo.getMessage("TWCA_UPDATE_OK"), new UpdateConfirmListener(this))
				.setNegativeButton(accInfo.getMessage("TWCA_UPDATE_CANCEL"), new UpdateCancelListener(this)).show();
	}

	/**
	 * Same construction as openCertificateManager; used from the SLS renewal branch of
	 * checkCertificate.
	 */
	private void openCertificateRenewal() {
		UserGroup tp = UserGroup.getInstance();
		UserInfo user = null;
		user = tp.getUserInfo(0);
		new TwcaCertManager(loginHelper.getCertificateManager(), user, certParams);
	}

	/**
	 * The first-login time is kept in "<BROKER>_<id>_FTIME", with "<BROKER>__FTIME" as a shared
	 * fallback. The user's own file wins. Otherwise the shared value moves to the user's file, and
	 * the shared file is deleted only if that write succeeded. With neither, the current
	 * server-adjusted time is written. ACCInfo gets the result in every case.
	 */
	private void updateFirstLoginTime(UserInfo user) {
		ACCInfo acc = ACCInfo.getInstance();
		String key = brokerId.toUpperCase();
		String sharedKey = key + "__" + "FTIME";
		String userKey = key + "_" + user.getID() + "_" + "FTIME";

		// For SNP with an empty ID, the user key equals the shared key ("SNP__FTIME"). The stored
		// time moves to the file named after the request's user ID, which also becomes the user's
		// ID.
		if (key.equals("SNP") && user.getID().equals("")) {
			if (FileStorage.fileExists(activity, userKey, true)) {
				byte[] data = FileStorage.readFile(activity, userKey, true);
				FileStorage.deleteFileAny(activity, userKey, true);
				user.setID(loginRequest.userId);
				userKey = key + "_" + user.getID() + "_" + "FTIME";
				FileStorage.writeFile(activity, userKey, data);
			} else {
				user.setID(loginRequest.userId);
			}
		}

		byte[] dataShared = FileStorage.readFile(activity, sharedKey, true);
		byte[] dataUser = FileStorage.readFile(activity, userKey, true);
		if (dataUser == null) {
			if (dataShared == null) {
				dataShared = FileStorage.getUtf8Bytes(ParamBuilder.getCurrentTime(loginInfo.TimeMargin));
				FileStorage.writeFile(activity, userKey, dataShared);
				acc.setFTime(FileStorage.decodeUtf8(dataShared));
			} else if (dataShared != null) {
				if (FileStorage.writeFile(activity, userKey, dataShared)) {
					FileStorage.deleteFileAny(activity, sharedKey, true);
				}

				acc.setFTime(FileStorage.decodeUtf8(dataShared));
			}
		} else if (dataUser != null) {
			acc.setFTime(FileStorage.decodeUtf8(dataUser));
		}

	}

	/**
	 * The certificate account is the login AC for types 8, 5, 9 and 6 (type 13 is not included
	 * here) and the request's userId otherwise. The user's CATYPE changes only when a type is
	 * stored, but currentUser receives it even when empty.
	 */
	private void updateCertType(UserInfo user) {
		String certAccount = null;
		if ((accInfo.getLoginType() == 8) || (accInfo.getLoginType() == 5) || (accInfo.getLoginType() == 9)
				|| (accInfo.getLoginType() == 6)) {
			certAccount = user.getLoginAC();
		} else {
			certAccount = loginRequest.userId;
		}
		String strCertType = AccountPrefs.getCertType(activity, brokerId, certAccount);
		if (!TextUtils.isEmpty(strCertType)) {
			user.setCATYPE(strCertType);
		}
		if (currentUser != null) {
			currentUser.setCATYPE(strCertType);
		}
	}

	/**
	 * Discards the stored first-login time and starts it again from the current server-adjusted
	 * time.
	 */
	private void resetFirstLoginTime(UserInfo user) {
		ACCInfo acc = ACCInfo.getInstance();
		FileStorage.deleteFileAny(activity, brokerId + "_" + user.getID() + "_" + "FTIME", true);
		byte[] dataUser = FileStorage.getUtf8Bytes(ParamBuilder.getCurrentTime(loginInfo.TimeMargin));
		FileStorage.writeFile(activity, brokerId + "_" + user.getID() + "_" + "FTIME", dataUser);
		acc.setFTime(FileStorage.decodeUtf8(dataUser));
	}

	/**
	 * Status "100" builds a prompt whose text depends on the stored certificate and its expiry; a
	 * server message overrides it. "101" and "102" compare the server's certificate with the local
	 * serial. "104" tests stored certificate data. Any other status with an ID is shown raw.
	 * Presence and serial use the unique ID, while the expiry text and data use the main account's
	 * ID.
	 */
	private void handleCertificateCheck(com.drateto.securities.tpparser.LoginReply reply) {
		String status = reply.caStatus;
		String cert = reply.caCert;
		String errorMessage = reply.caMessage;
		String certificateId = reply.caId;
		String uniqueId = accInfo.getTPUniqueID();

		UserGroup userGroup = UserGroup.getInstance();
		UserInfo user = null;
		user = userGroup.getUserInfo(0);

		boolean has = false;
		String localCert = AccountPrefs.getSerialNumber(activity, brokerId, uniqueId);
		has = AccountPrefs.hasCert(activity, brokerId, uniqueId);
		if (status.equals("100")) {
			if (has == true) {
				String ver = AccountPrefs.getExpireMessage(activity, brokerId,
						user.getID(), loginInfo.TimeMargin);
				if (!ver.equals("")) {
					statusMessage = accInfo.getMessage("CERT_CAN_APPLY_MSG1");
				} else {
					statusMessage = accInfo.getMessage("CERT_CAN_APPLY_MSG2");
				}
			} else {
				statusMessage = accInfo.getMessage("CERT_CAN_APPLY_MSG3");
			}

			if (!TextUtils.isEmpty(errorMessage)) {
				statusMessage = errorMessage;
			}

			mainHandler.sendEmptyMessage(2);
		} else if (status.equals("101")) {
			if (has) {
				if (!cert.equals(localCert)) {
					showMessage(accInfo.getMessage("CERT_APPLIED_MSG1"));
				}
			} else {
				showMessage(accInfo.getMessage("CERT_APPLIED_MSG2"));
			}
		} else if (status.equals("102")) {
			if (has) {
				if (!cert.equals(localCert)) {
					showMessage(accInfo.getMessage("CERT_RENEW_MSG2"));
				} else {
					String ver = AccountPrefs.getExpireMessage(activity, brokerId,
							user.getID(), loginInfo.TimeMargin);
					if (!ver.equals("")) {
						statusMessage = accInfo.getMessage(ver);
						mainHandler.sendEmptyMessage(4);
					}
				}
			} else {
				showMessage(accInfo.getMessage("CERT_RENEW_MSG2"));
			}
		} else if (status.equals("104")) {
			byte[] byteCert = AccountPrefs.getCertData(activity, brokerId,
					user.getID());
			String strCert = FileStorage.decodeUtf8(byteCert);
			if (strCert != null && !strCert.equals("")) {
				mainHandler.sendEmptyMessage(3);
			} else {
				showMessage(accInfo.getMessage("CERT_IMPORT_MSG"));
			}
		} else {
			if (!TextUtils.isEmpty(status) && !TextUtils.isEmpty(certificateId)) {
				showMessage(status + " " + certificateId);
			}
		}
	}

	/**
	 * Sets the order-setup flag when APP_SET_Code lists "OrderSetup"; the flag is never cleared
	 * here.
	 */
	private void checkOrderSetup() {
		String ss[] = (String[]) loginHelper.lookupResource("APP_SET_Code");

		if (ss != null) {
			for (int i = 0; i < ss.length; i++) {
				if (ss[i].equals("OrderSetup")) {
					ACCInfo.getInstance().setOrderSetupFlag(true);
					return;
				}
			}
		}
	}

	/**
	 * Marks overseas accounts as present as soon as one user has a non-empty list of other infos.
	 */
	private void checkOtherAccounts(UserGroup tp) {
		List<UserInfo> users = tp.getGroup();
		for (UserInfo user : users) {
			if (user.getOtherInfos() != null) {
				if (user.getOtherInfos().size() > 0) {
					ACCInfo.getInstance().setHasOverseasAccounts(true);
					break;
				}
			}
		}
	}

	/**
	 * Code 10 carries the button labels and text in a Bundle under the keys OK, CANCEL and
	 * MESSAGE.
	 */
	private void showConfirmDialog(String ok, String cancel, String msg) {
		Message message = Message.obtain();
		message.what = 10;
		Bundle data = new Bundle();
		data.putString("OK", ok);
		data.putString("CANCEL", cancel);
		data.putString("MESSAGE", msg);
		message.setData(data);
		mainHandler.sendMessage(message);
	}

	/**
	 * For SKIS, the current user's CACODE selects the handling. "-1" shows a plain message, ""
	 * posts code 7, and any other value disables login and posts code 8. Other brokers show the
	 * whole text.
	 */
	private void showUserNotices(UserInfo user) {
		if (!user.getMSG().equals("") && brokerId.toUpperCase().equals("SKIS")) {
			String state = "";
			UserGroup tp = UserGroup.getInstance();
			UserInfo account = tp.getCurrentUserInfo();
			state = account.getCACODE();
			if (state.equals("-1")) {
				showMessage(user.getMSG());
			} else if (state.equals("")) {
				Message message = Message.obtain();
				message.what = 7;
				message.obj = user.getMSG();
				mainHandler.sendMessage(message);
			} else {
				loginHelper.setLoginEnabled(false);
				Message message = Message.obtain();
				message.what = 8;
				message.obj = user.getMSG();
				mainHandler.sendMessage(message);
			}
		} else if (!user.getMSG().equals("")) {
			showMessage(user.getMSG());
		}

		// entries are "title,text" pairs separated by ';'
		String[] login_Data = user.getMSG().split(";");
		// Each ';' entry is also shown as "[title]text" when its text part is non-empty. Example:
		// "A,hello;B," shows "[A]hello" only, because "B," splits to a single element. An empty
		// message shows nothing.
		if (login_Data.length > 0) {
			for (int i = 0; i < login_Data.length; ++i) {
				String[] data = login_Data[i].split(",");

				if ((data.length > 1) && (!data[1].equals(""))) {

					showMessage("[" + data[0] + "]" + data[1]);
				}
			}
		}
	}

	/**
	 * SLS uses the server's certificate status for the current user. Open-CA brokers that must
	 * check CA (TAC excluded) post code 1. A pending certificate notice posts code 12. Otherwise
	 * open-CA brokers either offer to fetch a certificate or inspect the stored one.
	 */
	public void checkCertificate() {
		boolean flag = false;

		UserGroup tp = UserGroup.getInstance();
		UserInfo user = null;
		user = tp.getCurrentUserInfo();
		if (brokerId.toUpperCase().equals("SLS")) {
			String status = user.getCertStatus();
			String idNumber = "";
			boolean has = false;
			idNumber = AccountPrefs.getCertIdNumber(activity, brokerId,
					accInfo.getTPUniqueID());
			has = AccountPrefs.hasCertificate(activity, brokerId,
					accInfo.getTPUniqueID());
			// Both IDs go through the same pad and uppercase, so the comparison is made on one
			// normalised form.
			String status_change = ParamBuilder.pad(idNumber, '0').toUpperCase();
			String account_id = ParamBuilder.pad(user.getCACODE(), '0').toUpperCase();
			if (status.equals("100")) {
				if (has) {
					String ver = AccountPrefs.getExpireMessage(activity, brokerId,
							user.getID(), loginInfo.TimeMargin);
					if (!ver.equals("")) {
						showConfirmDialog(accInfo.getMessage("TWCA_ORDER_OK"), accInfo.getMessage("TWCA_ORDER_CANCEL"),
								accInfo.getMessage("CERT_CAN_APPLY_MSG1"));
					} else {
						showConfirmDialog(accInfo.getMessage("TWCA_ORDER_OK"), accInfo.getMessage("TWCA_ORDER_CANCEL"),
								accInfo.getMessage("CERT_CAN_APPLY_MSG2"));
					}

				} else {
					showConfirmDialog(accInfo.getMessage("TWCA_ORDER_OK"), accInfo.getMessage("TWCA_ORDER_CANCEL"),
							accInfo.getMessage("CERT_CAN_APPLY_MSG3"));
				}
			} else if (status.equals("101")) {
				if (has) {
					if (!(account_id.equals(status_change))) {
						showMessage(accInfo.getMessage("CERT_APPLIED_MSG1"));
					} else {
						String ver = AccountPrefs.getExpireMessage(activity, brokerId,
								user.getID(), loginInfo.TimeMargin);
						if (!ver.equals("")) {
							showMessage(accInfo.getMessage("CERT_APPLIED_MSG1"));
						}

					}
				} else {
					showMessage(accInfo.getMessage("CERT_APPLIED_MSG2"));
				}
			} else if (status.equals("102")) {
				if (has) {
					if (!(account_id.equals(status_change))) {
						showMessage(accInfo.getMessage("CERT_RENEW_MSG2"));
					} else {
						String verUpgrade = AccountPrefs.getExpireMessage(activity,
								brokerId, user.getID(), loginInfo.TimeMargin);
						if (!verUpgrade.equals("")) {
							showConfirmDialog(accInfo.getMessage("TWCA_UPDATE_OK"),
									accInfo.getMessage("TWCA_UPDATE_CANCEL"),
									verUpgrade);

							// The renewal manager is created right away; posting code 10 does not
							// wait for the user's choice.
							openCertificateRenewal();
						}
					}

				} else {
					showMessage(accInfo.getMessage("CERT_RENEW_MSG2"));
				}
			}
		} else if ((true == accInfo.isOpenCA()) && (true == accInfo.isNeedCheckCA())
				&& !brokerId.toUpperCase().equals("TAC")) {
			UserDetailInfo momAcc = null;

			// The flag comes from the current SC detail, else the current FC detail. Failing both,
			// it is true whenever any logged-in detail exists.
			if (user.getSCInfos() != null && (user.getSCInfos().size() > 0)) {
				momAcc = user.getSCCurrentUDI();
				flag = momAcc.isNeedCA();
			} else if (user.getFCInfos() != null && (user.getFCInfos().size() > 0)) {
				momAcc = user.getFCCurrentUDI();
				flag = momAcc.isNeedCA();
			} else {
				List<UserDetailInfo> subAccounts = UserGroup.getInstance().getLoggedInDetails();
				if (subAccounts.size() != 0) {
					flag = true;
				}
			}

			if (flag == true) {
				mainHandler.sendEmptyMessage(1);
			}
		} else if (accInfo.shouldShowCertNotice()) {
			mainHandler.sendEmptyMessage(12);
		} else if (true == accInfo.isOpenCA()) {
			if (true == accInfo.isCanGetCA()) {

				List<UserDetailInfo> subAccounts = UserGroup.getInstance().getLoggedInDetails();
				int subAccountSize = subAccounts.size();
				byte[] corporationFirstTime = null;
				// A stored CANCELMSG file for a corporation suppresses the prompt. A corporation
				// ID containing "APS" always prompts. Other users prompt when there is no
				// CANCELMSG and either sub-accounts exist or the user is not a corporation.
				if (accInfo.isCorporation()) {
					corporationFirstTime = FileStorage.readFile(activity,
							brokerId + "_" + accInfo.getTPUniqueID() + "_" + "CANCELMSG");
				}

				if ((ACCInfo.getInstance().isCorporation()) && (user.getID().contains("APS"))) {
					if (true == accInfo.isAutoGetCA()) {
						mainHandler.sendEmptyMessage(11);
					} else {
						mainHandler.sendEmptyMessage(13);
					}
				} else if ((!accInfo.isCorporation() || !user.getID().contains("AP"))
						&& (corporationFirstTime == null)
						&& ((subAccountSize != 0) || (true != accInfo.isCorporation()))) {
					if (true == accInfo.isAutoGetCA()) {
						mainHandler.sendEmptyMessage(11);
					} else {
						mainHandler.sendEmptyMessage(13);
					}
				}

			} else {
				// Certificate data found by IMEI for the main account and each stored sub-account
				// is copied to the database. The main account's old data is then cleared, and a
				// failed copy shows an error text.
				if (accInfo.isCertDataMigration()) {
					String tempCerImei = "";
					tempCerImei = AccountPrefs.getCertImei(activity, brokerId,
							user.getID());
					if (!tempCerImei.equals("")) {
						boolean isSet = false;
						isSet = AccountPrefs.saveToDatabase(activity, brokerId, user.getID());
						if (isSet == false) {
							loginHelper.showMessage("Save Sub old data to DB Error");
						}
					}

					UserInfo[] subInfo = ParamBuilder.loadAccounts(activity, brokerId + user.getID() + "MAM");
					if (subInfo != null) {
						for (int i = 0; i < subInfo.length; i++) {
							String sid = subInfo[i].getID();

							if (!sid.equals("")) {
								tempCerImei = "";
								tempCerImei = AccountPrefs.getCertImei(activity,
										brokerId, sid);
								if (!tempCerImei.equals("")) {
									boolean isSet = false;
									isSet = AccountPrefs.saveToDatabase(activity, brokerId, sid);
									if (isSet == false) {
										loginHelper.showMessage("Save Sub old data to DB Error");
									}
								}
							}
						}
					}
					AccountPrefs.clearOldData(activity, brokerId, user.getID());
				}

				// A stored certificate's expiry text decides the prompt. HOS and WLS start a
				// manager, FSCA or untyped certificates and YTS get a confirm dialog, and TWCA
				// certificates start a manager. Otherwise the padded ID number is compared with
				// CACODE.
				if (AccountPrefs.hasCertificate(activity, brokerId, user.getID())) {
					String ver = AccountPrefs.getExpireMessage(activity, brokerId,
							user.getID(), loginInfo.TimeMargin);

					String strCert = AccountPrefs.getCertType(activity, brokerId,
							user.getID());
					if (!accInfo.isNeedCheckCA() && !ver.equals("")) {
						showMessage(ver);
					}

					if (accInfo.isNeedCheckCA() && !ver.equals("") && brokerId.equals("HOS")) {
						new TwcaCertManager(loginHelper.getCertificateManager(), user, certParams);
						TwcaCertManager.running = true;
					} else if (brokerId.toUpperCase().equals("WLS") && (true == accInfo.isNeedCheckCA())) {
						new TwcaCertManager(loginHelper.getCertificateManager(), user, certParams, 0);
						TwcaCertManager.running = true;
					} else if ((true == accInfo.isNeedCheckCA()) && !ver.equals("")
							&& (strCert.equals("FSCA") || strCert.equals(""))) {
						if (ver.equals(accInfo.getMessage("CA_OUT_OF_EXPDATE"))) {
							showConfirmDialog(accInfo.getMessage("TWCA_ORDER_OK"),
									accInfo.getMessage("TWCA_ORDER_CANCEL"),
									accInfo.getMessage("CERT_CAN_APPLY_MSG1"));
						} else {
							showConfirmDialog(accInfo.getMessage("TWCA_UPDATE_OK"),
									accInfo.getMessage("TWCA_UPDATE_CANCEL"),
									ver);
						}
					} else if ((true == accInfo.isNeedCheckCA()) && !ver.equals("")
							&& brokerId.toUpperCase().equals("YTS")) {
						if (ver.equals(accInfo.getMessage("CA_OUT_OF_EXPDATE"))) {
							showConfirmDialog(accInfo.getMessage("TWCA_ORDER_OK"),
									accInfo.getMessage("TWCA_ORDER_CANCEL"),
									accInfo.getMessage("CERT_CAN_APPLY_MSG1"));
						} else {
							showConfirmDialog(accInfo.getMessage("TWCA_ORDER_OK"),
									accInfo.getMessage("TWCA_ORDER_CANCEL"),
									ver);
						}
					} else if ((accInfo.isNeedCheckCA()) && (strCert.equals("TWCA"))
							&& !brokerId.equals("HOS") && !brokerId.toUpperCase().equals("YTS")) {
						TwcaCertManager.running = true;
						new TwcaCertManager(loginHelper.getCertificateManager(), user, certParams);
					} else {
						if (!user.getCACODE().equals("")) {
							String idNumber = AccountPrefs.getCertIdNumber(activity,
									brokerId, accInfo.getTPUniqueID());
							String status_change = ParamBuilder.pad(idNumber, '0').toUpperCase();
							String account_id = ParamBuilder.pad(user.getCACODE(), '0').toUpperCase();
							if (brokerId.toUpperCase().equals("SKIS")) {

							} else {
								if (!account_id.toUpperCase().equals(status_change)) {
									showMessage(accInfo.getMessage("CA_STOP2"));
								}
							}
						}
					}

				} else if (brokerId.toUpperCase().equals("HOS") || accInfo.isNeedCheckCA()
						|| brokerId.toUpperCase().equals("CAP") || accInfo.isOpenCA()) {
					List<UserDetailInfo> subAccounts = UserGroup.getInstance().getLoggedInDetails();
					int subAccountSize = subAccounts.size();
					byte[] corporationFirstTime = null;
					if (accInfo.isCorporation()) {
						corporationFirstTime = FileStorage.readFile(activity,
								brokerId + "_" + accInfo.getTPUniqueID() + "_" + "CANCELMSG");
					}

					// Nothing happens when CANCELMSG exists, or for a corporation with no
					// sub-accounts. For ESUN, nothing happens when the first detail's ID is not
					// all digits.
					if ((corporationFirstTime != null)
							|| !((subAccountSize != 0) || (true != accInfo.isCorporation()))) {
					} else if (brokerId.equals("ESUN") && !(UserGroup.getInstance()
							.getCurrentUserInfo().getAllDetailInfos().get(0).getID().matches("[0-9]*"))) {
					} else {
						// A nonzero FSCA key mode with sub-accounts starts a manager. Otherwise
						// code 5 is posted for a non-corporate user with sub-accounts, or for a
						// corporation that is alone in the group; && binds before ||.
						if ((accInfo.getFSCAGenkeyMode() != 0) && (subAccountSize > 0)) {
							UserGroup tp2 = UserGroup.getInstance();
							UserInfo user2 = tp2.getCurrentUserInfo();
							new TwcaCertManager(loginHelper.getCertificateManager(), user2, certParams);
							TwcaCertManager.running = true;
						} else if ((subAccountSize > 0) && (!accInfo.isCorporation())
								|| ((accInfo.isCorporation()) && (UserGroup.getInstance().getGroup().size() == 1))) {
							mainHandler.sendEmptyMessage(5);
						}

					}
				} else {
					// No certificate and no CA requirement: code 6 is posted when sub-accounts
					// exist, except for SKIS.
					List<UserDetailInfo> subAccounts = UserGroup.getInstance().getLoggedInDetails();
					int subAccountSize = subAccounts.size();
					if (brokerId.toUpperCase().equals("SKIS")) {

					} else if (subAccountSize > 0) {
						mainHandler.sendEmptyMessage(6);
					}
				}
			}
		}
	}

	final void showCertPasswordDialog() {
		// The label and the input field sit side by side in one horizontal row.
		LinearLayout ll = new LinearLayout(loginHelper.getActivity());
		ll.setOrientation(LinearLayout.HORIZONTAL);

		TextView title = new TextView(loginHelper.getActivity());
		title.setTextColor(Color.WHITE);

		title.setText(accInfo.getMessage("CA_DIALOG_PW_TITLE"));
		LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll1.leftMargin = 8;
		ll1.rightMargin = 8;
		ll.addView(title, ll1);

		final EditText edittext = new EditText(loginHelper.getActivity());
		edittext.setSingleLine();
		edittext.setInputType(129);

		if (accInfo.isPassMethod()) {
			edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		if (brokerId.toUpperCase().equals("SKIS") && accInfo.isCustomKeyboard()) {
			edittext.setKeyListener(ParamBuilder.getKeyListener());
		}
		// input width follows the screen width
		int width = 0;
		// Field width follows the screen width. Below 320 px it is 120, exactly 320 px gives 160,
		// 321 to 480 px gives 240, and anything wider fills the parent. Example: 480 px gives 240.
		if (loginHelper.getActivity().getResources().getDisplayMetrics().widthPixels <= 480) {
			if (loginHelper.getActivity().getResources().getDisplayMetrics().widthPixels <= 320) {
				if (loginHelper.getActivity().getResources().getDisplayMetrics().widthPixels < 320) {
					width = 120;
				} else {
					width = 160;
				}
			} else {
				width = 240;
			}
		} else {
			width = LinearLayout.LayoutParams.FILL_PARENT;
		}
		LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll2.leftMargin = 8;
		ll2.rightMargin = 8;
		ll.addView(edittext, ll2);

		// The confirm listener receives this flow and the field so it can read the typed password.
		// A null cancel listener just closes the dialog.
		AlertDialog inputDialog = new AlertDialog.Builder(loginHelper.getActivity())
				.setTitle(accInfo.getMessage("CA_ORDER_PW_TITLE")).setView(ll)
				.setPositiveButton(accInfo.getMessage("OK"), new PasswordConfirmListener(this, edittext))
				.setNegativeButton(accInfo.getMessage("CANCEL"), null).show();
	}

}
