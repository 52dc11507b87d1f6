/*
 * Groups int constants named after widget views, text and animation entries, so code can pass a
 * fixed number wherever an id is expected. As static final ints with constant initializers they
 * are compile-time constants: the compiler copies each value into the classes that use it, so a
 * changed value reaches those classes only once they are recompiled.
 */
package com.drateto.appwidget;

/**
 * Style resource ids.
 */
public final class IdRes {
    /**
     * The values run one apart with no repeats, so all of them can serve as case labels in a
     * single switch.
     */
    public static final int AppWidgetAnimationDialogBottomInOut = 0x7f0a0022;
    public static final int AppWidgetAnimationDialogTopInOut = 0x7f0a0023;
    public static final int AppWidgetArrowImage = 0x7f0a0024;
    public static final int AppWidgetGroupHelpText = 0x7f0a0025;
    public static final int AppWidgetGroupNameText = 0x7f0a0026;
    public static final int AppWidgetGroupNameText2 = 0x7f0a0027;
    public static final int AppWidgetGroupNameText3 = 0x7f0a0028;
    public static final int AppWidgetGroupPriceArrow = 0x7f0a0029;
    public static final int AppWidgetGroupPriceChangeLine = 0x7f0a002a;
    public static final int AppWidgetGroupPriceChangePercentText = 0x7f0a002b;
    public static final int AppWidgetGroupPriceChangeText = 0x7f0a002c;
    public static final int AppWidgetGroupPriceRowLayout = 0x7f0a002d;
    public static final int AppWidgetGroupPriceText = 0x7f0a002e;
    public static final int AppWidgetGroupRowLayout = 0x7f0a002f;
    public static final int AppWidgetProgressBarLayout = 0x7f0a0030;
    public static final int AppWidgetSettingItemList = 0x7f0a0031;
    public static final int AppWidgetSettingItemList2 = 0x7f0a0032;
    public static final int AppWidgetSettingItemText = 0x7f0a0033;
    public static final int AppWidgetStkPriceChangeLine = 0x7f0a0034;
}
