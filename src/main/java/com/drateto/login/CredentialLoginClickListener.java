/*
 * Checks the two text fields of a login dialog. When both are non-empty, it appends them
 * URL-encoded to a shared request-URL builder and runs an HTTP GET on the thread pool with the
 * device user agent. The response reaches AppInitFlow through LoginResponseCallback. Empty input
 * instead shows a message dialog that receives the same builder.
 */
package com.drateto.login;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drateto.finance.phone.network.ThreadPool;
import com.drateto.finance.phone.network.HttpGetTask;
import com.drateto.finance.phone.network.object.RequestInfo;
import com.drateto.resources.StringResources;

final class CredentialLoginClickListener implements DialogInterface.OnClickListener {

   final AppInitFlow appInitFlow;
   final EditText editText1;
   final EditText editText2;
   final StringBuilder stringBuilder;

   CredentialLoginClickListener(AppInitFlow appInitFlow,
                                EditText editText1,
                                EditText editText2,
                                StringBuilder stringBuilder) {
      this.appInitFlow = appInitFlow;
      this.editText1 = editText1;
      this.editText2 = editText2;
      this.stringBuilder = stringBuilder;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int index) {
      // Both values are trimmed, so input made only of spaces counts as empty.
      String credential = this.editText1.getText().toString().trim();
      String password = this.editText2.getText().toString().trim();

      if (credential.length() < 1) {
         this.appInitFlow.showMessageDialog(StringResources.cht_wifi_uid_empty, this.stringBuilder);
      } else if (password.length() < 1) {
         this.appInitFlow.showMessageDialog(StringResources.cht_wifi_pw_empty, this.stringBuilder);
      } else {
         // The builder passed in is changed in place, and only after both checks pass.
         this.stringBuilder.append("&mitakeweb=Y");
         this.stringBuilder.append("&mu=").append(this.appInitFlow.urlEncode(credential));
         this.stringBuilder.append("&mp=").append(this.appInitFlow.urlEncode(password));

         RequestInfo info = new RequestInfo();
         info.url = this.stringBuilder.toString();
         info.retryCount = 1;
         // LoginResponseCallback reaches AppInitFlow through this listener's appInitFlow field.
         info.server = new LoginResponseCallback(this);

         ThreadPool.execute(new HttpGetTask(info,
            this.appInitFlow.mobileInfo.getUa()));

         // The state is set after the request is queued; StatusPoller only sleeps and rechecks
         // while the state is 66000.
         this.appInitFlow.state = 66000;
      }
   }
}
