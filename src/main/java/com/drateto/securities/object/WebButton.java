/*
 * Describes a web-page button with label, command, enabled flag and link function, built from a
 * comma-separated string or from a Parcel and written back in the same order. E.g. "Buy,cmd01,Y"
 * gives text "Buy", command "cmd01", enabled.
 */
package com.drateto.securities.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class WebButton implements Parcelable, Serializable {
    public static final Creator<WebButton> CREATOR = new WebButtonCreator();
    private static final long serialVersionUID = -247982564739450075L;
    public boolean enable = false;
    public String command = "";
    public String text = "";
    public String linkFunction = "";

    public WebButton() {
    }

    /**
     * Reads text, command, enable, linkFunction in the same order writeToParcel writes them.
     */
    public WebButton(Parcel parcel) {
        this.text = parcel.readString();
        this.command = parcel.readString();
        this.enable = ((Boolean) parcel.readValue(Boolean.TYPE.getClassLoader())).booleanValue();
        this.linkFunction = parcel.readString();
    }

    /**
     * Missing fields keep their defaults; only a third field equal to "Y" in any case enables the
     * button, and linkFunction is never set from the string.
     */
    public WebButton(String s) {
        if (s != null && !s.trim().equals("")) {
            String[] buttonInfo = s.split(",");
            if (buttonInfo != null) {
                if (buttonInfo.length > 0) {
                    this.text = buttonInfo[0];
                }
                if (buttonInfo.length > 1) {
                    this.command = buttonInfo[1];
                }
                if (buttonInfo.length > 2) {
                    this.enable = buttonInfo[2].equalsIgnoreCase("Y");
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.command);
        dest.writeValue(Boolean.valueOf(this.enable));
        dest.writeString(this.linkFunction);
    }
}
