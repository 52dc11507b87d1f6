/*
 * Receives the network result of the product query that AccountActionCallback.onQueryProduct
 * starts. Timeouts and network errors reset the page's flags, stop the panel's loading indicator
 * and show a message. A packet is judged by its first stock only: a usable stock is posted with
 * the original query arguments to the page's UI handler. Every other case shows a message and
 * completes with code 9 back to the parent page.
 */
package com.drateto.account;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.resources.StringResources;

import java.util.ArrayList;

class ProductQueryCallback implements NetworkListener {
   final AccountActionCallback owner;
   final String[] queryArgs;

   ProductQueryCallback(AccountActionCallback owner, String[] queryArgs) {
      this.owner = owner;
      this.queryArgs = queryArgs;
   }

   @Override
   public void onNetworkEvent(NetworkHandle.Server server, String command, String response) {
      // Flags are reset and loading stops before the message, so the page is usable again after a
      // timeout.
      this.owner.owner.resetFlags();
      this.owner.owner.accountPanel.stopLoading();
      this.owner
         .owner
         .phoneHost
         .showMessage(7, this.owner.owner.accInfo.getMessageWithParams("ERROR_PUBLISH_TIMEOUT", server.toString(), command) + " == " + ValueFormatter.extractFunValue(response));
   }

   @Override
   public void onNetworkEventDetail(NetworkHandle.Server server, String command, String response, int code, boolean retrying) {
      this.owner.owner.resetFlags();
      this.owner.owner.accountPanel.stopLoading();
      // Retry state and the error code are ignored; a generic no-network message is shown.
      this.owner.owner.phoneHost.showMessage(7, SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK"));
   }

   @Override
   public void onPacketReceived(NetworkPacket packet) {
      if (packet.stocks != null && packet.stocks.length > 0) {
         StockInfo stock = packet.stocks[0];
         if (stock.source == null) {
            // A stock with a source text is an error, and that text is displayed. A stock without
            // a source but with no market type or exchange, or with exchange "ZZ", counts as
            // unavailable.
            if (stock.marketType == null || stock.exchange == null || stock.exchange.equals("ZZ")) {
               this.owner.owner.phoneHost.showMessage(7, this.owner.owner.accInfo.getMessage("O_STOCK_UNAVAILBLE"));
               this.owner.owner.phoneHost.onComplete(9, this.owner.owner.parentPage);
               return;
            }

            // The list holds queryArgs first and the stock second; the handler receives it as
            // message 27.
            ArrayList result = new ArrayList();
            result.add(this.queryArgs);
            result.add(stock);
            // The success path leaves the flags and loading indicator as they are.
            this.owner.owner.uiHandler.sendMessage(this.owner.owner.uiHandler.obtainMessage(27, result));
         } else {
            this.owner.owner.phoneHost.showMessage(7, stock.source);
            this.owner.owner.phoneHost.onComplete(9, this.owner.owner.parentPage);
         }
      } else {
         // A missing or empty stock array is reported as a product not found.
         this.owner.owner.phoneHost.showMessage(7, Integer.valueOf(StringResources.no_find_product));
         this.owner.owner.phoneHost.onComplete(9, this.owner.owner.parentPage);
      }
   }
}
