/*
 * Pairs each int[] of attribute ids with int constants, named Array_attribute, that give positions
 * in that array. An array can be handed to Android's obtainStyledAttributes, and the returned
 * TypedArray is read at these same positions, so each index must match its attribute's slot in the
 * array it names. App-defined ids rise by one per slot within each array, and android.R.attr
 * references fill the first slots of the arrays that use them. The index constants are
 * compile-time constants copied into readers, while the arrays are objects set up when this class
 * loads. Index constants are not always declared beside their array: PageController's and
 * SegmentButton's appear further down, and gallery_Style1's precede it.
 */
package com.drateto.resources;

/**
 * Styleable attribute arrays and the indexes into them.
 */
public final class StyleableIds {
    /**
     * ChartView holds 26 consecutive ids, 2130771986 to 2130772011, and the 26 index constants
     * below use each position from 0 to 25 once. For example, ChartView_TimeFormat = 22 selects
     * ChartView[22], which is 2130771986 + 22 = 2130772008.
     */
    public static final int []ChartView={2130771986,2130771987,2130771988,2130771989,2130771990,2130771991,2130771992,2130771993,2130771994,2130771995,2130771996,2130771997,2130771998,2130771999,2130772000,2130772001,2130772002,2130772003,2130772004,2130772005,2130772006,2130772007,2130772008,2130772009,2130772010,2130772011};
    /**
     * The index constants are sorted by name, not by slot, so BorderWidth (5) is listed before
     * ChartBackground (0). Find a slot by its number, not by its place in this list.
     */
    public static final int ChartView_BorderWidth = 5;
    public static final int ChartView_ChartBackground = 0;
    public static final int ChartView_DiagramTextSize = 4;
    public static final int ChartView_LineColor = 3;
    public static final int ChartView_LineWidth = 6;
    /**
     * PaddingChart is slot 9, and its sides follow as Top 10, Bottom 11, Left 12 and Right 13, an
     * order unlike the alphabetical order of their names.
     */
    public static final int ChartView_PaddingChart = 9;
    public static final int ChartView_PaddingChartBottom = 11;
    public static final int ChartView_PaddingChartLeft = 12;
    public static final int ChartView_PaddingChartRight = 13;
    public static final int ChartView_PaddingChartTop = 10;
    public static final int ChartView_PaddingScaleLeft = 14;
    public static final int ChartView_PaddingScaleRight = 15;
    public static final int ChartView_PaddingTimeBottom = 17;
    public static final int ChartView_PaddingTimeTop = 16;
    public static final int ChartView_ScaleLines = 7;
    public static final int ChartView_TimeFormat = 22;
    public static final int ChartView_TimeFormatSelect = 23;
    public static final int ChartView_TimeLineVisibility = 20;
    public static final int ChartView_TimeScaleBackground = 2;
    public static final int ChartView_TimeScaleVisibility = 19;
    public static final int ChartView_TimeUnitVisibility = 21;
    public static final int ChartView_UnitWidth = 8;
    public static final int ChartView_ValueBarVisibility = 18;
    public static final int ChartView_ValueScaleAlign = 25;
    public static final int ChartView_ValueScaleBackground = 1;
    public static final int ChartView_ValueScaleVisibility = 24;
    /**
     * SegRadioGroup maps six ids, 2130771971 to 2130771976, to slots 0 to 5 in the order its index
     * constants are listed.
     */
    public static final int[] SegRadioGroup = {2130771971,2130771972,2130771973,2130771974,2130771975,2130771976};
    public static final int SegRadioGroup_segLeftButton = 0;
    public static final int SegRadioGroup_segMiddleButton = 1;
    public static final int SegRadioGroup_segOneButton = 2;
    public static final int SegRadioGroup_segRightButton = 3;
    public static final int SegRadioGroup_segTextColor = 4;
    public static final int SegRadioGroup_segToggleOn = 5;
    /**
     * weekDayTextAppearance takes slot 0 and reads 2130771983, while firstDayOfWeek (1) and
     * showWeekNumber (2) read 2130771984 and 2130771985.
     */
    public static final int []CalendarView={2130771983,2130771984,2130771985};
    public static final int CalendarView_firstDayOfWeek = 1;
    public static final int CalendarView_showWeekNumber = 2;
    public static final int CalendarView_weekDayTextAppearance = 0;
    public static final int []BannerViewPager={2130771979,2130771980,2130771981,2130771982};
    public static final int BannerViewPager_fadeEnabled = 1;
    public static final int BannerViewPager_outlineColor = 3;
    public static final int BannerViewPager_outlineEnabled = 2;
    public static final int BannerViewPager_style = 0;
    /**
     * Coverflow runs from itemHeight at 0 (2130772012) to maxZoom at 6 (2130772018).
     */
    public static final int []Coverflow={2130772012,2130772013,2130772014,2130772015,2130772016,2130772017,2130772018};
    public static final int Coverflow_itemHeight = 0;
    public static final int Coverflow_itemWidth = 1;
    public static final int Coverflow_maxRotationAngle = 5;
    public static final int Coverflow_maxZoom = 6;
    public static final int Coverflow_reflectionGap = 2;
    public static final int Coverflow_reflectionRatio = 3;
    public static final int Coverflow_useReflection = 4;
    /**
     * startYear is slot 0 (2130772019) and endYear slot 1 (2130772020).
     */
    public static final int []DatePicker={2130772019,2130772020};
    public static final int DatePicker_endYear = 1;
    public static final int DatePicker_startYear = 0;
    /**
     * PageController's indexes, pages (0) and indicatorIndex (1), are declared lower down beside
     * PageIndicator's, so pages reads 2130772035.
     */
    public static final int []PageController={2130772035,2130772036};
    public static final int []MutiSizeTextView={2130771969};
    public static final int MutiSizeTextView_MutiTextSize = 0;
    /**
     * text takes slot 0 (2130772027) and radius slot 4 (2130772031), with textColor, textSize and
     * counter in between.
     */
    public static final int []NotifyCounterView={2130772027,2130772028,2130772029,2130772030,2130772031};
    public static final int NotifyCounterView_counter = 3;
    public static final int NotifyCounterView_radius = 4;
    public static final int NotifyCounterView_text = 0;
    public static final int NotifyCounterView_textColor = 1;
    public static final int NotifyCounterView_textSize = 2;
    /**
     * The single slot is addressed by SegmentButton_checked, declared further down as 0, and reads
     * 2130772043.
     */
    public static final int []SegmentButton={2130772043};
    /**
     * Slot 0 holds the platform attribute android.R.attr.background, addressed by
     * OrderBestBidAskView_android_background. The app ids 2130772032 to 2130772034 fill slots 1 to
     * 3, so itemCounts (1) reads 2130772032 and dividerHeight (3) reads 2130772034.
     */
    public static final int []OrderBestBidAskView={android.R.attr.background,2130772032,2130772033,2130772034};
    public static final int OrderBestBidAskView_android_background = 0;
    public static final int OrderBestBidAskView_dividerHeight = 3;
    public static final int OrderBestBidAskView_enableInOutBar = 2;
    public static final int OrderBestBidAskView_itemCounts = 1;
    /**
     * PageIndicator runs from dotCount at 0 (2130772037) to dotType at 5 (2130772042). Slot 4,
     * named gravity, holds the app value 2130772041 rather than android.R.attr.gravity.
     */
    public static final int []PageIndicator={2130772037,2130772038,2130772039,2130772040,2130772041,2130772042};
    public static final int PageController_indicatorIndex = 1;
    public static final int PageController_pages = 0;
    public static final int PageIndicator_activeDot = 1;
    public static final int PageIndicator_dotCount = 0;
    public static final int PageIndicator_dotDrawable = 2;
    public static final int PageIndicator_dotSpacing = 3;
    public static final int PageIndicator_dotType = 5;
    public static final int PageIndicator_gravity = 4;
    public static final int SegmentButton_checked = 0;
    /**
     * Slots 0 to 5 hold platform attributes in the order textSize, typeface, textStyle, textColor,
     * gravity, text. App ids 2130772024 to 2130772026 fill slots 6 to 8, so number reads
     * 2130772024, denominator 2130772025 and numerator 2130772026.
     */
    public static final int[] FuturesNumberView = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.gravity, android.R.attr.text, 2130772024, 2130772025, 2130772026};
    public static final int FuturesNumberView_android_gravity = 4;
    public static final int FuturesNumberView_android_text = 5;
    public static final int FuturesNumberView_android_textColor = 3;
    public static final int FuturesNumberView_android_textSize = 0;
    public static final int FuturesNumberView_android_textStyle = 2;
    public static final int FuturesNumberView_android_typeface = 1;
    public static final int FuturesNumberView_denominator = 7;
    public static final int FuturesNumberView_number = 6;
    public static final int FuturesNumberView_numerator = 8;
    /**
     * The same six platform slots come first, so the android_ indexes equal FuturesNumberView's.
     * Its three app ids are 2130772021 to 2130772023, so numberChart (6) reads 2130772021.
     */
    public static final int[] FuturesNumberChartView = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.gravity, android.R.attr.text, 2130772021, 2130772022, 2130772023};
    public static final int FuturesNumberChartView_android_gravity = 4;
    public static final int FuturesNumberChartView_android_text = 5;
    public static final int FuturesNumberChartView_android_textColor = 3;
    public static final int FuturesNumberChartView_android_textSize = 0;
    public static final int FuturesNumberChartView_android_textStyle = 2;
    public static final int FuturesNumberChartView_android_typeface = 1;
    public static final int FuturesNumberChartView_denominatorChart = 7;
    public static final int FuturesNumberChartView_numberChart = 6;
    public static final int FuturesNumberChartView_numeratorChart = 8;
    /**
     * This index is declared before the array it addresses, which changes nothing for a constant
     * int. Position 0 is that array's only slot.
     */
    public static final int gallery_Style1_android_galleryItemBackground = 0;
    public static final int [] gallery_Style1 = {android.R.attr.galleryItemBackground};
    /**
     * SwitchButton holds 21 ids, 2130772044 to 2130772064, in slots 0 to 20, so insetBottom (20)
     * reads 2130772064. The index constants below follow slot order except for the four thumb side
     * margins.
     */
    public static final int [] SwitchButton = {2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 
		2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058,
		2130772059, 2130772060, 2130772061, 2130772062, 2130772063, 2130772064};


    public static final int SwitchButton_onDrawable = 0;
    public static final int SwitchButton_offDrawable = 1;
    public static final int SwitchButton_thumbDrawable = 2;
    public static final int SwitchButton_thumb_margin = 3;
    /**
     * The side margins run Top 4, Bottom 5, Left 6, Right 7 in slot order, after thumb_margin at
     * 3. thumb_marginLeft therefore reads 2130772044 + 6 = 2130772050.
     */
    public static final int SwitchButton_thumb_marginLeft = 6;
    public static final int SwitchButton_thumb_marginTop = 4;
    public static final int SwitchButton_thumb_marginRight = 7;
    public static final int SwitchButton_thumb_marginBottom = 5;
    public static final int SwitchButton_thumb_width = 8;
    public static final int SwitchButton_thumb_height = 9;
    public static final int SwitchButton_onColor = 10;
    public static final int SwitchButton_offColor = 11;
    public static final int SwitchButton_thumbColor = 12;
    public static final int SwitchButton_thumbPressedColor = 13;
    public static final int SwitchButton_animationVelocity = 14;
    public static final int SwitchButton_btnradius = 15;
    public static final int SwitchButton_measureFactor = 16;
    public static final int SwitchButton_insetLeft = 17;
    public static final int SwitchButton_insetRight= 18;
    public static final int SwitchButton_insetTop = 19;
    public static final int SwitchButton_insetBottom = 20;
}
