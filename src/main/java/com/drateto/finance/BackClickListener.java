/*
 * Back button handler that makes the same setListener call that handleTouch makes for its two
 * actions.
 */
package com.drateto.finance;

import android.view.View;

class BackClickListener implements View.OnClickListener{
	final AlertSettingView owner;
	BackClickListener(AlertSettingView owner){
		this.owner = owner;
	}
    @Override
    public void onClick(View v) {
    	owner.host.setListener(9, owner.listener);
    }
}
