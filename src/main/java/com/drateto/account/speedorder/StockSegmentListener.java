/*
 * Switches the settings screen to stock when its segment becomes checked. It first saves the
 * current market's values, then updates the title and count summary and unchecks the
 * futures/options segment. It also reloads the limit editors for market 1 and hides the price
 * strategy area.
 */
package com.drateto.account.speedorder;

import android.widget.TextView;

class StockSegmentListener implements SegmentChangeListener {
	final SegmentButton otherButton;
	final SpeedOrderSettingsView outer;
	final TextView titleView;
	final TextView valueView;

	StockSegmentListener(SpeedOrderSettingsView settingsView, TextView title, TextView value, SegmentButton other) {
		outer = settingsView;
		titleView = title;
		valueView = value;
		otherButton = other;
	}

	@Override
	public void onSegmentChanged(SegmentButton button, boolean isChecked) {
		if (isChecked) {
			// Runs while marketType still holds the previous market, so the pending limits are
			// stored under that market's keys.
			outer.saveSettings();
			titleView.setText("張數設定");
			valueView.setText(outer.joinOptions(outer.settings.stockCommonUseOrderCount));
			otherButton.setChecked(false);
			outer.applyUnits(1, "張");
			outer.marketType = 1;
			// Must follow the assignment above, because bindPriceStrategy reads marketType to
			// choose visibility.
			outer.bindPriceStrategy(outer.priceStrategyView);
		}
	}
}
