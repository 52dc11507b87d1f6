/*
 * Shows the smart order screen as a header above a web view. The constructor finds
 * MENU_SMART_ORDER in the MENU_Code setting and takes the MENU_Name entry at the same index as the
 * title, with a fixed title as fallback. refresh rebuilds the layout, and back actions hand
 * listener 9 to the parent page.
 */
package com.drateto.finance.smart;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.securities.widget.DratetoWebViewExt;

/**
 * 智慧下单
 */
public class SmartOrderPage extends BaseScreenView{

	private MiddleController controller;
	private DratetoWebViewExt webView;
	PageView parent;
	@SuppressWarnings("unchecked")
	public SmartOrderPage(MiddleController c, PageView parent) {
		super(c);
		this.controller = c;
		this.parent = parent;
		// MENU_Name must line up with MENU_Code by index; the first match wins.
		String[] strList=(String[])MiddleController.settings.getItem("MENU_Code");
		String[] strNameList=(String[])MiddleController.settings.getItem("MENU_Name");
		int i=-1;
		for(int j=0,jend=strList.length;j<jend;j++){
			if(strList[j].equals("MENU_SMART_ORDER")){
				i=j;
				break;
			}
		}
		if(i!=-1){
			title = strNameList[i];
		}else{
			title = "智慧下單";
		}
	}
	/**
	 * Assigned in the constructor, which runs after field initialisers, so the later declaration
	 * does not matter.
	 */
	private String title;
	@Override
	public PageView getListener() {
		return this;
	}
	@Override
	public View createView(Context activity, ViewGroup container) {
		return null;
	}
	@Override
	public void refresh() {
		recreateConnections();
	}

	@Override
	public void setMode(int mode) {
		// nothing to do
	}
	public void recreateConnections(){
		final LinearLayout page = super.getMainLayout();
		// Each call clears the layout, adds the header and a new web view that loads its start page
		// and takes the remaining height through weight 1.
		page.removeAllViews();
		page.addView(createHeader(title, 1));
		// A new SmartOrderWebView is made on each rebuild, and its getPrevious returns this page's
		// parent.
		webView = new SmartOrderWebView(this,controller);
		webView.loadStartPage(true);
		final LinearLayout.LayoutParams coloselp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		coloselp.weight = 1;
		page.addView(webView,coloselp);
	}
	@Override
	public boolean handleTouch(final int action, final View view, final MotionEvent mv, final String[] path) {
		// Both actions hand listener 9 to the parent; unlike SmartChoosePage, no intent extra is
		// written.
		switch(action){
		case 400009:
		case 400002:
			controller.setListener(9,parent);
			return true;
		}
		return false;
	}
	@Override
	public void setEditable(final boolean editable) {
		// nothing to do
	}
	@Override
	public boolean canHandle(final int item) {
		return false;
	}
}
