/*
 * Three-wheel date picker. Year item i means year 1900+i, covering 1900 to 2100; the month wheel
 * cycles through 0 to 11. The day wheel is rebuilt for the selected month's length by syncDate or
 * updateDayWheel. The constructor starts all three wheels on today's date and attaches one
 * DateChangedListener per wheel. year, month and dayOfMonth mirror the wheels and back the
 * getters, and setDate moves the wheels and the fields together.
 */
package com.drateto.securities.widget.datetimepicker;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.drateto.securities.IdResources;
import com.drateto.securities.LayoutRes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期選擇器
 */
public class DateWheel extends FrameLayout {

    private final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

    private Locale locale;

    /**
     * setCurrentLocale recreates these in the given locale while keeping each one's time.
     */
    private Calendar calendar;
    private Calendar minCalendar;
    private Calendar maxCalendar;
    private Calendar todayCalendar;

    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;

    private String[] monthNames;
    private String[] dayNames;
    private int maxMonth;
    private int maxDay;

    /**
     * The selected full year (not a wheel index) and the 0-based month.
     */
    private int year;
    private int month;
    /**
     * The 1-based selected day. Package-visible so other classes here can read it.
     */
    int dayOfMonth;

    public DateWheel(Context context){
        this(context, null);
    }

    public DateWheel(Context context, AttributeSet attrs){
        super(context, attrs);

        // Must run first, because todayCalendar is read just below.
        setCurrentLocale(Locale.getDefault());

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.date_wheel, this, true);

        year = todayCalendar.get(Calendar.YEAR);
        yearWheel = (WheelView)findViewById(IdResources.year);
        // The range is 1900 to 2100, and the start item is today's year as an offset from 1900. A
        // current year of 1900+n gives item n.
        DateRangeAdapter yearWheelAdapter = new DateRangeAdapter(this, context, 1900, 2100,year - 1900, DateType.YEAR);
        yearWheelAdapter.setItemResource(LayoutRes.wheel_text_item);
        yearWheelAdapter.setItemTextResource(IdResources.text);
        yearWheel.setViewAdapter(yearWheelAdapter);
        yearWheel.setCyclic(false);
        yearWheel.setCurrentItem(year - 1900);

        month = todayCalendar.get(Calendar.MONTH);
        monthWheel = (WheelView)findViewById(IdResources.month);
        DateRangeAdapter adapter = new DateRangeAdapter(this, context, 0, 11, month, DateType.MONTH);
        adapter.setItemResource(LayoutRes.wheel_text_item);
        adapter.setItemTextResource(IdResources.text);
        monthWheel.setViewAdapter(adapter);
        monthWheel.setCyclic(true);
        monthWheel.setCurrentItem(month);

        dayWheel = (WheelView)findViewById(IdResources.day);
        // syncDate reads the year and month wheels set just above to size the day wheel, so it has
        // to run after them. Day items are 0-based, hence the minus one below.
        syncDate(yearWheel, monthWheel, dayWheel);
        dayWheel.setCurrentItem(todayCalendar.get(Calendar.DAY_OF_MONTH) - 1);

        // Listeners are attached last, so the initial setCurrentItem calls above do not reach
        // them.
        yearWheel.addChangingListener(new DateChangedListener(this, DateType.YEAR));
        monthWheel.addChangingListener(new DateChangedListener(this, DateType.MONTH));
        dayWheel.addChangingListener(new DateChangedListener(this, DateType.DAY));
    }

    /**
     * Re-creates the four calendars in the given locale, keeping their times, and rebuilds the
     * month and day name arrays. It returns early when the locale equals the stored locale field.
     */
    private void setCurrentLocale(Locale locale) {

        if(locale.equals(this.locale))
            return;

        calendar = createCalendar(calendar, locale);
        minCalendar = createCalendar(minCalendar, locale);
        maxCalendar = createCalendar(maxCalendar, locale);
        todayCalendar = createCalendar(todayCalendar, locale);

        // getActualMaximum(MONTH) is the last 0-based month, 11 for a Gregorian calendar, so
        // maxMonth is 12. maxDay is the length of the calendar's current month, such as 30 or 31.
        maxMonth = calendar.getActualMaximum(Calendar.MONTH) + 1;
        maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        monthNames = new String[maxMonth];
        for(int i=0; i<maxMonth; i++) {
            monthNames[i] = DateUtils.getMonthString(i + Calendar.JANUARY, 20);
        }

        dayNames = new String[maxDay];
        for(int i=0; i<maxDay; i++) {
            // Day labels are 1-based numbers followed by the 日 suffix, for example "5 日".
            dayNames[i] = String.valueOf(i + 1) + " 日";
        }
    }

    /**
     * Returns a new calendar for the locale. When an existing calendar is given, the new one takes
     * its instant in milliseconds, so a locale change keeps the same time.
     */
    private Calendar createCalendar(Calendar calendar, Locale locale) {

        if(calendar == null) {
            return Calendar.getInstance(locale);
        }
        else {
            final long currentTimeMillis = calendar.getTimeInMillis();
            Calendar localized = Calendar.getInstance(locale);
            localized.setTimeInMillis(currentTimeMillis);
            return localized;
        }
    }

    /**
     * Copies the year and month wheel selections into year and month, then rebuilds the day wheel
     * for that month. Year item n becomes 1900+n, and month items are used unchanged.
     */
    void syncDate(WheelView year, WheelView month, WheelView day) {

        Calendar calendar = Calendar.getInstance();
        // Day 1 is set first, so setting the month cannot roll over. On the 31st, switching to a
        // 30-day month would otherwise spill into the next month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        this.year = year.getCurrentItem() + 1900;
        this.month = month.getCurrentItem();
        calendar.set(Calendar.YEAR, this.year);
        calendar.set(Calendar.MONTH, this.month);
        setDayAdapter(calendar, day);
    }

    private WheelView setDayAdapter(Calendar calendar, WheelView day) {
        return updateDayWheel(calendar, day, 0);
    }

    /**
     * Replaces the day wheel's adapter with days 1 to the month's length, then picks the day. It
     * uses adjustDay when that is positive, otherwise the wheel's current item plus one as read
     * after the new adapter is set, capped at the month length.
     */
    private WheelView updateDayWheel(Calendar calendar, WheelView wheel, int adjustDay) {
        int maxDate = calendar.getActualMaximum(Calendar.DATE);
        DateRangeAdapter adapter = new DateRangeAdapter(this, getContext(), 1, maxDate,
                todayCalendar.get(Calendar.DAY_OF_MONTH) - 1, DateType.DAY);
        adapter.setItemResource(LayoutRes.wheel_text_item);
        adapter.setItemTextResource(IdResources.text);
        wheel.setViewAdapter(adapter);
        // Example: the 31st selected while switching to a 28-day February gives dayOfMonth 28,
        // which is wheel item 27.
        dayOfMonth = Math.min(maxDate, (adjustDay > 0) ? adjustDay : (wheel.getCurrentItem()+1));
        wheel.setCurrentItem(dayOfMonth - 1);
        return wheel;
    }

    /**
     * 取得年
     * @return 年
     */
    public int getYear() {
        return year;
    }

    /**
     * 取得月
     * @return 月 0 ~ 11
     */
    public int getMonth() {
        return month;
    }

    /**
     * 取得日
     * @return 日
     */
    public int getDayOfMonth() {
        return dayOfMonth;
    }

    /**
     * 設定日期資訊
     * @param newYear 年
     * @param newMonth 月
     * @param newDay 日
     */
    public void setDate(int newYear, int newMonth, int newDay) {

        // Starts from the selected year and month. Only the fields that pass their checks below are
        // overwritten.
        Calendar cal=Calendar.getInstance();
        cal.set(year, month, 1);

        // Out-of-range input leaves that part unchanged: a year outside 1900-2100, a month outside
        // 0-11 or a day outside 1-31 is skipped.
        if(newYear >= 1900 && newYear <= 2100 && (year != newYear - 1900)) {

            // The wheel index is the offset from 1900.
            yearWheel.setCurrentItem(newYear - 1900);
            cal.set(Calendar.YEAR, newYear);
            year = newYear;
        }

        if(newMonth >= 0 && newMonth < 12 && month != newMonth) {
            monthWheel.setCurrentItem(newMonth);
            cal.set(Calendar.MONTH, newMonth);
            month = newMonth;
        }

        // Only this step rebuilds the day wheel, and cal carries any new year and month into it. A
        // day beyond the month's length is capped, so 31 in a 30-day month becomes 30.
        if(newDay > 0 && newDay <= 31 && dayOfMonth != newDay) {
            updateDayWheel(cal, dayWheel, newDay);
        }
    }
}
