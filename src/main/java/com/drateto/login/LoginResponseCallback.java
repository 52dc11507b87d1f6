/*
 * Result listener for the credential login GET. A response passes payload.data to receiveAuthInfo
 * as CHT over 3G. A failure either sets state 66004 or stops the flow with a message, depending on
 * how many requests were made.
 */
package com.drateto.login;

import com.drateto.auth.AppSettings;
import com.drateto.finance.phone.network.ResultListener;
import com.drateto.finance.phone.network.object.StreamPayload;

final class LoginResponseCallback implements ResultListener {

   final CredentialLoginClickListener credentialLoginClickListener;

   LoginResponseCallback(CredentialLoginClickListener credentialLoginClickListener) {
      this.credentialLoginClickListener = credentialLoginClickListener;
   }

   @Override
   public void onResponse(StreamPayload payload) {
      AppInitFlow appInitFlow = this.credentialLoginClickListener.appInitFlow;

      appInitFlow.receiveAuthInfo("CHT", null, payload.data, "3G");
   }

   @Override
   public void onFailure(String error, String data) {
      AppInitFlow appInitFlow = this.credentialLoginClickListener.appInitFlow;

      // With three serverUrls, requestCount 3 still gives 66004 and StatusPoller keeps running.
      // requestCount 4 gives 66001, sets the tele flag and shows the error data.
      if (appInitFlow.requestCount <= appInitFlow.serverUrls.length) {
         appInitFlow.state = 66004;
      } else {
         appInitFlow.state = 66001;

         AppSettings.setTeleShown(appInitFlow.host.getActivity(), true);
         appInitFlow.host.showMessage(0, data);
      }
   }
}
