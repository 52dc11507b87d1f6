/*
 * A click posts an empty message with what = 12 to the fragment's UI handler.
 */
package com.drateto.account;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener{
	final FuturesOrderFragment owner;
	RefreshClickListener2(FuturesOrderFragment f){
		owner =f;
	}
	public void onClick(View v) {
		owner.uiHandler.sendEmptyMessage(12);
	}
}
