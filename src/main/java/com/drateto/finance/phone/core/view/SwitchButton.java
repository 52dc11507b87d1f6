/*
 * A LinearLayout that inflates one of two switch layouts into itself and shows either its on or
 * its off parts by toggling visibility of paired background and layout views. initView picks the
 * layout from the screen flag and, unless lockStatus fixes the display at on (1) or off (2),
 * attaches click listeners to the on and off texts and balls; setScreenSzie and setLockStatus must
 * therefore be called before it. switchOn and switchOff change the display only while the view is
 * enabled and report the new state to the CheckedListener.
 */
package com.drateto.finance.phone.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.LayoutIds;
import com.drateto.finance.phone.core.ViewIds;

/**
 * 自定義開關按鍵
 */
public class SwitchButton extends LinearLayout {
    
    private boolean wideScreen;
    
    private View rootView;
    
    private CheckedListener listener;
    
    /**
     * 0 keeps the switch interactive; 1 and 2 lock the display on or off in initView and attach no
     * click listeners.
     */
    private int lockStatus = 0;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }

    public void setScreenSzie(boolean isScreen2) {
        this.wideScreen = isScreen2;
    }
    
    public void setLockStatus(int status){
    	lockStatus = status;
    }
	
	/**
	 * XML inflation calls initView here, so settings made afterwards need another initView call;
	 * the one-argument constructor gets no such call, and switchOn or switchOff fail until
	 * initView has run.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	public void initView() {
		if (true == wideScreen) {
			// Inflating with this as root attaches the layout, so rootView is this view itself and
			// a second call adds another copy.
			rootView = View.inflate(getContext(), LayoutIds.switch_button2, this);
		} else {
			rootView = View.inflate(getContext(), LayoutIds.switch_button, this);
		}
		
		if (1 == lockStatus) {
			rootView.findViewById(ViewIds.on_bg).setVisibility(View.VISIBLE);
			rootView.findViewById(ViewIds.on_layout).setVisibility(View.VISIBLE);
			rootView.findViewById(ViewIds.off_bg).setVisibility(View.GONE);
			rootView.findViewById(ViewIds.off_layout).setVisibility(View.GONE);
		} else if (2 == lockStatus) {
			rootView.findViewById(ViewIds.on_bg).setVisibility(View.GONE);
			rootView.findViewById(ViewIds.on_layout).setVisibility(View.GONE);
			rootView.findViewById(ViewIds.off_bg).setVisibility(View.VISIBLE);
			rootView.findViewById(ViewIds.off_layout).setVisibility(View.VISIBLE);
		} else {
			((TextView)rootView.findViewById(ViewIds.on_text)).setOnClickListener(new SwitchClickListener(this));

			((TextView)rootView.findViewById(ViewIds.on_ball)).setOnClickListener(new SwitchTapListener(this));

			((TextView)rootView.findViewById(ViewIds.off_text)).setOnClickListener(new SwitchToggleClickListener(this)); 

			((TextView)rootView.findViewById(ViewIds.off_ball)).setOnClickListener(new SwitchTapToggleListener(this));
		}
		
	}
	
	/**
	 * Fires onChecked(true) even when already on; nothing happens while the view is disabled, and
	 * switchOff below mirrors this with false.
	 */
	public void switchOn() {
		if (this.isEnabled()) {
			rootView.findViewById(ViewIds.on_bg).setVisibility(View.VISIBLE);
			rootView.findViewById(ViewIds.on_layout).setVisibility(View.VISIBLE);
			rootView.findViewById(ViewIds.off_bg).setVisibility(View.GONE);
			rootView.findViewById(ViewIds.off_layout).setVisibility(View.GONE);
			if (listener != null) {
				listener.onChecked(true);
			}
		}
	}
	
	public void switchOff() {
		if (this.isEnabled()) {
			rootView.findViewById(ViewIds.on_bg).setVisibility(View.GONE);
			rootView.findViewById(ViewIds.on_layout).setVisibility(View.GONE);
			rootView.findViewById(ViewIds.off_bg).setVisibility(View.VISIBLE);
			rootView.findViewById(ViewIds.off_layout).setVisibility(View.VISIBLE);
			if (listener != null) {
				listener.onChecked(false);
			}
		}
	}
	
	public void setOnCheckedChangeListener(CheckedListener listener) {
		this.listener = listener;
	}
	
}
