/*
 * Holds the host app's settings, Android context and message texts, and turns message keys into
 * text with placeholder substitution. The one- and two-argument getMessage forms pass null for the
 * missing values and delegate to the three-argument form.
 */
package com.drateto.auth;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;
import java.util.Properties;

public class AppConfig {
	public Context context;
	public Activity activity;
	public String appId;
	public String appName;
	public String appKey;
	public String appVersion;
	public String hardwareId;
	public String platform;
	public String deviceModel;
	public String loginPrompt;
	public String progressDialog;
	public String cancelText;
	public String tipMessage;
	public String serviceName;
	public String serverHost;
	public String retryCount;
	public int subscriptionNo;
	public boolean busy;
	public Hashtable messages;
	public Properties properties;
	
	public String getMessage(String key) {
		return getMessage(key, null, null);
	}
	
	public String getMessage(String key, String m0) {
		return getMessage(key, m0, null);
	}
	
	public String getMessage(String key, String m0, String m1) {
		String value = null;
		// A key in properties wins over the messages table. A key found in neither yields an empty
		// string rather than null. Example: "Hi [M0]" with m0 "5" gives "Hi 5"; a null m0 leaves
		// "[M0]" in place.
		if (this.properties != null && this.properties.containsKey(key)) {
			value = this.properties.getProperty(key);
		} else if (this.messages != null && this.messages.containsKey(key)) {
			value = (String)this.messages.get(key);
		}
		if (value != null) {
			if (m0 != null) {
				value = value.replace("[M0]", m0);
			}
			if (m1 != null) {
				value = value.replace("[M1]", m1);
			}
		} else {
			value = "";
		}
		return value;
	}
}
