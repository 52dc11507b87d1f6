/*
 * Wraps an Android PopupWindow for subclasses to configure. The constructor installs an
 * OutsideTouchListener that dismisses the window on outside touches. setContentView must run
 * before showWithSize or showDefault. Those methods run the onPreShow hook, then apply background,
 * size and touch flags, and set the content again. They set the window up but do not themselves
 * call a show method.
 */
package com.drateto.finance.phone.core.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopupWindow {
	
	protected Context context;
	protected PopupWindow popupWindow;
	protected WindowManager windowManager;

	protected View contentView;
	protected Drawable background = null;
	
	public BasePopupWindow(Context context) {
		this.context = context;
		this.popupWindow = new PopupWindow(context);
		this.popupWindow.setTouchInterceptor(new OutsideTouchListener(this));
		this.windowManager = (WindowManager) context.getSystemService("window");
	}
	
    protected void onDismiss() {}

    protected void onPreShow() {}

	protected void showDefault() {
		// -2 is WRAP_CONTENT, so both width and height fit the content.
		showWithSize(-2, -2);
	}
	
	/**
	 * 設定 PopupWindow 物件大小
	 * @param width PopupWindow 寬度
	 * @param height PopupWindow 高度
	 */
    protected void showWithSize(int width, int height) {
        if (contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        	
        this.onPreShow();
        
        // An empty BitmapDrawable is used when no background is set, so the window always has one;
        // PopupWindow relies on a background to let outside touches and the back key dismiss it.
        if (this.background == null)
        	this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        else
        	this.popupWindow.setBackgroundDrawable(this.background);
        this.popupWindow.setWidth(width);
        this.popupWindow.setHeight(height);
        this.popupWindow.setTouchable(true);		//允許使用者點擊
        this.popupWindow.setFocusable(true);		//允許使用者從鍵盤觸發Event
        this.popupWindow.setOutsideTouchable(true); //點擊外面成功消除視窗
        
        this.popupWindow.setContentView(contentView);
    }
	
	/**
	 * 設定 PopupWindow 內容
	 */
	public void setContentView(View contentView) {
		this.contentView = contentView;
		this.popupWindow.setContentView(contentView);
	}
	
}
