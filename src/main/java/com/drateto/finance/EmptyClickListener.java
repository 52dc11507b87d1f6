/*
 * Click handler that does nothing; it is set on the second tab's add button.
 */
package com.drateto.finance;

import android.view.View;

class EmptyClickListener implements View.OnClickListener{
	final AlertSettingView owner;
	EmptyClickListener(AlertSettingView owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
	}
}
