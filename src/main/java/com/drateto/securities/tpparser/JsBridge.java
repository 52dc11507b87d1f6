/*
 * Receives the converted result from page JavaScript, stores it on the converter and releases the
 * thread blocked in renderPageAndWait.
 */
package com.drateto.securities.tpparser;

import android.webkit.JavascriptInterface;

/*
 * 網頁與SDK溝通的橋梁
 * **/
class JsBridge
{
    final JsonWebConverter owner;

    JsBridge(JsonWebConverter converter)
    {
        this.owner = converter;
    }

    @JavascriptInterface
    public void sendToAndroid(String result)
    {
        // result must be set before countDown so that the awakened thread reads it.
        this.owner.result = result;
        //给CountDownLatch计数器减1。计数到0则结束阻塞！！
        this.owner.waitSignal.countDown();
    }
}
