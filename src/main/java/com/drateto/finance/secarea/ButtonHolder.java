/*
 * Caches a list row's inflated button so getView can skip findViewById.
 */
package com.drateto.finance.secarea;

import android.widget.Button;

/**
 * 按鈕的Cache機制
 * 
 */
class ButtonHolder {
	
	final BranchPage page;
	
	ButtonHolder(BranchPage page){
		this.page = page;
	}
	
	/** 畫面上的按鈕 */
	Button button;
}
