package com.drateto.securities.vote.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu drawer on the right of an activity: the behind view is laid over the window's content and
 * shown or hidden by toggleRightDrawer.
 */
public class SimpleSideDrawer extends FrameLayout {
	private final Activity activity;

	public SimpleSideDrawer(Activity activity) {
		super(activity);
		this.activity = activity;
		setVisibility(View.GONE);
	}

	public View setRightBehindContentView(int layoutId) {
		removeAllViews();
		View behind = activity.getLayoutInflater().inflate(layoutId, this, false);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.RIGHT);
		addView(behind, lp);
		return behind;
	}

	public boolean isRightSideOpened() {
		return getVisibility() == View.VISIBLE;
	}

	public void toggleRightDrawer() {
		if (getParent() == null)
			((ViewGroup) activity.getWindow().getDecorView()).addView(this,
					new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setVisibility(isRightSideOpened() ? View.GONE : View.VISIBLE);
		bringToFront();
	}
}
