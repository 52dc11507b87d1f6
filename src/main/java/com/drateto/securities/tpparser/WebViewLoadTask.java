/*
 * Runs on the UI thread, posted there by JsonWebConverter, and builds a WebView that loads an HTML
 * page whose only content is a script tag pointing at the converter's script file.
 */
package com.drateto.securities.tpparser;

import com.drateto.securities.widget.DratetoWebView;

/*
 * 建立網頁執行緒
 * **/
class WebViewLoadTask implements Runnable
{
    final String scriptPath;
    final String baseUrl;
    final JsonWebConverter owner;

    WebViewLoadTask(JsonWebConverter converter, String path, String url)
    {
        this.owner = converter;
        this.scriptPath = path;
        this.baseUrl = url;
    }

    @Override
    public void run()
    {
        DratetoWebView webview = new DratetoWebView(this.owner.context);
        webview.setWebViewClient(new JsonWebViewClient(this.owner));
        // Registered under "GetJavaScriptJSON", so page script reaches JsBridge.sendToAndroid
        // through that name.
        webview.addJavascriptInterface(new JsBridge(owner), "GetJavaScriptJSON");

        // 組出載入 script 的 html
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("<html><head>");
        strBuffer.append("<script src=\"file://");
        strBuffer.append(scriptPath);
        strBuffer.append("\" type=\"text/javascript\"></script>");
        strBuffer.append("</head><body>");
        strBuffer.append("</body></html>");
        // baseUrl holds the JSON text that renderPageAndWait passes in, placed in the base-URL
        // argument; no history URL is given.
        webview.loadDataWithBaseURL(baseUrl, strBuffer.toString(), "text/html", "UTF-8", null);
    }
}
