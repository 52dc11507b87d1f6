/*
 * Shows a draggable video icon as a phone-type overlay window docked to the bottom right of the
 * screen, sized to one sixth of the display width. The constructor takes the window service from
 * the controller's activity and fills the layout parameters; show then builds or reuses the icon
 * and adds it to the window manager. Touches reach handleTouch through FloatTouchListener, which
 * moves the window while dragging. A press shorter than 300 ms hides the icon and asks
 * VideoManager to open and update the video.
 */
package com.drateto.finance.phone.core.dialog;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.drateto.finance.phone.core.DrawableResources;
import com.drateto.finance.phone.core.MiddleController;

public class FloatVideoWindow {

	private WindowManager windowManager = null;
	private LayoutParams layoutParams = null;
	private static int iconWidth = 128;
	private static int iconHeight = 128;
	private Display display;
	/**
	 * Static, so one ImageView is shared by every instance; createIcon rebuilds it for a new Activity.
	 */
	private static ImageView floatIcon;
	private int startX;
	private int startY;
	private int downRawX;
	private int downRawY;
	private long downTime = 0;
	private MiddleController controller;
	private OnTouchListener touchListener = new FloatTouchListener(this);
	private Handler handler = new FloatWindowHandler(this);

	public FloatVideoWindow(MiddleController controller) {
		this.controller = controller;
		windowManager = (WindowManager) controller.getActivity()
				.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		activityManager = (ActivityManager) controller.getActivity()
				.getSystemService(Context.ACTIVITY_SERVICE);

		layoutParams = new WindowManager.LayoutParams();
		initLayoutParams();

	}

	private void initLayoutParams() {
		// 設置window type
		layoutParams.type = LayoutParams.TYPE_PHONE;
		// 設置圖片格式，效果為背景透明
		layoutParams.format = PixelFormat.TRANSPARENT;
		// 設置浮動窗口不可聚焦（實現操作除浮動窗口外的其他可見窗口的操作）
		layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;

		// 調整懸浮窗顯示的停靠位置為右下
		layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

		// 設置x、y初始值
		display = windowManager.getDefaultDisplay();
		// Example: on a 720-pixel-wide display the icon is 120 by 120; this overwrites the static
		// 128 defaults for every instance.
		iconWidth = display.getWidth() / 6;
		iconHeight = iconWidth;
		layoutParams.x = 0;
		// With BOTTOM|RIGHT gravity, x and y are offsets from the right and bottom edges, so the
		// icon starts flush right and lifted by one icon height.
		layoutParams.y = iconWidth;

		// 設置懸浮窗口長寬數據
		layoutParams.width = iconWidth;
		layoutParams.height = iconHeight;
	}

	public void show() {
		createIcon();
	}

	private void createIcon() {
		// A new icon is built when none exists or the existing one belongs to another Activity;
		// the old one is taken off the window first.
		if (null == floatIcon || floatIcon.getContext() != controller.getActivity()) {
			if (null != floatIcon) {
				removeIcon();
			}
			floatIcon = new ImageView(controller.getActivity());
			floatIcon.setBackgroundResource(DrawableResources.video_icon);
		}

		// 設置觸摸監聽器
		floatIcon.setOnTouchListener(touchListener);

		// addView runs on every call, so the icon must be detached through removeIcon before show
		// is called again.
		addIconToWindow();
	}

	public void addIconToWindow() {
		windowManager.addView(floatIcon, layoutParams);
	}

	boolean handleTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downTime = System.currentTimeMillis();
			downRawX = (int) event.getRawX();
			downRawY = (int) event.getRawY();
			// Remembers where the window stood at press time, so each move is applied relative to
			// that start rather than added up step by step.
			startX = layoutParams.x;
			startY = layoutParams.y;
			break;
		case MotionEvent.ACTION_MOVE:
			int x = (int) event.getRawX() - downRawX;
			int y = (int) event.getRawY() - downRawY;

			// Deltas are subtracted because the offsets count from the right and bottom edges:
			// dragging 30 pixels left from x = 0 gives x = 0 - (-30) = 30, moving the icon away
			// from the right edge.
			layoutParams.x = startX - x;
			layoutParams.y = startY - y;

			windowManager.updateViewLayout(floatIcon, layoutParams); 
			break;
		case MotionEvent.ACTION_UP:
			// A release within 300 ms of the press counts as a tap; longer presses are treated as
			// drags and do nothing on release.
			if (System.currentTimeMillis() - downTime < 300) {
				openVideo();
			}
			break;
		default:
		}

		return true;
	}

	private void openVideo() {
		// Handing over the icon lets setupVideoView pass it on to a newly created video view
		// through setStartButtonView.
		VideoManager.getInstance().startButtonView = floatIcon;
		setIconVisible(false);
		VideoManager.getInstance().open(controller.getActivity(), 0);
		VideoManager.getInstance().updateVideoState(controller);
	}

	/**
	 * 刪除icon
	 */
	public void removeIcon() {
		try {
			// removeView throws if the icon is not attached; the exception is ignored, so this may
			// be called in any state.
			windowManager.removeView(floatIcon);
		} catch (Exception e) {

		}
	}

	public void setIconVisible(boolean visible) {
		if (visible) {
			floatIcon.setVisibility(View.VISIBLE);
		} else {
			floatIcon.setVisibility(View.GONE);
		}
	}

	private ActivityManager activityManager = null;
}
