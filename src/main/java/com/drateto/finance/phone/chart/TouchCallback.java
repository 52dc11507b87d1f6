/*
 * Callback that passes on a touch event together with an integer position.
 */
package com.drateto.finance.phone.chart;

import android.view.MotionEvent;

public abstract interface TouchCallback
{
    public abstract void onTouch(MotionEvent event, int position);
}
