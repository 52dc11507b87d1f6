/*
 * Static drawable arrays shared by the login screens; icons supplies the banner pages.
 */
package com.drateto.securities.phone.login;

import android.graphics.drawable.Drawable;

public class DrawableHolder
{
    public static Drawable[] altIcons;
    public static Drawable[] icons;
}
