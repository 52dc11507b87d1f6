/*
 * Gathers the attribute ids of this package's R.attr into one final class of int constants, each
 * named exactly as its resource, so callers can write AttrIds.x. Every value is read from R.attr
 * when AttrIds is initialized; the class has no methods and holds no other state.
 */
package com.drateto.finance.widget;

public final class AttrIds {
	/**
	 * R is unqualified and nothing is imported, so it resolves to com.drateto.finance.widget.R; an
	 * attribute that is removed or renamed there makes the matching line fail to compile.
	 */
	public static final int CalendarViewStyle = R.attr.CalendarViewStyle;

	public static final int firstDayOfWeek = R.attr.firstDayOfWeek;
	public static final int weekDayTextAppearance = R.attr.weekDayTextAppearance;

	public static final int showWeekNumber = R.attr.showWeekNumber;

	public static final int itemHeight = R.attr.itemHeight;
	public static final int itemWidth = R.attr.itemWidth;

	public static final int reflectionGap = R.attr.reflectionGap;
	public static final int reflectionRatio = R.attr.reflectionRatio;
	public static final int useReflection = R.attr.useReflection;

	public static final int maxRotationAngle = R.attr.maxRotationAngle;
	public static final int maxZoom = R.attr.maxZoom;

	public static final int startYear = R.attr.startYear;
	public static final int endYear = R.attr.endYear;

	public static final int number = R.attr.number;
	public static final int denominator = R.attr.denominator;
	public static final int numerator = R.attr.numerator;

	public static final int text = R.attr.text;
	public static final int textColor = R.attr.textColor;
	public static final int textSize = R.attr.textSize;

	public static final int counter = R.attr.counter;

	public static final int radius = R.attr.radius;

	public static final int PageIndicatorStyle = R.attr.PageIndicatorStyle;

	public static final int dotCount = R.attr.dotCount;
	public static final int activeDot = R.attr.activeDot;
	public static final int dotDrawable = R.attr.dotDrawable;
	public static final int dotSpacing = R.attr.dotSpacing;
	public static final int gravity = R.attr.gravity;
	public static final int dotType = R.attr.dotType;

}
