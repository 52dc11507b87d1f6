/*
 * Parses a login response for its code and message tags. Code 0 sets state 66000 and posts the
 * message as handler code 7; any other code sets 66001 and shows the message. A transport failure
 * sets 66001, sets the tele flag and shows the error data.
 */
package com.drateto.login;

import com.drateto.auth.AppSettings;
import com.drateto.finance.phone.network.ResultListener;
import com.drateto.finance.phone.network.object.StreamPayload;

final class PhoneLoginResponseCallback implements ResultListener {

   final AppInitFlow appInitFlow;

   PhoneLoginResponseCallback(AppInitFlow appInitFlow) {
      this.appInitFlow = appInitFlow;
   }

   // Reads the <code> and <message> elements from the response.
   @Override
   public void onResponse(StreamPayload payload) {

      String string = payload.name;

      String code = between(string, "<code>", "</code>");
      String message = between(string, "<message>", "</message>");

      // A missing or empty code tag yields an empty string, which takes the else branch.
      if (true == code.equals("0")) {
         this.appInitFlow.state = 66000;
         this.appInitFlow.uiHandler.sendMessage(this.appInitFlow.uiHandler.obtainMessage(
            7, message));
      } else {
         this.appInitFlow.state = 66001;
         this.appInitFlow.host.showMessage(0, message);
      }
   }

   @Override
   public void onFailure(String error, String data) {
      this.appInitFlow.state = 66001;

      AppSettings.setTeleShown(this.appInitFlow.host.getActivity(), true);
      this.appInitFlow.host.showMessage(0, data);
   }

   private static String between(String s, String open, String close) {
      int start = s.indexOf(open);
      int end = s.indexOf(close);
      // Returns empty when the open tag is absent or the first close tag comes before the open tag
      // ends. For example, for "<code>0</code>", start is 0 and end is 7, giving substring(6, 7),
      // which is "0".
      if (start < 0 || end < start + open.length()) {
         return "";
      }
      return s.substring(start + open.length(), end);
   }
}
