/*
 * Drives the smaller stock-group widget, four cells wide and two high. It has a paged form showing
 * four fixed rows and a list form backed by a remote collection service. It follows
 * StkGroupFullProvider step for step, but passes mode 1 to every WidgetHelper service and intent
 * call, sizes the background with the two-cell height and uses its own layouts and item-detail
 * action. The platform callbacks only log ids and keep widget records and the service in step. The
 * static update methods take a StkGroup and rebuild and push a complete RemoteViews on each call.
 */
package com.drateto.appwidget;

import com.drateto.resources.ViewIds;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

public class StkGroupProvider extends AppWidgetProvider {
    /**
     * Same slot order per row as fullRowViewIds, but only four rows. rowViewIds[i] is row i of the
     * layout, and the length of 4 must match the loop bound in updateQuoteWidget.
     */
    private static final int[][] rowViewIds = {
        { ViewIds.stkgroup_row01, ViewIds.name01,
          ViewIds.price_arrow01, ViewIds.price01, ViewIds.price_change01,
          ViewIds.price_change_percent01, ViewIds.price_change_line01_01,
          ViewIds.price_change_line01_02, ViewIds.price_change_line01_03,
          ViewIds.optionName01, ViewIds.name011, ViewIds.name012
        },
        { ViewIds.stkgroup_row02, ViewIds.name02,
          ViewIds.price_arrow02, ViewIds.price02, ViewIds.price_change02,
          ViewIds.price_change_percent02, ViewIds.price_change_line02_01,
          ViewIds.price_change_line02_02, ViewIds.price_change_line02_03,
          ViewIds.optionName02, ViewIds.name021, ViewIds.name022
        },
        { ViewIds.stkgroup_row03, ViewIds.name03,
          ViewIds.price_arrow03, ViewIds.price03, ViewIds.price_change03,
          ViewIds.price_change_percent03, ViewIds.price_change_line03_01,
          ViewIds.price_change_line03_02, ViewIds.price_change_line03_03,
          ViewIds.optionName03, ViewIds.name031, ViewIds.name032
        },
        { ViewIds.stkgroup_row04, ViewIds.name04,
          ViewIds.price_arrow04, ViewIds.price04, ViewIds.price_change04,
          ViewIds.price_change_percent04, ViewIds.price_change_line04_01,
          ViewIds.price_change_line04_02, ViewIds.price_change_line04_03,
          ViewIds.optionName04, ViewIds.name041, ViewIds.name042
        }
    };

    /**
     * Requests a service start with mode 1 only for ids with a stored widget record. Every id,
     * with or without one, goes into the comma-terminated log string, e.g. {3} logs "3,".
     */
    @Override
    public void onUpdate(Context context,
                         AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        int nID;
        StringBuilder sb = new StringBuilder();

        if (appWidgetIds != null) {
            for (int appWidgetId : appWidgetIds) {
                nID = appWidgetId;
                sb.append(String.valueOf(nID)).append(",");

                if (WidgetHelper.hasWidgetRecord(context, nID)) {
                    WidgetHelper.startWidgetService(context, nID, 1);
                }
            }
        }

        WidgetHelper.logInfo("StkGroupProvider.onUpdate appWidgetIds=" + sb.toString());
    }

    /**
     * Deletes each id's record and then calls checkStopService with mode 1, logging the ids as
     * onUpdate does.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        int nID;
        StringBuilder sb = new StringBuilder();

        if (appWidgetIds != null) {
            for (int appWidgetId : appWidgetIds) {
                nID = appWidgetId;
                sb.append(String.valueOf(nID)).append(",");

                WidgetHelper.deleteWidgetRecord(context, nID);
                WidgetHelper.checkStopService(context, nID, 1);
            }
        }

        WidgetHelper.logInfo("StkGroupProvider.onDeleted appWidgetIds=" + sb.toString());
    }

    /**
     * Resets the widget to the bare appwidget_layout, with no data and no click targets.
     */
    public static void updateDefaultWidget(Context context, int widgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(),
                                            LayoutRes.appwidget_layout);
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views);
    }

    /**
     * Paged form that shows up to four stocks starting at startIndex, and does nothing for a null
     * stkGroup. forceRequest swaps the status icon for the progress bar, and showLine is handed to
     * each bound row.
     */
    public static void updateQuoteWidget(Context context,
                                         int widgetId,
                                         StkGroup stkGroup,
                                         boolean forceRequest,
                                         boolean showLine) {
        if (stkGroup != null) {
            RemoteViews views = null;
            int dimensionWidth = 0;
            int dimensionHeight = 0;

            // The special-cased model string gets its own layout and cell sizes. Both branches use
            // the four-cell width and the two-cell height, which only size the background.
            if (Build.MODEL.equals("HTC_One_max")) {
                views = new RemoteViews(context.getPackageName(),
                                        LayoutRes.stkgroup_widget_layout_htc_one_max);
                dimensionWidth = context.getResources().getDimensionPixelSize
                                 (DimenResources.appwidget_four_cell_width_htc_one_max);
                dimensionHeight = context.getResources().getDimensionPixelSize(
                                      DimenResources.appwidget_two_cell_height_htc_one_max);
            } else {
                views = new RemoteViews(context.getPackageName(),
                                        LayoutRes.stkgroup_widget_layout);
                dimensionWidth = context.getResources().getDimensionPixelSize
                                 (DimenResources.appwidget_four_cell_width);
                dimensionHeight = context.getResources().getDimensionPixelSize(
                                      DimenResources.appwidget_two_cell_height);
            }

            WidgetHelper.setBackground(context,
                                       views,
                                       stkGroup.getBackgroundStyle(),
                                       dimensionWidth,
                                       dimensionHeight);

            if (forceRequest) {
                views.setViewVisibility(ViewIds.progressBar1, View.VISIBLE);
                views.setViewVisibility(ViewIds.imageView1, View.GONE);
            } else {
                views.setViewVisibility(ViewIds.progressBar1, View.GONE);
                views.setViewVisibility(ViewIds.imageView1, View.VISIBLE);
                views.setImageViewResource(ViewIds.imageView1, stkGroup.getStatusIconRes());
            }

            // The top area opens the group list, the left area pages to the next window and the
            // right area refreshes now, each tagged with mode 1.
            views.setOnClickPendingIntent(ViewIds.body_top_layout,
                                          WidgetHelper.createGroupListIntent(context,
                                                              widgetId,
                                                              stkGroup));

            views.setOnClickPendingIntent(ViewIds.body_left_layout,
                                          WidgetHelper.createNextPageIntent(context,
                                                  widgetId, 1));

            views.setOnClickPendingIntent(ViewIds.body_right_layout,
                                          WidgetHelper.createInstantUpdateIntent(context,
                                                  widgetId, 1));

            WidgetSTKData index = stkGroup.getIndexData();

            if (index != null) {
                WidgetHelper.bindIndexViews(context, views, index);
            }

            WidgetHelper.bindStkGroupInfo(context, views, stkGroup);

            WidgetSTKData stkData;
            int groupSize = stkGroup.getStkCount();
            int startIndex = stkGroup.getStartIndex();

            // Row i shows stock startIndex + i while that index is inside the group; otherwise it
            // is hidden. Example: groupSize 6 and startIndex 4 bind rows 0 and 1 to stocks 4 and 5
            // and hide rows 2 and 3.
            for (int i = 0; i < 4; i++) {
                stkData = null;

                if ((startIndex + i) < groupSize) {
                    stkData = stkGroup.getStkData(startIndex + i);
                }

                if (stkData != null) {
                    WidgetHelper.bindStkViewsByIds(context, views, rowViewIds[i],
                                                   stkData, showLine);
                } else {
                    WidgetHelper.hideStkViews(context, views, rowViewIds[i]);
                }
            }

            AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views);
        }
    }

    /**
     * List form for the same widget size. The adapter intent is built first, with the widget id as
     * an extra and also encoded into its data URI, so intents for different widgets do not compare
     * equal.
     */
    public static void updateListWidget(Context context,
                                        int widgetId,
                                        StkGroup stkGroup,
                                        boolean forceRequest,
                                        boolean showLine) {
        if (stkGroup != null) {
            RemoteViews views = null;
            String model = Build.MODEL;
            Intent mtkListServiceIntent = null;
            int dimensionWidth = 0;
            int dimensionHeight = 0;
            mtkListServiceIntent = new Intent(context, MyMTKWidgetService.class);
            mtkListServiceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);

            // Unique data URI per widget id
            mtkListServiceIntent.setData(Uri.parse(mtkListServiceIntent.
                                                   toUri(Intent.URI_INTENT_SCHEME)));

            // Both branches pick stkgroup_mtk_widget_layout_v2; only the background dimensions
            // differ by model.
            if (model.equals("HTC_One_max")) {
                views = new RemoteViews(context.getPackageName(),
                                        LayoutRes.stkgroup_mtk_widget_layout_v2);
                dimensionWidth = context.getResources().getDimensionPixelSize
                                 (DimenResources.appwidget_four_cell_width_htc_one_max);
                dimensionHeight = context.getResources().getDimensionPixelSize(
                                      DimenResources.appwidget_two_cell_height_htc_one_max);
            } else {
                views = new RemoteViews(context.getPackageName(),
                                        LayoutRes.stkgroup_mtk_widget_layout_v2);
                dimensionWidth = context.getResources().getDimensionPixelSize
                                 (DimenResources.appwidget_four_cell_width);
                dimensionHeight = context.getResources().getDimensionPixelSize(
                                      DimenResources.appwidget_two_cell_height);
            }

            WidgetHelper.setBackground(context,
                                       views,
                                       stkGroup.getBackgroundStyle(),
                                       dimensionWidth,
                                       dimensionHeight);

            if (forceRequest) {
                views.setViewVisibility(ViewIds.progressBar1, View.VISIBLE);
                views.setViewVisibility(ViewIds.imageView1, View.GONE);
            } else {
                views.setViewVisibility(ViewIds.progressBar1, View.GONE);
                views.setViewVisibility(ViewIds.imageView1, View.VISIBLE);
                views.setImageViewResource(ViewIds.imageView1, stkGroup.getStatusIconRes());
            }

            // Only the setRemoteAdapter overload that takes the widget id is used here, with no
            // API-level branch.
            views.setRemoteAdapter(widgetId, ViewIds.stkgrouplistview, mtkListServiceIntent);

            views.setOnClickPendingIntent(ViewIds.body_top_layout,
                                          WidgetHelper.createGroupListIntent(context,
                                                              widgetId,
                                                              stkGroup));

            // The refresh view requests an immediate update with mode 1; the list form has no
            // next-page target.
            views.setOnClickPendingIntent(ViewIds.refresh,
                                          WidgetHelper.createInstantUpdateIntent(context,
                                                  widgetId, 1));

            WidgetSTKData index = stkGroup.getIndexData();

            if (index != null) {
                WidgetHelper.bindIndexViews(context, views, index);
            }

            WidgetHelper.bindStkGroupBasic(context, views, stkGroup);

            WidgetSTKData stkData;
            WidgetSTKData stkDatas[];
            int groupSize = stkGroup.getStkCount();

            // Slots are filled from startIndex onward, so slot i holds stock startIndex + i. Slots
            // whose index would pass groupSize stay null, and so do slots where getStkData
            // returned null, since no placeholder is created. Example: groupSize 6 and startIndex
            // 4 fill slots 0 and 1 and leave slots 2 to 5 null.
            stkDatas = new WidgetSTKData[groupSize];

            int startIndex = stkGroup.getStartIndex();

            for (int i = 0; i < groupSize; i++) {
                stkData = null;

                if ((startIndex + i) < groupSize) {
                    stkData = stkGroup.getStkData(startIndex + i);
                }

                if (stkData != null) {
                    stkDatas[i] = stkData;
                }
            }

            // Item-tap template aimed at the activity named by the package name plus app_activity.
            // It uses the STK_DETAIL action, where the full-size list uses NEW_STK_DETAIL.
            Intent stkDetailIntent = new Intent();
            stkDetailIntent.setClassName(context.getPackageName(),
                                         context.getPackageName() + "." +
                                         context.getString(StringRes.app_activity));
            stkDetailIntent.setAction("com.drateto.appwidget.action.STK_DETAIL");
            stkDetailIntent.putExtra("EventType", "StockDetail");
            stkDetailIntent.putExtra("newWidgetToDetail", true);

            // The widgetId request code keeps one PendingIntent per widget, and
            // FLAG_UPDATE_CURRENT refreshes its extras on each render.
            PendingIntent stkDetailPendingIntent = PendingIntent.getActivity(context,
                                                   widgetId,
                                                   stkDetailIntent,
                                                   PendingIntent.FLAG_UPDATE_CURRENT);
            views.setPendingIntentTemplate(ViewIds.stkgrouplistview, stkDetailPendingIntent);

            // Uses the same action and extra keys as StkGroupFullProvider.updateListWidget, and is
            // sent before the widget is updated.
            Intent broadcastIntent = new Intent("PassSTKDataMTK");
            broadcastIntent.putExtra("WidgetSTKDatas", stkDatas);
            broadcastIntent.putExtra("showLine", showLine);
            broadcastIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            context.sendBroadcast(broadcastIntent);

            // Pushes the views, then signals that this widget's stkgrouplistview data changed so
            // the collection factory reloads it.
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            appWidgetManager.updateAppWidget(widgetId, views);
            appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, ViewIds.stkgrouplistview);
        }
    }
}
