/*
 * Pairs int arrays of identifiers with named index constants that each pick one slot in their
 * array, so a caller finds an entry by reading the array at that index. The index constants are
 * inlined at compile time, while the arrays are objects read at run time; an index and its array
 * must therefore stay in step, since moving an entry in an array without updating its index would
 * select a different identifier.
 */
package com.drateto.securities;

public final class StyleableRes {
    /**
     * Index constants are listed by name, not by position: fadeEnabled is 1 while style is 0.
     */
    public static final int BannerViewPager_fadeEnabled = 1;
    public static final int BannerViewPager_outlineColor = 3;
    public static final int BannerViewPager_outlineEnabled = 2;
    public static final int BannerViewPager_style = 0;
    /**
     * Four entries, one for each index 0 to 3; BannerViewPager_style = 0 selects 2130771979.
     */
    public static final int[] BannerViewPager = {2130771979, 2130771980, 2130771981, 2130771982};
    /**
     * The seven Coverflow indices cover 0 to 6 once each, matching the seven array entries.
     */
    public static final int Coverflow_itemHeight = 0;
    public static final int Coverflow_itemWidth = 1;
    public static final int Coverflow_maxRotationAngle = 5;
    public static final int Coverflow_maxZoom = 6;
    public static final int Coverflow_reflectionGap = 2;
    public static final int Coverflow_reflectionRatio = 3;
    public static final int Coverflow_useReflection = 4;
    /**
     * For example Coverflow_maxZoom = 6 picks the last entry, 2130772018, and Coverflow_itemHeight
     * = 0 picks 2130772012.
     */
    public static final int[] Coverflow = {2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018};
    /**
     * The SwitchButton indices use each of 0 to 20 exactly once, matching the 21 array entries.
     */
    public static final int SwitchButton_animationVelocity = 14;
    public static final int SwitchButton_btnradius = 15;
    public static final int SwitchButton_insetBottom = 20;
    public static final int SwitchButton_insetLeft = 17;
    public static final int SwitchButton_insetRight = 18;
    public static final int SwitchButton_insetTop = 19;
    public static final int SwitchButton_measureFactor = 16;
    public static final int SwitchButton_offColor = 11;
    public static final int SwitchButton_offDrawable = 1;
    public static final int SwitchButton_onColor = 10;
    public static final int SwitchButton_onDrawable = 0;
    public static final int SwitchButton_thumbColor = 12;
    public static final int SwitchButton_thumbDrawable = 2;
    public static final int SwitchButton_thumbPressedColor = 13;
    public static final int SwitchButton_thumb_height = 9;
    public static final int SwitchButton_thumb_margin = 3;
    public static final int SwitchButton_thumb_marginBottom = 5;
    public static final int SwitchButton_thumb_marginLeft = 6;
    public static final int SwitchButton_thumb_marginRight = 7;
    public static final int SwitchButton_thumb_marginTop = 4;
    public static final int SwitchButton_thumb_width = 8;
    /**
     * Entries rise by 1 from 2130772044, so index i selects 2130772044 + i;
     * SwitchButton_insetBottom = 20 gives 2130772064.
     */
    public static final int[] SwitchButton = {2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063, 2130772064};
}
