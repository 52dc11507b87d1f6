/*
 * Click handler that reports the code 100152 to the owning view's host and passes that view along.
 */
package com.drateto.finance;

import android.view.View;

class AddConditionClickListener implements View.OnClickListener{
	final AlertSettingView owner;
	AddConditionClickListener(AlertSettingView owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.host.onComplete(100152, owner);
	}
}
