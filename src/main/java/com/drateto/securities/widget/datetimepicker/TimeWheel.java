/*
 * Hour-and-minute picker built from two cyclic wheels, 0-23 and 0-59, with the AM/PM view hidden.
 * hour, minute and amPm start from the current time and back the getters. A single
 * HourMinuteListener is attached to both wheels. notifyTimeChanged passes a value to the listener
 * set with setOnTimeChangedListener, if there is one. setTime moves a wheel only when its value
 * differs.
 */
package com.drateto.securities.widget.datetimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.drateto.securities.IdResources;
import com.drateto.securities.LayoutRes;

import java.util.Calendar;
import java.util.Locale;

/**
 * 時間選擇器
 */
public class TimeWheel extends LinearLayout {

    /**
     * Supplies the starting time read in the constructor.
     */
    Calendar calendar = Calendar.getInstance(Locale.getDefault());

    private OnTimeChangedListener timeChangedListener = null;

    // 現在小時
    int hour;

    // 現在分鐘
    int minute;

    // 現在AM/PM
    int amPm;

    public TimeWheel(Context context){
        this(context, null);
    }

    public TimeWheel(Context context, AttributeSet attrs){
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.time_wheel, this, true);

        HourMinuteListener listener = new HourMinuteListener(this);

        // Calendar.HOUR_OF_DAY gives 0 to 23, matching the hour wheel below.
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        // AM_PM is 0 for AM and 1 for PM, so this stores the same 0 or 1.
        amPm = calendar.get(Calendar.AM_PM) == 0 ? 0 : 1;

        WheelView hourWheel = (WheelView)findViewById(IdResources.hour);
        TimeAdapter adapter = new TimeAdapter(this, context, 0, 23, 0);
        adapter.setItemResource(LayoutRes.wheel_text_item);
        adapter.setItemTextResource(IdResources.text);
        hourWheel.setViewAdapter(adapter);
        hourWheel.setCyclic(true);
        // The same listener instance is registered on the minute wheel below.
        hourWheel.addChangingListener(listener);

        WheelView minuteWheel = (WheelView)findViewById(IdResources.mins);
        adapter = new TimeAdapter(this, context, 0, 59, 1);
        adapter.setItemResource(LayoutRes.wheel_text_item);
        adapter.setItemTextResource(IdResources.text);
        minuteWheel.setViewAdapter(adapter);
        minuteWheel.setCyclic(true);
        minuteWheel.addChangingListener(listener);

        // Wheel items equal values directly because both ranges start at 0, so hour 14 is item 14.
        hourWheel.setCurrentItem(hour);
        minuteWheel.setCurrentItem(minute);

        // Only 24-hour selection is offered, so the layout's AM/PM view is hidden.
        findViewById(IdResources.ampm).setVisibility(GONE);
    }

    /**
     * Does nothing when no listener has been set.
     */
    final void notifyTimeChanged(long value) {
        if (timeChangedListener != null) {
            timeChangedListener.onTimeChanged(value);
        }
    }

    /**
     * 設定時間變更監聽者
     * @param listener 監聽者
     */
    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.timeChangedListener = listener;
    }

    /**
     * 取得小時
     * @return 小時
     */
    public int getCurrentHour() {
        return hour;
    }

    /**
     * 取得分鐘
     * @return 分鐘
     */
    public int getCurrentMinute() {
        return minute;
    }

    /**
     * 取得AM/PM
     * @return AM/PM
     */
    public int getCurrentAMPM() {
        return amPm;
    }

    /**
     * 設定時間
     * @param hour 小時
     * @param minute 分鐘
     */
    public void setTime(int hour, int minute) {

        // The wheels are looked up by id on each call, because they are not kept in fields.
        WheelView h = (WheelView)findViewById(IdResources.hour);
        WheelView m = (WheelView)findViewById(IdResources.mins);

        // 需要更動的時候才更動
        if(this.hour != hour) {
            this.hour = hour;
            h.setCurrentItem(hour);
        }

        if(this.minute != minute) {
            this.minute = minute;
            m.setCurrentItem(minute);
        }
    }
}
