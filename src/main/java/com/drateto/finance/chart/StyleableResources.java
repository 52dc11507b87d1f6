/*
 * Pairs int arrays of identifier values with index constants that name positions inside them, for
 * four groups: MutiSizeTextView, ChartView, FuturesNumberChartView and SegRadioGroup. A constant
 * named Group_Item holds the position of that item in the array named Group, so Group[Group_Item]
 * gives its value. Each array is in ascending order. Inserting or removing an entry shifts every
 * later position, so the index constants of that group must be renumbered along with it.
 */
package com.drateto.finance.chart;

public final class StyleableResources {
    /**
     * The array has one entry, so 0 is its only valid index.
     */
    public static final int MutiSizeTextView_MutiTextSize = 0;
    public static final int[] MutiSizeTextView = { 2130771969 };

    /**
     * The 26 indices 0 to 25 match the 26 entries of ChartView; ChartView_LineColor = 3, for
     * example, selects ChartView[3] = 2130771989.
     */
    public static final int ChartView_ChartBackground = 0;
    public static final int ChartView_ValueScaleBackground = 1;
    public static final int ChartView_TimeScaleBackground = 2;
    public static final int ChartView_LineColor = 3;
    public static final int ChartView_DiagramTextSize = 4;
    public static final int ChartView_BorderWidth = 5;
    public static final int ChartView_LineWidth = 6;
    public static final int ChartView_ScaleLines = 7;
    public static final int ChartView_UnitWidth = 8;
    public static final int ChartView_PaddingChart = 9;
    public static final int ChartView_PaddingChartTop = 10;
    public static final int ChartView_PaddingChartBottom = 11;
    public static final int ChartView_PaddingChartLeft = 12;
    public static final int ChartView_PaddingChartRight = 13;
    public static final int ChartView_PaddingScaleLeft = 14;
    public static final int ChartView_PaddingScaleRight = 15;
    public static final int ChartView_PaddingTimeTop = 16;
    public static final int ChartView_PaddingTimeBottom = 17;
    public static final int ChartView_ValueBarVisibility = 18;
    public static final int ChartView_TimeScaleVisibility = 19;
    public static final int ChartView_TimeLineVisibility = 20;
    public static final int ChartView_TimeUnitVisibility = 21;
    public static final int ChartView_TimeFormat = 22;
    public static final int ChartView_TimeFormatSelect = 23;
    public static final int ChartView_ValueScaleVisibility = 24;
    public static final int ChartView_ValueScaleAlign = 25;
    /**
     * The entries rise by exactly one, so entry i is 2130771986 + i; ChartView_ValueScaleAlign =
     * 25 gives 2130772011.
     */
    public static final int[] ChartView = { 2130771986,
            2130771987, 2130771988,
            2130771989, 2130771990, 2130771991,
            2130771992, 2130771993, 2130771994,
            2130771995, 2130771996,
            2130771997, 2130771998,
            2130771999, 2130772000,
            2130772001, 2130772002,
            2130772003, 2130772004,
            2130772005, 2130772006,
            2130772007, 2130772008,
            2130772009, 2130772010,
            2130772011 };

    /**
     * Indices 0 to 5 select the six smaller entries, 16842901 to 16843087, and 6 to 8 select the
     * three larger ones; FuturesNumberChartView_numeratorChart = 8 selects 2130772023.
     */
    public static final int FuturesNumberChartView_android_textSize = 0;
    public static final int FuturesNumberChartView_android_typeface = 1;
    public static final int FuturesNumberChartView_android_textStyle = 2;
    public static final int FuturesNumberChartView_android_textColor = 3;
    public static final int FuturesNumberChartView_android_gravity = 4;
    public static final int FuturesNumberChartView_android_text = 5;
    public static final int FuturesNumberChartView_numberChart = 6;
    public static final int FuturesNumberChartView_denominatorChart = 7;
    public static final int FuturesNumberChartView_numeratorChart = 8;
    public static final int[] FuturesNumberChartView = { 16842901, 16842902,
            16842903, 16842904, 16842927, 16843087, 2130772021,
            2130772022, 2130772023 };

    /**
     * The array has six consecutive entries, so index i maps to 2130771971 + i;
     * SegRadioGroup_segToggleOn = 5 gives 2130771976.
     */
    public static final int SegRadioGroup_segLeftButton = 0;
    public static final int SegRadioGroup_segMiddleButton = 1;
    public static final int SegRadioGroup_segOneButton = 2;
    public static final int SegRadioGroup_segRightButton = 3;
    public static final int SegRadioGroup_segTextColor = 4;
    public static final int SegRadioGroup_segToggleOn = 5;
    public static final int[] SegRadioGroup = { 2130771971,
            2130771972, 2130771973, 2130771974,
            2130771975, 2130771976 };
}
