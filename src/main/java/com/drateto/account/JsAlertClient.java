/*
 * Turns JavaScript alert() calls from the page's web view into requests when formCommand holds a
 * $FORM(...) command.
 */
package com.drateto.account;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.AccountPrefs;

class JsAlertClient extends WebChromeClient {
    final AccountPage owner;

    JsAlertClient(AccountPage target) {
        this.owner = target;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Example: formCommand "$FORM(W5001?v=[*K])" with formKey "K" and alert "abc" gives
        // "W5001?v=abc". Any [CN] becomes the stored common name, and the reply goes to
        // AccountPage.onPacketReceived.
        if (owner.formCommand.startsWith("$FORM")) {
            String command = owner.formCommand.substring(owner.formCommand.indexOf("(") + 1, owner.formCommand.indexOf(")"));
            String temp = command.replace("[*" + owner.formKey + "]", message);
            if (temp.contains("[CN]")) {
                AccountPrefs store = new AccountPrefs();
                temp = temp.replace("[CN]", AccountPrefs.getCommonName(owner.host.getActivity(), owner.mobileInfo.getProdId(1), UserGroup.getInstance().getCurrentUserInfo().getID()));
            }
            owner.host.requestDataByIndex(owner, temp, 100000);
        }
        // Confirming and returning true replaces the default alert dialog and lets the script
        // continue.
        result.confirm();
        return true;
    }
}
