/*
 * Singleton that starts, pauses, closes and tracks a live video view loaded by reflection from
 * com.drateto.video.Video_FloatView, and that owns the floating icon used to open it. open records
 * the activity and action type and may first show a charge alert; setupVideoView then builds or
 * re-initialises the view object. The view is driven only through named methods and its public
 * action_type field, which isVideoActive treats as idle when 0. Action type 0 keeps its view in
 * static fields and type 5 in instance fields. updateVideoState reads the saved voice setting and,
 * when voice is off, stops pushes and redraws the quote list.
 */
package com.drateto.finance.phone.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.auth.AppSettings;
import com.drateto.finance.phone.core.LayoutIds;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.ViewIds;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.PagedViewPager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class VideoManager {
	protected VideoManager() {
	}

	/**
	 * Creates the single instance on the first call; later calls return that same object.
	 */
	public static VideoManager getInstance() {
		if (instance == null) {
			instance = new VideoManager();
		}
		return instance;
	}

	public void open(Activity activity, int actionType) {
		this.activity = activity;
		this.actionType = actionType;
		
		// A non-null value under this key means the box in the alert was ticked before, so the
		// alert is skipped.
		if (ValueFormatter.getInstance().readFileBytes(this.activity, "VIDEO_FLOATVIEW_CHARGE_ALERT_SAVE")
				== null) {
			showChargeAlert(this.activity, actionType);
		} else {
			setupVideoView(actionType);
		}
	}

	private void showChargeAlert(final Activity activity, final int actionType) {
		// Carrier type 0 skips the alert and goes straight to setup; otherwise OK continues
		// through ChargeAlertClickListener, while Cancel and back only dismiss the dialog.
		if (AppSettings.getCarrierType() != 0) {
			LayoutInflater factory = LayoutInflater.from(activity);
			final View v = factory.inflate(LayoutIds.alert_check, null);
			TextView msg = (TextView) v.findViewById(ViewIds.TV_MSG);
			msg.setText(SystemMessage.getInstance().getMessage(
					"VIDEO_CHARGE_ALERT_MSG"));
			final CheckBox cb = (CheckBox) v.findViewById(ViewIds.CB_ALERT_CHECK);

			new AlertDialog.Builder(activity)
			.setTitle(
					SystemMessage.getInstance().getMessage(
							"MSG_NOTIFICATION"))
			.setView(v)
			.setPositiveButton(
					SystemMessage.getInstance().getMessage("OK"),
					new ChargeAlertClickListener(this, cb, activity, actionType)
					)
			.setNegativeButton(
					SystemMessage.getInstance().getMessage("CANCEL"),
					new DialogDismissListener(this))
			// Cancel頁面動作
			.setOnCancelListener(new DialogCancelListener(this))
			.show();
		} else {
			setupVideoView(actionType);
		}
	}

	private void createVideoView(int actionType) {
		try {
			// The class is found by name at run time; if it is missing, only a trace is printed
			// and the fields stay as they were, which the null checks in setupVideoView then
			// catch.
			String videoView = "com.drateto.video.Video_FloatView";
			if (actionType == 0)
				videoViewClass = Class.forName(videoView);
			else
				alternateViewClass = Class.forName(videoView);

			try {
				// The class must have a public (Activity, int) constructor; it gets the activity
				// from open and the action type.
				Class[] param = { Activity.class, int.class }; 
				
				try {
					Constructor<?> constructor;
					if (actionType == 0)
						constructor = videoViewClass.getConstructor(param);
					else
						constructor = alternateViewClass.getConstructor(param);
					// The Integer is unboxed by reflection to match the int parameter.
					Object[] arg = { activity, new Integer(actionType) };

					try {
						if (actionType == 0)
							videoViewObject = constructor.newInstance(arg);
						else
							alternateViewObject = constructor.newInstance(arg);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void setStartButton(Class videoClass, Object videoView) {
		try {
			try {
				// The view must have a public SetStartIB(ImageButton); startButton is passed as it
				// stands, null unless it was set from outside.
				java.lang.reflect.Method m = videoClass.getMethod("SetStartIB",
						new Class[] { ImageButton.class });
				m.invoke(videoView, new Object[] { startButton });

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public void setStartButtonView(Class videoClass, Object videoView) {
		try {
			try {
				java.lang.reflect.Method m = videoClass.getMethod("SetStartIBView",
						new Class[] { ImageView.class });
				// startButtonView holds the floating icon that FloatVideoWindow.openVideo sets
				// before it calls open.
				m.invoke(videoView, new Object[] { startButtonView });
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化影像直撥畫面
	 * */
	private void initVideoView(Class videoClass, Object videoView) {
		try {
			try {
				java.lang.reflect.Method m = videoClass.getMethod("init", new Class[] {});
				m.invoke(videoView, new Object[] {});
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 關閉影像直撥
	 * 
	 */
	public void closeVideo() {
		// The float flag is cleared whether or not video is showing, which showFloatView needs
		// before it will create an icon again.
		setFloatShown(false);
		if (MobileInfo.getInstance().isVideoShow()) {
			try {
				try {
					java.lang.reflect.Method m = null;

					// Only the type 0 view is closed here; a type 5 view is left running.
					if (videoViewClass != null && videoViewObject != null) {
						m = videoViewClass.getMethod("VideoClose",
								new Class[] {});

						m.invoke(videoViewObject, new Object[] {});
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 暫停影像
	 */
	public void pauseVideo() {
		try {
			try {
				java.lang.reflect.Method m = null;

				// Pauses only the view that matches the action type from the last open; any other
				// type does nothing.
				if (actionType == 0) {
					if (videoViewClass != null && videoViewObject != null) {
						m = videoViewClass.getMethod("VideoPause",
								new Class[] {});
						m.invoke(videoViewObject, new Object[] {});
					}
				} else if (actionType == 5) {
					if (alternateViewClass != null && alternateViewObject != null) {
						m = alternateViewClass.getMethod("VideoPause",
								new Class[] {});
						m.invoke(alternateViewObject, new Object[] {});
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	void setupVideoView(int actionType) {
		// Holds the view's action_type; it stays 0 when no view exists, which sends the code into
		// the create branch.
		int getActionType = 0;

		if (actionType == 0) {
			if (videoViewClass != null && videoViewObject != null)
				getActionType = getActionType(videoViewClass,
						videoViewObject);

			// A view is built when none was loaded or the current one reports action_type 0. For
			// example, on the first call both fields are null, so createVideoView runs, and the
			// early return below catches a failed reflection.
			if (videoViewClass == null
					|| (videoViewClass != null && getActionType == 0)) {
				// 依actionType, 取得對應的物件
				createVideoView(actionType);
				if (videoViewClass == null || videoViewObject == null)
					return;

				// 設定影像直播啟動圖示
				setStartButton(videoViewClass, videoViewObject);

				// The button and icon are handed over before init is invoked, so the view already
				// holds them when it starts.
				setStartButtonView(videoViewClass, videoViewObject);

				// 初始化影像直播
				initVideoView(videoViewClass, videoViewObject);
			} else {
				if (videoViewClass != null
						&& getActionType(videoViewClass, videoViewObject) == 0) {
					// 初始化影像直播
					initVideoView(videoViewClass, videoViewObject);
				}
			}
		} else if (actionType == 5) {
			if (alternateViewClass != null && alternateViewObject != null)
				getActionType = getActionType(alternateViewClass,
						alternateViewObject);

			// Unlike type 0, the type 5 view gets no start button or icon, only init.
			if (alternateViewClass == null
					|| (alternateViewClass != null && getActionType == 0)) {
				// 依actionType, 取得對應的物件
				createVideoView(actionType);
				if (alternateViewClass == null || alternateViewObject == null)
					return;

				// 初始化影像直播
				initVideoView(alternateViewClass, alternateViewObject);
			} else {
				// 初始化影像直播
				if (alternateViewClass != null
						&& getActionType(alternateViewClass,
								alternateViewObject) == 0) {
					initVideoView(alternateViewClass, alternateViewObject);
				}
			}
		}
	}

	public void updateVideoState(final MiddleController controller) {
		// A missing Video_Voice_ON cache entry turns video voice on; any stored value turns it
		// off.
		if (ValueFormatter.getInstance().loadCacheBytes(
				"Video_Voice_ON", activity) == null) {
			MobileInfo.getInstance().setVideoVoice(true);

		} else {
			MobileInfo.getInstance().setVideoVoice(false);
		}

		// state視聲道，切換行情模式
		if (!MobileInfo.getInstance().isVideoVoice()) {
			controller.stopPushTask();
			AppInfo.offlineMode = false;
			ValueFormatter.getInstance().saveCacheBytes(
					"REPORT_PRICE_ON",
					ValueFormatter.getInstance().encodeString("OFF"), controller.getActivity());

			// A null listView means no paged list has been given, so there is nothing to redraw.
			if (listView != null) {
				refreshExpandList();
			}
		}
	}

	private int getActionType(Class videoClass, Object videoView) {
		int actionType = 0;
		Field field;

		if (videoClass != null && videoView != null) {
			try {
				// The view must have a public int field action_type; if it is missing or
				// unreadable, a trace is printed and 0 is returned, the same as an idle view.
				field = videoClass.getField("action_type");

				try {
					actionType = field.getInt(videoView);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}

		return actionType;
	}

	public boolean isVideoActive() {
		// Active only when the view for the current action type exists and reports a nonzero
		// action_type; an action type other than 0 or 5 always counts as inactive.
		boolean active = true;

		if (actionType == 0) {
			if (videoViewClass == null || videoViewObject == null)
				active = false;
			else if (getActionType(videoViewClass, videoViewObject) == 0)
				active = false;
		} else if (actionType == 5) {
			if (alternateViewClass == null || alternateViewObject == null)
				active = false;
			else if (getActionType(alternateViewClass, alternateViewObject) == 0)
				active = false;
		} else {
			active = false;
		}

		return active;
	}

	public void showFloatView(MiddleController controller) {
		// A window is created only when video may be shown, no icon is flagged as shown and none
		// is held. hideFloatView resets floatWindow but not the flag, so closeVideo must also run
		// before the icon can appear again.
		if (MobileInfo.getInstance().isVideoShow() && !isFloatShown() && floatWindow == null) {
			floatWindow = new FloatVideoWindow(controller);
			floatWindow.show();
			setFloatShown(true);
		}
	}

	public void hideFloatView() {
		if (floatWindow != null) {
			floatWindow.removeIcon();
			floatWindow = null;
		}
	}

	private static VideoManager instance;
	private Activity activity;
	/**
	 * The type 0 view lives in static fields, while the type 5 view is held per instance.
	 */
	private static Class videoViewClass = null;
	private static Object videoViewObject = null;
	private Class alternateViewClass = null;
	private Object alternateViewObject = null;

	// 影像直播Button
	public ImageButton startButton = null;
	public ImageView startButtonView = null;
	private boolean floatShown = false;

	private FloatVideoWindow floatWindow = null;

	/**
	 * Action type of the last open call; pauseVideo, setupVideoView and isVideoActive handle only
	 * the values 0 and 5.
	 */
	private int actionType = 0;
	PagedViewPager listView = null;
	public void setFloatShown(boolean floatShown) {
		this.floatShown = floatShown;
	}

	public boolean isFloatShown() {
		return floatShown;
	}

	private void refreshExpandList () {
		// Posts the refresh to the UI thread, where view changes must run; it uses the activity
		// from the last open, so open must have been called first.
		activity.runOnUiThread(new ExpandListRefresher(this));
	}
}
