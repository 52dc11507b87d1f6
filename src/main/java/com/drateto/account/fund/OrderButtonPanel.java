/*
 * Builds a horizontal row with two buttons, apply and clear, each half the display width and the
 * given height. Listeners are kept through the setters and attached only when createButtons runs,
 * so later setter calls do not reach buttons already built.
 */
package com.drateto.account.fund;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class OrderButtonPanel
{
	private View.OnClickListener applyListener;
	private View.OnClickListener clearListener;
	public OrderButtonPanel()
	{

	}
	
	/**
	 * HEIGHT is the pixel height of both buttons. The listeners are read at this point, so
	 * setApplyListener and setClearListener must run before this call.
	 */
	public View createButtons(Activity activity, final int HEIGHT)
	{
		LinearLayout result = new LinearLayout(activity);
		result.setOrientation(LinearLayout.HORIZONTAL);
		
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// Both buttons share one params object: half the display width, e.g. 540 px on a 1080 px
		// display, with 3 px margins on each side.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels/2, HEIGHT);
		params.leftMargin = 3;
		params.rightMargin = 3;
		
		Button button = new Button(activity);
		button.setText("我要申購");
		button.setOnClickListener(this.applyListener);
		button.setTextSize(18);
		button.setLayoutParams(params);
		
		Button clear = new Button(activity);
		clear.setText("清除");
		clear.setOnClickListener(this.clearListener);
		clear.setTextSize(18);
		clear.setLayoutParams(params);
		
		result.addView(button);
		result.addView(clear);
		
		return result;
	}
	
	public void setApplyListener(View.OnClickListener listener)
	{
		this.applyListener = listener;
	}
	
	public void setClearListener(View.OnClickListener listener)
	{
		this.clearListener = listener;
	}
}
