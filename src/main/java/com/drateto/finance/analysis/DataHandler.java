/*
 * Handles the page's chart messages in two modes. A message with what 0 carries a full chart
 * response; it is decoded into HistoryData and pushed into the main chart, every indicator view
 * and a new quote info view. A message with what 1 carries an incremental response, whose bars are
 * merged onto the data the main chart already holds. Both modes share page.textBuilder, a key
 * built from the newest bar: the full load sets it, and each update compares against it and then
 * rewrites it. A successful full load may post page.pendingTask on drawHandler to drive the next
 * update.
 */
package com.drateto.finance.analysis;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.chart.IndicatorChartView;
import com.drateto.finance.phone.chart.QuoteInfoView;
import com.drateto.finance.phone.core.object.HistoryData;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.technical.Formula;

/**
 * Holds only a back reference to the page; all state it reads and writes lives on AnalysisPage.
 */
class DataHandler extends Handler
{
    final AnalysisPage page;

    DataHandler(AnalysisPage page)
    {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Cleared below unless the page is initialized and has a refreshIndex above 0, so a page
        // with refreshIndex 0 never gets a timed update.
        boolean scheduleFlash = true;
        if (msg.what == 0)
        {
            NetworkPacket resp = (NetworkPacket) msg.obj;
            // Reset on every full response, whether it succeeds or not. Only a full-screen load on
            // the success path sets it again, and the update path uses it to decide whether to
            // move the quote info cursor.
            page.diagramTouched = false;
            // A non-zero server or error code skips decoding and falls through to show the
            // packet's own error text.
            if (resp.serverCode == 0 && resp.errorCode == 0)
            {
                try
                {
                    if (page.stock == null)
                    {
                        page.stock = page.getAppInstance().getItem();
                    }
                    // The cycle code of the current period selects how the payload is parsed; any
                    // exception from here on lands in the catch at the end and is reported as
                    // GET_DATA_ERROR.
                    HistoryData data = QuoteDecoder.parseIntradayChart(Formula.codes[page.cycleIndex], resp.payload);
                    data.complete = page.osfSupported;
                    data.dataSource = page.stock.source;
                    data.symbol = page.stock.code;

                    try
                    {
                        // Market types "01" and "02" force index 2. Any exception from this check,
                        // such as a null marketType or a failing getTypeCode, also falls back to
                        // 2.
                        if (page.stock.marketType.equals("01") || page.stock.marketType.equals("02"))
                        {
                            data.index = 2;
                        }
                        else
                        {
                            data.index = page.getTypeCode();
                        }
                    }
                    catch (Exception ex)
                    {
                        data.index = 2;
                    }

                    page.mainView.setShowHeader(true);
                    page.mainView.setBarSize(page.visibleBars);
                    // Saved parameters are looked up under the formula name plus "_" plus
                    // cycleIndex, the same key ParamInputListener writes.
                    String change = page.loadSetting(page.mainView.getFormula().getName() + "_" + page.cycleIndex);
                    if (change != null)
                    {
                        // The stored value ends with a comma, for example "5,10,"; split drops the
                        // trailing empty string, giving [5, 10]. A non-numeric entry throws
                        // NumberFormatException, which the outer catch reports as GET_DATA_ERROR.
                        String[] values = change.split(",");
                        int[] intval = new int[values.length];
                        for (int i = 0; i < intval.length; i++)
                        {
                            intval[i] = Integer.parseInt(values[i]);
                        }
                        page.mainView.setParams(page.cycleIndex, intval);
                    }
                    else
                    {
                        // With nothing saved, null is passed, the same value ResetDialogListener
                        // uses to reset.
                        page.mainView.setParams(page.cycleIndex, null);
                    }

                    page.mainView.setData(data);
                    // Full screen maps to screen type 0 and the normal layout to 1; the indicator
                    // views use the same mapping in switchMode.
                    page.mainView.setScreenType(page.fullScreen ? 0 : 1);
                    page.mainView.initDiagram();
                    int viewIndex = 0;
                    while (viewIndex < page.formulaViews.size())
                    {
                        // Every indicator view gets the same HistoryData object as the main chart,
                        // and loadFormulaValues runs after setData and before updateRange.
                        IndicatorChartView view = (IndicatorChartView) page.formulaViews.get(viewIndex);
                        view.setBarSize(page.visibleBars);
                        view.setHeaderVisible(true);
                        view.setData(data);
                        page.loadFormulaValues(view);
                        view.switchMode(page.fullScreen ? 0 : 1);
                        view.updateRange();
                        viewIndex++;
                    }
                    page.diagramView = null;
                    // A new QuoteInfoView is built on each full load, so nothing from the previous
                    // one carries over.
                    page.diagramView = new QuoteInfoView(page.context, page);
                    try
                    {
                        // Same fallback rule as for data.index: "01", "02" or any exception gives
                        // scale 2.
                        if (page.stock.marketType.equals("01") || page.stock.marketType.equals("02"))
                        {
                            page.diagramView.setScale(2);
                        }
                        else
                        {
                            page.diagramView.setScale(page.getTypeCode());
                        }
                    }
                    catch (Exception ex)
                    {
                        page.diagramView.setScale(2);
                    }
                    page.diagramView.setData(page.stock.marketType, page.stock.pageSize, data);
                    page.diagramView.setRequestedOrientation(!page.fullScreen ? 1 : 0);
                    if (true == page.fullScreen)
                    {
                        page.diagramTouched = true;
                    }
                    page.recreateConnections();
                    page.host.disconnect();
                    if (true == page.dataReceived)
                    {
                        page.dataReceived = false;
                    }
                    page.host.sendUpdate(page.stock.code, false);
                    if (!(page.textBuilder == null || page.textBuilder.length() <= 0))
                    {
                        page.textBuilder.delete(0, page.textBuilder.length());
                    }
                    // Remember the timestamp of the last bar for the incremental updates
                    if (data == null || data.rangeCount <= 0)
                    {
                        page.textBuilder.append(page.stock.lot);
                        page.textBuilder.append(page.stock.pinyin);
                        page.textBuilder.append(page.stock.ticker);
                        page.textBuilder.append("000000");
                    }
                    else
                    {
                        page.textBuilder.append(data.dates[data.rangeCount - 1]);
                        page.textBuilder.append(data.times[data.rangeCount - 1]);
                        page.textBuilder.append(data.highs[data.rangeCount - 1]);
                        if (data.lows == null || data.lows[data.rangeCount - 1] == null)
                        {
                            page.textBuilder.append("00");
                        }
                        else
                        {
                            page.textBuilder.append(data.lows[data.rangeCount - 1]);
                        }
                        if (data.closes == null || data.closes[data.rangeCount - 1] == null)
                        {
                            page.textBuilder.append("00");
                        }
                        else
                        {
                            page.textBuilder.append(data.closes[data.rangeCount - 1]);
                        }
                        page.textBuilder.append("00");
                    }
                    if (true != page.initialized || page.refreshIndex <= 0)
                    {
                        scheduleFlash = false;
                    }
                    if (scheduleFlash)
                    {
                        // The delay is updateIntervals[refreshIndex] milliseconds, so refreshIndex
                        // must be a valid index into that array.
                        page.drawHandler.postDelayed(page.pendingTask, page.updateIntervals[page.refreshIndex]);
                    }
                }
                catch (Exception ex)
                {
                    // On any failure the page shows GET_DATA_ERROR. It then disconnects before
                    // recreating connections, the reverse of the order used on the success path.
                    ex.printStackTrace();
                    page.message = page.messages.getMessage("GET_DATA_ERROR");
                    page.host.disconnect();
                    page.recreateConnections();
                }
                // Returning here keeps the error-text lines below for failed packets only.
                return;
            }
            page.message = resp.errorText;
            page.host.disconnect();
            page.recreateConnections();
        }
        else if (1 == msg.what)
        {
            // On this path, failed packets and empty decodes are ignored, and the chart stays as
            // it is.
            NetworkPacket resp = (NetworkPacket) msg.obj;
            if (resp.serverCode == 0 && resp.errorCode == 0)
            {
                try
                {
                    HistoryData data = QuoteDecoder.parseIntradayChart(Formula.codes[page.cycleIndex], resp.payload);
                    if (data.rangeCount > 0)
                    {
                        // Builds the key of the first incoming bar in the same layout as
                        // page.textBuilder, so the two can be compared as strings.
                        StringBuffer builder = new StringBuffer();
                        builder.append(data.dates[0]);
                        builder.append(data.times[0]);
                        builder.append(data.highs[0]);
                        // Only cycle codes 3, 4, 8, 9 and A put lows and closes into the key and
                        // merge those arrays. Other codes use "000000" and leave the held lows and
                        // closes arrays untouched.
                        if (Formula.codes[page.cycleIndex].equals("3") || Formula.codes[page.cycleIndex].equals("4") || Formula.codes[page.cycleIndex].equals("8") || Formula.codes[page.cycleIndex].equals("9") || Formula.codes[page.cycleIndex].equals("A"))
                        {
                            builder.append(data.lows[0]);
                            builder.append(data.closes[0]);
                            builder.append("00");
                        }
                        else
                        {
                            builder.append("000000");
                        }
                        // 1 when the first new bar replaces the last known one
                        int lasttime = builder.toString().equals(page.textBuilder.toString()) ? 1 : 0;
                        // The main chart's HistoryData is changed in place and handed back to
                        // every view, so the main and indicator views keep sharing one object.
                        HistoryData last = page.mainView.getData();
                        last.precision += data.precision - lasttime;
                        // Example: with 100 bars held and 5 decoded, a first bar matching the key
                        // gives lasttime 1, so rangeCount becomes 100 + 5 - 1 = 104; with no match
                        // it becomes 105. precision is shifted by the same rule.
                        last.rangeCount += data.rangeCount - lasttime;
                        // Each array is merged with the same overlap count, so the arrays stay
                        // aligned by bar index.
                        last.dates = page.dataCenter.merge(last.dates, lasttime, data.dates);
                        last.times = page.dataCenter.merge(last.times, lasttime, data.times);
                        last.highs = page.dataCenter.merge(last.highs, lasttime, data.highs);
                        if (Formula.codes[page.cycleIndex].equals("3") || Formula.codes[page.cycleIndex].equals("4") || Formula.codes[page.cycleIndex].equals("8") || Formula.codes[page.cycleIndex].equals("9") || Formula.codes[page.cycleIndex].equals("A"))
                        {
                            last.lows = page.dataCenter.merge(last.lows, lasttime, data.lows);
                            last.closes = page.dataCenter.merge(last.closes, lasttime, data.closes);
                        }
                        last.openPrices = page.dataCenter.merge(last.openPrices, lasttime, data.openPrices);
                        last.highPrices = page.dataCenter.merge(last.highPrices, lasttime, data.highPrices);
                        last.lowPrices = page.dataCenter.merge(last.lowPrices, lasttime, data.lowPrices);
                        last.closePrices = page.dataCenter.merge(last.closePrices, lasttime, data.closePrices);
                        last.volumes = page.dataCenter.merge(last.volumes, lasttime, data.volumes);
                        page.mainView.setData(last);
                        page.mainView.setBarSize(page.visibleBars);
                        page.mainView.setScreenType(page.fullScreen ? 0 : 1);
                        page.mainView.initDiagram();
                        page.mainView.invalidate();
                        int viewIndex = 0;
                        while (viewIndex < page.formulaViews.size())
                        {
                            IndicatorChartView view = (IndicatorChartView) page.formulaViews.get(viewIndex);
                            view.setData(last);
                            view.setBarSize(page.visibleBars);
                            view.switchMode(page.fullScreen ? 0 : 1);
                            view.updateRange();
                            view.invalidate();
                            viewIndex++;
                        }
                        // Rebuilt from the merged data so that the next update compares against
                        // the newest bar.
                        page.textBuilder.delete(0, page.textBuilder.length());
                        page.textBuilder.append(last.dates[last.rangeCount - 1]);
                        page.textBuilder.append(last.times[last.rangeCount - 1]);
                        page.textBuilder.append(last.highs[last.rangeCount - 1]);
                        if (last.lows == null || last.lows[last.rangeCount - 1] == null)
                        {
                            page.textBuilder.append("00");
                        }
                        else
                        {
                            page.textBuilder.append(last.lows[last.rangeCount - 1]);
                        }
                        if (last.closes == null || last.closes[last.rangeCount - 1] == null)
                        {
                            page.textBuilder.append("00");
                        }
                        else
                        {
                            page.textBuilder.append(last.closes[last.rangeCount - 1]);
                        }
                        page.textBuilder.append("00");
                        // The quote info cursor is moved to the newest bar only when the last full
                        // load was in full screen.
                        if (true == page.diagramTouched)
                        {
                            page.diagramView.setIndex(last.rangeCount - 1);
                            page.diagramView.postInvalidate();
                        }
                    }
                }
                catch (Exception ex)
                {
                    // Here a failure only disconnects the host; unlike the full load, no message
                    // is set.
                    ex.printStackTrace();
                    page.host.disconnect();
                }
            }
        }
    }
}
