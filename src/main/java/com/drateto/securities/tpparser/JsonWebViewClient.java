/*
 * WebViewClient for the converter's off-screen page. It routes link navigation and, once a page
 * finishes, calls the page's JSONConvert function, which is expected to answer through JsBridge.
 */
package com.drateto.securities.tpparser;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/*
 * 自定義WebViewClient部分方法
 * **/
class JsonWebViewClient extends WebViewClient
{
    final JsonWebConverter owner;

    JsonWebViewClient(JsonWebConverter converter)
    {
        super();
        this.owner = converter;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // 判斷是否有tel:的URL,進行攔截
        if (url.indexOf("tel:") > -1)
        {
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
            this.owner.context.startActivity(intent);
        }
        else if (url.startsWith("http:") || url.startsWith("https:"))
        {
            view.loadUrl(url);
        }

        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        // JSONObject.quote turns the URL into an escaped JavaScript string literal. This call runs
        // after every finished page, including pages loaded through the override.
        super.onPageFinished(view, url);
        // CallBack到網頁用的Function
        view.evaluateJavascript("JSONConvert(" + JSONObject.quote(url) + ")", null);
    }
}
