/*
 * Feeds the rows of a collection app widget: getViewAt turns one WidgetSTKData from stkDatas into
 * a RemoteViews row and attaches a click fill-in intent. The constructor registers a
 * StkDataReceiver for the PassSTKDataMTK action; onDestroy unregisters it. The receiver replaces
 * stkDatas and showLine when a broadcast names this widget id. onDataSetChanged loads nothing, so
 * rows show whatever the receiver last stored. The JSON passed with each row click is built from
 * the whole array while lastStkJson is null and reused after that.
 */
package com.drateto.appwidget;

import com.drateto.resources.ViewIds;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.drateto.appwidget.codes.WidgetViews;

import org.json.JSONArray;
import org.json.JSONObject;

public class StkWidgetFactory implements RemoteViewsService.RemoteViewsFactory
{
	/**
	 * Set to a fifth of WidgetViews.getScreenWidth, truncated: a width of 1080 gives 216. This is
	 * the width budget setFittedText gets for the name.
	 */
	private int itemWidth;

	private BroadcastReceiver receiver;
	public int appWidgetId;
	private Context context;

	public WidgetSTKData[] stkDatas = new WidgetSTKData[0];

	public JSONArray stkArray = new JSONArray();

	/**
	 * Also acts as the "already built" flag for stkArray and stkDataJson: a non-null value stops
	 * getViewAt from rebuilding them.
	 */
	public JSONObject lastStkJson = null;

	public JSONObject stkDataJson;

	/**
	 * Boxed and null until the receiver sets it. getViewAt unboxes it, so it must be set before
	 * any non-null row is rendered.
	 */
	public Boolean showLine;
	
	public StkWidgetFactory(Context context,Intent intent)
	{
		this.context = context;
		appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
		
		itemWidth = (int) (WidgetViews.getScreenWidth(this.context) / 5f) ;
		
		// Registered in the constructor rather than in onCreate, so broadcasts are received from
		// the moment the factory exists.
		registerReceiver();
	}
	
	@Override
	public void onCreate() {}

	@Override
	public void onDestroy()
	{
		unregisterReceiver();		
	}

	@Override
	public int getCount()
	{
		return stkDatas.length;
	}

	@Override
	public long getItemId(int position)
	{		
		return position;
	}

	@Override
	public RemoteViews getLoadingView()
	{
		return null;
	}

	@Override
	public RemoteViews getViewAt(int position)
	{
		RemoteViews view = null;

		if (position >= 0 && position < getCount())
		{				
			
			view = new RemoteViews(context.getPackageName(), LayoutRes.stk_mtk_widget_listview_item);

			try
			{
				if (stkDatas[position] != null)
				{
					try
					{						
						boolean isUp = StkPriceHelper.getInstance(context).isReverse(stkDatas[position]);
						int defaultTextColor = stkDatas[position].getDefaultColor();
									
						WidgetViews.setFittedText(
								view, 
								stkDatas[position].getName(), 
								itemWidth, 
								context.getResources().getDimensionPixelSize(DimenResources.appwidget_group_stk_item_name_text_size),
								defaultTextColor
						);
						
						view.setTextColor(ViewIds.updatetime, defaultTextColor);
						view.setTextColor(ViewIds.time, defaultTextColor);
						
						// Turns a 14-digit time such as 11112222134501 into " 13:45:01" by
						// dropping the first eight digits. A value in any other form is shown
						// unchanged.
						view.setTextViewText(ViewIds.time, stkDatas[position].getTime().replaceAll("^\\d{8}(\\d\\d)(\\d\\d)(\\d\\d)$", " $1:$2:$3"));
						
						view.setImageViewResource(ViewIds.price_arrow, stkDatas[position].getArrowIcon(isUp));
						
						int priceBgColor = stkDatas[position].getPriceColor(isUp);
						view.setTextColor(ViewIds.price, priceBgColor);
						view.setTextViewText(ViewIds.price, stkDatas[position].getDateText());
						
						int changeBgColor = stkDatas[position].getArrowColor(isUp);
						// The price background is set only when WidgetHelper.isApiAbove7() is
						// true; otherwise the layout's own background stays.
						if (WidgetHelper.isApiAbove7())
						{
							view.setInt(ViewIds.price, "setBackgroundColor", changeBgColor); 
						}
						
						int changeFontColor = stkDatas[position].getChangeColor(isUp);
						view.setTextColor(ViewIds.price_change, changeFontColor);
						view.setTextViewText(ViewIds.price_change, stkDatas[position].getChangeText());
						
						view.setTextColor(ViewIds.price_change_percent, changeFontColor);
						view.setTextViewText(ViewIds.price_change_percent, stkDatas[position].getChangePercentText());
						
						// The lines show only once per flag: canUpdateChart is cleared after they
						// are shown. The next render of the same object hides them unless
						// something sets the flag again.
						if (showLine && stkDatas[position].getCanUpdateChart())
						{
							view.setViewVisibility(ViewIds.price_change_line_01, View.VISIBLE);
							view.setViewVisibility(ViewIds.price_change_line_02, View.VISIBLE);
							view.setViewVisibility(ViewIds.price_change_line_03, View.VISIBLE);
							stkDatas[position].setCanUpdateChart(false);
						}
						else
						{
							view.setViewVisibility(ViewIds.price_change_line_01, View.INVISIBLE);
							view.setViewVisibility(ViewIds.price_change_line_02, View.INVISIBLE);
							view.setViewVisibility(ViewIds.price_change_line_03, View.INVISIBLE);
						}
						
						// Build the stock list handed to the app when a row is clicked
						if ((stkDatas.length > 0)&&(lastStkJson==null))
						{
							stkArray = new JSONArray();

							for (int i = 0; i < stkDatas.length; i++)
							{
								try
								{
									// Each element contributes the "stk" string from its raw JSON,
									// parsed as an object. If that string is empty or the raw JSON
									// is null, it contributes {"sid": name} instead.
									if (stkDatas[i].getRawJson() != null)
									{
										if (!stkDatas[i].getRawJson().optString("stk").isEmpty())
											lastStkJson = new JSONObject(stkDatas[i].getRawJson().optString("stk"));
										else
											lastStkJson = new JSONObject("{\"sid\":\""+stkDatas[i].getName()+"\"}");
									}
									else
									{
										lastStkJson = new JSONObject("{\"sid\":\""+stkDatas[i].getName()+"\"}");
									}
									
									// put(i, ...) keeps JSON indexes equal to row positions. If
									// element i throws, org.json fills its slot with null once a
									// later index is put.
									stkArray.put(i, lastStkJson);
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}

							stkDataJson = new JSONObject();
							stkDataJson.put("stk", stkArray);
						}

						Intent fillInIntent = new Intent();
						fillInIntent.setClassName(context.getPackageName(), context.getPackageName()+"."+context.getString(StringRes.app_activity));

						Bundle extras = new Bundle();
						extras.putString("stkData", stkDataJson.toString());
						extras.putInt("position", position);
						extras.putInt("checkVersion", 1);

						fillInIntent.putExtras(extras);
						// setOnClickFillInIntent supplies only the per-row extras, which the host
						// merges into the collection's pending-intent template.
						view.setOnClickFillInIntent(ViewIds.stkgroup_row, fillInIntent);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						Log.d(" Crash Exception "," view is null?  "+ (view == null));
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}	

		return view;
	}

	@Override
	public int getViewTypeCount()
	{
		return 1;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public void onDataSetChanged() {}
	
	private void registerReceiver()
	{		
		if (receiver == null)
		{
			receiver = new StkDataReceiver(this);
		}

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("PassSTKDataMTK");
		// From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps cannot
		// deliver to it; older versions have no such flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			context.registerReceiver(receiver, intentFilter);
		}
	}

	private void unregisterReceiver()
	{
		// The null check and the reset make a second call a no-op instead of an
		// IllegalArgumentException from unregisterReceiver.
		if (receiver != null)
		{
			context.unregisterReceiver(receiver);

			receiver = null;
		}
	}
}
