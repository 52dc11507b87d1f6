/*
 * Runs the start-up login screen. It configures the shared AuthFlowManager singleton and listens
 * for its progress and result events. Those events become status text, stored server data, server
 * IPs, socket connections and version-update prompts. Progress events rebuild messageBuffer and
 * post to handler. Result events in onUpdate read authorizer.getAuthInfo() and then move the flow
 * on with setFlowStep. refresh() either starts the flow or resumes it after the phone-auth or
 * re-login pages, using pendingAuth and pendingReauth. Network replies arrive through the listener
 * interfaces and are passed to the PacketCallback set by the flow.
 */
package com.drateto.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.auth.AppConfig;
import com.drateto.auth.AuthFlowManager;
import com.drateto.auth.AppSettings;
import com.drateto.auth.DataCallback;
import com.drateto.auth.FlowEvent;
import com.drateto.auth.Logger;
import com.drateto.auth.PacketCallback;
import com.drateto.auth.ResultListener;
import com.drateto.auth.ServerConfig;
import com.drateto.auth.ServiceCallback;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.MessageListener;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.HttpGetTask;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.ThreadPool;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.phone.network.object.RequestInfo;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.finance.sqlite.util.SQLiteStorage;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.Properties;
import com.drateto.utility.DeviceInfoCollector;
import com.drateto.utility.DratetoActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 程式初始化流程
 *
 */
public class LoginController  extends BaseScreenView implements ResultListener, ServiceCallback, NetworkListener, MessageListener {

    /**
     * 持有功能狀態的狀態管理器
     */
    AuthFlowManager authorizer;

    /**
     * 使用的文字顯示序
     */
    SystemMessage systemMessage;

    /**
     * Shared singleton. It supplies product, group, SN and debug settings, and receives the uid
     * and the directory name.
     */
    MobileInfo mobileInfo;

    /**
     * Formatter singleton. It turns MobileInfo.serverTime into the date and time-of-day used for
     * the version-update check.
     */
    private ValueFormatter appSettings;

    /**
     * The host activity. It is also copied into the auth config and used for SQLite storage.
     */
    Context context;

    /**
     * 使用者狀態文字訊息緩衝區
     */
    StringBuffer messageBuffer = new StringBuffer();

    /**
     * 上層容器介面
     */
    MiddleController host;

    /**
     * 登入程式介面
     */
    LinearLayout contentLayout;

    /**
     * 是否為等待手機登入中的狀態
     */
    private boolean pendingAuth = false;

    /**
     * 是否為等待重新登入的狀態
     */
    boolean pendingReauth = false;

    LoginManager loginHelper;

    /**
     * Singleton that holds server IPs from the login response and shows the manual IP dialog. Its
     * listeners call back into this controller.
     */
    ServerIPManagement serverIpManager;

    /**
     * 使用者看到的提示文字會隨著流程程序更新
     */
    Handler handler = new LoginMessageHandler2(this);

    /**
     * 程式初始化流程的 constructor
     * @param activity
     */
    public LoginController(MiddleController activity) {
        super(activity);
        host = activity;

        context = host.getActivity();

        systemMessage =	SystemMessage.getInstance();

        mobileInfo = MobileInfo.getInstance();

        appSettings = ValueFormatter.getInstance();

        // 先收集裝置資訊
        DeviceInfoCollector collector = new DeviceInfoCollector();
        // Device info is collected first because recreateConnections copies the DeviceInfo fields
        // into the auth config.
        collector.collectDeviceInfo(host.getActivity());

        recreateConnections();

        loginHelper = new LoginManager(host);

        serverIpManager = ServerIPManagement.getInstance();
        serverIpManager.init(activity);
        serverIpManager.setResultListener(new IpLookupCallback(this));
    }

    /**
     * 設定認證流程管理器與其參數
     */
    private void recreateConnections() {
        // singleton
        authorizer = AuthFlowManager.getInstance();

        // callbacks
        authorizer.setServerListener(this);
        // This controller receives both the server-request callbacks and the auth-result callbacks
        // of the flow.
        authorizer.setAuthListener(this);

        // The flow starts at state 1 and step 66002. refresh() tests for step 66002 to decide
        // whether to call start3().
        authorizer.setState(1);
        authorizer.setFlowStep(66002);

        AppConfig config = authorizer.getConfig();
        config.context = context;
        config.activity = host.getActivity();
        config.appId = mobileInfo.getProdId(2);
        config.appVersion = AppInfo.appVersion;
        // The app's folder on the file server is the one its own files come from (A<appKey> below):
        // the version list's AVersion/<name> and each often-used firm's A<folder>/<code> (FileUpdater).
        mobileInfo.setDirectoryName(mobileInfo.getGroupKey(2));
        config.appName = mobileInfo.getDirectoryName();
        config.platform = DeviceInfo.platform;
        config.deviceModel = DeviceInfo.model;
        config.retryCount = DeviceInfo.osVersion;
        // busy is true only when AppInfo.pollingInterval equals 100002.
        config.busy = AppInfo.pollingInterval == 100002;
        // appKey uses the same group key that was just stored as the directory name.
        config.appKey = mobileInfo.getGroupKey(2);
        config.hardwareId = DeviceInfo.deviceId;
        config.tipMessage = mobileInfo.getGroupUa();
        config.cancelText = mobileInfo.getSnWithPrefix(2);
        config.progressDialog = ACCInfo.getInstance().getSecuritySingle();
        config.subscriptionNo = getDimen(0);
        config.messages = AppInfo.hostTable;

        // logger
        Logger.setLogLevel(mobileInfo.getDebug());
        com.drateto.finance.sqlite.util.Logger.setLogLevel(mobileInfo.getDebug());
    }


    @Override
    public boolean canHandle(int ui) {
        return false;
    }

    @Override
    public void setMode(int screen) {

    }

    @Override
    public void setEditable(boolean b) {

    }

    @Override
    public boolean handleTouch(int target, View view, MotionEvent event, String[] extras) {
        // Only targets 400009 and 400002 are reported as handled. Every other touch returns false.
        if (target == 400009 ||
                target == 400002) {
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Redraws the title from messageBuffer, then runs at most one branch. Step 66002 starts the
     * flow. Otherwise a pending phone-auth sets step 66007, or a pending re-login sets 66009. Each
     * flag is cleared before its step is set, so a later refresh will not repeat it.
     */
    @Override
    public void refresh() {
        contentLayout = getMainLayout();

        // The cast requires the host activity to be a DratetoActivity. Any other activity throws
        // ClassCastException.
        DratetoActivity dratetoActivity = (DratetoActivity)host.getActivity();
        dratetoActivity.setupTitleLayout(contentLayout, messageBuffer.toString());

        if (66002 == authorizer.getFlowStep()) {
            authorizer.start3();
        } else if (true == pendingAuth) {
            pendingAuth = false;
            authorizer.setFlowStep(66007);
        } else if (true == pendingReauth) {
            pendingReauth = false;
            authorizer.setFlowStep(66009);
        }
    }

    @Override
    public PageView getListener() {
        return this;
    }

    @Override
    public View createView(Context context, ViewGroup root) {
        return null;
    }

    /**
     * 當流程目前的狀態改變時，會通知此callback.
     */
    public void onResponse(FlowEvent event) {
        // Each matched branch clears messageBuffer first, so it holds only the latest event's
        // text. Unmatched types leave the buffer unchanged.
        int type = event.getType();

        if (66002 == type) {
            messageBuffer.delete(0, messageBuffer.length());
            messageBuffer.append(systemMessage.getMessage("PROGRAM_INIT"))
            .append("\n");
        } else if (66004 == type) {
            messageBuffer.delete(0, messageBuffer.length());
            messageBuffer.append(systemMessage.getMessage("PROGRAM_INIT_COMPLETE"))
            .append("\n");

            // Carrier type 0 selects the server-info text. Any other value selects the
            // telecom-auth text.
            if (AppSettings.getCarrierType() == 0) {
                messageBuffer.append(systemMessage.getMessage("WITH_SERVER_GET_INFO"))
                .append("\n");
            } else {
                messageBuffer.append(systemMessage.getMessage("WITH_TELE_AUTH"))
                .append("\n");
            }
        } else if (66007 == type) {
            messageBuffer.delete(0, messageBuffer.length());
            messageBuffer.append(systemMessage.getMessage("PROGRAM_INIT_COMPLETE"))
            .append("\n");

            if (AppSettings.getCarrierType() == 0) {
                messageBuffer.append(systemMessage.getMessage("WITH_SERVER_GET_INFO_COMPLETE"))
                .append("\n");
            } else {
                messageBuffer.append(systemMessage.getMessage("WITH_TELE_AUTH_COMPLETE"))
                .append("\n");
            }

            messageBuffer.append(systemMessage.getMessage("WITH_DRATETO_SERVER_CONNECT"))
            .append("\n");
        } else if ((1 == type) ||
                (10 == type) ||
                (3 == type) ||
                (5 == type)) {
            messageBuffer.delete(0, messageBuffer.length());

            messageBuffer.append(systemMessage.getMessage("PROGRAM_INIT_COMPLETE"))
            .append("\n");

            if (AppSettings.getCarrierType() == 0) {
                messageBuffer.append(systemMessage.getMessage("WITH_SERVER_GET_INFO_COMPLETE"))
                .append("\n");
            } else {
                messageBuffer.append(systemMessage.getMessage("WITH_TELE_AUTH_COMPLETE"))
                .append("\n");
            }

            messageBuffer.append(systemMessage.getMessage("GET_PROGRAM_SETTING_FILE"))
            .append("(");

            // With data 3 and extra 10, the line ends "(3/10)中....".
            messageBuffer.append(event.getData());
            messageBuffer.append("/");
            messageBuffer.append(event.getExtra());

            messageBuffer.append(")中....\n");
        }

        // Posted for every event, matched or not, so the shown text is refreshed each time.
        handler.sendEmptyMessage(0);
    }

    public void onFailure(String error) {
        // A non-empty error is shown to the user. A null or empty error only refreshes the host.
        if ((error != null) && (error.length() > 0)) {
            host.showMessage(0, error);
        } else {
            host.refresh();
        }
    }

    /**
     * 程式初始化登入階段
     */
    public void onUpdate(FlowEvent event) {
        int type = event.getType();

        /// 登入流程返回:取得系統訊息
        if (68000 == type) {
            ServerConfig info = authorizer.getAuthInfo();

            String data = info.getRawResponse();
            // The key is the product ID followed by _GetServerData. The raw response is stored
            // under it as UTF-8 bytes.
            String storeKey = ACCInfo.getInstance().getTPProdID() + "_GetServerData";

            SQLiteStorage.storeBytes(context, storeKey, FileStorage.getUtf8Bytes(data));

            Properties.getInstance().url = info.getWvUrl();

            /// 登入流程返回:取得ServerIP資訊
        } else if (68001 == type) {

            // The uid is copied only when present, so a null keeps the current unique value.
            if (AppSettings.getUid() != null) {
                mobileInfo.setUnique(AppSettings.getUid());
            }

            ServerConfig info = authorizer.getAuthInfo();

            // Both the raw response and the whole ServerConfig go to serverIpManager. The 68003
            // branch later reads the result through getServerIps.
            serverIpManager.setAccountId(info.getRawResponse());
            serverIpManager.applyLoginResponse(info);

            // With a manual server IP, message 8 goes to handler instead of advancing the flow.
            // Otherwise step 66006 continues it.
            if (mobileInfo.isManualServerIP()) {
                handler.sendEmptyMessage(8);
            } else {
                authorizer.setFlowStep(66006);
            }

            /// 登入流程返回:顯示啟動畫面
        } else if (68005 == type) {
            host.onCompleteWithData(100167, null, new SsoLoginBridge(this), this);

            /// 登入流程返回:取得手機認證網頁
        } else if (68002 == type) {
            // Makes the next refresh() move the flow to 66007 once the user returns from the auth
            // page.
            pendingAuth = true;
            authorizer.setState(3);
            // The two HTML values from the auth info go to the host together under code 100069.
            String[] urls = new String[2];
            urls[0] = authorizer.getAuthInfo().getMHtml();
            urls[1] = authorizer.getAuthInfo().getMHtmlT();
            host.onCompleteWithData(100069, null, urls, this);

            /// 登入流程返回:設定Server IP
        } else if (68003 == type) {
            // With automatic IPs, retry counts are reset and every IP of every server type is
            // added to the network handle. With manual IPs, the handle keeps what it already has.
            if (!mobileInfo.isManualServerIP()) {
                host.getNetworkHandle().resetRetryCounts();

                Iterator<Map.Entry<NetworkHandle.Server, ArrayList<String>>> nextServer = serverIpManager.getServerIps().entrySet().iterator();
                while (nextServer.hasNext()) {
                    Map.Entry<NetworkHandle.Server, ArrayList<String>> entry = nextServer.next();
                    ArrayList<String> list = entry.getValue();
                    int length = list.size();
                    for (int i = 0; i < length; i++) {
                        String ip = list.get(i);
                        host.getNetworkHandle().addServerIp(entry.getKey(), ip);
                    }
                }
            }

            // Both QUERY and PUSH need at least one IP. The first one missing sets step 66001,
            // shows its message and returns before any connection is made.
            if ((host.getNetworkHandle() == null) ||
                    (host.getNetworkHandle().getServerIpCount(NetworkHandle.Server.QUERY) < 1)) {
                authorizer.setFlowStep(66001);
                host.showMessage(0, systemMessage.getMessage("CAN_NOT_GET_QUERY_IP"));
                return;
            }

            if ((host.getNetworkHandle() == null) ||
                    (host.getNetworkHandle().getServerIpCount(NetworkHandle.Server.PUSH) < 1)) {
                authorizer.setFlowStep(66001);
                host.showMessage(0, systemMessage.getMessage("CAN_NOT_GET_PUSH_IP"));
                return;
            }

            // This controller is registered as the message handler before all sockets are
            // reconnected.
            host.getNetworkHandle().setMessageHandler(this);
            host.getNetworkHandle().reconnectTotalSocket(false);

            /// 登入流程返回:連線Server並檢查版本
        } else if (68004 == type) {
            // A failure to load settings is only printed. The checks below then read whatever
            // MiddleController.settings holds.
            try {
                SettingsLoader.loadSettings(host);
            } catch (Exception e) {
                e.printStackTrace();
            }

            boolean update = false;
            String message = "";
            String enforce = "N";

            // State 2 becomes 4. Any other state is left as it is.
            if (true == authorizer.isState(2)) {
                authorizer.setState(4);
            }

            host.getNetworkHandle().flowSuppressed = true;

            host.getNetworkHandle().openServerConnection(NetworkHandle.Server.QUERY);
            host.getNetworkHandle().openServerConnection(NetworkHandle.Server.PUSH);

            // 有新版本序號時才處理
            if (true == MiddleController.settings.containsItem("VersionSN")) {
                // 取得新版本時間與舊版本時間
                int[] newV = this.parseVersionTime((String) MiddleController.settings.getItem("VersionSN"));
                int[] oldV = this.parseVersionTime(mobileInfo.getSn());

                // The first element is compared first, then the seconds. For example, new [5, 100]
                // against old [5, 90] counts as newer.
                if (newV[0] > oldV[0] || (newV[0] == oldV[0] && newV[1] > oldV[1])) {
                    /// 取得目前系統時間
                    int now = Integer.parseInt(appSettings.formatDateCompact(MobileInfo.serverTime));
                    String[] serverTime = appSettings.formatTimeOfDay(MobileInfo.serverTime).split(":");
                    int vnow = Integer.parseInt(serverTime[0]) * 3600 + Integer.parseInt(serverTime[1]) * 60
                    + Integer.parseInt(serverTime[2]);

                    // -1 means no update time was given, and then the prompt is shown at once.
                    int updateDate = -1;
                    int updateTime = -1;

                    // 取得版本更新時間
                    if (true == MiddleController.settings.containsItem("VersionUpdateDateTime")) {
                        int[] vupdate = this.parseVersionTime((String) MiddleController.settings.getItem("VersionUpdateDateTime"));
                        updateDate = vupdate[0];
                        updateTime = vupdate[1];
                    }

                    // 未設定更新時間或已到達更新時間才顯示
                    if (updateDate == -1 || updateTime == -1
                            || (now > updateDate) || (now == updateDate && vnow >= updateTime)) {
                        // 確定 強制更新時間區段
                        if (true == MiddleController.settings.containsItem("VersionUpdateEnforce")) {
                            // Enforcement needs VersionUpdateEnforce equal to Y. A period of NO
                            // enforces at all times; otherwise the update is enforced only inside
                            // the period.
                            if (MiddleController.settings.getItem("VersionUpdateEnforce").equals("Y")) {
                                String period = (String) MiddleController.settings.getItem("VersionEnforcePeriod");

                                if (period.equals("NO") == false) {
                                    // 取得時間區段
                                    String[] period_array = period.split(",");

                                    // The period is two comma-separated HHMM values. For example,
                                    // 0830 parses to 830, giving 8*3600 + 30*60 = 30600 seconds.
                                    int start_time = Integer.parseInt(period_array[0]);
                                    int end_time = Integer.parseInt(period_array[1]);

                                    start_time = (start_time / 100) * 3600 + start_time % 100 * 60;
                                    end_time = (end_time / 100) * 3600 + end_time % 100 * 60;

                                    // start < end is a same-day window. start > end wraps past
                                    // midnight, so 2200,0600 enforces when vnow is above 79200 or
                                    // below 21600. The bounds are exclusive, and equal start and
                                    // end never enforce.
                                    if (start_time < end_time && vnow > start_time && vnow < end_time)
                                        enforce = "Y";
                                    else if (start_time > end_time
                                            && (vnow > start_time || vnow < end_time))
                                        enforce = "Y";
                                    else
                                        enforce = "N";
                                } else {
                                    enforce = "Y";
                                }
                            }
                        }

                        //取得版本更新訊息
                        if (true == MiddleController.settings.containsItem("VersionUpdateMessage")) {
                            message = (String) MiddleController.settings.getItem("VersionUpdateMessage");
                        }
                        update = true;
                    }
                }
            }

            if (true == update) {
                // An enforced update sets step 66001 and sends message 14 with the text. An
                // optional update sets 66000 and sends 15. No update sends 66008.
                if (enforce.equals("Y")){
                    authorizer.setFlowStep(66001);
                    handler.sendMessage(handler.obtainMessage(14, message.toString()));
                }else{
                    authorizer.setFlowStep(66000);
                    handler.sendMessage(handler.obtainMessage(15, message.toString()));
                }
            } else {
                handler.sendEmptyMessage(66008);
            }
        }
    }

    /**
     * 解析版本更新時間(秒)
     * @param time
     * @return
     */
    private int[] parseVersionTime(String time) {
        // Needs at least 14 digits: the first 8 as an int, then 6 read as HHMMSS and turned into
        // seconds. For example, 123456 gives 43200 + 2040 + 56 = 45296. Shorter or non-numeric
        // input throws.
        int[] ret = new int[2] ;
        ret[0] =  Integer.parseInt(time.substring(0, 8)); // SN
        long vtime =  Integer.parseInt(time.substring(8, 14)) ;
        ret[1] = (int)(vtime / 10000) * 3600 + (int)(vtime % 10000 / 100) * 60 + (int)(vtime % 100);
        return ret ;
    }


    public void onMessage(Message message) {
        DebugLog.debug("AuthorizeV3::notification(" + message.what +")");

        // Only notification 900004 is handled. The flow moves to 66000 and handler gets message
        // 19.
        if (900004 == message.what) {
            authorizer.setFlowStep(66000);
            handler.sendEmptyMessage(19);
        }
    }

    public void requestWithCallback(String url, boolean retry, DataCallback cb) {
        // Runs a GET on the thread pool. retry true allows one retry and false none; the reply
        // reaches cb through NetworkCallbackAdapter.
        RequestInfo req = new RequestInfo();
        req.url = url;
        req.retryCount = (retry ? 1 : 0);
        req.server = new NetworkCallbackAdapter(this, cb);
        ThreadPool.execute(new HttpGetTask(req, mobileInfo.getUa()));

    }

    /**
     * Set by the flow through setPacketListener. While it is null, onPacketReceived drops good
     * packets.
     */
    private PacketCallback listener;

    @Override
    public void setPacketListener(PacketCallback listener) {
        this.listener = listener;
    }

    public void sendRequest(String key, String data, String target, String error) {
        // Builds the request with RequestBuilder and sends it to the QUERY server through the
        // host, tagged STK with 100000.
        host.requestDataFull(this, RequestBuilder.getInstance().build(key, data, target, error), "STK", 100000, NetworkHandle.Server.QUERY);
    }


    public void onNetworkEventDetail(NetworkHandle.Server server, String action, String target, int id, boolean value) {

    }

    public void onNetworkEvent(NetworkHandle.Server server, String action, String target) {
        // The timeout text names the server and action, then the value extracted from target.
        host.showMessage(0, systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), action) + " == "+ ValueFormatter.extractFunValue(target));
    }

    public void onPacketReceived(NetworkPacket packet) {

        // Only packets with server code 0 and error code 0 reach the listener. Any other packet
        // shows its errorText.
        if ((packet.serverCode == 0) && (packet.errorCode == 0)) {
            if (listener != null) {
                listener.onPacket(packet.mNote, packet.flag, packet.rawBytes, packet.payload);
            }
        } else {
            // error handling
            host.showMessage(0, packet.errorText);
        }
    }

    final void onRefresh()
    {
        // The confirm dialog is attached as the IP-change listener before the setting dialog
        // opens, so the user's choice comes back to this controller.
        serverIpManager.setIpChangeListener(new ServerIPConfirmDialog(this));
        serverIpManager.showIpSettingDialog();
    }

}
