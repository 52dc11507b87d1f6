/*
 * Reads the app's downloaded configuration files at startup and copies their values into shared
 * static state. loadSettings is the only public method: it loads Main.txt into
 * MiddleController.settings and then runs the other loaders in a fixed order. Each loader reads
 * further files or settings keys and writes fields of AppInfo, ACCInfo, MobileInfo, NetworkHandle
 * and other singletons. loadInfoSettings merges INFO.txt into the same settings store that later
 * loaders read, so reordering the calls can change what they see. Some choices are written to a
 * cache on the first run, and on later runs the cached value beats the server value.
 */
package com.drateto.login;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.drateto.account.AccountsDetailPage;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.logger.LogWriter;
import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AlertItem;
import com.drateto.finance.phone.core.object.AlertManager;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.BehaviorMessage;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.ConnectionManager2;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.resources.IdRes;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.Properties;
import com.drateto.utility.BehaviorUtility;
import com.drateto.utility.OrderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsLoader {

	/**
	 * Parses one "name=code" table file (stored as "common_" + filename) into two parallel arrays
	 * and puts them into the shared settings as prefix + "_Code" and prefix + "_Name". Lines are
	 * split on CRLF. Three file names get their own parsing rules, compared case-insensitively. A
	 * missing file leaves any arrays already under those keys untouched.
	 */
	private static void loadCodeNames(Context context, String filename, String prefix) {

		ValueFormatter formatter = ValueFormatter.getInstance();
		byte[] bytValue = formatter.readFileBytes(context, "common_" + filename);
		if (bytValue != null) {
			String[] table = formatter.bytesToString(bytValue).split("\r\n");
			int length = table.length;
			// A first line with no "=" is treated as a header and takes no slot, so with a header
			// and 10 entries each array gets 10 slots.
			if (length > 0 && table[0].indexOf("=") == -1)
				length--;

			String[] codes = new String[length];
			String[] names = new String[length];

			// index counts only the lines that were stored, so lines without "=" leave no gap in
			// the arrays.
			int index = 0;
			for (int i = 0; i < table.length; i++) {
				if (table[i].indexOf("=") > -1) {
					String[] infos = table[i].split("=");
					// For OPTCLASS the code is the right side and the name is the left side cut at
					// its first "(". For example, "ABC(x)=12" gives code "12" and name "ABC".
					if (filename.toUpperCase().equals("OPTCLASS.TXT")) {
						codes[index] = infos[1];
						String[] parts = infos[0].split("\\(");
						names[index] = parts[0];
						index++;
					} else if (filename.toUpperCase().equals("NEWS.TXT")) {
						codes[index] = "L_NEWS_" + infos[0];
						names[index] = infos[1];
						index++;
					} else {
						// String.replace removes every "RL" in the value, not just the leading
						// one, and only when the value starts with "RL".
						if(infos[1].startsWith("RL")){
							infos[1] = infos[1].replace("RL", "");
						}
						
						codes[index] = infos[1];
						names[index] = infos[0];
						index++;
					}
				}
			}
			// The two arrays share indexes: codes[i] belongs to names[i].
			MiddleController.settings.put(prefix + "_Code", codes);
			MiddleController.settings.put(prefix + "_Name", names);
		}
	}

	/**
	 * Runs the full settings load. The only check is that Main.txt could be read; after that the
	 * loaders run unconditionally, and each one handles its own missing files.
	 */
	public static void loadSettings(MiddleController controller) {

		SystemMessage message = SystemMessage.getInstance();
		ValueFormatter formatter = ValueFormatter.getInstance();

		// The method has an empty body, so this call does nothing.
		emptyHook();

		byte[] data = formatter.readFileBytes(controller.getActivity(), "Main.txt");
    	
    	if(data == null){
    		controller.showMessage(0, message.getMessage("CAN_NOT_READ_SERVER_SETTING_INFO"));
    	}else{
    		// Main.txt must be loaded before the loaders below, because they all read
    		// MiddleController.settings. A missing file only shows a message and skips every loader.
    		MiddleController.settings.load(data);

			// The version info goes straight into the settings store under Version* keys, for
			// readers elsewhere.
			loadVersionInfo(controller);
			loadInfoSettings(controller);
			loadMessages(controller);
			loadBehaviorMessages(controller);
			loadProductClasses(controller);
			loadPow00Forecast(controller);
	        loadOtc00Forecast(controller);
	        loadSoundMap(controller);
	        loadFlashingNameCheck(controller);
	        loadStockDescriptionTag(controller);
	        
	        // BehaviorUtility is initialised only after the behavior messages and the other
	        // settings above have been loaded.
	        BehaviorUtility.getInstance().init(controller.getActivity());
			// Runs last and reads its own list file, independent of the settings store.
			loadWebViewTrustDomains(controller.getActivity());
    	}
	}

	/**
	 * Reads the "AndroidVersion" object from version_Version.txt and copies its fields into the
	 * settings store. SN, Enforce, EnforcePeriod and Message are read with getString, so a missing
	 * one throws JSONException. The exception is caught and printed here, and keys stored before
	 * that point stay in place. DateTime and Url are optional and are stored only when non-empty.
	 */
	private static void loadVersionInfo(MiddleController controller) {
		ValueFormatter formatter = ValueFormatter.getInstance();
		byte[] bytValue = formatter.readFileBytes(controller.getActivity(), "version_Version.txt");
		if (bytValue != null) {
			JSONObject versionInfo;
			try {
				versionInfo = new JSONObject(formatter.bytesToString(bytValue)).getJSONObject("AndroidVersion");
				MiddleController.settings.put("VersionSN", versionInfo.getString("SN"));
				MiddleController.settings.put("VersionUpdateEnforce", versionInfo.getString("Enforce"));
				MiddleController.settings.put("VersionEnforcePeriod", versionInfo.getString("EnforcePeriod"));
				MiddleController.settings.put("VersionUpdateMessage", versionInfo.getString("Message"));
				String DateTime = versionInfo.optString("DateTime", "");
				if( DateTime.length() > 0 ){
					MiddleController.settings.put("VersionUpdateDateTime", DateTime);
				}
				String Url = versionInfo.optString("Url", "");
				if( Url.length() > 0 ){
					MiddleController.settings.put("VersionUpdateUrl", Url);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The body is empty, so calling this method has no effect.
	 */
	private static void emptyHook() {
	}

	/**
	 * Applies INFO.txt and the settings already loaded from Main.txt to the singletons and static
	 * flags. Each key is read as a String[] and, in most cases, only element 0 is used. Some flags
	 * fall back to a default when their key is absent, while others keep their previous value. The
	 * numeric keys are parsed with Integer.parseInt, and where no try block surrounds the call, a
	 * non-numeric value throws out of this method and skips every step after it.
	 */
	private static void loadInfoSettings(MiddleController controller) {
		ValueFormatter formatter = ValueFormatter.getInstance();
		SystemMessage message = SystemMessage.getInstance();
		ACCInfo accInfo = ACCInfo.getInstance();
		MobileInfo mobileInfo = MobileInfo.getInstance();

		byte[] temp = formatter.readFileBytes(controller.getActivity(), "INFO.txt");

		// A missing INFO.txt only shows a message; the method still continues with whatever keys
		// Main.txt supplied.
		if (temp == null) {
			controller.showMessage(0, message.getMessage("CAN_NOT_READ_SERVER_SETTING_INFO"));
		} else
			MiddleController.settings.load(temp);
		
		// 載入加值說明
		String[] AdditionaKey = { 
			"InternetDescription", "CHTDescription", "CHTSubscribe", "FETDescription", "FETSubscribe", "VIBODescription", "VIBOSubscribe"
		};
		
		// Each listed key holds {version, content}. The content is written to a file named after
		// the key, and the version to key + "_Version". Both files are rewritten only when no
		// saved version exists or the saved version differs, so an unchanged version costs no
		// write.
		for (int i=0; i<AdditionaKey.length; i++){
			if( MiddleController.settings.containsItem(AdditionaKey[i]) ){
				
				String[] tempKeySetting = (String[]) MiddleController.settings.getItem(AdditionaKey[i]);
				byte[] tempKeySettingVersion = formatter.readFileBytes(controller.getActivity(), AdditionaKey[i] + "_Version");
				if( tempKeySettingVersion == null ){
					formatter.saveFileBytes(controller.getActivity(), AdditionaKey[i] + "_Version", formatter.encodeString(tempKeySetting[0]));
					formatter.saveFileBytes(controller.getActivity(), AdditionaKey[i], formatter.encodeString(tempKeySetting[1]));
				} else {
					String savedVersion = formatter.bytesToString(tempKeySettingVersion);
					if( !savedVersion.equals(tempKeySetting[0]) ){
						formatter.saveFileBytes(controller.getActivity(), AdditionaKey[i] + "_Version", formatter.encodeString(tempKeySetting[0]));
						formatter.saveFileBytes(controller.getActivity(), AdditionaKey[i], formatter.encodeString(tempKeySetting[1]));
					}
				}
			}
		}

		// When the login type is enforced, LoginType and LoginMode from the server are ignored and
		// the current values stay.
		if (!accInfo.isEnforceLoginType()) {
			String[] temp2 = (String[]) MiddleController.settings.getItem("LoginType");
			if (temp2 != null) {
				if (temp2 != null && temp2.length > 0 && temp2[0] != null && !temp2[0].equals(""))
					accInfo.setLoginType(Integer.parseInt(temp2[0]));
			}

			temp2 = (String[]) MiddleController.settings.getItem("LoginMode");
			if (temp2 != null) {
				if (temp2 != null && temp2.length > 0 && temp2[0] != null && !temp2[0].equals(""))
					accInfo.setLoginMode(Integer.parseInt(temp2[0]));
			}
		}
		
		// "Y" turns the log writer on. The choice is also cached as the single byte 0x01 or 0x00
		// under "LogManager.Open".
		if (MiddleController.settings.containsItem("NEW_LOG")) {
			String[] NEW_LOG = (String[]) MiddleController.settings.getItem("NEW_LOG");
			boolean openLogManager = NEW_LOG[0].equals("Y");
			LogWriter.getInstance().setEnabled(openLogManager);

			byte isOpen = (byte) (openLogManager ? 0x01 : 0x00);
			byte[] data = { isOpen };
			formatter.saveCacheBytesFor("LogManager.Open", data, controller);			
		}
		if (MiddleController.settings.containsItem("WIDGET_URL")) {
			// The widgets' quote server (appwidget/UrlBuilder), kept where the widgets read it without the app.
			PreferenceManager.getDefaultSharedPreferences(controller.getActivity()).edit()
					.putString("WIDGET_URL", MiddleController.settings.getFirstString("WIDGET_URL")).commit();
		}

        // ListPush defaults to true when absent; only the exact value "Y" keeps it true when
        // present.
        if (MiddleController.settings.containsItem("ListPush")) {
			String[] ListPush = (String[]) MiddleController.settings.getItem("ListPush");
			mobileInfo.setListPush(ListPush[0].equals("Y"));
		} else
			mobileInfo.setListPush(true);

		// The list count defaults to 200 when the key is absent.
		if (MiddleController.settings.containsItem("ListCount")) {
			String[] ListCount = (String[]) MiddleController.settings.getItem("ListCount");
			mobileInfo.setListCount(Integer.parseInt(ListCount[0]));
		} else
			mobileInfo.setListCount(200);

		// OPEN_STOCK_INFO defaults to false when absent.
		if (MiddleController.settings.containsItem("OPEN_STOCK_INFO")) {
			String[] OPEN_STOCK_INFO = (String[]) MiddleController.settings.getItem("OPEN_STOCK_INFO");
			accInfo.setOpenStockInfo(OPEN_STOCK_INFO[0].equals("Y"));
		} else
			accInfo.setOpenStockInfo(false);
		

		if (MiddleController.settings.containsItem("SERVICE_TEL")) {
			String[] SERVICE_TEL = (String[]) MiddleController.settings.getItem("SERVICE_TEL");
			mobileInfo.setServiceTel(SERVICE_TEL[0]);
			mobileInfo.setServiceTel(SERVICE_TEL[0]);
		}

		if (MiddleController.settings.containsItem("ORDER_TEL")) {
			String[] ORDER_TEL = (String[]) MiddleController.settings.getItem("ORDER_TEL");
			mobileInfo.setOrderTel(ORDER_TEL[0]);
		}
		
		// When present, this also copies the APP_SET_Code and APP_SET_Name arrays from the
		// settings store. They are null if those keys were never loaded.
		if (MiddleController.settings.containsItem("MULTI_SECURITIES")) {
			String[] MULTI_SECURITIES = (String[]) MiddleController.settings.getItem("MULTI_SECURITIES");
			accInfo.setMultiSecurities(MULTI_SECURITIES[0].equals("Y"));			
			AppInfo.appSetCodes = (String[]) MiddleController.settings.getItem("APP_SET_Code");
			AppInfo.appSetNames = (String[]) MiddleController.settings.getItem("APP_SET_Name");
		} else
			accInfo.setMultiSecurities(false);

		// The futures stop and touch orders, the account order editor and the exit's re-login: keys resetSettings clears.
		if (MiddleController.settings.containsItem("FOSTOP"))
			accInfo.setFOStop(((String[]) MiddleController.settings.getItem("FOSTOP"))[0].equals("Y"));
		// These flags are set only when their key is present; otherwise they keep their previous
		// values.
		if (MiddleController.settings.containsItem("FO_TOUCH"))
			accInfo.setFOOrderTouch(((String[]) MiddleController.settings.getItem("FO_TOUCH"))[0].equals("Y"));
		if (MiddleController.settings.containsItem("AC_SEQUENCE"))
			accInfo.setACSequence(((String[]) MiddleController.settings.getItem("AC_SEQUENCE"))[0].equals("Y"));
		if (MiddleController.settings.containsItem("OPEN_RELOGIN"))
			accInfo.setRelogin(((String[]) MiddleController.settings.getItem("OPEN_RELOGIN"))[0].equals("Y"));
		// The order setup items the broker offers and their defaults (the order setup page, 100137).
		if (MiddleController.settings.containsItem("ORDER_SETUP_ENABLE"))
			accInfo.setOrderSetupEnable((String[]) MiddleController.settings.getItem("ORDER_SETUP_ENABLE"));
		if (MiddleController.settings.containsItem("ORDER_SETUP_PARAM"))
			accInfo.setOrderSetupParam((String[]) MiddleController.settings.getItem("ORDER_SETUP_PARAM"));

		// The branch-map page is enabled only when the maps MapActivity class can be loaded. The
		// flag is set true first, so the ClassNotFoundException path resets it to false.
		try {
			AppInfo.showBranchMapPage = true;
			Class.forName("com.google.android.maps.MapActivity");
		} catch (Exception nfe) {
			AppInfo.showBranchMapPage = false;
		}
		if (MiddleController.settings.containsItem("EchoTime")) {
			String[] value = (String[]) MiddleController.settings.getItem("EchoTime");
			// The value goes to the network handle as given, without conversion or range checks.
			controller.getNetworkHandle().setEchoInterval(Integer.parseInt(value[0]));
		}
		// 心跳及商品狀態檢查之間隔
		if (MiddleController.settings.containsItem("CheckConnectStatusTime")) {
			String[] value = (String[]) MiddleController.settings.getItem("CheckConnectStatusTime");
			controller.getNetworkHandle().setReconnectInterval(Integer.parseInt(value[0]));
		}
		// Echo逾時
		if (MiddleController.settings.containsItem("ConnectTimeOut")) {
			String[] value = (String[]) MiddleController.settings.getItem("ConnectTimeOut");
			controller.getNetworkHandle().setEchoTimeout(Integer.parseInt(value[0]));
		}
		
		// TTS stays enabled when the key is absent. When present, only the exact value "1" enables
		// it.
		if (true == MiddleController.settings.containsItem("TTS_FUNCTION")) {
			if(!((String[]) MiddleController.settings.getItem("TTS_FUNCTION"))[0].equals("1")) {
				AppInfo.ttsEnabled = false;
			} else {
				AppInfo.ttsEnabled = true;
			}
		} else {
			AppInfo.ttsEnabled = true;
		}
		if (true == MiddleController.settings.containsItem("TTS_Max_Limit")) {			
			AppInfo.ttsMaxLimit = Integer.parseInt(((String[]) MiddleController.settings.getItem("TTS_Max_Limit"))[0]);
		} else {
			// Without the key, the limit defaults to 5.
			AppInfo.ttsMaxLimit = 5;
		}
		if (true == MiddleController.settings.containsItem("CUSTOM_LIST_EDITABLE")) {
			AppInfo.customListEditable = ((String[]) MiddleController.settings.getItem("CUSTOM_LIST_EDITABLE"))[0].equals("Y");
		} else {
			// CUSTOM_LIST_EDITABLE defaults to false; AlertSetting below also defaults to false.
			AppInfo.customListEditable = false;
		}
		if (MiddleController.settings.containsItem("AlertSetting"))
        {
			String[] Alert = (String[]) MiddleController.settings.getItem("AlertSetting");
			AppInfo.alertSettingEnabled = Alert[0].equals("Y");
        }
		else
   			AppInfo.alertSettingEnabled = false;
		
		// Push defaults to false when the key is absent; only "Y" enables it.
		if (MiddleController.settings.containsItem("SetPush")) {
			String[] ListPush = (String[]) MiddleController.settings.getItem("SetPush");
			if(ListPush[0].equals("Y"))
				mobileInfo.setPush(true);
			else
				mobileInfo.setPush(false);
		} else {
			mobileInfo.setPush(false);
		}
		
		// Builds the alert list from PUSH_ITEM entries shaped "code=name=enabled=selected", where
		// "1" means enabled and "Y" means selected. The user's saved choices come from the
		// "pushMessageStatus" file, shaped "code,Y;code,N", and they override enabled. For
		// example, the entry "A1=Price=1=Y" with saved "A1,N" gives enabled false and selected
		// true.
		if (MiddleController.settings.containsItem("PUSH_ITEM")) {
			byte[] bytValue = OrderHelper.loadFileBytes("pushMessageStatus", controller.getActivity());
			String[][] pushMessageStatus = null;

			if(bytValue != null){
				String push = OrderHelper.fromUtf8Bytes(bytValue);
				String[] splitPushSet = push.split(";");
				// Each saved pair becomes {code, flag}, so a file with 3 ";"-separated pairs gives
				// a 3x2 table.
				pushMessageStatus = new String[splitPushSet.length][2];
				for(int i = 0; i < splitPushSet.length; i++){
					String[] pushSet = splitPushSet[i].split(",");
					pushMessageStatus[i][0] = pushSet[0];
					pushMessageStatus[i][1] = pushSet[1];
				}
			}
			
			String[] tempKeySetting = (String[]) MiddleController.settings.getItem("PUSH_ITEM");
			AlertManager AM = AlertManager.getInstance();
			for (int i = 0; i < tempKeySetting.length; i++) {
				String[] tempKey = tempKeySetting[i].split("=");

				AlertItem alert = AM.createItem();
				alert.code = tempKey[0];
				alert.name = tempKey[1];
				alert.enabled = tempKey[2].equals("1");
				alert.selected = tempKey[3].equals("Y");
				if(pushMessageStatus != null){
					// The first saved pair whose code matches wins. Codes with no saved pair keep
					// the server's enabled value.
					for(int j = 0; j < pushMessageStatus.length; j++){
						if(alert.code.equals(pushMessageStatus[j][0])){
							alert.enabled = pushMessageStatus[j][1].equals("Y");
							break;
						}
					}
				}
				AM.addItem(alert);
			}
		}
		// Both custom list counts keep their previous values when their keys are absent.
		if (true == MiddleController.settings.containsItem("CUSTOM_LIST_COUNT")) {
			AppInfo.customListCount = Integer.parseInt(((String[]) MiddleController.settings.getItem("CUSTOM_LIST_COUNT"))[0]);
		}
		
		if (true == MiddleController.settings.containsItem("SECURITIES_CUSTOM_LIST_COUNT")) {
			AppInfo.securitiesCustomListCount = Integer.parseInt(((String[]) MiddleController.settings.getItem("SECURITIES_CUSTOM_LIST_COUNT"))[0]);
		}

		// 記錄手動IP的模式
		if (MiddleController.settings.containsItem("ManualIPMode")) {
			String[] ManualIPMode = (String[])MiddleController.settings.getItem("ManualIPMode");
			// Saved only when non-blank, under a key prefixed with mobileInfo.getProdId(2). An
			// empty array or blank value leaves any earlier preference in place.
			String mode = ( ManualIPMode.length < 1 ) ? null : ManualIPMode[0];
			if( mode != null && !mode.trim().equals("") ){
				formatter.saveCacheBytesFor( mobileInfo.getProdId(2) + "_ManualIPMode", formatter.encodeString(mode), controller);
			}
		}

		// The securities account length is set only when the key is present.
		if (true == MiddleController.settings.containsItem("SEC_ACCOUNT_LEN")) {
			ACCInfo.getInstance().setSecuritiesAccountLength(Integer.parseInt(((String[]) MiddleController.settings.getItem("SEC_ACCOUNT_LEN"))[0]));
		}
		//enable showing debug log
		if (MiddleController.settings.containsItem("ENABLE_DEBUG")) {
			if (((String[]) MiddleController.settings.getItem("ENABLE_DEBUG"))[0].equals("Y"))
				mobileInfo.setDebug(3);
			else
				mobileInfo.setDebug(0);
		}
		
		// Both names are stored as ACCInfo messages under the same key they came from, and only
		// when element 0 is non-null.
		if (MiddleController.settings.containsItem("OVERSEAS_FUTURES_NAME")) {
			String[] osfName = (String[]) MiddleController.settings.getItem("OVERSEAS_FUTURES_NAME");
			if (osfName != null && osfName[0] != null) {
				accInfo.putMessage("OVERSEAS_FUTURES_NAME", osfName[0]);
			}
		}
		
		if (MiddleController.settings.containsItem("ACCOUNT_TAB_OSF_NAME")) { 
			String[] osfName = (String[]) MiddleController.settings.getItem("ACCOUNT_TAB_OSF_NAME");
			if (osfName != null && osfName[0] != null) {
				accInfo.putMessage("ACCOUNT_TAB_OSF_NAME", osfName[0]);
			}
		}
		
		// This branch can only turn server connection control on. A value other than "Y" leaves
		// the flag as it was.
		if (MiddleController.settings.containsItem("ENABLE_SERVER_CONNECTION_CONTROL")) {
			String[] enableServerConnectionControl = (String[]) MiddleController.settings.getItem("ENABLE_SERVER_CONNECTION_CONTROL");
			if (enableServerConnectionControl != null && enableServerConnectionControl[0] != null) {
				if (enableServerConnectionControl[0].equals("Y")) {
					AppInfo.serverConnectionControl = true;
				}
			}
		}

		// The stock order button is only ever hidden here, by the exact value "N". Other values
		// leave the flag as it was.
		if (MiddleController.settings.containsItem("SHOW_STOCK_ORDER")) {
			String[] showOrderButton = (String[]) MiddleController.settings
					.getItem("SHOW_STOCK_ORDER");
			if (showOrderButton != null && showOrderButton[0] != null) {
				if (showOrderButton[0].equals("N")) {
					AppInfo.showStockOrder = false;
				}
			}
		}
		
		// Unlike the flags above, both authorisation flags are reset to false on every call before
		// being read. The comparison ignores case.
		com.drateto.auth.TelPhoneStore.openMobileAuthorize = false;
		if (MiddleController.settings.containsItem("OpenMobileAuthorize") 
				&& ((String[]) MiddleController.settings.getItem("OpenMobileAuthorize"))[0].equalsIgnoreCase("Y")) {
			com.drateto.auth.TelPhoneStore.openMobileAuthorize = true;
		}

		com.drateto.auth.TelPhoneStore.skipPrecautionMobileAuthorize = false;
		if (MiddleController.settings.containsItem("SkipPrecautionMobileAuthorize")) { 
			com.drateto.auth.TelPhoneStore.skipPrecautionMobileAuthorize = ((String[]) MiddleController.settings.getItem("SkipPrecautionMobileAuthorize"))[0]
					.equalsIgnoreCase("Y");
		}
		
		// The key lists SDK levels. When the device's level matches a trimmed entry, the flag is
		// set to "1". For example, sdkInt 23 and entries {"21", " 23 "} give "1". Without a match
		// the flag keeps its previous value.
		if (MiddleController.settings.containsItem("MarketInfoNotSupportSDKAPI")) {
			final String[] marketInfoNotSupportSDKAPIValues = (String[])MiddleController.settings.getItem("MarketInfoNotSupportSDKAPI");
			final String categoryNo = Integer.toString( DeviceInfo.sdkInt );
			for( int marketInfoNotSupportSDKAPIIndex = 0, marketInfoNotSupportSDKAPILength = marketInfoNotSupportSDKAPIValues.length;
					marketInfoNotSupportSDKAPIIndex < marketInfoNotSupportSDKAPILength; marketInfoNotSupportSDKAPIIndex++){
				if( marketInfoNotSupportSDKAPIValues[marketInfoNotSupportSDKAPIIndex].trim().equals(categoryNo) ){
					AppInfo.marketInfoNotSupportSdkApi = "1";
					break;
				}
			}
		}
		
		// The new tech diagram defaults to true when the key is absent.
		if(MiddleController.settings.containsItem("NEW_TECH_DIAGRAM")) {
			AppInfo.newTechDiagram = ((String[]) MiddleController.settings.getItem("NEW_TECH_DIAGRAM"))[0].equals("Y");
		} else {
			AppInfo.newTechDiagram = true;
		}

		if(MiddleController.settings.containsItem("NEW_TECH_DIAGRAM_WITH_BARGAINING_CHIP")) {
			// A single "Y" test sets both showSubChartType and biometricEnabled to the same value.
			AppInfo.showSubChartType = AppInfo.biometricEnabled = ((String[]) MiddleController.settings.getItem("NEW_TECH_DIAGRAM_WITH_BARGAINING_CHIP"))[0].equals("Y");
		}
		
		// Only "N" (any case) turns saving off; blank or other values leave the flag as it was. If
		// reading the value throws, the flag is forced to true.
		if (MiddleController.settings.containsItem("SAVE_STOCK_CHT_NAME")) {
			try{
				String isOpen = ((String[]) MiddleController.settings.getItem("SAVE_STOCK_CHT_NAME"))[0];
				if(isOpen != null && !isOpen.trim().equals("") ){
					if(isOpen.equalsIgnoreCase("N")){
						AppInfo.saveStockChtName = false;
					}
						
				}
			}catch(Exception e){
				AppInfo.saveStockChtName = true;
			}
		}
		
		// QUERY等待回覆時間
		if (MiddleController.settings.containsItem("SEND_QUERY_COMMAND_TIMEOUT")) {
			// A positive number is cached as text. Blank, zero or negative values store nothing,
			// so an earlier cached value stays. A value that fails to parse, or a missing key,
			// caches 10000.
			try{
				String delayTime = ((String[]) MiddleController.settings.getItem("SEND_QUERY_COMMAND_TIMEOUT"))[0];
				if( delayTime != null && !delayTime.trim().equals("") ){
					if( Integer.parseInt(delayTime) > 0 ){
						formatter.saveCacheBytes("SEND_QUERY_COMMAND_TIMEOUT", formatter.encodeString(delayTime), controller.getActivity());
					}
				}
			}catch(Exception e){
				e.printStackTrace();
				formatter.saveCacheBytes("SEND_QUERY_COMMAND_TIMEOUT", formatter.encodeString(String.valueOf(10000)), controller.getActivity());
			}
		}else{
			formatter.saveCacheBytes("SEND_QUERY_COMMAND_TIMEOUT", formatter.encodeString(String.valueOf(10000)), controller.getActivity());
		}
		
		// TP等待回覆時間
		if (MiddleController.settings.containsItem("SEND_TP_COMMAND_TIMEOUT")) {
			// A positive value replaces tpCommandTimeout and a value that fails to parse sets
			// 50000. Blank, non-positive or absent values leave the timeout as it was.
			try{
				String delayTime = ((String[]) MiddleController.settings.getItem("SEND_TP_COMMAND_TIMEOUT"))[0];
				if( delayTime != null && !delayTime.trim().equals("") ){
					if( Integer.parseInt(delayTime) > 0 ){
						controller.getNetworkHandle().tpCommandTimeout = Integer.parseInt(delayTime);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
				controller.getNetworkHandle().tpCommandTimeout = 50000;
			}
		}
		
		if (MiddleController.settings.containsItem("OPEN_OSF_CONNECTION_WITH_ACCOUNT")) {
			accInfo.setCheckOverseasConnectionWithAccount(((String[]) MiddleController.settings.getItem("OPEN_OSF_CONNECTION_WITH_ACCOUNT"))[0].equals("Y"));
		}
		// 加入 OSFQUERY 與 OSFPUSH 連線
		if ( NetworkHandle.isOsfEnabled() ) {
			MiddleController.addNetworkFlags(2);
			ConnectionManager2.getInstance().openConnection(Server.OSFQUERY);
			ConnectionManager2.getInstance().openConnection(Server.OSFPUSH);
		}
		// 連結失敗重試次數
		if (MiddleController.settings.containsItem("MAX_CONNECT_RETRY")) {
			// A value that fails to parse becomes 0, and 0 is still passed to the network handle.
			int delayTime = 0;
			try{	
				delayTime = Integer.parseInt(((String[]) MiddleController.settings.getItem("MAX_CONNECT_RETRY"))[0]);
			} catch (Exception e) {
				e.printStackTrace();
				delayTime = 0;
			}
			controller.getNetworkHandle().setMaxReconnectCount(delayTime);
		}
		
		// The tech diagram style is always 2, whatever the settings say.
		AppInfo.techDiagramStyle = 2;
		
		if (MiddleController.settings.containsItem("StockNameTagOn")) {
			// The name tag is on for any value except "N"; without the key it keeps its previous
			// value.
			AppInfo.stockNameTagOn = !((String[]) MiddleController.settings.getItem("StockNameTagOn"))[0].equals("N");
		}
		
		if (MiddleController.settings.containsItem("USE_CROSS_EXCHANGE")) {
			AppInfo.useCrossExchange = ((String[]) MiddleController.settings.getItem("USE_CROSS_EXCHANGE"))[0].equals("Y");
		}
		
		if ( MiddleController.settings.containsItem("ENABLE_LONGCLICK_SUBMENU") ) {
			AppInfo.longClickSubmenuEnabled = ((String[]) MiddleController.settings.getItem("ENABLE_LONGCLICK_SUBMENU"))[0].equals("Y");
		}
		
		// Each market code list is joined by joinCodeList. A null or empty list gives "", which
		// leaves the market's current suffix in place.
		if (MiddleController.settings.containsItem("OVERSEAS_FUTURES_CODE_LIST")) {
			String productCodeList = joinCodeList((String[]) MiddleController.settings.getItem("OVERSEAS_FUTURES_CODE_LIST"));

			if(!productCodeList.equals("")) {
				MarketSuffix.FUTURES_SUFFIX = productCodeList;
			}
		}

		if (MiddleController.settings.containsItem("HK_CODE_LIST")) {
			String productCodeList = joinCodeList((String[]) MiddleController.settings.getItem("HK_CODE_LIST"));

			if(!productCodeList.equals("")) {
				MarketSuffix.HK_SUFFIX = productCodeList;
			}
		}

		if (MiddleController.settings.containsItem("CN_CODE_LIST")) {
			String productCodeList = joinCodeList((String[]) MiddleController.settings.getItem("CN_CODE_LIST"));

			if(!productCodeList.equals("")) {
				MarketSuffix.CN_SUFFIX = productCodeList;
			}
		}

		if (MiddleController.settings.containsItem("US_CODE_LIST")) {
			String productCodeList = joinCodeList((String[]) MiddleController.settings.getItem("US_CODE_LIST"));

			if(!productCodeList.equals(""))
				MarketSuffix.US_SUFFIX = productCodeList;
		}
		
		// SPEEDORDER_MODE and SPEEDORDER_TAB are read only when ENABLE_SPEEDORDER is present. A
		// blank mode gives "0" and any non-blank text gives "1". A null tab array keeps the
		// current tabs.
		if (MiddleController.settings.containsItem("ENABLE_SPEEDORDER")){
			AppInfo.speedOrderEnabled = ((String[]) MiddleController.settings.getItem("ENABLE_SPEEDORDER"))[0].equalsIgnoreCase("Y");
			if(MiddleController.settings.containsItem("SPEEDORDER_MODE")){
				AppInfo.speedOrderMode = TextUtils.isEmpty(((String[]) MiddleController.settings.getItem("SPEEDORDER_MODE"))[0].trim()) ? "0" : "1";
			}
			if(MiddleController.settings.containsItem("SPEEDORDER_TAB")){
				String[] tab = (String[])MiddleController.settings.getItem("SPEEDORDER_TAB");
				if(tab != null) AppInfo.speedOrderTabs = tab;
			}
		}

		if (MiddleController.settings.containsItem("ACCOUNTDETAIL_REQUESTED_ORIENTATION")){
			// The orientation stays 1 when the value is empty or fails to parse.
			int orientation = 1;
			String orientationStr = ((String[]) MiddleController.settings.getItem("ACCOUNTDETAIL_REQUESTED_ORIENTATION"))[0];
			
			if( !TextUtils.isEmpty(orientationStr) ) {
				try{	
					orientation = Integer.parseInt( orientationStr );
				} catch (Exception e) {
					e.printStackTrace();
					orientation = 1;
				}
			}
			
			AccountsDetailPage.requestedOrientation = orientation;
		}
		
		if(MiddleController.settings.containsItem("OPEN_SUBBROKAGER_BEST_BIDASK")){
			final String val = ((String[]) MiddleController.settings.getItem("OPEN_SUBBROKAGER_BEST_BIDASK"))[0];
			if( !TextUtils.isEmpty(val) ) {
				AppInfo.liveMode = val.equals("Y");
			}
		}
		
		// Only a non-empty value changes the flag; "Y" in any case sets it true.
		if (MiddleController.settings.containsItem("MessageOpenUrl")) {
			final String val = MiddleController.settings.getFirstString("MessageOpenUrl");
			if( !TextUtils.isEmpty(val) ) {
				AppInfo.demoMode = val.equalsIgnoreCase("Y");
			}
		}

		if (MiddleController.settings.containsItem("FoOrderPriceLengthLimitation")) {
			final String val = MiddleController.settings.getFirstString("FoOrderPriceLengthLimitation");
			if( !TextUtils.isEmpty(val) ) {
				// A value that fails to parse is printed and ignored, so the previous limit stays.
				try {
					OrderRequest.priceLengthLimit = Integer.parseInt(val);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}	

		if (MiddleController.settings.containsItem("GoOrderDratetoQuoteShowYClose")) {
			final String val = MiddleController.settings.getFirstString("GoOrderDratetoQuoteShowYClose");
			if( !TextUtils.isEmpty(val) ) {
				AppInfo.testMode = val.equalsIgnoreCase("Y");
			}
		}

		if (true == MiddleController.settings.containsItem("PREVENT_FAST_CLICK_INTERVAL")) {
			// A null value gives 1000 ms.
			String resultStr = MiddleController.settings.getFirstString("PREVENT_FAST_CLICK_INTERVAL");
			if( resultStr == null ) {
				ACCInfo.getInstance().setPreventFastClickInterval(1000);
			} else {
				ACCInfo.getInstance().setPreventFastClickInterval(Integer.parseInt(resultStr));
			}
		}
		
		if(MiddleController.settings.containsItem("isNewLaw")) {
			String isNewLaw = MiddleController.settings.getFirstString("isNewLaw");
			if( !TextUtils.isEmpty(isNewLaw) ) {
				AppInfo.newLaw = isNewLaw.equalsIgnoreCase("Y");
			}
		}
	}

	/**
	 * Loads MSG.txt into SystemMessage. Lines are split on CRLF, and lines starting with "#" are
	 * skipped. Each line is split on ";", and only the first two fields are used: "ERR;Failed;x"
	 * stores key ERR with value "Failed". A line with no second field, such as "KEY;", stores an
	 * empty value.
	 */
	private static void loadMessages(MiddleController controller) {
		ValueFormatter formatter = ValueFormatter.getInstance();
		SystemMessage message = SystemMessage.getInstance();
		byte[] bytValue = formatter.readFileBytes(controller.getActivity(), "MSG.txt");
		if (bytValue != null) {
			String[] msgTable = formatter.bytesToString(bytValue).split("\r\n");
			for (int i = 0; i < msgTable.length; i++) {
				if (!msgTable[i].startsWith("#")) {
					String[] msg = msgTable[i].split(";");
					if (msg.length > 1)
						message.putMessage(msg[0], msg[1]);
					else
						message.putMessage(msg[0], "");
				}
			}
		}
	}

	/**
	 * Uses the same line format as loadMessages, but reads behavior.txt and stores into
	 * BehaviorMessage.
	 */
	private static void loadBehaviorMessages(MiddleController controller) {
        ValueFormatter formatter = ValueFormatter.getInstance();
        BehaviorMessage message = BehaviorMessage.getInstance();
        byte[] bytValue = formatter.readFileBytes(controller.getActivity(), "behavior.txt");
        if (bytValue != null) {
            String[] msgTable = formatter.bytesToString(bytValue).split("\r\n");
            for (int i = 0; i < msgTable.length; i++) {
                if (!msgTable[i].startsWith("#")) {
                    String[] msg = msgTable[i].split(";");
                    if (msg.length > 1)
                        message.put(msg[0], msg[1]);
                    else
                    	message.put(msg[0], "");
                }
            }
        }
    }

	/**
	 * Loads the product class tables. App type 100002 reads only FOREIGN.txt under the
	 * INTERNATIONAL prefix and leaves both category flags unchanged. Otherwise, PCOMS_Tag and
	 * PCOMS_File name pairs of tag and file. Without those keys, the fixed futures and options
	 * class files are loaded under "03" and "04" and both categories are disabled.
	 */
	private static void loadProductClasses(MiddleController controller) {
		if (AppInfo.appType == 100002) {
			loadCodeNames(controller.getActivity(), "FOREIGN.txt", "INTERNATIONAL");
		} else if (MiddleController.settings.containsItem("PCOMS_Tag") && MiddleController.settings.containsItem("PCOMS_File")) {
			String[] fileTage = (String[]) MiddleController.settings.getItem("PCOMS_Tag");
			String[] fileName = (String[]) MiddleController.settings.getItem("PCOMS_File");

			// Tag i takes file i, so the pairs load only when there is at least one tag and no
			// fewer files than tags. Extra files are ignored.
			if (fileTage.length > 0 && fileName.length >= fileTage.length) {
				for (int i = 0; i < fileTage.length; i++) {
					loadCodeNames(controller.getActivity(), fileName[i], fileTage[i]);
				}
			}

			ValueFormatter formatter = ValueFormatter.getInstance();
			byte[] bytValue = formatter.readFileBytes(controller.getActivity(), "common_FUTCAT.txt");
			// Each file that loads turns its category on. OPTCAT is read only when FUTCAT exists. A
			// missing FUTCAT disables only the futures category and leaves the options flag as it was.
			if (bytValue == null) {
				AppInfo.futuresCategoryEnabled = false;
			} else {
				String content = formatter.bytesToString(bytValue);
				saveNewCodeNames(content, "03");
				AppInfo.futuresCategoryEnabled = true;

				bytValue = formatter.readFileBytes(controller.getActivity(), "common_OPTCAT.txt");
				if (bytValue == null) {
					AppInfo.optionsCategoryEnabled = false;
				} else {
					content = formatter.bytesToString(bytValue);
					saveNewCodeNames(content, "04");
					AppInfo.optionsCategoryEnabled = true;
				}
			}
		} else {
			AppInfo.futuresCategoryEnabled = false;
			AppInfo.optionsCategoryEnabled = false;
			loadCodeNames(controller.getActivity(), "FUTCLASS.txt", "03");
			loadCodeNames(controller.getActivity(), "OPTCLASS.txt", "04");
		}
	}

	/**
	 * Splits each CRLF line at "=" into name (left) and code (right) and stores them as prefix +
	 * "_Name_New" and prefix + "_Code_New". No header line is skipped, so every line must contain
	 * "=" or indexing [1] throws.
	 */
	private static void saveNewCodeNames(String content, String prefix) {
		String[] contentList = content.split("\r\n");
		String[] stockNameArray = new String[contentList.length];
		String[] stockCodeArray = new String[contentList.length];

		for (int i = 0; i < contentList.length; i++) {
			String space = "=";
			stockNameArray[i] = contentList[i].split(space)[0];
			stockCodeArray[i] = contentList[i].split(space)[1];
		}

		MiddleController.settings.put(prefix + "_Name_New", stockNameArray);
		MiddleController.settings.put(prefix + "_Code_New", stockCodeArray);
	}

	/**
	 * Prefers common_POW00EST.txt and falls back to ForecastPOW00Value.txt; both are parsed in the
	 * new format. When neither file exists, the current table stays.
	 */
	private static void loadPow00Forecast(MiddleController controller) {
		ValueFormatter formatter = ValueFormatter.getInstance();
		byte[] bytValue = formatter.readFileBytes(controller.getActivity(), "common_POW00EST.txt");
		if (bytValue != null) {
			AppInfo.pow00Forecast = parseForecastTable(bytValue, true);
		} else {
			bytValue = formatter.readFileBytes(controller.getActivity(), "ForecastPOW00Value.txt");
			if (bytValue != null) {
				AppInfo.pow00Forecast = parseForecastTable(bytValue, true);
			}
		}
	}

	/**
	 * Prefers common_OTC00EST.txt in the new format, and its fallback ForecastOTC00Value.txt is
	 * parsed in the old comma format. When neither file exists, the current table stays.
	 */
	private static void loadOtc00Forecast(MiddleController controller) {
		ValueFormatter formatter = ValueFormatter.getInstance();
		byte[] bytValue = formatter.readFileBytes(controller.getActivity(), "common_OTC00EST.txt");
		if (bytValue != null) {
			AppInfo.otc00Forecast = parseForecastTable(bytValue, true);
		} else {
			bytValue = formatter.readFileBytes(controller.getActivity(), "ForecastOTC00Value.txt");
			if (bytValue != null) {
				AppInfo.otc00Forecast = parseForecastTable(bytValue, false);
			}
		}
	}

	// 新格式每行為「代碼[:子代碼]=值」，舊格式每行為「代碼,值」
	private static Hashtable parseForecastTable(byte[] bytValue, boolean isNewVersion) {
		Hashtable tempTable = null;
		String[] forcastTable = null;
		// Lines are split on "\n" only, so the trim calls also strip a trailing "\r". For example,
		// "TSE:01=123\r" gives key "TSE01" and value "123", and the old-format line "TSE,123"
		// gives key "TSE". Null input returns null. The bytes are decoded with the platform
		// default charset.
		if (bytValue != null) {
			tempTable = new Hashtable();
			forcastTable = new String(bytValue).split("\n");
			if (isNewVersion) {
				for (int i = 0; i < forcastTable.length; i++) {
					String[] forCastData = forcastTable[i].split("=");
					String[] forcastQuantity = forCastData[0].trim().split(":");
					if(forcastQuantity.length>=2)
						tempTable.put(forcastQuantity[0]+forcastQuantity[1], forCastData[1].trim());
					else
						tempTable.put(forCastData[0].trim(), forCastData[1].trim());
				}
			} else {
				for (int i = 0; i < forcastTable.length; i++) {
					String[] forCastData = forcastTable[i].split(",");
					tempTable.put(forCastData[0].trim(), forCastData[1].trim());
				}
			}
		} else {
			tempTable = null;
		}
		return tempTable;
	}

	/**
	 * Builds the sound map from sound.map lines shaped "x,value", keyed by the first character of
	 * the first field ("A,beep" maps 'A' to "beep"). Then it prepares the sound files and reads
	 * the REPORT_PRICE_ON choice. Without the file, nothing here runs and offlineMode keeps its
	 * value.
	 */
	private static void loadSoundMap(MiddleController controller) {
		ValueFormatter formatter = ValueFormatter.getInstance();
		byte[] bytValue = formatter.readFileBytes(controller.getActivity(), "sound.map");
		if (bytValue != null) {
			MobileInfo mobileInfo = MobileInfo.getInstance();
			String[] forcastTable = new String(bytValue).split("\n");
			HashMap tempMap = new HashMap(forcastTable.length);
			for (int i = 0; i < forcastTable.length; i++) {
				String[] forCastData = forcastTable[i].split(",");
				tempMap.put(forCastData[0].charAt(0), forCastData[1]);
			}
			mobileInfo.setSoundMap(tempMap);
			loadSoundSettings(controller.getActivity(), formatter, mobileInfo);
			
			// On the first run "OFF" is cached and the flag set false. After that, the cached text
			// decides, and only "ON" gives true.
			if(formatter.loadCacheBytes("REPORT_PRICE_ON", controller.getActivity()) == null){
				formatter.saveCacheBytes("REPORT_PRICE_ON", formatter.encodeString("OFF"), controller.getActivity());
				AppInfo.offlineMode = false;
			}else{
				AppInfo.offlineMode = formatter.bytesToString(formatter.loadCacheBytes("REPORT_PRICE_ON", controller.getActivity())).equals("ON");
			}
			// The spoken quotes are offered (horns, the list's marks) with a sound map, unless TTS_FUNCTION turns them off.
			AppInfo.autoLogin = AppInfo.ttsEnabled;
			// Sound playback follows the cached REPORT_PRICE_ON choice.
			mobileInfo.setNeedSoundPlay(AppInfo.offlineMode);
		}

	}
	
	/**
	 * The cached choice takes precedence over the server value. On the first run, the server's "Y"
	 * or "N" is applied and cached as "1" or "0", and an absent key means on, cached as "1". Any
	 * other server value caches nothing and leaves showQuotes unchanged, so the key is checked
	 * again on the next run.
	 */
	private static void loadFlashingNameCheck(MiddleController controller){
		ValueFormatter formatter = ValueFormatter.getInstance();
		if(formatter.loadCacheBytesFor("FLASHING_NAME_COLUMN_CHECK",controller) == null){
			if(MiddleController.settings.containsItem("FLASHING_NAME_COLUMN_CHECK")){
				if(((String[]) MiddleController.settings.getItem("FLASHING_NAME_COLUMN_CHECK"))[0].equals("Y")){
					AppInfo.showQuotes = true;
					formatter.saveCacheBytesFor("FLASHING_NAME_COLUMN_CHECK", formatter.encodeString("1"), controller);
				}else if(((String[]) MiddleController.settings.getItem("FLASHING_NAME_COLUMN_CHECK"))[0].equals("N")){
					AppInfo.showQuotes = false;
					formatter.saveCacheBytesFor("FLASHING_NAME_COLUMN_CHECK", formatter.encodeString("0"), controller);
				}
			}else{
				AppInfo.showQuotes = true;
				formatter.saveCacheBytesFor("FLASHING_NAME_COLUMN_CHECK", formatter.encodeString("1"), controller);
			}
		}else{
			byte[] flashingName = formatter.loadCacheBytesFor("FLASHING_NAME_COLUMN_CHECK", controller);
			if(formatter.bytesToString(flashingName).equals("1"))
				AppInfo.showQuotes = true;
			else if(formatter.bytesToString(flashingName).equals("0"))
				AppInfo.showQuotes = false;
		}
	}
	
	/**
	 * Same first-run pattern as loadFlashingNameCheck, for the day-trade icon. The server's "Y"
	 * caches "0" and enables the flag, and "N" or an absent key caches "1" and disables it. Other
	 * values cache nothing.
	 */
	private static void loadStockDescriptionTag(MiddleController controller){
		ValueFormatter formatter = ValueFormatter.getInstance();
		if (formatter
				.loadCacheBytesFor("STOCK_DESCRIPTION_TAG_CHECK", controller) == null) {
			if (MiddleController.settings.containsItem("DayTradeIconOFF")) {
				if (((String[]) MiddleController.settings
						.getItem("DayTradeIconOFF"))[0].equals("Y")) {
					formatter.saveCacheBytesFor("STOCK_DESCRIPTION_TAG_CHECK", formatter.encodeString("0"),
							controller);
					AppInfo.stockAlertEnabled = true;
				} else if (((String[]) MiddleController.settings
						.getItem("DayTradeIconOFF"))[0].equals("N")) {
					formatter.saveCacheBytesFor("STOCK_DESCRIPTION_TAG_CHECK", formatter.encodeString("1"),
							controller);
					AppInfo.stockAlertEnabled = false;
				}
			} else {
				formatter
				.saveCacheBytesFor("STOCK_DESCRIPTION_TAG_CHECK", formatter.encodeString("1"),
						controller);
				AppInfo.stockAlertEnabled = false;
			}
		} else {
			// A stored preference takes precedence over the server value. "1" means the day-trade
			// icon is shown (stockAlertEnabled false) and "0" means it is hidden, so the stored
			// digit is the inverse of the flag.
			byte[] stockDescriptionTag = formatter.loadCacheBytesFor(
					"STOCK_DESCRIPTION_TAG_CHECK", controller);
			if (formatter.bytesToString(stockDescriptionTag).equals("1"))
				AppInfo.stockAlertEnabled = false;
			else if (formatter.bytesToString(stockDescriptionTag).equals("0"))
				AppInfo.stockAlertEnabled = true;
		}
	}

	/**
	 * Prefixes each entry with "." when it lacks one and joins the entries with ";". For example,
	 * {"HK", ".SZ"} gives ".HK;.SZ". A null or empty array gives "".
	 */
	private static String joinCodeList(String[] list) {
		String code = "";
		if(list != null && list.length > 0) {
			StringBuffer buffer = new StringBuffer();
			for(String entry: list) {
				if( ! entry.startsWith(".") ) entry = "."+entry;
				if( buffer.length() > 0 ) buffer.append(";");
				buffer.append(entry);
			}
			code = buffer.toString();
		}
		return code;
	}
	
	/**
	 * Copies the bundled sound resources to files when the "_loadSound3" cache key for this
	 * product is absent, then caches a "Y" marker.
	 */
	private static void loadSoundSettings(Context context, ValueFormatter formatter, MobileInfo mobileInfo) {
		if (formatter.loadCacheBytes(mobileInfo.getProdId(2) + "_loadSound3", context) == null)
		{
			// The two arrays are paired by index: file name i is written from resource i. Adding a
			// sound means adding to both arrays at the same position. The loop is bounded by the
			// name array.
			String[] quantityArray = { "0", "10", "1027", "1260", "1261", "1262", "1263", "1264", "1265", "1266", "1267", "1268", "1269", "1270", "1271", "1272", "1273", "1274", "1275", "1276", "1277", "1278", "1279", "1280", "1281", "1282", "1283", "1284", "1285", "154", "184", "19", "20", "22", "3", "338", 
					"394", "462", "5", "53", "664", "689", "7", "71", "82", "908", "461", "16", "305", "34", "828", "57", "235", "10001", "10002", "10003", "10004", "10005", "128" };
			int[] resourceIDArray = { IdRes.w0, IdRes.w10, IdRes.w1027, IdRes.w1260, IdRes.w1261, IdRes.w1262, IdRes.w1263, IdRes.w1264, IdRes.w1265, IdRes.w1266, IdRes.w1267, IdRes.w1268, IdRes.w1269, IdRes.w1270, IdRes.w1271, IdRes.w1272, IdRes.w1273, IdRes.w1274,
					IdRes.w1275, IdRes.w1276, IdRes.w1277, IdRes.w1278, IdRes.w1279, IdRes.w1280, IdRes.w1281, IdRes.w1282, IdRes.w1283, IdRes.w1284, IdRes.w1285, IdRes.w154, IdRes.w184, IdRes.w19, IdRes.w20, IdRes.w22,
					IdRes.w3, IdRes.w338, IdRes.w394, IdRes.w462, IdRes.w5, IdRes.w53, IdRes.w664, IdRes.w689, IdRes.w7, IdRes.w71, IdRes.w82, IdRes.w908,
					IdRes.w461, IdRes.w16, IdRes.w305, IdRes.w34, IdRes.w828, IdRes.w57, IdRes.w235, IdRes.w10001, IdRes.w10002, IdRes.w10003, IdRes.w10004,
					IdRes.w10005, IdRes.w128 };
			for (int i = 0; i < quantityArray.length; i++) {
				formatter.copyRawResourceToFile(context, quantityArray[i], resourceIDArray[i]);
			}

			formatter.saveCacheBytes(mobileInfo.getProdId(2) + "_loadSound2", formatter.encodeString("Y"), context);
		}
	}

	private static void loadWebViewTrustDomains(Context context){
		byte[] byteData = FileStorage.readFile(context, "WebViewTrustDomain.lst");
		if( byteData != null ){
			String configData = FileStorage.decodeUtf8(byteData);
			String[] trustDomains = configData.split("\r\n");

			ArrayList<String> tmpList = new ArrayList<String>();
			if(trustDomains != null && trustDomains.length > 0)
				for(String s: trustDomains) {
					if( ! s.startsWith("https://") ) {
						s = "https://" + s;
					}
					tmpList.add(s);
				}

			Properties app = Properties.getInstance();
			app.webViewTrustDomains = tmpList;
		}
	}
}
