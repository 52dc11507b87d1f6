package com.drateto.securities.object;

import android.content.Context;

/**
 * The web addresses the app ships as string resources, looked up by name ("" for a name it
 * doesn't hold).
 */
public class WebSiteUriList {
    private final Context context;

    private WebSiteUriList(Context context) {
        this.context = context;
    }

    public static WebSiteUriList getInstance(Context context) {
        return new WebSiteUriList(context);
    }

    public String getUrl(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
