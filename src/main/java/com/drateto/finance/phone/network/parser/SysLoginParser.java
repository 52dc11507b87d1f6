package com.drateto.finance.phone.network.parser;

import android.text.TextUtils;

import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

public class SysLoginParser implements ResponseParser
{
	MobileInfo mobileInfo;
	SystemMessage systemMessage;
	ValueFormatter decoder;

	public SysLoginParser() {
		decoder = ValueFormatter.getInstance();
		this.mobileInfo = MobileInfo.getInstance();
		this.systemMessage = SystemMessage.getInstance();
	}

	@Override
	public void parse(NetworkPacket pack, byte[] data, int offset)
	{
		String temp = decoder.decodeBytesRange(data, 0, data.length);
		String[] payloads = temp.split("\r\n");

		UserInfo userInfo = null;
		// User overrides come only from the current UserGroup entry, and only in the sec version.
		// Otherwise userInfo stays null and the server values are used as sent.
		if (MobileInfo.getInstance().isSecVersion()) {
			userInfo = UserGroup.getInstance().getCurrentUserInfo();
		}

		if (payloads != null) {
			if (payloads[0].indexOf("CODE=") != -1) {
				pack.loginStatus = Integer.parseInt(payloads[0].substring(payloads[0].indexOf("CODE=")
						+ "CODE=".length(), payloads[0].length()));
			}
			for (int i = 1; i < payloads.length; i++) {
				// replace removes every occurrence of the key, not only the prefix, so a value
				// that itself contains the key text loses it too; the same holds for every branch
				// below.
				if (payloads[i].startsWith("GUID=")) {
					pack.sessionTokens = payloads[i].replace("GUID=", "");
					// The GUID is stored both on the packet and on the shared auth info.
					AuthFlowManager.getInstance().getAuthInfo().setGuid(pack.sessionTokens);
				} else if (payloads[i].startsWith("MSG=")) {
					pack.loginMessage = payloads[i].replace("MSG=", "");
				} else if (payloads[i].startsWith("SDT=")) {
					pack.startDate = payloads[i].replace("SDT=", "");
				} else if (payloads[i].startsWith("EDT=")) {
					pack.endDate = payloads[i].replace("EDT=", "");
				} else if (payloads[i].startsWith("SYSGSN=")) {
					pack.customGroupData = payloads[i].replace("SYSGSN=", "");
				} else if (payloads[i].startsWith("GSTKS=")) {
					pack.customGroupStocks = payloads[i].replace("GSTKS=", "");
				} else if (payloads[i].startsWith("MARKET=")) {
					this.mobileInfo.setMarket(payloads[i].replace("MARKET=", ""));

					StringBuffer menuCode = new StringBuffer();
					StringBuffer menuName = new StringBuffer();

					// Groups are found by substring search over the whole market string and
					// appended in the fixed order TW, CN, 09, US, joined by commas. For example,
					// "01,09" gives codes TW,09 with the TW and HK market messages.
					if ((this.mobileInfo.getMarket().indexOf("01") > -1)
							|| (this.mobileInfo.getMarket().indexOf("02") > -1)
							|| (this.mobileInfo.getMarket().indexOf("03") > -1)
							|| (this.mobileInfo.getMarket().indexOf("04") > -1)) {
						menuCode.append("TW");
						menuName.append(this.systemMessage.getMessage("TW_MARKET"));
					}

					if ((this.mobileInfo.getMarket().indexOf("07") > -1)
							|| (this.mobileInfo.getMarket().indexOf("08") > -1)) {
						if (menuCode.length() > 0) {
							menuCode.append(",");
							menuName.append(",");
						}
						menuCode.append("CN");
						menuName.append(this.systemMessage.getMessage("CHINA_MARKET"));
					}

					if (this.mobileInfo.getMarket().indexOf("09") > -1) {
						if (menuCode.length() > 0) {
							menuCode.append(",");
							menuName.append(",");
						}
						menuCode.append("09");
						menuName.append(this.systemMessage.getMessage("HK_MARKET"));
					}

					if ((this.mobileInfo.getMarket().indexOf("11") > -1)
							|| (this.mobileInfo.getMarket().indexOf("12") > -1)
							|| (this.mobileInfo.getMarket().indexOf("13") > -1)) {
						if (menuCode.length() > 0) {
							menuCode.append(",");
							menuName.append(",");
						}
						menuCode.append("US");
						menuName.append(this.systemMessage.getMessage("US_MARKET"));
					}

					// Both lists are split on commas, so a market message that contains a comma
					// shifts names against codes. When no group matched, each list becomes a
					// single empty string.
					this.mobileInfo.setMarketMenuCode(menuCode.toString().split(","));
					this.mobileInfo.setMarketMenuName(menuName.toString().split(","));
				} else if (payloads[i].startsWith("REGMSG=")) {
					pack.regMessage = payloads[i].replace("REGMSG=", "");
				} else if (payloads[i].startsWith("PHONES=")) {
					String phones = payloads[i].replace("PHONES=", "");
					String[] phoneArray = phones.split(",");
					for (int j = 0; j < phoneArray.length; j++) {
						// Keeps only the text before the first '=' in each of the first three
						// entries. For example, "A=x,B=y" sets the first two numbers to A and B,
						// and any further entries are ignored.
						String[] firTemp = phoneArray[j].split("=");
						if (j == 0) {
							this.mobileInfo.setTelFirst(firTemp[0]);
						} else if (j == 1) {
							this.mobileInfo.setTelSecond(firTemp[0]);
						} else if (j == 2) {
							this.mobileInfo.setTelThird(firTemp[0]);
						}
					}
				} else if (payloads[i].startsWith("HKT=")) {
					String string = payloads[i].replace("HKT=", "");
					// An empty value counts as "0", and a non-empty HKT from the user info
					// replaces the server value. Any result other than "0" adds network flag 4,
					// and UST and SST below follow the same steps with flags 16 and 8.
					if (string == null || string.equals("")) {
						string = "0";
					}
					AppInfo.serverModeA = string;
					if (userInfo != null) {
						if (!TextUtils.isEmpty(userInfo.HKT)) {
							AppInfo.serverModeA = userInfo.HKT;
						}
					}
					if (!AppInfo.serverModeA.equals("0")) {
						MiddleController.addNetworkFlags(4);
					}
				} else if (payloads[i].startsWith("UST=")) {
					String string = payloads[i].replace("UST=", "");
					if (string == null || string.equals("")) {
						string = "0";
					}
					AppInfo.serverModeC = string;
					if (userInfo != null) {
						if (!TextUtils.isEmpty(userInfo.UST)) {
							AppInfo.serverModeC = userInfo.UST;
						}
					}
					if (!AppInfo.serverModeC.equals("0")) {
						MiddleController.addNetworkFlags(16);
					}
				} else if (payloads[i].startsWith("SST=")) {
					String string = payloads[i].replace("SST=", "");
					if (string == null || string.equals("")) {
						string = "0";
					}
					AppInfo.serverModeB = string;
					if (userInfo != null) {
						if (!TextUtils.isEmpty(userInfo.SST)) {
							AppInfo.serverModeB = userInfo.SST;
						}
					}
					if (!AppInfo.serverModeB.equals("0")) {
						MiddleController.addNetworkFlags(8);
					}
				} else if (payloads[i].startsWith("ICSTATUS=")) {
					// A non-numeric value makes parseInt throw NumberFormatException out of parse.
					AppInfo.reconnectCount = Integer.parseInt(payloads[i]
							.replace("ICSTATUS=", ""));
				} else if(payloads[i].startsWith("USERID=")) {
					this.mobileInfo.setUserId(payloads[i].replace("USERID=", ""));
				}
			}
		}
	}
}
