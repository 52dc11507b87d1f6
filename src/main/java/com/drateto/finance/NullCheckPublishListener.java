/*
 * Network listener for a publish request that shows failures on the owning Middle and forwards
 * results to an optional LoginCallback. Unlike PublishListener, it forwards a packet only when its
 * tpPacket is non-null. A timeout shows a type-7 message and calls onTimeout, and a detailed
 * failure shows a type-3 no-network message and calls onSysLoginFailed.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.securities.phone.login.LoginCallback;

class NullCheckPublishListener implements NetworkListener {
      final MiddleTask middle;
      final LoginCallback listener;

      NullCheckPublishListener(MiddleTask middle, LoginCallback listener) {
         this.middle = middle;
         this.listener = listener;
      }

      public void onPacketReceived(NetworkPacket packet) {
         // A null listener or a null packet body means nothing is forwarded.
         if(this.listener != null && packet.tpPacket != null) {
            this.listener.onResponse(packet.tpPacket);
         }

      }

      public void onNetworkEvent(NetworkHandle.Server server, String id, String errorCode) {
         String message = SystemMessage.getInstance().getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), id);
         // The text is ERROR_PUBLISH_TIMEOUT filled with server and id, then " == " and the value
         // extracted from errorCode.
         message = message + " == " + ValueFormatter.extractFunValue(errorCode);
         this.middle.middle.showMessage(7, message);
         if(this.listener != null) {
            this.listener.onTimeout(id, errorCode);
         }

      }

      public void onNetworkEventDetail(NetworkHandle.Server server, String id, String errorCode, int code, boolean flag) {
         // The message is shown whether or not a listener exists, and before the listener's
         // failure hook runs.
         this.middle.middle.showMessage(3, SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK"));
         if(this.listener != null) {
            this.listener.onSysLoginFailed(id, errorCode, code, flag);
         }

      }
   }
