/*
 * Fixed integer layout resource IDs, used as constants in place of generated references.
 */
package com.drateto.auth;

public final class LayoutIds {
    public static final int main = 2130903246;
    public static final int cht_wifi_login = 2130903140;
}
