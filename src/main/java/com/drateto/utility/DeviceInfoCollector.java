/*
 * Takes one snapshot of the phone and stores it in shared holders: the static fields of DeviceInfo
 * and AppInfo, and the MobileInfo singleton. The snapshot covers build fields, telephony and
 * network state, a device identifier kept across runs, three system settings, the WebView user
 * agent, package version data and display metrics. The SystemMessage singleton supplies the
 * display text for states. collectDeviceInfo fills all of it in one fixed pass. Every field holds
 * the value written by the latest call.
 */
package com.drateto.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.widget.f.SdkLevel;

public class DeviceInfoCollector {

	/**
	 * Constructs a WebView to read the user agent, and Android expects WebViews to be created on
	 * the UI thread.
	 */
	public void collectDeviceInfo(Context context) {

		SystemMessage systemMessage = SystemMessage.getInstance();
		MobileInfo mobileInfo = MobileInfo.getInstance();

		// collect build info
		DeviceInfo.device = android.os.Build.DEVICE;
		DeviceInfo.model = android.os.Build.MODEL;
		DeviceInfo.product = android.os.Build.PRODUCT;
		DeviceInfo.sdkInt = android.os.Build.VERSION.SDK_INT;
		TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A null SIM or operator value is stored as an empty string, so these fields are never
		// null after this call.
		DeviceInfo.simOperator = (mTelephonyMgr.getSimOperator() == null) ? "" : mTelephonyMgr.getSimOperator();
		DeviceInfo.imsi = (mTelephonyMgr.getSubscriberId() == null) ? "" : mTelephonyMgr.getSubscriberId();
		DeviceInfo.networkOperatorCode = (mTelephonyMgr.getNetworkOperator() == null) ? "" : mTelephonyMgr.getNetworkOperator();

		DeviceInfo.line1Number = mTelephonyMgr.getLine1Number();
		// An empty result is replaced by the "NOTHING" message. networkOperatorText therefore
		// equals networkOperatorCode unless the operator string is empty.
		DeviceInfo.networkCountryIso = mTelephonyMgr.getNetworkCountryIso().equals("") ? systemMessage.getMessage("NOTHING") : mTelephonyMgr.getNetworkCountryIso();
		DeviceInfo.networkOperatorText = (mTelephonyMgr.getNetworkOperator().equals("")) ? systemMessage.getMessage("NOTHING") : mTelephonyMgr.getNetworkOperator();
		DeviceInfo.networkOperatorName = (mTelephonyMgr.getNetworkOperatorName().equals("")) ? systemMessage.getMessage("NOTHING") : mTelephonyMgr.getNetworkOperatorName();
		// This default stays when no branch below matches. Each block assigns only on an exact
		// match with the single value getNetworkType returns, so at most one assignment happens.
		DeviceInfo.networkType = "UNKNOWN";

		// 取得手機類型
		if (true == SdkLevel.apiAtLeast4 && mTelephonyMgr.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
			DeviceInfo.phoneType = "CDMA";
		} else if (mTelephonyMgr.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
			DeviceInfo.phoneType = "GSM";
		} else {
			DeviceInfo.phoneType = "NONE";
		}

		// 取得目前連接之網路種類描述
		if (mTelephonyMgr.getNetworkType() == TelephonyManager.NETWORK_TYPE_EDGE) {
			DeviceInfo.networkType = "EDGE";
		} else if (mTelephonyMgr.getNetworkType() == TelephonyManager.NETWORK_TYPE_GPRS) {
			DeviceInfo.networkType = "GPRS";
		} else if (mTelephonyMgr.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) {
			DeviceInfo.networkType = "UMTS";
		}

		if (true == SdkLevel.apiAtLeast4) {
			if (mTelephonyMgr.getNetworkType() == TelephonyManager.NETWORK_TYPE_1xRTT) {
				DeviceInfo.networkType = "1xRTT";
			} else if (mTelephonyMgr.getNetworkType() == TelephonyManager.NETWORK_TYPE_CDMA) {
				DeviceInfo.networkType = "CDMA";
			} else if (mTelephonyMgr.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_0) {
				DeviceInfo.networkType = "EVDO_0";
			} else if (mTelephonyMgr.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_A) {
				DeviceInfo.networkType = "EVDO_A";
			}
		}

		if (true == SdkLevel.apiAtLeast5) {
			if (mTelephonyMgr.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA) {
				DeviceInfo.networkType = "HSDPA";
			} else if (mTelephonyMgr.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA) {
				DeviceInfo.networkType = "HSPA";
			} else if (mTelephonyMgr.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA) {
				DeviceInfo.networkType = "HSUPA";
			}
		}

		if (true == SdkLevel.apiAtLeast8) {
			if (mTelephonyMgr.getNetworkType() == TelephonyManager.NETWORK_TYPE_IDEN) {
				DeviceInfo.networkType = "IDEN";
			}
		}

		DeviceInfo.roamingState = mTelephonyMgr.isNetworkRoaming() ? systemMessage.getMessage("NETWORK_ROAMING") : systemMessage.getMessage("NO_NETWORK_ROAMING");

		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		// The identifier is kept in a file named from getProdId(2) plus "MyIMEI". Once that file
		// exists, its content is reused and the hardware is not queried again.
		byte[] file = OrderHelper.loadFileBytes(mobileInfo.getProdId(2) + "MyIMEI", context);

		// This starts as true and is cleared only by the timestamp fallback. A value restored from
		// the file leaves it true whatever its origin.
		DeviceInfo.hasHardwareId = true;

		if (file == null) {

			DeviceInfo.deviceId = mTelephonyMgr.getDeviceId();

			// Candidates are tried in order: telephony device id, then Wi-Fi MAC, then "Device"
			// plus the current milliseconds. A candidate that is null or shorter than 10
			// characters counts as missing. For example, if the device id is null and the MAC is
			// "02:00:00:00:00:00" (17 characters), the MAC is used.
			if (DeviceInfo.deviceId == null || DeviceInfo.deviceId.length() < 10) {

				DeviceInfo.deviceId = wm.getConnectionInfo().getMacAddress();

				// 無法取得硬體識別碼時改用時間產生
				if (DeviceInfo.deviceId == null || DeviceInfo.deviceId.length() < 10) {
					DeviceInfo.deviceId = "Device" + System.currentTimeMillis();
					DeviceInfo.hasHardwareId = false;
				}

			}

			// Whichever candidate won is saved, so the next call takes the else branch and reads
			// it back.
			OrderHelper.saveFileBytes(mobileInfo.getProdId(2) + "MyIMEI", OrderHelper.toUtf8Bytes(DeviceInfo.deviceId), context);
		}
		else {
			DeviceInfo.deviceId = OrderHelper.fromUtf8Bytes(file);
		}

		DeviceInfo.deviceSoftwareVersion = mTelephonyMgr.getDeviceSoftwareVersion() == null ? "" : mTelephonyMgr.getDeviceSoftwareVersion();
		DeviceInfo.subscriberId = mTelephonyMgr.getSubscriberId() == null ? "" : mTelephonyMgr.getSubscriberId();

		ContentResolver connect = context.getContentResolver();
		String setting = Settings.System.getString(connect, Settings.System.BLUETOOTH_ON);

		// A value of "1" maps to OPENED and any other non-null value to NO_OPENED. When the
		// setting is absent, the literal "nukonw" is stored.
		DeviceInfo.bluetoothState = null != setting ? (setting.equals("1") ? systemMessage.getMessage("OPENED") : systemMessage.getMessage("NO_OPENED")) : "nukonw";

		setting = Settings.System.getString(connect, Settings.System.AIRPLANE_MODE_ON);

		DeviceInfo.airplaneModeState = null != setting ? (setting.equals("1") ? systemMessage.getMessage("OPENED") : systemMessage.getMessage("NO_OPENED")) : "nukonw";

		setting = Settings.System.getString(connect, Settings.System.DATA_ROAMING);

		DeviceInfo.dataRoamingState = null != setting ? (setting.equals("1") ? systemMessage.getMessage("OPENED") : systemMessage.getMessage("NO_OPENED")) : "nukonw";

		// A fixed value is stored as the phone number; line1Number is not used here.
		mobileInfo.setMyTel("00000000");
		mobileInfo.setUa(new WebView(context).getSettings().getUserAgentString());

		PackageManager manager = context.getPackageManager();
		PackageInfo packageInfo;

		try {
			// If the lookup succeeds, appVersion receives the package name and versionCode holds
			// the integer code as text.
			packageInfo = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);

			AppInfo.appVersion = packageInfo.packageName;
			AppInfo.versionCode = Integer.toString(packageInfo.versionCode);
			AppInfo.versionName = packageInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			AppInfo.appVersion = "unknow";
			AppInfo.versionCode = "unknow";
			AppInfo.versionName = "unknow";
		}

		mobileInfo.setVendor((systemMessage.getMessage("DRATETO")));

		// 螢幕解析度、像素密度

		DeviceInfo.density = context.getResources().getDisplayMetrics().density;
		DeviceInfo.densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		DeviceInfo.heightPixels = context.getResources().getDisplayMetrics().heightPixels;
		DeviceInfo.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		DeviceInfo.widthPixels = context.getResources().getDisplayMetrics().widthPixels;
		DeviceInfo.xdpi = context.getResources().getDisplayMetrics().xdpi;
		DeviceInfo.ydpi = context.getResources().getDisplayMetrics().ydpi;

	}
}
