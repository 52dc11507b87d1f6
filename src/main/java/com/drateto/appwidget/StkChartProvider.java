package com.drateto.appwidget;

import com.drateto.resources.ViewIds;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

/**
 * Provider for chart widgets (type 3): the quote of one stock with its chart image. StkQuoteUpdater
 * drives it, like StkQuoteProvider for type 2. No configuration screen for type 3 exists in the
 * program, so only the updater draws it.
 */
public class StkChartProvider extends AppWidgetProvider {
	public static void initWidget(Context context, int appWidgetId) {
		RemoteViews views = new RemoteViews(context.getPackageName(), LayoutRes.appwidget_layout);
		AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);
	}

	/**
	 * Width and height in pixels of the chart image to ask for.
	 */
	public static int[] getChartSize(Context context) {
		return new int[] {
				context.getResources().getDimensionPixelSize(DimenResources.appwidget_chart_two_cell_width),
				context.getResources().getDimensionPixelSize(DimenResources.appwidget_chart_one_cell_height) };
	}

	public static void renderChart(Context context, int appWidgetId, WidgetSTKData data, boolean manualUpdate,
			boolean onUpdating) {
		if (data != null) {
			RemoteViews views = new RemoteViews(context.getPackageName(), LayoutRes.stkchart_widget_layout);
			int[] size = getChartSize(context);
			WidgetHelper.setBackground(context, views, data.getWidgetId(), size[0], size[1]);
			if (manualUpdate) {
				views.setViewVisibility(ViewIds.progressBar1, View.VISIBLE);
				views.setViewVisibility(ViewIds.imageView1, View.GONE);
			} else {
				views.setViewVisibility(ViewIds.progressBar1, View.GONE);
				views.setViewVisibility(ViewIds.imageView1, View.VISIBLE);
				views.setImageViewResource(ViewIds.imageView1, data.getStatus());
			}
			PendingIntent stkDetailIntent = WidgetHelper.createStkDetailIntent(context, appWidgetId, data);
			if (stkDetailIntent != null) {
				views.setOnClickPendingIntent(ViewIds.body_left_layout, stkDetailIntent);
			}
			views.setOnClickPendingIntent(ViewIds.body_right_layout,
					WidgetHelper.createInstantUpdateIntent(context, appWidgetId, 3));
			WidgetHelper.bindStkViews(context, views, data);
			WidgetHelper.bindChartImage(context, views, data);
			AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);
		}
	}
}
