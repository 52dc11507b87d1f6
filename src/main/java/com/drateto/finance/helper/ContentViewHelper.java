/*
 * Manages one screen's content view for a MiddleController. setContentView inflates a layout and
 * makes it the BaseScreenView's main view; configureHeader, updateStocks or refresh then look up
 * the header and bottom tab-bar views inside that content, style them, and attach listeners that
 * route clicks to whichever callback is set at click time. addChildView and removeChildView stack
 * views in a FrameLayout that replaces the content as main view until the stack empties, and
 * displayMode with childCount tells getCurrentId which id is on screen. setContentView has to run
 * before any header, lookup or id method, since they all read contentView.
 */
package com.drateto.finance.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.auth.AppSettings;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;

public class ContentViewHelper {

	/**
	 * Supplies the activity, the screen view and the dimension codes; every view operation here
	 * goes through it.
	 */
	public MiddleController controller;

	protected View contentView;

	/**
	 * Set to the content being replaced by each setContentView call; it is removed from the window
	 * only when setContentViewInternal is asked to, and both public overloads pass false.
	 */
	protected View previousView = null;

	/**
	 * The header views are looked up again from contentView by bindHeaderViews, so they point at
	 * the current content only after configureHeader, updateStocks or refresh has run, and stay
	 * null until bound.
	 */
	protected RelativeLayout header;

	protected Button leftButton;

	protected Button rightButton;

	protected TextView titleText;

	protected ImageView titleImage;

	protected LinearLayout titleCenter;

	/**
	 * Used by the left button only when buttonClickCallback is null; setting it clears
	 * buttonClickCallback and confirmClickCallback.
	 */
	protected ViewActionListener viewActionListener;

	public ConfirmClickCallback confirmClickCallback;

	protected SystemMessage systemMessage;

	/**
	 * Looked up by bindTabViews; each tab button carries its command string as tag and gets its
	 * icon from AppInfo.menuIcons.
	 */
	protected View bottomTabbar;

	protected ImageView tabButton1;

	protected ImageView tabButton2;

	protected ImageView tabButton3;

	protected ImageView tabButton4;

	protected ImageView tabButton5;

	/**
	 * The spacers balance the header when a side has no button: configureHeader either gives them
	 * the back-button width or hides them.
	 */
	protected View titleSpacer;

	protected View rightSpacer;

	/**
	 * Takes priority over viewActionListener for left-button clicks; setViewActionListener resets
	 * it to null.
	 */
	protected ButtonClickCallback buttonClickCallback;

	public MobileInfo mobileInfo;

	protected ValueFormatter valueFormatter;
	
	public IndexedClickCallback indexedClickCallback;
	
	/**
	 * When false, configureHeader skips all header styling but still binds the tab bar and
	 * listeners; updateStocks sets it false through setHeaderVisible.
	 */
	protected boolean showHeader = true;

	/**
	 * Container for views stacked by addChildView; child i sits at index i and the last one added
	 * is on top. It becomes the main view while childCount is above zero.
	 */
	protected FrameLayout frameLayout;

	/**
	 * Number of views currently stacked in frameLayout; the top child is at childCount - 1.
	 */
	protected int childCount = 0;

	/**
	 * Indicates the display mode using.
	 * 0: The mode only use to setting content view sets childView.
	 * 1: The mode only use to addChildView method and can remove child view.
	 */
	protected int displayMode;

	/**
	 * The click callback of layout that indicate the header.
	 */
	public ViewClickCallback viewClickCallback;
	
	/**
	 * Id given to content inflated by the one-argument setContentView; it stays 0 here.
	 */
	protected int defaultViewId;
	
	public ContentViewHelper(MiddleController controller) {
		this(controller, null, null);
	}

	/**
	 * Stores the stocks reused by configureHeader and refresh, caches the singletons, and builds
	 * the child-view frame up front, so controller.getActivity() must already return an activity
	 * when the helper is created.
	 */
	public ContentViewHelper(MiddleController controller, StockInfo[] stocks,
			StockInfo stock) {
		this.controller = controller;
		this.stocks = stocks;
		this.stock = stock;
		this.systemMessage = SystemMessage.getInstance();
		this.valueFormatter = ValueFormatter.getInstance();
		this.mobileInfo = MobileInfo.getInstance();
		defaultViewId = 0;
		
		/*
		 * The main frame to initialize.
		 */		
		this.frameLayout = new FrameLayout(this.controller.getActivity());
		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		this.frameLayout.setLayoutParams(params1);
	}

	public void setTitle(String title) {
		// Titles over five characters take dimension index 0 and all others index 4; a
		// six-character title gets index 0. titleText must already be bound, which configureHeader
		// does before calling here.
		if (title != null && title.length() > 5) {
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseScreenView.resolveDimen(this.controller.getActivity(), 0));
		}
		else {
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseScreenView.resolveDimen(this.controller.getActivity(), 4));
		}

		// A null title is shown as empty text, after the size choice above has treated it as
		// short.
		if (title == null) {
			title = "";
		}

		titleText.setText(title);
		titleText.requestLayout();
	}

	/**
	 * Remembers the current content as previousView, then inflates with no parent, so the layout's
	 * root gets no layout params from a parent, and installs it with id defaultViewId.
	 */
	public void setContentView(int layoutId) {
		if (contentView != null) {
			previousView = contentView;
		}
		LayoutInflater inflate = (LayoutInflater) (controller.getActivity())
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflate.inflate(layoutId, null);
		setContentViewInternal(view, null, defaultViewId, false);
	}

	/**
	 * Same as the one-argument form, but the inflated root gets viewId, which getContentId and
	 * getCurrentId later report.
	 */
	public void setContentView(int layoutId, int viewId) {
		if (contentView != null) {
			previousView = contentView;
		}
		LayoutInflater inflate = (LayoutInflater) (controller.getActivity())
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflate.inflate(layoutId, null);
		setContentViewInternal(view, null, viewId ,false);
	}
	
	/**
	 * Sets mode 0 so getCurrentId reports the content's id, replaces any earlier tag with tag, and
	 * makes the view the screen's main view; childCount and the frame's children are left as they
	 * are.
	 */
	private void setContentViewInternal(View view, Object tag, int viewId, boolean removePreviousView) {
		/*
		 * Define current display mode
		 */
		this.displayMode = 0;

		if (removePreviousView && previousView != null) {
			removeView(previousView);
		}

		this.contentView = view;
		this.contentView.setTag(tag);
		this.contentView.setId(viewId);
		((BaseScreenView) this.controller.getView()).setMainView(this.contentView);
	}

	/**
	 * Gets the root view id.
	 * @return The root view id.
	 */
	public int getContentId() {
		return this.contentView.getId();
	}
	
	/**
	 * Gets the id of current visibled view.
	 * @return
	 */
	public int getCurrentId() {
		// -1 is returned when no view answers, such as mode 1 with an empty frame or a mode other
		// than 0 or 1.
		int viewId = -1;
		
		if (displayMode == 0) {
			viewId = getContentId();
		}
		else if (displayMode == 1) {
			View view = this.frameLayout.getChildAt(this.childCount - 1);
			if (view != null) {
				viewId = view.getId();
			}
		}
		
		return viewId;
	}
	
	/**
	 * Searches only the inflated content, not views stacked with addChildView.
	 */
	public View findViewById(int id) {
		return this.contentView.findViewById(id);
	}

	public void setHeaderButtons(String leftBtn, String title, String rightBtn)
			throws ViewNotFoundException {
		// A null right label gives no right button; the left side is a back button in both cases,
		// and a null leftBtn falls back to the system BACK message.
		if (rightBtn != null) {
			configureHeader(HEADER_BUTTON_BACKABLE, leftBtn,
					HEADER_TYPE_TEXT, title, HEADER_BUTTON_TEXT, rightBtn);
		} else {
			configureHeader(HEADER_BUTTON_BACKABLE, leftBtn,
					HEADER_TYPE_TEXT, title, HEADER_BUTTON_NONE, null);
		}
	}

	public void setBackTitle(String title) throws ViewNotFoundException {
		// Back button with a fixed label and no right button.
		configureHeader(HEADER_BUTTON_BACKABLE, "返回", HEADER_TYPE_TEXT,
				title, HEADER_BUTTON_NONE, null);
	}

	public void configureHeader(int leftBtnType, String leftBtn, int titleType,
			String title, int rightBtnType, String rightBtn)
	throws ViewNotFoundException {
		// The header lives inside the inflated content, so configuring before setContentView stops
		// here with ViewNotFoundException.
		if (contentView == null) {
			throw new ViewNotFoundException();
		}
		// Rebinds the header fields from the current content, since setContentView may have
		// replaced it since the last call.
		bindHeaderViews();

		// With the header hidden, only the tab bar and listeners below are refreshed.
		if (showHeader) {
			if (leftBtnType == HEADER_BUTTON_BACKABLE) {
				// The back button takes the width of dimension code 300001, the same width used
				// for the right button and the spacers, so both sides of the title match.
				leftButton.setWidth(controller
						.getDimensionForCode(300001));
				if (leftBtn != null) {
					leftButton.setText(leftBtn);
				} else {
					leftButton.setText(systemMessage.getMessage("BACK"));							
				}

				leftButton
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						UIFace.scaleByScreen(
								controller.getActivity(),
								14));
				leftButton.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
			} 
			else if (leftBtnType == HEADER_BUTTON_NONE_FOR_TITLE_CENTER) {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						controller.getDimensionForCode(300001),
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				titleSpacer.setLayoutParams(lp);
			} 
			else if (leftBtnType == HEADER_BUTTON_NONE) {
				// INVISIBLE hides the spacer while keeping its space in the layout.
				titleSpacer.setVisibility(View.INVISIBLE);
			}

			// title
			setTitle(title);
			// An image title is shown as a 25 by 25 square scaled by screen, alongside the text
			// set above.
			if (titleType == HEADER_TYPE_IMAGE) {
				titleImage
				.setLayoutParams(new LayoutParams(
						(int) UIFace
						.scaleByScreen(controller
								.getActivity(),
								25),
								(int) UIFace
								.scaleByScreen(controller
										.getActivity(),
										25)));
				titleImage.setVisibility(View.VISIBLE);
			}

			// right header button
			if (rightBtnType == HEADER_BUTTON_TEXT) {
				rightButton.setWidth(controller
						.getDimensionForCode(300001));
				if (rightBtn != null) {
					rightButton.setText(rightBtn);
				}

				// Longer right labels get smaller text: up to 3 characters use 14, exactly 4 use
				// 12, and 5 or more use 10 on a single line cut at the end; a 6-character label
				// takes the last branch.
				if (rightBtn.length() <= 3) {
					rightButton
					.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							UIFace.scaleByScreen(
									controller
									.getActivity(),
									14));
				} else if (rightBtn.length() == 4) {
					rightButton
					.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							UIFace.scaleByScreen(
									controller
									.getActivity(),
									12));
				} else {
					rightButton
					.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							UIFace.scaleByScreen(
									controller
									.getActivity(),
									10));
					rightButton
					.setEllipsize(TruncateAt.END);
					rightButton.setMaxLines(1);
				}
				rightButton.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
			} 
			else if (rightBtnType == HEADER_BUTTON_NONE_FOR_TITLE_CENTER) {
				// A right spacer of the back-button width keeps the title centred when only the
				// left side has a button.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						controller.getDimensionForCode(300001),
						LayoutParams.WRAP_CONTENT);
				rightSpacer.setLayoutParams(lp);
			} 
			else if (rightBtnType == HEADER_BUTTON_NONE) {
				// INVISIBLE rather than GONE keeps the button's space, so the title does not
				// shift.
				rightButton.setVisibility(View.INVISIBLE);
			}
			
			// Header height comes from dimension code 300002, pinned to the top with its children
			// centred vertically.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, 
					controller.getDimensionForCode(300002));
			params.gravity = Gravity.TOP;
			
			header.setLayoutParams(params);
			header.setGravity(Gravity.CENTER_VERTICAL);
		}

		// The tab bar uses the stocks given at construction.
		bindBottomBar(stocks, stock);
		contentView.invalidate();
		bindListeners();
	}

	/**
	 * Given at construction; refresh passes them back through updateStocks.
	 */
	StockInfo[] stocks;

	StockInfo stock;

	public void refresh() {
		updateStocks(stocks, stock);
	}

	/**
	 * Hides the header and sets showHeader to false, so later configureHeader calls skip header
	 * styling until setHeaderVisible(true); it then rebinds the tab bar and listeners. Needs
	 * contentView to be set.
	 */
	public void updateStocks(StockInfo[] lastStocks, StockInfo lastStock) {
		bindHeaderViews();
		setHeaderVisible(false);
		bindBottomBar(lastStocks, lastStock);
		contentView.invalidate();
		bindListeners();
	}

	/**
	 * Each lookup gives null when the content lacks that id; bindListeners needs titleCenter,
	 * leftButton and rightButton to be present.
	 */
	private void bindHeaderViews() {
		header = (RelativeLayout) contentView
				.findViewById(ViewIds.androidcht_layout_header);
		leftButton = (Button) contentView
				.findViewById(ViewIds.androidcht_layout_header_left_button);
		rightButton = (Button) contentView
				.findViewById(ViewIds.androidcht_layout_header_right_button);
		titleText = (TextView) contentView
				.findViewById(ViewIds.androidcht_layout_header_center_title_text);
		titleImage = (ImageView) contentView
				.findViewById(ViewIds.androidcht_layout_header_center_title_image);
		titleCenter = (LinearLayout) contentView
				.findViewById(ViewIds.androidcht_layout_header_center);
	}

	/**
	 * All five buttons share one LayoutParams: a square of dimension code 300003 with a 5 px left
	 * margin. Icons 0 to 4 go to buttons 1 to 5 in order; bindListeners may later swap one of
	 * them.
	 */
	private void bindBottomBar(StockInfo[] stocks, StockInfo stock) {
		bindTabViews(stocks, stock);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				controller.getDimensionForCode(300003),
				controller.getDimensionForCode(300003));
		params.leftMargin = 5;

		tabButton1.setBackgroundDrawable(AppInfo.menuIcons[0]);
		tabButton1.setLayoutParams(params);

		tabButton2.setBackgroundDrawable(AppInfo.menuIcons[1]);
		tabButton2.setLayoutParams(params);

		tabButton3.setBackgroundDrawable(AppInfo.menuIcons[2]);
		tabButton3.setLayoutParams(params);

		tabButton4.setBackgroundDrawable(AppInfo.menuIcons[3]);
		tabButton4.setLayoutParams(params);

		tabButton5.setBackgroundDrawable(AppInfo.menuIcons[4]);
		tabButton5.setLayoutParams(params);
	}

	@SuppressLint("WrongCall")
	protected void bindTabViews(StockInfo[] stocks, StockInfo stock) {
		// The icons are loaded once per process into the static AppInfo.menuIcons, one drawable
		// per BUTTON_Code entry read from the file named by the code plus .png, and reused by
		// every helper after that.
		if (AppInfo.menuIcons == null) {
			String[] menuCodes = (String[]) MiddleController.settings
					.getItem((Object) "BUTTON_Code");
			if (AppInfo.menuIcons == null) {
				AppInfo.menuIcons = new Drawable[menuCodes.length];
				ValueFormatter formatter = ValueFormatter.getInstance();
				for (int i = 0; i < menuCodes.length; i++) {
					AppInfo.menuIcons[i] = formatter.loadDrawableFromFile((Context) controller.getActivity(), menuCodes[i] + ".png");
				}
			}
		}
		// BUTTON_Command needs at least five entries; entry i becomes the tag of button i + 1 and
		// is parsed as an int in bindTabButton.
		String[] commands = (String[]) MiddleController.settings
				.getItem((Object) "BUTTON_Command");

		bottomTabbar = (LinearLayout) contentView
				.findViewById(ViewIds.androidcht_layout_bottom_tabbar);

		tabButton1 = (ImageView) contentView
				.findViewById(ViewIds.androidcht_layout_bottom_tabbar_btn1);
		tabButton2 = (ImageView) contentView
				.findViewById(ViewIds.androidcht_layout_bottom_tabbar_btn2);
		tabButton3 = (ImageView) contentView
				.findViewById(ViewIds.androidcht_layout_bottom_tabbar_btn3);
		tabButton4 = (ImageView) contentView
				.findViewById(ViewIds.androidcht_layout_bottom_tabbar_btn4);
		tabButton5 = (ImageView) contentView
				.findViewById(ViewIds.androidcht_layout_bottom_tabbar_btn5);

		tabButton1.setTag(commands[0]);
		tabButton2.setTag(commands[1]);
		tabButton3.setTag(commands[2]);
		tabButton4.setTag(commands[3]);
		tabButton5.setTag(commands[4]);
	}

	/**
	 * Option codes for configureHeader: the left and right buttons take the BUTTON codes and the
	 * title takes the TYPE codes.
	 */
	public static final int HEADER_BUTTON_BACKABLE = 1;

	public static final int HEADER_BUTTON_TEXT = 4;

	public static final int HEADER_BUTTON_NONE_FOR_TITLE_CENTER = 5;

	public static final int HEADER_BUTTON_NONE = 0;

	public static final int HEADER_TYPE_TEXT = 2;

	public static final int HEADER_TYPE_IMAGE = 3;

	public View getContentView() {
		return contentView;
	}

	private void removeView(View view) {
		((WindowManager) (controller.getActivity())
				.getSystemService(Context.WINDOW_SERVICE))
				.removeView(view);
	}

	/**
	 * Hiding binds the header on demand, so it works before configureHeader; showing only acts on
	 * a header that is already bound.
	 */
	public void setHeaderVisible(boolean show) {
		this.showHeader = show;
		if (!show) {
			if (header == null) {
				header = (RelativeLayout) contentView
				.findViewById(ViewIds.androidcht_layout_header);
			}
			header
			.setVisibility(View.GONE);
		}
		else if (header != null) {
			header.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Bind a buttons for callback.
	 */
	protected void bindListeners() {
		//讓title的area可點擊所有的title listener
		titleCenter.setOnClickListener(new HeaderClickListener(this));

		//讓左button的area可點擊所有的btn listener
		leftButton.setOnClickListener(new LeftButtonClickListener(this));

		// Right-button clicks go through ForwardingClickListener; like the title and left-button
		// listeners above, it holds the helper and reads its callbacks at click time.
		rightButton.setOnClickListener(new ForwardingClickListener(this));
		
		// Tab indices 0 to 4 match the icon and command order used in bindBottomBar and
		// bindTabViews.
		bindTabButton(tabButton1, 0);
		bindTabButton(tabButton2, 1);
		bindTabButton(tabButton3, 2);
		bindTabButton(tabButton4, 3);
		bindTabButton(tabButton5, 4);

	}
	
	
	/**
	 * Reads the command back from the tag bindTabViews set; a non-numeric tag throws
	 * NumberFormatException. Only command 100134 can switch icons: it keeps its own icon for
	 * multi-securities accounts or for a sec version without auto-login, and otherwise shows
	 * menuIcons[5], so that case needs a sixth icon. For example, a single-securities account with
	 * auto-login on gets menuIcons[5].
	 */
	private void bindTabButton(ImageView tabButton,int index)
	{
		int command = Integer.parseInt((String)tabButton
				.getTag());
		
		if(command != 100134)
		{
			tabButton.setBackgroundDrawable(AppInfo.menuIcons[index]);
		}
		else
		{
			if(true == ACCInfo.getInstance().isMultiSecurities())
			{
				tabButton.setBackgroundDrawable(AppInfo.menuIcons[index]);
			}
			else
			{
				if (MobileInfo.getInstance().isSecVersion() && !AppSettings.isAutoLogin()) 
				{
					tabButton.setBackgroundDrawable(AppInfo.menuIcons[index]);
				} 
				else
				{
					tabButton.setBackgroundDrawable(AppInfo.menuIcons[5]);
				}
			}
		}
		// The click listener receives the parsed command for this button.
		tabButton
		.setOnClickListener(new ActionClickListener(
				this,
				command));
		
	}

	/**
	 * Clearing both callbacks lets left-button clicks reach the listener, since
	 * LeftButtonClickListener checks buttonClickCallback first.
	 */
	public void setViewActionListener(ViewActionListener listener) {
		if (buttonClickCallback != null) {
			buttonClickCallback = null;
		}
		if (confirmClickCallback != null) {
			confirmClickCallback = null;
		}
		viewActionListener = listener;
	}

	/**
	 * Clears viewClickCallback, so title-area clicks do nothing until a new one is set.
	 */
	public void setConfirmClickCallback(ConfirmClickCallback callback) {
		if (viewClickCallback != null) {
			viewClickCallback = null;
		}
		confirmClickCallback = callback;
	}

	/**
	 * Also clears viewClickCallback; the new callback then takes every left-button click ahead of
	 * viewActionListener.
	 */
	public void setButtonClickCallback(ButtonClickCallback callback) {
		if (viewClickCallback != null) {
			viewClickCallback = null;
		}
		buttonClickCallback = callback;
	}

	/**
	 * Sums each item's measured height at the list's current width, or the display width before
	 * layout (AT_MOST, height unspecified),
	 * plus one divider between each pair of items. For example, 3 items of 40 px with a 1 px
	 * divider give 40*3 + 1*2 = 122. A null adapter leaves the list unchanged. The list must
	 * already have layout params.
	 */
	public static void adjustListViewHeight(ListView listView) {
		int totalHeight = 0;
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int listWidth = listView.getWidth();
			if (listWidth == 0) {
				listWidth = getDisplay(listView.getContext()).getWidth();
			}
			int mWidth = View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.AT_MOST);
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, listView);
				listItem.measure(mWidth, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
			listView.setLayoutParams(params);
			listView.requestLayout();
			listView.invalidate();
		}
	}
	
	/**
	 * Adds a child view for display.What use deeply, the view is contains by {@link FrameLayout}.
	 * @param view The view to add.
	 * @param viewId The id of view to add.
	 */
	public void addChildView(View view, int viewId) {
		
		// Switches to mode 1 and pushes the view on top of the stack: the third view added goes to
		// index 2, childCount becomes 3, and getCurrentId returns viewId. The frame, not the
		// content, then becomes the main view.
		this.displayMode = 1;
		view.setId(viewId);
		this.frameLayout.addView(view, this.childCount);
		this.childCount ++;
		
		if (childCount > 1) {
			this.frameLayout.bringChildToFront(view);
		}
		
		//計數>0時主view換成FrameLayout
		((BaseScreenView) this.controller.getView()).setMainView(this.frameLayout);		
		
	}
	
	public void removeChildView() {
		// Pops the top view and needs at least one stacked view. With two children, index 1 is
		// removed and child 0 is brought to front with the frame as main view; with one, the frame
		// is emptied and the content is shown again in mode 0.
		this.frameLayout.removeViewAt(-- this.childCount);
		
		if (this.childCount > 0) {
			View v = this.frameLayout.getChildAt(this.childCount - 1);
			this.frameLayout.bringChildToFront(v);
			((BaseScreenView) this.controller.getView()).setMainView(this.frameLayout);
		}
		else {
			this.displayMode = 0;
			this.frameLayout.removeAllViews();
			//清除所有子view的焦點
			this.frameLayout.clearFocus();
			//計數歸零，show回基底frame
			((BaseScreenView) this.controller.getView()).setMainView(this.contentView);
		}
		
		this.contentView.requestLayout();
		this.contentView.invalidate();
		
	}
	
	/**
	 * Scale a dimension.
	 * @param value The value to scale.
	 * @param screenWidth Screen width of current device.
	 * @return Scaled value.
	 */
	public static int scaleDimension(int value, int screenWidth) {
		// Scales from a 320 px baseline, multiplying before dividing so integer division truncates
		// only once: 14 on a 480 px screen gives 480*14/320 = 21, and 10 on a 360 px screen gives
		// 3600/320 = 11. A width of 320 returns the value unchanged.
		int temp = 320;
		
		//如果螢幕不是320則重新計算數值
		if (screenWidth != temp) {
			//先乘再除，拿到以320為基準計算出的值
			value = (screenWidth * value) / temp;
		}
		
		return value;
		
	}
	
	public static Display getDisplay(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}
	
	public static ListView createListView(Activity activity, ListAdapter listAdapter) {
		//創建一個ListView對像，為了把它能夠添加到一個佈局中
		ListView listView = new ListView(activity); 
		
		//維護佈局
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Margins are raw pixels and are not scaled to the screen.
		lp.setMargins(20, 10, 20, 10);
		listView.setLayoutParams(lp);

		//處理背景
		listView.setBackgroundColor(Color.WHITE);
		// A transparent cache hint lets the list draw over its background while scrolling.
		listView.setCacheColorHint(Color.TRANSPARENT);

		//維護分隔線
		listView.setDividerHeight(1);
		listView.setDivider(activity.getResources().getDrawable(android.R.drawable.divider_horizontal_bright) );
		// Scrollbars overlay the content inside the padding; the border drawable set below
		// replaces the white background colour.
		listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		//處理邊框樣式
		listView.setBackgroundDrawable(activity.getResources().getDrawable(DrawableIds.listview_border_shape_blue_bg_white));
		
		//應用數據
		listView.setAdapter(listAdapter); 
		
		// The adapter is set first so the height covers every item. Before layout, getWidth is 0,
		// so items are measured at most the display width.
		adjustListViewHeight(listView);
		
		return listView;
		
	}
	
	
	/**
	 * 
	 * @param activity The activity instance to use.
	 * @param listAdapter The {@link ListAdapter} of should be used in a {@link ListView}.
	 * @return A {@link ListView} instance contains the content of {@code listAdapter}.
	 */
	public static ListView createSimpleListView(Activity activity,
			ListAdapter listAdapter) {
		// 創建一個ListView對像，為了把它能夠添加到一個佈局中
		ListView listView = new ListView(activity);

		// 處理背景
		listView.setBackgroundColor(Color.WHITE);
		// Unlike createListView, no layout params, margins, border or height adjustment are
		// applied, so the caller sizes and places the list.
		listView.setAdapter(listAdapter);
		
		listView.setCacheColorHint(Color.TRANSPARENT);

		// 維護分隔線
		listView.setDividerHeight(1);
		listView.setDivider(activity.getResources().getDrawable(
				android.R.drawable.divider_horizontal_bright));
		
		return listView;
	}
	
	/**
	 * Inner, non-static class, so an instance needs a ContentViewHelper; configureHeader throws it
	 * when no content view is set yet.
	 */
	public class ViewNotFoundException extends Exception {
		
		private static final long serialVersionUID = 7778303189928188755L;

		public ViewNotFoundException() {
			super("The content view not found,run setContentView() before initial header view.");
		}
	}
	
	
}
