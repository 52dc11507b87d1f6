/*
 * Constant tables of attribute resource ids and index positions for six custom views. Each int[]
 * lists one view's attribute ids in ascending numeric order, and each int constant prefixed with
 * that view's name gives the position of one attribute within that array. A value read at that
 * index from a lookup built on the array therefore belongs to that attribute. The file only
 * declares values, and every array has exactly one index constant for each of its entries.
 */
package com.drateto.finance.widget;

final public class Styleable {
    /**
     * Constants are listed by attribute name, not by index value, so each name's position has to
     * be read from its value.
     */
    public static final int CalendarView_firstDayOfWeek = 1;
    public static final int CalendarView_showWeekNumber = 2;
    public static final int CalendarView_weekDayTextAppearance = 0;
    public static final int Coverflow_itemHeight = 0;
    public static final int Coverflow_itemWidth = 1;
    public static final int Coverflow_maxRotationAngle = 5;
    public static final int Coverflow_maxZoom = 6;
    public static final int Coverflow_reflectionGap = 2;
    public static final int Coverflow_reflectionRatio = 3;
    public static final int Coverflow_useReflection = 4;
    public static final int DatePicker_endYear = 1;
    public static final int DatePicker_startYear = 0;
    public static final int FuturesNumberView_android_gravity = 4;
    public static final int FuturesNumberView_android_text = 5;
    public static final int FuturesNumberView_android_textColor = 3;
    public static final int FuturesNumberView_android_textSize = 0;
    public static final int FuturesNumberView_android_textStyle = 2;
    public static final int FuturesNumberView_android_typeface = 1;
    public static final int FuturesNumberView_denominator = 7;
    public static final int FuturesNumberView_number = 6;
    public static final int FuturesNumberView_numerator = 8;
    public static final int NotifyCounterView_counter = 3;
    public static final int NotifyCounterView_radius = 4;
    public static final int NotifyCounterView_text = 0;
    public static final int NotifyCounterView_textColor = 1;
    public static final int NotifyCounterView_textSize = 2;
    public static final int PageIndicator_activeDot = 1;
    public static final int PageIndicator_dotCount = 0;
    public static final int PageIndicator_dotDrawable = 2;
    public static final int PageIndicator_dotSpacing = 3;
    public static final int PageIndicator_dotType = 5;
    public static final int PageIndicator_gravity = 4;
    /**
     * Entries must stay in the order the index constants assume, because reordering an array
     * without renumbering its constants makes each lookup read another attribute.
     */
    public static final int[] CalendarView = new int[] { 2130771983, 2130771984, 2130771985 };
    public static final int[] Coverflow = new int[] { 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018 };
    public static final int[] DatePicker = new int[] { 2130772019, 2130772020 };
    /**
     * The first six entries pair with the android_-prefixed indices 0 to 5. The last three pair
     * with number, denominator and numerator at 6, 7 and 8.
     */
    public static final int[] FuturesNumberView = new int[] { 16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 2130772024, 2130772025, 2130772026 };
    public static final int[] NotifyCounterView = new int[] { 2130772027, 2130772028, 2130772029, 2130772030, 2130772031 };
    public static final int[] PageIndicator = new int[] { 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042 };
}
