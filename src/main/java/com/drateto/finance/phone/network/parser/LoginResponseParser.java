/*
 * Decodes a login reply: little-endian header ints from byte 11, then three back-to-back strings
 * from byte 59, namely the login message, a service parameter text and a session id. The session
 * id and values under keys such as MARKET=, GID= and LGKEY= go into the MobileInfo singleton and
 * AppInfo statics; status, flags, message and the M= value go into the packet. Each keyed value
 * runs from just after its key to the next newline or the end of the text.
 */
package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.object.NetworkPacket;

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * 將STX+ID+LEN+BODY轉換成NetworkPacket(回傳值)的物件
 *
 */
public class LoginResponseParser implements ResponseParser {
	
	ValueFormatter decoder = ValueFormatter.getInstance();
	
	MobileInfo mobileInfo = MobileInfo.getInstance();
	
	SystemMessage systemMessage = SystemMessage.getInstance();
	
	@Override
	public void parse(NetworkPacket packet, byte[] packetBuffer, int size) {
		
		// Each header field is a 4-byte int: status at 11, the three string lengths at 15, 19 and
		// 23, a value at 27 that is read and discarded, and two flags at 31 and 35.
		packet.loginStatus = decoder.readIntLittleEndian(packetBuffer, 11);
		
		int loginMessageLen = decoder.readIntLittleEndian(packetBuffer, 15);
		
		int serviceParams = decoder.readIntLittleEndian(packetBuffer, 19);
		
		int sessionIdLen = decoder.readIntLittleEndian(packetBuffer, 23);
		
		decoder.readIntLittleEndian(packetBuffer, 27);
		
		packet.loginFlagF = decoder.readIntLittleEndian(packetBuffer, 31);
		
		packet.loginFlagG = decoder.readIntLittleEndian(packetBuffer, 35);
		
		// With a 10-byte message and 40-byte parameter text, the parameters start at 69 and the
		// session id at 109.
		packet.loginMessage = decoder.decodeBytesRange(packetBuffer, 59, loginMessageLen);
		
		DebugLog.debug("tele.loginMsg==" + packet.loginMessage, null);
		
		String serviceParamsStr = decoder.decodeBytesRange(packetBuffer, 59 + loginMessageLen, serviceParams);
		
		DebugLog.debug("rightStr==" + serviceParamsStr, null);
		
		String sessionId = decoder.decodeBytesRange(packetBuffer, 59 + loginMessageLen + serviceParams, sessionIdLen);
		
		mobileInfo.setSessionID(sessionId);
		
		//新聞權限
		parseEntries(serviceParamsStr, "NEWS=");
		
		// parseEntries saves results only for PHONES=, as the first three phones in MobileInfo.
		parseEntries(serviceParamsStr, "PHONES=");
		
		parseEntries(serviceParamsStr, "MT=");
		parseEntries(serviceParamsStr, "FS=");
		
		int[] keyIdx = new int[2];
		
		// When AppInfo.pollingInterval is 100002, MARKET= is not read; the market is fixed to
		// "07,08" with a single CN menu item.
		if(AppInfo.pollingInterval == 100002){
			mobileInfo.setMarket("07,08");
			//中國
			String[] strMarketMenuCode = { "CN" };
			String[] strMarketMenuName = { systemMessage.getMessage("CHINA_MARKET") };
			mobileInfo.setMarketMenuCode(strMarketMenuCode);
			mobileInfo.setMarketMenuName(strMarketMenuName);
			
		} else {

			keyIdx[0] = serviceParamsStr.indexOf("MARKET=");
			if (-1 != keyIdx[0]) {

				keyIdx[1] = serviceParamsStr.indexOf('\n', keyIdx[0]);
				if (-1 == keyIdx[1]) {
					keyIdx[1] = serviceParamsStr.length();
				}
				mobileInfo.setMarket(serviceParamsStr.substring(
						keyIdx[0] + "MARKET=".length(), keyIdx[1]));

				// Codes and names are appended in step as comma-joined lists and split at the end,
				// keeping both arrays aligned. Market codes match as substrings: "01,09" yields
				// {"TW","09"}. If no group matches, each split yields one empty string.
				StringBuffer strMarketMenuCode = new StringBuffer();
				StringBuffer strMarketMenuName = new StringBuffer();

				// 台灣(01, 02, 03, 04)
				if (mobileInfo.getMarket().indexOf("01") > -1
						|| mobileInfo.getMarket().indexOf("02") > -1
						|| mobileInfo.getMarket().indexOf("03") > -1
						|| mobileInfo.getMarket().indexOf("04") > -1) {
					strMarketMenuCode.append("TW");
					strMarketMenuName.append(systemMessage.getMessage("TW_MARKET"));
				}
				
				// 大陸(07, 08)
				if (mobileInfo.getMarket().indexOf("07") > -1
						|| mobileInfo.getMarket().indexOf("08") > -1) {
					if (strMarketMenuCode.length() > 0) {
						strMarketMenuCode.append(",");
						strMarketMenuName.append(",");
					}
					strMarketMenuCode.append("CN");
					strMarketMenuName.append(systemMessage.getMessage("CHINA_MARKET"));
				}
				
				//香港(09)
				if (mobileInfo.getMarket().indexOf("09") > -1) {
					if (strMarketMenuCode.length() > 0) {
						strMarketMenuCode.append(",");
						strMarketMenuName.append(",");
					}
					strMarketMenuCode.append("09");
					strMarketMenuName.append(systemMessage.getMessage("HK_MARKET"));
				}
				
				//美國(11, 12, 13)
				if (mobileInfo.getMarket().indexOf("11") > -1 || mobileInfo.getMarket().indexOf("12") > -1 || mobileInfo.getMarket().indexOf("13") > -1) {
					if (strMarketMenuCode.length() > 0) {
						strMarketMenuCode.append(",");
						strMarketMenuName.append(",");
					}
					strMarketMenuCode.append("US");
					strMarketMenuName.append(systemMessage.getMessage("US_MARKET"));
				}
				mobileInfo.setMarketMenuCode(strMarketMenuCode.toString().split(","));
				mobileInfo.setMarketMenuName(strMarketMenuName.toString().split(","));
				
			//僅台股
			} else {
				String[] strMarketMenuCode = { "TW" };
				String[] strMarketMenuName = { systemMessage.getMessage("TW_MARKET") };
				mobileInfo.setMarketMenuCode(strMarketMenuCode);
				mobileInfo.setMarketMenuName(strMarketMenuName);
			}
		}
		// Finds the first "M=" anywhere in the text, not only at a line start; without it
		// marketFlag stays "NO".
		keyIdx[0] = serviceParamsStr.indexOf("M=");
		if (-1 != keyIdx[0]) {
			keyIdx[1] = serviceParamsStr.indexOf('\n', keyIdx[0]);
			if (-1 == keyIdx[1]) {
				keyIdx[1] = serviceParamsStr.length();
			}
			packet.marketFlag = serviceParamsStr.substring(keyIdx[0] + "M=".length(), keyIdx[1]);
		}
		
		//取得GID
		keyIdx[0] = serviceParamsStr.indexOf("GID=");
		if (-1 != keyIdx[0]) {
			keyIdx[1] = serviceParamsStr.indexOf('\n', keyIdx[0]);
			if (-1 == keyIdx[1]) {
				keyIdx[1] = serviceParamsStr.length();
			}
			String strGID = serviceParamsStr.substring(keyIdx[0] + "GID=".length(), keyIdx[1]);
			
			// "S1\r" gives gid "1" (the second character) and groupId "S1" (the text before '\r').
			// A value starting with '\r' leaves both unchanged.
			if (strGID != null && strGID.charAt(0) != '\r') {
				mobileInfo.setGid(strGID.substring(1, 2));
				
				if(strGID.indexOf('\r') > 0){
					AppInfo.groupId = strGID.substring(0, strGID.indexOf('\r'));
				} else {
					AppInfo.groupId = strGID;
				}
				
			}
			
			// Runs only when GID= is present; AppInfo.groupId is static, so it may still hold an
			// earlier login's value.
			if(AppInfo.groupId == null || AppInfo.groupId.equals("")){
				mobileInfo.setGid("1");
				AppInfo.groupId = "S1";
			}
		}
		
		//取得LoginKey
		keyIdx[0] = serviceParamsStr.indexOf("LGKEY=");
		if (-1 != keyIdx[0]) {
			keyIdx[1] = serviceParamsStr.indexOf('\n', keyIdx[0]);
			if (-1 == keyIdx[1]) {
				keyIdx[1] = serviceParamsStr.length();
			}
			// trim drops a trailing '\r' or spaces from the key.
			mobileInfo.setLGKey(serviceParamsStr.substring(keyIdx[0] + "LGKEY=".length(), keyIdx[1]).trim());
		}
	}
	
	/**
	 * Reads the value as comma-terminated name=value pairs; text after the last comma is dropped,
	 * so "a=1,b=2" gives only {a,1} while "a=1,b=2," gives both.
	 */
	private static void parseEntries(String serviceParams, String key) {
		if (serviceParams.indexOf(key) > -1) {
			int nIdx = serviceParams.indexOf(key);
		
			int nIdx2 = serviceParams.indexOf('\n', nIdx + key.length());
		
			if (-1 == nIdx2) {
				nIdx2 = serviceParams.length();
			}
			// 以逗號分隔的key=value
			String s = serviceParams.substring(nIdx + key.length(), nIdx2);
			Vector<String[]> vSVR = new Vector<String[]>();
			while (s.indexOf(",") > -1) {
				String[] ret = {
						s.substring(0, s.indexOf("=")),
						s.substring(s.indexOf("=") + 1, s.indexOf(","))
				};
				vSVR.addElement(ret);
				s = s.substring(s.indexOf(",") + 1, s.length());
			}
			
			//儲存前三組電話
			if (key.equals("PHONES=")) {
				// Only each pair's name part reaches MobileInfo; the numbered labels in phones
				// stay local.
				MobileInfo mobileInfo = MobileInfo.getInstance();
				String[][] phones = (String[][]) Array.newInstance(String.class, new int[]{3, 2});
				int size = vSVR.size() > 3 ? 3 : vSVR.size();
				for (int i = 0; i < size; i++) {
					String[] pair = vSVR.elementAt(i);
					phones[i][0] = Integer.toString(i + 1) + "." + pair[1];
					phones[i][1] = pair[0];
					if (i == 0) {
						mobileInfo.setTelFirst(phones[i][1]);
					} else if (i == 1) {
						mobileInfo.setTelSecond(phones[i][1]);
					} else if (i == 2) {
						mobileInfo.setTelThird(phones[i][1]);
					}
				}
			}
		}
	}
}
