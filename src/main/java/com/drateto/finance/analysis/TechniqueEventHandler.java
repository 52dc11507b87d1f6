/*
 * Applies, on the handler's thread, the results that the data listeners post as messages to
 * TechChartView's charts. Message 100003 stores the first OHLC data and lays the charts out.
 * Message 100004 pushes refreshed data into the full, main and visible sub charts, aligns their
 * value scale widths and may scroll to the newest bar. Message 100005 aligns widths and redraws
 * the chart view it carries, and 100001 shows its error text. Every message except 100003 calls
 * disconnect on the activity.
 */
package com.drateto.finance.analysis;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;
import com.drateto.finance.phone.core.dialog.DebugLog;

class TechniqueEventHandler extends Handler {

	final TechChartView diagram;

	TechniqueEventHandler(TechChartView css) {
		this.diagram = css;
	}

	@Override
	public void handleMessage(Message msg) {
		int width;
		int timeIndex;
		SelectionState ss;
		// After the view is destroyed, every message is dropped.
		if (diagram.isDestroyed)
			return;
		DebugLog.debug(String.format("TechniqueDiagram EventHandler handleMessage %d",
				msg.what));
		switch (msg.what) {
		case 100005: {
			// Another chart got data: align the value scale widths.
			diagram.activity.disconnect();
			width = diagram.mainChart.getValueScaleWidth();
			// A sub chart counts only when it exists and its mode is not 0. The widest value scale
			// wins, so all charts line up.
			for (int i = 0; i < 3; ++i)
				if (diagram.subChartMode[i] != 0
						&& diagram.subCharts[i] != null) {
					width = Math.max(width,
							diagram.subCharts[i].getValueScaleWidth());
				}
			diagram.mainChart.setWidthValueScale(width);
			
			diagram.syncTimeScale();
			((View)msg.obj).invalidate();
		} break;
		case 100004: {
			// New data for charts that are already shown.
			diagram.activity.disconnect();
			ss = diagram.mainChart.getTimeScale();
			final int oldLength = ss.length;
			final int dlen = diagram.chartData.getSize();
			// Checks whether the view was near the end before the new data. For example, with old
			// length 100, a size of 102 gives 101 < 102 and scrolls, while a size of 103 gives 102
			// < 102 and does not.
			final boolean newRefresh = dlen - 1 < oldLength + 2;
			// Index of the newest bar.
			timeIndex = dlen - 1;
			if (diagram.fullChart != null) {
				diagram.fullChart.setLayerData(diagram.chartData, timeIndex);
			}
			diagram.mainChart.setLayerData(diagram.chartData, timeIndex);
			width = diagram.mainChart.getValueScaleWidth();
			for (int i = 0; i < 3; ++i)
				if (diagram.subChartMode[i] != 0
						&& diagram.subCharts[i] != null) {
					diagram.subCharts[i].setLayerData(diagram.chartData, timeIndex);
					width = Math.max(width, diagram.subCharts[i].getValueScaleWidth());
				}
			diagram.mainChart.setWidthValueScale(width);
			for (int i = 0; i < 3; ++i)
				if (diagram.subChartMode[i] != 0
						&& diagram.subCharts[i] != null) {
					diagram.subCharts[i].setWidthValueScale(width);
				}

			// Follows the newest bar only when the view was near the end.
			if (newRefresh) {
				diagram.mainChart.scrollTo(timeIndex);
				// Reads the time scale again after scrolling, so the sub charts get the new
				// window.
				ss = diagram.mainChart.getTimeScale();
				for (int i = 0; i < 3; i++)
					if (diagram.subChartMode[i] != 0
							&& diagram.subCharts[i] != null)
						diagram.subCharts[i].setTimeScale(ss);

				// In data bar mode 3 the selection moves by the same amount the visible length
				// grew. For example, length 100 to 101 moves selectedIndex 50 to 51.
				if (diagram.dataBarMode == 3) {
					width = ss.length;
					final int difference = width - oldLength; 
					diagram.setSelectedIndex(ss.selectedIndex + difference);
				}
			}
			
			diagram.updateDataBar();
			diagram.refreshValueLabels();
		} break;
		case 100003: {
			// First data of the stock.
			diagram.chartData = (OhlcChartData) msg.obj;
			diagram.applyWidthScale();
		} break;
		case 100001:
			// Shows the error text with message type 3.
			diagram.activity.showMessage(3, (String) msg.obj);
			diagram.activity.disconnect();
			break;
		}
	}
}
