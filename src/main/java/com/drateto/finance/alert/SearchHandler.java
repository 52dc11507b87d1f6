/*
 * Turns search replies into updates of AddConditionView on the handler's thread. Message 201
 * carries a StockInfo whose code opens the product detail. Message 202 carries a NetworkPacket:
 * with a positive loginFlagG, its codes and names go to the first tab and to resultHandler as
 * message 101; otherwise the first tab's first item is dropped and the tab reloads. Both cases
 * post loadHandler message 0 after 100 ms.
 */
package com.drateto.finance.alert;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.object.NetworkPacket;

class SearchHandler extends Handler {
  final AddConditionView view;

  SearchHandler(AddConditionView view) {
    this.view = view;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 201: {
        view.loadHandler.sendEmptyMessageDelayed(0, 100);
        view.showProductDetail(((StockInfo) msg.obj).code, true);
        break;
      }
      case 202: {
        NetworkPacket result = (NetworkPacket) msg.obj;
        if (result.loginFlagG > 0) {
          String[] codes = new String[result.stocks.length];
          String[] names = new String[result.stocks.length];

          for (int i = 0; i < result.stocks.length; i++) {
            codes[i] = result.stocks[i].code;
            names[i] = result.stocks[i].name;
          }
          // One codes and names pair feeds both the first tab and message 101.
          Object[] params = new Object[]{codes, names};
          view.tabStates[0].insertItem(0, params);
          view.resultHandler.sendMessage(Message.obtain(
              view.resultHandler, 101,
              params));
          view.loadHandler.sendEmptyMessageDelayed(0, 100);
        } else {
          // The size check keeps removeItem(0) off an empty tab.
          if (view.tabStates[0].size() > 0) {
            view.tabStates[0].removeItem(0);
          }
          view.loadHandler.sendEmptyMessageDelayed(0, 100);
          view.reloadFirstTab(101);
        }
        break;
      }
      default:
        break;
    }
  }
}
