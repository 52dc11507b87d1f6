/*
 * Caches one list row's six text views so getView looks them up once per inflated row.
 */
package com.drateto.finance.invest;

import android.widget.TextView;

/**
 * 包裝清單ListView視圖元件
 * 
 */
class ProductRowHolder {
	TextView nameText;
	TextView nameSubText;
	TextView sideText;
	TextView sideSubText;
	TextView valueText;
	TextView rateText;
}
