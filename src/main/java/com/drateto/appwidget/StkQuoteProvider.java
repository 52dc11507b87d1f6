/*
 * App widget provider for the quote widget, type 2. onUpdate starts the widget service for each id
 * that has a saved record, and onDeleted removes records and asks WidgetHelper to check whether
 * the service can stop. The static methods build RemoteViews for the updater service to push:
 * initWidget sends the bare layout, and renderQuote sends a complete quote view.
 */
package com.drateto.appwidget;

import com.drateto.resources.ViewIds;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

public class StkQuoteProvider extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		StringBuilder logSb = new StringBuilder();
		if (appWidgetIds != null) {
			for (int appWidgetId : appWidgetIds) {
				logSb.append(String.valueOf(appWidgetId)).append(",");

				// Ids with no saved record are skipped, so no service start is sent for them.
				if (WidgetHelper.hasWidgetRecord(context, appWidgetId)) {
					WidgetHelper.startWidgetService(context, appWidgetId, 2);
				}
			}
		}

		WidgetHelper.logInfo("StkQuoteProvider.onUpdate " + "appWidgetIds="
				+ logSb.toString());
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		StringBuilder logSb = new StringBuilder();
		if (appWidgetIds != null) {
			for (int appWidgetId : appWidgetIds) {
				logSb.append(String.valueOf(appWidgetId)).append(",");

				// The record is deleted before checkStopService, so any check that consults
				// hasWidgetRecord already sees it gone. The updater's action 2 depends on that.
				WidgetHelper.deleteWidgetRecord(context, appWidgetId);
				WidgetHelper.checkStopService(context, appWidgetId, 2);
			}
		}

		WidgetHelper.logInfo("StkQuoteProvider.onDeleted " + "appWidgetIds="
				+ logSb.toString());
	}

	/**
	 * Pushes the plain layout with no data and no click handlers.
	 */
	public static void initWidget(Context context, int appWidgetId) {
		RemoteViews views = new RemoteViews(context.getPackageName(),
				LayoutRes.appwidget_layout);
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}

	public static void renderQuote(Context context, int appWidgetId,
			WidgetSTKData data, boolean manualUpdate, boolean onUpdating) {
		// Null data leaves the widget unchanged.
		if (data != null) {
			RemoteViews views;
			int width, height;
			// One exact device model string gets its own layout and cell sizes. Every other model
			// uses the default two-by-one cell dimensions, which sizes the background.
			if (Build.MODEL.equals("HTC_One_max")) {
				views = new RemoteViews(context.getPackageName(),
						LayoutRes.stkquote_widget_layout_htc_one_max);
				width = context.getResources().getDimensionPixelSize(
						DimenResources.appwidget_two_cell_width_htc_one_max);
				height = context.getResources().getDimensionPixelSize(
						DimenResources.appwidget_one_cell_height_htc_one_max);
			} else {
				views = new RemoteViews(context.getPackageName(),
						LayoutRes.stkquote_widget_layout);
				width = context.getResources().getDimensionPixelSize(
						DimenResources.appwidget_two_cell_width);
				height = context.getResources().getDimensionPixelSize(
						DimenResources.appwidget_one_cell_height);
			}
			/*
			 * start update content disposition with really loading progress
			 */
			WidgetHelper.setBackground(context, views, data.getWidgetId(),
					width, height);

			// During a manual update, the progress bar replaces the status image. Otherwise the
			// image shows the drawable returned by getStatus.
			if (manualUpdate) {
				views.setViewVisibility(ViewIds.progressBar1, View.VISIBLE);
				views.setViewVisibility(ViewIds.imageView1, View.GONE);
			} else {
				views.setViewVisibility(ViewIds.progressBar1, View.GONE);
				views.setViewVisibility(ViewIds.imageView1, View.VISIBLE);
				views.setImageViewResource(ViewIds.imageView1,
						data.getStatus());
			}
			/*
			 * end update content disposition with really loading progress
			 */

			PendingIntent stkDetailIntent = WidgetHelper.createStkDetailIntent(
					context, appWidgetId, data);
			// The left side opens details only when an intent could be built. The right side
			// triggers an instant update for type 2 in every case.
			if (stkDetailIntent != null) {
				views.setOnClickPendingIntent(ViewIds.body_left_layout,
						stkDetailIntent);
			}
			views.setOnClickPendingIntent(ViewIds.body_right_layout,
					WidgetHelper.createInstantUpdateIntent(context, appWidgetId, 2));
			WidgetHelper.bindStkViews(context, views, data);
			// The change lines show only when onUpdating is set and the data allows it. The flag
			// is then cleared, so of two back-to-back updating renders only the first shows them,
			// unless the data sets the flag again in between.
			if (onUpdating && data.getCanUpdateChart()) {
				views.setViewVisibility(ViewIds.price_change_line01, View.VISIBLE);
				views.setViewVisibility(ViewIds.price_change_line02, View.VISIBLE);
				views.setViewVisibility(ViewIds.price_change_line03, View.VISIBLE);
				data.setCanUpdateChart(false);
			} else {
				views.setViewVisibility(ViewIds.price_change_line01, View.INVISIBLE);
				views.setViewVisibility(ViewIds.price_change_line02, View.INVISIBLE);
				views.setViewVisibility(ViewIds.price_change_line03, View.INVISIBLE);
			}
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(context);
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}
}
