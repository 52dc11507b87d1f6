package com.drateto.finance.phone.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可顯示於主控制器的View介面
 */
public interface PageView {

	/**
	 * 建立要顯示的View
	 * 
	 * @param c
	 *            主控制器
	 * @param parent
	 *            父層view
	 * */
	public View createView(Context c, ViewGroup parent);

	/**
	 * 設定頁面全螢幕模式
	 */
	public void setMode(int mode);

	/**
	 * 通知頁面負責人進入編輯模式
	 * 
	 * @param mode
	 *            是否為編輯模式
	 */
	public void setEditable(boolean mode);

	/**
	 * 處理使用者觸碰到背後頁面傳遞的事件訊號
	 * 
	 * @param mode
	 *            OptionalIndicator
	 * @param view
	 *            顯示PageView的元件
	 * @param event
	 *            觸碰事件
	 * @param params
	 *            頁面與頁面之間傳遞資料使用
	 * 
	 * @return 該事件在該頁面 是否有作用 有作用要 return true, 沒有 return false 給父層view處理
	 * */
	public boolean handleTouch(int mode, View view, MotionEvent event, String[] params);

	/**
	 * 頁面釋放 清除變數和資源
	 */
	public void release();

	/**
	 * 顯示頁面
	 */
	public void refresh();

	/**
	 * @return button title
	 */
	public String getTitle();

	/**
	 * 控制器處理來自主頁的使用者輸入
	 * 
	 * @return boolean
	 */
	public boolean canHandle(int command);

	/**
	 * 頁面被複寫時回收資源
	 */
	public void onPause();

	/**
	 * 頁面被顯示
	 * 
	 * @return boolean
	 */
	public boolean isActive();
}
