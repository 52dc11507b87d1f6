/*
 * Turns a picked image into a JSON result for a named JavaScript callback in the web view. On
 * success it sends code "0" with type, size and data; if building the JSON throws, it sends code
 * "A999" with the exception message.
 */
package com.drateto.securities.widget;

import org.json.JSONObject;

class CameraImageCallback implements OnItemPickedListener {
    final DratetoWebViewExt webView;
    final String callbackName;

    CameraImageCallback(DratetoWebViewExt webView, String callbackName) {
        this.webView = webView;
        this.callbackName = callbackName;
    }

    @Override
    public void onItemPicked(String itemString, int width, int height) {
        try {
            JSONObject json = new JSONObject();
            json.put("cmd", "camera");
            json.put("code", "0");
            json.put("desc", "成功");
            json.put("type", "png");
            json.put("width", width);
            json.put("height", height);
            json.put("data", itemString);
            this.webView.callJavascript(this.callbackName, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback reply has no width or height, and sends data as an empty JSON array
            // instead of a string.
            StringBuilder builder = new StringBuilder();
            builder.append("{\"cmd\":\"camera\",");
            builder.append("\"code\":\"A999\",");
            builder.append("\"desc\":\"" + e.getMessage() + "\",");
            builder.append("\"type\":\"png\",");
            builder.append("\"data\":[]}");
            this.webView.callJavascript(this.callbackName, builder.toString());
        }
    }
}
