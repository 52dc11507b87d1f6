/*
 * Receives JSON command strings from page JavaScript through notify and passes them to a
 * JsBridgeListener. A listener may claim the raw message first. Otherwise the message is parsed,
 * idNo and callbackName are updated from it, and the cmd field selects one listener method with
 * its own arguments. Unknown commands produce an A998 JSON reply that goes to both passData and
 * onError. With no listener, a parsed command only updates idNo and callbackName.
 */
package com.drateto.securities.widget;

import com.drateto.securities.utility.AccountPrefs;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.finance.sqlite.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles Javascript interface from HTML5 WebView to Android native application
 */
public class JavascriptBridge {

    private Context context;
    /**
     * Replaced on every parsed message, so the constructor value lasts only until the first one.
     */
    private String idNo;
    /**
     * Name of the JavaScript function to answer, taken from the last parsed message.
     */
    private String callbackName;
    private JsBridgeListener listener;

    public JavascriptBridge(Context context, String idNo, JsBridgeListener listener) {
        this.context = context;
        this.idNo = idNo;
        this.listener = listener;
    }

    /**
     * JavaScript calls this on a WebView worker thread, so the listener methods run off the UI
     * thread.
     */
    @JavascriptInterface
    public void notify(String message) {
        Logger.log(message);

        // When handleCommand returns true, parsing and all built-in commands are skipped.
        if ((listener != null) && listener.handleCommand(message)) {
            return;
        }

        // Javascript parameters
        String cmd;
        String pkcs7;

        // processing variables
        String code = "0";
        String desc = "成功";

        String tpProdId = ACCInfo.getInstance().getTPProdID();
        JSONObject json;

        try {
            json = new JSONObject(message);
            // optString returns "" for a missing key, so cmd is never null and a message without
            // cmd falls to the unsupported branch.
            cmd = json.optString("cmd");
            // Order of choice: a non-empty idno from the message, then the current user's ID, then
            // an empty string.
            if (!TextUtils.isEmpty(json.optString("idno")))
                idNo = json.optString("idno");
            else {
                UserInfo currentUserInfo = UserGroup.getInstance().getCurrentUserInfo();
                if (currentUserInfo != null)
                    idNo = currentUserInfo.getID();
                else
                    idNo = "";
            }
            pkcs7 = json.optString("tosign");
            callbackName = json.optString("callback");
        } catch (JSONException e1) {
            String errString = ACCInfo.getInstance().getMessage("PARSE_JSON_ERROR");
            // Invalid JSON reports A102 with a text from ACCInfo; the third argument is true here
            // and false for unsupported commands.
            if (listener != null)
                listener.onError("A102", errString, true);
            return;
        }

            if (cmd.equals("getid")) {
                if (listener != null)
                    listener.dratetoLibGetId(message, code, desc, idNo, callbackName);
            } else if (cmd.equals("sign")) {
                // A missing certificate is checked before expiry, so it reports only A201. If both
                // checks pass, code stays "0", and the listener is called in every case with
                // pkcs7.
                if (!AccountPrefs.hasCertificate(context, tpProdId, idNo)) {
                    code = "A201";
                    desc = "缺少憑證";
                } else if (AccountPrefs.isCertificateExpired(context, tpProdId, idNo)) {
                    code = "A202";
                    desc = "憑證過期";
                }
                if (listener != null)
                    listener.dratetoLibSign(message, code, desc, pkcs7, callbackName);
            } else if (cmd.equals("sendto")) {
                String server = json.optString("server", "");
                String data = json.optString("data", "");
                if (listener != null)
                    listener.dratetoLibSendTo(message, data, server, callbackName);
            } else if (cmd.equals("goto")) {
                String page = json.optString("page", "");
                if (listener != null)
                    listener.dratetoLibGoto(message, page, callbackName);
            } else if (cmd.equals("datetime")) {
                String type = json.optString("type", "datetime");
                if (listener != null)
                    listener.dratetoLibDateTime(message, type, callbackName);
            } else if (cmd.equals("getcookies")) {
                String domain = json.optString("domain", "");
                if (listener != null)
                    listener.dratetoLibGetCookies(message, domain, callbackName);
            } else if (cmd.equals("writefile")) {
                String filename = json.optString("filename", "");
                String data = json.optString("data", "");
                if (listener != null)
                    listener.dratetoLibWriteFile(message, filename, data, callbackName);
            } else if (cmd.equals("readfile")) {
                String filename = json.optString("filename", "");
                if (listener != null)
                    listener.dratetoLibReadFile(message, filename, callbackName);
            } else if (cmd.equals("camera")) {
                // A missing maxwidth gives 0; in CameraDialog a maxWidth of 0 matches no size, so
                // 640x480 is used. orient defaults to "P".
                int maxwidth = Integer.valueOf(json.optString("maxwidth", "0"));
                String orientation = json.optString("orient", "P");
                if (listener != null)
                    listener.openCamera(message, maxwidth, orientation, callbackName);
            } else if (cmd.equals("getcainfo")) {
                // Reads idno again without the user fallback, so caIdno is empty when the message
                // has none, even if idNo was filled from the current user.
                String caIdno = json.optString("idno", "");
                if (listener != null)
                    listener.dratetoLibGetCaInfo(message, caIdno, callbackName);
            }  else if (cmd.equals("getorderid")) {
                if (listener != null)
                    listener.dratetoLibGetOrderId(message, callbackName );
            }
            else {
                desc = "未支援的cmd";
                code = "A998";
                // For cmd "foo" this builds {"cmd":"foo","code":"A998","desc":"未支援的cmd"}.
                StringBuilder sb = new StringBuilder();
                sb.append("{");
                sb.append("\"cmd\":\"" + cmd + "\",");
                sb.append("\"code\":\"A998\",");
                sb.append("\"desc\":\"" + desc + "\"");
                sb.append("}");

                // The reply is wrapped in a javascript: call to callbackName in single quotes;
                // this text is passed to onError, not loaded here.
                String script = "javascript:" + callbackName + "('" + sb.toString() + "')";

                if (listener != null) {
                    listener.passData(message, sb.toString(), callbackName);
                    listener.onError(code, script, false);
                }
            }

    }
}
