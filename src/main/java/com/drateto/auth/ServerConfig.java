/*
 * Parses the server configuration reply, given either as a delimited string (parseString) or as
 * tag-wrapped bytes (parseBytes), into a Bundle of name and value strings. Both parsers take the
 * EncryptKey entry out into key and keyParams instead of storing it. applySettings then reads the
 * known entries and splits ServerIP into named fields, the shared serviceName and the leftover
 * serverMap. When ServerIP is missing or N, it instead sends the encrypted raw reply, with the app
 * id and hardware id, to a debug log URL whose reply is ignored.
 */
package com.drateto.auth;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Parser for the server configuration response.
 */
public class ServerConfig {

	private Bundle params;
	private String rawResponse;
	private String clientIp;
	private String proxyIp;
	private String debug;
	private String mHtml;
	private String mHtmlT;
	private String mUrl;
	private String hHtml;
	private String cryKeyIndex;
	private String cryKey;
	private String cryFun;
	private String smap;
	private String aaLogEnc;
	/**
	 * Last three characters of the hardware id, set when an EncryptKey entry is parsed.
	 */
	private String key;
	private int[] keyParams;
	private String wvUrl;
	/**
	 * ServerIP entries with unrecognized names; each name maps to a list of its values in arrival
	 * order.
	 */
	private Hashtable serverMap;
	private boolean mClose;
	private String guid;
	
	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/**
	 * The GUID the data server gave at sign-in.
	 */
	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setKeyParams(int[] params) {
		keyParams = params;
	}

	public String getRawResponse() {
		return rawResponse;
	}

	public Bundle getParams() {
		return params;
	}

	public String getWvUrl() {
		return wvUrl;
	}

	/**
	 * Returns false on null or empty input; otherwise it returns the result of applySettings.
	 */
	public boolean parseString(AppConfig settings, String data) {
		if (data == null || data.length() <= 0)
			return false;

		rawResponse = data;
		params = new Bundle();

		// Entries are separated by @#%% and each name from its value by @#~. For example,
		// ClientIP@#~a@#%%Debug@#~Y gives ClientIP=a and Debug=Y. An entry without a value is
		// dropped.
		String[] rawParams = rawResponse.split("@#%%");
		for (int i = 0; i < rawParams.length; i++) {
			String[] keyValuePair = rawParams[i].split("@#~");

			if (keyValuePair[0].equals("EncryptKey")) {
				String value = keyValuePair[1];

				// Requires a hardware id of at least three characters.
				this.setKey(settings.hardwareId.substring(settings.hardwareId.length() - 3, settings.hardwareId.length()));
				// Only fields 1 to 3 of the @@-split value are used, so a@@5@@6@@7 gives 5, 6 and
				// 7.
				String[] keyInfo = value.split("@@");
				this.setKeyParams(new int[] { Integer.parseInt(keyInfo[1]), Integer.parseInt(keyInfo[2]), Integer.parseInt(keyInfo[3]) });
			} else {
				// keyValuePair[0] ==keyName、keyValuePair[1] ==keyValue
				if (keyValuePair.length > 1) {
					params.putString(keyValuePair[0], keyValuePair[1]);
				}
			}
		}

		return applySettings(params);
	}

	public boolean parseBytes(AppConfig settings, byte[] data) {
		if (data == null || data.length <= 0)
			return false;

		rawResponse = StorageHelper.bytesToString(data);
		params = new Bundle();

		String key = null;
		int start = 0;
		// Reads <Name>value</Name> pairs. For <Debug>Y</Debug>, the first < sets start to 1, the
		// next > reads the name Debug and sets start to 7, and </ stores bytes 7..7 as Y. A tag
		// followed directly by < sets no name, so empty values are not stored.
		for (int i = 0; i < data.length; i++) {
		    if (data[i] == '<') {
		        if (data[i + 1] == '/' && key != null) { // found the end tag
		            if (key.equals("EncryptKey")) {
		                // Drops the first two bytes of the value before parsing.
		                String value = StorageHelper.bytesToStringRange(data, start + 2, i - (start + 2));
		                
                        this.setKey(settings.hardwareId.substring(settings.hardwareId.length() - 3, settings.hardwareId.length()));
                        
                        int[] keyParams = new int[3];
                        int index = 0;
                        
                        // Only numbers followed by @@ are read, so 5@@6@@7@@ gives 5, 6 and 7,
                        // while a trailing number without @@ is ignored.
                        while (value.indexOf("@@") > -1) {
                            keyParams[index] = Integer.parseInt(value.substring(0, value.indexOf("@@")));
                            index++;
                            value = value.substring(value.indexOf("@@") + 2, value.length());
                        }
                        
                        this.setKeyParams(keyParams);
		            } else {
                        params.putString(key, StorageHelper.bytesToStringRange(data, start, i - start));
		            }
		            
		            key = null;
		        } else { // opening tag, its name starts after '<'
		            start = i + 1;
		        }
		    } else if (data[i] == '>') {
		        if (i + 1 == data.length || data[i + 1] == '<') { // no value follows the tag
		            // skip
		        } else {
    	            key = StorageHelper.bytesToStringRange(data, start, i - start);
    	            start = i + 1;
		        }
		    }
		}
		
		return applySettings(params);
	}

	private boolean applySettings(Bundle params) {
		clientIp = params.getString("ClientIP");
		proxyIp = params.getString("ProxyIP");
		debug = params.getString("Debug");

		String serverIP = params.getString("ServerIP");
		if (serverIP != null && !serverIP.equals("N")) {
			serverMap = new Hashtable();
			// ServerIP holds name$value@#$ entries. For example, M$x@#$F$y@#$ sets mUrl to x and
			// serviceName to y. The loop ends when no @#$ remains or when the text before it is
			// blank.
			while (serverIP.indexOf("@#$") > -1 ) {
				// 為空格或null都退出迴圈
				if (serverIP.substring(0, serverIP.indexOf("@#$")) != null && serverIP.substring(0, serverIP.indexOf("@#$")).trim().length() > 0) {
					// keyName
					String keyName = serverIP.substring(0, serverIP.indexOf("$"));
					// keyValue
					String keyValue = serverIP.substring(serverIP.indexOf("$") + 1, serverIP.indexOf("@#$"));
					serverIP = serverIP.substring(serverIP.indexOf("@#$") + 3);
					if (keyName.equals("MHTML")) {
						mHtml = keyValue;
					} else if (keyName.equals("MHTMLT")) {
						mHtmlT = keyValue;
					} else if (keyName.equals("HHTML")) {
						hHtml = keyValue;
					} else if (keyName.equals("M")) {
						mUrl = keyValue;
					} else if (keyName.equals("MCLOSE")) {
						// True only for the exact value Y.
						mClose = (keyValue == null || !keyValue.equals("Y")) ? false : true;
					}else if (keyName.equals("CRYKEYIDX")) {
						cryKeyIndex = keyValue;
					}else if (keyName.equals("CRYKEY")) {
						cryKey = keyValue;
					}else if (keyName.equals("CRYFUN")) {
						cryFun = keyValue;
					}else if (keyName.equals("F")) {
						AuthFlowManager.getInstance().getConfig().serviceName = keyValue;
					}else if (keyName.equals("SMAP")) {
						smap = keyValue;
					}else if (keyName.trim().equals("AALOG_ENC")) {
						aaLogEnc = keyValue;
					}else if (keyName.trim().equals("WVURL")) {
						wvUrl = keyValue;
					}else {
						// A repeated name keeps all of its values in order.
						if (!serverMap.containsKey(keyName)) {
							serverMap.put(keyName, new ArrayList());
						}
						((ArrayList)serverMap.get(keyName)).add(keyValue);
					}
				} else {
					break;
				}
			}
		}else{
            // Stays NoData if encryption throws, so the log request is still sent.
            String encrypted = "NoData";

            try {
                encrypted = NetUtils.encryptDes(rawResponse, "PLACEHOLDER_KEY", true);
            } catch (Exception e) {
                // 加密錯誤
            }

            AppConfig settings = AuthFlowManager.getInstance().getConfig();

            String hireWire = "http://logs.example/M/debugLog.asp?p=" + NetUtils.urlEncode(settings.appId) + "&h=" + NetUtils.urlEncode(settings.hardwareId) + "&d=" + encrypted;
            // The reply goes to NullDownloadCallback, which discards it.
            AuthFlowManager.getInstance().getServerListener().requestWithCallback(hireWire, false, new NullDownloadCallback(this));
		}

		// Always true once parsing has reached this point, whichever branch ran.
		return true;
	}

	public String getMHtml() {
		return mHtml;
	}

	public String getMHtmlT() {
		return mHtmlT;
	}

	public String getMUrl() {
		return mUrl;
	}

	public boolean isMClose(){
		return mClose;
	}

	public String getHHtml() {
		return hHtml;
	}
	
	public String getClientIp() {
		return clientIp;
	}

	public String getProxyIp() {
		return proxyIp;
	}

	public Hashtable getServerMap() {
		return serverMap;
	}

	public String getDebug() {
		return debug;
	}

	public String getCryKeyIndex() {
		return cryKeyIndex;
	}

	public String getCryKey() {
		return cryKey;
	}

	public String getCryFun() {
		return cryFun;
	}

	public String getSmap() {
		return smap;
	}

	public String getAaLogEnc() {
		return aaLogEnc;
	}
	
}
