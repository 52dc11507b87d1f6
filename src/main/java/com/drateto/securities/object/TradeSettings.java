package com.drateto.securities.object;

/**
 * The trade settings shared by the app; Middle.getTradeSettings hands out the one instance.
 */
public class TradeSettings {

	private static TradeSettings instance;

	public static synchronized TradeSettings getInstance() {
		if (instance == null) {
			instance = new TradeSettings();
		}
		return instance;
	}
}
