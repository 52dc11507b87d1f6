/*
 * Holds the bounds, the kind and the item layout ids of one date wheel, and WheelView reads its
 * labels. getLabels makes one label for each value from min to max inclusive and marks it with 年,
 * 月 or 日 by type.
 */
package com.drateto.securities.widget.datetimepicker;

import android.content.Context;

/**
 * The texts of a year, month or day wheel: the values min to max.
 */
class DateRangeAdapter {
    final DateWheel owner;
    final int min;
    final int max;
    final int current;
    final DateType type;
    int itemResource;
    int itemTextResource;

    DateRangeAdapter(DateWheel owner, Context context, int min, int max, int current, DateType type) {
        this.owner = owner;
        this.min = min;
        this.max = max;
        this.current = current;
        this.type = type;
    }

    /** The layout of an item and its text view. */
    void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    String[] getLabels() {
        // The range is inclusive: min 1 and max 31 give 31 labels, and max below min - 1 makes a
        // negative size that throws.
        String[] labels = new String[max - min + 1];
        for (int i = 0; i < labels.length; i++) {
            int value = min + i;
            if (type == DateType.YEAR)
                labels[i] = value + " 年";
            else if (type == DateType.MONTH)
                labels[i] = (value + 1) + " 月";
            else
                labels[i] = value + " 日";
        }
        return labels;
    }
}
