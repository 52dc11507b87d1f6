/*
 * Static helpers for the stock home-screen widgets. They send Intents to one of three updater
 * services, picked by widget type, and a numeric appWidgetAction extra (values 1 to 8 here) tells
 * the service what is asked. They schedule and cancel service alarms, pass widget records through
 * to FinanceDatabaseHelper, fill RemoteViews with quote, option, index and group data, and format
 * price strings. PendingIntents and alarms are keyed by widget id, so a later call for the same
 * widget replaces or cancels the earlier one. All logging depends on the shared static logEnabled
 * flag.
 */
package com.drateto.appwidget;

import com.drateto.resources.ViewIds;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RemoteViews;

import com.drateto.finance.sqlite.FinanceDatabaseHelper;
import com.drateto.finance.sqlite.record.SummaryRecord;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class WidgetHelper {	
	/**
	 * Mutable global switch read by logInfo and logError; while it stays false, every log call in
	 * this class writes nothing.
	 */
	public static boolean logEnabled = false; 
	
	/**
	 * Drawable ids for the widget's state icon, exposed so callers need not reach into DrawableIds
	 * directly.
	 */
	public static final int stateStop = DrawableIds.widget_state_stop;
	public static final int statePause = DrawableIds.widget_state_pause;
	public static final int stateReload = DrawableIds.widget_state_reload;
	public static final int stateError = DrawableIds.widget_state_error;
	
	/**
	 * Two-letter sid prefixes whose option strike digits carry no decimal place; bindStkViews and
	 * bindStkViewsByIds set numOfValue to 0 for them.
	 */
	private static final String[] specialCodes = new String[]{"TF", "TG", "TX", "XI"};

	public static void logInfo(String msg) {
		if (logEnabled)
			Log.i("DratetoWidget", msg);
	}
	
	public static void logError(String msg, Throwable throwable) {
		if (logEnabled)
			Log.e("DratetoWidget", msg, throwable);
	}
	
	/**
	 * True from API 8 upward, since ECLAIR_MR1 is API 7; the RemoteViews
	 * setInt("setBackgroundColor") calls in this class run only when this returns true.
	 */
	public static boolean isApiAbove7() {
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1;
	}
	
	/**
	 * save uid
	 */
	public static void saveUid(Context context, String uid) {
		// The storage key joins a fixed prefix with the app_pid string resource, so each app build
		// keyed by that resource keeps its own uid entry.
		String sTag =  "AppWidgetUID" + context.getString(StringRes.app_pid);
		com.drateto.appwidget.data.ByteStore.saveBytes(context, sTag, com.drateto.appwidget.data.ByteStore.stringToBytes(uid));
	}
		
	/**
	 * start widget service
	 * @param context
	 */
	public static boolean startWidgetService(Context context,int appWidgetId,int appWidgetType) {
		// Any exception, including one from building the Intent, is logged and the method falls
		// through to return false.
		try {
			Intent i = new Intent(context, getServiceClass(appWidgetType));
			i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			i.putExtra("appWidgetType", appWidgetType);
			// Action 1 marks a plain start request; the same service class also receives actions
			// 2, 3, 6, 7 and 8 from other methods in this class.
			i.putExtra("appWidgetAction", 1);
			// startService returns the started ComponentName, or null when no matching service
			// exists; only a non-null result counts as success.
			Object component = context.startService(i);
			if(component != null) {
				return true;
			}
		} catch (Exception e) {
			logError("WidgetHelper.startService exception", e);
		}
		return false;
	}
	
	/**
	 * stop widget services when no widget is left, otherwise tell the service that a widget was removed
	 * @param context
	 */
	public static void checkStopService(Context context,int appWidgetId,int appWidgetType) {	
		try{
			Intent i = new Intent(context, getServiceClass(appWidgetType));
			// The count comes from the database, so it must already exclude the widget being
			// removed for the stop branch to be reached. At zero, both group and quote updaters
			// are stopped no matter what appWidgetType was passed.
			if (com.drateto.appwidget.WidgetHelper.getWidgetCount(context) == 0) {
				if (context.stopService(new Intent(context,
						com.drateto.appwidget.StkGroupUpdater.class))) {
					logInfo("WidgetHelper stopService StkGroupUpdater OK");
				} 
				if (context.stopService(new Intent(context,
						com.drateto.appwidget.StkQuoteUpdater.class))) {
					logInfo("WidgetHelper stopService StkQuoteUpdater OK");
				} 
			} else {
				// With widgets still present, the service for this type gets action 2 with the
				// widget id instead of being stopped.
				i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
				i.putExtra("appWidgetType", appWidgetType);
				i.putExtra("appWidgetAction", 2);
				context.startService(i);
			}
		}catch(Exception e) {
			logError("WidgetHelper.checkStopService exception", e);
		}
	}
	
	/**
	 * Sends the same action 5 message with the refresh rate and auto flag to both the group
	 * updater and the quote updater, whatever widgets are placed.
	 */
	public static void updateServiceConfig(Context context,long rate, boolean isAuto){
		try{
			Intent updateStkGroup = new Intent(context, com.drateto.appwidget.StkGroupUpdater.class);
			updateStkGroup.putExtra("appWidgetAction", 5);
			updateStkGroup.putExtra("WIDGET_RATE", rate);
			updateStkGroup.putExtra("WIDGET_IS_AUTO", isAuto);
			context.startService(updateStkGroup);
			Intent updateStkQuote = new Intent(context, StkQuoteUpdater.class);
			updateStkQuote.putExtra("appWidgetAction", 5);
			updateStkQuote.putExtra("WIDGET_RATE", rate);
			updateStkQuote.putExtra("WIDGET_IS_AUTO", isAuto);
			context.startService(updateStkQuote);
		}catch(Exception e) {
			logError("WidgetHelper.updateServiceConfig exception", e);
		}
	}
	
	/**
	 * nextTradeTime is a delay in milliseconds added to the current time, not an absolute time;
	 * for example, 60000 fires about one minute from now.
	 */
	public static void setAlarmOpening(Context context,int appWidgetId,int appWidgetType,long nextTradeTime) {
		try{
			Intent intent = new Intent(context,getServiceClass(appWidgetType));
			// The action string together with the target class is what AlarmManager matches on, so
			// cancelAlarmOpening must build an Intent with the same action and class to cancel
			// this alarm.
			intent.setAction("com.drateto.appwidget.action.OPENING");
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			intent.putExtra("appWidgetType", appWidgetType);
			intent.putExtra("appWidgetAction", 3);
			// Using the widget id as request code gives each widget its own PendingIntent.
			// FLAG_CANCEL_CURRENT replaces an earlier one for the same id and class, so only the
			// newest opening alarm per widget stays live.
			PendingIntent pendingIntent = PendingIntent.getService(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			// RTC does not wake a sleeping device; the alarm is delivered when the device next
			// wakes after the set time.
			alarm.set(AlarmManager.RTC, System.currentTimeMillis()+nextTradeTime, pendingIntent);
			logInfo("WidgetHelper.setAlarmOpening appWidgetId="+appWidgetId+" appWidgetType="+appWidgetType+" nextTradeTime="+nextTradeTime);
		}catch(Exception e) {
			logError("WidgetHelper.setAlarmOpening exception", e);
		}
	}
	
	public static void cancelAlarmOpening(Context context,int appWidgetId,int appWidgetType) {
		try{
			Intent intent = new Intent(context,getServiceClass(appWidgetType));
			intent.setAction("com.drateto.appwidget.action.OPENING");
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			intent.putExtra("appWidgetType", appWidgetType);
			intent.putExtra("appWidgetAction", 3);
			// Rebuilding a matching PendingIntent is enough for AlarmManager.cancel to find the
			// alarm, because matching ignores extras and compares action, component and request
			// code.
			PendingIntent pendingIntent = PendingIntent.getService(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			alarm.cancel(pendingIntent);
			logInfo("WidgetHelper.cancelAlarmOpening appWidgetId="+appWidgetId+" appWidgetType="+appWidgetType);
		}catch(Exception e) {
			logError("WidgetHelper.cancelAlarmOpening exception", e);
		}
	}
	
	/**
	 * Schedules action 4 on the given service class five minutes ahead; 300000 ms is 5 × 60 ×
	 * 1000.
	 */
	public static void setAlarmCheckAlive(Context context, java.lang.Class subClass) {
		try{
			Intent intent = new Intent(context,subClass);
			intent.putExtra("appWidgetAction", 4);
			// Request code 0 and no action mean one check-alive alarm per service class; calling
			// again replaces the pending one rather than adding a second.
			PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			alarm.set(AlarmManager.RTC, System.currentTimeMillis() + 300000L, pendingIntent);
		}catch(Exception e) {
			logError("WidgetHelper.setAlarmCheckAlive exception", e);
		}
	}
	
	/**
	 * Builds the same Intent shape as setAlarmCheckAlive so the cancel matches the alarm set for
	 * that class.
	 */
	public static void cancelAlarmCheckAlive(Context context, java.lang.Class subClass) {
		try{
			Intent intent = new Intent(context,subClass);
			intent.putExtra("appWidgetAction", 4);
			PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			alarm.cancel(pendingIntent);
		}catch(Exception e) {
			logError("WidgetHelper.cancelAlarmCheckAlive exception", e);
		}
	}
	
	/**
	 * Maps widget types to updater services: 0, 1 and 5 go to StkGroupUpdater, 2 and 3 to
	 * StkQuoteUpdater, and 4 to EdgeIndexUpdater.
	 */
	private static java.lang.Class getServiceClass(int appWidgetType) {
		java.lang.Class serviceClass = null;
		switch (appWidgetType) {
		case 0:
		case 1:
		case 5:
			serviceClass = com.drateto.appwidget.StkGroupUpdater.class;
			break;
		case 2:
		case 3:
			serviceClass = com.drateto.appwidget.StkQuoteUpdater.class;
			break;
		case 4:
			serviceClass = com.drateto.appwidget.EdgeIndexUpdater.class;
			break;
		// Any other type leaves the result null.
		default:
			break;
		}
		return serviceClass;
	}

	/**
	 * get count of saved widgets
	 * @param context
	 * @return
	 */
	public static int getWidgetCount(Context context) {
		// Each database wrapper below builds a new FinanceDatabaseHelper per call and keeps no
		// reference to it, so these methods carry no state between calls.
		return new FinanceDatabaseHelper(context).getWidgetCount();
	}
	
	/**
	 * @param context
	 * @param appWidgetId
	 * @return
	 */
	public static boolean hasWidgetRecord(Context context, int appWidgetId) {
		return new FinanceDatabaseHelper(context).deleteWidget(appWidgetId);
	}
	
	public static boolean saveWidgetRecord(Context context, int appWidgetId, SummaryRecord stkRecord) {
		// Returns whatever updateWidget reports for storing the record under this widget id.
		return new FinanceDatabaseHelper(context).updateWidget(appWidgetId, stkRecord);
	}
	
	/**
	 * delete widget record<br>
	 * @param context
	 * @param appWidgetId
	 */
	public static void deleteWidgetRecord(Context context, int appWidgetId) {
		new FinanceDatabaseHelper(context).clearWidget(appWidgetId);
	}
	
	/**
	 * get widget record<br>
	 * @param context
	 * @param appWidgetId
	 * @return
	 */
	public static SummaryRecord getWidgetRecord(Context context,int appWidgetId) {
		return new FinanceDatabaseHelper(context).getWidget(appWidgetId);
	}
	
	/**
	 * get array of appWidgetIds<br>
	 * @param context
	 * @param appWidgetType
	 * @return
	 */
	public static int[] getWidgetIds(Context context,int appWidgetType) {
		return new FinanceDatabaseHelper(context).getWidgetIds(appWidgetType);
	}
	
	public static void setDialogStyle(Dialog dialog) {
		// Resolves the dialog background colour from resources and applies it through
		// applyDialogWindow.
		applyDialogWindow(dialog, new ColorDrawable(dialog.getContext().getResources().getColor(ColorResources.appwidget_dialog_background)));
	}
	    
	public static void applyDialogWindow(Dialog dialog, Drawable background) {
		// The dialog is shown first because the decor view's layout params are only assigned once
		// the window is added; read before show(), they may be null.
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.TOP);
		// IdRes.AppWidgetAnimationDialogTopInOut is passed as the window animation style, paired
		// with top gravity.
		window.setWindowAnimations(IdRes.AppWidgetAnimationDialogTopInOut);
		window.setBackgroundDrawable(background);
		// Width is set to fill the parent and height to wrap content, which makes the dialog a
		// full-width bar at the top of the screen.
		window.getDecorView().getLayoutParams().width = LayoutParams.FILL_PARENT;
		window.getDecorView().getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		// Changing the layout params object alone does not relayout an attached window;
		// updateViewLayout pushes the new size to the window manager.
		window.getWindowManager().updateViewLayout(window.getDecorView(), window.getDecorView().getLayoutParams());
	}
	
	/**
	 * create detail page intent for selected item
	 * @param context
	 * @param requestCode
	 * @param stkItem
	 * @return
	 */
	public static PendingIntent createStkDetailIntent(Context context, int requestCode, com.drateto.appwidget.WidgetSTKData stkItem) {
		// Without raw JSON there is nothing to pass to the detail page, so the caller receives
		// null and must handle a missing click target.
		if (stkItem.getRawJson() == null) {
			return null;
		} else {
			Intent summaryIntent = null;

			summaryIntent = new Intent();
			// The activity class name is the package name plus "." plus the app_activity string
			// resource; for example, package "a.b" and resource "Main" give "a.b.Main".
			summaryIntent.setClassName(context.getPackageName(), context.getPackageName() + "."+ context.getString(StringRes.app_activity));
			summaryIntent.setAction("com.drateto.appwidget.action.STK_DETAIL");
			summaryIntent.putExtra("EventType", "StockDetail");
			summaryIntent.putExtra("code", stkItem.getSid());
			// The raw JSON is passed as its toString() text under "stkData", next to the sid under
			// "code".
			summaryIntent.putExtra("stkData", stkItem.getRawJson().toString());
			// FLAG_CANCEL_CURRENT with the caller's request code lets each list row keep its own
			// PendingIntent, provided callers pass distinct codes.
			return PendingIntent.getActivity(context, requestCode, summaryIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		}
	}
	/**
	 * create group list page intent for the stock group
	 * @param context
	 * @return
	 */
	public static PendingIntent createGroupListIntent(Context context, int requestCode, StkGroup summary) {
		Intent intent = new Intent();
		// Targets the same activity as the detail intent; the action and the "gid" extra separate
		// the group list from the detail view.
		intent.setClassName(context.getPackageName(),context.getPackageName() + "."+ context.getString(StringRes.app_activity));
		intent.setAction("com.drateto.appwidget.action.NEW_GROUP_LIST");
		intent.putExtra("EventType", "FinanceListManager");
		intent.putExtra("gid", summary.getGroupId());
		return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	}
	
	/**
	 * create play sound intent for selected item
	 */
	public static PendingIntent createSoundPlayIntent(Context context,int appWidgetId,int appWidgetType) {
		// Sound play, instant update and next page all use the widget id as request code, but
		// their actions differ, so they stay separate PendingIntents for the same widget.
		Intent playSoundIntent = new Intent(context, getServiceClass(appWidgetType));
		playSoundIntent.setAction("com.drateto.appwidget.action.SOUND_PLAY");
		playSoundIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		playSoundIntent.putExtra("appWidgetType", appWidgetType);
		// Action 8 is the sound request; instant update uses 6 and next page uses 7.
		playSoundIntent.putExtra("appWidgetAction", 8);
    	return PendingIntent.getService(context, appWidgetId, playSoundIntent, PendingIntent.FLAG_CANCEL_CURRENT);
	}

	public static PendingIntent createInstantUpdateIntent(Context context,int appWidgetId,int appWidgetType) {
		Intent updatePriceIntent = new Intent(context, getServiceClass(appWidgetType));
		updatePriceIntent.setAction("com.drateto.appwidget.action.INSTANT_UPDATE");
		updatePriceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		updatePriceIntent.putExtra("appWidgetType", appWidgetType);
		updatePriceIntent.putExtra("appWidgetAction", 6);
    	return PendingIntent.getService(context, appWidgetId, updatePriceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
	}
	
	/**
	 * create switch page intent for selected item
	 * @param context
	 * @param appWidgetId
	 * @param appWidgetType
	 * @return
	 */
	public static PendingIntent createNextPageIntent(Context context,int appWidgetId,int appWidgetType) {
		Intent turnPageIntent = new Intent(context, getServiceClass(appWidgetType));
		turnPageIntent.setAction("com.drateto.appwidget.action.NEXT_PAGE");
		turnPageIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		turnPageIntent.putExtra("appWidgetType", appWidgetType);
		turnPageIntent.putExtra("appWidgetAction", 7);
    	return PendingIntent.getService(context, appWidgetId, turnPageIntent, PendingIntent.FLAG_CANCEL_CURRENT);
	}

	public static void setBackground(Context context, RemoteViews views, int color, int updateHeight, int updateWidth) {
		// The top and bottom strips use the dimension resource for height. Their width is derived
		// from the updateHeight argument minus two pixels, while updateWidth is not read.
		int bgHeight = context.getResources().getDimensionPixelSize(DimenResources.appwidget_background_image_height);
		int bgWidth = updateHeight - 2;
		// The top bitmap is applied only if it could be built; on failure the view keeps its
		// previous image.
		Bitmap btmBgTop = createRoundBitmap(context, DrawableIds.appwidget_round_bg_top, color, bgWidth, bgHeight);
		if (btmBgTop != null) {
			views.setImageViewBitmap(ViewIds.background_image_top, btmBgTop);
		}

		if (com.drateto.appwidget.WidgetHelper.isApiAbove7()) {
			// The middle section is a plain colour fill and is set only on API 8 and above.
			views.setInt(ViewIds.background_image_middle, "setBackgroundColor", color);
		}

		Bitmap btmBgBottom = createRoundBitmap(context, DrawableIds.appwidget_round_bg_bottom, color, bgWidth, bgHeight);
		if (btmBgBottom != null) {
			views.setImageViewBitmap(ViewIds.background_image_bottom, btmBgBottom);
		}
	}

	/**
	 * Draws the given GradientDrawable resource, recoloured, into a new ARGB bitmap of the given
	 * size.
	 */
	private static Bitmap createRoundBitmap(Context context, int resI, int color, int width, int height) {
		Bitmap bitmap = null;
		try {
			// The cast requires the resource to be a shape drawable; any other drawable type, or a
			// non-positive width or height in createBitmap, lands in the catch and yields null.
			GradientDrawable gradientDrawable = (GradientDrawable) context.getResources().getDrawable(resI);
			gradientDrawable.setColor(color);
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas myCanvas = new Canvas(bitmap);
			gradientDrawable.setBounds(0, 0, width, height);
			gradientDrawable.draw(myCanvas);
		} catch (Exception e) {
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * build RemoteViews with stock data
	 */
	public static void bindStkViews(Context context,RemoteViews rv, com.drateto.appwidget.WidgetSTKData item) {
		// isReverse flips the colour and arrow choices taken from the item below, so one decision
		// from StkPriceHelper drives every coloured field.
		boolean isReverse = StkPriceHelper.getInstance(context).isReverse(item);
		int defaultColor = item.getDefaultColor();
		// A mid of "4" is treated as an option. Its sid is parsed by position: chars 0-1 are a
		// location prefix, 3-7 are five strike digits, 8 is a month/type letter, and the last char
		// is a digit. Sids shorter than 9 chars or with non-digits there throw, and nothing here
		// catches it.
		if (item.getMid().equals("4")){
			//期權
			String code = item.getSid();
			String locationCode = code.substring(0, 2);
			int numOfValue = 1;
			boolean isFound = false;
			for (int i = 0; i <  specialCodes.length; i++){
				if (true == locationCode.equals(specialCodes[i])){
					isFound = true;
					break;
				}
			}
			
			if (true == isFound){
				numOfValue = 0;
			}
			else{
				numOfValue = 1;
			}
			
			String sYear = code.substring(code.length() - 1);
			int nYear = Integer.parseInt(sYear);
			
			if (getCurrentYear() != nYear){
				nYear = nYear + 1;
			}
			
			// parseOptionCode turns the letter at index 8 into a {type, two-digit month} pair; for
			// example, "C" gives {"B", "03"} and "N" gives {"S", "02"}.
			String[] temp = parseOptionCode(code.substring(8, 9));
			//如果為周選
			StringBuilder optionInfoPartOne = new StringBuilder();
			// When the name contains "W", the month is spliced in just before the first "W"; for
			// example, name "ABW2" with month "03" gives "AB03W2". Otherwise the month and a month
			// suffix go after the whole name.
			if (item.getName().indexOf("W") > -1)
			{
				optionInfoPartOne.append(item.getName().substring(0,item.getName().indexOf("W")));
				optionInfoPartOne.append(temp[1]);
				optionInfoPartOne.append(item.getName().substring(item.getName().indexOf("W")));
			}
			else
				optionInfoPartOne.append("" + item.getName() + temp[1] + "月");
			
			StringBuilder optionInfoPartTwo = new StringBuilder();
			// For "W" names the month suffix was not placed in part one, so it opens part two
			// instead.
			if (item.getName().indexOf("W") > -1){
				optionInfoPartTwo.append("月");
			}
			
			// Parsing as int drops leading zeros; for example, "09505" becomes "9505".
			String sValue = Integer.toString(Integer.parseInt(code.substring(3, 8)));
			// With one implied decimal, the last digit becomes a fraction unless it is zero:
			// "9505" becomes "950.5", and "9500" becomes "950". For a special prefix, numOfValue
			// is 0 and the digits stay as they are.
			if (numOfValue > 0){
				int tmpValue = Integer.parseInt(sValue.substring(sValue.length() - numOfValue));
				if (tmpValue == 0){
					sValue = sValue.substring(0, sValue.length() - numOfValue); 
				}
				else{
					String decimalValue = "." + sValue.substring(sValue.length() - numOfValue);
					sValue = sValue.substring(0, sValue.length() - numOfValue) + decimalValue;
				}
			}
			
			optionInfoPartTwo.append(sValue);
			// The type letter from parseOptionCode selects one of two suffix labels: "B" for
			// letters A to L, and the other label otherwise.
			optionInfoPartTwo.append(temp[0].equals("B") ? "買權" : "賣權");
			
			rv.setTextColor(ViewIds.optionName1, defaultColor);
			rv.setTextViewText(ViewIds.optionName1, optionInfoPartOne.toString());	
			rv.setTextColor(ViewIds.optionName2, defaultColor);
			rv.setTextViewText(ViewIds.optionName2, optionInfoPartTwo);	
	
			// Shows the two-line option container and hides the single name view, so only one of
			// them is visible.
			rv.setViewVisibility(ViewIds.optionName, View.VISIBLE);
			rv.setViewVisibility(ViewIds.name, View.GONE);		
		}
		else if (item.getMid().equals("3")){
			// A mid of "3" splits the name at whichever of '0' or '1' appears first; 9999 stands
			// in for a missing digit so it never wins the minimum.
			int fp = item.getName().indexOf("0");
			int fp1 = item.getName().indexOf("1");
			
			if (-1 != fp || -1 != fp1){
				if (-1 == fp){
					fp = 9999;
				}
				if (-1 == fp1){
					fp1 = 9999;
				}
				
				// For example, name "ABC10" has '1' at 3 and '0' at 4, so the pivot is 3 and the
				// lines are "ABC" and "10".
				int pivot = (fp1 > fp) ? fp : fp1;
				
				rv.setTextColor(ViewIds.optionName1, defaultColor);
				rv.setTextViewText(ViewIds.optionName1, item.getName().substring(0, pivot));
				rv.setTextColor(ViewIds.optionName2, defaultColor);
				rv.setTextViewText(ViewIds.optionName2, item.getName().substring(pivot));
				
				rv.setViewVisibility(ViewIds.optionName, View.VISIBLE);
				rv.setViewVisibility(ViewIds.name, View.GONE);
			}
			else{
				rv.setTextColor(ViewIds.name, defaultColor);
				rv.setTextViewText(ViewIds.name, item.getName());
				rv.setViewVisibility(ViewIds.name, View.VISIBLE);
				rv.setViewVisibility(ViewIds.optionName, View.GONE);
			}
		}
		else{
			rv.setTextColor(ViewIds.name, defaultColor);
			rv.setTextViewText(ViewIds.name, item.getName());
			rv.setViewVisibility(ViewIds.name, View.VISIBLE);
			rv.setViewVisibility(ViewIds.optionName, View.GONE);
		}
		
		rv.setTextColor(ViewIds.updatetime, defaultColor);
		rv.setTextColor(ViewIds.time, defaultColor);
		// A 14-digit time string is shown as " HH:mm:ss" from its last six digits; for example,
		// "12345678093005" becomes " 09:30:05". Any other shape passes through unchanged.
		rv.setTextViewText(ViewIds.time, item.getTime().replaceAll("^\\d{8}(\\d\\d)(\\d\\d)(\\d\\d)$", " $1:$2:$3"));
		rv.setImageViewResource(ViewIds.price_arrow, item.getArrowIcon(isReverse));
		int textColor = item.getPriceColor(isReverse);
		rv.setTextColor(ViewIds.price, textColor);
		// formatPrice expects a two-character market id, so mid "7" becomes "07". The displayed
		// price text comes from getDateText.
		rv.setTextViewText(ViewIds.price, com.drateto.appwidget.WidgetHelper.formatPrice("0" + item.getMid(), item.getDateText()));
		int bgColor = item.getArrowColor(isReverse);
		if (com.drateto.appwidget.WidgetHelper.isApiAbove7()) {
			// The price cell's background takes the arrow colour, but only where
			// setBackgroundColor through RemoteViews is supported.
			rv.setInt(ViewIds.price, "setBackgroundColor", bgColor);
		}
		textColor = item.getChangeColor(isReverse);
		rv.setTextColor(ViewIds.price_change, textColor);
		// The change amount uses the same market-specific formatting as the price. The percent
		// text is shown as the item supplies it.
		rv.setTextViewText(ViewIds.price_change, com.drateto.appwidget.WidgetHelper.formatPrice("0" + item.getMid(), item.getChangeText()));
		rv.setTextColor(ViewIds.price_change_percent, textColor);
		rv.setTextViewText(ViewIds.price_change_percent, item.getChangePercentText());
	}

	/**
	 * build RemoteViews with chart image
	 * @param views
	 */
	public static void bindChartImage(Context context,RemoteViews views, com.drateto.appwidget.WidgetSTKData item) {
		// With a null chart bitmap, the chart view is left untouched and keeps whatever image it
		// last had.
		Bitmap bmChart = item.getChartBitmap();
		if (bmChart != null) {
			views.setImageViewBitmap(ViewIds.chart_image, bmChart);
		}
	}
	
	/**
	 * bind stock group info
	 * @param views
	 */
	public static void bindStkGroupInfo(Context context,RemoteViews views, StkGroup summary){
		String stkgroupName = summary.getName();
		String stkgroupPrice = String.valueOf(summary.getPrice());
		String stkgroupAmount = String.valueOf(summary.getAmount());
		String infoTemplate = context.getResources().getString(StringRes.appwidget_stkgroup_info);
		// The info template's $GN, $CP and $TP placeholders are replaced with group name, price
		// and amount. Price and amount pass through String.valueOf, so a null value would show as
		// "null" rather than fail.
		String infoText = infoTemplate.replace("$GN", stkgroupName).replace("$CP", stkgroupPrice).replace("$TP", stkgroupAmount);
		views.setTextViewText(ViewIds.stkgroup_info, infoText);
		
		String updateTimeTemplate = context.getResources().getString(StringRes.appwidget_stkgroup_updatetime);
		updateTimeTemplate = updateTimeTemplate.replace("$UT", summary.getUpdateTime());
		views.setTextViewText(ViewIds.stkgroup_updatetime, updateTimeTemplate);
	}

	public static void bindStkGroupBasic(Context context,RemoteViews views, StkGroup summary) {
		String stkgroupName = summary.getName();
		// Replacing the whole template "$GN" just yields the group name, so only the name is
		// shown, without price or amount.
		String infoText = "$GN".replace("$GN", stkgroupName);
		views.setTextViewText(ViewIds.stkgroup_info, infoText);

		String updateTimeTemplate = context.getResources().getString(StringRes.appwidget_stkgroup_updatetime);
		updateTimeTemplate = updateTimeTemplate.replace("$UT", summary.getUpdateTime());
		views.setTextViewText(ViewIds.stkgroup_updatetime, updateTimeTemplate);
	}

	public static void bindIndexViews(Context context,RemoteViews rv, com.drateto.appwidget.WidgetSTKData item) {
		// The index layout uses sector and fill colours from the item rather than the price and
		// arrow colours used for stocks.
		boolean isReverse = StkPriceHelper.getInstance(context).isReverse(item);
		rv.setTextViewText(ViewIds.index_name, item.getName());
		
		int textColor = item.getSectorColor(isReverse);
		rv.setTextColor(ViewIds.index_price, textColor);
		rv.setTextViewText(ViewIds.index_price, item.getDateText());
		textColor = item.getChangeFillColor(isReverse);
		rv.setTextColor(ViewIds.index_price_change, textColor);
		// Change amount and formatted percent are joined with no separator, so any spacing must
		// come from the item's own text.
		String priceChangeText = "" + item.getChangeText() + item.getFormattedChangePercent();
		rv.setTextViewText(ViewIds.index_price_change, priceChangeText);
	}
	
	/**
	 * build RemoteViews with stock data
	 * @param rv
	 */
	public static void bindStkViewsByIds(Context context, RemoteViews rv, int[] ids, com.drateto.appwidget.WidgetSTKData item, boolean bBind) {
		// Positions in the ids array: a caller's array must hold at least 12 view ids in exactly
		// this order. hideStkViews relies on the same positions 0 and 6 to 8.
		final int ELEM_PANEL = 0;
		final int ELEM_NAME = 1;
		final int ELEM_ARROW = 2;
		final int ELEM_PRICE = 3;
		final int ELEM_CHANGE_PRICE = 4;
		final int ELEM_CHANGE_PERCENT = 5;
		final int ELEM_DIVIDER_1 = 6;
		final int ELEM_DIVIDER_2 = 7;
		final int ELEM_DIVIDER_3 = 8;
		final int ELEM_OPTION = 9;
		final int ELEM_OPTION_P1 = 10;
		final int ELEM_OPTION_P2 = 11;
		
		boolean isReverse = StkPriceHelper.getInstance(context).isReverse(item);
		
		int defaultColor = item.getDefaultColor();
		// Same name parsing as bindStkViews, written to the caller-supplied view ids, so a layout
		// with several stock rows can reuse it per row.
		if (item.getMid().equals("4")){
			//期權
			String code = item.getSid();
			String locationCode = code.substring(0, 2);
			int numOfValue = 1;
			boolean isFound = false;
			for (int i = 0; i <  specialCodes.length; i++){
				if (true == locationCode.equals(specialCodes[i])){
					isFound = true;
					break;
				}
			}
			
			if (true == isFound){
				numOfValue = 0;
			}
			else{
				numOfValue = 1;
			}
			
			String sYear = code.substring(code.length() - 1);
			int nYear = Integer.parseInt(sYear);
			
			if (getCurrentYear() != nYear){
				nYear = nYear + 1;
			}
			
			String[] temp = parseOptionCode(code.substring(8, 9));
			//如果為周選
			StringBuilder optionInfoPartOne = new StringBuilder();
			if (item.getName().indexOf("W") > -1)
			{
				optionInfoPartOne.append(item.getName().substring(0,item.getName().indexOf("W")));
				optionInfoPartOne.append(temp[1]);
				optionInfoPartOne.append(item.getName().substring(item.getName().indexOf("W")));
			}
			else
				optionInfoPartOne.append("" + item.getName() + temp[1] + "月");
			
			StringBuilder optionInfoPartTwo = new StringBuilder();
			if (item.getName().indexOf("W") > -1){
				optionInfoPartTwo.append("月");
			}
			
			String sValue = Integer.toString(Integer.parseInt(code.substring(3, 8)));
			if (numOfValue > 0){
				int tmpValue = Integer.parseInt(sValue.substring(sValue.length() - numOfValue));
				if (tmpValue == 0){
					sValue = sValue.substring(0, sValue.length() - numOfValue); 
				}
				else{
					String decimalValue = "." + sValue.substring(sValue.length() - numOfValue);
					sValue = sValue.substring(0, sValue.length() - numOfValue) + decimalValue;
				}
			}
			
			optionInfoPartTwo.append(sValue);
			optionInfoPartTwo.append(temp[0].equals("B") ? "買權" : "賣權");
			
			rv.setTextColor(ids[ELEM_OPTION_P1], defaultColor);
			rv.setTextViewText(ids[ELEM_OPTION_P1], optionInfoPartOne.toString());	
			rv.setTextColor(ids[ELEM_OPTION_P2], defaultColor);
			rv.setTextViewText(ids[ELEM_OPTION_P2], optionInfoPartTwo);	
	
			rv.setViewVisibility(ids[ELEM_OPTION], View.VISIBLE);
			rv.setViewVisibility(ids[ELEM_NAME], View.GONE);		
		}
		else{
			if (item.getMid().equals("3")){
				int fp = item.getName().indexOf("0");
				int fp1 = item.getName().indexOf("1");
				
				if (-1 != fp || -1 != fp1){
					if (-1 == fp){
						fp = 9999;
					}
					if (-1 == fp1){
						fp1 = 9999;
					}
					
					int pivot = (fp1 > fp) ? fp : fp1;
					
					rv.setTextColor(ids[ELEM_OPTION_P1], defaultColor);
					rv.setTextViewText(ids[ELEM_OPTION_P1], item.getName().substring(0, pivot));
					rv.setTextColor(ids[ELEM_OPTION_P2], defaultColor);
					rv.setTextViewText(ids[ELEM_OPTION_P2], item.getName().substring(pivot));
					
					rv.setViewVisibility(ids[ELEM_OPTION], View.VISIBLE);
					rv.setViewVisibility(ids[ELEM_NAME], View.GONE);
				}
				else{
					rv.setTextColor(ids[ELEM_NAME], defaultColor);
					rv.setTextViewText(ids[ELEM_NAME], item.getName());
					rv.setViewVisibility(ids[ELEM_NAME], View.VISIBLE);
					rv.setViewVisibility(ids[ELEM_OPTION], View.GONE);
				}
			}
			else{
				rv.setTextColor(ids[ELEM_NAME], defaultColor);
				rv.setTextViewText(ids[ELEM_NAME], item.getName());
				rv.setViewVisibility(ids[ELEM_NAME], View.VISIBLE);
				rv.setViewVisibility(ids[ELEM_OPTION], View.GONE);
			}
		}
		
		rv.setImageViewResource(ids[ELEM_ARROW], item.getArrowIcon(isReverse));
		int textColor = item.getPriceColor(isReverse);
		rv.setTextColor(ids[ELEM_PRICE],textColor);
		rv.setTextViewText(ids[ELEM_PRICE], com.drateto.appwidget.WidgetHelper.formatPrice("0" + item.getMid(), item.getDateText()));
		int bgColor = item.getArrowColor(isReverse);
		if (com.drateto.appwidget.WidgetHelper.isApiAbove7()) {
			rv.setInt(ids[ELEM_PRICE], "setBackgroundColor", bgColor);
		}
		textColor = item.getChangeColor(isReverse);
		rv.setTextColor(ids[ELEM_CHANGE_PRICE], textColor);
		rv.setTextViewText(ids[ELEM_CHANGE_PRICE],com.drateto.appwidget.WidgetHelper.formatPrice("0" + item.getMid(), item.getChangeText()));
        rv.setTextColor(ids[ELEM_CHANGE_PERCENT], textColor);
        rv.setTextViewText(ids[ELEM_CHANGE_PERCENT],item.getChangePercentText());
        // Dividers appear only on a bind that both asks for it and finds the chart flag set.
        // Clearing the flag makes that a one-shot, so the next bind hides them unless the item is
        // flagged again.
        if (bBind && item.getCanUpdateChart()) {
        	rv.setViewVisibility(ids[ELEM_DIVIDER_1], View.VISIBLE);
        	rv.setViewVisibility(ids[ELEM_DIVIDER_2], View.VISIBLE);
        	rv.setViewVisibility(ids[ELEM_DIVIDER_3], View.VISIBLE);
        	item.setCanUpdateChart(false);
        } else {
        	rv.setViewVisibility(ids[ELEM_DIVIDER_1], View.INVISIBLE);
        	rv.setViewVisibility(ids[ELEM_DIVIDER_2], View.INVISIBLE);
        	rv.setViewVisibility(ids[ELEM_DIVIDER_3], View.INVISIBLE);
        }
        
        // The row panel is made visible last, after all of its children have been filled.
        rv.setViewVisibility(ids[ELEM_PANEL], View.VISIBLE);

	}
	
	/**
	 * hide rv with ids
	 * @param rv
	 * @param ids
	 */
	public static void hideStkViews(Context context,RemoteViews rv, int[] ids) {
        final int ELEM_PANEL = 0;
        final int ELEM_DIVIDER_1 = 6;
        final int ELEM_DIVIDER_2 = 7;
        final int ELEM_DIVIDER_3 = 8;
        
        // INVISIBLE rather than GONE keeps the row's space in the layout, so other rows do not
        // shift.
        rv.setViewVisibility(ids[ELEM_DIVIDER_1], View.INVISIBLE);
        rv.setViewVisibility(ids[ELEM_DIVIDER_2], View.INVISIBLE);
        rv.setViewVisibility(ids[ELEM_DIVIDER_3], View.INVISIBLE);
        rv.setViewVisibility(ids[ELEM_PANEL], View.INVISIBLE);
	}
	
	/**
	 * get current year
	 * @return
	 */
	private static int getCurrentYear() {
		// Returns the calendar year in the GMT+8 zone for the current instant, regardless of the
		// device's own time zone.
		Calendar serverCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		Date clientTime = new Date();
		clientTime.setTime(System.currentTimeMillis());
		serverCalendar.setTime(clientTime);
		return serverCalendar.get(Calendar.YEAR);
	}
	
	private static String[] parseOptionCode(String symbol){
		String result[] = new String[2];
		
		// Letters A to L map to type "B" with months 01 to 12. Letters M to X map to type "S" with
		// months 01 to 12. Any other string leaves both entries null.
		if (symbol.equals("A")){
			result[0] = "B";
			result[1] = "01";
		}
		else if (symbol.equals("B")){
			result[0] = "B";
			result[1] = "02";
		}
		else if (symbol.equals("C")){
			result[0] = "B";
			result[1] = "03";
		}
		else if (symbol.equals("D")){
			result[0] = "B";
			result[1] = "04";
		}
		else if (symbol.equals("E")){
			result[0] = "B";
			result[1] = "05";
		}
		else if (symbol.equals("F")){
			result[0] = "B";
			result[1] = "06";
		}
		else if (symbol.equals("G")){
			result[0] = "B";
			result[1] = "07";
		}
		else if (symbol.equals("H")){
			result[0] = "B";
			result[1] = "08";
		}
		else if (symbol.equals("I")){
			result[0] = "B";
			result[1] = "09";
		}
		else if (symbol.equals("J")){
			result[0] = "B";
			result[1] = "10";
		}
		else if (symbol.equals("K")){
			result[0] = "B";
			result[1] = "11";
		}
		else if (symbol.equals("L")){
			result[0] = "B";
			result[1] = "12";
		}
		if (symbol.equals("M")){
			result[0] = "S";
			result[1] = "01";
		}
		else if (symbol.equals("N")){
			result[0] = "S";
			result[1] = "02";
		}
		else if (symbol.equals("O")){
			result[0] = "S";
			result[1] = "03";
		}
		else if (symbol.equals("P")){
			result[0] = "S";
			result[1] = "04";
		}
		else if (symbol.equals("Q")){
			result[0] = "S";
			result[1] = "05";
		}
		else if (symbol.equals("R")){
			result[0] = "S";
			result[1] = "06";
		}
		else if (symbol.equals("S")){
			result[0] = "S";
			result[1] = "07";
		}
		else if (symbol.equals("T")){
			result[0] = "S";
			result[1] = "08";
		}
		else if (symbol.equals("U")){
			result[0] = "S";
			result[1] = "09";
		}
		else if (symbol.equals("V")){
			result[0] = "S";
			result[1] = "10";
		}
		else if (symbol.equals("W")){
			result[0] = "S";
			result[1] = "11";
		}
		else if (symbol.equals("X")){
			result[0] = "S";
			result[1] = "12";
		}
		
		return result;
	}

	public static String formatPrice(String mid, String strPrice) {
		// Null, empty, "0" and "-" all render as "--" before any market rule is applied.
		if (mid == null || strPrice == null || strPrice.length() == 0 || strPrice.equals("0") || strPrice.equals("-")) {
			return "--";
		}
		else{
			int dp = strPrice.indexOf(".");
			
			// Market ids "05" and "10" get no formatting; the price string is returned as given.
			if (mid.equals("05") || mid.equals("10")){
			}
			else if (mid.equals("07") || mid.equals("08") || mid.equals("09")){
				if (dp != -1) {//有小數點以下
					if (dp > 4) {// 整數部分超過4碼
						strPrice = strPrice.substring(0, dp);
					} else {
						int dpLen = strPrice.length() - 1 - dp;
						if (dpLen > 3) {
							strPrice = strPrice.substring(0, dp + 1 + 3);
						} else if (dpLen == 0) {
							strPrice += "000";
						} else if (dpLen == 2) {
							strPrice += "0";
						} else if (dpLen == 1) {
							strPrice += "00";
						}
					}
				} else {
					// Without a decimal point, only values under five characters gain ".000"; for
					// example, "12345" stays unchanged.
					if (strPrice.length() < 5) {
						strPrice += ".000";
					}
				}
			}
			else{
				// All other markets use at least two decimals. A whole part over four digits drops
				// the fraction, and a trailing "." or single decimal is padded ("12." becomes
				// "12.00").
				if (dp != -1) {//有小數點以下
					if (dp > 4) {// 整數部分超過4碼
						strPrice = strPrice.substring(0, dp);
					} else {
						int dpLen = strPrice.length() - 1 - dp;
						if (dpLen > 2) {
							// strip trailing zeros but keep two decimals
							int end = strPrice.length() - 1;
							// Trailing zeros are removed only down to two decimals: "1.2500"
							// becomes "1.25" and "1.2300" becomes "1.23", while "1.2345" keeps all
							// four digits.
							while(end>dp+2){
								if(strPrice.charAt(end)=='0'){
									end--;
								}else{
									break;
								}
							}
							strPrice = strPrice.substring(0, end+1);
						} else if (dpLen == 0) {
							strPrice += "00";
						} else if (dpLen == 1) {
							strPrice += "0";
						}
					}
				} else {
					// Without a decimal point, values under five characters gain ".00"; for
					// example, "7" becomes "7.00".
					if (strPrice.length() < 5) {
						strPrice += ".00";
					}
				}
			}
		}

		return strPrice;
	}
	
	public static void showMessage(Context context,String message){
		// Cancelable message dialog with a fixed title and one positive button handled by
		// DismissListener.
		AlertDialog dialog = new AlertDialog.Builder(context)
		.setMessage(message)	
		.setTitle("提示訊息")
		.setCancelable(true)
		.setPositiveButton("確定", new DismissListener()).create();
		dialog.show();
	}
	
	public static void showAlertDialog(Context context, String message, boolean bCancelable) {
		// Same as showMessage except that the caller decides whether back or an outside tap can
		// close it.
		AlertDialog dialog = new AlertDialog.Builder(context)
	    .setMessage(message)
		.setTitle("提示訊息")				
		.setCancelable(bCancelable)
		.setPositiveButton("確定", new DismissListener()).create();
	    
        dialog.show();
	}
	
	public static void showConfirmDialog(Activity activity, String message, String buttonOK, 
			DialogInterface.OnClickListener listenerOK, String buttonCancel, DialogInterface.OnClickListener listenerCancel) {
		// The dialog is never cancelable, so it closes only through a button.
		AlertDialog.Builder builderConfirm = new AlertDialog.Builder(activity);
		builderConfirm.setMessage(message)				
			.setTitle("提示訊息")				
			.setCancelable(false);
		// Each button is added only when its listener is non-null. With both listeners null, the
		// dialog has no buttons and cannot be closed by back.
		if (listenerOK != null)
			builderConfirm.setPositiveButton(buttonOK, listenerOK);
		if (listenerCancel != null)
			builderConfirm.setNegativeButton(buttonCancel, listenerCancel);
	
		AlertDialog dialog = builderConfirm.create();
	    dialog.show();
	}
}
