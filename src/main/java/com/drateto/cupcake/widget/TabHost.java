package com.drateto.cupcake.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab host, as inflated from its layouts; the framework's TabHost does the work. The
 * layout holds a TabWidget with id android:id/tabs and a FrameLayout with id android:id/tabcontent.
 */
public class TabHost extends android.widget.TabHost {

	public TabHost(Context context) {
		super(context);
	}

	public TabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
