package com.drateto.finance;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.resources.Strings;
import com.drateto.securities.object.ACCInfo;

class LinkWebViewClient extends WebViewClient{

    final ShowWebView showWebView;

    LinkWebViewClient(final ShowWebView showWebView){
        this.showWebView = showWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url){
        boolean success = true;
        // Any URL containing tel: qualifies. The number is the trimmed text after its first
        // occurrence, so "x?tel: 123 " dials "123".
        if(url.indexOf("tel:") > -1){
            final String phoneNumber = url.substring(url.indexOf("tel:") + 4).trim();
            this.showWebView.host.getActivity()
                    .startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
        }else if(url.indexOf("file://") == 0){
            // The function code is the text after baseUrl. A URL of baseUrl plus "quote" gives
            // "quote".
            final String funcCode = url.substring(url.indexOf(this.showWebView.baseUrl)
                    + this.showWebView.baseUrl.length());
            // Returning handleScheme's result means false lets the WebView load the URL itself.
            success = this.showWebView.handleScheme(funcCode, view);
        }else if((ACCInfo.getInstance().getTPProdID().equals("IBT") || AppInfo.demoMode)
                && url.indexOf("http") == 0){
            this.showWebView.host.getActivity()
                    .startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }else{
            // Returns true after opening the first matching link-out.
            for(final String urlLinkout : this.showWebView.getActivity().getResources()
                    .getStringArray(Strings.url_linkout))
                if(url.contains(urlLinkout)){
                    this.showWebView.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return success;
                }
            // Not an external link: let the WebView load it itself
            return false;
        }
        return success ? success : false;
    }
}
