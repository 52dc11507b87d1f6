/*
 * Callback reporting a TextView's text size change from oldSize to newSize.
 */
package com.drateto.finance.widget.view;

import android.widget.TextView;

public interface TextResizeListener {
    void onTextResized(TextView textView, float oldSize, float newSize);
}
