/*
 * A Runnable that AppUtils.reportLogin starts on a new thread; it sends one report request, then
 * records the report time. It classifies the current connection and builds the request URL with
 * UrlBuilder from resources, AppUtils.deviceId and its constructor values. It sends that URL
 * through the HttpRequester singleton and stores currentTime under the preference key held in
 * builder. That stored value is the last-report date reportLogin checks so it reports at most once
 * per day.
 */
package com.drateto.appwidget.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drateto.appwidget.HttpRequester;
import com.drateto.appwidget.StringRes;
import com.drateto.appwidget.UrlBuilder;

final class LoginReportTask implements Runnable {

    final String lastLogin;
    final String currentTime;
    final Context context;
    final String deviceCode;
    final String widgetTag;
    final String action;
    final SharedPreferences sharedPreferences;
    /**
     * Holds the preference key reportLogin read the last timestamp from; only its text is used
     * here.
     */
    final StringBuilder builder;

    LoginReportTask(final String lastLogin, final String currentTime, final Context context,
                    final String deviceCode, final String widgetTag,
                    final String action, final SharedPreferences sharedPreferences,
                    final StringBuilder builder) {
        this.lastLogin = lastLogin;
        this.currentTime = currentTime;
        this.context = context;
        this.deviceCode = deviceCode;
        this.widgetTag = widgetTag;
        this.action = action;
        this.sharedPreferences = sharedPreferences;
        this.builder = builder;
    }

    @Override
    public void run() {
        // Does nothing when the stored timestamp matches the new one to the second.
        if (currentTime.equals(lastLogin) == false) {
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            final String connectionType;
            // Sends the text null when there is no active network or background data is off;
            // otherwise it sends WIFI, MOBILE or the numeric network type.
            if (activeNetInfo == null || connectivityManager.getBackgroundDataSetting() == false) {
                connectionType = "null";
            } else {
                int type = activeNetInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    connectionType = "WIFI";
                } else
                if (type == ConnectivityManager.TYPE_MOBILE) {
                    connectionType = "MOBILE";
                } else {
                    connectionType = String.valueOf(type);
                }
            }

            // The second argument joins the app pid with widgetTag, and a device code of INTERNET
            // is sent as empty text.
            final String apiEntry = UrlBuilder.build(
                    action,
                    (new StringBuilder())
                            .append(context.getResources().getString(StringRes.app_pid))
                            .append(widgetTag).toString(),
                    AppUtils.deviceId,
                    context.getResources().getString(StringRes.app_sn),
                    "",
                    connectionType,
                    context.getPackageName(),
                    deviceCode.equals("INTERNET") ? "" : deviceCode,
                    "",
                    currentTime,
                    currentTime);
            HttpRequester.getInstance().requestJson(apiEntry);
            // commit writes synchronously on this worker thread, and the stored time makes later
            // reportLogin calls on the same day return early.
            sharedPreferences.edit().putString(builder.toString(), currentTime).commit();
        }
    }
}
