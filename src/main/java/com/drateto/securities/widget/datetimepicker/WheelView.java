/*
 * Wraps NumberPicker so that its value is an index into a label array built by either adapter.
 * Both setViewAdapter overloads go through setLabels, which resets the range to 0..n-1 and keeps
 * the current selection where it still fits.
 */
package com.drateto.securities.widget.datetimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * One wheel of the date and time pickers: shows its adapter's texts, item i at value i.
 */
public class WheelView extends NumberPicker {
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(DateRangeAdapter adapter) {
        setLabels(adapter.getLabels());
    }

    public void setViewAdapter(TimeAdapter adapter) {
        setLabels(adapter.getLabels());
    }

    private void setLabels(String[] labels) {
        // The old value is clamped to the new last index: a value of 30 with 28 labels becomes 27.
        int current = Math.min(getValue(), labels.length - 1);
        // The old labels are cleared first so the picker never pairs them with the new range while
        // min and max change.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        // The value cannot drop below 0, which covers a clamp to -1 when no labels are given.
        setValue(Math.max(current, 0));
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void addChangingListener(OnValueChangeListener listener) {
        setOnValueChangedListener(listener);
    }
}
