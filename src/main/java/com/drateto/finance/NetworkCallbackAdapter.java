/*
 * Adapts a network ResultListener to the auth DataCallback: a response passes its payload's name
 * and bytes, and a failure passes its code and message. With a null callback both calls do
 * nothing.
 */
package com.drateto.finance;

import com.drateto.auth.DataCallback;
import com.drateto.finance.phone.network.ResultListener;
import com.drateto.finance.phone.network.object.StreamPayload;

class NetworkCallbackAdapter implements ResultListener {
   final NetworkRequestBridge bridge;
   final DataCallback callback;

   NetworkCallbackAdapter(NetworkRequestBridge bridge, DataCallback callback) {
      this.bridge = bridge;
      this.callback = callback;
   }

   public void onResponse(StreamPayload streamPayload) {
      if(this.callback != null) {
         this.callback.onBytesReceived(streamPayload.name, streamPayload.data);
      }

   }

   public void onFailure(String code, String message) {
      if(this.callback != null) {
         this.callback.onStringReceived(code, message);
      }

   }
}
