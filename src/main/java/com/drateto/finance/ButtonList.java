/*
 * Builds a menu screen of buttons, or of list rows, whose labels and codes come from string arrays
 * in the shared settings store, chosen by the page id passed to setMode. refresh() picks the
 * arrays, title and column count for that page id, and recreateConnections() rebuilds the whole
 * layout from them. Taps arrive in handleTouch, which either moves up one level or hands an index
 * to onItemClick; most items then navigate by calling controller.onComplete with another page id.
 * Stock searches and overseas list files go out through runCommand, come back in onPacketReceived
 * and are passed on to a Handler as message codes 0, 1 or 2. The names, codes and types arrays are
 * parallel and share one index, and many branches replace them in place, so the view is rebuilt
 * after each swap.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.account.CertLoginManager;
import com.drateto.account.OverseasOrderPage;
import com.drateto.account.TouchOrderView;
import com.drateto.account.menu.AccountMenuController;
import com.drateto.auth.AppSettings;
import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.phone.core.Checkable;
import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.IProductType.ProductType;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.widget.compoundbutton.ToggleButtonGroup;
import com.drateto.finance.widget.e.TextFit;
import com.drateto.login.TestServerIpEditor;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.CatalogStore;
import com.drateto.securities.object.SubCatalog;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.ParamBuilder;
import com.drateto.utility.BehaviorUtility;
import com.drateto.utility.DelegateHolder;
import com.drateto.utility.FingerprintAuth;
import com.drateto.utility.OrderHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The static fields listMode, pendingReturn and loginPending are shared by every instance, and
 * each constructor resets them through initState2. Creating a second ButtonList therefore changes
 * the state that an existing one reads.
 */
public class ButtonList extends BaseScreenView implements IProductType, Checkable, NetworkListener {

	/**
	 * Catalog key for the overseas lists. The code uses "ELIST", "OLIST" and "PLIST".
	 * applyCatalogList copies pendingListMode into it, and in merged mode onPacketReceived
	 * switches it to "OLIST" for the duration of a second download.
	 */
	static String listMode;
	/**
	 * When true, the generic back path restores previousType and calls refresh instead of
	 * rebuilding the current level. It is set when a menu entry jumps to another page id inside
	 * this same screen, and by the two overseas pages.
	 */
	private static boolean pendingReturn = false;
	/**
	 * Public, so other classes can set it. In this class it is only cleared. Both the back path
	 * and item taps on pages 100302 and 100183 check it first and divert to handleLoginReturn.
	 */
	public static boolean loginPending = false;

	SystemMessage systemMessage;

	/**
	 * Index passed to getDimen for text sizes. showTelDialog passes the literals 0 and 2 instead.
	 */
	private final int modeNone = 0;
	private final int modeOne = 1;
	private final int modeTwo = 2;

	private Handler handler;

	MiddleController controller;

	MobileInfo mobileInfo;

	ACCInfo accInfo;

	ValueFormatter dataHelper;

	/**
	 * Full width, wrap-content height and weight 1. One instance is reused for the search field,
	 * the list view and the scroll view, so each of them takes up the remaining vertical space of
	 * its parent.
	 */
	private LinearLayout.LayoutParams buttonParams;

	/**
	 * Market selector buttons on the top level of page 100004. The untagged ones come first and
	 * line up index for index with marketCodes.
	 */
	private Button[] marketButtons;
	/**
	 * Item buttons from the latest build. In search results, slot 0 may be the previous-page
	 * button and the last slot the next-page button, so an index here is the raw index that
	 * onItemClick receives.
	 */
	private Button[] pageButtons;
	/**
	 * Used instead of pageButtons on page 100075 for one product id. handleTouch searches these
	 * only when pageButtons is null.
	 */
	private ImageView[] imageViews;
	private Drawable[] iconDrawables;

	private ListView listView;

	/**
	 * Filled by applyCatalogList from CatalogStore for the current listMode.
	 */
	private ArrayList cachedItems;

	/**
	 * Parallel to names and codes, loaded only for page 100075, for page 100255 and for sub-areas.
	 * The value at an index selects the action onItemClick takes.
	 */
	private String[] types;

	private LinearLayout contentLayout;

	int columnCount;
	String[] names;
	String[] codes;

	/**
	 * True after a stock search has been issued. buildContent then draws the paged search results
	 * instead of the menu entries, and onItemClick maps taps to stockItems.
	 */
	boolean showingList = false;

	private IProductType.ProductType productType;

	private TestServerIpEditor ipEditor;

	/**
	 * Set when the catalog code "HOT" is opened. Leaf taps in that catalog go to page 100034
	 * instead of the market-specific page.
	 */
	private boolean isHotList = false;

	/**
	 * Request phase. 0 is set for the index quote request and 1 for searches and the stock query,
	 * and 2 marks an overseas list-file download, which onPacketReceived parses itself instead of
	 * passing to the handler.
	 */
	int loadState = 0;
	boolean loading;

	/**
	 * When true, recreateConnections skips buildContent and draws only a weighted empty spacer
	 * plus the bottom menu while data loads. applyCatalogList clears it once the catalog is ready.
	 */
	boolean flatMode = false;

	private SubCatalog selectedCatalog;

	private String extraTitle;

	/**
	 * Decides the back path. When true, back leaves the screen through the controller. When false,
	 * it rebuilds the parent level inside this screen.
	 */
	private boolean topLevel = true;

	/**
	 * Search results indexed from 0. When a previous-page button occupies slot 0, a tap index is
	 * reduced by one before it is looked up here.
	 */
	StockInfo[] stockItems = null;

	/**
	 * Page id to return to when pendingReturn is set, for example 100004 after jumping to 100006,
	 * or 100301 after drilling into 100302.
	 */
	private int previousType;

	/**
	 * "NO" means no market has been picked yet. refresh loads lists for pages 100004, 100161 and
	 * 100174 only while it holds "NO", so later refresh calls keep the market the user chose.
	 */
	private String marketCode;

	String pendingListMode;

	private String[] marketCodes;

	private String indexCode;

	private String indexName;

	private String indexMarket;
	private String indexCategory;

	/**
	 * Search input, read by runCommand without a null check. It must be set before QUERYSTKNAME
	 * runs, and resetSearch sets it back to null.
	 */
	String searchText;

	/**
	 * Paging state. pageStart is the result offset, and pageSize comes from the configured list
	 * count and must be non-zero for the page labels. itemCount is the row count of the current
	 * page and totalCount the total reported. pageCursor is compared with totalCount to reserve a
	 * row for the next-page button.
	 */
	int pageStart = 0, pageCursor = 0, itemCount = 0, totalCount = 0, pageSize = 0;

	/**
	 * [0] marks a previous-page button in the first slot and [1] marks a next-page button in the
	 * last slot.
	 */
	boolean[] pageFlags = new boolean[2];

	/**
	 * Remembered index of the last tapped item. Dialog callbacks, loadBranchFile and openLink read
	 * names and types at it after the tap handler has returned.
	 */
	private int selectedIndex = 0;

	/**
	 * Set false only when mobileInfo.getUnique(1) is null. The bottom menu is then left out, and
	 * back on the top level starts a certificate login.
	 */
	private boolean loggedIn = true;
	/**
	 * Set when a category with its own code list is opened on page 100004. createView logs
	 * catalogId again while it is set.
	 */
	private boolean catalogOpened = false;

	private String catalogId = "";

	/**
	 * Set only by the constructors. handleLoginReturn routes back to it for the two order page
	 * types, and page 100199 counts as top level when it is present.
	 */
	private PageView parentView;

	private String title;

	private int pageId;

	/**
	 * Set by the constructor and by refresh, and cleared by release. onPacketReceived drops
	 * replies that arrive while it is false.
	 */
	private boolean isActive;

	/**
	 * Set once a branch link ending in ".xml" is seen. No method here clears it, so later links in
	 * the same instance also take the 100252 route unless a service-URL setting exists.
	 */
	private boolean hasXmlBranch = false;

	/**
	 * Package-level static entry points that forward to the instance method, for code that holds a
	 * ButtonList reference.
	 */
	static void accessRunCommand(ButtonList list, Command command) {
		list.runCommand(command);
	}

	static void accessOpenByCategory(ButtonList list, String link) {
		list.openByCategory(link);
	}

	static void accessOpenBrowser(ButtonList list, String link) {
		list.openBrowser(link);
	}

	/**
	 * The handler is created first so that runCommand and onPacketReceived can post to it. The
	 * singletons are then cached, and initState2 resets the shared statics and the navigation
	 * state.
	 */
	public ButtonList(MiddleController mainController) {
		super(mainController);
		handler = new ButtonListHandler(this);
		controller = mainController;
		mobileInfo = MobileInfo.getInstance();
		accInfo = ACCInfo.getInstance();
		dataHelper = ValueFormatter.getInstance();
		systemMessage = SystemMessage.getInstance();
		buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.weight = 1;
		pageSize = mobileInfo.getListCount();
		isActive = true;
		initState2();
	}

	public ButtonList(MiddleController mainController, PageView parentView) {
		this(mainController);
		this.parentView = parentView;
	}

	public ButtonList(MiddleController mainController, String title) {
		this(mainController);
		this.extraTitle = title;
	}

	public ButtonList(MiddleController mainController, String title, PageView parentView) {
		this(mainController);
		this.extraTitle = title;
		this.parentView = parentView;
	}

	/**
	 * Resets the list to the ELIST catalog, the unselected market "NO" and the top level, and
	 * points CatalogStore at the same key so both agree on the current list.
	 */
	private void initState2() {
		marketCode = "NO";
		loginPending = false;
		pendingReturn = false;
		loggedIn = true;
		pageFlags = new boolean[2];
		stockItems = null;
		showingList = false;
		topLevel = true;
		isHotList = false;
		indexCode = null;
		indexName = null;
		indexMarket = null;
		listMode = "ELIST";
		pendingListMode = listMode;
		CatalogStore.getInstance().setCurrentKey("ELIST");
	}

	/**
	 * Stores the page id only. refresh must run afterwards to load the arrays and build the view.
	 */
	@Override
	public void setMode(int type) {
		this.pageId = type;
	}

	@Override
	public boolean canHandle(int type) {
		return false;
	}

	/**
	 * Sets the product type to TW, then fills names, codes, types, columnCount and title for the
	 * current page id. recreateConnections draws the result, and three page ids then start a
	 * network request. Branches that assign no names keep the previous arrays, so the page id and
	 * the arrays must be changed together.
	 */
	@Override
	public void refresh() {
		isActive = true;
		// Defaults every refresh to TW, and the overseas branches override it. setProductType only
		// ever switches the overseas view on.
		setProductType(IProductType.ProductType.TW);

		if (pageId == 100003) {
			// Only names are loaded for this page. onItemClick reads INDEX_Code from settings
			// directly, using the same index.
			names = (String[]) MiddleController.settings.getItem("INDEX_Name");
			columnCount = 1;
			title = systemMessage.getMessage("INDEX_TOP_TITLE");
		}
		else if (pageId == 100075) {
			loadSecArea();
		}
		else if (pageId == 100255) {
			names = (String[]) MiddleController.settings.getItem("ONLINEAPPLICATION_Name");
			codes = (String[]) MiddleController.settings.getItem("ONLINEAPPLICATION_Code");
			types = (String[]) MiddleController.settings.getItem("ONLINEAPPLICATION_Type");
			columnCount = 1;
			title = "線上申請";
		}
		else if (pageId == 100077) {
			topLevel = false;

			String key = mobileInfo.getProdId(1).toUpperCase(Locale.US);
			String keyMap = mobileInfo.getProdId(1).toUpperCase(Locale.US) + "_MAP";
			names = (String[]) MiddleController.settings.getItem(key + "_MAP_Name");
			codes = (String[]) MiddleController.settings.getItem(key + "_MAP_Code");
			columnCount = 1;

			// getMessage returning the key itself is treated as a missing entry, and the title
			// then falls back to the FBS_MAP message.
			title = accInfo.getMessage(keyMap).equals(keyMap) ? accInfo.getMessage("FBS_MAP") : accInfo.getMessage(keyMap);

		}
		else if (pageId == 100076 || pageId == 100091) {
			topLevel = false;
			names = (String[]) MiddleController.settings.getItem("NEW_NEWS_Name");
			codes = (String[]) MiddleController.settings.getItem("NEW_NEWS_Code");
			columnCount = 1;
			title = accInfo.getMessage("NEW_NEWS");
		}
		else if (pageId == 100004) {
			if (marketCode.equals("NO")) {
				// A market type of 100002 selects the CN lists. Any other value selects TW, and
				// marketCode is updated to match.
				if (AppInfo.marketType == 100002) {
					names = (String[]) MiddleController.settings.getItem("CN_Name");
					codes = (String[]) MiddleController.settings.getItem("CN_Code");
					marketCode = "CN";
				} else {
					names = (String[]) MiddleController.settings.getItem("TW_Name");
					codes = (String[]) MiddleController.settings.getItem("TW_Code");
					marketCode = "TW";
				}

				columnCount = 1;

				if (!mobileInfo.getProdId(1).equals("FEA") && !mobileInfo.getProdId(1).equals("FE1")) {
					title = systemMessage.getMessage("TYPE_TOP_TITLE");
				} else {
					title = "分類報價";
				}
			}
		}
		else if (pageId == 100006) {
			names = (String[]) MiddleController.settings.getItem("03_Name");
			columnCount = 2;
			title = systemMessage.getMessage("FUTURE_TOP_TITLE");
		}
		else if (pageId == 100007) {
			names = (String[]) MiddleController.settings.getItem("04_Name");
			columnCount = 2;
			title = systemMessage.getMessage("OPTION_TOP_TITLE");
		}
		else if (pageId == 100008) {
			names = (String[]) MiddleController.settings.getItem("INTERNATIONAL_Name");
			columnCount = 1;
			title = systemMessage.getMessage("INTERIONAL_TOP_TITLE");
		}
		else if (pageId == 100009) {
			names = (String[]) MiddleController.settings.getItem("NEWS_Name");
			columnCount = 1;
			title = systemMessage.getMessage("FINANCE_NEWS_TOP_TITLE");
		}
		else if (pageId == 100011) {
			names = (String[]) MiddleController.settings.getItem("APP_SET_Name");
			codes = (String[]) MiddleController.settings.getItem("APP_SET_Code");
			// the fingerprint login entry follows the offline push setting
			if (FingerprintAuth.spassFeatureEnabled && FingerprintAuth.isFingerprintAvailable()) {
				// Rebuilds both arrays by joining them with commas and splitting again, inserting
				// the fingerprint entry right after OfflinePushSetting. For example, codes [A,
				// OfflinePushSetting, B] become [A, OfflinePushSetting, FingerTouchAccount, B].
				// split drops the trailing empty field, and an entry that contains a comma would
				// split in two and misalign names with codes.
				StringBuilder strBuilder_Name = new StringBuilder();
				StringBuilder strBuilder_Code = new StringBuilder();
				for (int i = 0; i < codes.length; i++) {
					if (codes[i].equals("OfflinePushSetting")) {
						strBuilder_Name.append(names[i]).append(",").append("指紋辨識輔助登入").append(",");
						strBuilder_Code.append(codes[i]).append(",").append("FingerTouchAccount").append(",");
					} else {
						strBuilder_Name.append(names[i]).append(",");
						strBuilder_Code.append(codes[i]).append(",");
					}
				}
				names = strBuilder_Name.toString().split(",");
				codes = strBuilder_Code.toString().split(",");
			}
			// Below SDK level 8, the OfflinePushSetting entry is removed by the same
			// join-and-split step, which keeps names and codes aligned.
			if (Build.VERSION.SDK_INT < 8) {
				StringBuilder strBuilder_Name = new StringBuilder();
				StringBuilder strBuilder_Code = new StringBuilder();
				for (int i = 0; i < codes.length; i++) {
					if (codes[i].equals("OfflinePushSetting") != true) {
						strBuilder_Name.append(names[i]).append(",");
						strBuilder_Code.append(codes[i]).append(",");
					}
				}
				names = strBuilder_Name.toString().split(",");
				codes = strBuilder_Code.toString().split(",");
			}
			columnCount = 1;
			title = systemMessage.getMessage("SYSTEM_SETTING_TOP_TITLE");
		}
		else if (pageId == 100012) {
			names = (String[]) MiddleController.settings.getItem("STAT_Name");
			columnCount = 1;
			title = systemMessage.getMessage("DETAIL_TOP_TITLE");
		}
		else if (pageId == 100013) {
			names = (String[]) MiddleController.settings.getItem("INFO_Name");
			codes = (String[]) MiddleController.settings.getItem("INFO_Code");
			if (Build.VERSION.SDK_INT < 8) {
				StringBuilder strBuilder_Name = new StringBuilder();
				StringBuilder strBuilder_Code = new StringBuilder();
				for (int i = 0; i < codes.length; i++) {
					if (codes[i].equals("OfflinePushDescription") != true) {
						strBuilder_Name.append(names[i]).append(",");
						strBuilder_Code.append(codes[i]).append(",");
					}
				}
				names = strBuilder_Name.toString().split(",");
				codes = strBuilder_Code.toString().split(",");
			}
			String login_html = AuthFlowManager.getInstance().getAuthInfo().getMHtml();
			// A non-empty login notice adds a LOGIN_HTML entry at the end. onItemClick shows it
			// through page 100069.
			if (login_html != null && !login_html.equals("")) {

				StringBuilder strBuilder_Name = new StringBuilder();
				StringBuilder strBuilder_Code = new StringBuilder();
				for (int i = 0; i < codes.length; i++) {
					strBuilder_Name.append(names[i]).append(",");
					strBuilder_Code.append(codes[i]).append(",");
				}
				strBuilder_Name.append("登入公告").append(",");
				strBuilder_Code.append("LOGIN_HTML").append(",");
				names = strBuilder_Name.toString().split(",");
				codes = strBuilder_Code.toString().split(",");
			}
			columnCount = 1;
			title = systemMessage.getMessage("SYSTEM_INFO_TOP_TITLE");
		}
		else if (pageId == 100035) {
			// No arrays are set here. loadState 1 and flatMode make recreateConnections draw only
			// the spacer and the menu until the query reply arrives.
			title = systemMessage.getMessage("STOCK_PRODUCT_INFO");
			controller.sendRequest(systemMessage.getMessage("DATA_LOAD"));
			loadState = 1;
			flatMode = true;

		}
		else if (pageId == 100072) {
			names = (String[]) MiddleController.settings.getItem("MENU_I22_Name");
			columnCount = 1;
			title = systemMessage.getMessage("MANAGE_FINANCE_TOOLS");
		}
		else if (pageId == 100301) {
			// OSF also switches to the overseas view. pendingReturn lets the generic back path
			// return from the drilled-down page 100302 to previousType.
			setProductType(IProductType.ProductType.OSF);
			marketCode = "OVERSEAS_FUTURES_LIST";
			columnCount = 1;
			title = accInfo.getMessage("OVERSEAS_FUTURES_NAME");
			pendingReturn = true;
			topLevel = true;
			flatMode = true;

		} else if (pageId == 100182) {
			setProductType(IProductType.ProductType.OSF);
			marketCode = "OVERSEAS_OPTIONS_LIST";
			columnCount = 1;
			title = systemMessage.getMessage("OVERSEAS_OPTIONS");
			pendingReturn = true;
			topLevel = true;

			flatMode = true;
		} else if (pageId == 100161) {
			if (marketCode.equals("NO")) {
				setProductType(IProductType.ProductType.HK);
				// Hong Kong lists are stored under the market key "09", so names and codes are
				// read from "09_Name" and "09_Code".
				marketCode = "09";
				columnCount = 1;

				title = systemMessage.getMessage("HKSTOCK_TITLE");

				names = (String[]) MiddleController.settings.getItem(marketCode + "_Name");
				codes = (String[]) MiddleController.settings.getItem(marketCode + "_Code");
			}

		} else if (pageId == 100174) {
			if (marketCode.equals("NO")) {
				setProductType(IProductType.ProductType.US);
				marketCode = "US";
				columnCount = 1;

				title = systemMessage.getMessage("USSTOCK_TITLE");

				names = (String[]) MiddleController.settings.getItem(marketCode + "_Name");
				codes = (String[]) MiddleController.settings.getItem(marketCode + "_Code");

				String[] us_etf_name = (String[]) MiddleController.settings.getItem("US_EXTEND_ETF_NAME");
				String[] us_etf_code = (String[]) MiddleController.settings.getItem("US_EXTEND_ETF_CODE");
				// Appends the extended ETF entries. toArray reuses the passed array only if it is
				// large enough, so 5 names plus 3 ETF names yield new 8-element arrays. The loop
				// bound comes from the name list, so the code list needs at least as many entries.
				if (us_etf_code != null && us_etf_name != null) {
					ArrayList<String> tempname = new ArrayList<String>(Arrays.asList(names));
					ArrayList<String> tempcode = new ArrayList<String>(Arrays.asList(codes));
					int len = us_etf_name.length;
					for (int i = 0; i < len; i++) {
						tempname.add(us_etf_name[i]);
						tempcode.add(us_etf_code[i]);
					}
					names = tempname.toArray(names);
					codes = tempcode.toArray(codes);
				}
			}

		} else if (pageId == 100189) {
			setProductType(IProductType.ProductType.CN);
			marketCode = "CN";
			columnCount = 1;

			title = systemMessage.getMessage("CNSTOCK_TITLE");

			names = (String[]) MiddleController.settings.getItem(marketCode + "_Name");
			codes = (String[]) MiddleController.settings.getItem(marketCode + "_Code");

		}
		else if (pageId == 100199) {
			topLevel = false;
			// This page counts as top level only when embedded in a parent view, so back then
			// leaves the screen.
			if (parentView != null)
				topLevel = true;
			columnCount = 1;
			names = (String[]) MiddleController.settings.getItem("STOCK_DOG_Name");
			codes = (String[]) MiddleController.settings.getItem("STOCK_DOG_Code");
			title = "股狗網";

		}
		else if (pageId == 100200
				|| pageId == 100201
				|| pageId == 100215
				|| pageId == 100216
				|| pageId == 100217) {
			topLevel = false;
			columnCount = 1;
			// The page id itself is the settings key prefix, for example "100200_Name". The title
			// comes from the constructor's title argument.
			String type = String.valueOf(pageId);
			names = (String[]) MiddleController.settings.getItem(type + "_Name");
			codes = (String[]) MiddleController.settings.getItem(type + "_Code");
			title = extraTitle;
		}
		else if (pageId == 100218) {
			names = (String[]) MiddleController.settings.getItem("ETF_GROUP_NAME");
			codes = (String[]) MiddleController.settings.getItem("ETF_GROUP_CODE");
			columnCount = 1;
			title = systemMessage.getMessage("ETF_TITLE");
		}

		// The layout is rebuilt before any request goes out, so the header and the bottom menu are
		// in place while data loads.
		recreateConnections();
		if (pageId == 100035) {
			String funcCode = (String) controller.getTag();

			// The controller's tag is used as the search function code over the result range 0 to
			// 9999. The reply later supplies the codes that onItemClick uses on this page.
			controller.requestDataFull(this,
					RequestBuilder.getInstance().buildSearchQuery(funcCode, "0123", 0, 9999, mobileInfo.getProdId(2),
							mobileInfo.getSnWithPrefix(2), mobileInfo.getMarket()),
					"STK",
					100000,
					NetworkHandle.Server.QUERY);
		}
		else if (pageId == 100301) {
			// Uses whatever listMode is current, ELIST after initState2 or the mode chosen with
			// the catalog toggle.
			runCommand(Command.GETFILE);
		}
		else if (pageId == 100182) {
			// Both the pending mode and the current mode switch to OLIST before the request, so
			// the download and the later applyCatalogList agree on the key.
			pendingListMode = "OLIST";
			listMode = "OLIST";
			CatalogStore.getInstance().setCurrentKey("OLIST");
			runCommand(Command.GETFILE_OPT);
		}
	}

	/**
	 * Decides loggedIn from mobileInfo.getUnique(1), loads the three SEC_AREA arrays and picks a
	 * title. Known product ids get their message, and otherwise extraTitle is used, or names[0]
	 * when extraTitle is empty, which needs at least one name.
	 */
	private void loadSecArea() {
		if (mobileInfo.getUnique(1) == null) {
			loggedIn = false;
		} else {
			loggedIn = true;
		}
		names = (String[]) MiddleController.settings.getItem("SEC_AREA_Name");
		codes = (String[]) MiddleController.settings.getItem("SEC_AREA_Code");
		types = (String[]) MiddleController.settings.getItem("SEC_AREA_Type");
		columnCount = 1;

		if (mobileInfo.getProdId(1).equals("TAC")) {
			title = accInfo.getMessage("TAC_AREA");
		} else if (mobileInfo.getProdId(1).equals("FBS")) {
			title = accInfo.getMessage("FBS_AREA");
		} else if (mobileInfo.getProdId(1).equals("SUN")) {
			title = accInfo.getMessage("SUN_AREA");
		} else if (mobileInfo.getProdId(1).equals("ESUN")) {
			title = accInfo.getMessage("ESUN_AREA2");
		} else if (mobileInfo.getProdId(1).equals("FTSI")) {
			title = accInfo.getMessage("FTSI_AREA");
		} else if (mobileInfo.getProdId(1).equals("CBS")) {
			title = accInfo.getMessage("CBS_AREA");
		} else if (mobileInfo.getProdId(1).equals("MLS")) {
			title = accInfo.getMessage("MLS_AREA");
		} else if (mobileInfo.getProdId(1).equals("CAP")) {
			title = accInfo.getMessage("CAP_AREA");
		} else if (mobileInfo.getProdId(1).equals("KGI")) {
			title = accInfo.getMessage("KGI_AREA");
		} else if (mobileInfo.getProdId(1).equals("BOT")) {
			title = accInfo.getMessage("BOT_AREA");
		} else if (mobileInfo.getProdId(1).equals("HNS")) {
			title = accInfo.getMessage("HNS_AREA");
		} else if (mobileInfo.getProdId(1).equals("TSS")) {
			title = accInfo.getMessage("TSS_AREA");
		} else if (TextUtils.isEmpty(extraTitle)) {
			title = names[0];
		} else {
			title = extraTitle;
		}

	}

	/**
	 * Clears the main layout and rebuilds it from the header, the catalog toggle for page 100301,
	 * and either the full content or the flat loading placeholder. Views from an earlier build are
	 * discarded, and buildContent replaces the button arrays.
	 */
	public void recreateConnections() {
		contentLayout = getMainLayout();

		contentLayout.removeAllViews();

		contentLayout.addView(createHeader(title, 1));

		if (pageId == 100301) {
			contentLayout.addView(createCatalogView(contentLayout));
		}

		if (!flatMode) {
			buildContent(contentLayout);
		} else {
			// In flat mode without a login, only the header (plus the toggle on page 100301) is
			// shown.
			if (loggedIn) {
				LinearLayout temp = new LinearLayout(controller.getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.weight = 1;
				contentLayout.addView(temp, params);
				contentLayout.addView(getBottomMenuView(null, null));

			}
		}
	}

	/**
	 * The checked index is set before the listener is attached, so this initial selection cannot
	 * reach ToggleListSwitchListener. ELIST maps to index 0 and every other mode to index 1.
	 */
	private View createCatalogView(ViewGroup rootView) {
		LayoutInflater inflater = getLayoutInflater2();
		View vegView = inflater.inflate(LayoutIds.ui_overseas_futures_catalog, rootView, false);
		ToggleButtonGroup tagView = (ToggleButtonGroup) vegView.findViewById(ViewIds.toggleButtonGroup1);
		if (listMode.equals("ELIST")) {
			tagView.setCheckedIndex(0);
		} else {
			tagView.setCheckedIndex(1);
		}

		tagView.setOnCheckedChangeListener(new ToggleListSwitchListener(this));
		return vegView;
	}

	/**
	 * Adds up to three sections in order. First a market selector row, only on top-level 100004.
	 * Then a search row on 100004, 100161 and 100174. Then either the search results or the menu
	 * entries, followed by the bottom menu and the header long-click setup.
	 */
	private void buildContent(ViewGroup rootView) {

		if (pageId == 100004) {
			if (topLevel) {
				BehaviorUtility.getInstance().recordEventWithValue("100004A", "market;" + marketCode);
				catalogOpened = false;
				marketCodes = mobileInfo.getMarketMenuCode();
				String[] marketNames = mobileInfo.getMarketMenuName();
				ArrayList buttons = new ArrayList();
				// the market list stops at the first overseas market, those get their own buttons below
				for (int i = 0; i < marketCodes.length
						&& !marketCodes[i].equals("CN")
						&& !marketCodes[i].equals("09")
						&& !marketCodes[i].equals("US"); i++) {
					LinearLayout.LayoutParams btnparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
					btnparams.weight = 1;
					Button btn = new Button(controller.getActivity());
					btn.setLayoutParams(btnparams);
					btn.setText(marketNames[i]);
					btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(modeNone));
					btn.setOnClickListener(controller);
					buttons.add(btn);
				}

				// A server mode value of "0" hides the button. The tag carries the market key,
				// because this button's index does not line up with marketCodes.
				if (!AppInfo.serverModeA.equals("0")) {
					LinearLayout.LayoutParams btnparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
					btnparams.weight = 1;
					Button btn = new Button(controller.getActivity());
					btn.setTag("09");
					btn.setLayoutParams(btnparams);

					if (AppInfo.isServerModeA()) {
						btn.setText(systemMessage.getMessage("HK_MARKET") + "(延遲)");
					} else {
						btn.setText(systemMessage.getMessage("HK_MARKET"));
					}
					btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(modeNone));
					btn.setOnClickListener(controller);
					buttons.add(btn);
				}

				if (!AppInfo.serverModeC.equals("0")) {
					LinearLayout.LayoutParams btnparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
					btnparams.weight = 1;
					Button btn = new Button(controller.getActivity());
					btn.setTag("US");
					btn.setLayoutParams(btnparams);

					if (AppInfo.isServerModeC()) {
						btn.setText(systemMessage.getMessage("US_MARKET") + "(延遲)");
					} else {
						btn.setText(systemMessage.getMessage("US_MARKET"));
					}
					btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(modeNone));
					btn.setOnClickListener(controller);
					buttons.add(btn);
				}
				if (!AppInfo.serverModeB.equals("0")) {
					LinearLayout.LayoutParams btnparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
					btnparams.weight = 1;
					Button btn = new Button(controller.getActivity());
					btn.setTag("CN");
					btn.setLayoutParams(btnparams);

					if (AppInfo.isServerModeD()) {
						btn.setText(systemMessage.getMessage("CHINA_MARKET") + "(延遲)");
					} else {
						btn.setText(systemMessage.getMessage("CHINA_MARKET"));
					}
					btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(modeNone));
					btn.setOnClickListener(controller);
					buttons.add(btn);
				}

				LinearLayout layout = new LinearLayout(controller.getActivity());
				layout.setOrientation(LinearLayout.HORIZONTAL);
				for (int i = 0; i < buttons.size(); i++) {
					layout.addView((View) buttons.get(i));
				}
				// Untagged buttons come first in this array, so for them index i matches
				// marketCodes[i], which is what handleTouch relies on.
				marketButtons = (Button[]) buttons.toArray(new Button[0]);
				rootView.addView(layout);
			}
		}

		if (pageId == 100004
				|| pageId == 100161
				|| pageId == 100174) {
			EditText text = new EditText(controller.getActivity());
			text.setHint(systemMessage.getMessage("SEARCH_HINT"));
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(modeNone));
			text.setSingleLine();
			Button btn = new Button(controller.getActivity());
			btn.setText(systemMessage.getMessage("SEARCH"));
			btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(modeNone));
			// QueryClickListener receives the text field so it can read the typed query when the
			// button is pressed.
			btn.setOnClickListener(new QueryClickListener(this, text));
			LinearLayout layout = new LinearLayout(controller.getActivity());
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.addView(text, buttonParams);
			layout.addView(btn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			rootView.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		if (showingList) {
			// Menu mode 800001 uses a ListView whose item clicks go to the controller. Other modes
			// draw buttons inside a ScrollView.
			if (mobileInfo.getMenuMode() == 800001) {
				listView = new ListView(controller.getActivity());
				PagedListAdapter adapter = new PagedListAdapter(this);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(controller);
				listView.requestFocus();
				rootView.addView(listView, buttonParams);
			} else {
				LinearLayout layout = new LinearLayout(controller.getActivity());
				layout.setOrientation(LinearLayout.VERTICAL);
				ScrollView scroll = new ScrollView(controller.getActivity());

				scroll.addView(layout);
				rootView.addView(scroll, buttonParams);

				if (itemCount > 0) {
					LinearLayout[] rows;
					int size, rowCount, start, row;
					size = itemCount;
					// Two results per row, plus one row each for the previous and next buttons.
					// For example, itemCount 5 with pageStart 20 and pageCursor 25 of totalCount
					// 40 gives 3+1+1 = 5 rows and 5+1+1 = 7 buttons. The arrays are sized from
					// these tests but filled according to pageFlags, so the two must agree.
					rowCount = itemCount / 2 + (itemCount % 2 > 0 ? 1 : 0);

					if (pageStart > 0) {
						++size;
						++rowCount;
					}
					if (pageCursor < totalCount) {
						++size;
						++rowCount;
					}
					rows = new LinearLayout[rowCount];
					pageButtons = new Button[size];
					if (pageFlags[0]) {
						rows[0] = new LinearLayout(controller.getActivity());
						rows[0].setOrientation(LinearLayout.HORIZONTAL);

						pageButtons[0] = new Button(controller.getActivity());

						pageButtons[0].setWidth(DeviceInfo.getScreenWidth(controller.getActivity()));
						// The label shows the page position as pageStart/pageSize+1 out of the
						// rounded-up totalCount/pageSize. With pageStart 20, pageSize 10 and
						// totalCount 45 it reads "(3/5)".
						pageButtons[0].setText(systemMessage.getMessage("PREVIOUS_PAGE") + " (" + ((pageStart / pageSize) + 1) + "/" + ((totalCount / pageSize) + (totalCount % pageSize > 0 ? 1 : 0)) + ")");
						pageButtons[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(modeNone));
						pageButtons[0].setOnClickListener(controller);
						rows[0].addView(pageButtons[0]);
						layout.addView(rows[0]);
						// The previous-page button fills slot 0, so result buttons are shifted by
						// one. row starts at -1 when there is no such button, so the first ++row
						// yields 0.
						start = 1;
						row = 0;
					} else {
						start = 0;
						row = -1;
					}

					for (int i = 0; i < itemCount; ++i) {
						// A new row starts on each even index, and a row is attached when it holds
						// two buttons or at the last item. With 3 items, rows are created at i=0
						// and i=2 and attached at i=1 and i=2.
						if (i % 2 == 0) {
							rows[++row] = new LinearLayout(controller.getActivity());
							rows[row].setOrientation(LinearLayout.HORIZONTAL);
						}

						pageButtons[i + start] = new Button(controller.getActivity());

						pageButtons[i + start].setWidth(DeviceInfo.getScreenWidth(controller.getActivity()) / 2);

						// Fits the label into a third of the screen width, starting from the base
						// text size.
						TextFit.fitText(pageButtons[i + start], names[i], DeviceInfo.getScreenWidth(controller.getActivity()) / 3, getDimen(modeNone));

						pageButtons[i + start].setMaxLines(1);

						pageButtons[i + start].setOnClickListener(controller);
						rows[row].addView(pageButtons[i + start]);

						if (i % 2 == 1 || i == (itemCount - 1)) {
							layout.addView(rows[row]);
						}
					}
					if (pageFlags[1]) {
						rows[++row] = new LinearLayout(controller.getActivity());
						rows[row].setOrientation(LinearLayout.HORIZONTAL);

						// The next-page button takes the last slot, itemCount+start, which is the
						// index that onItemClick tests as the last one.
						pageButtons[itemCount + start] = new Button(controller.getActivity());
						pageButtons[itemCount + start].setWidth(DeviceInfo.getScreenWidth(controller.getActivity()));
						pageButtons[itemCount + start].setText(systemMessage.getMessage("NEXT_PAGE") + " (" + ((pageStart / pageSize) + 1) + "/" + ((totalCount / pageSize) + (totalCount % pageSize > 0 ? 1 : 0)) + ")");
						pageButtons[itemCount + start].setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(modeNone));
						pageButtons[itemCount + start].setOnClickListener(controller);
						rows[row].addView(pageButtons[itemCount + start]);
						layout.addView(rows[row]);
					}
				}
			}
		} else {

			if (mobileInfo.getMenuMode() == 800001) {
				listView = new ListView(controller.getActivity());
				PagedListAdapter adapter = new PagedListAdapter(this);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(controller);
				listView.requestFocus();
				rootView.addView(listView, buttonParams);
			} else {
				LinearLayout[] rows;

				LinearLayout layout = new LinearLayout(controller.getActivity());
				layout.setOrientation(LinearLayout.VERTICAL);
				ScrollView scroll = new ScrollView(controller.getActivity());

				scroll.addView(layout);
				rootView.addView(scroll, buttonParams);

				if (columnCount > 1) {
					// Rows are needed only for multi-column grids. The count rounds up, so 5 names
					// in 2 columns give 3 rows.
					rows = new LinearLayout[names.length / columnCount + (names.length % columnCount > 0 ? 1 : 0)];
				} else {
					rows = null;
				}
				int index = -1;
				if (names != null) {
					// One product id gets image buttons on page 100075, each set up by
					// setButtonImage at the same index.
					if (mobileInfo.getProdId(1).equals("TBS") && pageId == 100075) {
						imageViews = new ImageView[names.length];
						for (int i = 0; i < names.length; ++i) {
							if (columnCount > 1 && i % columnCount == 0) {
								rows[++index] = new LinearLayout(controller.getActivity());
								rows[index].setOrientation(LinearLayout.HORIZONTAL);
							}
							imageViews[i] = new ImageView(controller.getActivity());
							setButtonImage(i);
							imageViews[i].setOnClickListener(controller);
							if (columnCount == 1) {
								layout.addView(imageViews[i]);
							} else {
								rows[index].addView(imageViews[i]);
								if (i % columnCount == columnCount - 1 || i == names.length - 1) {
									layout.addView(rows[index]);
								}
							}

						}
					} else {
						pageButtons = new Button[names.length];
						for (int i = 0; i < names.length; ++i) {
							if (columnCount > 1 && i % columnCount == 0) {
								rows[++index] = new LinearLayout(controller.getActivity());
								rows[index].setOrientation(LinearLayout.HORIZONTAL);
							}

							pageButtons[i] = new Button(controller.getActivity());
							// Each button takes an equal share of the screen width, one column's
							// worth.
							pageButtons[i].setWidth(DeviceInfo.getScreenWidth(controller.getActivity()) / columnCount);
							pageButtons[i].setText(names[i]);
							pageButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(modeNone));
							pageButtons[i].setOnClickListener(controller);

							if (columnCount == 1) {
								layout.addView(pageButtons[i]);
							} else {
								rows[index].addView(pageButtons[i]);
								if ((i % columnCount == columnCount - 1) || (i == names.length - 1)) {
									layout.addView(rows[index]);
								}
							}
						}
					}
				}
			}
		}

		if (loggedIn)
			rootView.addView(getBottomMenuView(null, null));

		// The header long-click is cleared on every build and enabled only on page 100011 when the
		// IP editor is not in manual-IP mode. The editor is created once and released in
		// release().
		TextView view = getHeaderTitle();
		view.setLongClickable(false);
		view.setOnLongClickListener(null);

		if (pageId == 100011) {
			if (ipEditor == null) {
				ipEditor = new TestServerIpEditor(controller.getActivity());
			}

			if (!ipEditor.isManualIpMode()) {
				view.setLongClickable(true);
				view.setOnLongClickListener(ipEditor);
			}
		}

	}

	@Override
	public boolean handleTouch(int mode, View view, MotionEvent event, String[] sEvent) {
		boolean handled = false;

		if (mode == 400009 || mode == 400002) {
			controller.hideKeyboard(view);

			// At the top level, a pending login is completed first. Otherwise the controller is
			// sent 100002, and with no login the certificate login starts instead.
			if (topLevel && loggedIn) {
				if (ButtonList.loginPending) {
					handleLoginReturn();
				} else {
					controller.onComplete(100002, null);
				}
			} else if (topLevel && loggedIn == false) {

				CertLoginManager.getInstance().login(controller, 1, null);

			} else if (topLevel == false && (pageId == 100199
					|| pageId == 100200
					|| pageId == 100201
					|| pageId == 100215
					|| pageId == 100216
					|| pageId == 100217)) {
				// Sub-lists of the 100199 group return to 100199, and refresh reloads its arrays.
				pageId = 100199;
				topLevel = true;
				isHotList = false;
				showingList = false;
				refresh();
				recreateConnections();
			} else if (topLevel == false && (pageId == 100076
					|| pageId == 100091
					|| pageId == 100077
					|| pageId == 100075)) {
				// Sub-pages and sub-areas of the security area return to 100075. Only loadSecArea
				// runs here, so the product type is left as it was.
				pageId = 100075;
				topLevel = true;
				isHotList = false;
				showingList = false;
				loadSecArea();
				recreateConnections();
			} else {
				topLevel = true;
				isHotList = false;
				showingList = false;
				// Names and codes are reloaded from marketCode here because refresh's 100004
				// branch loads nothing once a market is set. For example, returning from 100006 to
				// previousType 100004 shows this market's list. From 100302 the key is
				// OVERSEAS_FUTURES_LIST, and pendingReturn then restores 100301 through refresh.
				names = (String[]) MiddleController.settings.getItem(marketCode + "_Name");
				codes = (String[]) MiddleController.settings.getItem(marketCode + "_Code");
				columnCount = 1;
				if (!mobileInfo.getProdId(1).equals("FEA") && !mobileInfo.getProdId(1).equals("FE1")) {
					if (pageId != 100189) {
						title = systemMessage.getMessage("TYPE_TOP_TITLE");
					}
				} else {
					title = "分類報價";
				}
				if (pendingReturn) {
					pageId = previousType;
					pendingReturn = false;
					refresh();
				} else {
					recreateConnections();
				}
			}
			handled = true;
		} else if (mode == 400005) {
			if (marketButtons != null) {
				for (int i = 0; i < marketButtons.length; i++) {
					if (view.equals(marketButtons[i])) {
						String key = null;
						// A tagged button (09, US or CN) carries its key. An untagged one uses
						// marketCodes at the same index.
						if (view.getTag() == null) {
							key = marketCodes[i];
						} else {
							key = (String) view.getTag();
						}
						names = (String[]) MiddleController.settings.getItem(key + "_Name");
						codes = (String[]) MiddleController.settings.getItem(key + "_Code");

						String[] us_etf_name = (String[]) MiddleController.settings.getItem("US_EXTEND_ETF_NAME");
						String[] us_etf_code = (String[]) MiddleController.settings.getItem("US_EXTEND_ETF_CODE");
						// US lists get the extended ETF entries appended, as refresh does for page
						// 100174.
						if ("US".equals(key) && names != null && codes != null && us_etf_code != null && us_etf_name != null) {
							ArrayList<String> tempname = new ArrayList<String>(Arrays.asList(names));
							ArrayList<String> tempcode = new ArrayList<String>(Arrays.asList(codes));
							int len = us_etf_name.length;
							for (int k = 0; k < len; k++) {
								tempname.add(us_etf_name[k]);
								tempcode.add(us_etf_code[k]);
							}
							names = tempname.toArray(names);
							codes = tempcode.toArray(codes);
						}

						marketCode = key;
						if (!mobileInfo.getProdId(1).equals("FEA") && !mobileInfo.getProdId(1).equals("FE1")) {
							title = systemMessage.getMessage("TYPE_TOP_TITLE");
						} else {
							title = "分類報價";
						}
						isHotList = false;
						topLevel = true;
						showingList = false;
						columnCount = 1;
						recreateConnections();
						handled = true;
						break;
					}
				}
			}

			if (!handled) {
				// Image buttons are searched only when pageButtons is null. The matching array
				// index is passed on unchanged as the item index.
				if (pageButtons == null) {
					for (int i = 0; i < imageViews.length; i++) {
						if (view.equals(imageViews[i])) {
							onItemClick(i);
							break;
						}
					}
				} else {
					for (int i = 0; i < pageButtons.length; i++) {
						if (view.equals(pageButtons[i])) {
							onItemClick(i);
							break;
						}
					}
				}
			}
			handled = true;
		} else if (mode == 400006) {
			// The index arrives as text. A value that is not numeric throws NumberFormatException.
			int index = Integer.parseInt(sEvent[0]);
			onItemClick(index);
			handled = true;
		}
		return handled;
	}

	/**
	 * Dispatches on the page id. index refers to the current names and codes arrays, or to the
	 * settings arrays for pages that read them directly, and several branches replace the arrays
	 * and rebuild.
	 */
	private void onItemClick(int index) {
		if (pageId == 100035) {
			String stockCode = codes[index];

			StockInfo item = new StockInfo();
			item.code = stockCode;

			controller.onCompleteWithData(100024, item, null, this);
		}
		else if (pageId == 100075
				|| pageId == 100255) {
			// The login state is re-read on each tap, so the bottom menu and the back path follow
			// the latest session.
			if (mobileInfo.getUnique(1) == null) {
				loggedIn = false;
			} else {
				loggedIn = true;
			}
			selectedIndex = index;
			// Types "1" and "3" both go through openWithCharge. loadBranchFile later checks for
			// "3" at selectedIndex to show the location prompt.
			if (types[index].equals("1")) {
				openWithCharge(codes[selectedIndex]);
			} else if (types[index].equals("2")) {
				// Type "2" acts only for four product ids. For any other product id nothing
				// happens.
				if (mobileInfo.getProdId(1).equals("FBS")) {
					controller.onComplete(100077, this);
				} else if (mobileInfo.getProdId(1).equals("ESUN")) {
					controller.onComplete(100077, this);
				} else if (mobileInfo.getProdId(1).equals("CAP")) {
					controller.onComplete(100077, this);
				} else if (mobileInfo.getProdId(1).equals("BOT")) {
					controller.onComplete(100077, this);
				}
			} else if (types[index].equals("3")) {
				openWithCharge(codes[selectedIndex]);
			} else if (types[index].equals("8")) {
				controller.onComplete(100085, this);
			} else if (types[index].equals("9")) {
				controller.onComplete(100076, this);
			} else if (types[index].equals("10")) {
				controller.onComplete(100091, this);
			} else if (types[index].equals("11")) {
				AccountMenuController.create(controller).openByCode(100163, "@AGREESIGN");

			} else if (types[index].equals("12") || types[index].equals("App")) {
				showSwitchConfirm(names[selectedIndex], codes[selectedIndex]);
			} else if (types[index].equals("13")) {
				controller.onComplete(100172, this);
			} else if (types[index].equals("14")) {
				controller.changeWebView(100177, names[selectedIndex], codes[selectedIndex], null, this);
			} else if (types[index].equals("15")) {
				AccountMenuController.create(controller).openByCode(100179, null);
			} else if (types[index].equals("16")) {
				controller.changeWebView(100124, null, null, UserGroup.getInstance().getCurrentUserInfo(), this);
			} else if (types[index].equals("17")) {
				AccountMenuController.create(controller).openByCode(100187, "@W3116");
			} else if (types[index].equals("18")) {
				// Type "18" drills into a sub-area stored under "SEC_AREA_" plus the code. All
				// three arrays are replaced, and topLevel false makes back return through the
				// 100075 branch, because pageId stays 100075.
				String key = "SEC_AREA_" + codes[index];
				title = names[index];
				names = (String[]) MiddleController.settings.getItem(key + "_Name");
				codes = (String[]) MiddleController.settings.getItem(key + "_Code");
				types = (String[]) MiddleController.settings.getItem(key + "_Type");
				columnCount = 1;
				topLevel = false;
				recreateConnections();
			} else if (types[index].equals("19")) {
				// The code names a settings key whose first entry is the URL. When that key is
				// missing or empty, the account's default URL is used.
				String key = codes[index];
				String[] type = (String[]) MiddleController.settings.getItem(key);
				String url = accInfo.getDefaultUrl();
				if (type != null && type.length > 0) {
					url = type[0];
				}
				DelegateHolder.getInstance().createHandler(controller, 100195, null, new String[] {
						url
				}, this);
			} else if (types[index].equals("23")) {
				String key = codes[index];
				String[] type = (String[]) MiddleController.settings.getItem(key);
				String url = accInfo.getDefaultUrl();
				if (type != null && type.length > 0) {
					url = type[0];
				}
				controller.onCompleteWithData(100203, null, new String[] {url, "N"}, this);
			} else if (types[index].equals("Url")) {
				openUrlWithCharge(codes[index]);
			} else if (types[index].equals("24")) {
				AccountMenuController.create(controller).openByCode(100179, codes[index]);
			} else if (types[index].equals("25")) {
				// The URL stays empty when the key is missing. One specific key also sets the
				// isCGIgnoreBase64 flag before the page opens.
				String url = "";
				String key = codes[index];
				if (MiddleController.settings.containsItem(key)) {
					url = MiddleController.settings.getFirstString(key);
				}

				if (key.equals("MENU_CHANNEL_CTY_URL")) {
					ACCInfo.getInstance().isCGIgnoreBase64 = true;
				}
				controller.onCompleteWithData(101001, null, new String[] {
						url, names[index]
				}, this);
			} else if (types[index].equals("26")) {
				controller.onComplete(100230, this);
			}
		}
		else if (pageId == 100199) {

			// The code is the target page id, so it must parse as an int. The item name is passed
			// as the data.
			int parsedType = Integer.parseInt(codes[index]);
			controller.onCompleteWithData(parsedType, null, names[index], this);

		}
		else if (pageId == 100200
				|| pageId == 100201
				|| pageId == 100215
				|| pageId == 100216
				|| pageId == 100217) {
			String code = codes[index];
			String name = names[index];
			// The code is a settings key holding the link. title takes the item name before the
			// link opens.
			String link = MiddleController.settings.getFirstString(code);
			title = name;
			selectedIndex = index;
			openWithCharge(link);
		}
		else if (pageId == 100076 || pageId == 100091) {
			topLevel = false;
			selectedIndex = index;
			openWithCharge(codes[selectedIndex]);
		}
		else if (pageId == 100077) {
			selectedIndex = index;
			accInfo.setMapSelection(codes[selectedIndex], names[selectedIndex]);
			openWithCharge(codes[selectedIndex]);
		}
		else if (pageId == 100003) {
			String code = ((String[]) MiddleController.settings.getItem("INDEX_Code"))[index];
			// Index codes are prefixed: RD_ requests a quote, RG_ opens 100021, FF_ opens 100038
			// and JB_ opens 100105. For "RD_POW00", indexCode becomes "POW00". Only two codes get
			// a name, market and category; others leave them null when onNetworkEventDetail builds
			// the StockInfo.
			if (code.indexOf("RD_") > -1) {
				indexCode = code.substring(code.indexOf("RD_") + 3);

				if (indexCode.equals("POW00")) {
					indexName = "加權指";
					indexMarket = "01";
					indexCategory = "ZZ";
				} else if (indexCode.equals("OTC00")) {
					indexName = "櫃買指";
					indexMarket = "02";
					indexCategory = "ZZ";
				} else {
					indexName = null;
					indexMarket = null;
					indexCategory = null;
				}

				loadState = 0;

				controller.sendRequest(systemMessage.getMessage("DATA_LOAD"));

				controller.requestDataFull(this, RequestBuilder.getInstance().build(indexCode), "STK", 100000, NetworkHandle.Server.QUERY);

			} else if (code.indexOf("RG_") > -1) {
				String[] value;
				int i = code.indexOf("RG_");
				value = new String[] {code.substring(i + 3), ((String[]) MiddleController.settings.getItem("INDEX_Name"))[index]};

				controller.setExtras(value);
				controller.onComplete(100021, this);
			} else if (code.indexOf("FF_") > -1) {
				String title = "";
				int i = code.indexOf("FF_");
				// This compares from position 3, which assumes the prefix starts the code, while
				// the value passed on starts after the found prefix. For "FF_01ZZ" both give
				// "01ZZ".
				if (code.substring(3).equals("01ZZ")) {
					title = systemMessage.getMessage("POW_FUNDS_FLOW");
				} else {
					title = systemMessage.getMessage("OTC_FUNDS_FLOW");
				}
				controller.onCompleteWithData(100038, null, new String[] {code.substring(i + 3), title}, this);
			} else if (code.indexOf("JB_") > -1) {

				int i = code.indexOf("JB_");

				String title = "";
				if (code.substring(3).equals("POW")) {
					title = systemMessage.getMessage("POW_JB_ANALYSIS");
				} else {
					title = systemMessage.getMessage("OTC_JB_ANALYSIS");
				}

				String[] temp = new String[] {code.substring(i + 3), title};
				controller.onCompleteWithData(100105, null, temp, this);
			}
		}
		else if (pageId == 100004) {
			if (showingList) {
				// Slot 0 with a previous button moves back one page, and the last slot with a next
				// button moves forward. Any other tap is a result, shifted by one when slot 0 is
				// taken: with pageFlags[0] set, index 3 opens stockItems[2].
				if ((index == 0) && pageFlags[0]) {
					pageStart -= pageSize;

					runCommand(Command.QUERYSTKNAME);
				} else if (index == ((listView != null ? listView.getCount() : pageButtons.length) - 1) && pageFlags[1]) {
					pageStart += pageSize;
					runCommand(Command.QUERYSTKNAME);
				} else {
					int parsedIndex;
					parsedIndex = pageFlags[0] ? index - 1 : index;

					controller.onCompleteWithData(100024, stockItems[parsedIndex], null, this);
				}

			} else {
				if (codes[index].equals("CHIHOT")) {
					controller.setTag(names[index]);
					controller.onComplete(100065, this);
				} else {
					// For the 09 and US markets the screen stays top level, so back leaves the
					// screen instead of returning to the market list.
					if (!marketCode.equals("09") && !marketCode.equals("US")) {
						topLevel = false;
					}
					if (MiddleController.settings.containsItem(codes[index] + "_Code")) {
						BehaviorUtility.getInstance().recordEventWithValue("100004B", "cat_id;" + codes[index]);
						catalogOpened = true;
						catalogId = codes[index];
						title = names[index];
						columnCount = 2;
						if (codes[index].equals("HOT")) {
							isHotList = true;
						} else {
							isHotList = false;
						}
						// names is replaced before codes because both lines read codes[index] from
						// the old array. Swapping the two lines would index into the new code
						// list.
						names = (String[]) MiddleController.settings.getItem(codes[index] + "_Name");
						codes = (String[]) MiddleController.settings.getItem(codes[index] + "_Code");
						recreateConnections();
					} else {
						if (codes[index].contains("TYPE_MENU")) {
							String code = codes[index];
							// These codes switch the page id inside this screen. previousType and
							// pendingReturn let back return to 100004.
							if (code.equals("TYPE_MENU_I4")) {
								pageId = 100006;
								previousType = 100004;
								pendingReturn = true;
								refresh();
							} else if (code.equals("TYPE_MENU_I5")) {
								pageId = 100007;
								previousType = 100004;
								pendingReturn = true;
								refresh();
							} else if (code.equals("TYPE_MENU_I6")) {
								pageId = 100008;
								previousType = 100004;
								pendingReturn = true;
								refresh();
							} else if (code.equals("TYPE_MENU_I16")) {
								topLevel = true;
								controller.onComplete(100079, this);
							} else if (code.equals("TYPE_MENU_I18")) {
								topLevel = true;
								controller.onComplete(100052, this);
							}
						} else {
							// Leaf entries pass the code and name as extras. The target depends on
							// the hot-list flag first and then on the market.
							String[] value = new String[] {codes[index], names[index]};
							controller.setExtras(value);
							if (isHotList) {
								controller.onComplete(100034, this);
							} else if (marketCode.equals("09")) {
								controller.onComplete(100162, this);
							} else if (marketCode.equals("US")) {
								controller.onComplete(100175, this);
							} else if (marketCode.equals("CN")) {
								controller.onComplete(100190, this);
							} else {
								controller.onComplete(100016, this);
							}
						}
					}
				}
			}
		}
		else if (pageId == 100006) {
			// This page and the following ones index the settings arrays directly, not the names
			// and codes fields.
			String[] value = new String[] {((String[]) MiddleController.settings.getItem("03_Code"))[index],
					((String[]) MiddleController.settings.getItem("03_Name"))[index]};
			controller.setExtras(value);
			controller.onComplete(100017, this);
		}
		else if (pageId == 100007) {
			// Unlike the other pages, the order here is name, code, then the index as text.
			String[] value = new String[] {((String[]) MiddleController.settings.getItem("04_Name"))[index],
					((String[]) MiddleController.settings.getItem("04_Code"))[index], Integer.toString(index)};
			controller.onCompleteWithData(100018, null, value, this);
		}
		else if (pageId == 100008) {
			String[] value = new String[] {((String[]) MiddleController.settings.getItem("INTERNATIONAL_Code"))[index],
					((String[]) MiddleController.settings.getItem("INTERNATIONAL_Name"))[index]};
			controller.setExtras(value);
			controller.onComplete(100019, this);
		}
		else if (pageId == 100012) {
			String[] value = new String[] {((String[]) MiddleController.settings.getItem("STAT_Item"))[index],
					((String[]) MiddleController.settings.getItem("STAT_Code"))[index],
					((String[]) MiddleController.settings.getItem("STAT_Name"))[index]};
			controller.setExtras(value);
			controller.onComplete(100020, this);
		}
		else if (pageId == 100009) {
			controller.setTag(((String[]) MiddleController.settings.getItem("NEWS_Code"))[index] + "_"
					+ ((String[]) MiddleController.settings.getItem("NEWS_Name"))[index]);
			controller.onComplete(100022, this);
		}
		else if (pageId == 100013) {
			String code = codes[index];
			String name = names[index];
			if (code.equals("PATENT")) {
				controller.onComplete(100036, this);
			} else if (code.equals("OfflinePushDescription")) {
				controller.onComplete(100126, this);
			} else if (code.equals("VERISION")) {
				controller.onComplete(100039, this);
			} else if (code.equals("LOGIN_HTML")) {
				String login_html = AuthFlowManager.getInstance().getAuthInfo().getMHtml();
				controller.onCompleteWithData(100069, null, new String[] {login_html}, this);
			} else if (code.equals("WEARSUPPORTCHECK")) {
				openUrlWithCharge("http://www.android.com/wear/check/");
			} else if (code.equals("Declaration")) {
				controller.onComplete(100206, this);
			} else {
				// Other codes are expected to have at least three "_"-separated parts, such as
				// "A_B_C". Fewer parts show an error message instead.
				String[] item = code.split("_");
				if (item == null || item.length < 3) {
					controller.showMessage(3, systemMessage.getMessage("GET_NOTIFICATION_SETTING_ERROR"));
				} else {
					controller.setTag(code + "_" + name);
					controller.onComplete(100068, this);
				}
			}
		}
		else if (pageId == 100011) {
			String code = codes[index];
			// The cast requires the controller to be a Middle instance. Otherwise this throws
			// ClassCastException.
			if (code.equals("CSTel") || code.indexOf("SecuritiesTel:") > -1) {
				((Middle) controller).callTel(code);
			} else if (code.equals("OrderTel") || code.equals("SaleTel") || code.equals("Tel1") || code.equals("Tel2")) {
				showTelDialog(code);
			} else if (code.equals("Version")) {
				Uri uri = Uri.parse(OrderHelper.getVersionUpdateUrl());
				controller.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
				((Middle) controller).exitProgram();
			} else if (code.equals("OfflinePushSetting")) {
				controller.onComplete(100127, this);

			} else if (code.equals("CertificationNoticeMessage")) {
				controller.onComplete(100242, this);

			} else if (code.equals("WatchTradeAccount")) {
				controller.onComplete(100219, this);

			} else if (code.equals("PushMessageSetting")) {
				controller.onComplete(100136, this);

			} else if (code.equals("FinanceInOut")) {
				controller.onComplete(100128, this);
			} else if (code.equals("FinanceKBar")) {
				controller.onComplete(100129, this);
			} else if (code.equals("Phone")) {
				controller.onComplete(100040, this);
			} else if (code.equals("VideoVoice")) {
				controller.onComplete(100171, this);
			} else if (code.equals("Screen")) {
				controller.onComplete(100042, this);
			} else if (code.equals("VARMODE")) {
				controller.onComplete(100082, this);
			} else if (code.equals("Charge")) {
				controller.onComplete(100047, this);
			} else if (code.equals("AutoLogout")) {
				controller.onComplete(100059, this);
			} else if (code.equals("VIBO")) {
				controller.changeWebView(21, null, "http://waps.portal.example/PARTNER_SERVICE/index.php?HTTP_CONTRACTID=" + mobileInfo.getUnique(2).substring(4), null, this);
			} else if (code.equals("ActiveBack")) {
				controller.onComplete(100064, this);
			} else if (code.equals("SYS_INFO")) {
				// refresh runs before pendingReturn and topLevel are set. Back from 100013 then
				// takes the generic path and restores 100011.
				pageId = 100013;
				previousType = 100011;
				refresh();
				pendingReturn = true;
				topLevel = false;
			} else if (code.equals("FinanceListColumn")) {
				controller.onComplete(100088, this);
			} else if (code.equals("OrderSetup")) {
				// For one product id, order setup needs a user at slot 0 or trial mode. Otherwise
				// an alert asks the user to log in.
				if (mobileInfo.getProdId(1).equals("CBS")
						&& UserGroup.getInstance().getUserInfo(0) == null &&
						!MobileInfo.getInstance().isTrail()) {
					showAlert(controller, SystemMessage.getInstance().getMessage("LOG_IN_FIRST"));
				} else {
					controller.onComplete(100137, this);
				}
			} else if (code.equals("ConectionController")) {
				// Without a login this entry does nothing.
				if (AppInfo.loggedIn) {
					controller.onComplete(100304, this);
				}

			} else if (code.equals("MobileAuthorize")) {
				controller.onComplete(100141, this);

			} else if (code.equals("WidgetUpdateSetting")) {
				controller.onComplete(100144, this);
			} else if (code.equals("FlashingItemNameSetting")) {
				controller.onComplete(100168, this);
			} else if (code.equals("StockDescriptionTagSetting")) {
				controller.onComplete(100176, this);
			} else if (code.equals("FingerTouchAccount")) {
				controller.onComplete(100254, this);
			}
		}
		else if (pageId == 100072) {
			String code = ((String[]) MiddleController.settings.getItem("MENU_I22_Code"))[index];
			String title = ((String[]) MiddleController.settings.getItem("MENU_I22_Name"))[index];
			if (code.equals("TOOLS1")) {
				controller.onComplete(100073, this);
			} else if (code.equals("TOOLS2")) {
				controller.onComplete(100078, this);
			}
		}
		else if (pageId == 100301) {
			title = names[index];
			columnCount = 2;
			CatalogStore store = CatalogStore.getInstance();
			boolean mergeCatalog = ACCInfo.getInstance().isMergeOverseasFutureAndOptionList;
			// The catalog entry at the tapped index supplies the child names, codes and catalog.
			// previousType 100301 is what the back path restores.
			names = store.getLabels(index);
			codes = store.getCodes(index);
			selectedCatalog = store.getEntry(index);
			previousType = 100301;
			pageId = 100302;
			topLevel = false;
			columnCount = 1;

			// In merged mode, the OLIST EurexTW entries are appended to the group. This applies to the
			// ELIST group with market id EurexTW and to the PLIST group with market id "3".
			if (mergeCatalog) {
				String catalogName = selectedCatalog.getCatalogId();
				if (listMode.equals("ELIST")
						&& catalogName.equals("EurexTW")) {
					names = store.appendOlistNames(names, "EurexTW");
					codes = store.appendOlistCodes(codes, "EurexTW");
				} else if (listMode.equals("PLIST")
						&& catalogName.equals("3")) {
					names = store.appendOlistNames(names, "EurexTW");
					codes = store.appendOlistCodes(codes, "EurexTW");
				}
			}

			recreateConnections();

		}
		else if (pageId == 100302) {

			// The tag carries the code, name, catalog and index (autoboxed) for the next page.
			Object[] value = new Object[] {codes[index], names[index], selectedCatalog, index};

			controller.setTag(value);
			boolean mergeCatalog = ACCInfo.getInstance().isMergeOverseasFutureAndOptionList;
			if (loginPending) {
				handleLoginReturn();
			} else if (mergeCatalog && codes[index].equals("FTXO")) {
				controller.onCompleteWithData(100184, null, new String[] {names[index], codes[index], Integer.toString(index)}, this);
			} else {
				controller.onComplete(100303, this);
			}
		}
		else if (pageId == 100182) {

			title = names[index];
			columnCount = 2;
			CatalogStore store = CatalogStore.getInstance();
			names = store.getLabels(index);
			codes = store.getCodes(index);
			selectedCatalog = store.getEntry(index);
			previousType = 100182;
			pageId = 100183;
			topLevel = false;
			columnCount = 1;

			recreateConnections();

		} else if (pageId == 100183) {

			// The array holds the name, code and index as text, the same shape that 100184
			// receives from page 100302.
			String value[] = new String[] {names[index], codes[index], Integer.toString(index)};

			if (loginPending) {
				handleLoginReturn();
			} else {
				controller.onCompleteWithData(100184, null, value, this);
			}
		} else if (pageId == 100161
				|| pageId == 100174
				|| pageId == 100189) {
			if (showingList) {
				if ((index == 0) && pageFlags[0]) {
					pageStart -= pageSize;
					runCommand(Command.QUERYSTKNAME);
				} else if (index == ((listView != null ? listView.getCount() : pageButtons.length) - 1) && pageFlags[1]) {
					pageStart += pageSize;
					runCommand(Command.QUERYSTKNAME);
				} else {
					int parsedIndex;
					parsedIndex = pageFlags[0] ? index - 1 : index;

					controller.onCompleteWithData(100024, stockItems[parsedIndex], null, this);

				}

			} else {
				String[] value = new String[] {codes[index], names[index]};
				// A code with its own code list opens as a two-column sub-catalog. Otherwise it is
				// a leaf, sent to the page for this market.
				if (MiddleController.settings.containsItem(codes[index] + "_Code")) {
					names = (String[]) MiddleController.settings.getItem(codes[index] + "_Name");
					codes = (String[]) MiddleController.settings.getItem(codes[index] + "_Code");
					columnCount = 2;
					topLevel = false;

					recreateConnections();
				}
				else {
					controller.setExtras(value);
					if (pageId == 100161) {
						controller.onComplete(100162, this);
					} else if (pageId == 100174) {
						controller.onComplete(100175, this);
					} else if (pageId == 100189) {
						controller.onComplete(100190, this);

					}
				}
			}
		} else if (pageId == 100218) {
			String[] value = new String[] {codes[index], names[index]};
			controller.setExtras(value);
			controller.onComplete(100016, this);

		}
	}

	/**
	 * When AppSettings.isChtOrFet() is true, a charge notice is shown first and ItemSelectListener
	 * carries the link to the OK button. Otherwise the link opens at once through openByCategory.
	 */
	private void openWithCharge(String link) {

		if (AppSettings.isChtOrFet()) {
			new AlertDialog.Builder(controller.getActivity())
					.setIcon(controller.getIconResource(200001)).setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
					.setMessage(accInfo.getMessage("TO_SAY_CHARGE"))
					.setPositiveButton(systemMessage.getMessage("OK"), new ItemSelectListener(this, link))
					.setNegativeButton(systemMessage.getMessage("CANCEL"), new ResultDismissListener(this))
					.setOnCancelListener(new ResultCancelListener(this)).show();
		} else {
			openByCategory(link);
		}
	}

	/**
	 * Same charge-notice gate as openWithCharge, but the confirmed link opens in the external
	 * browser.
	 */
	private void openUrlWithCharge(String link) {
		if (AppSettings.isChtOrFet()) {
			new AlertDialog.Builder(controller.getActivity())
					.setIcon(controller.getIconResource(200001)).setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
					.setMessage(accInfo.getMessage("TO_SAY_CHARGE"))
					.setPositiveButton(systemMessage.getMessage("OK"), new ItemOpenListener(this, link))
					.setNegativeButton(systemMessage.getMessage("CANCEL"), new InputDismissListener(this))
					.setOnCancelListener(new InputCancelListener(this)).show();
		} else {
			openBrowser(link);
		}
	}

	/**
	 * The dialog cannot be cancelled, so one of the two buttons must be pressed.
	 * StoreLaunchListener receives the key of the chosen entry.
	 */
	private void showSwitchConfirm(String menuName, String strKey) {
		String strMessage = "是否確定切換至".concat(menuName);
		AlertDialog.Builder builder = new AlertDialog.Builder(controller.getActivity());
		builder.setTitle("切換確認");
		builder.setMessage(strMessage);
		builder.setCancelable(false);
		builder.setNegativeButton("取消", new NoOpClickListener(this));
		builder.setPositiveButton("確定", new StoreLaunchListener(this, strKey));
		builder.show();
	}

	/**
	 * Routes first by product id and then by page id. A link becomes a branch file, an in-app web
	 * page or a browser launch. Page ids not listed fall back to loadBranchFile.
	 */
	void openByCategory(String link) {
		if (mobileInfo.getProdId(1).equals("FBS")) {
			if (pageId == 100077) {
				loadBranchFile(link);
			} else {
				openLink(link);
			}

		} else if (mobileInfo.getProdId(1).equals("CAP")) {
			if (pageId == 100075) {
				loadBranchFile(link);
			} else if (pageId == 100077) {
				loadBranchFile(link);
			} else {
				openLink(link);
			}

		} else if (mobileInfo.getProdId(1).equals("TAC")) {
			openLink(link);

		} else if (pageId == 100199
				|| pageId == 100200
				|| pageId == 100201
				|| pageId == 100215
				|| pageId == 100216
				|| pageId == 100217) {
			openLink(link);
		} else if (pageId == 100076) {
			openLink(link);
		} else if (pageId == 100091) {
			openBrowser(link);
		} else {
			loadBranchFile(link);
		}
	}

	/**
	 * Non-XML links are parsed into branch data at once, and XML links are only flagged. Type "3"
	 * entries then ask for location use first. Other entries pick a page from the service-URL
	 * settings or the XML flag.
	 */
	private void loadBranchFile(String link) {
		if (!link.toLowerCase().endsWith(".xml")) {
			loadBranchCities(controller, link);
		} else {
			hasXmlBranch = true;
		}

		if (types != null && types[selectedIndex].equals("3")) {
			String alertMsgStr = "";

			if (AppSettings.isChtOrFet()) {
				alertMsgStr = "\"鄰近據點\"要使用你目前的位置\n" + accInfo.getMessage("TO_SAY_CHARGE");
			} else {
				alertMsgStr = "\"鄰近據點\"要使用你目前的位置";
			}

			new AlertDialog.Builder(controller.getActivity())
					.setIcon(controller.getIconResource(200001)).setTitle(systemMessage.
							getMessage("MSG_NOTIFICATION")).setMessage(alertMsgStr)
					.setPositiveButton(systemMessage.getMessage("OK"), new ServiceUrlClickListener(this))
					.setNegativeButton(systemMessage.getMessage("CANCEL"), new ListDismissListener(this))
					.setOnCancelListener(new ListCancelListener(this)).show();
		} else {
			if (MiddleController.settings.containsItem("SEC_SERVICE_URL") || MiddleController.settings.containsItem("BANK_SERVICE_URL")) {
				controller.onComplete(100243, ButtonList.this);
			} else if (hasXmlBranch) {
				controller.onCompleteWithData(100252, null, link, ButtonList.this);
			} else {
				controller.onComplete(100062, ButtonList.this);
			}
		}
	}

	/** Loads a branch data file (not XML) into the branch cities and each city's branches. */
	static void loadBranchCities(MiddleController controller, String link) {
		// The file name is tried first with the product id and an underscore in front, and then as
		// given.
		ValueFormatter dataHelper = ValueFormatter.getInstance();
		MobileInfo mobileInfo = MobileInfo.getInstance();
		ACCInfo accInfo = ACCInfo.getInstance();
		byte[] data = dataHelper.readFileBytes(controller.getActivity(), mobileInfo.getProdId(1) + "_" + link);
		if (data == null) {
			data = dataHelper.readFileBytes(controller.getActivity(), link);
		}

		if (data != null) {
			String strFile = dataHelper.bytesToString(data);

			DebugLog.debug("branch data==" + strFile);

			// first line lists the companies, each further line holds one company's branches
			String[] itemName = strFile.split("\r\n");
			// "$" is a regex metacharacter, so it is matched as a character class. A first line
			// "A;1$B;2" gives the pairs [A,1] and [B,2].
			String[] proNcopany = itemName[0].split("[$]");

			// The two-column rows are replaced by the split results, so a city row has as many
			// fields as the split yields.
			String[][] rebuild = new String[proNcopany.length][2];
			for (int i = 0; i < proNcopany.length; i++) {
				rebuild[i] = proNcopany[i].split(";");
			}
			accInfo.setSecuritiesBranchCity(rebuild);
			for (int i = 1; i < itemName.length; i++) {
				// Each further line starts with the company key, followed by its branches.
				// "C$x;y$z;w" stores the branches [x,y] and [z,w] under C, and a line holding only
				// the key stores an empty array.
				String[] company = itemName[i].split("[$]");
				String[][] branch = new String[company.length - 1][];
				for (int j = 0; j < branch.length; j++) {
					branch[j] = company[j + 1].split(";");
				}

				accInfo.putSecuritiesBranchInfo(company[0], branch);
			}
		}
	}

	private void openLink(String link) {
		// Links containing "wtsgame" get login parameters and open outside the app. Other links
		// open in the in-app web view, titled with the name at selectedIndex.
		if (link.contains("wtsgame")) {
			StringBuffer buff = new StringBuffer();
			buff.append(appendLoginParams(link));

			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(buff.toString()));
			controller.getActivity().startActivity(intent);
		} else {
			controller.changeWebView(100080,
					names[selectedIndex], link, null, this);
		}
	}

	void openBrowser(String link) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(link));
		controller.getActivity().startActivity(intent);
	}

	/**
	 * Adds three query parameters after a "?", so the link should carry no query of its own. Only
	 * the securities version fills them: the ID, plus the URL-decoded login info split on "_".
	 * "X_Y" puts X into R_LOGIN_TRAN_CODE and Y into R_TOTAL_ACCOUNT, and fewer than two parts
	 * throws. Otherwise the values stay empty.
	 */
	private String appendLoginParams(String link) {
		String user = "";
		String note = "";
		String date = "";
		String contract = "";

		if (mobileInfo.isSecVersion()) {
			UserGroup usr = UserGroup.getInstance();
			user = usr.getCurrentUserInfo().getID();
			note = URLDecoder.decode(usr.getCurrentUserInfo().getLoginInfo());
			String[] UID_CARDNO_INFO = note.split("_");
			contract = UID_CARDNO_INFO[0];
			date = UID_CARDNO_INFO[1];
		}
		StringBuffer linkString = new StringBuffer();
		linkString.append(link);
		linkString.append("?");
		linkString.append("R_NationalID=").append(user).append("&");
		linkString.append("R_LOGIN_TRAN_CODE=").append(contract).append("&");
		linkString.append("R_TOTAL_ACCOUNT=").append(date);

		return linkString.toString();

	}

	public enum Command {
		QUERYSTKNAME, GETFILE, GETFILE_OPT
	}

	/**
	 * QUERYSTKNAME searches by searchText, page by page. Empty text only shows a prompt, and null
	 * text throws. The GETFILE commands start a list-file download with loadState 2; when no
	 * download is needed, message 1 is posted at once, and otherwise the reply comes back through
	 * onPacketReceived.
	 */
	void runCommand(Command command) {

		switch (command) {
			case QUERYSTKNAME:
				if (searchText.length() > 0) {
					showingList = true;
					loadState = 1;
					controller.sendRequest(systemMessage.getMessage("DATA_LOAD"));

					String queryType = "01,02,03,04";
					NetworkHandle.Server server = NetworkHandle.Server.QUERY;

					// Each market picks its query types and server. The default types add "06"
					// when the market string contains it.
					if (marketCode.equals("CN")) {
						queryType = "07,08";
						server = NetworkHandle.Server.queryFromProductType(IProductType.ProductType.CN);

					} else if (marketCode.equals("09")) {
						queryType = "09";
						server = NetworkHandle.Server.queryFromProductType(IProductType.ProductType.HK);

					} else if (marketCode.equals("US")) {
						queryType = "11,12,13";
						server = NetworkHandle.Server.queryFromProductType(IProductType.ProductType.US);

					} else {
						if (mobileInfo.getMarket().indexOf("06") > -1)
							queryType += ",06";
					}

					controller.requestDataFull(this, RequestBuilder.getInstance().buildSearchQuery(searchText, "0123", pageStart, pageSize, mobileInfo.getProdId(2),
									mobileInfo.getSnWithPrefix(2), queryType)
							, "STK", 100000,
							server);
					break;
				} else {
					controller.sendRequestWithCode(systemMessage.getMessage("PROMPT_INPOUT_PRODUCT_INFO"), 0);
					break;
				}
			case GETFILE:
			case GETFILE_OPT:
				controller.sendRequest(systemMessage.getMessage("DATA_LOAD"));
				loadState = 2;

				boolean needsDownload = OrderHelper.checkListFileNeedsDownload(
						controller, listMode, this, command == Command.GETFILE_OPT ? true : false);
				if (needsDownload == false) {
					handler.sendEmptyMessage(1);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Commits the pending list mode and loads names and codes from CatalogStore. It clears
	 * flatMode so that recreateConnections draws the real entries instead of the placeholder.
	 */
	final void applyCatalogList() {
		listMode = pendingListMode;
		CatalogStore store = CatalogStore.getInstance();
		store.setCurrentKey(listMode);
		cachedItems = store.getOrCreateList(listMode);
		names = store.getDisplayNames();
		codes = store.getCurrentCodes();
		flatMode = false;
		recreateConnections();
	}

	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String funName, String message) {
		controller.showMessage(3, systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), funName) + " == " + ValueFormatter.extractFunValue(message));
	}

	@Override
	public void onPacketReceived(NetworkPacket packet) {
		if (!isActive) {
			return;
		}

		if (packet.isOk()) {
			if (loadState == 2) {
				try {
					boolean mixmode = false;
					boolean isElist = listMode.equals("ELIST");
					boolean isPlist = listMode.equals("PLIST");
					if (ACCInfo.getInstance().isMergeOverseasFutureAndOptionList
							&& (isElist || isPlist)) {
						mixmode = true;
					}
					OrderHelper.parseEOList(controller, packet, listMode);
					if (mixmode) {
						listMode = "OLIST";
						runCommand(Command.GETFILE_OPT);
					} else {
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					controller.sendRequestWithCode(systemMessage.getMessage("NO_MATCH_PRODUCT"), 1);
					handler.sendEmptyMessage(2);

				}
				return;
			}

			// The packet travels as the message object, so the handler processes it on its own
			// thread.
			handler.sendMessage(handler.obtainMessage(0, packet));
		} else {
			// A failed packet drops the connection before its error text is shown.
			controller.disconnect();
			controller.showMessage(3, packet.errorText);
		}
	}

	/**
	 * Clears the search input and every paging counter, so the next search starts at offset 0 with
	 * no page buttons.
	 */
	void resetSearch() {
		searchText = null;
		pageFlags[0] = pageFlags[1] = false;
		itemCount = totalCount = pageStart = pageCursor = 0;
	}

	@Override
	public void release() {
		// isActive false makes onPacketReceived ignore replies that arrive after release. The IP
		// editor's database helper is released here as well.
		super.release();
		isActive = false;
		if (ipEditor != null) {
			ipEditor.releaseDbHelper();
			ipEditor = null;
		}
	}

	@Override
	public void setEditable(boolean editable) {
	}

	private void showTelDialog(String tel) {
		LinearLayout layout = new LinearLayout(controller.getActivity());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		if (isTabletLayout()) {
			layout.setLayoutParams(new LinearLayout.LayoutParams(500, LinearLayout.LayoutParams.WRAP_CONTENT));
		} else {
			layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		TextView text = new TextView(controller.getActivity());
		text.setTextColor(Color.WHITE);
		if (isTabletLayout()) {
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(2));
		} else {
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
		}
		text.setText(systemMessage.getMessage("PLEASE_INPUT_TEL"));
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.leftMargin = 2;
		layout.addView(text, param);
		EditText editText = new EditText(controller.getActivity());
		editText.setInputType(InputType.TYPE_CLASS_PHONE);
		if (isTabletLayout()) {
			editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(2));
			editText.setWidth(200);
		} else {
			editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
		}

		String title = systemMessage.getMessage("TEL_ORDER_SETTING_TITLE");
		// OrderTel is prefilled from the first stored number unless that number is "@". The other
		// codes read their cached value, where false selects a read, and also change the dialog
		// title.
		if (tel.equals("OrderTel") && mobileInfo.getTelFirst() != null
				&& !mobileInfo.getTelFirst().equals("@")) {
			editText.setText(mobileInfo.getTelFirst());
		} else if (tel.equals("SaleTel")) {
			title = systemMessage.getMessage("SALE_TEL_SETTING_TITLE");
			editText.setText(dataHelper.readOrWriteCache(controller.getActivity(), false, tel, mobileInfo.getGroupKey(2), null));
		} else if (tel.equals("Tel1")) {
			title = systemMessage.getMessage("CALL_TEL1_SETTING_TITLE");
			editText.setText(dataHelper.readOrWriteCache(controller.getActivity(), false, tel, mobileInfo.getGroupKey(2), null));
		} else if (tel.equals("Tel2")) {
			title = systemMessage.getMessage("CALL_TEL2_SETTING_TITLE");
			editText.setText(dataHelper.readOrWriteCache(controller.getActivity(), false, tel, mobileInfo.getGroupKey(2), null));
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 4;
		params.rightMargin = 4;
		params.weight = 1;
		layout.addView(editText, params);

		AlertDialog.Builder builder = new AlertDialog.Builder(controller.getActivity());
		builder.setTitle(title);
		builder.setView(layout);

		// TelSettingSaveListener receives the field and the code, so the number typed here is
		// stored under that code.
		builder.setPositiveButton(systemMessage.getMessage("OK"), new TelSettingSaveListener(this, editText, tel));
		builder.setNegativeButton(systemMessage.getMessage("CANCEL"), new InputConfirmListener(this, editText));
		builder.show();
		controller.showKeyboardDelayed(editText);
	}

	/**
	 * Clears the flag first, then returns to the parent view when it is one of the two order page
	 * types, and otherwise to page 100116.
	 */
	private void handleLoginReturn() {
		loginPending = false;
		if (parentView != null && (parentView instanceof OverseasOrderPage || parentView instanceof TouchOrderView)) {
			controller.onComplete(9, parentView);
		} else {
			controller.onComplete(100116, null);
		}
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public boolean isChecked() {
		// Reports checked unless the overseas-futures view is active.
		return !isOverseasFuturesMode();
	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String data, String funName, int code, boolean flag) {
		NetworkPacket packet = NetworkPacket.parseFunction(data);
		if (pageId == 100301 && flatMode && loadState == 2) {
			packet.dataType = 2;
			onPacketReceived(packet);
		} else if (pageId == 100003) {
			StockInfo item = StockInfo.create(indexCode, indexName, indexMarket, indexCategory);
			packet.stocks = new StockInfo[] {item};
			getAppInstance().setItem(item);
			onPacketReceived(packet);
		}
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		if (pageId == 100004 && catalogOpened) {
			BehaviorUtility.getInstance().recordEventWithValue("100004B", "cat_id;" + catalogId);
		}
		return null;
	}

	@Override
	public IProductType.ProductType getProductType() {
		return productType;
	}

	@Override
	public void setProductType(IProductType.ProductType productType) {
		this.productType = productType;
		if (productType != null && productType == IProductType.ProductType.OSF) {
			setOverseasFuturesView(true);
		}
	}

	/**
	 * Image names come from SEC_AREA_Button with ".png" appended. The drawable cache is sized to
	 * that list on first use, so index must be below its length. Each image gets a 60dp height
	 * with 10dp and 8dp padding.
	 */
	public void setButtonImage(int index) {
		String[] images = (String[]) MiddleController.settings.getItem("SEC_AREA_Button");

		if (images != null) {
			if (iconDrawables == null) {
				iconDrawables = new Drawable[images.length];
			}

			iconDrawables[index] = ParamBuilder.loadImage(controller.getActivity(), images[index] + ".png");

			imageViews[index].setImageDrawable(iconDrawables[index]);
			imageViews[index].setPadding((int) UIFace.dipToPixels(controller.getActivity(), 10), (int) UIFace.dipToPixels(controller.getActivity(), 8),
					(int) UIFace.dipToPixels(controller.getActivity(), 10), (int) UIFace.dipToPixels(controller.getActivity(), 8));
			imageViews[index].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) UIFace.dipToPixels(controller.getActivity(), 60)));
		}

	}

	/**
	 * AccountRequestListener is given the controller it should act on when OK is pressed.
	 */
	private void showAlert(MiddleController controller,
			String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(controller.getActivity());
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton(SystemMessage.getInstance().getMessage("OK"),
				new AccountRequestListener(this, controller));
		builder.show();
	}

}
