package com.drateto.finance.phone.core.object;

import java.util.Hashtable;

/**
 * Singleton table from behavior codes to behavior names, filled from behavior.txt by
 * SettingsLoader and read by BehaviorUtility. An unknown code gives null.
 */
public class BehaviorMessage {
	private static BehaviorMessage instance;
	private final Hashtable<String, String> messages = new Hashtable<String, String>();

	private BehaviorMessage() {
	}

	public static synchronized BehaviorMessage getInstance() {
		if (instance == null)
			instance = new BehaviorMessage();
		return instance;
	}

	public void put(String code, String name) {
		messages.put(code, name);
	}

	public String getMessage(String code) {
		return messages.get(code);
	}
}
