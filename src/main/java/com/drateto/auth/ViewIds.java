/*
 * Fixed integer view IDs for the user ID and password labels and fields, plus a description view.
 */
package com.drateto.auth;

public final class ViewIds {
    public static final int uid_label = 2131558956;
    public static final int uid = 2131558957;
    public static final int pw_label = 2131558958;
    public static final int pw = 2131558959;
    public static final int description = 2131558960;
}
