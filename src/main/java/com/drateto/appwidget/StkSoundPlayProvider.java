/*
 * Drives a home-screen stock widget that has a sound toggle. onUpdate starts the background
 * service for each widget id that already has a stored record. onDeleted removes the record and
 * then asks WidgetHelper whether the service can stop. The static updateWidget rebuilds the whole
 * RemoteViews tree from a StkGroup: it picks a layout and cell size by device model, then binds
 * index data, group info and up to twelve stock rows using the shared rowViewIds table.
 * resetWidget puts back the bare initial layout, and every WidgetHelper call here passes the same
 * constant 5 with the widget id.
 */
package com.drateto.appwidget;

import com.drateto.resources.DimenRes;
import com.drateto.resources.ViewIds;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

/**
 * rowViewIds is indexed by on-screen row 0 to 11. Each inner array lists the same twelve kinds of
 * view in the same order: row container, name, arrow, price, change, percent, three change lines,
 * option name and two extra name views. This lets WidgetHelper bind or hide a row by position
 * alone.
 */
public class StkSoundPlayProvider extends AppWidgetProvider {
	
	// 每一列股票所使用的 View ID
	private static final int[][] rowViewIds =
			new int[][] { 
			{ViewIds.stkgroup_row01, ViewIds.name01, ViewIds.price_arrow01, ViewIds.price01, ViewIds.price_change01, ViewIds.price_change_percent01, ViewIds.price_change_line01_01, ViewIds.price_change_line01_02, ViewIds.price_change_line01_03, ViewIds.optionName01, ViewIds.name011, ViewIds.name012 },
			{ ViewIds.stkgroup_row02, ViewIds.name02, ViewIds.price_arrow02, ViewIds.price02, ViewIds.price_change02, ViewIds.price_change_percent02, ViewIds.price_change_line02_01, ViewIds.price_change_line02_02, ViewIds.price_change_line02_03, ViewIds.optionName02, ViewIds.name021, ViewIds.name022 },
			{ ViewIds.stkgroup_row03, ViewIds.name03, ViewIds.price_arrow03, ViewIds.price03, ViewIds.price_change03, ViewIds.price_change_percent03, ViewIds.price_change_line03_01, ViewIds.price_change_line03_02, ViewIds.price_change_line03_03, ViewIds.optionName03, ViewIds.name031, ViewIds.name032 },
			{ ViewIds.stkgroup_row04, ViewIds.name04, ViewIds.price_arrow04, ViewIds.price04, ViewIds.price_change04, ViewIds.price_change_percent04, ViewIds.price_change_line04_01, ViewIds.price_change_line04_02, ViewIds.price_change_line04_03, ViewIds.optionName04, ViewIds.name041, ViewIds.name042 },
			{ ViewIds.stkgroup_row05, ViewIds.name05, ViewIds.price_arrow05, ViewIds.price05, ViewIds.price_change05, ViewIds.price_change_percent05, ViewIds.price_change_line05_01, ViewIds.price_change_line05_02, ViewIds.price_change_line05_03, ViewIds.optionName05, ViewIds.name051, ViewIds.name052 },
			{ ViewIds.stkgroup_row06, ViewIds.name06, ViewIds.price_arrow06, ViewIds.price06, ViewIds.price_change06, ViewIds.price_change_percent06, ViewIds.price_change_line06_01, ViewIds.price_change_line06_02, ViewIds.price_change_line06_03, ViewIds.optionName06, ViewIds.name061, ViewIds.name062 },
			{ ViewIds.stkgroup_row07, ViewIds.name07, ViewIds.price_arrow07, ViewIds.price07, ViewIds.price_change07, ViewIds.price_change_percent07, ViewIds.price_change_line07_01, ViewIds.price_change_line07_02, ViewIds.price_change_line07_03, ViewIds.optionName07, ViewIds.name071, ViewIds.name072 },
			{ ViewIds.stkgroup_row08, ViewIds.name08, ViewIds.price_arrow08, ViewIds.price08, ViewIds.price_change08, ViewIds.price_change_percent08, ViewIds.price_change_line08_01, ViewIds.price_change_line08_02, ViewIds.price_change_line08_03, ViewIds.optionName08, ViewIds.name081, ViewIds.name082 },
			{ ViewIds.stkgroup_row09, ViewIds.name09, ViewIds.price_arrow09, ViewIds.price09, ViewIds.price_change09, ViewIds.price_change_percent09, ViewIds.price_change_line09_01, ViewIds.price_change_line09_02, ViewIds.price_change_line09_03, ViewIds.optionName09, ViewIds.name091, ViewIds.name092 },
			{ ViewIds.stkgroup_row10, ViewIds.name10, ViewIds.price_arrow10, ViewIds.price10, ViewIds.price_change10, ViewIds.price_change_percent10, ViewIds.price_change_line10_01, ViewIds.price_change_line10_02, ViewIds.price_change_line10_03, ViewIds.optionName10, ViewIds.name0101, ViewIds.name0102 },
			{ ViewIds.stkgroup_row11, ViewIds.name11, ViewIds.price_arrow11, ViewIds.price11, ViewIds.price_change11, ViewIds.price_change_percent11, ViewIds.price_change_line11_01, ViewIds.price_change_line11_02, ViewIds.price_change_line11_03, ViewIds.optionName11, ViewIds.name0111, ViewIds.name0112 },
			{ ViewIds.stkgroup_row12, ViewIds.name12, ViewIds.price_arrow12, ViewIds.price12, ViewIds.price_change12, ViewIds.price_change_percent12, ViewIds.price_change_line12_01, ViewIds.price_change_line12_02, ViewIds.price_change_line12_03, ViewIds.optionName12, ViewIds.name0121, ViewIds.name0122 } };

	/**
	 * Ids without a stored record get no service start here; they only appear in the log line.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// The comma-joined id list exists only for the single log line after the loop; null or
		// empty input logs an empty list.
		StringBuilder buf = new StringBuilder();
		if (appWidgetIds != null) {
			for (int appWidgetId : appWidgetIds) {
				buf.append(String.valueOf(appWidgetId)).append(",");
				
				if(WidgetHelper.hasWidgetRecord(context, appWidgetId)){
					WidgetHelper.startWidgetService(context, appWidgetId, 5);
				}
			}
		}
		WidgetHelper.logInfo("StkGroupFullProvider.onUpdate appWidgetIds=" + buf.toString());
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		StringBuilder buf = new StringBuilder();
		if (appWidgetIds != null) {
			for (int appWidgetId : appWidgetIds) {
				buf.append(String.valueOf(appWidgetId)).append(",");
				// The record is deleted before checkStopService runs, so the stop check runs after
				// this widget's record is gone.
				WidgetHelper.deleteWidgetRecord(context, appWidgetId);
				WidgetHelper.checkStopService(context, appWidgetId, 5);
			}
		}
		WidgetHelper.logInfo("StkGroupFullProvider.onDeleted appWidgetIds=" + buf.toString());
	}
	
	/**
	 * 恢復初始畫面
	 */
	public static void resetWidget(Context context, int appWidgetId) {
		// A fresh RemoteViews with only the base layout, and no bindings or click intents,
		// replaces everything previously pushed for this id.
		RemoteViews views = new RemoteViews(context.getPackageName(), LayoutRes.appwidget_layout);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}

	/**
	 * When data is null nothing is pushed and the widget keeps its last content. showProgress
	 * swaps the progress bar for the status icon, onlyPrice is handed to each row's binding, and
	 * isSoundPlay picks the on or off voice image.
	 */
	public static void updateWidget(Context context, int appWidgetId, StkGroup data, boolean showProgress, boolean onlyPrice, boolean isSoundPlay) {
		if (data != null) {
			// 是否為 HTC One Max
			RemoteViews views;
			int cellWidth;
			int cellHeight;
			int index = 0;

			// The model string is compared exactly, so only that one model gets the alternate
			// layout and its own four-cell dimensions; every other device uses the sound-play
			// layout.
			if (Build.MODEL.equals("HTC_One_max")) {
				views = new RemoteViews(context.getPackageName(), LayoutRes.stkgroupfull_widget_layout_htc_one_max);
				
				cellWidth = context.getResources().getDimensionPixelSize(DimenRes.appwidget_four_cell_width_htc_one_max);
				cellHeight = context.getResources().getDimensionPixelSize(DimenRes.appwidget_four_cell_height_htc_one_max);
			} else {
				views = new RemoteViews(context.getPackageName(), LayoutRes.stksoundplay_widget_layout);
				cellWidth = context.getResources().getDimensionPixelSize(DimenRes.appwidget_four_cell_width);
				cellHeight = context.getResources().getDimensionPixelSize(DimenRes.appwidget_four_cell_height);
			}

			// 設定圓角背景
			WidgetHelper.setBackground(context, views, data.getBackgroundStyle(), cellWidth, cellHeight);

			// 設定是否顯示進度條與大盤趨勢圖
			if (showProgress) {
				// Exactly one of progressBar1 and imageView1 is visible at a time, and the status
				// icon resource is set only when the icon is shown.
				views.setViewVisibility(ViewIds.progressBar1, View.VISIBLE);
				views.setViewVisibility(ViewIds.imageView1, View.GONE);
			} else {
				views.setViewVisibility(ViewIds.progressBar1, View.GONE);
				views.setViewVisibility(ViewIds.imageView1, View.VISIBLE);
				views.setImageViewResource(ViewIds.imageView1, data.getStatusIconRes());
			}
			
			Log.i("TEXT", "isSoundPlay : "+isSoundPlay);
			
			// The microphone image only mirrors the caller's flag; this method does not store it
			// anywhere.
			if(isSoundPlay){
				views.setImageViewResource(ViewIds.app_micro , DrawableIds.img_voice_on);
			}else{
				views.setImageViewResource(ViewIds.app_micro , DrawableIds.img_voice_off);
			}
			
			// 設定點擊事件
			views.setOnClickPendingIntent(ViewIds.body_left_layout, WidgetHelper.createNextPageIntent(context, appWidgetId, 5));
			// Together with the left-side intent above, this splits the body into two tap targets:
			// the left half requests the next page and the right half an immediate update, each
			// built for this widget id.
			views.setOnClickPendingIntent(ViewIds.body_right_layout, WidgetHelper.createInstantUpdateIntent(context, appWidgetId, 5));

			views.setOnClickPendingIntent(ViewIds.app_micro, WidgetHelper.createSoundPlayIntent(context, appWidgetId, 5));
			
			// 設定大盤資訊
			WidgetSTKData indexData = data.getIndexData();
			// When no index data is present, the index views stay as the layout defines them.
			if (indexData != null) {
				WidgetHelper.bindIndexViews(context, views, indexData);
			}

			// 設定自選股(群組)資訊
			WidgetHelper.bindStkGroupInfo(context, views, data);

			// 設定股票數值
			int total = data.getStkCount();
			// Rows show stocks startIndex through startIndex+11, and slots past the end of the
			// list or holding a null stock are hidden. For example, with total 15 and startIndex
			// 12, indexes 12, 13 and 14 fill rows 0 to 2, and rows 3 to 11 are hidden.
			int startIndex = data.getStartIndex();
			// The bound 12 must match the number of rows in rowViewIds, or rowViewIds[i] would go
			// out of range.
			for (int i = 0; i < 12; i++) {
				index = startIndex + i;
				WidgetSTKData stkData = null;
				if (index < total) {
					stkData = data.getStkData(index);
				}
				if (stkData != null) {
					WidgetHelper.bindStkViewsByIds(context, views, rowViewIds[i], stkData, onlyPrice);
				} else {
					WidgetHelper.hideStkViews(context, views, rowViewIds[i]);
				}
			}

			// updateAppWidget replaces the full view set for this id. That is why every row and
			// control is set above, not only the ones that changed.
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}
}
