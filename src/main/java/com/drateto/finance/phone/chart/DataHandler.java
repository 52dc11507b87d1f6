/*
 * Handles the network replies for the chart: message 1 carries a full chart load and message 2
 * carries pushed bars. A full load decodes the payload and sets up the main view and a fresh
 * QuoteInfoView. It then records a key for the newest bar in the owner's dataBuffer, may schedule
 * the next refresh, and sends a follow-up command whose reply goes to ExchangeCallback. A push
 * compares its first bar with that key, appends the new bars to the main view's data and rebuilds
 * the key. Both paths read and write the owner's fields directly.
 */
package com.drateto.finance.phone.chart;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.technical.Formula;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.object.HistoryData;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.PendingRequest;
import com.drateto.finance.phone.network.object.RequestBuilder;

class DataHandler extends Handler{

	final AnalysisDiagramView owner;
	
	
	DataHandler(AnalysisDiagramView owner){
		this.owner = owner;
	}
	
	
	/**
	 * Only msg.what values 1 and 2 are acted on, and each expects msg.obj to be a NetworkPacket.
	 */
	public void handleMessage(Message msg)
	{
		if(1==msg.what)
		{
			NetworkPacket result = (NetworkPacket)msg.obj;
			
			// Cleared on every full-load reply, whether or not it succeeds.
			this.owner.chartOnly = false;
			
			// Both codes must be zero. Otherwise the server's error text is kept, and the
			// connection is dropped and rebuilt.
			if(result.serverCode==0 && result.errorCode==0)
			{
				try
				{
					// The decoder is chosen by the code for the current period, so periodIndex
					// must be a valid index into Formula.codes.
					HistoryData data = QuoteDecoder.parseIntradayChart(Formula.codes[this.owner.periodIndex], result.payload);
					this.owner.mainView.setShowHeader(true);
					this.owner.mainView.setBarSize(this.owner.maxBars);
					
					// Saved parameters for this period are a comma-separated list of integers, so
					// "12,26,9" becomes {12, 26, 9}. A non-numeric entry throws and ends in the
					// catch below. With nothing saved, null is passed.
					String formulaParams = this.owner.loadData("A_" + this.owner.periodIndex);
					if(formulaParams != null) {
	    			    String[] params = formulaParams.split(",");
	    			    int[] values = new int[params.length];
	    			    for(int x=0;x<values.length;x++) {
	    			    	values[x] = Integer.parseInt(params[x]);
	    			    }
	    			    this.owner.mainView.setParams(this.owner.periodIndex, values);
	    			}
					else {
						this.owner.mainView.setParams(this.owner.periodIndex, null);
					}
					this.owner.mainView.fractionUnit = this.owner.currentStock.denominator;
					this.owner.mainView.setData(data);
					this.owner.mainView.setScreenType(this.owner.landscape ? 0 : 1);
					
					// A new QuoteInfoView replaces the previous one on each full load.
					this.owner.chartView = null;
					
					this.owner.chartView = new QuoteInfoView(
							this.owner.context, this.owner);
		
					this.owner.chartView.setData(	this.owner.currentStock.marketType,
												this.owner.currentStock.pageSize, data);
					this.owner.chartView.setRequestedOrientation(this.owner.landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
							: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					
					// Clearing the push flag means the next timer message in FlashTimerHandler
					// does not issue an extra request.
					if(true==this.owner.dataReceived) {
						this.owner.dataReceived = false;
					}
					
					this.owner.controller.sendUpdate(this.owner.currentStock.code, false);
					
					// The buffer is emptied so that it holds only the newest-bar key built below.
					if(this.owner.dataBuffer != null && this.owner.dataBuffer.length() > 0) {
						this.owner.dataBuffer.delete(0, this.owner.dataBuffer.length());
					}
					
					// The key for the last bar is its date, time and high, then its low or "01",
					// then its close or "00", then "00". When lows and closes are absent, the tail
					// is "010000". That is the same tail used by the fallback branch and by the
					// push path's probe key.
					if(data != null && data.rangeCount > 0) {
						this.owner.dataBuffer.append(data.dates[data.rangeCount - 1]);
						this.owner.dataBuffer.append(data.times[data.rangeCount - 1]);
						this.owner.dataBuffer.append(data.highs[data.rangeCount - 1]);
						
						if(data.lows != null && data.lows[data.rangeCount - 1] != null) {
							this.owner.dataBuffer.append(data.lows[data.rangeCount - 1]);
						}
						else {
							this.owner.dataBuffer.append("01");
						}
						if(data.closes != null && data.closes[data.rangeCount - 1] != null) {
							this.owner.dataBuffer.append(data.closes[data.rangeCount - 1]);
						}
						else {
							this.owner.dataBuffer.append("00");
						}
						
						this.owner.dataBuffer.append("00");
					}
					else {
						// With no bars, the key is built from the stock's own fields instead.
						this.owner.dataBuffer.append((this.owner.currentStock.lot + this.owner.currentStock.pinyin + this.owner.currentStock.ticker));
						this.owner.dataBuffer.append((this.owner.currentStock.sector2 + this.owner.currentStock.status + this.owner.currentStock.quote));
						this.owner.dataBuffer.append(this.owner.currentStock.lastPrice);
						this.owner.dataBuffer.append("010000");
					}
					

					// Automatic refresh is scheduled only after initialization and only when the
					// refresh choice is above index 0. Index 0 posts nothing here.
					if(true == this.owner.initialized)
					{
						if(this.owner.rangeIndex > 0) {
							this.owner.worker.postDelayed(this.owner.refreshTask, this.owner.refreshIntervals[this.owner.rangeIndex]);
						}
					}
					
					// Holds the date, time and high of the first bar and is passed as the fourth
					// request argument. It is empty when there are no bars.
					StringBuffer debugMessage = new StringBuffer();
					if(data != null && data.rangeCount > 0) {
						debugMessage.append(data.dates[0]);
						debugMessage.append(data.times[0]);
						debugMessage.append(data.highs[0]);
					}
					
					// Day, week and month (indexes 4 to 6) have their own codes here; the minute
					// periods send the code their load was asked with.
					String request = RequestBuilder.getInstance().build("10", this.owner.periodIndex >= 4 && this.owner.periodIndex <= 6
							? this.owner.periodCodes[this.owner.periodIndex - 4] : Formula.codes[this.owner.periodIndex],
							this.owner.currentStock.code, debugMessage.toString(),
							(this.owner.currentStock.lot + this.owner.currentStock.pinyin + this.owner.currentStock.ticker)+(this.owner.currentStock.sector2 + this.owner.currentStock.status + this.owner.currentStock.quote)+this.owner.currentStock.lastPrice);
					
					// The reply goes to ExchangeCallback. It only logs a good payload; otherwise
					// it takes the same disconnect-and-reconnect path.
					this.owner.controller.getNetworkHandle().sendCommand(new ExchangeCallback(this),
							request, "TDATA",
							100000, PendingRequest.PRIORITY_HIGH, true,
							NetworkHandle.Server.fromProductInfo(this.owner.currentStock));
					
				}
				catch(Exception e)
				{
					// Any failure while decoding or updating the views stores a generic error
					// message and rebuilds the connection.
					e.printStackTrace();
					
					this.owner.errorMessage = this.owner.messages.getMessage("GET_DATA_ERROR");
					this.owner.controller.disconnect();
					this.owner.recreateConnections();
				}
			}
			else
			{
				this.owner.errorMessage = result.errorText;
				this.owner.controller.disconnect();	
				this.owner.recreateConnections();
			}
		}
		else if(2==msg.what) // 推播的處理
		{
			// A pushed packet with a non-zero code is dropped without any reconnect.
			NetworkPacket result = (NetworkPacket)msg.obj;
			if(result.serverCode==0 && result.errorCode==0)
			{
				try
				{
					HistoryData data = QuoteDecoder.parseIntradayChart(Formula.codes[this.owner.periodIndex],
							result.payload);
					DebugLog.debug("pushData.count=="+data.rangeCount);
					// An empty push changes nothing, including the stored key.
					if(data.rangeCount > 0) {
						StringBuffer lastInfo = new StringBuffer();
						lastInfo.append(data.dates[0]);
						lastInfo.append(data.times[0]);
						lastInfo.append(data.highs[0]);
						
						// Only these period codes carry lows and closes. For them, the probe key
						// includes the pushed low and close; for other codes it ends with the
						// fixed tail "010000", matching how the stored key is built.
						if(Formula.codes[this.owner.periodIndex].equals("3") ||
							Formula.codes[this.owner.periodIndex].equals("4") ||
							Formula.codes[this.owner.periodIndex].equals("8") ||
							Formula.codes[this.owner.periodIndex].equals("9")||
							Formula.codes[this.owner.periodIndex].equals("A")) {
							lastInfo.append(data.lows[0]);
							lastInfo.append(data.closes[0]);
							lastInfo.append("00");
						}
						else {
							lastInfo.append("010000");						
						}
						int startIndex = 0;
						// If the first pushed bar has the same key as the newest stored bar, it is
						// not counted again. For example, 50 stored bars plus a push of 3 whose
						// first bar matches gives 52 bars.
						if(lastInfo.toString().equals(this.owner.dataBuffer.toString())) {
							startIndex = 1;
						}
						HistoryData old = this.owner.mainView.getData();
						// precision is adjusted by the same rule as rangeCount.
						old.precision += data.precision - startIndex;
						old.rangeCount += data.rangeCount - startIndex;

						// Every per-bar array is merged with the same start index so the arrays
						// stay in step with each other.
						old.dates = this.owner.storage.merge(old.dates, startIndex,data.dates);
						old.times = this.owner.storage.merge(old.times, startIndex, data.times);
						old.highs = this.owner.storage.merge(old.highs, startIndex, data.highs);						
						// Lows and closes are merged only for the codes that carry them. For other
						// codes, the old arrays are left as they were.
						if(Formula.codes[this.owner.periodIndex].equals("3") ||
							Formula.codes[this.owner.periodIndex].equals("4") ||
							Formula.codes[this.owner.periodIndex].equals("8") ||
							Formula.codes[this.owner.periodIndex].equals("9") ||
							Formula.codes[this.owner.periodIndex].equals("A")) {
								old.lows = this.owner.storage.merge(old.lows, startIndex, data.lows);
								old.closes = this.owner.storage.merge(old.closes, startIndex, data.closes);
						}
												
						old.openPrices = this.owner.storage.merge(old.openPrices, startIndex, data.openPrices);
						old.highPrices = this.owner.storage.merge(old.highPrices, startIndex, data.highPrices);
						old.lowPrices = this.owner.storage.merge(old.lowPrices, startIndex, data.lowPrices);
						old.closePrices = this.owner.storage.merge(old.closePrices, startIndex, data.closePrices);
						old.volumes = this.owner.storage.merge(old.volumes, startIndex, data.volumes);						
						
						this.owner.mainView.setData(old);
						this.owner.mainView.setBarSize(this.owner.maxBars);
						this.owner.mainView.setScreenType(this.owner.landscape ? 0 : 1);
	
						// Each indicator sub-view receives the merged data, the current bar size
						// and the orientation mode.
						for(int i=0;i<this.owner.subViews.size();i++) {
							IndicatorChartView view = this.owner.subViews.get(i);
							view.setData(old);
							view.setBarSize(this.owner.maxBars);
							view.switchMode(this.owner.landscape ? 0 : 1);
						}
						
						
						// The key is rebuilt from the merged data's last bar, in the same format
						// as a full load, so that the next push can be matched against it.
						this.owner.dataBuffer.delete(0, this.owner.dataBuffer.length());
						this.owner.dataBuffer.append(old.dates[old.rangeCount - 1]);
						this.owner.dataBuffer.append(old.times[old.rangeCount - 1]);
						this.owner.dataBuffer.append(old.highs[old.rangeCount - 1]);
						
						if(old.lows != null && old.lows[old.rangeCount - 1]!=null) {
							this.owner.dataBuffer.append(old.lows[old.rangeCount - 1]);
						}
						else {
							this.owner.dataBuffer.append("01");
						}
						if(old.closes != null && old.closes[old.rangeCount - 1]!=null) {
							this.owner.dataBuffer.append(old.closes[old.rangeCount - 1]);
						}
						else {
							this.owner.dataBuffer.append("00");
						}
						this.owner.dataBuffer.append("00");
						
						DebugLog.debug("lastSendDateTime=="+this.owner.dataBuffer);
						DebugLog.debug("------------------------------------------------------");
						
						// The connection is rebuilt after every non-empty push.
						this.owner.recreateConnections();
					}
				}
				catch(Exception e)
				{					
					// A push that fails to decode or merge only disconnects. Unlike a failed full
					// load, it sets no error message and does not reconnect.
					this.owner.controller.disconnect();
				}
			}
		}		
	}
}
