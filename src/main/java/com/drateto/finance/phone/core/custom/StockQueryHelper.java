/*
 * Splits a comma-separated list of stock codes into per-market queries and assembles the results
 * into StockInfo rows. Codes come from a watch list or a raw string; splitAndQuery groups them by
 * suffix into one StockQueryCommand per server in queries, and the status checks read each
 * command's hasData, hasError and errorText. start runs a MultiStockQueryHandler on its own
 * HandlerThread, and preloadIds and notifyStatus post to that handler, so start must run first.
 * cacheItems stores rows by code, and buildItems returns them in idList order.
 */
package com.drateto.finance.phone.core.custom;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MarketUtils;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StockQueryHelper
{
  MultiStockQueryHandler handler;
  Looper looper;
  MiddleController controller;
  CustomListGroup watchList;
  /**
   * Keyed by StockInfo.code; as a ConcurrentHashMap it rejects null codes and null rows.
   */
  Map stockCache;
  private String idList;
  private ArrayList extraIds;
  Map queries;
  ResultCallback callback;
  Map summaryMap;

  public StockQueryHelper(MiddleController controller, CustomListGroup watchList)
  {
    this.controller = controller;

    this.watchList = watchList;
    this.idList = this.watchList.buildCodeString();
    this.queries = new HashMap();
    this.stockCache = new ConcurrentHashMap(1);
    this.summaryMap = null;
  }
  /**
   * With isString false, idList is a key looked up in the custom list management and the codes
   * come from that watch list. With isString true it is the code string itself and watchList stays
   * null, so buildItems names placeholders by code.
   */
  public StockQueryHelper(MiddleController controller, String idList, boolean isString) {
    this.controller = controller;
    if (!isString) {
      this.watchList = controller.getCustomListManagement().getItem(idList);
      this.idList = this.watchList.buildCodeString();
    } else {
      this.idList = idList;
    }
    this.queries = new HashMap();
    this.stockCache = new ConcurrentHashMap(1);
    this.summaryMap = null;
  }

  public void start()
  {
    DebugLog.debug("MultiStockQueryHelper::start()");
    // Guarded by looper, so repeated calls do not start a second thread; message 0 is posted right
    // after the handler is created.
    if (this.looper == null) {
      HandlerThread thread = new HandlerThread("MultiStockQueryThread");
      thread.start();
      this.looper = thread.getLooper();
      this.handler = new MultiStockQueryHandler(this, this.looper);
      this.handler.sendEmptyMessage(0);
    }
  }

  final void notifyStatus() {
    Message message = this.handler.obtainMessage(2);
    // arg1 is 243 when any query reports an error and 240 otherwise; preloadIds sends the same 240
    // for an empty list.
    message.arg1 = (anyActive() ? 243 : 240);

    message.sendToTarget(); } 
  /**
   * True when every query has data or an error, and also when queries is empty.
   */
  final boolean allReady() { boolean ready = true;
    for (Iterator it = this.queries.values().iterator(); it.hasNext(); ) { StockQueryCommand query = (StockQueryCommand)it.next();

      if ((true == query.hasData) || (true == query.hasError)) {
        continue;
      }
      ready = false;
      break;
    }

    return ready;
  }

  /**
   * True as soon as one query has hasError set; data alone never makes it true.
   */
  final boolean anyActive() {
    boolean active = false;

    for (Iterator it = this.queries.values().iterator(); it.hasNext(); ) { StockQueryCommand command = (StockQueryCommand)it.next();

      if (true == command.hasError) {
        active = true;
        break;
      }
    }
    return active;
  }

  /**
   * Joins the errorText of every failed query, each followed by a newline; empty when none failed.
   */
  final String activeIds() {
    StringBuffer buffer = new StringBuffer();
    for (StockQueryCommand command : (Collection<StockQueryCommand>) this.queries.values()) {
      if (false == command.hasError)
        continue;
      buffer.append(command.errorText).append("\n");
    }

    return buffer.toString();
  }

  /**
   * True only when all queries have finished and at least one failed; with no queries it is false,
   * since anyActive then finds nothing.
   */
  final boolean isDone() {
    if (false == allReady()) {
      return false;
    }
    return anyActive();
  }

  final void preloadIds() {
    DebugLog.debug("MultiStockQueryHelper::preLoadIdList():" + this.idList);

    Message msg = this.handler.obtainMessage();

    // A null or whitespace-only list skips querying and reports status 240 at once.
    if ((this.idList != null) && (!this.idList.trim().equals(""))) {
      splitAndQuery(this.idList); } else {
      msg.what = 2;
      msg.arg1 = 240;
      this.handler.sendMessage(msg);
    }
  }

  private void splitAndQuery(String idList)
  {
    // Each code lands in exactly one bucket, tested in the order futures, HK, CN, US, with
    // anything else going to TW, so a code that matches two suffix lists goes to the earlier one.
    // Buckets keep a trailing comma, e.g. two codes A and B that match no suffix give the TW
    // bucket "A,B,".
    String[] items = idList.split(",");

    StringBuffer twIds = new StringBuffer();
    StringBuffer hkIds = new StringBuffer();
    StringBuffer cnIds = new StringBuffer();
    StringBuffer usIds = new StringBuffer();
    StringBuffer osfIds = new StringBuffer();
    for (String item : items)
      if (ValueFormatter.containsAnyToken(item, MarketSuffix.FUTURES_SUFFIX))
      {
        osfIds.append(item).append(",");
      }
      else if (ValueFormatter.containsAnyToken(item, MarketSuffix.HK_SUFFIX))
      {
        hkIds.append(item).append(",");
      }
      else if (ValueFormatter.containsAnyToken(item, MarketSuffix.CN_SUFFIX))
      {
        cnIds.append(item).append(",");
      }
      else if (ValueFormatter.containsAnyToken(item, MarketSuffix.US_SUFFIX))
      {
        usIds.append(item).append(",");
      }
      else
      {
        twIds.append(item).append(",");
      }

    if (twIds.length() > 0) {
      // If two product types resolve to the same server, or splitAndQuery runs again, the later
      // codes are appended to the existing command rather than replacing it.
      NetworkHandle.Server server = NetworkHandle.Server.queryFromProductType(IProductType.ProductType.TW);
      if (this.queries.containsKey(server)) {
        ((StockQueryCommand)this.queries.get(server)).appendCommand(twIds.toString());
      }
      else
        this.queries.put(server, new StockQueryCommand(this, server, twIds.toString()));
    }
    if (hkIds.length() > 0) {
      NetworkHandle.Server server = NetworkHandle.Server.queryFromProductType(IProductType.ProductType.HK);
      if (this.queries.containsKey(server)) {
        ((StockQueryCommand)this.queries.get(server)).appendCommand(hkIds.toString());
      }
      else
        this.queries.put(server, new StockQueryCommand(this, server, hkIds.toString()));
    }
    if (cnIds.length() > 0) {
      NetworkHandle.Server server = NetworkHandle.Server.queryFromProductType(IProductType.ProductType.CN);
      if (this.queries.containsKey(server)) {
        ((StockQueryCommand)this.queries.get(server)).appendCommand(cnIds.toString());
      }
      else
        this.queries.put(server, new StockQueryCommand(this, server, cnIds.toString()));
    }
    if (usIds.length() > 0) {
      NetworkHandle.Server server = NetworkHandle.Server.queryFromProductType(IProductType.ProductType.US);
      if (this.queries.containsKey(server)) {
        ((StockQueryCommand)this.queries.get(server)).appendCommand(usIds.toString());
      }
      else
        this.queries.put(server, new StockQueryCommand(this, server, usIds.toString()));
    }
    if (osfIds.length() > 0) {
      NetworkHandle.Server server = NetworkHandle.Server.queryFromProductType(IProductType.ProductType.OSF);
      if (this.queries.containsKey(server)) {
        ((StockQueryCommand)this.queries.get(server)).appendCommand(osfIds.toString());
      }
      else
        this.queries.put(server, new StockQueryCommand(this, server, osfIds.toString()));
    }
  }

  public void setCallback(ResultCallback callback) {
    this.callback = callback;
  }

  /**
   * A later row overwrites an earlier one with the same code; the map is created again when it is
   * null.
   */
  void cacheItems(StockInfo[] items) {
    if (this.stockCache == null) {
      this.stockCache = new ConcurrentHashMap(1);
    }
    for (StockInfo item : items)
      this.stockCache.put(item.code, item);
  }

  /**
   * Ids collected here are joined without separators into the source of every placeholder row that
   * buildItems makes.
   */
  final void addExtraId(String id)
  {
    if (this.extraIds == null)
      this.extraIds = new ArrayList();
    this.extraIds.add(id);
  }

  /**
   * Returns null for a blank idList; otherwise one row per comma-separated code, in list order,
   * with a duplicated code filled twice.
   */
  final StockInfo[] buildItems() {
    StockInfo[] items = (StockInfo[])null;
    if ((this.idList != null) && (!this.idList.trim().equals(""))) {
      String[] codes = this.idList.split(",");
      items = new StockInfo[codes.length];

      for (int i = 0; i < codes.length; i++) {
        String code = codes[i];
        StockInfo stock = (StockInfo)this.stockCache.get(code);

        // A code with no cached row gets a placeholder named from the watch list's name map, or by
        // its code when there is no watch list. Its source is always non-null, and
        // SoundPlayer.isPlayable requires a null source, so placeholders are never spoken.
        if (stock == null) {
          stock = StockInfo.create(code, this.watchList == null ? code : (String)this.watchList.getNameMap().get(code), MarketUtils.toMarketType(code), null);

          if (this.extraIds != null) {
            StringBuilder sb = new StringBuilder();
            for (String id : (ArrayList<String>) this.extraIds) {
              sb.append(id);
            }
            stock.source = sb.toString();
          } else {
            stock.source = "無法取得商品詳細報價資料。";
          }
        }
        items[i] = stock;
      }
    }

    return items;
  }
}
