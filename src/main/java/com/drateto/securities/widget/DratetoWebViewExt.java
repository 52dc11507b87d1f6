/*
 * Hosts web pages in a WebView and lets them call native commands through a JavaScript bridge
 * registered under the name "external". Each command is answered by running a named JavaScript
 * callback with a JSON string. The constructor loads the current user's ID, encrypted password,
 * branch and account, builds the query parameters, installs the bridge and the chrome and view
 * clients, and creates a handler on the main looper. Scripts, error texts and page jumps are
 * posted to that handler as messages 0, 1 and 2. The start URL is resolved on the first
 * loadStartPage call. Subclasses supply the extra data, channel, club mode and URL, error display
 * and page sending through abstract methods.
 */
package com.drateto.securities.widget;

import com.drateto.securities.utility.ParamBuilder;

import com.drateto.finance.sqlite.util.StorageCipher;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.IdResources;
import com.drateto.securities.LayoutRes;
import com.drateto.securities.certificate.CertInfo;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.Properties;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.Base64Codec;
import com.drateto.finance.sqlite.util.Logger;
import com.drateto.securities.utility.TPParameters;
import com.drateto.securities.widget.datetimepicker.DateWheel;
import com.drateto.securities.widget.datetimepicker.TimeWheel;

import java.net.URLEncoder;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract public class DratetoWebViewExt extends DratetoWebView implements JsBridgeListener {
    /**
     * Receives the stock code cut out of a STOCK( link in shouldOverrideUrl, so it must be set
     * through setListener before a page follows such a link.
     */
    public ResultCallback listener;
    private Context context;
    private String apName = "";
    private String apVer = "";
    private JavascriptBridge jsInterface;
    private Handler handler;
    /**
     * Read on every parameter build, so a setOrg call shows up in the next URL or POST body rather
     * than in one already sent.
     */
    private String org = "GPHONE";
    /**
     * Product id taken once at construction; used as the key for signing and certificate lookups,
     * and compared with "TAC" in dratetoLibGetId.
     */
    private String pid = ACCInfo.getInstance().getTPProdID();
    private String hid;
    private String pidDesc = "";
    private String os = Build.VERSION.RELEASE;
    private String ver = "";

    /**
     * idNo, pwd, bid and acc stay empty strings when there is no current user; dratetoLibSign may
     * fill idNo later from a request.
     */
    private String idNo = "";
    private String pwd = "";
    private String certId = "";
    private String bid = "";
    private String acc = "";
    /**
     * Kept raw; getDsturl URL-encodes it each time it is read.
     */
    private String dsturl;
    private String market;
    /**
     * Holds the result of the latest buildHttpParameter call and is overwritten on each rebuild.
     */
    private String httpParameter = "";

    /**
     * Null until resolveStartUrl runs, which loadStartPage triggers only while it is empty.
     */
    private String startUrl;
    private String channel;
    private boolean debug;
    private URLMODE urlMode;
    /**
     * Set by loadStartPage and preferred by getHomePage over startUrl.
     */
    private String lastUrl;

    /**
     * Note that the apVer argument is stored in ver and the ver argument in apVer. Because
     * initUserInfo runs before buildHttpParameter and initJavascriptInterface, both already see
     * the user's ID and encrypted password. buildHttpParameter calls the abstract getExtra here,
     * before any subclass field initializers have run. channel is still null at this point, so the
     * first parameter string has no channel entry.
     */
    public DratetoWebViewExt(Context context, String pidDesc,
                            String apVer, String ver, boolean isBack, String hid) {
        super(context);
        this.pidDesc = pidDesc;
        this.ver = apVer;
        this.apVer = ver;
        this.hid = hid;
        this.context = getContext();
        initUserInfo();
        if (isBack) {
            this.setBackListener(context);
        }

        buildHttpParameter();
        initJavascriptInterface();

        this.setWebChromeClient(new DratetoWebChromeClient(this));
        this.setWebViewClient(new DratetoWebViewClient(this));
        // A handler built on the main looper processes its messages on the UI thread, so bridge
        // callbacks can post scripts to it from any thread.
        handler = new WebViewHandler(this, getContext().getMainLooper());
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * An explicit Properties url wins, then the Properties label, then the subclass's club mode.
     * For example, with an empty url and label "2" the mode is uat and startUrl is
     * getWebClubUrl(); only if that is empty does it fall back to the UAT_SITE message. Mode none
     * falls back to the official site.
     */
    private void resolveStartUrl() {
        if (!TextUtils.isEmpty(Properties.getInstance().url)) {
            urlMode = URLMODE.getServer;
        } else if (!TextUtils.isEmpty(Properties.getInstance().label)) {
            urlMode = parseUrlMode(Properties.getInstance().label);
        } else {
            urlMode = parseUrlMode(getWebClubMode());
        }

        if (urlMode == URLMODE.getServer) {
            startUrl = Properties.getInstance().url;
        } else {
            startUrl = getWebClubUrl();
            if (TextUtils.isEmpty(startUrl)) {
                if (urlMode != URLMODE.none) {
                    startUrl = getSiteUrl(urlMode);
                } else {
                    startUrl = getSiteUrl(URLMODE.official);
                }
            }
        }

        // channel is resolved only here, so parameter strings built before the first loadStartPage
        // carry no channel.
        channel = getChannel();
        // This only switches debug on; it never clears a value set earlier through setDEBUG.
        if (urlMode == URLMODE.develop) {
            debug = true;
        }

        Logger.log(startUrl);
    }

    public void setOrg(String org) {
        this.org = org;
    }

    /**
     * The bridge gets idNo as it is when this runs, so later changes to idNo are not passed to it
     * by this class.
     */
    public void initJavascriptInterface() {
        jsInterface = new JavascriptBridge(context, idNo, this);
        this.addJavascriptInterface(jsInterface, "external");
    }

    public void setDEBUG(boolean debug) {
        this.debug = debug;
    }

    public void setDsturl(String dsturl) {
        this.dsturl = dsturl;
    }

    public String getDsturl() {
        return dsturl == null ? "" : URLEncoder.encode(dsturl);
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getMarket() {
        return market == null ? "" : market;
    }

    /**
     * "1", "2" and "3" map to develop, uat and official, an empty or null string maps to none, and
     * any other value returns null.
     */
    private URLMODE parseUrlMode(String mode) {
        URLMODE urlMode = null;
        if (TextUtils.isEmpty(mode)) {
            urlMode = URLMODE.none;
        } else {
            if (mode.equals("1")) {
                urlMode = URLMODE.develop;
            } else if (mode.equals("2")) {
                urlMode = URLMODE.uat;
            } else if (mode.equals("3")) {
                urlMode = URLMODE.official;
            }
        }
        return urlMode;
    }

    /**
     * Starts from the official site message, so none and getServer also get the official URL.
     */
    public String getSiteUrl(URLMODE urlMode) {
        String url = ACCInfo.getInstance().getMessage("OFFICIAL_SITE");

        switch (urlMode) {
            case develop:
                url = ACCInfo.getInstance().getMessage("DEV_SITE");
                break;
            case uat:
                url = ACCInfo.getInstance().getMessage("UAT_SITE");
                break;
            case official:
                url = ACCInfo.getInstance().getMessage("OFFICIAL_SITE");
                break;
        }

        return url;
    }


    /**
     * Detail info is taken from groups 0, 1 and 2 in that order, and the first non-null one
     * supplies bid and acc. The password is stored only in its StorageCipher-encrypted form.
     */
    private void initUserInfo() {
        apName = context.getPackageName();
        certId = ACCInfo.getInstance().getTPUniqueID();

        UserInfo user = UserGroup.getInstance().getCurrentUserInfo();
        UserDetailInfo udi = null;
        if (user != null) {
            udi = user.getCurrentUDI(0);
            if (udi == null)
                udi = user.getCurrentUDI(1);
            if (udi == null)
                udi = user.getCurrentUDI(2);
            idNo = user.getID();
            pwd = StorageCipher.encryptString(user.getMP());
        }
        if (udi == null) {
            bid = "";
            acc = "";
        } else {
            bid = udi.getBID();
            acc = udi.getAC();
        }
    }

    /**
     * For POST the parameters go in the body as UTF-8 without the leading "?"; for GET they are
     * appended to the URL. Both paths rebuild the parameters first. lastUrl records the bare start
     * URL without parameters.
     */
    public void loadStartPage(boolean isPost) {
        if (TextUtils.isEmpty(startUrl))
            resolveStartUrl();

        if (isPost) {
            postUrl(startUrl, EncodingUtils.getBytes(getHttpPostData(), "UTF-8"));
        } else {
            loadUrl(startUrl + getHttpParameter());
        }

        lastUrl = startUrl;
        Logger.log("start page == " + startUrl);
    }

    @Override
    public void loadUrl(String url) {
        Logger.log("loadUrl == " + url);
        super.loadUrl(url);
    }

    /**
     * Posts the script as message 0, so it runs through the main-looper handler and not on the
     * caller's thread.
     */
    public void runJavascript(String script) {
        handler.sendMessage(handler.obtainMessage(0, script));
    }

    public String getHomePage() {
        return !TextUtils.isEmpty(lastUrl) ? lastUrl : startUrl;
    }

    /**
     * bid and acc feed the next parameter build, and for the "TAC" product they also seed the
     * login branch and account in dratetoLibGetId.
     */
    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setAc(String acc) {
        this.acc = acc;
    }

    /**
     * Keys are appended in a fixed order, and values are inserted as they stand; only dsturl is
     * URL-encoded. With the default org the string starts "?org=GPHONE&pid=". extra is always
     * present, even when empty, while dsturl and market appear only when they are non-empty.
     */
    protected void buildHttpParameter() {
        StringBuilder sb = new StringBuilder();
        sb.append("?").append("org").append("=")
                .append(org).append("&")
                .append("pid").append("=")
                .append(pid).append("&")
                .append("piddesc").append("=")
                .append(pidDesc).append("&")
                .append("os").append("=")
                .append(os).append("&")
                .append("hid").append("=")
                .append(hid)
        ;
        sb.append("&")
          .append("ver").append("=").append(ver)
          .append("&")
          .append("apname").append("=").append(apName)
          .append("&")
          .append("apver").append("=").append(apVer)
          .append("&")
          .append("idno").append("=").append(idNo)
          .append("&")
          .append("pwd").append("=").append(pwd);

        if (!getDsturl().equals("")) {
            sb.append("&").append("dsturl").append("=").append(getDsturl());
        }
        if (!TextUtils.isEmpty(market)) {
            sb.append("&").append("market").append("=").append(market);
        }

        String extra = getExtra();
        sb.append("&")
          .append("bid").append("=").append(bid)
          .append("&")
          .append("acc").append("=").append(acc)
          .append("&")
          .append("extra").append("=")
                .append((extra == null) ? "" : extra);

        // channel is sent only when there is no destination URL.
        if (TextUtils.isEmpty(dsturl) && !TextUtils.isEmpty(channel)) {
            sb.append("&").append("channel").append("=").append(channel);
        }
        // The debug key appears only when debug is on, so its value here is Y.
        if (debug) {
            sb.append("&").append("debug").append("=").append(debug ? "Y" : "N");
        }
        httpParameter = sb.toString();
    }

    /**
     * Rebuilds on each call so that the setters and a newly resolved channel are reflected.
     */
    public String getHttpParameter() {
        buildHttpParameter();
        return httpParameter;
    }

    /**
     * Strips only the leading "?", so "?org=A&pid=B" becomes "org=A&pid=B" for use as a form body.
     */
    public String getHttpPostData() {
        String parameter = getHttpParameter();
        return parameter.startsWith("?") ? parameter.substring(parameter.indexOf("?") + 1) : parameter;
    }

    /**
     * The result is the script "javascript:cb('msg')" posted through runJavascript. A null msg
     * becomes the text null inside the quotes. With an empty callback nothing runs, and message 1
     * carries a notice that includes msg.
     */
    public void callJavascript(String callBack, String msg) {
        if (!TextUtils.isEmpty(callBack)) {
            // keep the message inside the single-quoted script argument
            String safeMsg = msg == null ? null : msg.replace("\\", "\\\\").replace("'", "\\'");
            runJavascript("javascript:" + callBack + "('"
                    + safeMsg + "')");
        } else {
            handler.sendMessage(handler.obtainMessage(1,
                    "Empty javascript callback , can't pass message " + msg));
        }
    }

    /**
     * A JSON error goes straight to the subclass's showErrorMessage with the parse-error text; any
     * other error is posted as message 1 with the given text.
     */
    @Override
    public void onError(String cmd, String message, boolean jsonFlag) {
        if (!jsonFlag) {
            handler.sendMessage(handler.obtainMessage(1, message));
        } else {
            showErrorMessage(ACCInfo.getInstance().getMessage("PARSE_JSON_ERROR"));
        }
    }

    /**
     * The base class claims no command, so shouldOverrideUrl loads http links itself and returns
     * false for other schemes; subclasses override this to intercept URLs.
     */
    @Override
    public boolean handleCommand(String cmd) {
        return false;
    }

    @Override
    public void dratetoLibGetId(String cmd, String code, String desc, String id, String callbackMethod) {
        Logger.log("dratetoLibGetId == " + cmd);
        String extra = getExtra();
        if (id == null) {
            id = "";
        }

        // An empty or unparsable extra leaves extraObject null. In Android's JSONObject, putting
        // null removes the key, so the reply then has no extra field.
        JSONObject extraObject = null;
        try {
            if(!TextUtils.isEmpty(extra)){
                extraObject = new JSONObject(extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        UserInfo info = UserGroup.getInstance().getCurrentUserInfo();
        // For the "TAC" product, the login branch and account are overwritten from this view's bid
        // and acc when either of them is empty.
        if ("TAC".equals(pid) && ("".equals(info.getLoginBID()) || "".equals(info.getLoginAC()))) {
            info.setLoginBID(bid);
            info.setLoginAC(acc);
        }

        // On code "0" the reply adds the encrypted password and the extra object. Any other code
        // echoes the caller's code and desc, with no pwd and an empty extra.
        if (code.equals("0")) {
            JSONObject json = new JSONObject();
            try {
                json.put("cmd", "getid");
                json.put("code", "0");
                json.put("desc", desc);
                json.put("idno", id);
                json.put("pwd", StorageCipher.encryptString(info.getMP()));
                json.put("bid", info.getLoginBID());
                json.put("acc", info.getLoginAC());
                json.put("extra", extraObject);

                callJavascript(callbackMethod, json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                onError("A102",
                        ACCInfo.getInstance().getMessage("ERROR_GET_ID"), false);
            }
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("cmd", "getid");
                json.put("code", code);
                json.put("desc", desc);
                json.put("idno", id);
                json.put("bid", info.getLoginBID());
                json.put("acc", info.getLoginAC());
                json.put("extra", "");

                callJavascript(callbackMethod, json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                onError(code, desc, false);
            }
        }
    }

    /**
     * The request JSON arrives in cmd. An empty idNo is filled from its idno field. An empty
     * method uses P7 signing when TPParameters reports 1, otherwise P7 is chosen only when method
     * equals "P7", ignoring case. An empty signature or any exception turns the result into A203
     * with the sign-fail message.
     */
    @Override
    public void dratetoLibSign(String cmd, String code, String desc,
                  String tosign, String callbackMethod) {
        Logger.log("dratetoLibSign == " + cmd);
        String signed = "";
        new Base64Codec();

        try {
            if (code.equals("0")) {
                JSONObject jsonObject = new JSONObject(cmd);

                if(TextUtils.isEmpty(idNo)){
                    if(!TextUtils.isEmpty(jsonObject.optString("idno"))){
                        idNo = jsonObject.optString("idno");
                    }
                }

                String method = jsonObject.optString("method", "");
                if (TextUtils.isEmpty(method)) {
                    signed = AccountPrefs.signData(context
                            , pid, idNo, tosign
                            , TPParameters.getInstance().getP7() == 1);
                } else {
                    boolean isP7 = method.equalsIgnoreCase("P7");
                    signed = AccountPrefs.signData(context
                            , pid, idNo, tosign, isP7);
                }

                if (TextUtils.isEmpty(signed)) {
                    code = "A203";
                    desc = ACCInfo.getInstance().getMessage("ERROR_SIGN_FAIL");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = "A203";
            desc = ACCInfo.getInstance().getMessage("ERROR_SIGN_FAIL");
            signed = "";
        }

        // A success reply carries the certificate serial and CN looked up by pid and idNo, empty
        // issuer, subject and date fields, the input, the signature and the client IP. A failure
        // reply carries only code, desc, an empty signature and the client IP.
        if (code.equals("0")) {
            try {
                JSONObject json = new JSONObject();
                json.put("cmd", "sign");
                json.put("code", code);
                json.put("desc", "成功");
                json.put("idno", idNo);
                String casNo = AccountPrefs.getCasno(context, pid, idNo);

                json.put("casno", casNo);
                json.put("cacn", AccountPrefs.getCaCn(context, pid, idNo));
                json.put("caissuer", "");
                json.put("casubject", "");
                json.put("casdt", "");
                json.put("caedt", "");

                json.put("tosign", tosign);
                json.put("signed", signed);
                json.put("clientip", ACCInfo.getInstance().getClientIP());
                callJavascript(callbackMethod, json.toString());
            } catch (Exception e) {
                onError("A101",
                        ACCInfo.getInstance().getMessage("ERROR_SIGN_FAIL"), false);
            }
        } else {
            try {
                JSONObject json = new JSONObject();
                json.put("cmd", "sign");
                json.put("code", code);
                json.put("desc", desc);
                json.put("signed", "");
                json.put("clientip", ACCInfo.getInstance().getClientIP());

                callJavascript(callbackMethod, json.toString());
            } catch (Exception e) {
                e.printStackTrace();
                onError("A999", e.getLocalizedMessage(), false);
            }
        }
    }

    /**
     * A non-empty page is posted as message 2 for the handler; an empty page does nothing.
     */
    @Override
    public void dratetoLibGoto(String cmd, String page, String extra) {
        Logger.log("dratetoLibGoto == " + cmd);
        if (!TextUtils.isEmpty(page))
            handler.sendMessage(handler.obtainMessage(2, page));
    }

    /**
     * callback must be JSON whose "default" field holds the initial value; invalid JSON just means
     * no default. Type "date" hides the time wheel, "time" hides the date wheel, and any other
     * type shows both. The set button hands type and callbackMethod to DateTimeSetClick, and
     * cancel dismisses the dialog.
     */
    @Override
    public void dratetoLibDateTime(String callback, String type,
                  String callbackMethod) {
        Logger.log("dratetoLibDateTime(" + type + ")");
        View view = View.inflate(getContext(), LayoutRes.date_time_wheel, null);
        final AlertDialog builder = new AlertDialog.Builder(getContext()).create();

        DateWheel datePicker = (DateWheel) view.findViewById(IdResources.date_picker);
        TimeWheel timePicker = (TimeWheel) view.findViewById(IdResources.time_picker);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String defaultValue = getDefaultValue(jsonObject);
        String title;

        if (type.equals("date")) {
            timePicker.setVisibility(View.GONE);
            setDefaultDate(datePicker, defaultValue);
            title = "設定日期";
        } else if (type.equals("time")) {
            datePicker.setVisibility(View.GONE);
            setDefaultTime(timePicker, defaultValue);
            title = "設定時間";
        } else {
            setDefaultDate(datePicker, defaultValue);
            setDefaultTime(timePicker, defaultValue);
            title = "設定日期及時間";
        }

        view.findViewById(IdResources.date_time_set)
                .setOnClickListener(new DateTimeSetClick(this, view, type,
                        callbackMethod, builder));
        view.findViewById(IdResources.date_time_cancel)
                .setOnClickListener(new DismissOnClickListener(this, builder));

        builder.setView(view);
        builder.setTitle(title);
        builder.show();
    }

    private String getDefaultValue(JSONObject json) {
        return json == null ? "" : json.optString("default", "");
    }

    /**
     * Uses the first eight characters as year, month and day and subtracts one from the month
     * because the wheel takes a zero-based month, so month "03" becomes 2. Shorter or non-numeric
     * values leave the wheel unchanged.
     */
    private void setDefaultDate(DateWheel datePicker, String defaultValue) { //YYYYMMDD
        if (!TextUtils.isEmpty(defaultValue) && defaultValue.length() >= 8) {
            try {
                String year = defaultValue.substring(0, 4);
                String month = defaultValue.substring(4, 6);
                String day = defaultValue.substring(6, 8);
                datePicker.setDate(Integer.parseInt(year),
                        Integer.parseInt(month) - 1,
                        Integer.parseInt(day));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A 14-character value is trimmed to its last six characters, a 6-character value is used as
     * is, and any other length is ignored. For "093000" the wheel gets hour 9 and minute 30; only
     * hour and minute are passed.
     */
    private void setDefaultTime(TimeWheel timePicker, String defaultValue) { //HHMMSS
        if (!TextUtils.isEmpty(defaultValue) && defaultValue.length() >= 6) {
            if (defaultValue.length() == 14) {      //YYYYMMDDHHMMSS
                defaultValue = defaultValue.substring(8);
            } else if (defaultValue.length() != 6) {
                return;
            }

            try {
                String hour = defaultValue.substring(0, 2);
                String minute = defaultValue.substring(2, 4);
                String second = defaultValue.substring(4, 6);
                timePicker.setTime(Integer.parseInt(hour),
                        Integer.parseInt(minute));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by onError for JSON parse failures.
     */
    public abstract void showErrorMessage(String extra);

    /**
     * Called by dratetoLibSendTo only when the page is non-empty.
     */
    public abstract void sendTo(String page, String extra, String callback);

    public abstract void processExtra(String extra);

    public abstract void processExtraResult(String extra);

    /**
     * Called on every parameter build and in dratetoLibGetId, whose code expects either empty text
     * or a JSON object string.
     */
    public abstract String getExtra();

    /**
     * getWebClubMode and getWebClubUrl are read only by resolveStartUrl, after the Properties url
     * and label are found empty.
     */
    public abstract String getWebClubMode();

    public abstract String getWebClubUrl();

    public abstract String getChannel();

    public abstract Object getPrevious();

    public abstract boolean handleProgressChanged(WebView view, int newProgress);

    /**
     * getServer marks a start URL taken directly from Properties; none means no mode was given,
     * and it resolves to the official site.
     */
    public enum URLMODE {
        none,
        develop,
        uat,
        official,
        getServer
    }

    @Override
    public void dratetoLibGetCookies(String cmd, String domain, String callbackMethod) {
        Logger.log("dratetoLibGetCookies(" + domain + ")");
        String errcode = "0";
        String desp = "成功";
        JSONArray array = new JSONArray();
        if (TextUtils.isEmpty(domain)) {
            errcode = "A601";
            desp = "網域名稱錯誤!";
        }

        if (!domain.startsWith("http://") &&
                !domain.startsWith("https://")) {
            domain = "http://" + domain;
        }

        if (errcode.equals("0")) {
            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = cookieManager.getCookie(domain);
            if (TextUtils.isEmpty(cookie)) {
                errcode = "A601";
                desp = "查無此網域";
            } else {
                String[] cookies = cookie.split(";");
                for (String s : cookies) {
                    String[] temp = s.split("=");
                    JSONObject durian = new JSONObject();
                    String key = temp[0];
                    String value = (temp.length > 1) ? temp[1] : "";
                    try {
                        durian.put(key, value);
                        array.put(durian);
                    } catch (Exception e) {
                        e.printStackTrace();
                        array.put("{\"" + key + "\",\"" + value + "\"}");
                    }
                }
            }
        }

        JSONObject json;
        try {
            json = new JSONObject();
            json.put("cmd", "getcookies");
            json.put("code", errcode);
            json.put("desc", desp);
            json.put("cookies", array);

            callJavascript(callbackMethod, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
            callJavascript(callbackMethod, "{\"cmd\":\"getcookie\",\"code\":\"A999\",\"desc\":\"" + e.getMessage() + "\",\"cookies\":[]}");
        }
    }

    /**
     * A missing filename gives A701 and skips the write, null content is written as an empty file,
     * a false result from FileStorage gives A701, and any exception gives A999 with its message.
     * The reply JSON is assembled by string concatenation.
     */
    @Override
    public void dratetoLibWriteFile(String cmd, String filename, String content, String callbackMethod) {
        Logger.log("dratetoLibWriteFile(" + filename + ") == " + content);
        JSONObject json = new JSONObject();
        String code = "0";
        String desc = "成功";
        try {
            json.put("cmd", "writefile");

            if (TextUtils.isEmpty(filename)) {
                code = "A701";
                desc = "檔案名稱未定義!";
            }

            if (content == null)
                content = "";

            if (code.equals("0")) {
                boolean res = FileStorage.writeFile(context, filename, FileStorage.getUtf8Bytes(content));
                if (!res) {
                    code = "A701";
                    desc = "檔案儲存失敗!";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = "A999";
            desc = e.getLocalizedMessage();
        }

        String message = "{\"cmd\":\"writefile\",\"code\":\"" + code + "\",\"desc\":\"" + desc + "\"}";
        callJavascript(callbackMethod, message);
    }

    /**
     * A missing filename gives A802, a null read gives A801, and otherwise the bytes are decoded
     * as trimmed UTF-8. The content is placed into the data field by plain concatenation, without
     * JSON escaping.
     */
    @Override
    public void dratetoLibReadFile(String cmd, String filename, String callbackMethod) {
        Logger.log("dratetoLibReadFile(" + filename + ")");
        String code = "0";
        String desc = "成功";
        String content = "";
        try {
            if (TextUtils.isEmpty(filename)) {
                code = "A802";
                desc = "檔案名稱未定義!";
            }

            if (code.equals("0")) {
                byte[] readArray = FileStorage.readFile(context, filename);
                if (readArray == null) {
                    code = "A801";
                    desc = "檔案讀取失敗!";
                } else {
                    content = FileStorage.decodeUtf8Trimmed(readArray);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = "A999";
            desc = e.getLocalizedMessage();
        }

        String message = "{\"cmd\":\"readfile\",\"code\":\"" + code
                + "\",\"desc\":\"" + desc + "\",\"data\":\"" + content + "\"}";
        callJavascript(callbackMethod, message);
    }

    @Override
    public void dratetoLibSendTo(String cmd, String page, String extra, String callbackMethod) {
        Logger.log("dratetoLibSendTo == " + cmd);
        if (!TextUtils.isEmpty(page)) {
            sendTo(page, extra, callbackMethod);
        }
    }

    /**
     * The data string is forwarded unchanged as the callback argument.
     */
    @Override
    public void passData(String cmd, String data, String callbackMethod) {
        callJavascript(callbackMethod, data);
    }

    /**
     * The camera result is routed back to callbackMethod through CameraImageCallback.
     */
    @Override
    public void openCamera(String cmd, int media, String title, String callbackMethod) {
        CameraDialog dialog = new CameraDialog(context,
                media, title);
        dialog.setCallback(new CameraImageCallback(this, callbackMethod));
        dialog.show();
    }

    /**
     * The CA type is looked up with certId, but the dates and certificate fields are looked up
     * with idNo. The start date comes from the type-specific getter for "TWCA" or "FSCA", or from
     * the default getter otherwise. The code is 0 only when a serial exists; otherwise it is
     * A1001. Any exception gives A999 with all certificate fields empty.
     */
    @Override
    public void dratetoLibGetCaInfo(String cmd, String os, String callbackMethod) {
        try {
            String caType = AccountPrefs.getCaType(context, pid, certId);
            ACCInfo.getInstance().getTPProdID();

            CertInfo info = getCertInfo(idNo, pid);
            new Base64Codec();

            JSONObject json = new JSONObject();
            String startDate = "";
            if (caType.equals("TWCA")) {
                startDate = AccountPrefs.getTwcaStartDate(context, pid, idNo);
            } else if (caType.equals("FSCA")) {
                startDate = AccountPrefs.getFscaStartDate(context, pid, idNo);
            } else {
                startDate = AccountPrefs.getDefaultStartDate(context, pid, idNo);
            }
            String endDate = AccountPrefs.getEndDate(context, pid, idNo);

            json.put("cmd", "getcainfo");
            if (!TextUtils.isEmpty(info.casno)) {
                json.put("code", "0");
                json.put("desc", "成功");
            } else {
                json.put("code", "A1001");
                json.put("desc", "缺少憑證");
            }
            json.put("casno", info.casno);
            json.put("cacn", info.cacn);
            json.put("caissuer", info.caIssuer);
            json.put("casubject", info.casubject);
            json.put("casdt", formatDate(startDate));
            json.put("caedt", formatDate(endDate));

            callJavascript(callbackMethod, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
            callJavascript(callbackMethod, "{\"cmd\":\"getcainfo\",\"code\":\"A999\",\"desc\":\"" + e.getMessage()
                    + "\",\"casno\":\"\",\"cacn\":\"\",\"caissuer\":\"\",\"casubject\":\"\",\"casdt\":\"\",\"caedt\":\"\"}");
        }
    }

    /**
     * Keeps only the first eight characters, so "YYYYMMDDhhmmss" becomes "YYYYMMDD". A null value
     * or one shorter than eight characters yields the fixed no-expiry-data text.
     */
    private String formatDate(String target) {
        StringBuffer buffer = new StringBuffer();
        String temp = null;
        try{
            temp = target;
            buffer.append(target.substring(0, 4)).append("");
            buffer.append(target.substring(4, 6)).append("");
            buffer.append(target.substring(6, 8)).append("");
            target = buffer.toString();
        }catch (Exception e){
            if(temp == null || temp.endsWith("")){
                target = "無憑證到期日期資料";
            }
        }
        return target;
    }

    /**
     * Callers here pass the product id as the second argument, which shadows the apName field, and
     * every field is read from AccountPrefs with that same product and id pair.
     */
    public CertInfo getCertInfo(String id, String apName) {
        CertInfo info = CertInfo.create(context, apName, id);
        info.cacn = AccountPrefs.getCaCn(context, apName, id);
        info.caName = AccountPrefs.getCaName(context, apName, id);
        info.caStatus = AccountPrefs.getCaStatus(context, apName, id);
        info.casno = AccountPrefs.getCasno(context, apName, id);
        info.caPolicy = AccountPrefs.getCaPolicy(context, apName, id);
        info.caVersion = AccountPrefs.getCaVersion(context, apName, id);
        info.caUnit = AccountPrefs.getCaUnit(context, apName, id);
        info.caOwnerId = AccountPrefs.getCaOwnerId(context, apName, id);
        info.caKeyLength = AccountPrefs.getCaKeyLength(context, apName, id);
        info.caEmail = AccountPrefs.getCaEmail(context, apName, id);
        info.caPhone = AccountPrefs.getCaPhone(context, apName, id);

        return info;
    }

    /**
     * Detail groups 0 to 3 become the STK, FUT, OSB and OSF arrays, and only non-empty groups
     * appear. Each entry carries the user ID, branch, account, an empty agno and the password as
     * Base64 of its raw bytes rather than the StorageCipher form used elsewhere. With no current
     * user, data is an empty object and the code is still 0.
     */
    @Override
    public void dratetoLibGetOrderId(String cmd, String callbackMethod) {
        try {
            JSONObject jsonObject = new JSONObject();
            UserInfo user = UserGroup.getInstance().getCurrentUserInfo();
            if (user != null) {
                Base64Codec base64Codec = new Base64Codec();
                List<UserDetailInfo> udis = user.getDetailInfoGroup(0);
                if ((udis != null) && udis.size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    for (UserDetailInfo udi : udis) {
                        JSONObject sub = new JSONObject();
                        sub.put("id", user.getID());
                        sub.put("pwd", base64Codec.encode(user.getMP().getBytes()));
                        sub.put("bid", udi.getBID());
                        sub.put("acc", udi.getAC());
                        sub.put("agno", "");

                        jsonArray.put(sub);
                    }
                    jsonObject.put("STK", jsonArray);
                }

                udis = user.getDetailInfoGroup(1);
                if ((udis != null) && udis.size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    for (UserDetailInfo udi : udis) {
                        JSONObject sub = new JSONObject();
                        sub.put("id", user.getID());
                        sub.put("pwd", base64Codec.encode(user.getMP().getBytes()));
                        sub.put("bid", udi.getBID());
                        sub.put("acc", udi.getAC());
                        sub.put("agno", "");

                        jsonArray.put(sub);
                    }
                    jsonObject.put("FUT", jsonArray);
                }

                udis = user.getDetailInfoGroup(2);
                if ((udis != null) && udis.size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    for (UserDetailInfo udi : udis) {
                        JSONObject sub = new JSONObject();
                        sub.put("id", user.getID());
                        sub.put("pwd", base64Codec.encode(user.getMP().getBytes()));
                        sub.put("bid", udi.getBID());
                        sub.put("acc", udi.getAC());
                        sub.put("agno", "");

                        jsonArray.put(sub);
                    }
                    jsonObject.put("OSB", jsonArray);
                }

                udis = user.getDetailInfoGroup(3);
                if ((udis != null) && udis.size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    for (UserDetailInfo udi : udis) {
                        JSONObject sub = new JSONObject();
                        sub.put("id", user.getID());
                        sub.put("pwd", base64Codec.encode(user.getMP().getBytes()));
                        sub.put("bid", udi.getBID());
                        sub.put("acc", udi.getAC());
                        sub.put("agno", "");

                        jsonArray.put(sub);
                    }
                    jsonObject.put("OSF", jsonArray);
                }
            }

            JSONObject json = new JSONObject();
            json.put("cmd", "getorderid");
            json.put("code", "0");
            json.put("desc", "成功");
            json.put("data", jsonObject);

            callJavascript(callbackMethod, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
            callJavascript(callbackMethod, "{\"cmd\":\"getorderid \",\"code\":\"A999\",\"desc\":\"" + e.getMessage() + "\",\"data\":[]}");
        }
    }

    // Stock links go to the listener, phone links are dialed, other links are handled or loaded here
    protected boolean shouldOverrideUrl(WebView view, String url) {
        boolean result;
        if (url.contains("STOCK(")) {
            url = url.substring(url.lastIndexOf("(") + 1).replace(")", "");
            listener.onResult(url);
            result = true;
        } else if (url.contains("http://") || url.contains("https://")) {
            if (handleCommand(url)) {
                result = true;
            } else {
                openUrl(url);
                result = true;
            }
        } else if (url.contains("tel://")) {
            ParamBuilder.openUrl(getContext(), url);
            result = true;
        } else {
            result = handleCommand(url);
        }
        return result;
    }

    /**
     * Default hook for the clients that intercepts nothing; subclasses override it to take over
     * requests.
     */
    protected boolean shouldInterceptUrl(WebView view, String url) {
        return false;
    }

    /**
     * Returning false leaves the JavaScript alert to the client's default handling unless a
     * subclass overrides this.
     */
    protected boolean handleJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    /**
     * Default behavior loads the link in this same view; override to open it elsewhere.
     */
    protected void openUrl(String url){
        loadUrl(url);
    }

}
