package com.drateto.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

/**
 * App widget provider for the stock list with a sound toggle. Every service, intent and helper
 * call here passes type 5. Each rowViewIds entry holds one row's 12 view ids in a fixed order: the
 * row group first, then name, arrow, price, change, percent, three change lines, option name and
 * two more name views. The helpers receive these arrays by position, so the order must stay the
 * same for every row.
 */
public class StkSoundPlayProvider extends AppWidgetProvider {
	
	// 每一列股票所使用的 View ID
	private static final int[][] rowViewIds =
			new int[][] { 
			{IdResources.stkgroup_row01, IdResources.name01, IdResources.price_arrow01, IdResources.price01, IdResources.price_change01, IdResources.price_change_percent01, IdResources.price_change_line01_01, IdResources.price_change_line01_02, IdResources.price_change_line01_03, IdResources.optionName01, IdResources.name011, IdResources.name012 },
			{ IdResources.stkgroup_row02, IdResources.name02, IdResources.price_arrow02, IdResources.price02, IdResources.price_change02, IdResources.price_change_percent02, IdResources.price_change_line02_01, IdResources.price_change_line02_02, IdResources.price_change_line02_03, IdResources.optionName02, IdResources.name021, IdResources.name022 },
			{ IdResources.stkgroup_row03, IdResources.name03, IdResources.price_arrow03, IdResources.price03, IdResources.price_change03, IdResources.price_change_percent03, IdResources.price_change_line03_01, IdResources.price_change_line03_02, IdResources.price_change_line03_03, IdResources.optionName03, IdResources.name031, IdResources.name032 },
			{ IdResources.stkgroup_row04, IdResources.name04, IdResources.price_arrow04, IdResources.price04, IdResources.price_change04, IdResources.price_change_percent04, IdResources.price_change_line04_01, IdResources.price_change_line04_02, IdResources.price_change_line04_03, IdResources.optionName04, IdResources.name041, IdResources.name042 },
			{ IdResources.stkgroup_row05, IdResources.name05, IdResources.price_arrow05, IdResources.price05, IdResources.price_change05, IdResources.price_change_percent05, IdResources.price_change_line05_01, IdResources.price_change_line05_02, IdResources.price_change_line05_03, IdResources.optionName05, IdResources.name051, IdResources.name052 },
			{ IdResources.stkgroup_row06, IdResources.name06, IdResources.price_arrow06, IdResources.price06, IdResources.price_change06, IdResources.price_change_percent06, IdResources.price_change_line06_01, IdResources.price_change_line06_02, IdResources.price_change_line06_03, IdResources.optionName06, IdResources.name061, IdResources.name062 },
			{ IdResources.stkgroup_row07, IdResources.name07, IdResources.price_arrow07, IdResources.price07, IdResources.price_change07, IdResources.price_change_percent07, IdResources.price_change_line07_01, IdResources.price_change_line07_02, IdResources.price_change_line07_03, IdResources.optionName07, IdResources.name071, IdResources.name072 },
			{ IdResources.stkgroup_row08, IdResources.name08, IdResources.price_arrow08, IdResources.price08, IdResources.price_change08, IdResources.price_change_percent08, IdResources.price_change_line08_01, IdResources.price_change_line08_02, IdResources.price_change_line08_03, IdResources.optionName08, IdResources.name081, IdResources.name082 },
			{ IdResources.stkgroup_row09, IdResources.name09, IdResources.price_arrow09, IdResources.price09, IdResources.price_change09, IdResources.price_change_percent09, IdResources.price_change_line09_01, IdResources.price_change_line09_02, IdResources.price_change_line09_03, IdResources.optionName09, IdResources.name091, IdResources.name092 },
			{ IdResources.stkgroup_row10, IdResources.name10, IdResources.price_arrow10, IdResources.price10, IdResources.price_change10, IdResources.price_change_percent10, IdResources.price_change_line10_01, IdResources.price_change_line10_02, IdResources.price_change_line10_03, IdResources.optionName10, IdResources.name0101, IdResources.name0102 },
			{ IdResources.stkgroup_row11, IdResources.name11, IdResources.price_arrow11, IdResources.price11, IdResources.price_change11, IdResources.price_change_percent11, IdResources.price_change_line11_01, IdResources.price_change_line11_02, IdResources.price_change_line11_03, IdResources.optionName11, IdResources.name0111, IdResources.name0112 },
			{ IdResources.stkgroup_row12, IdResources.name12, IdResources.price_arrow12, IdResources.price12, IdResources.price_change12, IdResources.price_change_percent12, IdResources.price_change_line12_01, IdResources.price_change_line12_02, IdResources.price_change_line12_03, IdResources.optionName12, IdResources.name0121, IdResources.name0122 } };

	/**
	 * The id list is built only for the log line, and each id is followed by a comma.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		StringBuilder buf = new StringBuilder();
		if (appWidgetIds != null) {
			for (int appWidgetId : appWidgetIds) {
				buf.append(String.valueOf(appWidgetId)).append(",");
				
				// Widgets without a saved record do not get a service start, so they stay as they
				// are until a record exists.
				if(WidgetHelper.hasWidgetRecord(context, appWidgetId)){
					WidgetHelper.startWidgetService(context, appWidgetId, 5);
				}
			}
		}
		WidgetHelper.logInfo("StkGroupFullProvider.onUpdate appWidgetIds=" + buf.toString());
	}
	
	/**
	 * For each id, the saved record is deleted first and the service stop check runs afterwards.
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		StringBuilder buf = new StringBuilder();
		if (appWidgetIds != null) {
			for (int appWidgetId : appWidgetIds) {
				buf.append(String.valueOf(appWidgetId)).append(",");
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
		// Replaces the whole widget with the plain layout, which drops the data and click handlers
		// set by updateWidget.
		RemoteViews views = new RemoteViews(context.getPackageName(), LayoutRes.appwidget_layout);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}

	/**
	 * With null data nothing is pushed, so the widget keeps its last views. A new RemoteViews is
	 * built on every call, and updateAppWidget replaces the whole view, so every visible part has
	 * to be set again each time.
	 */
	public static void updateWidget(Context context, int appWidgetId, StkGroup data, boolean showProgress, boolean onlyPrice, boolean isSoundPlay) {
		if (data != null) {
			// 是否為 HTC One Max
			RemoteViews views;
			int cellWidth;
			int cellHeight;
			int index = 0;

			// This is an exact, case-sensitive match on one model string. That model gets its own
			// layout and cell sizes; every other device uses the default pair.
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
				views.setViewVisibility(IdResources.progressBar1, View.VISIBLE);
				views.setViewVisibility(IdResources.imageView1, View.GONE);
			} else {
				views.setViewVisibility(IdResources.progressBar1, View.GONE);
				views.setViewVisibility(IdResources.imageView1, View.VISIBLE);
				views.setImageViewResource(IdResources.imageView1, data.getTrendImageResource());
			}
			
			Log.i("TEXT", "isSoundPlay : "+isSoundPlay);
			
			// The icon only reflects the flag passed in. Tapping it sends the sound play intent
			// set below.
			if(isSoundPlay){
				views.setImageViewResource(IdResources.app_micro , DrawableIds.img_voice_on);
			}else{
				views.setImageViewResource(IdResources.app_micro , DrawableIds.img_voice_off);
			}
			
			// 設定點擊事件
			views.setOnClickPendingIntent(IdResources.body_left_layout, WidgetHelper.createNextPageIntent(context, appWidgetId, 5));
			// The left half of the body goes to the next page, and the right half asks for an
			// immediate update.
			views.setOnClickPendingIntent(IdResources.body_right_layout, WidgetHelper.createInstantUpdateIntent(context, appWidgetId, 5));

			views.setOnClickPendingIntent(IdResources.app_micro, WidgetHelper.createSoundPlayIntent(context, appWidgetId, 5));
			
			// 設定大盤資訊
			WidgetSTKData indexData = data.getIndexData();
			// Without index data, the index views keep the layout defaults.
			if (indexData != null) {
				WidgetHelper.bindIndexViews(context, views, indexData);
			}

			// 設定自選股(群組)資訊
			WidgetHelper.bindStkGroupInfo(context, views, data);

			// 設定股票數值
			int total = data.getStockCount();
			int startIndex = data.getStartIndex();
			// Always fills exactly 12 rows, one for each rowViewIds entry. For example, with 15
			// stocks and startIndex 12, rows 0–2 show stocks 12–14 and rows 3–11 are hidden.
			for (int i = 0; i < 12; i++) {
				index = startIndex + i;
				WidgetSTKData stkData = null;
				// Indexes at or beyond the stock count are never read.
				if (index < total) {
					stkData = data.getStockData(index);
				}
				// A null stock hides its row. Every row must be bound or hidden because the views
				// are rebuilt from scratch.
				if (stkData != null) {
					WidgetHelper.bindStkViewsByIds(context, views, rowViewIds[i], stkData, onlyPrice);
				} else {
					WidgetHelper.hideStkViews(context, views, rowViewIds[i]);
				}
			}

			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}
}
