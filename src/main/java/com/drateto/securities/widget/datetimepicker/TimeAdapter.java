/*
 * Holds the bounds and layout ids of an hour or minute wheel; getLabels gives one zero-padded
 * label for each value from min to max inclusive.
 */
package com.drateto.securities.widget.datetimepicker;

import android.content.Context;

/**
 * The texts of an hour (kind 0) or minute (kind 1) wheel: min to max, two digits each.
 */
class TimeAdapter {
    final TimeWheel owner;
    final int min;
    final int max;
    final int kind;
    int itemResource;
    int itemTextResource;

    TimeAdapter(TimeWheel owner, Context context, int min, int max, int kind) {
        this.owner = owner;
        this.min = min;
        this.max = max;
        this.kind = kind;
    }

    void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    String[] getLabels() {
        String[] labels = new String[max - min + 1];
        for (int i = 0; i < labels.length; i++)
            labels[i] = String.format("%02d", min + i);
        return labels;
    }
}
