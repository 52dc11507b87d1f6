/*
 * Receives replies to the queries that NetworkRequestBridge.sendRequest sends to the QUERY server.
 * A packet with zero server and error codes is passed to the listener stored in owner.bgHelper,
 * and any other packet shows its error text as a type-0 message. Timeouts show a formatted type-0
 * message, and detailed network failures are ignored.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;

class SystemCallbackHandler implements NetworkListener {
      final Middle owner;

      SystemCallbackHandler(Middle owner) {
         this.owner = owner;
      }

      public void onNetworkEventDetail(NetworkHandle.Server server, String id, String errorCode, int code, boolean flag) {
      }

      public void onNetworkEvent(NetworkHandle.Server server, String id, String errorCode) {
         String msg = owner.sysMessage.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), id);
         // The timeout text gets " == " and the value extracted from errorCode appended.
         msg = msg + " == " + ValueFormatter.extractFunValue(errorCode);
         owner.showMessage(0, msg);
      }

      public void onPacketReceived(NetworkPacket response) {
         // Both codes must be zero; a non-zero value in either one is treated as a failure.
         if(response.serverCode == 0 && response.errorCode == 0) {
            // A good packet that arrives before any listener is set is dropped.
            if(owner.bgHelper != null) {
               owner.bgHelper.onPacket(response.mNote, response.flag, response.rawBytes, response.payload);
            }
         } else {
            owner.showMessage(0, response.errorText);
         }

      }
   }
