/*
 * Turns a TWM SSO login result into a server request. It appends tcc parameters reporting success
 * or the first failed check to a URL from AppInitFlow, then fetches it with HttpFetcher. A good
 * result goes to receiveAuthInfo as TCC over WEB, and an error shows a message. onError shows the
 * error type and description, and onLogout does nothing.
 */
package com.drateto.login;

import com.drateto.finance.phone.network.HttpFetcher;
import com.drateto.resources.StringResources;
import com.twm.android.ssoutil.LoginData;
import com.twm.android.ssoutil.TWMAuthListener;

final class TccAuthListener implements TWMAuthListener {

   final AppInitFlow appInitFlow;

   TccAuthListener(AppInitFlow appInitFlow) {
      this.appInitFlow = appInitFlow;
   }

   @Override
   public void onComplete(LoginData info) {
      // The tcc parameters follow mitakeweb=Y on the builder that buildServerUrl returns.
      StringBuilder builder = this.appInitFlow.buildServerUrl(null);

      builder.append("&mitakeweb=Y");

      // Checks run in this order: retCode, serviceStatus, subscriber id, then status; only the
      // first failure is reported. For example, retCode 0, serviceStatus 1, a non-empty id and
      // status ACTV append tccA=success and tccu with the id.
      if (info.getRetCode().equals("0")) {
         if (info.getServiceStatus().equals("1")) {
            if (info.getSubscrId() != null && info.getSubscrId().length() > 0) {
               if (info.getStatus().equals("ACTV")) {
                  builder.append("&tccA=success");
                  builder.append("&tccu=").append(info.getSubscrId());
               } else {
                  builder.append("&tccA=fail");
                  builder.append("&tccStatus=").append(info.getStatus());
               }
            } else {
               builder.append("&tccA=fail");
               builder.append("&tccID=n");
            }
         } else {
            builder.append("&tccA=fail");
            builder.append("&tccSS=n");
         }
      } else {
         builder.append("&tccA=fail");
         builder.append("&tccRC=" + info.getRetCode());
      }

      // The fetch result and errorCode are read right after fetch returns, so onComplete waits for
      // the request to finish.
      HttpFetcher fetcher = new HttpFetcher();
      String result = fetcher.fetch(this.appInitFlow.host.getActivity(), builder.toString());

      // Code 0 passes the body on, and code 1 puts the result into the CAN_NOT_GET_SERVER_IP_EXIT
      // message. Codes 2, 3 and 4 show the same network error, and any other code shows nothing.
      if (0 == fetcher.errorCode) {
         this.appInitFlow.receiveAuthInfo("TCC",
            result, null, "WEB");
      } else if (1 == fetcher.errorCode) {
         this.appInitFlow.host.showMessage(0,
            this.appInitFlow.systemMessages.getMessage("CAN_NOT_GET_SERVER_IP_EXIT", result));
      } else if (3 == fetcher.errorCode
         || 2 == fetcher.errorCode) {
         this.appInitFlow.host.showMessage(0,
            this.appInitFlow.systemMessages.getMessage("PHONE_NETWORK_ERROR"));
      } else if (4 == fetcher.errorCode) {
         this.appInitFlow.host.showMessage(0,
            this.appInitFlow.systemMessages.getMessage("PHONE_NETWORK_ERROR"));
      }
   }

   @Override
   public void onError(int errorType, String description, Throwable throwable) {
      this.appInitFlow.host.showMessage(0, this.appInitFlow.host.getActivity().getString(
         StringResources.tcc_auth_wifi_fail) + "(error_type:" + errorType + ", description:" + description  + ")");
   }

   @Override
   public void onLogout(int serialNumber) {}
}
