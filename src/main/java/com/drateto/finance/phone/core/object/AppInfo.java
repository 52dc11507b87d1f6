package com.drateto.finance.phone.core.object;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * App-wide state shared by every page: values from the settings files and the login reply, the
 * user's display choices, pushed messages and the servers that lost their connection.
 */
public class AppInfo {

	/** Market server modes for HK (A), China (B) and US (C): "0" none, "1" real time, "2" delayed. */
	public static String serverModeA = "0";
	public static String serverModeB = "0";
	public static String serverModeC = "0";

	public static String selectedSuffix = "";
	public static String appVersion;
	public static String appKey;
	public static String versionCode;
	public static String versionName;
	public static String regionCode;
	public static String regionName = "";
	public static String marketName;
	public static String groupId;
	public static String defaultGroupCode = "";
	public static String lastGroupName;
	public static String brokerId;
	public static String brokerName;
	public static String accountId;
	public static String deviceModel;
	public static String osVersion;
	public static String quoteServerHost;
	public static String quoteServerPort;
	public static String languageCode;
	public static String sessionToken;
	public static String sessionStart;
	public static String sessionEnd;
	public static String tradingDate;
	public static String lastMessage;
	public static String clientIp;
	public static String clientKey;
	public static String clientSecret;
	public static String cryKey;
	public static String cryKeyIndex;
	public static String cryFun;
	public static String aaLogEnc;
	public static String registrationId;
	public static String pushSenderId;
	public static String pushProjectId;
	public static String serverName;
	public static String backupServerName;
	public static String protocolVersion = "";
	public static String speedOrderMode = "0";
	public static String marketInfoNotSupportSdkApi;
	/** The current year ("2025"): the contract-month labels complete one- and two-digit years from it. */
	public static String f52cAppCode = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));

	/** Both 100001 and 100002 are used as polling modes. */
	public static int pollingInterval;
	/** The id of the next system notification; each new notification counts it up. */
	public static int connectionType;
	public static int appType;
	public static int marketType;
	public static int platformType;
	public static int screenType;
	public static int quoteMode;
	public static int layoutIndex;
	public static int startPageIndex = -1;
	public static int sessionType;
	public static int lastErrorCode;
	public static int techDiagramStyle;
	public static int fontSizeIndex;
	public static int colorSchemeIndex;
	public static int chartTypeIndex;
	public static int quoteRefreshLevel;
	public static int tradeRefreshLevel;
	public static int newsRefreshLevel;
	public static int maxRetries;
	public static int reconnectCount;
	public static int retryCount;
	public static int pageStart;
	public static int behaviorInterval;
	public static int ttsMaxLimit = 5;
	/** Size limit of a custom-list group; all-uppercase (securities) group ids use securitiesCustomListCount. */
	public static int customListCount = 50;
	public static int securitiesCustomListCount = 50;
	public static int maxNotifications = 10;
	public static int maxListSize = 50;
	public static long lastSyncMillis;
	public static CustomListManagement.CustomListMode customListMode;

	public static boolean tradeEnabled;
	public static boolean offlineMode;
	public static boolean soundEnabled;
	public static boolean vibrateEnabled;
	public static boolean stockAlertEnabled;
	public static boolean ttsEnabled;
	public static boolean ttsSettingChanged;
	public static boolean loggedIn;
	public static boolean deleteAllSupported;
	public static boolean behaviorEnabled;
	public static boolean customListEditable;
	public static boolean alertSettingEnabled;
	public static boolean serverListEnabled;
	public static boolean serverConnectionControl;
	public static boolean autoLogin;
	public static boolean autoRefresh;
	public static boolean rememberPassword;
	public static boolean showQuotes;
	public static boolean showCharts;
	public static boolean showSubChartType;
	/** The order menu's stock order item: on until the settings' SHOW_STOCK_ORDER is "N". */
	public static boolean showStockOrder = true;
	public static boolean showBranchMapPage;
	public static boolean headerOption;
	public static boolean firstRun;
	public static boolean debugMode;
	public static boolean demoMode;
	public static boolean testMode;
	public static boolean liveMode;
	public static boolean newMenuMode;
	public static boolean newBulletin;
	public static boolean newLaw;
	public static boolean chartEnabled;
	public static boolean newTechDiagram;
	public static boolean biometricEnabled;
	public static boolean pushEnabled;
	public static boolean syncEnabled;
	public static boolean watchlistEnabled;
	public static boolean speedOrderEnabled;
	public static boolean longClickSubmenuEnabled;
	public static boolean twoLineStockName;
	public static boolean stockNameTagOn;
	public static boolean saveStockChtName = true;
	public static boolean useCrossExchange;
	/** The futures (MENU_I4) category page: on until the settings lack its file. */
	public static boolean futuresCategoryEnabled = true;
	/** The options (MENU_I5) category page: off until its file loads (SettingsLoader). */
	public static boolean optionsCategoryEnabled;
	public static boolean registrationChanged;

	public static String[] appSetCodes;
	public static String[] appSetNames;
	public static String[] speedOrderTabs;
	public static Drawable[] menuIcons;
	public static Drawable[] tabIcons;
	public static Drawable[] buttonDrawables;

	public static Hashtable extraParams = new Hashtable();
	public static Hashtable settingsMap = new Hashtable();
	public static Hashtable hostTable = new Hashtable();
	/** Turnover factors of POW00 and OTC00, keyed by time. */
	public static Hashtable pow00Forecast;
	public static Hashtable otc00Forecast;
	public static Bundle extraBundle;
	public static List<DratetoNotification> pushNotifications = new ArrayList<DratetoNotification>();
	public static List<DratetoNotification> historyNotifications = new ArrayList<DratetoNotification>();

	/** Servers whose connection failed and has not come back. */
	private static final List<Server> failedServers = new ArrayList<Server>();

	/** HK quotes are delayed. */
	public static boolean isServerModeA() {
		return serverModeA.equals("2");
	}

	/** HK quotes are real time. */
	public static boolean isServerModeB() {
		return serverModeA.equals("1");
	}

	/** US quotes are delayed. */
	public static boolean isServerModeC() {
		return serverModeC.equals("2");
	}

	/** China quotes are delayed. */
	public static boolean isServerModeD() {
		return serverModeB.equals("2");
	}

	/** US quotes are real time. */
	public static boolean isServerModeE() {
		return serverModeC.equals("1");
	}

	/** China quotes are real time. */
	public static boolean isServerModeF() {
		return serverModeB.equals("1");
	}

	/** Some market is on delayed quotes, which are not pushed. */
	public static boolean isAnyServerMode() {
		return isServerModeA() || isServerModeC() || isServerModeD();
	}

	public static synchronized void addServer(Server server) {
		if (server != null && !failedServers.contains(server)) {
			failedServers.add(server);
		}
	}

	public static synchronized void removeServer(Server server) {
		failedServers.remove(server);
	}

	public static synchronized boolean isServerListEmpty() {
		return failedServers.isEmpty();
	}

	public static synchronized boolean isDisconnected(Server server) {
		return failedServers.contains(server);
	}

	public static String getServerLabel(Server server) {
		return server.name();
	}

	/** Appends the labels of the failed servers, each followed by a space. */
	public static synchronized void appendServerNames(StringBuffer buffer) {
		for (Server server : failedServers) {
			buffer.append(getServerLabel(server)).append(' ');
		}
	}
}
