/*
 * Array adapter that sets each row's text1 label to a pixel size proportional to screen width,
 * with 320 pixels as the width at which the base size applies unchanged.
 */
package com.drateto.finance.widget.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ScaledArrayAdapter extends ArrayAdapter {
    private final int defaultTextSize = 16;
    private int screenWidth;
    private Context context;

    public ScaledArrayAdapter(Context context, int textResId, Object[] objects) {
        super(context, textResId, objects);
        this.context = context;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }
    
    public ScaledArrayAdapter(Context context, Object[] objects) {
        this(context, android.R.layout.select_dialog_singlechoice, objects);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView tv = (TextView) v.findViewById(android.R.id.text1);
        // Rows from a layout without text1 keep their own text size.
        if (null != tv) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(defaultTextSize));
        }
    
        return v;
    }
    
    
    /**
     * Scales linearly with integer division, so on a 480-pixel-wide screen 16 becomes 480 * 16 /
     * 320 = 24 pixels.
     */
    public int scaleToScreen(int orig) {
        if (screenWidth == 320) {
            return orig;
        } else {
            return screenWidth * orig / 320;
        }
    }
}
