/*
 * Routes a header left-button click to the first handler set on the helper: buttonClickCallback,
 * then viewActionListener's primary click, and with neither set falls back to
 * controller.onComplete with code 100002.
 */
package com.drateto.finance.helper;

import android.view.View;

import com.drateto.finance.phone.core.PageView;

/**
 * A listener use to forward header click event for
 * button down callback.
 */
class LeftButtonClickListener implements View.OnClickListener {

	final ContentViewHelper helper;
	
	LeftButtonClickListener(ContentViewHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void onClick(View v) {
		
        if (helper.buttonClickCallback != null) {
            helper.buttonClickCallback.onButtonClick(v);
        } 
        else if (helper.viewActionListener != null) {
        	helper.viewActionListener.onPrimaryClick(v);
        } 
        else {
        	helper.controller.onComplete(100002, (PageView) null);
        }
		
	}

	
}
