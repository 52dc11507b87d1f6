/*
 * Implements the auth module's ServiceCallback on top of the owning Middle. It runs HTTP GETs
 * through ThreadPool, stores the packet listener in owner.bgHelper, and sends built queries to the
 * QUERY server. Replies to those queries reach SystemCallbackHandler, which hands good packets to
 * the listener stored here, so setPacketListener must be called before they arrive for them to be
 * delivered.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import com.drateto.auth.DataCallback;
import com.drateto.auth.PacketCallback;
import com.drateto.auth.ServiceCallback;
import com.drateto.finance.phone.network.HttpGetTask;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.ThreadPool;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.phone.network.object.RequestInfo;

class NetworkRequestBridge implements ServiceCallback {
   final Middle owner;

   NetworkRequestBridge(Middle owner) {
      this.owner = owner;
   }

   public void requestWithCallback(String url, boolean retry, DataCallback callback) {
      RequestInfo request = new RequestInfo();
      request.url = url;
      short retryCount;
      // A retry request maps to one retry attempt, and no retry to zero.
      if(retry) {
         retryCount = 1;
      } else {
         retryCount = 0;
      }

      request.retryCount = retryCount;
      // The request's server field carries the listener; NetworkCallbackAdapter relays results
      // from it to callback.
      request.server = new NetworkCallbackAdapter(this, callback);
      // The GET is handed to ThreadPool together with the owner's user agent string.
      ThreadPool.execute(new HttpGetTask(request, this.owner.mobileInfo.getUa()));
   }

   public void setPacketListener(PacketCallback callback) {
      // Replaces any earlier listener; SystemCallbackHandler reads this field when a packet
      // arrives.
      this.owner.bgHelper = callback;
   }

   public void sendRequest(String ocode, String name, String id, String pwd) {
      RequestBuilder buid = RequestBuilder.getInstance();
      // Builds the query from the four values and sends it under "STK" to the QUERY server, with
      // SystemCallbackHandler receiving the result.
      this.owner.requestDataFull(new SystemCallbackHandler(this.owner), buid.build(ocode, name, id, pwd), "STK", 100000, NetworkHandle.Server.QUERY);
   }
}
