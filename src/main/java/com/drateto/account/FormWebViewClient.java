/*
 * Intercepts every link followed in the account page's form WebView and turns it into a page
 * action. It returns true so the WebView never loads the URL itself. The URL is first stripped of
 * an "about:" prefix and of everything up to "/files/". Then AccountPage.loginFlag chooses between
 * two command sets.
 */
package com.drateto.account;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.ParamBuilder;

/**
 * WebViewClient that handles URL commands from rendered HTML forms.
 */
class FormWebViewClient extends WebViewClient {

    final AccountPage owner;

    FormWebViewClient(AccountPage owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if(url.startsWith("about:")) {
            url=url.replace("about:", "");
        }
        if(url.indexOf("/files/")>-1) {
            url=url.substring(url.indexOf("/files/")+7);
        }
        if(AccountPage.loginFlag == 1) {
            // When loginFlag is 1, "@" links are keys into pageData. A missing or empty command
            // posts message 1 carrying the "A_COMMAND_UNFIND_W" text, and "$" links are ignored.
            if(url.startsWith("@")) {
                String command = (String)owner.pageData.get(url);
                if(!TextUtils.isEmpty(command)) {
                    owner.requestWithParams(url, command);
                } else {
                    owner.mainHandler.sendMessage(owner.mainHandler.obtainMessage(1, owner.accInfo.getMessage("A_COMMAND_UNFIND_W")));
                }
            } else if(url.startsWith("$")) {
            }
        } else {
            if(url.startsWith("$URL")) {
                // A "$URL(a,b)" link yields params {"a","b"}. The link needs a "(" before a ")",
                // or substring throws.
                String content = url.substring(url.indexOf("(") + 1, url.indexOf(")"));
                String []params = content.split(",");
                owner.handleUrlAction(params);
            } else if(url.startsWith("$CANCEL")) {
                owner.checkLoginStatus();
            } else {
                // Any other link becomes a form command for the current user. The name after "*"
                // up to the next "]" is then called as a JavaScript function, so "[*sendForm]"
                // runs "javascript:sendForm()". A "*" without a later "]" makes substring throw.
                owner.formCommand = ParamBuilder.build(url, UserGroup.getInstance().getCurrentUserInfo());
                int i=url.indexOf("*");
                if(i>-1) {
                    owner.formKey = url.substring(i+1, url.indexOf("]", i));
                    String js = "javascript:" + owner.formKey + "()";
                    owner.webView.loadUrl(js);
                } else {
                    Toast.makeText(owner.host.getActivity(), "FORM ERROR : " + url, Toast.LENGTH_LONG).show();
                }
            }
        }
        return true;
    }
}
