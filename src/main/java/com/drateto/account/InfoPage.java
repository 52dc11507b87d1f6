/*
 * Builds and opens an information page for a stock, chosen by mode. Mode 4 sends a query at
 * construction, and its reply carries the report URL; every other mode composes a URL at once from
 * settings, the first user's ID, the stock code and an AES key. title, message and url are static,
 * so each new InfoPage overwrites what an earlier one would show. showDialog presents the message
 * with buttons handled by separate listener classes. openUrl sends modes 0–2 to an external
 * ACTION_VIEW activity and the other modes to the in-app web view.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.drateto.auth.AppSettings;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AesCrypto;

import java.util.Locale;

public class InfoPage implements NetworkListener {

    private ACCInfo accInfo;

    MiddleController controller;

    private MobileInfo mobileInfo;

    /**
     * Modes 0, 1 and 2 open externally and the others open in the web view; mode 4 also switches
     * construction to the network query.
     */
    private int mode = 0;

    private String stockCode = "";

    /**
     * Used only by mode 3: when non-empty it replaces the INFO_PRS_URL message as the URL base and
     * is followed by "sids=".
     */
    private String prefix = "";

    /**
     * Loaded once in the constructor. When true, the dialog has only a close button, and modes
     * other than 3 and 4 show the INFO_CHARGE_MSG message.
     */
    boolean chtOrFet = false;

    private String apName = "";

    /**
     * The three static fields are shared by every instance, and buildUrl clears all three before
     * filling them.
     */
    private static String title = "";

    private static String message = "";

    static String url = "";

    PageView page;

    public InfoPage(MiddleController controller, int mode,
                    String stockCode, String prefix, PageView page) {
        super();

        this.controller = controller;
        this.mode = mode;
        this.stockCode = stockCode;
        this.page = page;
        this.prefix = prefix;

        accInfo = ACCInfo.getInstance();
        mobileInfo = MobileInfo.getInstance();

        // loadChtFlag and setApName must run before buildUrl, because the URL, the key and the
        // charge message read chtOrFet and apName.
        loadChtFlag();

        setApName((String) null);

        // Mode 4 sets only the title here and leaves message and url as earlier instances left
        // them; its URL arrives later through onPacketReceived.
        if (mode == 4) {
            title = "績效統計";

            queryAggregate(controller);
        } else {
            buildUrl();
        }

    }

    public InfoPage(MiddleController controller, int mode, String stockCode,
                    PageView page) {
        this(controller, mode, stockCode, "", page);
    }

    public void setApName(String apName) {
        // A null or empty name falls back to the IBT_AP setting when that setting is present and
        // non-empty. Otherwise the empty value is stored, and buildUrl and encryptKey use their
        // "ibts" and "ibt_iphone_" defaults.
        if (TextUtils.isEmpty(apName)) {
            if (MiddleController.settings.containsItem("IBT_AP")) {
                String setValue = MiddleController.settings
                        .getFirstString("IBT_AP");

                if (!TextUtils.isEmpty(setValue)) {
                    apName = setValue;
                }
            }

        }
        this.apName = apName;
    }

    /**
     * Each of modes 0–2 appends the uid, the stock code, the ap tag and the encrypted key to a
     * base URL. Modes 0 and 2 name the code parameter sids and mode 1 names it sid. For example,
     * mode 1 with apName "X" and code "2330" gives base + id + "&sid=2330&ap=X&tendykey=" + key.
     */
    private void buildUrl() {
        StringBuffer url = new StringBuffer();

        UserGroup userGroup = UserGroup.getInstance();

        String symbol = this.stockCode;

        InfoPage.message = "";
        InfoPage.url = "";
        InfoPage.title = "";

        // The uid comes from user 0, while mode 3 builds its account parameter from the current
        // user.
        UserInfo userInfo = userGroup.getUserInfo(0);

        if (mode == 0) {
            InfoPage.title = "自選神探";
            InfoPage.message = accInfo.getMessage("INFO_FINANCELIST_MSG");

            // When the setting exists, resolveUrl still falls back to the built-in base if its
            // value is empty; when it is absent, the built-in base is appended directly.
            if (MiddleController.settings
                    .containsItem("INFO_FINANCELIST_URL")) {
                url.append(resolveUrl("INFO_FINANCELIST_URL", mode));
            } else {
                url.append("http://info.example/app/index.php?uid=");
            }
            url.append(userInfo.getID());
            url.append("&sids=");
            url.append(symbol);

            String key = encryptKey(symbol);
            if (!TextUtils.isEmpty(apName)) {
                url.append("&ap=").append(apName).append("&tendykey=");
            } else {
                url.append("&ap=ibts&tendykey=");
            }
            url.append(key);

            // Only mode 0 adds the n=s parameter.
            url.append("&n=s");
        } else if (mode == 1) {
            InfoPage.title = "個股神探";
            InfoPage.message = accInfo.getMessage("INFO_STOCK_MSG");

            if (MiddleController.settings
                    .containsItem("INFO_STOCK_URL")) {
                url.append(resolveUrl("INFO_STOCK_URL", mode));
            } else {
                url.append("http://info.example/app/search.php?uid=");
            }
            url.append(userInfo.getID());
            url.append("&sid=");
            url.append(symbol);

            String key = encryptKey(symbol);
            if (!TextUtils.isEmpty(apName)) {
                url.append("&ap=").append(apName).append("&tendykey=");
            } else {
                url.append("&ap=ibts&tendykey=");
            }
            url.append(key);
        } else if (mode == 2) {
            InfoPage.title = "庫存神探";
            InfoPage.message = accInfo.getMessage("INFO_BLISK_MSG");

            if (MiddleController.settings
                    .containsItem("INFO_BLISK_URL")) {
                url.append(resolveUrl("INFO_BLISK_URL", mode));
            } else {
                url.append("http://info.example/app/index.php?uid=");
            }
            url.append(userInfo.getID());
            url.append("&sids=");
            url.append(symbol);

            String key = encryptKey(symbol);
            if (!TextUtils.isEmpty(apName)) {
                url.append("&ap=").append(apName).append("&tendykey=");
            } else {
                url.append("&ap=ibts&tendykey=");
            }
            url.append(key);

        } else if (mode == 3) {
            InfoPage.title = "鑫豐精選";
            InfoPage.message = accInfo.getMessage("INFO_PRS_MSG");

            if (prefix.equals("")) {
                url.append(accInfo.getMessage("INFO_PRS_URL"));
                url.append(symbol);
                url.append("&ap=prostock_detail&account=");
                // The account is formed as getBID() + "-" + getAC() of the current user's
                // getSCCurrentUDI().
                url.append(UserGroup.getInstance().getCurrentUserInfo()
                        .getSCCurrentUDI().getBID()
                        + "-"
                        + UserGroup.getInstance().getCurrentUserInfo()
                        .getSCCurrentUDI().getAC());
            } else {
                url.append(prefix);
                url.append("sids=");
                url.append(symbol);
                url.append("&ap=prostock_detail&account=");
                url.append(UserGroup.getInstance().getCurrentUserInfo()
                        .getSCCurrentUDI().getBID()
                        + "-"
                        + UserGroup.getInstance().getCurrentUserInfo()
                        .getSCCurrentUDI().getAC());
            }

        } else if (mode == 4) {
            InfoPage.title = "績效統計";
            InfoPage.message = accInfo.getMessage("INFO_PRS_MSG");

            url.append("http://10.99.0.4/pdaweb/ICC/RPT_ICC.asp");
        }

        InfoPage.url = url.toString();

        // The charge message replaces the mode's message only for modes other than 3 and 4, and
        // only after the URL is complete.
        if (chtOrFet && mode != 3
                && mode != 4)
            InfoPage.message = accInfo.getMessage("INFO_CHARGE_MSG");
    }

    /**
     * Returns the first configured value. For an empty value it returns a built-in base for modes
     * 0–2 and a blank page for any other mode.
     */
    private String resolveUrl(String setting, int mode) {
        String alternate = MiddleController.settings.getFirstString(setting);

        if (TextUtils.isEmpty(alternate)) {
            switch (mode) {
                case 0:
                    alternate = "http://info.example/app/index.php?uid=";
                    break;
                case 1:
                    alternate = "http://info.example/app/search.php?uid=";
                    break;
                case 2:
                    alternate = "http://info.example/app/index.php?uid=";
                    break;
                default:
                    alternate = "about:blank";
            }
        }
        return alternate;
    }

    /**
     * Builds an AGGRPS request tagged with product id 2 and sends it to the QUERY server with this
     * page as listener, so the reply comes back through onPacketReceived.
     */
    private void queryAggregate(MiddleController controller) {
        String base = RequestBuilder.getInstance().build("AGGRPS",
                "00000000000000", "PCOMS\\"
                        + mobileInfo.getProdId(2), "");

        controller.requestDataFull(this, base, "STK", 100000,
                NetworkHandle.Server.QUERY);
    }

    private void loadChtFlag() {
        chtOrFet = AppSettings.isChtOrFet();
    }

    /**
     * Shows the static message, that is, whatever the latest buildUrl set. With chtOrFet true
     * there is a single close button that only dismisses. Otherwise confirm and cancel buttons are
     * added, and a cancel handler dismisses the dialog.
     */
    public void showDialog() {
        if (chtOrFet) {
            new AlertDialog.Builder(controller.getActivity())
                    .setTitle("提示訊息").setMessage(message)
                    .setPositiveButton("關　閉", new CloseClickListener(this)).show();
        } else {
            new AlertDialog.Builder(controller.getActivity())
                    .setTitle("提示訊息").setMessage(message)
                    .setPositiveButton("確　定", new ConfirmClickListener(this))
                    .setNegativeButton(accInfo.getMessage("CANCEL"), new CancelClickListener(this))
                    .setOnCancelListener(new DismissOnCancelListener(this))
                    .show();
        }
    }

    public void openCurrentUrl() {
        openUrl(url);
    }

    final void openUrl(String url) {

        // Modes 0–2 hand the URL to whichever app handles ACTION_VIEW; other modes open it in the
        // in-app web view under code 100080, with the static title and this page.
        if (mode == 0
                || mode == 1
                || mode == 2) {
            controller.getActivity().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            controller.changeWebView(100080, title,
                    url, null, this.page);
        }
    }

    // Key is the date part of the server time, the AP tag and the stock ids, encrypted together.
    private String encryptKey(String sids) {
        String ap = "ibt_iphone_";
        if (!TextUtils.isEmpty(apName)) {
            ap = apName + "_iphone_";
        }


        // Only the first 8 characters of the compact server time are kept.
        String time = ValueFormatter.getInstance().formatDateTimeCompact(MobileInfo.getInstance().getServerTime())
                .substring(0, 8);

        // With apName empty, the plaintext is those 8 characters, then "ibt_iphone_", then the
        // stock ids.
        String originWord = time + ap + sids;

        String result = AesCrypto.encrypt(originWord);

        return result;
    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        // Only replies whose upper-cased function name (using Locale.US) starts with GETFILE are
        // handled; the payload is decoded to text and passed on as JSON.
        if (packet.functionName.toUpperCase(Locale.US).startsWith("GETFILE")) {
            String content = ValueFormatter.getInstance().bytesToString(packet.payload);
            postReport(content);
        }
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String eventName, String message) {

    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String eventName, String message, int errorCode, boolean processed) {

    }

    private void postReport(final String json) {

        // Moves report handling onto the activity's UI thread, where openUrl starts an activity or
        // changes the web view.
        controller.getActivity().runOnUiThread(new ReportRunnable(this, json));
    }
}
