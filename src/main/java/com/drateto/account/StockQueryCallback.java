/*
 * Receives stock query results for AccountsDetailPage.
 */
package com.drateto.account;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;

class StockQueryCallback implements NetworkListener {
   final AccountsDetailPage owner;

   StockQueryCallback(AccountsDetailPage owner) {
      this.owner = owner;
   }

   @Override
   public void onNetworkEvent(NetworkHandle.Server server, String command, String response) {
      // The timeout message combines the server, the command and the value taken from the
      // response.
      this.owner.phoneHost.showMessage(7, this.owner.accInfo.getMessageWithParams("ERROR_PUBLISH_TIMEOUT", server.toString(), command) + " == " + ValueFormatter.extractFunValue(response));
   }

   /**
    * Detail network errors are ignored, so nothing is shown for them.
    */
   @Override
   public void onNetworkEventDetail(NetworkHandle.Server server, String command, String response, int code, boolean retrying) {
   }

   @Override
   public void onPacketReceived(NetworkPacket packet) {
      // A successful packet with stocks posts the whole array to the UI handler as message 12. A
      // successful packet with no stocks does nothing, and a failed one is only logged with its
      // error code and text.
      if (packet.isOk()) {
         if (packet.stocks != null && packet.stocks.length > 0) {
            this.owner.uiHandler.sendMessage(this.owner.uiHandler.obtainMessage(12, packet.stocks));
         }
      } else {
         DebugLog.debug("Account:Query_Stock() failed! == " + packet.getErrorCode() + "," + packet.errorText);
      }
   }
}
