package com.drateto.appwidget;

/**
 * Configuration screen for widget type 1 (StkGroupProvider): the market index and a list of the
 * user's, as for type 5.
 */
public class StkGroupConfig extends StkSoundPlayConfig {
	public StkGroupConfig() {
		widgetType = 1;
	}
}
