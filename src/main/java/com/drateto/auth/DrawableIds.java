/*
 * Fixed integer drawable resource IDs, kept as constants that code references directly.
 */
package com.drateto.auth;

public final class DrawableIds {
    public static final int ic_launcher = 2130837769;
    public static final int alert_icon = 2130837508;
    public static final int drateto_edit_text_box = 2130837982;
}
