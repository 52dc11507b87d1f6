/*
 * Result listener that turns the current mode into a connection type name and passes the response
 * name to AppInitFlow.receiveAuthInfo. Its failure handling is the same as
 * LoginResponseCallback's.
 */
package com.drateto.login;

import com.drateto.auth.AppSettings;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.network.ResultListener;
import com.drateto.finance.phone.network.object.StreamPayload;

final class LoginResultCallback implements ResultListener {

   final AppInitFlow appInitFlow;

   LoginResultCallback(AppInitFlow appInitFlow) {
      this.appInitFlow = appInitFlow;
   }

   @Override
   public void onResponse(StreamPayload payload) {
      String connectType = null;

      // pollingInterval 100002 is checked first, so it yields CHINA whatever the carrier type; a
      // carrier type without a branch leaves connectType null.
      if (AppInfo.pollingInterval == 100002) {
         connectType = "CHINA";
      } else if (AppSettings.getCarrierType() == 0) {
         connectType = "INTERNET";
      } else if (AppSettings.getCarrierType() == 4) {
         connectType = "QMA";
      } else if (AppSettings.getCarrierType() == 1) {
         connectType = "CHT";
      } else if (AppSettings.getCarrierType() == 2) {
         connectType = "FET";
      } else if (AppSettings.getCarrierType() == 5) {
         connectType = "TCC";
      } else if (AppSettings.getCarrierType() == 3) {
         connectType = "VIBO";
      }

      // This test is separate from the chain above. Carrier 5 sends the raw name as the second
      // argument with WEB, even when connectType is CHINA. Every other carrier sends the
      // textCodec-encoded name as the third argument with 3G.
      if (AppSettings.getCarrierType() == 5) {
         this.appInitFlow.receiveAuthInfo(connectType, payload.name, null, "WEB");
      } else {
         this.appInitFlow.receiveAuthInfo(connectType, null,
            this.appInitFlow.textCodec.encodeString(payload.name), "3G");
      }
   }

   @Override
   public void onFailure(String error, String data) {
      // A requestCount not above serverUrls.length sets 66004; beyond that the flow stops with
      // 66001 and the error data is shown.
      if (this.appInitFlow.requestCount <= this.appInitFlow.serverUrls.length) {
         this.appInitFlow.state = 66004;
      } else {
         this.appInitFlow.state = 66001;

         AppSettings.setTeleShown(this.appInitFlow.host.getActivity(), true);
         this.appInitFlow.host.showMessage(0, data);
      }
   }
}
