/*
 * Keeps the user's custom watch-list catalogs in memory and in a key cache scoped by product id
 * and account id, building them from app settings, from stored strings or from server data. A
 * single shared instance is made from a MiddleController. Its constructor seeds empty cache keys
 * and may flag an upgrade. initialize(Context) must then run: it fills the static catalogs list,
 * reconciles it with the settings through verifyCatalogs, picks the current group id and writes
 * everything back through saveAll. The other methods read the resulting tree of ItemGroup
 * catalogs, whose CustomListGroup items each carry stock codes, to serialize it, filter it by
 * market or product, or look up items and codes.
 */
package com.drateto.finance.phone.core.custom;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.drateto.appwidget.WidgetHelper;
import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.IProductType.ProductType;
import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.StockNameQuery;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.PreferenceCommitter;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.sqlite.util.StorageCipher;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.utility.TPParameters;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CustomListManagement {
	/**
	 * Code of the first catalog in CUSTOM_LIST_CATALOG_CODE, set by the constructor. It is static,
	 * so every instance shares it.
	 */
	public static String catalogCategory  = null;
	/**
	 * First item code of the default catalog, or "1" when that setting cannot be read; initialize
	 * uses it as the fallback current group id.
	 */
	public static String catalogCode      = null;
	/**
	 * Server-supplied stock string in the form "type:code,code@type:...". initialize stores it
	 * when sysGsn is non-blank, and parseStockMap prefers it over the cached copy.
	 */
	public static   String stockData          = "";
	/**
	 * Serial of the list data; blank means no server data arrived. initialize then fills it from
	 * the cache or, failing that, with a timestamp.
	 */
	public static   String sysGsn             = "";
	/**
	 * These three arrays are read from settings and indexed together by catalog position in
	 * buildCatalogsFromConfig and verifyCatalogs, so the name and visibility arrays must be at
	 * least as long as the codes.
	 */
	private static  String[] catalogCodes     = null;
	private static  String[] catalogNames     = null;
	private static  String[] catalogVisibility = null;
	/**
	 * Shared static list of ItemGroup catalogs; loadFromDB replaces the whole list rather than
	 * filling it.
	 */
	private static ArrayList catalogs        = new ArrayList();
	private static CustomListManagement instance    = null;
	/**
	 * True when the isFunc9907 setting is "Y" in any case; getGroupsByProduct then always returns
	 * the non-market groups.
	 */
	private boolean func9907Enabled = false;
	private boolean editable;
	private Activity activity;
	private String currentCatalogCode;
	private String currentGroupName;
	/**
	 * Account part of every cache key: the controller's account name at construction, replaced by
	 * the input user id in initialize.
	 */
	private String uniqueId;
	private String prodId;
	/**
	 * Type code of the current item; null until initialize resolves it.
	 */
	private String gid;
	/**
	 * Set when catalogs were rebuilt from settings in this run, so initialize skips
	 * verifyCatalogs.
	 */
	private boolean verified = false;
	/**
	 * Catalog last found by getCurrentCatalog, returned again unless a fresh lookup is forced.
	 */
	private ItemGroup cachedCatalog;
	private NetworkHandle networkHandle;
  /**
   * Flat list of every configured item as a CustomListEntry whose label is its catalog code;
   * findCatalogOf searches it.
   */
  private static List catalogEntries;
  /**
   * Set by the constructor when the stored version or LIST_STK key was absent, telling initialize
   * to rebuild LIST_CATALOG and LIST_NAME from settings.
   */
  private boolean upgradeNeeded = false;
  private CustomListMode listMode = CustomListMode.MODE_SEPARATE;
  public String currentFilter;

  /**
   * Creates the instance on first call only; on later calls the controller argument is ignored.
   */
  public static CustomListManagement getInstance(MiddleController controller) {
    if (instance == null) {
      synchronized (CustomListManagement.class) {
        if (instance == null) {
          instance = new CustomListManagement(controller);
        }
      }
    }
    return instance;
  }
	/**
	 * Dropping the instance makes the constructor run again and reread settings and cache keys;
	 * the static catalogs list is not cleared here.
	 */
	public static CustomListManagement recreateInstance(MiddleController controller) {
		synchronized (CustomListManagement.class) {
			if (instance != null) instance = null;
			return getInstance(controller);
		}
	}
	private CustomListManagement() {
	}
	private CustomListManagement(MiddleController controller) {
    DebugLog.debug("CustomListManagement constructor()");
		activity = controller.getActivity();
		networkHandle = controller.getNetworkHandle();
		uniqueId = controller.getAccountName();
		prodId = MobileInfo.getInstance().getProdId(2);
		ValueFormatter formatter = ValueFormatter.getInstance();
		if( MiddleController.settings.containsItem( "isFunc9907" ) ) {
			String func9907String = MiddleController.settings.getFirstString( "isFunc9907" );
			if( !TextUtils.isEmpty( func9907String ) )
				func9907Enabled = func9907String.equalsIgnoreCase( "Y" );
		} 
		// Default catalog is the first configured catalog code.
		catalogCategory = ((String[]) MiddleController.settings.getItem( "CUSTOM_LIST_CATALOG_CODE"))[0];	// Find default catalog.
		try {
			// A missing or empty item list for that catalog falls back to "1".
			catalogCode = ((String[]) MiddleController.settings.getItem( "CUSTOM_LIST_" + catalogCategory + "_CODE"))[0];
		} catch (Exception e) {
			catalogCode = "1";
		}
		if (MiddleController.settings.containsItem( "CUSTOMLIST_MODE")) {
			this.applyModeCode(((String[]) MiddleController.settings.getItem( "CUSTOMLIST_MODE"))[0]);
		}
		gid = null;
		// buildEntries reads catalogCodes, so the arrays must be assigned before it runs.
		editable = isEditable();
		catalogCodes = getCatalogCodes();
		catalogNames = getCatalogNames();
		catalogVisibility = (String[]) MiddleController.settings.getItem( "CUSTOM_LIST_CATALOG_VISIBILITY");
		catalogEntries = buildEntries();
		Context context = activity.getApplicationContext();
		// 取得群組代碼
		if (formatter.loadCacheBytes( "GID_" + prodId + "_" + uniqueId, context) == null) {
			if (!formatter.saveCacheBytes( "GID_" + prodId + "_" + uniqueId, formatter.encodeString( ""), context) ){
				controller.sendRequestWithCode( "儲存自選群組(" + "GID_" + prodId + "_" + uniqueId + ")失敗!", 1);
			}
		}
		// Both strings are read before the GSN key is seeded and are checked afterwards; null here
		// means the key did not exist.
		String tempListCatalogString = formatter.bytesToString( formatter.loadCacheBytes( "LIST_CATALOG_" + prodId + "_" + uniqueId, context));
		String tempListCodeNameString = formatter.bytesToString( formatter.loadCacheBytes( "LIST_NAME_" + prodId + "_" + uniqueId, context));
		if (formatter.loadCacheBytes( "GSN_" + prodId + "_" + uniqueId, context) == null) {
			if (!formatter.saveCacheBytes( "GSN_" + prodId + "_" + uniqueId, formatter.encodeString( ""), context) ){
				controller.sendRequestWithCode( "儲存自選群組序號(" + "GSN_" + prodId + "_" + uniqueId + ")失敗!", 1);
			}
		}
		if (tempListCatalogString == null) {
			if (!formatter.saveCacheBytes( "LIST_CATALOG_" + prodId + "_" + uniqueId, formatter.encodeString( ""), context) ){
				controller.sendRequestWithCode( "儲存自選群組名稱與代碼對應表(" + "LIST_CATALOG_" + prodId + "_" + uniqueId + ")失敗!", 1);
			}
		}
		if (tempListCodeNameString == null) {
			if (!formatter.saveCacheBytes( "LIST_NAME_" + prodId + "_" + uniqueId, formatter.encodeString( ""), context) ){
				controller.sendRequestWithCode( "儲存自選群組名稱(" + "LIST_NAME_" + prodId + "_" + uniqueId + ")失敗!", 1);
			}
		}
		// correct upgrade version
		String accVersion = formatter.bytesToString( formatter.loadCacheBytes( "LIST_STKMGR_VERSION_" + prodId + "_" + uniqueId, context));
		// An absent or blank version marks a first run. A stored version other than 1 goes through
		// migrateVersion and is then restamped as 1. Both cases set upgradeNeeded.
		boolean needUpgrade = accVersion == null || accVersion.trim().equals( "");
		if (needUpgrade) {
			if (!formatter.saveCacheBytes( "LIST_STKMGR_VERSION_" + prodId + "_" + uniqueId, formatter.encodeString( String.valueOf( 1))
					, context)) {
				

					controller.sendRequestWithCode( "儲存第一次(LIST_STKMGR_VERSION_" + prodId + "_" + uniqueId + ")失敗!", 1);
			}
			upgradeNeeded = true;
		} else if (!needUpgrade && Integer.parseInt( accVersion) != 1){
			migrateVersion( Integer.parseInt( accVersion), 1);
			if (!formatter.saveCacheBytes( "LIST_STKMGR_VERSION_" + prodId + "_" + uniqueId, formatter.encodeString( String.valueOf( 1))
					, context)) {

					controller.sendRequestWithCode( "儲存第二次(LIST_STKMGR_VERSION_" + prodId + "_" + uniqueId + ")失敗!", 1);
			}
			upgradeNeeded = true;
		}

		// A missing LIST_STK key also forces the upgrade rebuild, while a missing LIST_STK_NAME
		// key is only seeded.
		if (formatter.loadCacheBytes( "LIST_STK_" + prodId + "_" + uniqueId, context) == null) {
			if (!formatter.saveCacheBytes( "LIST_STK_" + prodId + "_" + uniqueId, formatter.encodeString( ""), context) ) {
				controller.sendRequestWithCode( "儲存(LIST_STK_" + prodId + "_" + uniqueId + ")失敗!", 1);
			}
			upgradeNeeded = true;
		}
		if (formatter.loadCacheBytes( "LIST_STK_NAME_" + prodId + "_" + uniqueId, context) == null) {
			if (!formatter.saveCacheBytes( "LIST_STK_NAME_" + prodId + "_" + uniqueId, formatter.encodeString( ""), context) ) {
				controller.sendRequestWithCode( "儲存(LIST_STK_NAME_" + prodId + "_" + uniqueId + ")失敗!", 1);
			}
		}
	}

	public void migrateVersion(int oldVersion, int newVersion) {
	}

  /**
   * Maps the CUSTOMLIST_MODE code: "0" and "2" give mixed mode, "3" gives overseas-all, and "1",
   * null or any other value give separate mode.
   */
  public void applyModeCode(String modeCode) {
    if (modeCode == null) {
      this.setMode(CustomListMode.MODE_SEPARATE);
    } else if (modeCode.equals("0")) {
      this.setMode(CustomListMode.MODE_MIX);
    } else if (modeCode.equals("1")) {
      this.setMode(CustomListMode.MODE_SEPARATE);
    } else if (modeCode.equals("2")) {
      this.setMode(CustomListMode.MODE_MIX);
    } else if (modeCode.equals("3")) {
      this.setMode(CustomListMode.MODE_OVERSEAS_ALL);
    } else {
      this.setMode(CustomListMode.MODE_SEPARATE);
    }
  }
	/**
	 * Also mirrors the mode into AppInfo.customListMode, so code reading that static sees the same
	 * value.
	 */
	public void setMode(CustomListMode mode) {
    listMode = mode;
    AppInfo.customListMode = mode;
  }
	public CustomListMode getMode() {
    return listMode;
  }

	/**
	 * True only when the first element is exactly "Y" (case-sensitive); an absent setting gives
	 * false.
	 */
	private boolean isEditable() {
		String[] customListEditable = (String[]) MiddleController.settings.getItem( "CUSTOM_LIST_EDITABLE");
		return customListEditable != null ? customListEditable[0].equals( "Y") : false;
	}
	public ArrayList getCatalogs() {
		return catalogs;
	}
	public String getProdId() {
		return prodId;
	}
	public String getUniqueId() {
		return uniqueId;
	}
	public void initialize(Context context) {
    DebugLog.debug("CustomListManagement initial");
    // From here on, every cache key uses the logged-in input id, which may differ from the account
    // name the constructor used.
    uniqueId = ACCInfo.getInstance().getInputUserID();
    prodId = MobileInfo.getInstance().getProdId(2);

    // 自選股字典id,登入時記錄儲存phoneid
    SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit();
    editor.putString(StorageCipher.encryptString("PROD_ID"), StorageCipher.encryptString(prodId));
    editor.putString(StorageCipher.encryptString("UNIQUE_ID"), StorageCipher.encryptString(uniqueId));
    PreferenceCommitter.applyPrefs(editor);
    WidgetHelper.saveUid(context, uniqueId); // the widgets' configuration offers the lists kept under this id
    DebugLog.debug("SYSGSN:" + sysGsn);
    DebugLog.debug("GSTKS:" + stockData);
    ValueFormatter formatter = ValueFormatter.getInstance();
    MobileInfo mobileInfo = MobileInfo.getInstance();
    // Starts from an empty list; each branch below refills it.
    catalogs.clear();
    verified = false;
    // workaround. correct upgrade data
    if (upgradeNeeded) {
      upgradeNeeded = false;
      buildCatalogsFromConfig();
      for (ItemGroup itemgroup : (ArrayList<ItemGroup>) catalogs) {
        fillCatalog(itemgroup);
      }
      String listcatalogString = buildCatalogString();
      saveToPrefs("LIST_CATALOG_", listcatalogString);
      String listNameString = getCodeNames();
      saveToPrefs("LIST_NAME_", listNameString);
    }
    // With server data, the serial and stock string are cached as raw bytes before loading. If the
    // load yields no catalogs, the list is built from settings instead.
    if (sysGsn != null && !sysGsn.trim().equals("")) {
      DebugLog.debug(">>>>>>>>>>>> Start CustomList initialization with server response data!!");
      if (!formatter.saveCacheBytes("GSN_" + prodId + "_" + uniqueId, sysGsn.getBytes(), context))
        Toast.makeText(context, "儲存初始(GSN_" + prodId + "_" + uniqueId + ")失敗!", Toast.LENGTH_LONG).show();
      if (!formatter.saveCacheBytes("LIST_STK_" + prodId + "_" + uniqueId, stockData.getBytes(), context))
        Toast.makeText(context, "儲存初始(LIST_STK_" + prodId + "_" + uniqueId + ")失敗!", Toast.LENGTH_LONG).show();
      if (!loadFromDB(context)) setCatalogFromConfigure();
    } else {
      sysGsn = formatter.bytesToString(formatter.loadCacheBytes(
          "GSN_" + prodId + "_" + getUniqueId(), context));
      stockData = formatter.bytesToString(formatter.loadCacheBytes(
          "LIST_STK_" + prodId + "_" + getUniqueId(), context));
      DebugLog.debug("SYSGSN(DB):" + sysGsn);
      DebugLog.debug("GSTKS(DB):" + stockData);
      // A blank cached serial means nothing was ever saved: build from settings and use the
      // current timestamp as the serial.
      if (sysGsn == null || sysGsn.trim().equals("")) {
        setCatalogFromConfigure();
        sysGsn = getCurrentTimestamp();
      } else {
        if (!loadFromDB(context)) setCatalogFromConfigure();
      }
    }
    // Catalogs loaded from the cache are reconciled with the current settings; a settings build
    // already matches them.
    if (!verified) {
      DebugLog.debug("-doCustomListVerify");
      verifyCatalogs();
    }
    // The name query runs only when a network handle was obtained in the constructor.
    if(networkHandle != null) loadStockNames(null);
    // Resolves the current group id: cached GID first, then catalogCode when blank, and
    // catalogCode again when no catalog holds that key. For example, a cached "7" absent from
    // every catalog becomes catalogCode.
    byte[] cgid = formatter.loadCacheBytes("GID_" + prodId + "_" + uniqueId, context);
    if (cgid != null) gid = formatter.bytesToString(cgid);
    if (gid == null || gid.trim().equals("")) gid = catalogCode;
    if (!hasItemCode(gid)) gid = catalogCode;
    String listNameString = getCodeNames();
    String stkString = getCatalogsString();
    String listcatalogString = buildCatalogString();
    DebugLog.debug("-saveOrUpdateToDB");
    // Writes all five keys from the final state, then publishes the id and its display token to
    // MobileInfo and AppInfo.
    saveAll(gid, sysGsn, listcatalogString, listNameString, stkString);
    // The forced lookup maps gid to its configured catalog, and that catalog's item gives the
    // display token.
    String marketName = getCurrentCatalog(true).getItem(gid).getToken();
    mobileInfo.setCustomGroupCode(gid);
    mobileInfo.setCustomGroupName(marketName);
    AppInfo.defaultGroupCode = gid;
    AppInfo.marketName = marketName;
    mobileInfo.setGid(gid);

  }

	/**
	 * Rebuilds catalogs purely from settings, then copies stock codes from parseStockMap by item
	 * type. Types absent from the map keep no codes.
	 */
	private void setCatalogFromConfigure() {
	    DebugLog.debug("-setCustomlistCatalogFromConfigure()");
	    catalogs.clear();
	    buildCatalogsFromConfig();


        for (ItemGroup itemGroup : (ArrayList<ItemGroup>) catalogs)
        {
            fillCatalog(itemGroup);
        }

		Map stockNames = parseStockMap();


        for (ItemGroup itemGroup : (ArrayList<ItemGroup>) catalogs) {
            //### adjust typeList by sub numbers
            String[] typeList = getItemCodes(itemGroup.getCode());
            int length = typeList.length;
            for (int i = 0; i < length; i++) {
                CustomListGroup group = itemGroup.getItem(typeList[i]);
                if (stockNames.containsKey(group.getType())) group.setCodes((ArrayList) stockNames.get(group.getType()));
            }

        }
		verified = true;
	}

	  /**
	   * Turns "A:1,2@B:" into {A:[1,2], B:[]}; a pair with nothing after ':' splits to one element
	   * and gets an empty list. The static stockData wins over the cached LIST_STK.
	   */
	  @SuppressWarnings("unchecked")
	  private Map parseStockMap()
	  {
	    String customListStr = null;
	    ValueFormatter formatter = ValueFormatter.getInstance();
	    if ((CustomListManagement.stockData != null) && (!CustomListManagement.stockData.equals("")))
	      customListStr = CustomListManagement.stockData;
	    else {
	      customListStr = formatter.bytesToString(formatter.loadCacheBytes("LIST_STK_" + this.prodId + "_" + this.uniqueId, this.activity.getApplicationContext()));
	    }

	    Map stockMap = new HashMap();
	    if ((customListStr != null) && (!customListStr.equals(""))) {
	      String[] stockPairs = customListStr.split("\\@");
	      for (String pair : stockPairs) {
	        String[] group = pair.split("\\:");
	        stockMap.put(group[0], group.length > 1 ? new ArrayList(Arrays.asList(group[1].split("\\,"))) : new ArrayList());
	      }
	    }
	    return stockMap;
	  }
	  /**
	   * Adds one ItemGroup per configured code in settings order. A group is visible when its flag
	   * is "Y" in any case, and its tag is the configured catalog type. Nothing is added when no
	   * codes are configured.
	   */
	  private void buildCatalogsFromConfig() {
        if (catalogCodes == null) return;
        boolean visible;
        ItemGroup newGroup;
        int length = catalogCodes.length;

        String[] market = getCatalogTypes();
        for (int i = 0; i < length; i++) {
            visible = catalogVisibility[i].toUpperCase().equals("Y");
            newGroup = new ItemGroup(catalogCodes[i], catalogNames[i], visible);
            newGroup.setTag(market[i]);
            catalogs.add(newGroup);
        }
    }
	/**
	 * Item i takes its type from the catalog's CODE list and its token from the NAME list at the
	 * same index, so both lists must be equally long. Every item inherits the catalog's tag as its
	 * market.
	 */
	private void fillCatalog(ItemGroup group) {
        String[] typeList = getItemCodes(group.getCode());
        String[] nameList = getItemNames(group.getCode());
        int totalChildNum = typeList.length;
        for (int i = 0; i < totalChildNum; i++) {
            CustomListGroup newChild = new CustomListGroup();
            newChild.setType(typeList[i]);
            newChild.setToken(nameList[i]);
            newChild.setMarket(group.getTag());
            group.addItem(newChild);
        }
    }

	private String[] getCatalogCodes() {
		return (String[]) MiddleController.settings.getItem( "CUSTOM_LIST_CATALOG_CODE");
	}
	private String[] getCatalogNames() {
		return (String[]) MiddleController.settings.getItem( "CUSTOM_LIST_CATALOG_NAME");
	}
	private String[] getCatalogTypes() {
		return (String[]) MiddleController.settings.getItem( "CUSTOM_LIST_CATALOG_TYPE");
	}
	private String[] getItemCodes(String key) {
		return (String[]) MiddleController.settings.getItem( "CUSTOM_LIST_" + key + "_CODE");
	}
	private String[] getItemNames(String key) {
		return (String[]) MiddleController.settings.getItem( "CUSTOM_LIST_" + key + "_NAME");
	}
	/**
	 * Returns true only when the cached strings produced at least one catalog. On an exception it
	 * posts a toast through a Handler on the calling thread's looper and rebuilds from settings,
	 * but recovered stays false.
	 */
	public boolean loadFromDB(Context context) {
        DebugLog.debug("setCustomListFromDB()");
        boolean recovered = false;

        try {
            catalogs = loadCatalogsFromDB(context);
            if (!catalogs.isEmpty()) {
                recovered = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            new Handler().post(new DbErrorToast(this, context));
            setCatalogFromConfigure();
        }

        return recovered;
    }

	public String getCodeNames() {
		return buildCodeNames(false);
	}
	/**
	 * Produces "type:token," for every item of every catalog in order, for example
	 * "A:Tech,B:Fin,", or "" when there are no catalogs.
	 */
	public String buildCodeNames(boolean all) {
		String codeNameStr = "";
		ArrayList catalogList = getCatalogList(all);
		if (catalogList != null && !catalogList.isEmpty()) {
			Iterator iterator = catalogList.iterator();
			StringBuffer codeNames = new StringBuffer();
			while (iterator.hasNext()) {
				ItemGroup group = (ItemGroup) iterator.next();
				LinkedHashMap items = (LinkedHashMap) group.getItems();
				if (items != null) {
					Set entrySet = items.entrySet();
					Iterator entries = entrySet.iterator();
					while (entries != null && entries.hasNext()) {
						Map.Entry<String, CustomListGroup> entry = (Map.Entry<String, CustomListGroup>) entries.next();
						CustomListGroup itemGroup = entry.getValue();
						String key = itemGroup.getType();
						String value = itemGroup.getToken();
						codeNames.append(key + ":" + value + ",");
					}
				}
			}
			codeNameStr = codeNames.toString();
		}
		return codeNameStr;
	}
	/**
	 * Writes "code:name," once per item rather than once per catalog. This keeps the list as long
	 * as LIST_NAME, so loadCatalogsFromDB can walk both by one index. A catalog 1 named X with two
	 * items gives "1:X,1:X,".
	 */
	private String buildCatalogString() {
		String listCatalogString = "";
		if (catalogs != null && !catalogs.isEmpty()) {
			Iterator iterator = catalogs.iterator();
			StringBuffer listCatalogs = new StringBuffer();
			while (iterator.hasNext()) {
				ItemGroup group = (ItemGroup) iterator.next();
				LinkedHashMap items = (LinkedHashMap) group.getItems();
				if (items != null) {
					int size = items.size();
					for (int i = 0; i < size; i++) {
						listCatalogs.append(group.getCode() + ":" + group.getName() + ",");
					}
				}
			}
			listCatalogString = listCatalogs.toString();
		}
		return listCatalogString;
	}
	// GID 自選清單編碼
	// GSN 自選清單序號
	// LIST_CATALOG 自選清單種類
	// LIST_NAME 自選清單名稱
	// LIST_STK 自選清單自選股
	private void saveAll(String gid, String gsn, String catalog, String name, String stocks) {
		// Keys are written in a fixed order, and then items with uncommitted changes have their
		// transactions cleared.
		DebugLog.debug("-->GID_" + prodId + "_" + uniqueId + ":" + gid);
		DebugLog.debug("-->GSN_" + prodId + "_" + uniqueId + ":" + gsn);
		DebugLog.debug("-->LIST_CATALOG_" + prodId + "_" + uniqueId + ":" + catalog);
		DebugLog.debug("-->LIST_NAME_" + prodId + "_" + uniqueId + ":" + name);
		DebugLog.debug("-->LIST_STK_" + prodId + "_" + uniqueId + ":" + stocks);
		saveToPrefs("GID_", gid);
		saveToPrefs("GSN_", gsn);
		saveToPrefs("LIST_CATALOG_", catalog);
		saveToPrefs("LIST_NAME_", name);
		saveToPrefs("LIST_STK_", stocks);
		refreshItems();
	}

	private void refreshItems() {
		Iterator it = catalogs.iterator();
		while (it.hasNext()) {
			ItemGroup group = (ItemGroup) it.next();
			Map itemGroups = group.getItems();
			Set entrySet = itemGroups.entrySet();
			Iterator entryIt = entrySet.iterator();
			while (entryIt.hasNext()) {
				Map.Entry<String, CustomListGroup> entry = (Map.Entry<String, CustomListGroup>) entryIt.next();
				CustomListGroup item = entry.getValue();
				checkItem(item);
			}
		}
	}

	/**
	 * Only items that are not committed lose their pending transaction.
	 */
	public void checkItem(CustomListGroup item) {
		if (!item.isCommitted()) item.clearTransaction();
	}

	/**
	 * Replaces the shared serial and rewrites all keys from the current catalogs and current gid.
	 */
	public void updateGsn(String gsn) {
		CustomListManagement.sysGsn = gsn;
		String listNameString = getCodeNames();
		String stkString = getCatalogsString();
		String listcatalogString = buildCatalogString();
		saveAll(gid, sysGsn, listcatalogString, listNameString, stkString);
	}
	/**
	 * The full key is prefix + prodId + "_" + uniqueId and the value goes through encodeString. A
	 * failed save shows a long toast on the activity, so this must run where a toast can be shown.
	 */
	public void saveToPrefs(String key, String value) {
		ValueFormatter formatter = ValueFormatter.getInstance();
		if (!formatter.saveCacheBytes( key + prodId + "_" + uniqueId, formatter.encodeString( value), activity)) {

				Toast.makeText( activity, "儲存saveOrUpdateDB_(" + key + prodId + "_" + uniqueId + ")失敗!"
						, Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Fourteen digits; at 09:05:07 the last six are 090507.
	 */
	public String getCurrentTimestamp() {
    Date now = new Date();
    DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.TAIWAN);
    return df.format(now);
  }
	/**
	 * Rebuilds catalogs from LIST_STK, LIST_NAME and LIST_CATALOG; if any of them is null or
	 * blank, the result is an empty list.
	 */
	private ArrayList loadCatalogsFromDB(Context context) {
        ArrayList<ItemGroup> catalogList = new ArrayList<ItemGroup>();
        ValueFormatter formatter = ValueFormatter.getInstance();
        String stkString = formatter.bytesToString(formatter.loadCacheBytes("LIST_STK_" + this.prodId + "_" + this.uniqueId, context));
        String namesString = formatter.bytesToString(formatter.loadCacheBytes("LIST_NAME_" + this.prodId + "_" + this.uniqueId, context));
        String secuString = formatter.bytesToString(formatter.loadCacheBytes("LIST_CATALOG_" + this.prodId + "_" + this.uniqueId, context));
        if ((stkString != null) && (namesString != null) && (secuString != null) && (!stkString.trim().equals("")) && (!namesString.trim().equals("")) && (!secuString.trim().equals(""))) {
            // Maps each item type to its raw comma-separated code string.
            Map stockMap = parseCatalogMap(stkString.split("\\@"));
            String[] catalogNames = namesString.split("\\,");
            String[] catalogCodes = secuString.split("\\,");
            try {
                ItemGroup group = null;
                String currentCatalogCode = "";
                int index = 0;
                for (String code : catalogCodes) {
                    String[] catalog = code.split("\\:");
                    String catalogCode = catalog[0];
                    String catalogName = catalog[1];
                    // Consecutive entries with the same code form one catalog; a code that
                    // reappears after a different one starts a separate group.
                    if (!catalogCode.equals(currentCatalogCode)) {
                        if (group != null) catalogList.add(group);
                        group = new ItemGroup(catalogCode, catalogName, true);
                        currentCatalogCode = catalogCode;
                    }
                    // LIST_NAME is read in step with LIST_CATALOG; entry i gives the item type and
                    // token for catalog entry i.
                    catalogName = catalogNames[index];
                    String[] itemToken = catalogName.split("\\:");
                    CustomListEntry listGroup = new CustomListEntry(this, itemToken[0], itemToken[1]);
                    listGroup.label = catalogCode;
                    Map codeMap = null;
                    String stockCodes = null;
                    codeMap = new HashMap();
                    stockCodes = (String) stockMap.get(listGroup.name);
                    codeMap.put(listGroup.name, stockCodes == null || stockCodes.trim().equals("") ? new ArrayList() : new ArrayList(Arrays.asList(stockCodes.split("\\,"))));
                    CustomListGroup child = new CustomListGroup();
                    child.setType(listGroup.name);
                    child.setToken(listGroup.code);
                    child.setCodes((ArrayList) codeMap.get(listGroup.name));
                    group.addItem(child);
                    index++;

                    // Groups are otherwise added only when the next code starts, so the last one
                    // is added when the index reaches the entry count.
                    if (index == catalogCodes.length) catalogList.add(group);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return catalogList;
    }
	/**
	 * "A:1,2" maps A to "1,2", and a bare "B" maps B to "".
	 */
	private Map parseCatalogMap(String[] rows) {
        Map stockMap = new HashMap(1);
        if (rows == null || rows.length == 0) return stockMap;
        for (String group : rows) {
            String[] pairs = group.split("\\:");
            stockMap.put(pairs[0], pairs.length > 1 ? pairs[1] : "");
        }
        return stockMap;
    }

	/**
	 * Lists every configured item of every catalog, labelled with its catalog code, so an item
	 * type can be traced back to its catalog.
	 */
	private List buildEntries() {
        int total = catalogCodes.length;
        List entries = new ArrayList();
        String label;
        String[] childTags, childNames;
        CustomListEntry entry;
        for (int i = 0; i < total; i++) {
            label = catalogCodes[i];
            childTags = getItemCodes(label);
            childNames = getItemNames(label);
            int totalChildTags = childTags.length;
            for (int j = 0; j < totalChildTags; j++) {
                entry = new CustomListEntry(this, label);
                entry.name = childTags[j];
                entry.code = childNames[j];
                entries.add(entry);
            }
        }
        return entries;
    }

	/**
	 * Returns null when the catalog has no configured items, which verifyCatalogs turns into an
	 * empty list.
	 */
	private ArrayList buildItems(String key) {
        String[] childTags = getItemCodes(key);
        String[] childNames = getItemNames(key);

        ArrayList entries = null;
        int totalChildTags = childTags.length;
        String itemName, itemLabel;
        CustomListEntry newEntry;
        for (int i = 0; i < totalChildTags; i++) {
            if (entries == null) entries = new ArrayList();
            itemName = childTags[i];
            itemLabel = childNames[i];
            newEntry = new CustomListEntry(this, itemName, itemLabel);
            newEntry.label = key;
            entries.add(newEntry);
        }


        return entries;
    }

	/**
	 * Builds the entry list lazily when it is empty. The first entry whose name equals the tag
	 * decides the result; a blank or unknown tag gives null.
	 */
	private String findCatalogOf(String tag) {
    if (catalogEntries == null || catalogEntries.isEmpty()) {
      catalogEntries = buildEntries();
    }
    if (tag == null || tag.trim().equals("")) return null;
    Iterator iterator = catalogEntries.iterator();
    while (iterator.hasNext()) {
      CustomListEntry e = (CustomListEntry) iterator.next();
      if (e.name.equals(tag)) return e.label;
    }
    return null;
  }
	/**
	 * Checks the item keys of every catalog, not the catalog codes.
	 */
	private boolean hasItemCode(String code) {
		if (catalogs == null || catalogs.isEmpty()) return false;
		Iterator iterator = catalogs.iterator();
		while (iterator.hasNext()) {
			LinkedHashMap itemGroup = (LinkedHashMap) ((ItemGroup) iterator.next()).getItems();
			if (itemGroup != null && itemGroup.containsKey(code)) return true;
		}
		return false;
	}
	/**
	 * The concatenated ItemGroup strings are saved as LIST_STK, which loadCatalogsFromDB reads
	 * back by splitting on '@', ':' and ','.
	 */
	public String getCatalogsString() {
		String sortString = "";
		if (catalogs != null && !catalogs.isEmpty()) {
			Iterator iterator = catalogs.iterator();
			StringBuffer temp = new StringBuffer();
			while (iterator.hasNext()) {
				ItemGroup group = (ItemGroup) iterator.next();
				temp.append(group.toString());
			}
			sortString = temp.toString();
		}
		return sortString;
	}
	/**
	 * Joins keys only from catalogs tagged exactly "SECURITIES".
	 */
	public String getSecuritiesCodes() {
		String sortString = "";
		if (catalogs != null && !catalogs.isEmpty()) {
			Iterator iterator = catalogs.iterator();
			StringBuffer temp = new StringBuffer();
			while (iterator.hasNext()) {
				ItemGroup group = (ItemGroup) iterator.next();
				if (group.getTag().equals( "SECURITIES")) {
					temp.append( group.joinKeys());
				}
			}
			sortString = temp.toString();
		}
		return sortString;
	}
	/**
	 * The concatenated labels are saved as LIST_STK_NAME when a name query fails.
	 */
	public String getCatalogNameList() {
		String listString = "";
		if (catalogs != null && !catalogs.isEmpty()) {
			Iterator iterator = catalogs.iterator();
			StringBuffer temp = new StringBuffer();
			while (iterator.hasNext()) {
				ItemGroup group = (ItemGroup) iterator.next();
				temp.append(group.joinLabels());
			}
			listString = temp.toString();
		}
		return listString;
	}

	/**
	 * Reconciles catalogs with the settings in three passes: match each configured catalog, drop
	 * groups no longer configured, then drop OSF groups when overseas futures are on but not
	 * permitted.
	 */
	private void verifyCatalogs() {
        int i = 0;
        boolean isNewCatalog, visible;
        String categoryName, categoryCode, marketTag, visibility;
        for (String code : catalogCodes) {
            categoryName = catalogNames[i];
            visibility = catalogVisibility[i];
            marketTag = getCatalogTypes()[i];

            visible = visibility.trim().toUpperCase().equals("Y");
            ArrayList items = buildItems(code);
            if (items == null) items = new ArrayList();
            Iterator catalogIterator = catalogs.iterator();
            isNewCatalog = true;
            ItemGroup group;
            while (catalogIterator.hasNext()) {
                group = (ItemGroup) catalogIterator.next();
                categoryCode = group.getCode();
                if (categoryCode.equals(code)) {
                    CustomListGroup temp;
                    // 股票代碼與名稱
                    int index = 0;
                    for (Object item : items) {
                        CustomListEntry entry = (CustomListEntry) item;
                        // 沒訂閱此商品
                        Map itemGroups = group.getItems();
                        // Missing items are inserted at their configured position, so new items
                        // follow settings order.
                        if (!itemGroups.containsKey(entry.name)) {
                            temp = new CustomListGroup();
                            temp.setType(entry.name);
                            temp.setToken(entry.code);
                            temp.setMarket(marketTag);
                            group.insertItem(index, temp);
                        } else {
                            ((CustomListGroup) itemGroups.get(entry.name)).setMarket(marketTag);
                            // When the list is not editable, the configured name overrides a
                            // renamed token.
                            if (!MiddleController.isCustomListEditable() && !((CustomListGroup) itemGroups.get(entry.name)).getToken().equals(entry.code)) {
                                ((CustomListGroup) itemGroups.get(entry.name)).setToken(entry.code);
                            }
                        }
                        index++;
                    }
                    List lostItemList = new ArrayList();
                    // After the inserts every configured item is present, so a stale key can exist
                    // only when the group is larger than the configuration.
                    if (group.getItems().size() > items.size()) {
                        for (Object o : group.getItems().entrySet()) {
                            Map.Entry entry = (Map.Entry) o;
                            String key = (String) entry.getKey();
                            boolean forRemove = true;
                            for (Object item : items) {
                                CustomListEntry listGroup = (CustomListEntry) item;
                                if (listGroup.name.equals(key)) {
                                    forRemove = false;
                                    break;
                                }
                            }
                            if (forRemove) lostItemList.add(key);
                        }
                    }
                    // Removal happens after the scan so the entry iterator is not invalidated.
                    for (Object aLostItemList : lostItemList) {
                        String key = (String) aLostItemList;
                        group.getItems().remove(key);
                    }
                    // 貼上群組名稱
                    group.setName(categoryName);
                    // 是否顯示
                    group.setEnabled(visible);
                    // 市場設定
                    group.setTag(marketTag);
                    isNewCatalog = false;
                    break;
                }
            }
            // 資料不存在
            if (isNewCatalog) {
                ItemGroup newGroup = new ItemGroup(code, categoryName, visible);
                // 市場設定
                newGroup.setTag(marketTag);
                for (Object item : items) {
                    CustomListEntry entry = (CustomListEntry) item;
                    CustomListGroup temp = new CustomListGroup();
                    temp.setType(entry.name);
                    temp.setToken(entry.code);
                    temp.setMarket(marketTag);
                    newGroup.addItem(temp);
                }
                if (i < catalogs.size()) {
                    catalogs.add(i, newGroup);
                } else {
                    catalogs.add(newGroup);
                }
            }
            i++;
        }
        // 移除設定檔中已不存在的群組
        List lostCatList = new ArrayList();
        List codes = new ArrayList(Arrays.asList(catalogCodes));
        // After the first pass every configured code exists, so leftover groups can only exist
        // when the list outgrew the code array.
        if (catalogs.size() > catalogCodes.length) {
            for (Object o : catalogs) {
                ItemGroup group = (ItemGroup) o;
                if (!codes.contains(group.getCode())) {
                    lostCatList.add(group);
                }
            }
            if (!lostCatList.isEmpty()) catalogs.removeAll(lostCatList);
        }

        // 無海期權限時，移除OSF群組
        if (MiddleController.isOverseasFutures() && !MiddleController.canUseOverseasFutures()) {
            ArrayList allGroups = new ArrayList();
            for (int j = 0; j < catalogs.size(); j++) {
                ItemGroup group = (ItemGroup) catalogs.get(j);
                if (group.getTag().equals("OSF")) {
                    allGroups.add(group);
                }
            }
            if (allGroups.size() > 0) {
                for (Object o : allGroups) {
                    ItemGroup group = (ItemGroup) o;
                    catalogs.remove(group);
                }
            }
        }

    }

	/**
	 * Returns the cached catalog unless a fresh lookup is forced or nothing is cached. The lookup
	 * maps gid to a configured catalog code, then finds the stored group with that code. Null when
	 * gid belongs to no configured catalog or no group matches.
	 */
	public ItemGroup getCurrentCatalog(boolean forceUseRemote) {
		ItemGroup group = null;
		if (cachedCatalog != null && !forceUseRemote) {
			group = cachedCatalog;
		} else {
			String currentCode = findCatalogOf(gid);
			if (currentCode == null) return group;
			Iterator iterator;
			if (catalogs != null) {
				iterator = catalogs.iterator();
				while (iterator.hasNext()) {
					ItemGroup temp = (ItemGroup) iterator.next();
					if (temp.getCode().equals(currentCode)) {
						cachedCatalog = temp;
						group = cachedCatalog;
						break;
					}
				}
			}
		}
		return group;
	}
	public int getCatalogCount() {
		return countCatalogs(false);
	}
	/**
	 * The size of the shared catalog list, or zero when it is null; the flag does not change the
	 * result.
	 */
	public int countCatalogs(boolean all) {
		int temp = 0;
		ArrayList list = null;
			list = catalogs;
		if (list != null) temp = list.size();
		return temp;
	}

	public String[] getItemNamesArray() {
		return collectItemNames(false);
	}
	/**
	 * Collects item tokens in catalog order and skips OSF catalogs unless overseas futures are
	 * usable. Passing true sets the flag to false, so OSF is always skipped then. The result is
	 * null when there are no catalogs, or an empty array when all are skipped.
	 */
	public String[] collectItemNames(boolean all) {
		String[] nameArray = null;
		if (countCatalogs(all) == 0) return nameArray;
		ArrayList catalogList = getCatalogList(all);
		ArrayList names = new ArrayList();
		boolean overseasTree = all ? false : MiddleController.canUseOverseasFutures();
		Iterator iterator = catalogList.iterator();
		while (iterator.hasNext()) {
			ItemGroup group = (ItemGroup) iterator.next();
			if (group.getTag() != null && group.getTag().equals("OSF") && !overseasTree) continue;
			Map items = group.getItems();
			if (items != null && !items.isEmpty()) {
				Set set = items.entrySet();
				Iterator it = set.iterator();
				while (it != null && it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					CustomListGroup item = (CustomListGroup) entry.getValue();
					String name = item.getToken();
					names.add(name);
				}
			}
		}
		nameArray = (String[]) names.toArray(new String[0]);
		return nameArray;
	}
	public String[] getItemCodesArray() {
		return collectItemCodes(false);
	}
	/**
	 * Same walk as collectItemNames but collects item type codes.
	 */
	public String[] collectItemCodes(boolean all) {
		String[] codeArray = null;
		if (countCatalogs(all) == 0) return codeArray;
		ArrayList catalogList = getCatalogList(all);
		ArrayList codes = new ArrayList();
		boolean overseasTree = all ? false : MiddleController.canUseOverseasFutures();
		Iterator iterator = catalogList.iterator();
		while (iterator.hasNext()) {
			ItemGroup group = (ItemGroup) iterator.next();
			if (group.getTag().equals("OSF") && !overseasTree) continue;
			Map items = group.getItems();
			if (items != null && !items.isEmpty()) {
				Set set = items.entrySet();
				Iterator it = set.iterator();
				while (it != null && it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					CustomListGroup item = (CustomListGroup) entry.getValue();
					String code = item.getType();
					codes.add(code);
				}
			}
		}
		codeArray = (String[]) codes.toArray(new String[0]);
		return codeArray;
	}

	/**
	 * Takes comma-separated codes. Suffix flags test the whole string, while local is set when any
	 * single code matches none of the four suffix families. US groups are appended only when not
	 * local, because the non-market groups already include them. Order is non-market, OSF, HK, CN,
	 * US, and a still-null result becomes every group.
	 */
	public List getGroupsByMarket(String market) {
		boolean local = false;
		List groupList = null;
		if (market == null || market.trim().equals("")) {
			groupList = getAllGroupList();
		} else {
			// 期貨
			boolean overseasTree = ValueFormatter.containsAnyToken(market, MarketSuffix.FUTURES_SUFFIX);
			// 港股
			boolean lookForKong = ValueFormatter.containsAnyToken(market, MarketSuffix.HK_SUFFIX);
			// 陸股
			boolean lookForMainland = ValueFormatter.containsAnyToken(market, MarketSuffix.CN_SUFFIX);
			// 美股
			boolean lookForUs = ValueFormatter.containsAnyToken(market, MarketSuffix.US_SUFFIX);
			// 國內：任一代碼不屬於上述市場
			for (String spelling : market.split("\\,")) {
				if (!ValueFormatter.containsAnyToken(spelling, MarketSuffix.FUTURES_SUFFIX)
						&& !ValueFormatter.containsAnyToken(spelling, MarketSuffix.HK_SUFFIX)
						&& !ValueFormatter.containsAnyToken(spelling, MarketSuffix.CN_SUFFIX)
						&& !ValueFormatter.containsAnyToken(spelling, MarketSuffix.US_SUFFIX)) {
					local = true;
					break;
				}
			}
			if (local) groupList = getNonMarketGroups();
			if (overseasTree) groupList = appendGroupsByMarket( "OSF", groupList);
			if (lookForKong) groupList = appendGroupsByMarket( "HK", groupList);
			if (lookForMainland) groupList = appendGroupsByMarket( "CN", groupList);
			if (lookForUs && !local) groupList = appendGroupsByMarket( "US", groupList);
			if (groupList == null) groupList = getAllGroupList();
		}
		return groupList;
	}
	/**
	 * Adds one GroupDAO per item of each catalog tagged exactly market, with the item's market as
	 * group type. A list that ends empty comes back as null, even when the caller passed an empty
	 * list.
	 */
	private List appendGroupsByMarket(String market, List list) {
        if (list == null) {
            list = new LinkedList();
        }
        ItemGroup group;
        for (Iterator iterator = catalogs.iterator(); iterator.hasNext(); ) {
            group = (ItemGroup) iterator.next();
            if (!group.getTag().equals(market)) {
                continue;
            }
            List items = group.getItemList();
            CustomListGroup l;
            GroupDAO listGroup;
            for (Iterator itr = items.iterator(); itr.hasNext(); list.add(listGroup)) {
                l = (CustomListGroup) itr.next();
                listGroup = new GroupDAO(l.getToken(), l.getType());
                listGroup.groupType = l.getMarket();
            }

        }

        if (list.size() <= 0) {
            list = null;
        }
        return list;
    }

	/**
	 * Mixed mode lists every group; any other mode, including null, defers to the current page's
	 * product.
	 */
	public List getGroupsByMode( CustomListMode mode, PageView currentPage) {
    boolean all = mode != null && mode == CustomListMode.MODE_MIX;
		return all ? getAllGroupList() : getGroupsByProduct(currentPage);
	}
	public List getGroupsByProduct(PageView currentPage) {
		List groupList = null;
    // In overseas-all mode every group is listed, and OSF groups are removed unless the page's
    // product is OSF or ALL. Pages without a product type keep every group.
    if (listMode == CustomListMode.MODE_OVERSEAS_ALL) {
      groupList = getAllGroupList();
      if (currentPage instanceof IProductType) {
        IProductType type = (IProductType) currentPage;
        ProductType productType = type.getProductType();
        boolean overseasTree = productType != null && (productType == ProductType.OSF || productType == ProductType.ALL);
        if (!overseasTree) groupList = excludeGroupType(groupList, "OSF");
      }
    } else {
      boolean securityEnabled = MiddleController.isFeatureEnabled("OVERSEAS_FUTURES");
      boolean hongkongEnabled = MiddleController.isFeatureEnabled("USE_HK_CONNECTION");
      boolean chinaEnabled = MiddleController.isFeatureEnabled("USE_CHINA_CONNECTION");
      boolean overseasTree = securityEnabled || hongkongEnabled || chinaEnabled;
      // A product-based choice needs a typed page and at least one overseas feature; otherwise
      // only non-market groups are used. A null product counts as TW.
      if (currentPage instanceof IProductType && overseasTree) {
        IProductType type = (IProductType) currentPage;
        ProductType productType = type.getProductType();
        if (productType == null) productType = ProductType.TW;
        String groupType = ItemGroup.toCode(productType);
        // Evaluates as (type is SYS and Func9903 is non-zero) or func9907Enabled; either way gives
        // the non-market groups.
        if (groupType.equals("SYS") && TPParameters.getInstance().getFunc9903() != 0 || func9907Enabled) {
          groupList = getNonMarketGroups();
        } else {

          if (!groupType.equals("ALL")) {
            // Only a null result, meaning no catalog of that type, falls back to every group; a
            // matching but empty catalog yields an empty list.
            groupList = getGroupsOfType(groupType);
            if (groupList == null) groupList = getAllGroupList();
          } else {
            groupList = getAllGroupList();
          }
        }
      } else {
        groupList = getNonMarketGroups();
      }
    }

		return groupList;
	}

	/**
	 * Returns a new list without the given group type; a null or empty input gives an empty list,
	 * not null.
	 */
	private List excludeGroupType(List input, String exceptionType) {
		if (input == null || input.isEmpty()) return new ArrayList();
		List output = new ArrayList();
		Iterator iterator = input.iterator();
		while (iterator.hasNext()) {
			GroupDAO dao = (GroupDAO) iterator.next();
			if (!dao.getGroupType().equals(exceptionType)) {
				output.add(dao);
			}
		}
		return output;
	}

	/**
	 * Drops catalogs tagged OSF, HK or CN in any case, so US and every other tag remain. Null when
	 * nothing is left.
	 */
	public List getNonMarketGroups() {
        GroupDAO temp;
        List items;
        Iterator iterator;
        List groupList = new LinkedList();
        for (Iterator it = catalogs.iterator(); it.hasNext(); ) {
            ItemGroup itemGroup = (ItemGroup) it.next();
            // 期貨
            if (itemGroup.getTag().equalsIgnoreCase("OSF")) {
                continue;
            }
            // 港股
            if (itemGroup.getTag().equalsIgnoreCase("HK")) {
                continue;
            }
            // 陸股
            if (itemGroup.getTag().equalsIgnoreCase("CN")) {
                continue;
            }
            items = itemGroup.getItemList();
            for (iterator = items.iterator(); iterator.hasNext(); ) {
                CustomListGroup i = (CustomListGroup) iterator.next();
                temp = new GroupDAO(i.getToken(), i.getType());
                // set group type
                temp.groupType = i.getMarket();
                groupList.add(temp);
            }
        }

        if (groupList.size() <= 0) {
            groupList = null;
        }
        return groupList;
    }
	/**
	 * One GroupDAO per item across all catalogs, carrying the item's market; null when there are
	 * none.
	 */
	public List getGroupList() {
		List groupList = new LinkedList();
		Iterator iterator = catalogs.iterator();
		while (iterator.hasNext()) {
			ItemGroup itemGroup = (ItemGroup) iterator.next();
			List items = itemGroup.getItemList();
			for (Iterator it = items.iterator(); it.hasNext();) {
				CustomListGroup item = (CustomListGroup) it.next();
				GroupDAO temp = new GroupDAO(item.getToken(), item.getType());
				// set group type
				temp.groupType = item.getMarket();
				groupList.add(temp);
			}
		}
		if (groupList.size() <= 0) groupList = null;
		return groupList;
	}
	/**
	 * Only the first catalog whose tag matches in any case is used; null when no tag matches.
	 */
	private List getGroupsOfType(String type) {
		Iterator iterator = catalogs.iterator();
		while (iterator.hasNext()) {
			ItemGroup itemGroup = (ItemGroup) iterator.next();
			if (!itemGroup.getTag().equalsIgnoreCase(type)) continue;
			List groupList = new LinkedList();
			List items = itemGroup.getItemList();
			for (Iterator it = items.iterator(); it.hasNext();) {
				CustomListGroup item = (CustomListGroup) it.next();
				GroupDAO temp = new GroupDAO(item.getToken(), item.getType());
				// set group type
				temp.groupType = item.getMarket();
				groupList.add(temp);
			}
			return groupList;
		}
		return null;
	}

	private List getAllGroupList() {
		List groupList = new LinkedList();
		Iterator iterator = catalogs.iterator();
		while (iterator.hasNext()) {
			ItemGroup itemGroup = (ItemGroup) iterator.next();
			List items = itemGroup.getItemList();
			CustomListGroup item;
      GroupDAO temp;
			for (Iterator it = items.iterator(); it.hasNext();) {
				item = (CustomListGroup) it.next();
				temp = new GroupDAO(item.getToken(), item.getType());
				// set group type
				temp.groupType = item.getMarket();
				groupList.add(temp);
			}
		}
		if (groupList.size() <= 0) groupList = null;
		return groupList;
	}
	public CustomListGroup getItem(String gid) {
		return findItem(gid, false);
	}
	/**
	 * The first catalog holding that key wins; the flag does not change which list is searched.
	 */
	public CustomListGroup findItem(String gid, boolean forceUseRemote) {
		ArrayList catalogList = getCatalogList(forceUseRemote);
		if (catalogList == null || catalogList.isEmpty()) return null;
		Iterator iterator = catalogList.iterator();
		while (iterator != null && iterator.hasNext()) {
			ItemGroup itemGroup = (ItemGroup) iterator.next();
			CustomListGroup child = itemGroup.getItem(gid);
			if (child != null) return child;
		}
		return null;
	}

	/**
	 * Updates only this object's fields and the cached catalog; the stored GID key follows on the
	 * next saveAll.
	 */
	public void setCurrentGroupCode(String groupCode) {
        gid = groupCode;
        currentCatalogCode = findCatalogOf(gid);
        currentGroupName = getCurrentCatalog(true).getItem(gid).getToken();
    }
	public String getCurrentGid() {
		return gid;
	}

	/**
	 * The item's size, or 0 when no item has that type.
	 */
	public int getItemState(String name) {
		CustomListGroup status = this.getItem(name);
		return status != null ? status.size() : 0;
	}
	/**
	 * Null for null or empty input; otherwise entry i holds the state of gids[i].
	 */
	public int[] getItemStates(String[] gids) {
		int[] st = null;
		if (gids != null && gids.length != 0) {
			st = new int[gids.length];
			int count = 0;
			for (String gid : gids) {
				st[count++] = getItemState(gid);
			}
		}
		return st;
	}
	/**
	 * Returns the shared static list itself, not a copy.
	 */
	private ArrayList getCatalogList(boolean forceUseRemote) {
		ArrayList list = null;
			list = catalogs;
		return list;
	}
	public boolean hasItemValue(String name, String stock) {
		CustomListGroup child = this.getItem(name);
		return child == null ? false : child.containsAnyCode(stock);
	}

	/**
	 * Returns, comma-terminated, the codes from currentGids that no item other than catalog holds.
	 * With catalog A, input "1,2" and item B holding 1, the result is "2,". Blank input gives "".
	 */
	public String filterUnusedCodes(String catalog, String currentGids) {
        StringBuffer buffer = new StringBuffer();
        String[] codes = (currentGids == null || currentGids.trim().equals("")) ? null : currentGids.split(",");
        Map items;
        String key;
        if (codes != null) {
            boolean[] flags = new boolean[codes.length];
            int index = 0;
            for (String code : codes) {
                boolean flag = false;
                Iterator iterator = catalogs.iterator();
                while (iterator.hasNext()) {
                    if (flag) {
                        break;
                    }
                    items = ((ItemGroup)iterator.next()).getItems();
                    key = null;
                    Iterator i = items.entrySet().iterator();
                    while (i != null && i.hasNext()) {
                        if (flag) break;
                        key = (String)((Map.Entry)i.next()).getKey();
                        if (!key.equals(catalog) && ((CustomListGroup)items.get(key)).containsAnyCode(code)) {
                            flag = true;
                            break;
                        }
                    }
                }
                flags[index++] = flag;
            }
            int length = codes.length;
            for (int j = 0; j < length; j++) {
                if (!flags[j]) buffer.append(codes[j]).append(",");
            }
        }
        return buffer.toString();
    }

	/**
	 * Lists, once each and in catalog order, every stored code not named in names. With names
	 * "A:1,2@B:3" and items holding 1,4,3,4, the result is "4,". Blank names give "".
	 */
	public String excludeCodes(String names) {
		StringBuffer buffer = new StringBuffer();
		List lefts = new LinkedList();

        List list = parseCodeSet(names);
        if (list != null) {
            Iterator iterator = catalogs.iterator();
            while (iterator.hasNext()) {
                ItemGroup itemGroup = (ItemGroup) iterator.next();
                List items = itemGroup.getItemList();
                CustomListGroup item;
                List fields;
                String field;
                for (Iterator it = items.iterator(); it.hasNext();) {
                    item = (CustomListGroup) it.next();
                    fields = item.getCodes();
                    if (fields != null && !fields.isEmpty()) {
                        for (Iterator fieldIt = fields.iterator(); fieldIt.hasNext();) {
                            field = (String) fieldIt.next();
                            if (!list.contains(field) && !lefts.contains(field)) {
                                lefts.add(field);
                                buffer.append(field).append(",");
                            }
                        }
                    }
                }
            }
        }

		return buffer.toString();
	}

	// 解析 "群組:代碼,代碼@..." 格式，回傳不重複的代碼
	private List parseCodeSet(String names) {
		LinkedList list = null;
		if (names != null && !names.trim().equals("")) {
			list = new LinkedList();
			String[] groups = names.split("\\@");
			for (String group : groups) {
				String[] pairs = group.split("\\:");
				if (pairs.length > 1 && pairs[1].trim().length() > 0) {
					for (String code : pairs[1].split(",")) {
						if (!list.contains(code)) list.add(code);
					}
				}
			}
		}
		return list;
	}

    /**
     * Uses the activity and network handle captured at construction.
     */
    public synchronized boolean loadStockNames(String catalog) {
		return loadStockNamesAsync(activity, networkHandle, catalog);
	}
	/**
	 * Returns false when there is no network handle or Chinese names are not kept. Otherwise it
	 * queries names for one item's codes, or every code when catalog is blank. A failing query
	 * clears names through updateItemValues and saves the label list. True means a query was
	 * attempted.
	 */
	public synchronized boolean loadStockNamesAsync(Activity activity, NetworkHandle nh, String catalog) {
		if (nh == null) return false;
		if (!AppInfo.saveStockChtName) return false;
		DebugLog.debug("CustomListManagement::loadStockNameAsync(" + catalog + ")");
		String codes = catalog != null && !catalog.trim().equals("") ? getItem(catalog).buildCodeString() : collectAllCodes();
		try {
			StockNameQuery query = new StockNameQuery();
			query.start(nh, codes);
			query.setCallback(new CustomNameCallback(this, activity, catalog));
			query.init(activity);
		} catch (Exception ex) {
			ex.printStackTrace();
			updateItemValues((String) null, (Map) null);
			saveToPrefs("LIST_STK_NAME_", getCatalogNameList());
		}


		return true;
	}
	/**
	 * Unique codes in first-seen order, comma-terminated; items [1,2] and [2,3] give "1,2,3,".
	 */
	public String collectAllCodes() {
        ArrayList<String> list = new ArrayList<String>();
        for (ItemGroup group : (ArrayList<ItemGroup>) catalogs) {
            List items = group.getItemList();
            for (Object o : items) {
                CustomListGroup item = (CustomListGroup) o;
                List codes = item.getCodes();
                for (Object code : codes) {
                    String temp = (String) code;
                    if (!list.contains(temp)) list.add(temp);
                }
            }
        }
        StringBuffer buffer = new StringBuffer();
        for (String e : list) buffer.append(e).append(",");
        return buffer.toString();
    }
	/**
	 * A null or empty key applies the map to every item; otherwise only to items of that type.
	 */
	public void updateItemValues(String key, Map valueMap) {
		Iterator iterator = catalogs.iterator();
		while (iterator.hasNext()) {
			ItemGroup itemGroup = (ItemGroup) iterator.next();
			List items = itemGroup.getItemList();
			for (Iterator it = items.iterator(); it.hasNext();) {
				CustomListGroup item = (CustomListGroup) it.next();
				if (key != null && !key.equals("") && !key.equals(item.getType())) continue;
				item.applyNames(valueMap);
			}
		}
	}
	/**
	 * True when any catalog's tag equals type exactly; false for an empty or null list.
	 */
	public boolean hasCatalogType(String type) {
		if (catalogs == null || catalogs.isEmpty()) return false;
		int length = catalogs.size();
		for (int i = 0; i < length; i++) {
			if (((ItemGroup) catalogs.get(i)).getTag().equals(type)) return true;
		}
		return false;
	}
	public String reindexCatalogs(String input) {
		StringBuffer buffer = new StringBuffer();
		StringBuffer names = new StringBuffer();
		String[] group = input.split( "@");
		for (int i = 0; i < group.length; i++) {
			String name = group[i].split( ":")[1];
			names.append((i + 1) + ":");
			names.append( name);
			names.append( ",");
			buffer.append( i + 1);
			buffer.append( ":");
			if (group[i].split( ":").length > 2) {
				String[] stocks = group[i].split( ":")[2].split( ",");
				for (int j = 0; j < stocks.length; j++) {
					buffer.append( stocks[j].split( "_")[0]);
					buffer.append( ",");
				}
			}
			buffer.append( "@");
		}
		saveToPrefs( "LIST_NAME_", names.toString());
		return buffer.toString();
	}
  /**
   * Like reindexCatalogs, but keeps each group's own number converted to a letter and saves
   * nothing; "1:Tech:a_x" gives "A:a,@".
   */
  public String toEngKeys(String input) {
    StringBuffer buffer = new StringBuffer();
    StringBuffer names = new StringBuffer();
    String[] group = input.split("@");
    for (int i = 0; i < group.length; i++) {
      String number = group[i].split(":")[0];
      String name = group[i].split(":")[1];
      names.append(convertNumberLabel(number,"NUMtoENG") + ":");
      names.append(name);
      names.append(",");
      buffer.append(convertNumberLabel(number,"NUMtoENG"));
      buffer.append(":");
      if (group[i].split(":").length > 2) {
        String[] stocks = group[i].split(":")[2].split(",");
        for (int j = 0; j < stocks.length; j++) {
          buffer.append(stocks[j].split("_")[0]);
          buffer.append(",");
        }
      }
      buffer.append("@");
    }
    return buffer.toString();
  }
  /**
   * Only the names part: "1:Tech@2:Fin" gives "A:Tech,B:Fin,".
   */
  public String toEngNames(String input) {
    StringBuffer names = new StringBuffer();
    String[] group = input.split("@");
    for (int i = 0; i < group.length; i++) {
      String number = group[i].split(":")[0];
      String name = group[i].split(":")[1];
      names.append(convertNumberLabel(number, "NUMtoENG") + ":");
      names.append(name);
      names.append(",");
    }
    return names.toString();
  }
  /**
   * With tag "NUMtoENG", maps "1"–"10" to "A"–"J"; any other tag maps letters back to numbers.
   * Unmatched input returns null.
   */
  public static String convertNumberLabel(String input, String tag){
        String output = null;
        if (tag.equals("NUMtoENG")) {
            if (input.equals("1")) {
                output = "A";
            } else if (input.equals("2")) {
                output = "B";
            } else if (input.equals("3")){
                output = "C";
            } else if (input.equals("4")) {
                output = "D";
            } else if (input.equals("5")) {
                output = "E";
            } else if (input.equals("6")) {
                output = "F";
            } else if (input.equals("7")) {
                output = "G";
            } else if (input.equals("8")) {
                output = "H";
            } else if (input.equals("9")) {
                output = "I";
            } else if (input.equals("10")) {
                output = "J";
            }
        } else {
            if (input.equals("A")) {
                output = "1";
            } else if (input.equals("B")) {
                output = "2";
            } else if (input.equals("C")){
                output = "3";
            } else if (input.equals("D")) {
                output = "4";
            } else if (input.equals("E")) {
                output = "5";
            } else if (input.equals("F")) {
                output = "6";
            } else if (input.equals("G")) {
                output = "7";
            } else if (input.equals("H")) {
                output = "8";
            } else if (input.equals("I")) {
                output = "9";
            } else if (input.equals("J")) {
                output = "10";
            }
        }
        return output;
    }


    /**
     * How groups are listed: separate (securities and overseas apart), mixed, or overseas only.
     */
    public static enum CustomListMode implements android.os.Parcelable {
        /**
         * Codes from applyModeCode map here: "0"/"2" mixed, "3" overseas-all, others separate.
         * Since writeToParcel stores the ordinal, reordering these constants changes the written
         * value.
         */
        MODE_SEPARATE, MODE_MIX, MODE_OVERSEAS_ALL;

        /**
         * Parcelable requires a public static CREATOR field to rebuild values from a parcel.
         */
        public static final android.os.Parcelable.Creator CREATOR = new CustomListModeCreator();

        @Override
        public int describeContents() {
            // Zero because the value carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeInt(ordinal());
        }
    }
}
