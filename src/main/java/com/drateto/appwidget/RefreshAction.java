/*
 * Drives the refresh cycle for one stock widget. It lazily builds a WidgetSTKData from the
 * widget's summary record and decides whether a quote fetch is due. It sends quote (type 1) and
 * chart (type 2) requests to the shared DataControlQueue, with itself as the listener. onResult,
 * onError and onTimeout update that quote and post numbered messages to updater.handler. Deferred
 * or failed non-urgent quotes re-post message 1 after WidgetRefreshSettings.refreshIntervalMs.
 */
package com.drateto.appwidget;

import android.graphics.Bitmap;

import org.json.JSONObject;

class RefreshAction implements RequestListener
{
	private boolean initialLoad;
	/**
	 * Counts refreshes deferred outside the initial load; setInitialLoad(true) reports a non-zero
	 * count with message 11 and clears it.
	 */
	private int retryCount;
	final StkQuoteUpdater updater;
	protected int appWidgetId;
	protected int appWidgetType;
	protected com.drateto.finance.sqlite.record.SummaryRecord stockRecord;
	/**
	 * Created on first use by loadQuote and shared with the handler side through getQuote; it can
	 * be null until then or after a failed creation.
	 */
	protected WidgetSTKData quote;
	
	public RefreshAction(StkQuoteUpdater updater, int appWidgetId, int appWidgetType, com.drateto.finance.sqlite.record.SummaryRecord stockRecord)
	{
		this.updater = updater;
		initialLoad = true;
		retryCount = 0;
		this.appWidgetId = appWidgetId;
		this.appWidgetType = appWidgetType;		
		this.stockRecord = stockRecord;
	}
	
	public int getAppWidgetId()
	{
		return appWidgetId;
	}
	
	public int getAppWidgetType()
	{
		return appWidgetType;
	}
	
	public WidgetSTKData getQuote()
	{
		return quote;
	}
	
	/**
	 * Creates the quote only once, so later calls keep its trade state and chart; if creation
	 * throws, quote is left null and false is returned.
	 */
	private boolean loadQuote()
	{
		try
		{
			if(quote == null)
			{
				quote = new WidgetSTKData();
				// Following the parameter order of setWidgetIdAndTheme, the record's total becomes
				// the theme and its count the widget id.
				quote.setWidgetIdAndTheme(stockRecord.getTotal(), stockRecord.getCount());
			}
			return true;
		}
		catch(Exception e)
		{
			quote = null;
			return false;
		}
	}
	
	public void resetQuote()
	{
		if(quote != null)
			quote.resetTradeState();
	}
	
	/**
	 * Looks only at sleepMillis, not at the stale flag: true once a quote exists and no wait until
	 * the next trading window is pending.
	 */
	public boolean isQuoteStale()
	{
		if(quote != null && quote.getSleepMillis() <= 0)
			return true;
		return false;
	}
	
	/**
	 * Returns true only when a quote request was enqueued. A stale quote always fetches. A quote
	 * with sleepMillis <= 0 under manual refresh re-posts message 1 after the interval. During
	 * initial load it fetches; otherwise it counts a retry and re-posts. A quote with sleepMillis
	 * > 0 does nothing.
	 */
	public boolean refreshIfDue()
	{
		boolean refresh = true;
		if(loadQuote())
		{
			boolean needCheckTradeTime;
			// Example: stale=false with sleepMillis=60000 skips everything, while stale=false with
			// sleepMillis=0 enters the checks below.
			needCheckTradeTime = quote.getStale() || quote.getSleepMillis() <= 0;
			if(needCheckTradeTime)
			{
				if(quote.getStale())
				{
					requestQuoteData(false);
				}
				else if(WidgetRefreshSettings.manualRefresh)
				{
					updater.handler.sendMessageDelayed(updater.handler.obtainMessage(1, appWidgetId), WidgetRefreshSettings.refreshIntervalMs);
					refresh = false;
				}
				else if(initialLoad)
				{
					requestQuoteData(false);
				}
				else
				{
					retryCount++;
					updater.handler.sendMessageDelayed(updater.handler.obtainMessage(1, appWidgetId), WidgetRefreshSettings.refreshIntervalMs);
					refresh = false;
				}
			}
			else
			{
				refresh = false;
			}
		}
		else
		{
			refresh = false;
		}
		return refresh;
	}
	
	public boolean requestChart(boolean doNotify)
	{
		requestChartData(doNotify);
		return true;
	}
	
	public boolean requestQuote()
	{
		boolean success = true;
		if(!loadQuote())
			success = false;
		else
			requestQuoteData(true);
		
		return success;
	}
	
	/**
	 * The urgent flag travels with the request and returns as highPriority in the listener
	 * callbacks, which chooses between message codes such as 13 and 3.
	 */
	protected void requestQuoteData(boolean urgent)
	{
		String url = UrlBuilder.buildQuoteUrl(updater
				, stockRecord.getName()				
				, new String[] {stockRecord.getCode()}
				, WidgetSTKData.fullFields);
		DataControlQueue queue = DataControlQueue.getInstance();
		queue.enqueue(
				new QuoteRequest(queue)
					.setListener(this)
					.setRequest(url, 1, urgent));
		
	}

	protected void requestChartData(boolean doNotify)
	{
		int[] chartSize = StkChartProvider.getChartSize(updater);
		// The argument after null is 0 when the record's total is 1 and 1 otherwise; the chart
		// size comes from StkChartProvider for this context.
		String url = UrlBuilder.buildChartUrl(
				updater
				, stockRecord.getName()
				, stockRecord.getCode()
				, chartSize[0]
				, chartSize[1]
				, null
				, (stockRecord.getTotal() == 1 ? 0 : 1)
				, 0);
		DataControlQueue queue = DataControlQueue.getInstance();
		queue.enqueue(
				new QuoteRequest(queue)
				.setListener(this)
				.setRequest(url, 2, doNotify)); 
	}

	/**
	 * Only a switch back to initial load after deferred retries sends message 11; setting false
	 * leaves retryCount untouched.
	 */
	public void setInitialLoad(boolean initialLoad)
	{
		if(initialLoad && retryCount > 0)
		{
			updater.handler.sendMessage(updater.handler.obtainMessage(11, appWidgetId));
			retryCount = 0;
		}
		
		this.initialLoad = initialLoad;
	}

	@Override
	public void onResult(int type, boolean highPriority, Object result)
	{
		// Results that arrive after the updater is destroyed are dropped without touching the
		// quote.
		if(!updater.destroyed)
		{
			if(type == 1)
			{
				try 
				{
					if (result instanceof JSONObject) 
					{
						quote.updateFromJson((JSONObject)result);
						// sleepMillis here still holds the value from the previous reload, because
						// updateFromJson never changes it; a pending opening alarm is cancelled
						// before reload recomputes it.
						if(quote.getSleepMillis() > 0)
						{
							WidgetHelper.cancelAlarmOpening(updater, appWidgetId, appWidgetType);
						}
						
						// reload returns false outside trading time, having set sleepMillis to the
						// wait, so an alarm is set for that delay.
						if(!quote.reload(updater))
						{
							WidgetHelper.logInfo("StockQuoteUpdater SLEEP " + quote.getSleepMinutes() + " minutes" +
									" appWidgetId=" + appWidgetId + 
									" appWidgetType=" + appWidgetType + 
									" tradeTimeInfo=[" + quote.getTradeTimeInfo() + "]");
							WidgetHelper.setAlarmOpening(updater, appWidgetId, appWidgetType, quote.getSleepMillis());
						}
						
						if(appWidgetType == 3)
						{
							// Type 3 widgets post message 12 or 2 instead of 13 or 3 when the
							// price changed and the chart is missing or more than 120000 ms old.
							if(quote.getCanUpdatePrice() && quote.isChartExpired())
							{
								updater.handler.sendMessage(updater.handler.obtainMessage(highPriority? 12 : 2, appWidgetId));
								return;
							}
		
							updater.handler.sendMessage(updater.handler.obtainMessage(highPriority? 13 : 3, appWidgetId));
						}
						else if(appWidgetType == 2)
						{
							updater.handler.sendMessage(updater.handler.obtainMessage(highPriority? 13 : 3, appWidgetId));
						}
						return;
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				// Reached when the result is not a JSONObject or handling it threw, so the failure
				// path runs instead.
				notifyResult(type, highPriority);
			}
			else if(type == 2)
			{
				try 
				{
					if (result instanceof Bitmap) 
					{
						quote.setChartBitmap((Bitmap)result);
						updater.handler.sendMessage(updater.handler.obtainMessage(highPriority? 13 : 3, appWidgetId));
						return;
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				notifyResult(type, highPriority);
			}

		}		
	}

	@Override
	public void onError(int type, boolean highPriority, Object result)
	{
		// Marks the chart missing so getStatus reports WidgetHelper.stateError for either request
		// type.
		if(quote != null)
			quote.setChartMissing(true);
		notifyResult(type, highPriority);		
	}

	@Override
	public void onTimeout(int type, boolean highPriority, String msg, long time)
	{
		WidgetHelper.logInfo("StockQuoteUpdater RefreshAction.onRefreshTimeout" +
				" appWidgetId=" + appWidgetId +
				" appWidgetType=" + appWidgetType + 
				" command=" + msg);
		
		if(quote != null)
			quote.setChartMissing(true);
		notifyResult(type, highPriority);		
	}
	
	/**
	 * highPriority echoes the flag the request was sent with. A failed quote sent without it also
	 * schedules message 1 again after the refresh interval.
	 */
	private void notifyResult(int type, boolean highPriority)
	{
		if(!updater.destroyed)
		{
			if(type == 1)
			{
				updater.handler.sendMessage(updater.handler.obtainMessage(4, appWidgetId));
				if(!highPriority)
					updater.handler.sendMessageDelayed(updater.handler.obtainMessage(1, appWidgetId), WidgetRefreshSettings.refreshIntervalMs);
			}
			else if(type == 2)
			{
				updater.handler.sendMessage(updater.handler.obtainMessage(highPriority? 13 : 3, appWidgetId));
			}
			
		}
	}
}
