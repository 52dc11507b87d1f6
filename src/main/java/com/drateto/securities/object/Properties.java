/*
 * Keeps one process-wide Properties object of flags, strings and lists. It is created with
 * defaults on the first getInstance call and can be swapped by setInstance for a copy rebuilt from
 * a Parcel. setFilters stores the non-empty filter strings, and matchesFilter checks a message
 * against them by substring. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.drateto.securities.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Properties implements Parcelable {
    public boolean enabled;
    /** The web addresses (https://...) the server lists as trusted for the web views. */
    public ArrayList<String> webViewTrustDomains = new ArrayList<String>();
    public boolean visible;
    public String[] codes;
    public boolean required;
    public String[] filters;
    public String label;
    public String url;
    public List items;
    public String text;
    public boolean checked;
    public String showType;

    // 共用的單例
    public static Properties instance;

    /**
     * Creates the default instance on the first call and returns that same object afterwards,
     * until setInstance replaces it.
     */
    public static Properties getInstance() {
        if(instance == null) instance = new Properties();

        return instance;
    }

    /**
     * Ignores null and any other Parcelable type, leaving the current instance in place.
     */
    public static void setInstance(Parcelable p) {
        if(p != null && p instanceof Properties) instance = (Properties)p;
    }

    /**
     * codes, filters, url and items stay null, and showType starts as the string "99".
     */
    private Properties() {
        text = "";
        enabled = false;
        visible = false;
        label = "";
        checked = false;
        showType = "99";
    }

    /**
     * Keeps only non-empty entries, and if none remain the earlier filters stay unchanged: {"",
     * "ERR", null} stores {"ERR"}. A null array throws NullPointerException in the loop.
     */
    public void setFilters(String[] filters) {
        List<String> tmp = new ArrayList<>();

        for (String filter : filters) {
            if (!TextUtils.isEmpty(filter)) {
                tmp.add(filter);
            }
        }

        if (!tmp.isEmpty()) {
            this.filters = tmp.toArray(new String[0]);
        }
    }

    /**
     * True when msg contains any filter as a substring, as with filters {"ERR"} and msg "ERR01";
     * false for null filters or for a null or empty msg.
     */
    public boolean matchesFilter(String msg){
        if (this.filters != null) {
            for (String filter : this.filters) {
                if (!TextUtils.isEmpty(msg) && msg.contains(filter)) return true;
            }
        }else{
            return false;
        }

        return false;
    }

    /**
     * Reads in the order writeToParcel writes; each boolean comes back through readValue and is
     * unboxed by the cast.
     */
    Properties(Parcel in) {
        this();
        enabled = (boolean) in.readValue(Boolean.class.getClassLoader());
        visible = (boolean) in.readValue(Boolean.class.getClassLoader());
        codes = in.createStringArray();
        required = (boolean) in.readValue(Boolean.class.getClassLoader());
        filters = in.createStringArray();

        label = in.readString();
        url = in.readString();

        items = in.createStringArrayList();
        text = in.readString();
        checked = (boolean) in.readValue(Boolean.class.getClassLoader());
        showType = in.readString();
        webViewTrustDomains = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(enabled);
        dest.writeValue(visible);
        dest.writeStringArray(codes);
        dest.writeValue(required);
        dest.writeStringArray(filters);

        dest.writeString(label);
        dest.writeString(url);

        dest.writeStringList(items);
        dest.writeString(text);
        dest.writeValue(checked);
        dest.writeString(showType);
        dest.writeStringList(webViewTrustDomains);
    }

    public static final Parcelable.Creator CREATOR = new PropertiesCreator();
}
