/*
 * Serves as the abstract base for a screen page: construction puts the shared frame layout on the
 * activity, caches the root view, and registers a network-status listener with the controller's
 * network handle. Every header builder ends in createHeaderView, which reads the mode bit mask to
 * add back, title-action and function controls. The back and function buttons it builds itself are
 * kept in headerImageButton so that later calls can change their text and enabled state. Popup
 * menu names and codes come from parallel arrays in MiddleController.settings, and a chosen index
 * is dispatched to the controller as a function code. Connection callbacks record failed servers
 * in AppInfo and post top-message show and hide tasks to the root view, and release clears the
 * popup and disconnects.
 */
package com.drateto.finance.phone.core.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.phone.core.Checkable;
import com.drateto.finance.phone.core.DrawableResources;
import com.drateto.finance.phone.core.ItemHolder;
import com.drateto.finance.phone.core.LayoutIds;
import com.drateto.finance.phone.core.MessageListener;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ViewIds;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.ConnectionInfo;
import com.drateto.finance.phone.network.ConnectionManager2;
import com.drateto.finance.phone.network.INetworkStatusListener;
import com.drateto.finance.phone.network.INetworkStatusListener.NetworkState;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.widget.popup.ActionMenuPopup;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.phone.login.DoneCallback;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

@SuppressLint("WrongCall")
public abstract class BaseScreenView implements PageView, INetworkStatusListener, DoneCallback {
	final Activity mActivity;
    LinearLayout mRootView;
    TextView mHeaderTitle;
    private boolean mEnableHeaderConnectingSetupMode;
    public MiddleController middle;
    private final NetworkHandle mNetworkHandle;
    private Object mTag;
    /**
     * Slot 0 holds the back button and slot 1 the function button, each filled only when
     * createHeaderView builds that button itself. Slots 2 and 3 are never written in this class.
     */
    private Button[] headerImageButton = new Button[4];
    private boolean isShowing;
    private boolean isExit;
    private boolean isActiveReportEnable;
    private boolean isOverseasFuturesView;
    private ButtonBar bottomMenu;
    public final boolean isPhone;
    private boolean isShowExistAlert; // 有 alert 顯示
    /**
     * Stays -1 until setBhavFuncID stores a value.
     */
    private int bhavFuncID = -1;
    private int pageId;
    private ActionMenuPopup mActionWidget;
    /**
     * onConnectionChanged schedules the connection-lost task only while this is null.
     */
    Dialog mConfirmRetryConnectDialog;

    public static boolean sDefaultFlag = false;

    public BaseScreenView(MiddleController middle) {
    	this(middle, true);
    }

    /**
     * mRootView is invalidated unconditionally at the end, so it must be non-null by then even
     * when initLayout is false.
     */
    public BaseScreenView(MiddleController controller, boolean initLayout) {
        middle = controller;
        this.mTag = null;
        this.mActivity = controller.getActivity();
        this.mNetworkHandle = controller.getNetworkHandle();
        isPhone = controller.visible;
        if (initLayout)
        	initLayout();
        initState();
        mRootView.invalidate();
    }

	/**
	 * Replaces the activity's whole content view with the shared frame layout. root_view must be a
	 * LinearLayout in that layout, or the cast fails.
	 */
	public void initLayout() {
        mActivity.setContentView(LayoutIds.myframe);
        mRootView = (LinearLayout) mActivity.findViewById(ViewIds.root_view);
	}
	
    /**
     * Resets the per-page flags. The status listener is the subclass's getListener() result, or
     * this page when that is null, and it is cast to INetworkStatusListener, so any non-null
     * listener must implement that interface.
     */
    public void initState () {
    	isOverseasFuturesView = false;
    	mIsTopMessageShowing = false;
    	isShowExistAlert = false;
    	PageView pageViewListener = (this.getListener() == null ? this: this.getListener());
    	mNetworkHandle.setStatusListener((INetworkStatusListener) pageViewListener);
    	mActionWidget = null;
    	isShowing = true;
    	isExit = false;
    	isActiveReportEnable = true;
        setHeaderConnectingSetupMode(false);
    }

    /**
     * 取得這個Class所對到的要收到網路連線變更的View
     * @return 要註冊/取消的View，預設為this
     */
	 public abstract PageView getListener();

    /**
     * 頁面退出
     */
    @Override
    public void release() {
    	// Clears the shared static default code, so a later page does not see this page's value.
    	QuoteDecoder.defaultCode = null;
		// 釋放 mActionWidget
		if(mActionWidget != null && mActionWidget.isShowing())
			mActionWidget.dismiss();
		mActionWidget = null;
		// These flags make isExiting report true once the page has been released.
		isShowing = false;
		isExit = true;
		/// disconnect
        middle.disconnect();
    }

    /**
     * Each call empties the main container, so any content added earlier is dropped.
     */
    public LinearLayout getMainLayout() {
        LinearLayout main = (LinearLayout) getActivity().findViewById(ViewIds.main);
        main.removeAllViews();
        return main;
    }

    public FrameLayout getMainFrame() {
        return (FrameLayout) getActivity().findViewById(ViewIds.main_frame);
    }

    public void setMainView(View view) {
        LinearLayout main = getMainLayout();
        main.removeAllViews();
        main.addView(view, createMainLayoutParams());
    }

    /**
     * Inflating with a null parent ignores the layout params declared on the resource's root view;
     * createMainLayoutParams supplies replacement params instead.
     */
    public void setMainViewFromResource(int layoutId) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(layoutId, null);
        setMainView(view);
    }

    /**
     * Fills the width, wraps the height and takes weight 1, so the view absorbs leftover vertical
     * space in the main layout.
     */
    public LinearLayout.LayoutParams createMainLayoutParams() {
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        return mainLayoutParams;
    }

    @Override
    public String getTitle() {
        return "";
    }

    public final Activity getActivity() {
        return mActivity;
    }

    public Context getAppContext() {
        return getActivity().getApplicationContext();
    }

    public Context getBaseContext() {
        return getActivity().getBaseContext();
    }

    public ItemHolder getAppInstance() {
        return (ItemHolder) getActivity().getApplication();
    }

    /**
     * Maps three known ids to drawables. Any other id returns -9999, which is not a resource, so
     * callers should pass only 200001, 200005 or 200007.
     */
    public int getIconResourceId(int id) {
        int result = -9999;
        if (id == 200001) {
            result = DrawableResources.alert_icon;
        } else if (id == 200005) {
            result = DrawableResources.link;
        } else if (id == 200007) {
            result = android.R.drawable.ic_menu_edit;
        }
        return result;
    }

    /**
     * The tablet layout gets the scaled dimen id 2 text size (12 units) and the alternate
     * transparent selector. The phone branch changes only the background and leaves the text size
     * as it is.
     */
    public void applyButtonStyle(Button btn) {
        if (isTabletLayout()) {
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(2));
            btn.setBackgroundResource(DrawableResources.phn_btn_selector_transparent_3);
        } else {
            btn.setBackgroundResource(DrawableResources.phn_btn_selector_transparent);
        }
    }

    public int getHeaderMode() {
        return -1;
    }

    public int getDimen(int id) {
        return resolveDimen(getActivity(), id);
    }

    /**
     * Unknown ids, including negative ids and any id above 7, yield 0. Ids 4 and 5 both map to 24
     * scaled units. For example, id 3 returns scaleByScreen(context, 50) truncated to an int.
     */
    public static int resolveDimen(Context context, int id) {
        int px = 0;
        if (id == 0) {
            px = (int) UIFace.scaleByScreen(context, 18);
        } else if (id == 1) {
            px = (int) UIFace.scaleByScreen(context, 22);
        } else if (id == 2) {
            px = (int) UIFace.scaleByScreen(context, 12);
        } else if (id == 3) {
            px = (int) UIFace.scaleByScreen(context, 50);
        } else if (id == 5) {
            px = (int) UIFace.scaleByScreen(context, 24);
        } else if (id == 4) {
            px = (int) UIFace.scaleByScreen(context, 24);
        } else if (id == 6) {
            px = (int) UIFace.scaleByScreen(context, 20);
        } else if (id == 7) {
            px = (int) UIFace.scaleByScreen(context, 16);
        }
        return px;
    }

	/**
	 * Only 600001 (slot 0) and 600002 (slot 1) are handled; any other id does nothing. The slot
	 * must have been built by createHeaderView, otherwise it is null here.
	 */
	public void setHeaderButtonText(int posId, String text) {
		if (posId == 600001) {
			applyButtonStyle(headerImageButton[0]);
			headerImageButton[0].setTextColor(Color.WHITE);
			headerImageButton[0].setText(text);
			headerImageButton[0].setPadding(3, 0, 3, 0);
		} else if (posId == 600002) {
			applyButtonStyle(headerImageButton[1]);
			headerImageButton[1].setTextColor(Color.WHITE);
			headerImageButton[1].setText(text);
			headerImageButton[1].setPadding(3, 0, 3, 0);
		}
	}

	public void setHeaderButtonEnabled(int posId,
			boolean isEnable) {
		if (posId == 600001) {
			headerImageButton[0].setEnabled(isEnable);
		} else if (posId == 600002){
			headerImageButton[1].setEnabled(isEnable);
		}
	}
	
    /**
     * The wrappers below all end in createHeaderView. Those that take no backgroundStyle pass
     * 600102, the dark system background, and those that take no flag leave connecting-setup mode
     * off.
     */
    public View createHeader(String title, int mode) {
        return createHeaderWithButtons(title, mode, null, null);
    }

    public View createHeaderWithFlag(String title, int mode, boolean connectingSetup) {
        return createHeaderWithFlagAndButtons(title, mode, null, null, connectingSetup);
    }

    public View createHeaderWithButtons(String title, int mode, View homeButton, View functionButton) {
        return createHeaderView(title, mode, homeButton, functionButton, 600102, false);
    }

    /**
     * title is a string resource id, resolved through the activity.
     */
    public View createHeaderFromResource(int title, int mode, View homeButton, View functionButton, int backgroundStyle) {
        return createHeaderView(getActivity().getString(title), mode, homeButton, functionButton, backgroundStyle, false);
    }

    public View createHeaderWithFlagAndButtons(String title, int mode, View homeButton, View functionButton, boolean connectingSetup) {
        return createHeaderView(title, mode, homeButton, functionButton, 600102, connectingSetup);
    }

    public View createHeaderWithStyle(String title, int mode, View homeButton, View functionButton, int backgroundStyle) {
        return createHeaderView(title, mode, homeButton, functionButton, backgroundStyle, false);
    }

    public View createHeaderView(String title, int mode, View homeButton, View functionButton, int backgroundStyle, boolean connectingSetup) {
        // This is set first because isHeaderConnectingSetupMode is read further down to decide
        // whether the title gets a long-click listener.
        setHeaderConnectingSetupMode(connectingSetup);
        Context context = getActivity();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // 600101 uses the main drawable, 600102 the dark system color and 600103 the header shape.
        // Any other value leaves the layout with no background.
        if (backgroundStyle == 600101) {
            layout.setBackgroundResource(DrawableResources.main);
        } else if (backgroundStyle == 600102) {
            layout.setBackgroundResource(android.R.color.background_dark);
        } else if (backgroundStyle == 600103) {
            layout.setBackgroundResource(DrawableResources.shape_header);
        }
        layout.setGravity(Gravity.TOP);
        layout.setMinimumHeight(getSizePx(300005));

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(getSizePx(300001), getSizePx(300005));
        buttonParams.gravity = Gravity.CENTER_VERTICAL;
        // Bit 1 adds a left button. It is the caller's homeButton if one is given, otherwise a new
        // back button stored in slot 0 whose click goes through HeaderBackClickListener.
        if ((mode & 1) > 0) {
            if (homeButton == null) {
                headerImageButton[0] = new Button(context);
                applyButtonStyle(headerImageButton[0]);
                headerImageButton[0].setTextColor(Color.WHITE);
                headerImageButton[0].setText(SystemMessage.getInstance().getMessage("BACK"));
                headerImageButton[0].setOnClickListener(new HeaderBackClickListener(this));
                homeButton = headerImageButton[0];
            }
            layout.addView(homeButton, buttonParams);
        }

        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        topLayout.setGravity(Gravity.CENTER);
        // A new title view is created on every header build, so setHeaderTitle and getHeaderTitle
        // act on the most recently built header only.
        mHeaderTitle = new TextView(context);
        mHeaderTitle.setTextColor(Color.WHITE);
        mHeaderTitle.setPadding(5, 5, 5, 5);
        mHeaderTitle.setGravity(Gravity.CENTER);
        setHeaderTitle(title);
        int extraLength = 0;
        // Bits 4 and 8 each add an icon beside the title, so 25 pixels plus a margin are reserved
        // for it.
        if (((mode & 4) > 0) || ((mode & 8) > 0)) {
            extraLength = 25;
        }
        int titleMargin = 10;
        // A screen width of at least 600 raises the margin from 10 to 30.
        if (DeviceInfo.getScreenWidth(context) >= 600) {
            titleMargin = 30;
        }
        // Example: a width of 720 with getSizePx(300001) returning 117 gives 720 - 234 = 486. With
        // an icon bit set on that screen, the title width becomes 486 - 25 - 30 = 431.
        int maxTextWidth = DeviceInfo.getScreenWidth(context) - getSizePx(300001) * 2;
        LinearLayout.LayoutParams titleParams;
        if (extraLength > 0) {
            maxTextWidth = maxTextWidth - extraLength - titleMargin;
        	titleParams = new LinearLayout.LayoutParams(maxTextWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            titleParams = new LinearLayout.LayoutParams(maxTextWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        ValueFormatter valueFormatter = ValueFormatter.getInstance();
        // The width is measured at the text size applied by setHeaderTitle. A title wider than the
        // limit goes inside a HorizontalScrollView with its scroll bar hidden, so it can be
        // scrolled sideways.
        float textWidth = valueFormatter.measureTextWidth(mHeaderTitle.getText().toString(), mHeaderTitle.getTextSize());
        if (textWidth > maxTextWidth) {
            HorizontalScrollView hscrollView = new HorizontalScrollView(getActivity());
            hscrollView.setHorizontalScrollBarEnabled(false);
            hscrollView.addView(mHeaderTitle);
            topLayout.addView(hscrollView, titleParams);
        } else {
            topLayout.addView(mHeaderTitle, titleParams);
        }

        // When both bits 4 and 8 are set, bit 4 wins, both for the title click here and for the
        // icon below.
        if ((mode & 4) > 0) {
            mHeaderTitle.setOnClickListener(new Toolbar400011ClickListener(this));
        } else if ((mode & 8) > 0) {
            mHeaderTitle.setOnClickListener(new Toolbar400015ClickListener(this));
        }
        // The long-click listener is attached only when connecting-setup mode was requested for
        // this header.
        if (isHeaderConnectingSetupMode()) {
            mHeaderTitle.setOnLongClickListener(new LongClickListener(this));
        }
        // Bit 4 adds a 20-unit link icon on the dark background. Bit 8 adds a 25-unit transparent
        // edit icon carrying ViewIds.IMAGEVIEW_EDIT_ID.
        if ((mode & 4) > 0) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(getIconResourceId(200005));
            imageView.setBackgroundResource(android.R.color.background_dark);
            imageView.setOnClickListener(new Menu400011ClickListener(this));
            topLayout.addView(imageView, new LinearLayout.LayoutParams((int) UIFace.scaleByScreen(context, 20),
                    (int) UIFace.scaleByScreen(context, 20)));
        } else if ((mode & 8) > 0) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(getIconResourceId(200007));
            imageView.setBackgroundResource(android.R.color.transparent);
            imageView.setId(ViewIds.IMAGEVIEW_EDIT_ID);
            imageView.setOnClickListener(new Menu400015ClickListener(this));
            topLayout.addView(imageView, new LinearLayout.LayoutParams((int) UIFace.scaleByScreen(context, 25),
                    (int) UIFace.scaleByScreen(context, 25)));

        }

        LinearLayout.LayoutParams topLayoutParams;
        // With a left button, the middle section takes the screen width minus two button widths;
        // otherwise it fills the parent.
        if ((mode & 1) > 0) {
            topLayoutParams = new LinearLayout.LayoutParams(DeviceInfo.getScreenWidth(context) - (getSizePx(300001) * 2),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            topLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        topLayoutParams.gravity = Gravity.CENTER;
        layout.addView(topLayout, topLayoutParams);

        // Bit 2 adds the right button. It is the caller's functionButton if one is given,
        // otherwise a new FUNCTION button stored in slot 1.
        if ((mode & 2) > 0) {
            if (functionButton == null) {
                headerImageButton[1] = new Button(context);
                applyButtonStyle(headerImageButton[1]);
                headerImageButton[1].setTextColor(Color.WHITE);
                headerImageButton[1].setText(SystemMessage.getInstance().getMessage("FUNCTION"));
                headerImageButton[1].setOnClickListener(new Toolbar400010ClickListener(this));
                functionButton = headerImageButton[1];
            }

            layout.addView(functionButton, buttonParams);
        }
        // The header layout always receives this fixed id.
        layout.setId(151650321);
        return layout;
    }

    /**
     * Builds the per-server setting table and shows it in an untitled, cancelable dialog through
     * DialogHelper.showBottomDialog. It is static, so only a Context is needed.
     */
    public static void showServerSettingDialog(Context context) {
        TableLayout serverSettingTableLayout = createServerSettingLayout(context);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(serverSettingTableLayout);
        dialog.setCancelable(true);
        DialogHelper.showBottomDialog(dialog);
    }
    
    public TextView getHeaderTitle () {
    	return mHeaderTitle;
    }

    /**
     * A null or empty title shows "----". Each call registers one more HeaderTitleLayoutListener
     * on the view tree observer.
     */
    public void setHeaderTitle(CharSequence title) {
        if (title == null || title.equals("")) {
            title = "----";
        }
        mHeaderTitle.setText(title);
        mHeaderTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) UIFace.scaleByScreen(getActivity(), 18));
        mHeaderTitle.requestLayout();
        
        mHeaderTitle.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderTitleLayoutListener(this));
    }

    public void showPopupMenu(final StockInfo stockInfo, final PageView pageViewListener) {
    	showPopupMenuWithListener(stockInfo, pageViewListener, null);
    }

    /**
     * setEditable(true) runs before the lookup, even when no menu appears. No dialog is shown when
     * settings holds no name array under the stock's key. Item clicks go to DialogClickListener,
     * which gets the stock, the optional message listener and the page listener; a cancel goes to
     * CancelListener.
     */
    public void showPopupMenuWithListener (final StockInfo stockInfo, final PageView pageViewListener,
    		final MessageListener messageListener) {
        setEditable(true);
        Object o = MiddleController.settings.getItem(ValueFormatter.resolveKeyName(stockInfo, "TOP_POPUP_MENU_Name"));
        String[] name = (String[]) o;
        if (name != null) {
            AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
            adb.setTitle(SystemMessage.getInstance().getMessage("DETAIL_INFO_MENU"));
            adb.setAdapter(new OptionListAdapter(getActivity(), this, name),
                    new DialogClickListener(this, messageListener, stockInfo, pageViewListener))
                    .setOnCancelListener(new CancelListener(this));
            AlertDialog alertDialog = adb.create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        }
    }

    /**
     * 多功能選單點擊 CallBack
     * @param stockInfo
     * @param menuId
     * @param pageViewListener
     */
    public void handlePopupMenuItem(final StockInfo stockInfo, final int menuId, final PageView pageViewListener) {
        // menuId indexes the code array stored under the stock's TOP_POPUP_MENU_Code key, which
        // lines up with the name array that the popup displayed. The array must exist and menuId
        // must be within its bounds.
        Object tmpObj = MiddleController.settings.getItem(ValueFormatter.resolveKeyName(stockInfo, "TOP_POPUP_MENU_Code"));
        String[] code = (String[]) tmpObj;
		// The chosen code, prefixed with "c", is passed to middle.onError before it is dispatched.
		middle.onError("c" + code[menuId]);
        boolean sidec = false;
        // A code found in SIDEC_Code opens page 100050. Its extras are the file, code and name at
        // the matching index of the parallel SIDEC arrays, plus the stock code. The loop does not
        // stop at a match, so a duplicated code dispatches once per match.
        if (true == MiddleController.settings.containsItem("SIDEC_Code")) {
            String[] singleCode = (String[]) MiddleController.settings.getItem("SIDEC_Code");
            String[] singleFile = (String[]) MiddleController.settings.getItem("SIDEC_File");
            String[] singleName = (String[]) MiddleController.settings.getItem("SIDEC_Name");
            for (int i = 0; i < singleCode.length; i++) {
                if (singleCode[i].equals(code[menuId])) {
                    String[] temp = { singleFile[i], singleCode[i], singleName[i], stockInfo.code };
                    middle.setExtras(temp);
                    middle.onCompleteWithData(100050, stockInfo, null, pageViewListener);
                    sidec = true;
                }
            }
        }
        // Any other code must parse as an integer, or parseInt throws. 999999 only turns editing
        // off. 100096 passes the first three entries of 100096_CODE plus the stock code as extras.
        // Unlisted codes are dispatched unchanged.
        if (sidec == false) {
            int code_int = Integer.parseInt(code[menuId]);
            if (code_int == 999999) {

            	setEditable(false);
            } else if (code_int == 100054) {
            	middle.onCompleteWithData(100054, stockInfo, null, pageViewListener);
            } else if (code_int == 100096) {
                String[] function = (String[]) MiddleController.settings.getItem("100096_CODE");
                String[] temp = { function[0], function[1], function[2], stockInfo.code };
                middle.setExtras(temp);
                middle.onCompleteWithData(100096, stockInfo, null, pageViewListener);
            } else if (code_int == 100130) {
                // 100130 needs a network connection and a ready QUERY server, otherwise a long
                // toast is shown. If middle.isActive() is true, the LOG_IN_FIRST message is shown
                // instead of opening the page.
                if (NetworkHandle.isNetworkConnected(getActivity()) && mNetworkHandle.isServerReady(NetworkHandle.Server.QUERY)) {
                    SystemMessage sms = SystemMessage.getInstance();
                    if (middle.isActive()) {
                        DialogHelper.showMessage(getActivity(), sms.getMessage("LOG_IN_FIRST"));
                    } else {
                    	middle.onCompleteWithData(code_int, stockInfo, null, pageViewListener);
                    }
                } else {
                    Toast.makeText(getActivity(), SystemMessage.getInstance().getMessage("ERROR_NO_QUERY_CONNECTION"), Toast.LENGTH_LONG).show();
                }
            } else {
            	middle.onCompleteWithData(code_int, stockInfo, null, pageViewListener);
            }
        }
    }

    /**
     * Ids 300001 to 300005 map to 78, 40, 58, 62 and 35 scaled units; any other id yields 0.
     */
    public int getSizePx(int id) {
        int px = 0;
        if (id == 300001) {
            px = (int) UIFace.scaleByScreen(mActivity, 78);
        } else if (id == 300002) {
            px = (int) UIFace.scaleByScreen(mActivity, 40);
        } else if (id == 300003) {
            px = (int) UIFace.scaleByScreen(mActivity, 58);
        } else if (id == 300004) {
            px = (int) UIFace.scaleByScreen(mActivity, 62);
        } else if (id == 300005) {
            px = (int) UIFace.scaleByScreen(mActivity, 35);
        }
        return px;
    }

    /**
     * The bar is built once and reused: the controller supplies it when the product id is CBS,
     * otherwise a plain ButtonBar is created. Later calls skip the product check and only rebuild
     * the view for the given items.
     */
    public View getBottomMenuView(StockInfo[] item, StockInfo stockInfo) {
        if (bottomMenu == null) {
            if (ACCInfo.getInstance().getTPProdID().equals("CBS")) {
                bottomMenu = middle.createButtonBar();
            } else {
                bottomMenu = new ButtonBar();
            }
        }
        return bottomMenu.createView(middle, item, stockInfo);
    }

    /**
     * @see ButtonBar#setMenuItems(StockInfo[])
     * @param items
     */
    public void setBottomMenuItems(StockInfo[] items) {
    	// This and selectBottomMenuItem do nothing until getBottomMenuView has created the bar.
    	if (bottomMenu != null)
    		bottomMenu.setMenuItems(items);
    }
    
    public void selectBottomMenuItem(int index) {
    	if (bottomMenu != null) {
    		bottomMenu.handleCommand(middle, index);
    	}
    }
    
    // convenient method
    public LayoutInflater getLayoutInflater2() {
        return getActivity().getLayoutInflater();
    }
        
    public static float getDensity(Context c) {
       return c.getResources().getDisplayMetrics().density;
    }
    
    public float getDisplayDensity() {
    	return getActivity().getResources().getDisplayMetrics().density;
    }
    
    public DisplayMetrics getDisplayMetrics2() {
        // A fresh DisplayMetrics is filled from the default display on every call.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics;
    }

    /**
     * Returns true directly only when the width exceeds 600 pixels and isPhone is false. In every
     * other case the result is true only on a model whose name contains Flyer. For example, width
     * 480 gives true on a Flyer model and false on any other model.
     */
    public boolean isTabletLayout() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) getActivity().getSystemService("window")).getDefaultDisplay().getMetrics(displaymetrics);
        if (displaymetrics.widthPixels <= 600 || true == this.isPhone)
        	return !isNotFlyerDevice();
        return true;
    }

    public static boolean isNotFlyerDevice() {
        return !android.os.Build.MODEL.contains("Flyer");
    }
    
    /**
     * position indexes the array directly. Values outside 0 to 3 throw, and slots that were never
     * built return null.
     */
    public Button getHeaderButton(int position) {
    	return headerImageButton[position];
    }

    public boolean isOverseasFuturesMode() {
        // Reports the per-page flag only when the controller reports overseas futures; otherwise
        // the result is false.
        return MiddleController.isOverseasFutures() ? isOverseasFuturesView : false;
    }

    public void setOverseasFuturesView(boolean isOverseasFuturesView) {
        this.isOverseasFuturesView = isOverseasFuturesView;
    }
    
    /**
     * Allowed unless the page is in overseas futures mode and implements Checkable; in that case
     * its isChecked result decides.
     */
    public static boolean isOverseasFuturesAllowed(Context context, BaseScreenView baseScreenViewPage) {
        boolean isOverseasFuturesMode = baseScreenViewPage.isOverseasFuturesMode();
        if (!isOverseasFuturesMode || !(baseScreenViewPage instanceof Checkable))
            return true;
        return ((Checkable) baseScreenViewPage).isChecked();
    }

    @Override
    public void onStateChanged(NetworkState state) {
        // Only RECONNECT triggers refresh(); other states are ignored.
        if (state == NetworkState.RECONNECT) {
            refresh();
        }
    }

    @Override
    public synchronized boolean shouldReconnect(final ConnectionInfo connectionInfo) {
        DebugLog.debug("MyView::onConnectionFailed(" + connectionInfo.getServer() + ")");
        boolean isShowMessage = false;
        
    	// While the auth flow is in state 2, only the first QUERY failure is reported, as a fixed
    	// message through the request handler, and false is returned. isShowExistAlert is reset
    	// only by initState. In any other state the server is recorded in AppInfo, and the
    	// disconnect notice is shown when the connection or its socket is down unless
    	// shouldIgnoreConnectionFailure says otherwise. That branch returns true.
    	if (AuthFlowManager.getInstance().isState(2)) {
			if (connectionInfo.getServer() == Server.QUERY && ! isShowExistAlert) {
				isShowExistAlert = true;
				getMiddleController().getRequestHandler().onData(0, "網路連線中斷，請確認網路狀態後重新開啟。");
			}
    	} else {
			AppInfo.addServer(connectionInfo.getServer());
			if (!shouldIgnoreConnectionFailure(connectionInfo))
				if (!connectionInfo.isConnected() || !connectionInfo.getSocket().isConnected())
					onDisconnect2(connectionInfo.getServer());
			isShowMessage = true;
    	}
    	return isShowMessage;
    }
    
    @Override
    public void onServerChanged(Server server) {
    	DebugLog.debug("MyView::onConnected(" + server +")");
		// Removes the reconnected server from AppInfo's failed list. The top message is hidden
		// when all servers are connected or none remain listed; otherwise it is shown again with
		// the updated server names.
		AppInfo.removeServer(server);
		if (mNetworkHandle.isAllServerConnected2()) {
			hideTopMessage2();
		} else {
			if (!AppInfo.isServerListEmpty())
				showTopMessage2(onRefresh());
			else
				hideTopMessage2();
		}
    }
    
    /**
     * Hook for subclasses. Returning true suppresses onDisconnect2 in shouldReconnect, but the
     * server is still recorded in AppInfo.
     */
    protected boolean shouldIgnoreConnectionFailure(ConnectionInfo connectionInfo) {
    	return false;
    }
    
    @Override
    public void onConnectionChanged(ConnectionInfo connectionInfo) {
    	// The connection-lost task runs on the UI thread, and only while no retry dialog is held.
    	if (mConfirmRetryConnectDialog == null)
    		mActivity.runOnUiThread(new ConnectionLostDialogTask(this));
    }
    
    void recreateConnections() {
    	DebugLog.debug("MyView::reCreateConnection()");
    	// Walks every managed connection. One that is ready to connect but not connected has its
    	// old socket closed, a new socket created and its connect count zeroed, and is then asked
    	// to connect again through the network handle.
    	Set<Entry<Server, ConnectionInfo>> infos = ConnectionManager2.getInstance().getConnections().entrySet();
		for (Entry<Server, ConnectionInfo> e : infos) {
			ConnectionInfo c = e.getValue();
			if(c.isReadyToConnect() && !c.isConnected()){
				c.closeSocket();
				c.createSocket(); // 重建 Socket
				c.setConnectCount(0); // 重設連線次數
				mNetworkHandle.serverConnect(c.getServer());
			}
		}
    }
    
    @Override
    public void onDisconnected() {
    }
    
    public void onPreConnectionFail(ConnectionInfo connectionInfo) {
    	DebugLog.debug("MyView::onPreConnectionFailAction()");
    }
    
    protected void onDisconnect2(Server server) {
    	DebugLog.debug("MyView::onDisconnect(" + server + ")");
    	// Sets the controller's static initialized flag before showing the failed-server notice.
    	MiddleController.initialized = true;
		showTopMessage2(onRefresh());
    }

    /* 組合斷線提示訊息 */
    private String onRefresh() {
    	// The notice is a fixed prefix, then the failed server names appended by AppInfo, then a
    	// fixed suffix.
    	StringBuffer failServer = new StringBuffer();
    	failServer.append("手機網路訊號不穩定，");
    	AppInfo.appendServerNames(failServer);
    	if(!failServer.equals(""))
    		failServer.append("連線中斷重新嘗試連線中。"); 
		return failServer.toString();
	}
    
    /**
     * Reset to false by initState and reported by isTopMessageShowing.
     */
    boolean mIsTopMessageShowing;
    
    public void showTopMessage2(String message) {
    	DebugLog.debug("MyView::showTopMessage(" + message + ")");
    	
    	// Empty messages are dropped. Otherwise the display is posted to the root view, so it runs
    	// on the UI thread whichever thread the caller is on.
    	if (! message.equals("")) {
        	mRootView.post(new ShowTopMessageTask(this, message));
    	}
    }
    
    public void hideTopMessage2() {
    	DebugLog.debug("MyView::hideTopMessage()");
    	// Posts the hide task every time, even when no message is showing.
    	mRootView.post(new HideTopMessageTask(this));
    }
    
    public boolean isTopMessageShowing () {
    	return mIsTopMessageShowing;
    }

    /**
     * Inflates one row per managed server, in the map's key iteration order, labelled with that
     * server's label. The second radio option is pre-checked for force-stopped connections. Each
     * group's change listener is bound to its row's ConnectionInfo.
     */
    public static TableLayout createServerSettingLayout(Context context) {
        Map<Server, ConnectionInfo> connections = ConnectionManager2.getInstance().getConnections();
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TableLayout serverSettingTableLayout = (TableLayout) inflater.inflate(LayoutIds.server_connect_setting, null);
        Set<Server> set = connections.keySet();
        Iterator<Server> iter = set.iterator();
        while (iter.hasNext()) {
            Server server = iter.next();
            ConnectionInfo connectionInfo = connections.get(server);
            TableRow row = (TableRow) inflater.inflate(LayoutIds.server_connect_setting_rowitem, null);
            TextView label = (TextView) row.findViewById(ViewIds.text01);
            label.setText(AppInfo.getServerLabel(server) + "伺服器連線");
            RadioGroup group = (RadioGroup) row.findViewById(ViewIds.radiogroup01);
			if (connectionInfo.isForceStop()) {
				group.check(ViewIds.group_rb2);
			}
			
            group.setOnCheckedChangeListener(new ConnectionModeCheckListener(connectionInfo));
            serverSettingTableLayout.addView(row);
        }
        return serverSettingTableLayout;
    }

    public boolean isHeaderConnectingSetupMode() {
		return mEnableHeaderConnectingSetupMode;
	}

	/**
	 * initState turns this off, and every createHeaderView call sets it from its connectingSetup
	 * argument.
	 */
	public void setHeaderConnectingSetupMode(boolean enable) {
		mEnableHeaderConnectingSetupMode = enable;
	}

	public void setShowing(boolean isShowing) {
		this.isShowing = isShowing;
	}

	public MiddleController getMiddleController() {
    	return middle;
    }
	
	public ViewGroup getRootView () {
		return mRootView;
	}

	public boolean isExiting () {
		return isExit;
	}

	public void setTag2(Object tag) {
		this.mTag = tag;
	}

	public Object getTag2() {
		return mTag;
	}
	
	@Override
	public void onPause () {
		
	}
	
	@Override
	public void onDone() {
		
	}

	@Override
	public boolean isActive() {
		// Returns the flag from setActiveReportEnabled; initState resets it to true.
		return isActiveReportEnable;
	}
	
	public void setActiveReportEnabled(boolean enable) {
		isActiveReportEnable = enable;
	}

	public void setBhavFuncID(int funcID) {
		this.bhavFuncID = funcID;
	}
	
	public int getBhavFuncID() {
		return this.bhavFuncID;
	}

	/** Set by the controller to the view id this page is shown under. */
	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public int getScreenId() {
		// Returns the id stored by setPageId, or 0 until that has been called.
		return pageId;
	}
}
