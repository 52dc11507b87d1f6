package com.drateto.appwidget;

/**
 * Configuration screen for widget type 0 (StkGroupFullProvider): the market index and a list of
 * the user's, as for type 5.
 */
public class StkGroupFullConfig extends StkSoundPlayConfig {
	public StkGroupFullConfig() {
		widgetType = 0;
	}
}
