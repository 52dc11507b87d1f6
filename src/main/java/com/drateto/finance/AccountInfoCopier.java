/*
 * Turns the auth module's ServerInfo result into a login-package ServerResponse and hands it, with
 * the same result code, to the wrapped ServerResponseListener. Fields are moved across by plain
 * assignment, with no checks or filtering.
 */
package com.drateto.finance;

import com.drateto.auth.ServerInfo;
import com.drateto.auth.ServerResultListener;
import com.drateto.securities.phone.login.ServerResponse;
import com.drateto.securities.phone.login.ServerResponseListener;

class AccountInfoCopier implements ServerResultListener {
      final ServerResponseListener listener;
      final MiddleTask middle;

      AccountInfoCopier(MiddleTask middle, ServerResponseListener listener) {
         this.middle = middle;
         this.listener = listener;
      }

      public void onServerInfo(int code, ServerInfo info) {
         ServerResponse response = new ServerResponse();
         response.proxyIPs = info.proxyIp;
         response.hasProxy = info.useProxy;
         response.serverToken = info.hsIp;
         // Two fields change names on the way: hsIp becomes serverToken and mServer becomes
         // message; a null info throws before the listener is reached.
         response.message = info.mServer;
         response.serverIPs = info.servers;
         response.ipbServerIPs = info.ipBackups;
         response.errorText = info.errorMessage;
         this.listener.onServerResponse(code, response);
      }
   }
