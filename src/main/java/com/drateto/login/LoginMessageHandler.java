/*
 * Handles the login flow's Handler messages by code. 800006 and 800001 show server HTML in a
 * dialog that the user cannot dismiss, and 800002 offers a version update. 800003 finishes login
 * and chooses the first page, and 800005 passes the session token to the network handle. The
 * 800001 dialog sends 800003 again through owner.handler, so login continues after the notice.
 * errorCode is moved forward step by step so that an exception is reported with the code of the
 * last step reached.
 */
package com.drateto.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.drateto.auth.AppSettings;
import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.logger.LoggerService;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.sqlite.FinanceDatabaseHelper;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.AesCrypto;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.widget.DratetoWebView;
import com.drateto.utility.FingerprintAuth;
import com.drateto.utility.DratetoApplication;
import com.drateto.utility.OrderHelper;

import java.util.List;

//處理登入流程訊息的callback
class LoginMessageHandler implements Handler.Callback {
    final LoginManager owner;

    LoginMessageHandler(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Step marker for error reports. It starts at 10000 and is reassigned before each step, so
        // an exception while building the 800006 dialog reports 10000 and one while loading tab
        // icons reports 10005.
        int errorCode = 10000;
        try {
            // 800006: msg.obj is a NetworkPacket whose textBody is shown as HTML. The only button
            // and a cancel both end with the goodbye message.
            if (msg.what == 800006) {

                NetworkPacket packet = (NetworkPacket)msg.obj;

                DratetoWebView webview = new DratetoWebView(owner.host.getActivity());
                webview.setWebViewClient(new LinkWebViewClient(owner));
                webview.loadDataWithBaseURL("about:blank", packet.textBody, "text/html", "utf-8", null);

                // With setCancelable(false), back presses and taps outside do not close the
                // dialog, so the cancel listener runs only when the dialog is cancelled from code.
                new AlertDialog.Builder(owner.context)
                        .setIcon(owner.host.getIconResource(200001))
                        .setCancelable(false)
                        .setTitle(owner.systemMessage.getMessage("MSG_NOTIFICATION"))
                        .setView(webview)
                        .setPositiveButton(owner.systemMessage.getMessage("EXIT_PROGRAM"),
                                new WebDialogExitClickListener(this)).setOnCancelListener(
                        new WebDialogCancelListener(this)).show();
            } else if (msg.what == 800001) {
                // 800001: msg.obj is the HTML string itself. OK, or a cancel, re-enters this
                // handler with 800003.
                errorCode = 10001;

                DratetoWebView webview = new DratetoWebView(owner.host.getActivity());
                webview.setWebViewClient(new LinkWebViewClient(owner));
                webview.loadDataWithBaseURL("about:blank", (String)msg.obj, "text/html", "utf-8", null);

                new AlertDialog.Builder(owner.context)
                        .setIcon(owner.host.getIconResource(200001))
                        .setCancelable(false)
                        .setTitle(owner.systemMessage.getMessage("MSG_NOTIFICATION"))
                        .setView(webview)
                        .setPositiveButton(owner.systemMessage.getMessage("OK"),
                                new WebDialogRetryClickListener(this)).setOnCancelListener(
                        new WebDialogRetryCancelListener(this)).show();

            } else if (msg.what == 800002) {
                // 800002: msg.obj is plain text. OK opens the update link and closes the activity,
                // while Cancel or a cancel shows the goodbye message.
                errorCode = 10002;

                new AlertDialog.Builder(owner.context)
                        .setCancelable(false)
                        .setTitle(owner.systemMessage.getMessage("MSG_NOTIFICATION"))
                        .setMessage((String)msg.obj)
                        .setPositiveButton(owner.systemMessage.getMessage("OK"),
                                new UpdateLinkClickListener(this))
                        .setNegativeButton(owner.systemMessage.getMessage("CANCEL"),
                                new MessageDialogCancelClickListener(this)).setOnCancelListener(
                        new MessageDialogCancelListener(this)).show();

            } else if (msg.what == 800003) {
                // 800003 completes login. The logger service starts and the 1999 query request
                // goes out, with no arguments, before any page is chosen.
                owner.host.startService(LoggerService.class);
                errorCode = 10003;

                owner.host.requestDataFull(null,
                        null,
                        null,
                        1999,
                        NetworkHandle.Server.QUERY);

                errorCode = 10004;

                // 檢查並還原自動登出選項的設定
                owner.cache.loadCacheBytesFor("AUTO_LOGOUT", owner.host);
                // The stored value is text holding an integer; text that does not parse throws and
                // is reported as 10004.
                byte[] autoLogout = owner.cache.loadCacheBytesFor("AUTO_LOGOUT", owner.host);
                if (null != autoLogout) {
                    owner.mobileInfo.setAutoLogoutIndex(
                            Integer.parseInt(owner.cache.bytesToString(autoLogout)));
                } else {
                    // If nothing is stored, product id 1 equal to ESUN sets the index to 1; any
                    // other product keeps its current index.
                    if (owner.mobileInfo.getProdId(1).equals("ESUN")) {
                        owner.mobileInfo.setAutoLogoutIndex(1);
                    }
                }

                errorCode = 10005;
                // Auth flow state 6, the loggedIn flag and the application's dirty flag are all
                // set before any onComplete call below.
                AuthFlowManager.getInstance().setState(6);
                AppInfo.loggedIn = true;

                ((DratetoApplication)owner.host.getActivity().getApplication()).dirty = true;

                // MENU_Code is cast to a String array. While tabIcons is null, a missing item
                // throws at the length lookup and is reported as 10005.
                String[] menuIDArray = (String[])MiddleController.settings.getItem("MENU_Code");

                // 在此載入選單ICON圖
                if (null == AppInfo.tabIcons) {
                    // Icons load only while tabIcons is null, so later logins in the same process
                    // reuse the first set. Each slot comes from the menu code plus .png; for
                    // example, code M01 reads M01.png.
                    AppInfo.tabIcons = new Drawable[menuIDArray.length];
                    for (int i = 0; i < AppInfo.tabIcons.length; i++) {
                        AppInfo.tabIcons[i] =
                                owner.cache.loadDrawableFromFile(owner.context, menuIDArray[i] + ".png");
                    }
                }

                errorCode = 10006;

                // Any carrier type other than 0 turns the tele-shown setting off.
                if (AppSettings.getCarrierType() != 0) {
                    AppSettings.setTeleShown(owner.context, false);
                }

                errorCode = 10007;

                // Without a hardware id, the missing-unique-id notice appears once per product. A
                // marker file named from product id 2 plus showNoUniqueMsg is written with Y
                // first, and once that file exists the notice is skipped on later logins.
                if (!DeviceInfo.hasHardwareId) {
                    if (OrderHelper.loadFileBytes(
                            owner.mobileInfo.getProdId(2) +
                                    "showNoUniqueMsg",
                            owner.context) == null) {
                        OrderHelper.saveFileBytes(
                                owner.mobileInfo.getProdId(2) +
                                        "showNoUniqueMsg",
                                OrderHelper.toUtf8Bytes("Y"),
                                owner.context);
                        owner.host.showMessage(7,
                                owner.systemMessage.getMessage("CAN_NOT_GET_UNIQUE",
                                        owner.mobileInfo.getUnique(2)));
                    }
                }

                errorCode = 10009;

                UserGroup instanceGroup = UserGroup.getInstance();
                ACCInfo acco = ACCInfo.getInstance();

                errorCode = 10010;

                // Both branches first look for ACO HTML that is non-empty while no LOGIN_VAR_CHECK
                // cache entry exists. In that case page 100081 opens and no other page is chosen.
                if (true == acco.isMultiSecurities()) //多證券
                {
                    errorCode = 10011;

                    if (instanceGroup.getACO() != null &&
                            !TextUtils.isEmpty(instanceGroup.getACO().getHTML()) &&
                            null == owner.cache.loadCacheBytesFor("LOGIN_VAR_CHECK", owner.host)) {
                        errorCode = 10012;

                        owner.host.onComplete(100081, null);
                    } else {
                        errorCode = 10013;

                        List listAccount = instanceGroup.getGroup();

                        // && short-circuits, so handleMustLogin runs only when no pending action
                        // was handled. If either call returns true, no page is chosen here.
                        if (!LoginManager.handlePendingAction(owner.host) &&
                                !LoginManager.handleMustLogin(owner.host, "Y")) {
                            // A start page set earlier wins. Otherwise, an empty or missing
                            // account group opens 100002 and last view 100089 reopens 100089; any
                            // other last view opens nothing here.
                            if (AppInfo.startPageIndex > -1) {
                                owner.host.onComplete(AppInfo.startPageIndex, null);
                            } else {
                                errorCode = 10014;

                                if (null == listAccount || listAccount.size() == 0) {
                                    owner.host.onComplete(100002, null);
                                }
                                else if (acco.getLastMyView() == 100089) {
                                    owner.host.onComplete(100089, null);
                                }
                            }
                        }
                    }
                } else // 單證券
                {
                    errorCode = 10015;

                    if (instanceGroup.getACO() != null &&
                            !TextUtils.isEmpty(instanceGroup.getACO().getHTML()) &&
                            null == owner.cache.loadCacheBytesFor("LOGIN_VAR_CHECK", owner.host)) {
                        errorCode = 10016;

                        owner.host.onComplete(100081, null);
                    } else {
                        // Follows the same order as the multi-securities branch, but the agreement
                        // page 100181 is checked after the start page and before the default flow.
                        if (!LoginManager.handlePendingAction(owner.host)) {
                            if ((!LoginManager.handleMustLogin(owner.host, "Y"))) {
                                if (AppInfo.startPageIndex > -1) {
                                    owner.host.onComplete(AppInfo.startPageIndex, null);
                                } else if(owner.needAgreement()){
                                    owner.host.onComplete(100181, null);
                                }else {
                                    errorCode = 10017;

                                    // The CTY token flag is set every time this point is reached,
                                    // with or without an e-bill URL. A non-empty URL opens 100248.
                                    String elecbillUrl = acco.getCTYElecBillUrl();
                                    acco.setCTYToken(true);
                                    if (!TextUtils.isEmpty(elecbillUrl)) {
                                        owner.host.onComplete(100248, null);
                                    } else {
                                        // The fingerprint path needs a stored FingerTouch file,
                                        // the spass flag and an available sensor; if any one is
                                        // missing, 100002 opens.
                                        if(FileStorage.readFile(owner.host.getActivity(), "FingerTouch") != null && FingerprintAuth.spassFeatureEnabled
                                                && FingerprintAuth.isFingerprintAvailable()) {
                                            FinanceDatabaseHelper accountDb = new FinanceDatabaseHelper(owner.host.getActivity());
                                            String user = UserGroup.getInstance().getCurrentUserInfo().getPersonalID();
                                            // Both lookups key the row by the AES-encrypted
                                            // personal ID and product id 2. isAccountUsed is read
                                            // before the save below, so a saved row keeps its used
                                            // flag as 1 or 0.
                                            final boolean removeFlag = accountDb.removeAccount(AesCrypto.encrypt(user), owner.mobileInfo.getProdId(2));
                                            final boolean isAccountUsed = accountDb.isAccountUsed(AesCrypto.encrypt(user), owner.mobileInfo.getProdId(2));

                                            // 已存的帳號密碼與目前不同時更新
                                            if (removeFlag) {
                                                String account = UserGroup.getInstance().getCurrentUserInfo().getMP();
                                                account = AesCrypto.encrypt(account);
                                                if (!account.equals(accountDb.getAccountCode(AesCrypto.encrypt(user), owner.mobileInfo.getProdId(2)))) {
                                                    accountDb.saveAccount(AesCrypto.encrypt(user), account, owner.mobileInfo.getProdId(2), isAccountUsed? "1": "0");
                                                }
                                            }

                                            // A used account goes straight to 100002. Otherwise
                                            // FINGER_TOUCH_SHOW, which is true when never stored,
                                            // chooses between 100253 and 100002.
                                            if (isAccountUsed) {
                                                owner.host.onComplete(100002, null);
                                            } else {
                                                SharedPreferences preferences = owner.context.getSharedPreferences(owner.context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                                                boolean isFingerTouchShow = preferences.getBoolean("FINGER_TOUCH_SHOW", true);
                                                if (isFingerTouchShow) {
                                                    owner.host.onComplete(100253, null);
                                                } else {
                                                    owner.host.onComplete(100002, null);
                                                }
                                            }
                                        } else {
                                            owner.host.onComplete(100002, null);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Runs after every 800003 page choice, including paths that open no page, but is
                // skipped if an earlier step throws.
                LoginManager.setupServers(owner.host, false);
            } else if (msg.what == 800005) {
                errorCode = 10018;

                owner.host.getNetworkHandle()
                        .handleControllerText(owner.host.getTlHelper(), AppInfo.sessionToken);
            }
        } catch (Exception e) {
            // Every exception ends here. Message type 0 shows the step code in parentheses before
            // the failure text, for example (10013) when the account group step fails.
            e.printStackTrace();
            owner.host.showMessage(0,
                    "(" +
                            errorCode +
                            ")" +
                            owner.systemMessage.getMessage("DRATETO_LOGIN_PROCESS_FAIL"));
        }
        // Returns true for every message, including codes not matched above, so the Handler's own
        // handleMessage never runs.
        return true;
    }
}
