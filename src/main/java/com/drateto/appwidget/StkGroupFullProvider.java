/*
 * Drives a large home-screen widget for a stock group in two forms: a paged grid of up to 12 fixed
 * rows, and a scrolling list backed by a remote collection service. The platform callbacks
 * onUpdate and onDeleted only log the ids and call WidgetHelper to start or check-stop a service
 * and keep each widget's record in step. They pass mode 0 where StkGroupProvider passes 1. The
 * static update methods receive a ready StkGroup, build a complete RemoteViews on every call and
 * push it through AppWidgetManager, so nothing from an earlier render carries over. The list form
 * also broadcasts the group's stock data under the action PassSTKDataMTK.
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

public class StkGroupFullProvider extends AppWidgetProvider {
    /**
     * Row i of the grid is bound through fullRowViewIds[i], so the outer order must match the
     * top-to-bottom row order in the layout, and its length of 12 must match the loop bound in
     * updateFullWidget. Each inner array uses the same slot order as rowViewIds in
     * StkGroupProvider: row container, name, arrow, price, change, change percent, three
     * change-line views, option name and two more name views. It is passed whole to
     * bindStkViewsByIds or hideStkViews, so slots must not be reordered.
     */
    private static final int[][] fullRowViewIds = {
        {
            ViewIds.stkgroup_row01, ViewIds.name01, 
            ViewIds.price_arrow01, 
            ViewIds.price01, ViewIds.price_change01, 
            ViewIds.price_change_percent01, ViewIds.price_change_line01_01, 
            ViewIds.price_change_line01_02, ViewIds.price_change_line01_03, 
            ViewIds.optionName01, ViewIds.name011, ViewIds.name012
        }, {
            ViewIds.stkgroup_row02, ViewIds.name02, 
            ViewIds.price_arrow02, 
            ViewIds.price02, ViewIds.price_change02, 
            ViewIds.price_change_percent02, ViewIds.price_change_line02_01, 
            ViewIds.price_change_line02_02, ViewIds.price_change_line02_03, 
            ViewIds.optionName02, ViewIds.name021, ViewIds.name022
        }, {
            ViewIds.stkgroup_row03, ViewIds.name03, 
            ViewIds.price_arrow03, 
            ViewIds.price03, ViewIds.price_change03, 
            ViewIds.price_change_percent03, ViewIds.price_change_line03_01, 
            ViewIds.price_change_line03_02, ViewIds.price_change_line03_03, 
            ViewIds.optionName03, ViewIds.name031, ViewIds.name032
        }, {
            ViewIds.stkgroup_row04, ViewIds.name04, 
            ViewIds.price_arrow04, 
            ViewIds.price04, ViewIds.price_change04, 
            ViewIds.price_change_percent04, ViewIds.price_change_line04_01, 
            ViewIds.price_change_line04_02, ViewIds.price_change_line04_03, 
            ViewIds.optionName04, ViewIds.name041, ViewIds.name042
        }, {
            ViewIds.stkgroup_row05, ViewIds.name05, 
            ViewIds.price_arrow05, 
            ViewIds.price05, ViewIds.price_change05, 
            ViewIds.price_change_percent05, ViewIds.price_change_line05_01, 
            ViewIds.price_change_line05_02, ViewIds.price_change_line05_03, 
            ViewIds.optionName05, ViewIds.name051, ViewIds.name052
        }, {
            ViewIds.stkgroup_row06, ViewIds.name06, 
            ViewIds.price_arrow06, 
            ViewIds.price06, ViewIds.price_change06, 
            ViewIds.price_change_percent06, ViewIds.price_change_line06_01, 
            ViewIds.price_change_line06_02, ViewIds.price_change_line06_03, 
            ViewIds.optionName06, ViewIds.name061, ViewIds.name062
        }, {
            ViewIds.stkgroup_row07, ViewIds.name07, 
            ViewIds.price_arrow07, 
            ViewIds.price07, ViewIds.price_change07, 
            ViewIds.price_change_percent07, ViewIds.price_change_line07_01, 
            ViewIds.price_change_line07_02, ViewIds.price_change_line07_03, 
            ViewIds.optionName07, ViewIds.name071, ViewIds.name072
        }, {
            ViewIds.stkgroup_row08, ViewIds.name08, 
            ViewIds.price_arrow08, 
            ViewIds.price08, ViewIds.price_change08, 
            ViewIds.price_change_percent08, ViewIds.price_change_line08_01, 
            ViewIds.price_change_line08_02, ViewIds.price_change_line08_03, 
            ViewIds.optionName08, ViewIds.name081, ViewIds.name082
        }, {
            ViewIds.stkgroup_row09, ViewIds.name09, 
            ViewIds.price_arrow09, 
            ViewIds.price09, ViewIds.price_change09, 
            ViewIds.price_change_percent09, ViewIds.price_change_line09_01, 
            ViewIds.price_change_line09_02, ViewIds.price_change_line09_03, 
            ViewIds.optionName09, ViewIds.name091, ViewIds.name092
        }, {
            ViewIds.stkgroup_row10, ViewIds.name10, 
            ViewIds.price_arrow10, 
            ViewIds.price10, ViewIds.price_change10, 
            ViewIds.price_change_percent10, ViewIds.price_change_line10_01, 
            ViewIds.price_change_line10_02, ViewIds.price_change_line10_03, 
            ViewIds.optionName10, ViewIds.name0101, ViewIds.name0102
        }, {
            ViewIds.stkgroup_row11, ViewIds.name11, 
            ViewIds.price_arrow11, 
            ViewIds.price11, ViewIds.price_change11, 
            ViewIds.price_change_percent11, ViewIds.price_change_line11_01, 
            ViewIds.price_change_line11_02, ViewIds.price_change_line11_03, 
            ViewIds.optionName11, ViewIds.name0111, ViewIds.name0112
        }, {
            ViewIds.stkgroup_row12, ViewIds.name12, 
            ViewIds.price_arrow12, 
            ViewIds.price12, ViewIds.price_change12, 
            ViewIds.price_change_percent12, ViewIds.price_change_line12_01, 
            ViewIds.price_change_line12_02, ViewIds.price_change_line12_03, 
            ViewIds.optionName12, ViewIds.name0121, ViewIds.name0122
        }
    };

    /**
     * Called by the platform with the ids to refresh. Every id is appended to a comma-terminated
     * log string, e.g. {5, 9} logs "5,9,", and a null array logs an empty list. A service start
     * with mode 0 is requested only for ids that have a stored widget record; an id without one is
     * logged but otherwise left alone here.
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
                    WidgetHelper.startWidgetService(context, nID, 0);
                }
            }
        }

        WidgetHelper.logInfo("StkGroupFullProvider.onUpdate appWidgetIds=" + sb.toString());
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    /**
     * Runs when widgets are removed. For each id the stored record is deleted first and
     * checkStopService is called after it with mode 0; ids are logged the same way as in onUpdate.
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
                WidgetHelper.checkStopService(context, nID, 0);
            }
        }

        WidgetHelper.logInfo("StkGroupFullProvider.onDeleted appWidgetIds=" + sb.toString());
    }

    /**
     * Replaces the widget's whole content with the bare appwidget_layout, with no data bound and
     * no click targets attached.
     */
    public static void updateDefaultWidget(Context context, int widgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(),
                                            LayoutRes.appwidget_layout);
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views);
    }

    /**
     * Renders the paged grid, a window of 12 stocks starting at stkGroup.getStartIndex(), and does
     * nothing when stkGroup is null. forceRequest shows the progress bar in place of the status
     * icon, and showLine is passed through unchanged to every bound row.
     */
    public static void updateFullWidget(Context context,
                                        int widgetId,
                                        StkGroup stkGroup,
                                        boolean forceRequest,
                                        boolean showLine) {
        if (stkGroup != null) {
            RemoteViews views = null;
            int dimensionWidth = 0;
            int dimensionHeight = 0;

            // One device model string gets its own layout and its own four-by-four cell
            // dimensions, and every other device gets the default pair; the width and height are
            // used only to size the background.
            if (Build.MODEL.equals("HTC_One_max")) {
                views = new RemoteViews(context.getPackageName(),
                                        LayoutRes.stkgroupfull_widget_layout_htc_one_max);
                dimensionWidth = context.getResources().getDimensionPixelSize(
                                     DimenResources.appwidget_four_cell_width_htc_one_max);
                dimensionHeight = context.getResources().getDimensionPixelSize(
                                      DimenResources.appwidget_four_cell_height_htc_one_max);
            } else {
                views = new RemoteViews(context.getPackageName(),
                                        LayoutRes.stkgroupfull_widget_layout);
                dimensionWidth = context.getResources().getDimensionPixelSize(
                                     DimenResources.appwidget_four_cell_width);
                dimensionHeight = context.getResources().getDimensionPixelSize(
                                      DimenResources.appwidget_four_cell_height);
            }

            WidgetHelper.setBackground(context,
                                       views,
                                       stkGroup.getBackgroundStyle(),
                                       dimensionWidth,
                                       dimensionHeight);

            // While a request is pending the spinner replaces the status image. The icon resource
            // is set only in the idle branch, so a forced render leaves imageView1 hidden with no
            // icon set in this RemoteViews.
            if (forceRequest) {
                views.setViewVisibility(ViewIds.progressBar1, View.VISIBLE);
                views.setViewVisibility(ViewIds.imageView1, View.GONE);
            } else {
                views.setViewVisibility(ViewIds.progressBar1, View.GONE);
                views.setViewVisibility(ViewIds.imageView1, View.VISIBLE);
                views.setImageViewResource(ViewIds.imageView1, stkGroup.getStatusIconRes());
            }

            // Three tap zones: the top area opens the group list, the left area pages to the next
            // window of stocks and the right area asks for an immediate update. The last two are
            // tagged with mode 0, like the service calls above.
            views.setOnClickPendingIntent(ViewIds.body_top_layout,
                                          WidgetHelper.createGroupListIntent(context,
                                                              widgetId,
                                                              stkGroup));

            views.setOnClickPendingIntent(ViewIds.body_left_layout,
                                          WidgetHelper.createNextPageIntent(context,
                                                  widgetId, 0));

            views.setOnClickPendingIntent(ViewIds.body_right_layout,
                                          WidgetHelper.createInstantUpdateIntent(context,
                                                  widgetId, 0));

            // Index data is optional; when it is null its views keep whatever the layout defines.
            WidgetSTKData index = stkGroup.getIndexData();

            if (index != null) {
                WidgetHelper.bindIndexViews(context, views, index);
            }

            WidgetHelper.bindStkGroupInfo(context, views, stkGroup);

            WidgetSTKData stkData;
            int groupSize = stkGroup.getStkCount();
            int startIndex = stkGroup.getStartIndex();

            // Each of the 12 rows shows stock startIndex + i while that index is inside the group;
            // otherwise the row is hidden. Example: groupSize 10 and startIndex 8 bind rows 0 and
            // 1 to stocks 8 and 9 and hide rows 2 to 11. A null from getStkData inside the range
            // also hides its row.
            for (int i = 0; i < 12; i++) {
                stkData = null;

                if ((startIndex + i) < groupSize) {
                    stkData = stkGroup.getStkData(startIndex + i);
                }

                if (stkData != null) {
                    WidgetHelper.bindStkViewsByIds(context, views, fullRowViewIds[i],
                                                   stkData, showLine);
                } else {
                    WidgetHelper.hideStkViews(context, views, fullRowViewIds[i]);
                }
            }

            // The full RemoteViews is pushed in one call, replacing everything the widget showed
            // before.
            AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views);
        }
    }

    /**
     * Renders the list form, where rows come from a remote collection adapter instead of fixed
     * views, so the whole group is scrolled rather than paged from startIndex. Does nothing for a
     * null stkGroup.
     */
    public static void updateListWidget(Context context,
                                        int widgetId,
                                        StkGroup stkGroup,
                                        boolean forceRequest,
                                        boolean showLine) {
        if (stkGroup != null) {
            RemoteViews views = null;
            Intent mtkListServiceIntent = null;
            int dimensionWidth = 0;
            int dimensionHeight = 0;

            if (Build.MODEL.equals("HTC_One_max")) {
                views = new RemoteViews(context.getPackageName(),
                                        LayoutRes.stkgroupfull_mtk_widget_layout_htc_one_max_v2);
                dimensionWidth = context.getResources().getDimensionPixelSize(
                                     DimenResources.appwidget_four_cell_width_htc_one_max);
                dimensionHeight = context.getResources().getDimensionPixelSize(
                                      DimenResources.appwidget_four_cell_height_htc_one_max);
            } else {
                views = new RemoteViews(context.getPackageName(),
                                        LayoutRes.stkgroupfull_mtk_widget_layout_v2);
                dimensionWidth = context.getResources().getDimensionPixelSize(
                                     DimenResources.appwidget_four_cell_width);
                dimensionHeight = context.getResources().getDimensionPixelSize(
                                      DimenResources.appwidget_four_cell_height);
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

            // The adapter intent names MyMTKWidgetService and carries the widget id. toUri encodes
            // the extras into the data, and Intent equality ignores extras but not data, so
            // intents for different widget ids stay distinct.
            mtkListServiceIntent = new Intent(context, MyMTKWidgetService.class);
            mtkListServiceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);

            // Unique data URI per widget id
            mtkListServiceIntent.setData(Uri.parse(mtkListServiceIntent.
                                                   toUri(Intent.URI_INTENT_SCHEME)));
            // setRemoteAdapter(int, Intent) exists only from API level 14; older levels need the
            // overload that also takes the widget id.
            if (Build.VERSION.SDK_INT >= 14) {
                views.setRemoteAdapter(ViewIds.stkgrouplistview, mtkListServiceIntent);
            } else {
                views.setRemoteAdapter(widgetId, ViewIds.stkgrouplistview,
                                       mtkListServiceIntent);
            }

            // Only two tap zones here: the top opens the group list and the refresh view requests
            // an immediate update with mode 0. There is no next-page target because the list
            // scrolls.
            views.setOnClickPendingIntent(ViewIds.body_top_layout,
                                          WidgetHelper.createGroupListIntent(context,
                                                              widgetId,
                                                              stkGroup));

            views.setOnClickPendingIntent(ViewIds.refresh,
                                          WidgetHelper.createInstantUpdateIntent(context,
                                                  widgetId, 0));

            WidgetSTKData index = stkGroup.getIndexData();

            if (index != null) {
                WidgetHelper.bindIndexViews(context, views, index);
            }

            // The list form calls bindStkGroupBasic where the grid form calls bindStkGroupInfo.
            WidgetHelper.bindStkGroupBasic(context, views, stkGroup);

            WidgetSTKData stkData;
            WidgetSTKData stkDatas[];
            int groupSize = stkGroup.getStkCount();

            // The array has exactly groupSize slots and every slot gets a value. When getStkData
            // returns null, a placeholder WidgetSTKData is stored instead. It is named with the
            // fixed literal and tagged with the group's id and background style, so the broadcast
            // array holds no null entries. A group of 0 stocks yields an empty array.
            stkDatas = new WidgetSTKData[groupSize];

            for (int i = 0; i < groupSize; i++) {
                stkData = null;

                if (i < groupSize) {
                    stkData = stkGroup.getStkData(i);
                }

                if (stkData != null) {
                    stkDatas[i] = stkData;
                } else {
                    stkData = new WidgetSTKData();  //無資料

                    // setName is wrapped in a catch-all. A failure is only printed, and the
                    // placeholder is still given its group info and stored.
                    try {
                        stkData.setName("無資料");
                    } catch (Exception excption) {
                        excption.printStackTrace();
                    }

                    stkData.setGroupInfo(stkGroup.getGroupId(),
                                               stkGroup.getBackgroundStyle());
                    stkDatas[i] = stkData;
                }
            }

            // Template for taps on list items: an explicit intent to the activity whose class name
            // is the package name plus "." plus the app_activity string, e.g. package a.b and
            // string X give a.b.X. setPendingIntentTemplate lets each list item complete it with a
            // fill-in intent.
            Intent stkDetailIntent = new Intent();
            stkDetailIntent.setClassName(context.getPackageName(),
                                         context.getPackageName() + "." +
                                         context.getString(StringRes.app_activity));
            stkDetailIntent.setAction("com.drateto.appwidget.action.NEW_STK_DETAIL");
            stkDetailIntent.putExtra("EventType", "StockDetail");
            stkDetailIntent.putExtra("newWidgetToDetail", true);

            // Using the widget id as the request code gives each widget its own PendingIntent.
            // FLAG_UPDATE_CURRENT replaces the extras of an existing one for that id rather than
            // keeping the old ones.
            PendingIntent stkDetailPendingIntent = PendingIntent.getActivity(context,
                                                   widgetId,
                                                   stkDetailIntent,
                                                   PendingIntent.FLAG_UPDATE_CURRENT);
            views.setPendingIntentTemplate(ViewIds.stkgrouplistview,
                                           stkDetailPendingIntent);

            // The stock array goes out by broadcast under the action PassSTKDataMTK, together with
            // showLine and the widget id. It is sent before the widget is updated and the list is
            // notified.
            Intent broadcastIntent = new Intent("PassSTKDataMTK");
            broadcastIntent.putExtra("WidgetSTKDatas", stkDatas);
            broadcastIntent.putExtra("showLine", showLine);
            broadcastIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            context.sendBroadcast(broadcastIntent);

            // updateAppWidget attaches the adapter and item template.
            // notifyAppWidgetViewDataChanged then makes the platform ask the collection's factory
            // to reload the data for this widget's stkgrouplistview.
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            appWidgetManager.updateAppWidget(widgetId, views);
            appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, ViewIds.stkgrouplistview);
        }
    }
}
