/*
 * Shows an account page from the server as HTML in a web view, under a title bar with a close
 * button and, when a VAR value exists, a login toggle row. refresh() loads the shared singletons
 * and builds the layout, so it must run before any request method. Requests from
 * requestWithParams, AccountDataCallback and sendSubPageCommand are answered through
 * NetworkCallback and MainHandler; requests made from page alerts are answered by this class's
 * onPacketReceived, which posts to PageMessageHandler. The fields dialogData and checkCaPending
 * carry parsed reply state into showConfirmDialog, showMessage and startCertificate, so dialogs
 * and navigation run on the handler's thread.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.login.LoginManager;
import com.drateto.resources.DrawableIds;
import com.drateto.securities.accounts.AccountDialog;
import com.drateto.securities.accounts.AccountVariable;
import com.drateto.securities.certificate.CaCertificateManager;
import com.drateto.securities.certificate.CertificateInfo;
import com.drateto.securities.certificate.FscaCertificateManager;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.widget.DratetoWebView;

import java.util.Hashtable;

public class AccountPage extends BaseScreenView implements NetworkListener {

    /**
     * Set to 1 by recreateConnections when the login toggle row is added; it is static, so all
     * instances share it, and nothing in this class sets it back.
     */
    public static int loginFlag = 0;

    private final int actionOne = 1;
    private final int actionTwo = 2;
    private final int actionThree = 3;

    /**
     * Filled by onPacketReceived just before posting to messageHandler. Its shape depends on the
     * path taken: the server's DLG array for W9999, {MSG, gpid} for a $CHECKCA action, or {MSG}
     * for the W1234/WLS case.
     */
    String[] dialogData;
    /**
     * Read by JsAlertClient when a page alert fires; with the empty default its "$FORM" check
     * fails, so alerts are only confirmed.
     */
    String formCommand = "";
    String formKey = "";
    /**
     * Set when a W1111 reply carries $CHECKCA. showConfirmDialog reads it to pick the dialog
     * format, and startCertificate clears it before starting the certificate request.
     */
    boolean checkCaPending = false;
    Hashtable pageData;
    MiddleController host;
    MobileInfo mobileInfo;

    /**
     * Assigned in refresh(); stays null until then.
     */
    ACCInfo accInfo;

    private String title;
    private AccountsObject accountsObject;
    /**
     * Default CSS file; loadHtml replaces it only with a non-empty CSS name from the server.
     */
    private String cssFileName = "ACCOUNTS.css";
    private LinearLayout loginLayout;
    private LinearLayout loginTextLayout;
    private ValueFormatter commonHelper;

    DratetoWebView webView;
    /**
     * Only index 0, the close button, is created.
     */
    private Button[] buttons = new Button[4];
    private String subCommand;
    private AlertDialog dialog = null;

    CertificateInfo certRequest;
    private CaCertificateManager certHandler;

    private AccountDialog accountRequest;
    AccountVariable accountVariable;
    /**
     * Created by requestWithParams. AccountDataCallback later overwrites its suffix, and
     * MainHandler passes it to the result screen.
     */
    AccountItem pendingRequest;

    private CompoundButton.OnCheckedChangeListener checkedListener = new LoginToggleListener(this);

    NetworkCallback networkListener = new NetworkCallback(this);

    private Handler messageHandler = new PageMessageHandler(this);

    /**
     * Receives messages 1–3 from NetworkCallback, so replies to page requests are handled on this
     * handler's thread.
     */
    Handler mainHandler;


    /**
     * Stores only the controller and creates mainHandler; data and views come later from
     * refresh(). Both handlers bind to the looper of the thread that builds the page, so that
     * thread must have one, normally the main thread.
     */
    public AccountPage(MiddleController hostId, PageView pageId) {
        super(hostId);
        mainHandler = new MainHandler(this);
        host = hostId;
    }

    @Override
    public View createView(Context context, ViewGroup root) {
        // Returns no view; refresh() adds the content to getMainLayout().
        return null;
    }

    @Override
    public void setMode(int mode) {
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String time, String functionName) {
        // Combines the ERROR_PUBLISH_TIMEOUT text, formatted with the server and time, with the
        // function value taken from functionName, separated by " == ".
        String message = SystemMessage.getInstance().getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), time) + " == " + ValueFormatter.extractFunValue(functionName);
        host.showMessage(7, message);
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String time, String functionName, int errorType, boolean isTimeout) {
        // Disconnects before showing the no-network message; all event details are ignored.
        host.disconnect();
        host.showMessage(3, SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK"));
    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        // 這裡實作收到電文的後續動作
        if (packet.serverCode == 0 && packet.errorCode == 0) {
            // Assumes the payload is an AccountsObject.
            AccountsObject accountsObject = (AccountsObject)packet.payloadObject;
            // W9999 is only a question: when DLG is present it becomes dialogData and message 0
            // opens the confirm dialog; it never shows MSG.
            if (packet.functionName.equals("W9999")) {
                if(accountsObject.getDLG()!=null){
                    dialogData = accountsObject.getDLG();
                    messageHandler.sendEmptyMessage(0);
                }
            } else {
                // 收到資料時，會先顯示MSG內容
                if(accountsObject.getMSG()!= null && !accountsObject.getMSG().equals("")) {
                    // For W1111 under NEWCG, MSGACT decides the result: $CHECKCA leads to a
                    // confirm dialog and then a certificate request; otherwise MSG is shown, and
                    // only $CANCEL continues to checkLoginStatus.
                    if (packet.functionName.equals("W1111") && ACCInfo.getInstance().isNEWCG()) {
                        if (accountsObject.getMSGACT() != null && accountsObject.getMSGACT().startsWith("$CHECKCA(")) {
                            // Takes the text between the first "(" and the first ")". Example:
                            // "$CHECKCA(G01)" gives gpid "G01".
                            String gpid = accountsObject.getMSGACT().substring(accountsObject.getMSGACT().indexOf("(") + 1, accountsObject.getMSGACT().indexOf(")"));
                            dialogData = new String[]{accountsObject.getMSG(), gpid};
                            // Set before posting, so showConfirmDialog sees the flag when it runs.
                            checkCaPending = true;
                            messageHandler.sendEmptyMessage(0);
                        } else if (accountsObject.getMSG() != null && !accountsObject.getMSG().equals("")) {
                            host.showMessage(7, accountsObject.getMSG());
                            if (accountsObject.getMSGACT() != null && accountsObject.getMSGACT().startsWith("$CANCEL")) {
                                messageHandler.sendEmptyMessage(1);
                            }
                        }
                    } else if (packet.functionName.equals("W1234") && accInfo.getTPProdID().toUpperCase().equals("WLS")) {
                        dialogData = new String[]{accountsObject.getMSG()};
                        messageHandler.sendEmptyMessage(2);
                    } else {
                        // Any other function with a message shows it and then runs
                        // checkLoginStatus via message 1.
                        host.showMessage(7,accountsObject.getMSG());
                        messageHandler.sendEmptyMessage(1);
                    }
                } else if (!packet.errorText.equals("")) {
                    host.showMessage(7,packet.errorText);
                }
            }
        } else {
            // A non-zero server or error code shows only the packet's error text.
            host.showMessage(7,packet.errorText);
        }
    }

    @Override
    public boolean canHandle(int id) {
        return false;
    }

    /**
     * Loads the singletons before building views, because recreateConnections, loadHtml and
     * initRequest all read accountsObject, accInfo or mobileInfo.
     */
    @Override
    public void refresh() {
        // 取得單一物件
        mobileInfo = MobileInfo.getInstance();
        commonHelper = ValueFormatter.getInstance();
        accountsObject = UserGroup.getInstance().getACO();
        accInfo = ACCInfo.getInstance();
        recreateConnections();
    }

    public void recreateConnections() {
        LinearLayout parent = this.getMainLayout();
        // When CAP is null, title keeps its earlier value, which is null on the first call.
        if (accountsObject.getCAP()!=null) {
            title = accountsObject.getCAP(); // 顯示 cap 文字
        }

        parent.addView(createTitleBar(title, accountsObject.getCODE()));
        loadHtml(accountsObject);
        // Height 0 with weight 1 lets the web view fill the vertical space left between the title
        // bar and the login rows.
        parent.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        if (!TextUtils.isEmpty(ACCInfo.getInstance().getVAR())) {
            pageData = accountsObject.getLinkFunc();
            loginFlag = 1;
            // Builds loginLayout and loginTextLayout; it must run before they are added below.
            onRefresh();
            parent.addView(loginLayout);
            parent.addView(loginTextLayout);
        }
    }

    private View createTitleBar(String title, String topButton) {
        LinearLayout barLayout = new LinearLayout(host.getActivity());
        barLayout.setOrientation(LinearLayout.HORIZONTAL);
        barLayout.setGravity(Gravity.TOP);

        // The close button is as wide as dimension code 300001.
        LinearLayout.LayoutParams dimen = new LinearLayout.LayoutParams(
                host.getDimensionForCode(300001), ViewGroup.LayoutParams.WRAP_CONTENT);
        dimen.gravity = Gravity.CENTER;

        buttons[0] = new Button(host.getActivity());
        applyButtonStyle(buttons[0]);

        // 左上角關閉按鈕
        buttons[0].setTextColor(Color.WHITE);
        buttons[0].setText("關閉");
        // The page CODE value decides what the close button does (see CloseButtonListener).
        buttons[0].setOnClickListener(new CloseButtonListener(this, topButton));
        barLayout.addView(buttons[0], dimen);

        // 標題外框
        LinearLayout bar = new LinearLayout(host.getActivity());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);

        // 標題
        TextView headerText = new TextView(host.getActivity());
        headerText.setBackgroundColor(host.getActivity().getResources().getColor(android.R.color.background_dark));
        headerText.setTextColor(Color.WHITE);
        if (title != null && title.length() > 5) {
            // Titles longer than 5 characters use getDimen(0); shorter or null titles use
            // getDimen(4).
            headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
        } else {
            headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(4));
        }


        headerText.setText(title);
        headerText.setGravity(Gravity.CENTER);
        bar.addView(headerText);

        // 加入標題外框
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (DeviceInfo.getScreenWidth(host.getActivity()) - host.getDimensionForCode(300001) * 2),
                host.getDimensionForCode(300002));
        params.gravity = Gravity.CENTER;
        barLayout.addView(bar, params);
        return barLayout;
    }

    @Override
    public void applyButtonStyle(Button button) {
        // Tablet layouts also get an explicit text size and a different transparent selector;
        // phones keep the default text size.
        if (isTabletLayout()) { // 樣式依據不同解析度做調整
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(2));
            button.setBackgroundResource(DrawableIds.phn_btn_selector_transparent_3);
        } else {
            button.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
        }
    }

    /**
     * Builds the login toggle row and its hint line. Only recreateConnections calls it, and only
     * when VAR is non-empty.
     */
    private void onRefresh() {
        loginLayout = new LinearLayout(host.getActivity());
        loginLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView titleView = new TextView(host.getActivity());
        titleView.setText(accInfo.getMessage("VAR_LOGIN_TITLE"));
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
        // Weights 3 and 1 split the row's leftover width 3:1 between the title and the 80-pixel
        // toggle.
        loginLayout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3));

        ToggleButton loginToggle = new ToggleButton(host.getActivity());
        // Checked is set before the listener is attached, so the initial state neither saves nor
        // removes LOGIN_VAR_CHECK.
        loginToggle.setChecked(true);
        loginToggle.setOnCheckedChangeListener(checkedListener);
        LinearLayout.LayoutParams toggleParams = new LinearLayout.LayoutParams(80, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        toggleParams.gravity = Gravity.BOTTOM;
        loginLayout.addView(loginToggle, toggleParams);
        loginLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        loginTextLayout = new LinearLayout(host.getActivity());
        TextView hintView = new TextView(host.getActivity());
        hintView.setText(accInfo.getMessage("VAR_LOGIN_TEXT"));
        hintView.setTextColor(Color.GRAY);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(2));
        loginTextLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        loginTextLayout.addView(hintView);
    }

    /**
     * Builds webView only when the reply has HTML. It wraps fragments in html/body tags, puts the
     * CSS text before the content, and loads everything against the app's files directory.
     */
    private void loadHtml(AccountsObject accounts) {
        boolean needBody = false;
        boolean needHtml = false;

        if (accounts.getHTML() != null) {
            String html = accounts.getHTML();
            if (accounts.getCSS() != null && !accounts.getCSS().equals("")) {
                cssFileName = accounts.getCSS();
            }
            webView = new DratetoWebView(host.getActivity());
            webView.setWebViewClient(new FormWebViewClient(this));
            webView.setWebChromeClient(new JsAlertClient(this));

            if (ACCInfo.getInstance().isNEWCG()) {
                webView.setOnTouchListener(new WebTouchListener(this));
            }

            StringBuffer buffer = new StringBuffer();

            // Only the literal forms "<html>", "<Html" and "<HTML>" count, and body is checked the
            // same way. Example: "<p>Hi</p>" becomes "<html><body>" + CSS +
            // "<p>Hi</p></body></html>".
            if (!(html.contains("<html>") || html.contains("<Html") || html.contains("<HTML>"))) {
                buffer.append("<html>");
                needHtml = true;
            }
            if (!(html.contains("<body>") || html.contains("<Body") || html.contains("<BODY>"))) {
                buffer.append("<body>");
                needBody = true;
            }

            buffer.append(loadCss());
            buffer.append(html);
            if (needBody) {
                buffer.append("</body>");
            }
            if (needHtml) {
                buffer.append("</html>");
            }

            String dirPath = host.getActivity().getFilesDir().getPath() + "/";
            DebugLog.debug("Html content = \n" + buffer.toString());
            webView.loadDataWithBaseURL("file://" + dirPath, buffer.toString(), "text/html", "utf-8", null);
        }
    }

    /**
     * Returns the CSS file's text, decoded with the platform default charset. On any read error it
     * shows an alert and returns "", so the page still loads without styles.
     */
    private String loadCss() {
        if (cssFileName == null) {
            cssFileName = "ACCOUNTS.css";
        }
        String output = null;
        try {
            output = new String(ValueFormatter.getInstance().readFileBytes(host.getActivity(), cssFileName));
        } catch (Exception e) {
            new AlertDialog.Builder(host.getActivity())
                    .setTitle("警告")
                    .setMessage("CSS檔案讀取錯誤")
                    .setPositiveButton("確認", new DismissDialogListener(this))
                    .show();
            output = "";
        }
        return output;
    }

    /**
     * Stores the encoded "1" under LOGIN_VAR_CHECK in the controller's cache; the entry marks the
     * toggle as turned off.
     */
    final void saveLoginVarCheck() {
        byte[] save = commonHelper.encodeString("1");
        commonHelper.saveCacheBytesFor("LOGIN_VAR_CHECK", save, host);
    }

    final void removeLoginVarCheck() {
        commonHelper.removeCacheEntryFor("LOGIN_VAR_CHECK", host);
    }

    @Override
    public void setEditable(boolean editable) {
    }

    /**
     * Builds a new AccountDialog for every request. Params starting with "[" or "{" go to
     * startQuery; anything else is stored as the suffix and sent through subStart. Example: key
     * "ACC" and params "W2001" give label text "ACC=W2001" and subStart("W2001", true).
     */
    void requestWithParams(String key, String params) {
        initRequest();
        pendingRequest = new AccountItem(key + "=" + params);
        pendingRequest.setText(key+"="+params);
        pendingRequest.label = "";

        if ((params.startsWith("[") || params.startsWith("{"))) {
            accountRequest.startQuery(key, params, null);
        } else {
            pendingRequest.suffix = params;
            accountRequest.subStart(pendingRequest.suffix, true);

        }
    }

    /**
     * Needs refresh() first, because mobileInfo and accountsObject must be set. The dialog gets
     * its own AccountVariable; accountVariable stays on the page so MainHandler can forward it
     * with the result.
     */
    private void initRequest() {
        AccountVariable var = new AccountVariable();
        var.snPrefix = mobileInfo.getSnWithPrefix(2);
        var.groupUa = mobileInfo.getGroupUa();
        var.deviceId = DeviceInfo.deviceId;
        var.serverTime = mobileInfo.getServerTime();

        accountRequest = new AccountDialog(host.loginHelperCallback, accountsObject, var);
        // Selections made in the dialog come back through AccountDataCallback, which requests data
        // for this page.
        accountRequest.setSelectCallback(new AccountDataCallback(this));
        accountVariable = new AccountVariable(
                mobileInfo.getProdId(2), mobileInfo.getProdId(1),
                mobileInfo.getSnWithPrefix(1), mobileInfo.getServerTime(),
                DeviceInfo.deviceId, mobileInfo.getGroupUa(),
                mobileInfo.getUnique(1), mobileInfo.isSecVersion());
    }

    /**
     * The message is rendered as HTML. Pressing OK sends code through sendSubPageCommand without a
     * loading text.
     */
    final void showNotification(String message, String code) {
        new AlertDialog.Builder(host.getActivity())
                .setIcon(host.getIconResource(200001))
                .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                .setMessage(Html.fromHtml(message))
                .setPositiveButton(accInfo.getMessage("OK"), new SubPageClickListener(this, code))
                .show();
    }

    /**
     * 實作進入子功能作業
     */
    public boolean sendSubPageCommand(String command, String msg, boolean showDim) {
        DebugLog.debug("ShowHtmlPage::sendSubPageCommand([command=" + command + "][msg=" + msg +  "])");

        // Drops everything up to and including the first "]", or the first "}" when there is no
        // "]". Example: "[A,B]W2001" becomes "W2001". An empty or null command returns false and
        // sends nothing.
        if (!TextUtils.isEmpty(command)) {
            if (command.indexOf("]") != -1) {
                command = command.substring(command.indexOf("]") + 1);
            } else if (command.indexOf("}") != -1) {
                command = command.substring(command.indexOf("}") + 1);
            }

            if (showDim) {
                // With showDim, an empty msg falls back to the default "entering page" text.
                if (TextUtils.isEmpty(msg)) {
                    host.sendRequest("進入功能頁面中...");
                } else {
                    host.sendRequest(msg);
                }
            }
            return host.requestDataByIndex(networkListener, command, 100000);
        }
        return false;
    }

    /**
     * Expects at least four elements: result[0] "N" means outside, result[1] is a numeric action,
     * result[2] is a page ID and result[3] is a URL. A non-numeric action makes parseInt throw
     * NumberFormatException.
     */
    void handleUrlAction(String[] result) {
        boolean isInside = false;
        if(!result[0].equals("N")){
            isInside = true;
        }

        int act = Integer.parseInt(result[1]);
        String pageId = result[2];
        String url = result[3];

        switch (act) {
            // Actions 0 and 1 open the URL in an external viewer, and 1 also refreshes the
            // controller. Actions 2 and 3 open it in a new in-app web page unless result[0] is
            // "N", in which case it loads in this web view. Other values do nothing.
            case 0:
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                host.getActivity().startActivity(it);
                break;
            case 1:
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                host.getActivity().startActivity(i);
                host.refresh();
                break;
            case 2:
                if(isInside){
                    host.changeWebView(100080, pageId, url, null, null);
                }else {
                    webView.loadUrl(url);
                }
                break;
            case 3:
                if(isInside){
                    host.changeWebView(100080, pageId, url, null, null);
                }else {
                    webView.loadUrl(url);
                }
                break;
        }
    }

    /**
     * Does nothing when dialogData is null. In $CHECKCA mode it shows the message with a fixed
     * confirm label.
     */
    final void showConfirmDialog() {
        if(dialogData != null) {
            String message;
            String PositiveString;

            if (checkCaPending) {
                message = dialogData[0];
                String gpid = dialogData[1];
                PositiveString = "確認";

            } else {
                // Parses "message:label,command;..." and uses only the first entry before ";".
                // Example: "Continue?:OK,W3001;X" gives message "Continue?", button "OK" and
                // subCommand "W3001". Text without ":" or "," makes the array index throw.
                String[] data = dialogData[0].split(":");
                message = data[0];
                data = data[1].split(";");
                data = data[0].split(",");
                PositiveString = data[0];
                subCommand = data[1];
            }

            new AlertDialog.Builder(host.getActivity())
                    .setTitle("確認訊息")
                    .setMessage(message)
                    .setPositiveButton(PositiveString, new ConfirmClickListener(this))
                    .show();
        }
    }

    @Override
    public boolean handleTouch(int eventId, View source, MotionEvent event, String[] parameter) {
        // Event IDs 400009 and 400002 both run checkLoginStatus and are consumed; any other ID
        // returns false.
        switch (eventId) {
            case 400009:
            case 400002:
                checkLoginStatus();
                return true;
        }
        return false;
    }

    /**
     * Starts a certificate request only while checkCaPending is set. The flag is cleared first, so
     * a repeated call cannot start a second request. checkLoginStatus runs in every case.
     */
    void startCertificate(String gpid) {
        if (checkCaPending) {
            checkCaPending = false;
            certRequest = new CertificateInfo();
            certRequest.prodId = mobileInfo.getProdId(1);
            certRequest.unique = mobileInfo.getUnique(1);
            certRequest.snPrefix = mobileInfo.getSnWithPrefix(1);
            certRequest.serverTime = mobileInfo.getServerTime();
            certRequest.deviceType = DeviceInfo.deviceType;
            certRequest.deviceId = DeviceInfo.deviceId;

            // With the new FSCA DB, the manager is kept in certHandler and sent the gpid.
            // Otherwise FscaCertificateManager gets the gpid through its constructor.
            if (accInfo.isUseNewFSCADB()) {
                certHandler = new CaCertificateManager(host.certificateListener, this, UserGroup.getInstance().getUserInfo(0), certRequest);
                certHandler.sendRequestFor(gpid);
            } else {
                new FscaCertificateManager(host.certificateListener, UserGroup.getInstance().getUserInfo(0), certRequest, gpid);
            }
        }
        checkLoginStatus();
    }

    final void checkLoginStatus() {
        // Tries these in order, each only if the earlier one did not act: return to view 100089, a
        // pending login action, a required login, and finally view 100002.
        if (ACCInfo.getInstance().getLastMyView() == 100089) {
            host.onComplete(100089, (PageView) null);
        } else {
            if (!LoginManager.handlePendingAction(host)) {
                if (!LoginManager.handleMustLogin(host, "Y")) {
                    host.onComplete(100002, (PageView) null);
                }
            }
        }
    }

    /**
     * Shows dialogData[0], and its button starts a certificate request through
     * CertificateDialogListener. show() returns at once, so code that runs after this call does
     * not wait for the button.
     */
    final void showMessage() {
        new AlertDialog.Builder(host.getActivity())
                .setTitle("訊息")
                .setMessage(dialogData[0])
                .setPositiveButton("確定", new CertificateDialogListener(this))
                .show();
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * The page itself is the PageView listener.
     */
    @Override
    public PageView getListener() {
        return this;
    }



}
