package com.drateto.securities.widget;

/**
 * What a page's JavaScript may ask of the app through JavascriptBridge ("external"); cmd is the
 * request as the page sent it and callbackMethod the page's function that gets the answer.
 */
public interface JsBridgeListener {
    boolean handleCommand(String cmd);

    void onError(String cmd, String message, boolean jsonFlag);

    void dratetoLibGetId(String cmd, String code, String desc, String id, String callbackMethod);

    void dratetoLibSign(String cmd, String code, String desc, String tosign, String callbackMethod);

    void dratetoLibSendTo(String cmd, String page, String extra, String callbackMethod);

    void dratetoLibGoto(String cmd, String page, String extra);

    void dratetoLibDateTime(String callback, String type, String callbackMethod);

    void dratetoLibGetCookies(String cmd, String domain, String callbackMethod);

    void dratetoLibWriteFile(String cmd, String filename, String content, String callbackMethod);

    void dratetoLibReadFile(String cmd, String filename, String callbackMethod);

    void openCamera(String cmd, int media, String title, String callbackMethod);

    void dratetoLibGetCaInfo(String cmd, String os, String callbackMethod);

    void dratetoLibGetOrderId(String cmd, String callbackMethod);

    void passData(String cmd, String data, String callbackMethod);
}
