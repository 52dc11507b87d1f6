/*
 * Runs the app's start-up sequence as a state machine on this screen view. The state field holds
 * one of the LOGIN_ACTION codes, and each call of recreateConnections runs the step for the
 * current code and stores the next one. The steps pick an authentication server list, ask a server
 * or carrier for authorization, parse the reply in receiveAuthInfo, load server IPs, open the
 * query and push connections, check for a newer version in onMessage, and finally start the
 * trading or phone login. Progress text is built in statusMessage and announced through uiHandler
 * message 0, while dialogs and other UI work are requested with further uiHandler message codes.
 * The IDLE and INIT codes have no step of their own, so the machine halts in them until a
 * callback, dialog or refresh sets a new state.
 */
package com.drateto.login;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.account.CertLoginManager;
import com.drateto.auth.AppSettings;
import com.drateto.auth.AuthFlowManager;
import com.drateto.auth.ServerConfig;
import com.drateto.auth.TelPhoneStore;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.MessageListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.LoginFlow;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.HttpGetTask;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.ThreadPool;
import com.drateto.finance.phone.network.object.RequestInfo;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.phone.login.TPLogin;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.utility.DeviceInfoCollector;
import com.drateto.utility.DratetoActivity;
import com.drateto.utility.OrderHelper;
import com.tcc.MyDrateto;

import java.net.URLEncoder;
import java.util.ArrayList;

public class AppInitFlow extends BaseScreenView implements MessageListener {
    /**
     * Message code sent to uiHandler each time statusMessage has been rebuilt.
     */
    private final static int HANDLE_LOGIN_1 = 0x0;

    /**
     * Values of the state field. 66000 (IDLE) and 66001 (INIT) match no branch in
     * recreateConnections, so a call in either state does nothing: IDLE waits for a callback to
     * set the next state, and INIT is where failures and handed-off logins stop.
     */
    private final static int LOGIN_ACTION_INIT = 66001;
    private final static int LOGIN_ACTION_IDLE = 66000;
    private final static int LOGIN_ACTION_INIT1 = 66002;
    private final static int LOGIN_ACTION_GET_SERVER = 66011;
    private final static int LOGIN_ACTION_INIT_COMPLETE = 66004;
    private final static int LOGIN_ACTION_INIT_MESSAGE = 66005;
    private final static int LOGIN_ACTION_GET_SERVER_IP = 66006;
    private final static int LOGIN_ACTION_NONMEMBER = 66007;
    private final static int LOGIN_ACTION_DOWNLOAD_SETTING = 66008;
    private final static int LOGIN_ACTION_CONNECT_SERVER = 66009;
    private final static int LOGIN_ACTION_PHONE_LOGIN = 66010;

    /**
     * Candidate auth server URLs chosen by onRefresh in the GET_SERVER step; buildServerUrl needs
     * this set and non-empty.
     */
    String[] serverUrls;
    /**
     * URL fetched by the PHONE_LOGIN step; it has to be set before state becomes that code.
     */
    String requestUrl;
    LinearLayout contentLayout;
    /**
     * File names that store the last used server index, one per carrier. onRefresh picks one by
     * carrier type and receiveAuthInfo by carrier name, each through its own index mapping.
     */
    private String[] domainIndexNames = new String[] {
            "ChinaDomainIndex",
            "InternetDomainIndex",
            "CHTDomainIndex",
            "FETDomainIndex",
            "VIBODomainIndex",
            "QMADomainIndex",
            "TCCDomainIndex"
    };
    /**
     * Index into serverUrls of the last URL built; -1 makes the first buildServerUrl pick index 0.
     */
    private int domainIndex = -1;
    int requestCount = 0;
    /**
     * Text shown as the screen title by refresh; steps clear and rebuild it before sending
     * HANDLE_LOGIN_1.
     */
    StringBuffer statusMessage = new StringBuffer();
    /**
     * Starts at LOGIN_ACTION_INIT1 (66002), which refresh treats as the first call.
     */
    int state = 66002;
    /**
     * Set when the INIT_MESSAGE step shows its dialog; the next refresh clears it and moves on to
     * GET_SERVER_IP.
     */
    private boolean afterDialogPending = false;
    /**
     * When set, the next refresh clears it and moves to CONNECT_SERVER.
     */
    boolean pendingStateChange = false;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this object; it is handed to each LoginFlow.
     */
    private Handler callbackHandler = new Handler();
    /**
     * Receives the numbered UI requests (dialogs, status updates) sent by the steps and callbacks.
     */
    Handler uiHandler = new LoginMessageHandler3(this);
    MiddleController host;
    Context context;
    SystemMessage systemMessages;
    MobileInfo mobileInfo;
    ValueFormatter textCodec;
    private TPLogin loginClient;
    private LoginManager signInStep;
    ServerIPManagement serverIpManager;

    /**
     * Sets the auth flow to state 1, collects device info before TPLoginInfo reads DeviceInfo's
     * model and id fields, and routes the server IP manager's results to ServerErrorCallback. host
     * must be a com.drateto.finance.Middle, because its login helper callback is read through a
     * cast.
     */
    public AppInitFlow(MiddleController controller) {
        super(controller);
        host = controller;
        context = host.getActivity();

        AuthFlowManager.getInstance().setState(1);

        systemMessages = SystemMessage.getInstance();
        mobileInfo = MobileInfo.getInstance();
        textCodec = ValueFormatter.getInstance();

        DeviceInfoCollector deviceInfoCollector = new DeviceInfoCollector();
        deviceInfoCollector.collectDeviceInfo(host.getActivity());
        TPLoginInfo info = new TPLoginInfo();
        info.SN = MobileInfo.getInstance().getSnWithPrefix(1);
        info.TimeMargin = MobileInfo.getInstance().getServerTime();
        info.PhoneModel = DeviceInfo.model;
        info.PhoneIMEI = DeviceInfo.deviceId;
        loginClient = new TPLogin(((com.drateto.finance.Middle) host).loginHelperCallback, info, CertLoginManager.getInstance().callback);
        signInStep = new LoginManager(host);

        serverIpManager = ServerIPManagement.getInstance();
        serverIpManager.init(host);
        serverIpManager.setResultListener(new ServerErrorCallback(this));
    }

    @Override
    public boolean canHandle(int i) {
        return false;
    }

    @Override
    public void setMode(int i) {
    }

    @Override
    public void setEditable(boolean b) {
    }

    /**
     * Reports touch types 400009 and 400002 as handled and every other type as not handled; the
     * view and event are not used.
     */
    @Override
    public boolean handleTouch(int type, View v, MotionEvent event, String[] params) {
        return (400009 == type || 400002 == type);
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Rebuilds the title from statusMessage, then acts on at most one pending condition, checked
     * in this order.
     */
    @Override
    public void refresh() {

        contentLayout = getMainLayout();
        ((DratetoActivity) host.getActivity()).setupTitleLayout(contentLayout, statusMessage.toString());

        // first call
        if (LOGIN_ACTION_INIT1 == state) {
            // In the initial state each refresh submits a StatusPoller to the thread pool; the
            // state itself changes only when the INIT1 step runs.
            ThreadPool.execute(new StatusPoller(this));
        } else if ((true == afterDialogPending)) {
            // Clearing the flag first keeps every later refresh from forcing the state back to
            // GET_SERVER_IP.
            afterDialogPending = false;
            state = AppInitFlow.LOGIN_ACTION_GET_SERVER_IP;
        } else if ((true == pendingStateChange)) {
            pendingStateChange = false;
            state = AppInitFlow.LOGIN_ACTION_CONNECT_SERVER;
        }
    }

    // runs one step of the start-up state machine
    final void recreateConnections() {
        // Only the branch for the current state runs. Most branches assign the next state
        // themselves, so repeated calls walk the sequence; branches that hand work to another
        // thread, a dialog or a callback set IDLE first, so further calls do nothing until that
        // work sets a new state.
        DebugLog.debug("appInitFlow(" + state + ")");

        if (LOGIN_ACTION_INIT1 == state) {
            // Clearing first makes the title show only the current phase.
            statusMessage.delete(0, statusMessage.length());
            statusMessage.append(systemMessages.getMessage("PROGRAM_INIT")).append("\n");
            uiHandler.sendEmptyMessage(HANDLE_LOGIN_1);
            // Without a network connection the flow stops in INIT and uiHandler gets message 6.
            if (true == ValueFormatter.isNetworkConnected(context)) {
                state = AppInitFlow.LOGIN_ACTION_GET_SERVER;
            } else {
                state = AppInitFlow.LOGIN_ACTION_INIT;
                uiHandler.sendEmptyMessage(6);
            }
        } else if (LOGIN_ACTION_GET_SERVER == state) {
            // onRefresh also restores domainIndex from storage, so the first URL built afterwards
            // reuses the last saved server.
            serverUrls = onRefresh();
            state = AppInitFlow.LOGIN_ACTION_INIT_COMPLETE;
        } else if (LOGIN_ACTION_INIT_COMPLETE == state) {
            statusMessage.delete(0, statusMessage.length());
            statusMessage.append(systemMessages.getMessage("PROGRAM_INIT_COMPLETE")).append("\n");
            // Carrier type 0 fetches login info from the app's own server; every other type
            // authenticates through the carrier.
            if (AppSettings.getCarrierType() == 0) {
                statusMessage.append(systemMessages.getMessage("WITH_SERVER_GET_INFO")).append("\n");
            } else {
                statusMessage.append(systemMessages.getMessage("WITH_TELE_AUTH")).append("\n");
            }
            uiHandler.sendEmptyMessage(HANDLE_LOGIN_1);

            boolean wifi = ValueFormatter.isWifiConnected(context);
            if (AppSettings.getCarrierType() == 0) {
                // IDLE is set before the request so calls made while it runs do nothing;
                // NetworkResultCallback takes over from here.
                state = LOGIN_ACTION_IDLE;
                LoginFlow loginFlow = new LoginFlow(host, callbackHandler, new NetworkResultCallback(this));
                loginFlow.requestLoginInfo(0L, AppSettings.getCarrierType(), "", "");
            } else {
                // On Wi-Fi, type 3 stops with an error, types 4 and 2 ask uiHandler for messages
                // 21 and 13, type 5 asks the activity's auth object for login data, and type 1
                // sends message 12 carrying a freshly built server URL.
                if (true == wifi) {
                    state = LOGIN_ACTION_IDLE;
                    if (AppSettings.getCarrierType() == 3) {
                        state = LOGIN_ACTION_INIT;
                        host.showMessage(0, systemMessages.getMessage("WITH_VIBO_AUTH_ERROR2"));
                    } else if (AppSettings.getCarrierType() == 4) {
                        uiHandler.sendEmptyMessage(21);
                    } else if (AppSettings.getCarrierType() == 2) {
                        uiHandler.sendEmptyMessage(13);
                    } else if (AppSettings.getCarrierType() == 5) {
                        MyDrateto myDrateto = (MyDrateto) host.getActivity();
                        myDrateto.twmAuth.getLoginData(host.getActivity(), new TccAuthListener(this));
                    } else if (AppSettings.getCarrierType() == 1) {
                        // buildServerUrl advances domainIndex, so each time this runs the next URL
                        // in serverUrls is used.
                        uiHandler.sendMessage(uiHandler.obtainMessage(12, buildServerUrl(null)));
                    }
                } else {
                    state = LOGIN_ACTION_IDLE;
                    if (AppSettings.getCarrierType() == 2) {
                        uiHandler.sendEmptyMessage(13);
                    } else if (AppSettings.getCarrierType() == 4) {
                        // With no full number and no prefix known, the flow stops in INIT with
                        // message 5.
                        if (DeviceInfo.numberPrefix.length() == 0 && DeviceInfo.altNumberPrefix.length() == 0 && DeviceInfo.fullNumber.length() == 0) {
                            state = LOGIN_ACTION_INIT;
                            uiHandler.sendEmptyMessage(5);
                        } else {
                            // Drops the leading prefix, using numberPrefix's length when it is
                            // non-empty and altNumberPrefix's otherwise. A 12-character number
                            // with a 3-character prefix gives its last 9 characters; when both
                            // prefixes are empty the whole number is sent.
                            String user = DeviceInfo.fullNumber.substring(DeviceInfo.numberPrefix.length() > 0 ? DeviceInfo.numberPrefix.length() : DeviceInfo.altNumberPrefix.length());
                            sendAuthRequest(user);
                        }
                    } else {
                        // Other carrier types off Wi-Fi send the request with a null user, so the
                        // m parameter is left out.
                        sendAuthRequest(null);
                    }
                }
            }
        } else if (LOGIN_ACTION_INIT_MESSAGE == state) {
            // Without an HTML message the flow goes straight to loading server IPs; otherwise
            // message 17 shows it and refresh resumes the flow through afterDialogPending.
            if (AuthFlowManager.getInstance().getAuthInfo().getMHtml() == null) {
                state = LOGIN_ACTION_GET_SERVER_IP;
            } else {
                state = LOGIN_ACTION_IDLE;
                afterDialogPending = true;
                uiHandler.sendEmptyMessage(17);
            }
        } else if (LOGIN_ACTION_GET_SERVER_IP == state) {
            // With a manual server IP this whole block is skipped and the network handle's IP
            // lists are not touched here.
            if (!mobileInfo.isManualServerIP()) {
                host.getNetworkHandle().resetRetryCounts();
                ArrayList<String> ips = serverIpManager.getIpList(NetworkHandle.Server.QUERY);
                if (ips != null) {
                    for (String ip : ips) {
                        host.getNetworkHandle().addServerIp(NetworkHandle.Server.QUERY, ip);
                    }
                }

                ips = serverIpManager.getIpList(NetworkHandle.Server.PUSH);
                if (ips != null) {
                    for (String ip : ips) {
                        host.getNetworkHandle().addServerIp(NetworkHandle.Server.PUSH, ip);
                    }
                }

                // Extra server pairs are registered only when their feature flag is on.
                if (MiddleController.isFeatureEnabled("OVERSEAS_FUTURES")) {
                    registerServers(NetworkHandle.Server.OSFQUERY);
                    registerServers(NetworkHandle.Server.OSFPUSH);
                }

                if (MiddleController.isFeatureEnabled("USE_HK_CONNECTION")) {
                    registerServers(NetworkHandle.Server.HKQUERY);
                    registerServers(NetworkHandle.Server.HKPUSH);
                    registerServers(NetworkHandle.Server.DHKQUERY);
                    registerServers(NetworkHandle.Server.DHKPUSH);
                }

                if (MiddleController.isFeatureEnabled("USE_CHINA_CONNECTION")) {
                    registerServers(NetworkHandle.Server.SSQUERY);
                    registerServers(NetworkHandle.Server.SSPUSH);
                    registerServers(NetworkHandle.Server.DSSQUERY);
                    registerServers(NetworkHandle.Server.DSSPUSH);
                }
            }

            // A member URL hands control to uiHandler message 16 and waits in IDLE; without one
            // the flow goes on as a non-member.
            if (AuthFlowManager.getInstance().getAuthInfo().getMUrl() == null) {
                state = LOGIN_ACTION_NONMEMBER;
            } else {
                state = LOGIN_ACTION_IDLE;
                uiHandler.sendEmptyMessage(16);
            }
        } else if (LOGIN_ACTION_NONMEMBER == state) {
            statusMessage.delete(0, statusMessage.length());
            statusMessage.append(systemMessages.getMessage("PROGRAM_INIT_COMPLETE")).append("\n");
            if (AppSettings.getCarrierType() == 0) {
                statusMessage.append(systemMessages.getMessage("WITH_SERVER_GET_INFO_COMPLETE")).append("\n");
            } else {
                statusMessage.append(systemMessages.getMessage("WITH_TELE_AUTH_COMPLETE")).append("\n");
            }
            statusMessage.append(systemMessages.getMessage("WITH_DRATETO_SERVER_CONNECT")).append("\n");
            uiHandler.sendEmptyMessage(HANDLE_LOGIN_1);

            // Both a query IP and a push IP are required, with query checked first; lacking either
            // stops in INIT with the matching error message.
            if (host.getNetworkHandle() != null && host.getNetworkHandle().getServerIpCount(NetworkHandle.Server.QUERY) >= 1) {
                if (host.getNetworkHandle() != null && host.getNetworkHandle().getServerIpCount(NetworkHandle.Server.PUSH) >= 1) {
                    state = LOGIN_ACTION_IDLE;
                    // This object is registered as the message handler before either connection
                    // opens, so it is in place for their notifications.
                    host.getNetworkHandle().setMessageHandler(this);
                    host.getNetworkHandle().openServerConnection(NetworkHandle.Server.QUERY);
                    host.getNetworkHandle().openServerConnection(NetworkHandle.Server.PUSH);
                } else {
                    state = LOGIN_ACTION_INIT;
                    host.showMessage(0, systemMessages.getMessage("CAN_NOT_GET_PUSH_IP"));
                }
            } else {
                state = LOGIN_ACTION_INIT;
                host.showMessage(0, systemMessages.getMessage("CAN_NOT_GET_QUERY_IP"));
            }
        } else if (LOGIN_ACTION_DOWNLOAD_SETTING == state) {
            // Unless the login type is 3 or the CBS_LOGIN setting exists, the trading login client
            // starts directly; otherwise the unique id is set and the sign-in step runs.
            if (ACCInfo.getInstance().getLoginType() != 3 && !MiddleController.settings.containsItem("CBS_LOGIN")) {
                loginClient.start(0);
            } else {
                // set the unique id used by the trading login
                if (AppInfo.pollingInterval == 100003) {
                    // The unique id source depends on AppInfo.pollingInterval: 100003 keeps the
                    // current unique, 100005 sets a fixed string, and any other value uses the
                    // device id.
                    ACCInfo.getInstance().setTPUniqueID(mobileInfo.getUnique(2));
                } else if (AppInfo.pollingInterval == 100005) {
                    mobileInfo.setUnique("FETBoss");
                    ACCInfo.getInstance().setTPUniqueID(mobileInfo.getUnique(2));
                } else {
                    mobileInfo.setUnique(DeviceInfo.deviceId);
                    ACCInfo.getInstance().setTPUniqueID(mobileInfo.getUnique(2));
                }
                TelPhoneStore.loadPhoneNumber(context);
                // For carrier type 0, a loaded phone entry that lacks a number or value, or whose
                // value differs from the current unique id, triggers message 1. Any other case
                // goes straight to init2.
                if (true == TelPhoneStore.phoneLoaded) {
                    if (AppSettings.getCarrierType() == 0 && (TelPhoneStore.phoneNumber == null || TelPhoneStore.phoneValue == null
                            || (!TelPhoneStore.phoneValue.equalsIgnoreCase(mobileInfo.getUnique(2))))) {
                        // ask for the authentication once more
                        uiHandler.sendEmptyMessage(1);
                    } else {
                        signInStep.init2();
                    }
                } else {
                    signInStep.init2();
                }
            }

            // Set whichever branch ran, so the machine halts here until the login work sets a new
            // state.
            state = LOGIN_ACTION_INIT;
        } else if (LOGIN_ACTION_CONNECT_SERVER == state) {
            // Marks the auth flow as state 2, which onMessage moves to 4 when message 6 arrives.
            state = LOGIN_ACTION_IDLE;
            AuthFlowManager.getInstance().setState(2);
        } else if (LOGIN_ACTION_PHONE_LOGIN == state) {
            // IDLE before the asynchronous GET keeps repeated calls from sending it again;
            // PhoneLoginResponseCallback receives the reply.
            state = LOGIN_ACTION_IDLE;
            RequestInfo requestInfo = new RequestInfo();
            requestInfo.url = requestUrl;
            requestInfo.server = new PhoneLoginResponseCallback(this);
            ThreadPool.execute(new HttpGetTask(requestInfo, mobileInfo.getUa()));
        }
    }

    /**
     * Copies the IP manager's list for one server kind into the network handle; a null list adds
     * nothing.
     */
    private void registerServers(NetworkHandle.Server server) {
        ArrayList<String> ips = serverIpManager.getIpList(server);
        if (ips != null) {
            for (String ip : ips){
                host.getNetworkHandle().addServerIp(server, ip);
            }
        }
    }

    /**
     * Builds the next server URL, which advances domainIndex, so repeated calls rotate through
     * serverUrls. The HTTP GET runs on the thread pool with the device user agent, and
     * LoginResultCallback gets the reply.
     */
    void sendAuthRequest(String user) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.url = buildServerUrl(user).toString();
        requestInfo.server = new LoginResultCallback(this);
        ThreadPool.execute(new HttpGetTask(requestInfo, mobileInfo.getUa()));
    }

    /**
     * Parses an authorization reply into a Bundle and picks the next step. Method "WEB" reads
     * delimited text from wifiInfo; any other method reads tagged bytes from data. domainIndex is
     * first saved as text to the file chosen by carrier name; onRefresh subtracts one from a
     * stored value, so the next URL built uses that same index.
     */
    public void receiveAuthInfo(final String carrier, final String wifiInfo, final byte[] data, final String method) {
        boolean errorOccured = false;
        int count = 0;
        Bundle bundle1 = null;
        // An unmatched carrier name leaves count at 0, the first file name.
        if (carrier.equalsIgnoreCase("CHINA"))
            count = 0;
        else if (carrier.equalsIgnoreCase("INTERNET"))
            count = 1;
        else if (carrier.equalsIgnoreCase("VIBO"))
            count = 2;
        else if (carrier.equalsIgnoreCase("QMA"))
            count = 3;
        else if (carrier.equalsIgnoreCase("CHT"))
            count = 4;
        else if (carrier.equalsIgnoreCase("FET"))
            count = 5;
        else if (carrier.equalsIgnoreCase("TCC"))
            count = 6;

        OrderHelper.saveFileBytes(domainIndexNames[count], OrderHelper.toUtf8Bytes(Integer.toString(domainIndex)), context);
        if ((true == method.equalsIgnoreCase("WEB"))) {
            if ((wifiInfo == null || wifiInfo.length() <= 0)) {
                errorOccured = true;
            } else {
                bundle1 = new Bundle();
                DebugLog.debug("receiveAuthInfo wifi==" + wifiInfo.length());
                // Items are separated by "@#%%", and each key is separated from its value by
                // "@#~"; a key with no value is skipped.
                String[] items = wifiInfo.split("@#%%");
                for (int i = 0; i < items.length; i += 1) {
                    String[] pair1 = items[i].split("@#~");
                    // The EncryptKey value is split on "@@". Parts 1 to 3 become the key
                    // parameters and part 0 is ignored, so "x@@10@@20@@30" gives 10, 20, 30. The
                    // key itself is the last three characters of the device id.
                    if (pair1[0].equals("EncryptKey")) {
                        ServerConfig vf = AuthFlowManager.getInstance().getAuthInfo();
                        String s = pair1[1];
                        vf.setKey(DeviceInfo.deviceId.substring(DeviceInfo.deviceId.length() - 3, DeviceInfo.deviceId.length()));
                        String[] cipherKeyString = s.split("@@");
                        int[] cipherKey = new int[3];
                        cipherKey[0] = Integer.parseInt(cipherKeyString[1]);
                        cipherKey[1] = Integer.parseInt(cipherKeyString[2]);
                        cipherKey[2] = Integer.parseInt(cipherKeyString[3]);
                        vf.setKeyParams(cipherKey);
                    } else if (pair1.length > 1) {
                        bundle1.putString(pair1[0], pair1[1]);
                    }
                }
            }
        } else {
            if ((data == null || data.length <= 0)) {
                errorOccured = true;
            } else {
                bundle1 = new Bundle();
                DebugLog.debug("receiveAuthInfo 3G==" + data.length);
                // reads <tag>value</tag> pairs from the raw response
                int startIndex = 0;
                String key = null;
                // Trace for "<result>success</result>": the '<' at 0 sets startIndex to 1. The '>'
                // at 7 makes key "result" and startIndex 8. The '<' at 15, followed by '/', stores
                // bytes 8 to 14 ("success") and clears key. A '>' that ends the data or is
                // followed by '<' is skipped, so wrapper tags never become keys.
                for (int i = 0; i < data.length; ++i) {
                    if (data[i] == '<') {
                        if (data[i + 1] == '/' && key != null) {
                            if (key.equals("EncryptKey")) {
                                ServerConfig vf = AuthFlowManager.getInstance().getAuthInfo();
                                // The first two bytes of the EncryptKey value are skipped. Each
                                // number ending in "@@" fills the next of the three slots, and
                                // text after the last "@@" is dropped, so "12@@34@@56@@" gives 12,
                                // 34, 56.
                                String s = textCodec.decodeBytesRange(data, startIndex + 2, i - (startIndex + 2));
                                vf.setKey(DeviceInfo.deviceId.substring(DeviceInfo.deviceId.length() - 3, DeviceInfo.deviceId.length()));

                                int[] cipherKey = new int[3];
                                int index = 0;
                                while (s.indexOf("@@") > -1) {
                                    cipherKey[index] = Integer.parseInt(s.substring(0, s.indexOf("@@")));
                                    s = s.substring(s.indexOf("@@") + 2, s.length());
                                    index += 1;
                                }
                                vf.setKeyParams(cipherKey);
                            } else {
                                bundle1.putString(key, textCodec.decodeBytesRange(data, startIndex, i - startIndex));
                            }
                            key = null;
                        } else {
                            startIndex = i + 1;
                        }
                    } else if (data[i] == '>') {
                        if(i + 1 == data.length || data[i + 1] == '<')
                            continue;
                        key = textCodec.decodeBytesRange(data, startIndex, i - startIndex);
                        startIndex = i + 1;
                    }
                }
            }
        }
        // An empty reply sets AppSettings' tele-shown flag, reports the error and stops in INIT.
        if (errorOccured) {
            AppSettings.setTeleShown(host.getActivity(), true);
            host.showMessage(0, systemMessages.getMessage("CAN_NOT_GET_AUTH_INFO_ERROR"));
            state = LOGIN_ACTION_INIT;
        } else if (bundle1.containsKey("result") && bundle1.getString("result").equals("success")) {
            if (true == bundle1.containsKey("subno")) {
                String subno = (String) bundle1.get("subno");
                AppSettings.setPw(subno);
                if (AppSettings.getCarrierType() == 1) {
                    mobileInfo.setUnique("CHT" + subno);
                } else if (AppSettings.getCarrierType() == 2) {
                    mobileInfo.setUnique("FET" + subno);
                } else if (AppSettings.getCarrierType() == 3) {
                    mobileInfo.setUnique("VIBO" + subno);
                } else if (AppSettings.getCarrierType() == 4) {
                    mobileInfo.setUnique("QMA" + subno);
                } else if (AppSettings.getCarrierType() == 5) {
                    mobileInfo.setUnique("TCC" + subno);
                }

                // A subno containing '*' or '#' is handled through the info config; otherwise
                // login info is requested with ServerCallback, the last sync time and the subno.
                if (subno.lastIndexOf('*') > -1 || subno.lastIndexOf('#') > -1) {
                    handleAuthConfig(bundle1.getString("info"));
                } else {
                    LoginFlow loginFlow = new LoginFlow(host, callbackHandler, new ServerCallback(this));
                    loginFlow.requestLoginInfo(AppInfo.lastSyncMillis, AppSettings.getCarrierType(), subno, "A");
                }
            } else {
                host.showMessage(0, systemMessages.getMessage("CAN_NOT_GET_CHT_UID"));
                state = LOGIN_ACTION_INIT;
            }
        } else if (AppSettings.getCarrierType() == 2) {
            uiHandler.sendMessage(uiHandler.obtainMessage(9, bundle1));
        } else {
            handleAuthConfig(bundle1.getString("info"));
        }
    }

    /**
     * Reads "KEY=VALUE" lines into five slots that default to "N", then picks one outcome by
     * priority: TRY, then the fifth key, then CONFIRM, and otherwise the MSG_NOSUB text shown as
     * an error with a stop in INIT. Each line must contain '='. The value is everything after the
     * first '=', so "URL=a=b" yields "a=b", and a later duplicate key overwrites an earlier one.
     */
    private void handleAuthConfig(String config) {
        AppSettings.setTeleShown(host.getActivity(), true);
        String[] params = new String[]{"N", "N", "N", "N", "N"};

        String[] values = config.split("\n");
        for (int i = 0; i < values.length; ++i) {
            String[] pair = {values[i].substring(0, values[i].indexOf("=")), values[i].substring(values[i].indexOf("=") + 1)};
            if (true == pair[0].equalsIgnoreCase("URL")) {
                params[0] = pair[1];
            } else if (true == pair[0].equalsIgnoreCase("MSG_NOSUB")) {
                params[1] = pair[1];
            } else if (true == pair[0].equalsIgnoreCase("CONFIRM")) {
                params[2] = pair[1];
            } else if (true == pair[0].equalsIgnoreCase("TRY")) {
                params[3] = pair[1];
            } else if (true == pair[0].equalsIgnoreCase("MITAKEWEB")) {
                params[4] = pair[1];
            }
        }

        String[] messageParams;
        // TRY wins over the other flags; the URL is unescaped before message 10 carries the
        // message text and URL.
        if (true == params[3].equalsIgnoreCase("Y")) {
            params[0] = textCodec.unescapeXml(params[0]);
            messageParams = new String[]{params[1], params[0]};
            uiHandler.sendMessage(uiHandler.obtainMessage(10, messageParams));
        } else if (params[4].equalsIgnoreCase("Y")) {
            host.sendStrings(17, params[1], params[0]);
        } else if (true == params[2].equalsIgnoreCase("Y")) {
            // For the product id checked here, CONFIRM shows message 11 with the unescaped URL;
            // other products forward the raw URL through sendStrings code 17.
            if (mobileInfo.getProdId(2).equals("CHT")) {
                params[0] = textCodec.unescapeXml(params[0]);
                messageParams = new String[]{params[1], params[0]};
                uiHandler.sendMessage(uiHandler.obtainMessage(11, messageParams));
            } else {
                host.sendStrings(17, params[1], params[0]);
            }
        } else {
            host.showMessage(0, params[1]);
            state = LOGIN_ACTION_INIT;
        }
    }

    /**
     * Advances domainIndex round-robin and returns that URL plus the query string; requestCount
     * counts every URL built. With two URLs and domainIndex 1, the next call picks (1 + 1) % 2 =
     * 0. serverUrls must already be set by the GET_SERVER step.
     */
    public StringBuilder buildServerUrl(String user) {
        requestCount += 1;
        // iterates the server list
        domainIndex = (domainIndex + 1) % serverUrls.length;
        return new StringBuilder().append(serverUrls[domainIndex])
                .append(buildQueryParams(user));
    }

    /**
     * Chooses the URL list, with AppInfo.pollingInterval 100002 taking precedence over carrier
     * type, and restores domainIndex from that carrier's file. The stored number is reduced by one
     * so the next buildServerUrl lands on it: a stored "2" sets domainIndex to 1, and the next URL
     * index is 2 modulo the list length. Without a file, domainIndex is -1 and the first URL is
     * used.
     */
    private String[] onRefresh() {
        String[] serverArray = null;
        int carrierType = 0;

        if (AppInfo.pollingInterval == 100002) {
            carrierType = 0;
            serverArray = new String[]{"http://java.quotesvc.example/M/china.asp"};
        } else if (AppSettings.getCarrierType() == 0) {
            String server = null;
            byte[] domainData = textCodec.loadCacheBytes(mobileInfo.getProdId(2) + "_GETSERVER_IP", host.getActivity());
            // For carrier type 0, a cached server host replaces the two default URLs with a single
            // one.
            if (null != domainData) {
                server = textCodec.bytesToString(domainData);
            }
            carrierType = 1;
            if ((server == null || server.equals(""))) {
                serverArray = new String[]{"http://pda.quotesvc.example/M/s2-charge.asp", "http://pdasl.quotesvc.example/M/s2-charge.asp"};
            } else {
                serverArray = new String[]{"http://" + server + "/M/s2-charge.asp"};
            }
        } else if (AppSettings.getCarrierType() == 1) {
            serverArray = new String[]{"http://auth.carrier.example/AndroidAuthcs2-charge.asp"};
            carrierType = 2;
        } else if (AppSettings.getCarrierType() == 2) {
            serverArray = new String[]{"http://waps.quotesvc.example/istyle/svc1/s6-charge.asp"};
            carrierType = 3;
        } else if (AppSettings.getCarrierType() == 3) {
            serverArray = new String[]{"http://waps.quotesvc.example/vibo/android/s-charge.asp"};
            carrierType = 4;
        } else if (AppSettings.getCarrierType() == 4) {
            serverArray = new String[]{"http://waps.quotesvc.example/APB/s2_charge.asp"};
            carrierType = 5;
        } else if (AppSettings.getCarrierType() == 5) {
            serverArray = new String[]{"http://java.quotesvc.example/M/s1.asp"};
            carrierType = 6;
        }
        // Carrier types outside 0 to 5 leave the array null and use file index 0.
        byte[] indexData = OrderHelper.loadFileBytes(domainIndexNames[carrierType], context);
        String indexStr = null;
        if (null != indexData) {
            indexStr = OrderHelper.fromUtf8Bytes(indexData);
            domainIndex = Integer.parseInt(indexStr) - 1;
        } else {
            domainIndex = -1;
        }
        return serverArray;
    }

    /**
     * Appends product id, device id, user id and serial as encoded parameters, then fixed values.
     * m is added only for a non-null user. a is "Android" for carrier type 1 or the product id
     * checked here, and "Android2" otherwise.
     */
    String buildQueryParams(String user) {
        StringBuilder s = new StringBuilder();
        s.append("?p=").append(urlEncode(mobileInfo.getProdId(2)))
                .append("&h=").append(urlEncode(DeviceInfo.deviceId))
                .append("&u=").append(urlEncode(mobileInfo.getUserId()))
                .append("&v=").append(urlEncode(mobileInfo.getSnWithPrefix(2)))
                .append("&dev=").append("phone")
                .append("&single=").append(ACCInfo.getInstance().getSecuritySingle())
                .append("&s=").append("1");
        if (null != user) {
            s.append("&m=").append(user);
        }
        if (AppSettings.getCarrierType() == 1 || mobileInfo.getProdId(2).equals("QMA")) {
            s.append("&a=").append("Android");
        } else {
            s.append("&a=").append("Android2");
        }

        return s.toString();
    }

    /**
     * Splits a stamp into the integer of its first eight characters and the seconds of the next
     * six, read as hours, minutes and seconds. For "123045" in that slot the seconds are 12*3600 +
     * 30*60 + 45 = 45045. Strings shorter than 14 characters throw.
     */
    private int[] parseVersionTime(String s) {
        int[] result = new int[2];
        String date = s.substring(0, 8);
        result[0] = Integer.parseInt(date);
        int time = Integer.parseInt(s.substring(8, 14));
        result[1] = (time / 10000) * 3600 + ((time % 10000) / 100) * 60 + (time % 100);
        return result;
    }

    /**
     * Handles network handle messages by their what code: 6 closes both connections and runs the
     * version check, 1, 3 and 5 report download progress in the title, 900004 goes to message 19
     * in IDLE, and any other code is ignored.
     */
    @Override
    public void onMessage(Message m) {
        DebugLog.debug("AuthorizeV3::notification(" + m.what + ")");
        int what = m.what;
        if (6 == what) {
            String enforce = "N";
            // Auth flow state 2, set by the CONNECT_SERVER step, becomes 4 here.
            if (AuthFlowManager.getInstance().isState(2)) {
                AuthFlowManager.getInstance().setState(4);
            }
            host.getNetworkHandle().flowSuppressed = true;
            host.getNetworkHandle().closeServerConnection(NetworkHandle.Server.QUERY);
            host.getNetworkHandle().closeServerConnection(NetworkHandle.Server.PUSH);
            boolean updateFound = false;
            String message = "";

            if (true == MiddleController.settings.containsItem("VersionSN")) {
                int localVersionTime[] = parseVersionTime((String) MiddleController.settings.getItem("VersionSN"));
                int deviceTime[] = parseVersionTime(mobileInfo.getSn());

                // An update exists when the VersionSN stamp is later than the device serial,
                // comparing the date integer first and the seconds only on a tie.
                if (localVersionTime[0] > deviceTime[0] || (localVersionTime[0] == deviceTime[0] && localVersionTime[1] > deviceTime[1])) {
                    // The current date and time of day come from the server time, and the time is
                    // turned into seconds to match parseVersionTime.
                    int currTime = Integer.parseInt(textCodec.formatDateCompact(MobileInfo.serverTime));
                    String[] parse = textCodec.formatTimeOfDay(MobileInfo.serverTime).split(":");
                    int currSeconds = Integer.parseInt(parse[0]) * 3600 + Integer.parseInt(parse[1]) * 60 + Integer.parseInt(parse[2]);
                    int date = -1, time = -1;
                    // Without VersionUpdateDateTime, date and time stay -1, so the update applies
                    // at once.
                    if (true == MiddleController.settings.containsItem("VersionUpdateDateTime")) {
                        int updateTime[] = parseVersionTime((String) MiddleController.settings.getItem("VersionUpdateDateTime"));
                        date = updateTime[0];
                        time = updateTime[1];
                    }

                    // the update applies once its start date and time have been reached
                    if (date == -1 || time == -1 || currTime > date || (currTime == date && currSeconds >= time)) {
                        if (true == MiddleController.settings.containsItem("VersionUpdateEnforce")) {
                            enforce = "N";
                            if (((String) MiddleController.settings.getItem("VersionUpdateEnforce")).equals("Y")) {
                                // check whether the current time lies in the enforce period
                                String enforcePeriod = (String) MiddleController.settings.getItem("VersionEnforcePeriod");
                                // A period of "NO" enforces at all times; otherwise "HHMM,HHMM" is
                                // turned into seconds. For "2200,0600", start is 79200 and end is
                                // 21600, so the window wraps past midnight and 3600 seconds
                                // (01:00) is enforced. Both bounds are exclusive, and equal bounds
                                // never enforce.
                                if (!enforcePeriod.equals("NO")) {
                                    String[] periodStrings = enforcePeriod.split(",");
                                    int start = Integer.parseInt(periodStrings[0]);
                                    int end   = Integer.parseInt(periodStrings[1]);
                                    // change to seconds
                                    int startSeconds = ((start / 100) * 3600) + ((start % 100) * 60);
                                    int endSeconds = ((end / 100) * 3600) + ((end % 100) * 60);
                                    if ((startSeconds < endSeconds) &&
                                            (currSeconds > startSeconds) && (currSeconds < endSeconds)) {
                                        // Normal Start to End
                                        enforce = "Y";
                                    } else if ((startSeconds > endSeconds) &&
                                            ((currSeconds > startSeconds) || (currSeconds < endSeconds))) {
                                        // Reverse Start to End
                                        enforce = "Y";
                                    } else {
                                        enforce = "N";
                                    }
                                } else {
                                    enforce = "Y";
                                }
                            }
                        }
                        if (true == MiddleController.settings.containsItem("VersionUpdateMessage")) {
                            message = (String) MiddleController.settings.getItem("VersionUpdateMessage");
                        } else {
                            message = "";
                        }
                        updateFound = true;
                    }
                }
            }

            // An enforced update stops in INIT with message 14, and an optional one waits in IDLE
            // with message 15. With no update the flow moves on to DOWNLOAD_SETTING.
            if (true == updateFound) {
                if (enforce.equals("Y")) {
                    state = AppInitFlow.LOGIN_ACTION_INIT;
                    uiHandler.sendMessage(uiHandler.obtainMessage(14, message.toString()));
                } else {
                    state = AppInitFlow.LOGIN_ACTION_IDLE;
                    uiHandler.sendMessage(uiHandler.obtainMessage(15, message.toString()));
                }
            } else {
                state = AppInitFlow.LOGIN_ACTION_DOWNLOAD_SETTING;
            }
        } else if (1 != what && 3 != what && 5 != what) {
            if (900004 == what) {
                state = AppInitFlow.LOGIN_ACTION_IDLE;
                uiHandler.sendEmptyMessage(19);
            }
        } else {
            // Progress shows the message's arg1 and arg2 as "(arg1/arg2)" after the setting-file
            // text.
            statusMessage.delete(0, statusMessage.length());
            statusMessage.append(systemMessages.getMessage("PROGRAM_INIT_COMPLETE")).append("\n");
            if (AppSettings.getCarrierType() == 0) {
                statusMessage.append(systemMessages.getMessage("WITH_SERVER_GET_INFO_COMPLETE")).append("\n");
            } else {
                statusMessage.append(systemMessages.getMessage("WITH_TELE_AUTH_COMPLETE")).append("\n");
            }
            statusMessage.append(systemMessages.getMessage("GET_PROGRAM_SETTING_FILE")).append("(")
                    .append(m.arg1).append("/").append(m.arg2).append(")");
            statusMessage.append("中....\n");
            uiHandler.sendEmptyMessage(HANDLE_LOGIN_1);
        }
    }

    /**
     * Builds a dialog with user-id and password fields, with the password masked and all text
     * sized by getDimen(0). Confirming passes both fields and url to CredentialLoginClickListener;
     * the exit button and cancelling go to OnClickFinish and OnCancelFinish.
     */
    void showChtWifiLoginDialog(Context context, StringBuilder url) {
        ACCInfo accInfo = ACCInfo.getInstance();

        View layout = LayoutInflater.from(context).inflate(LayoutIds.cht_wifi_login, null);
        TextView chtUidLabel = (TextView) layout.findViewById(ViewIds.uid_label);
        chtUidLabel.setTextColor(Color.WHITE);
        chtUidLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
        chtUidLabel.setText(accInfo.getMessage("LOGIN2_TITLE2"));

        TextView chtPwLabel = (TextView) layout.findViewById(ViewIds.pw_label);
        chtPwLabel.setTextColor(Color.WHITE);
        chtPwLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
        chtPwLabel.setText(accInfo.getMessage("LOGIN2_TITLE3"));

        EditText chtUid = (EditText) layout.findViewById(ViewIds.uid);
        chtUid.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
        EditText chtPw = (EditText) layout.findViewById(ViewIds.pw);
        chtPw.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
        chtPw.setTransformationMethod(PasswordTransformationMethod.getInstance());

        TextView chtDescription = (TextView) layout.findViewById(ViewIds.description);
        chtDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
        chtDescription.setText(StringResources.cht_wifi_description);

        new AlertDialog.Builder(host.getActivity())
                .setTitle(StringResources.cht_wifi_login_dialog_title)
                .setView(layout)
                .setPositiveButton(accInfo.getMessage("LOGIN_OK"),
                        new CredentialLoginClickListener(this, chtUid, chtPw, url))
                .setNegativeButton(systemMessages.getMessage("EXIT_PROGRAM"), new OnClickFinish(this))
                .setOnCancelListener(new OnCancelFinish(this))
                .show();

    }

    /**
     * Shows the string resource messageId. Confirming and cancelling both pass url on, to
     * DismissClickListener2 and DismissCancelListener.
     */
    void showMessageDialog(int messageId, StringBuilder url) {
        new AlertDialog.Builder(host.getActivity())
                .setTitle(systemMessages.getMessage("MSG_NOTIFICATION"))
                .setMessage(messageId)
                .setPositiveButton(systemMessages.getMessage("OK"),
                        new DismissClickListener2(this, url))
                .setOnCancelListener(new DismissCancelListener(this, url))
                .show();
    }

    /**
     * Null becomes "N/A". Otherwise the one-argument URLEncoder.encode is used, which encodes with
     * the platform default charset.
     */
    String urlEncode(String s) {
        return (s == null) ? "N/A" : URLEncoder.encode(s);
    }

    @Override
    public View createView(Context c, ViewGroup gp) {
        return null;
    }

    @Override
    public PageView getListener() {
        return this;
    }

    /**
     * Registers IpSelectionCallback before opening the IP setting dialog, so a choice made there
     * has a listener in place.
     */
    final void startServerSetup() {
        serverIpManager.setIpChangeListener(new IpSelectionCallback(this));
        serverIpManager.showIpSettingDialog();
    }
}
