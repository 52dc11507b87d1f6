package com.drateto.finance.chart.widget.hlist;

import android.view.View;

/**
 * Told of each view that goes into the RecycleBin.
 */
public interface RecycleListener {
	void addScrapView(View scrap);
}
