/*
 * Network listener for a publish request: results go to an optional LoginCallback, and failures
 * are shown on the owning Middle before the callback hears of them. A packet's tpPacket is
 * forwarded even when null, which is where it differs from NullCheckPublishListener. A timeout
 * shows a type-7 message and calls onTimeout, and a detailed failure shows the type-3 no-network
 * text and calls onSysLoginFailed.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.securities.phone.login.LoginCallback;

class PublishListener implements NetworkListener {
      final LoginCallback listener;
      final MiddleTask middle;

      PublishListener(MiddleTask middle, LoginCallback listener) {
         this.middle = middle;
         this.listener = listener;
      }

      public void onPacketReceived(NetworkPacket packet) {
         if(this.listener != null) {
            // Only the listener is checked; the tpPacket is passed through as it is.
            this.listener.onResponse(packet.tpPacket);
         }

      }

      public void onNetworkEvent(NetworkHandle.Server server, String id, String errorCode) {
         String message = SystemMessage.getInstance().getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), id);
         // A template text T and an extracted error value V give the message "T == V".
         message = message + " == " + ValueFormatter.extractFunValue(errorCode);
         this.middle.middle.showMessage(7, message);
         if(this.listener != null) {
            this.listener.onTimeout(id, errorCode);
         }

      }

      public void onNetworkEventDetail(NetworkHandle.Server server, String id, String errorCode, int code, boolean flag) {
         // All of the failure's arguments are passed unchanged to the listener after the message
         // is shown.
         this.middle.middle.showMessage(3, SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK"));
         if(this.listener != null) {
            this.listener.onSysLoginFailed(id, errorCode, code, flag);
         }

      }
   }
