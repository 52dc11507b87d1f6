/*
 * Bound by the no-argument Handler constructor to the looper of the thread that creates it. It
 * turns numeric what codes into UI work: notification dialogs whose buttons go to small listener
 * classes, host page changes through onCompleteWithData or setListener, the CSP login call, and
 * writes to AppInitFlow.state. Codes without a branch are ignored.
 */
package com.drateto.login;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.fet.csp.android.login.CSPLogin;
import com.drateto.auth.AppSettings;
import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.securities.object.ACCInfo;

final class LoginMessageHandler3 extends Handler {

   final AppInitFlow appInitFlow;

   LoginMessageHandler3(AppInitFlow appInitFlow) {
      this.appInitFlow = appInitFlow;
   }


   @Override
   public void handleMessage(Message msg) {
      if (msg.what == 21) {
         // Code 21 opens page 100167 with a QmaAuthCallback, whose setResult passes the page
         // result to receiveAuthInfo as QMA.
         this.appInitFlow.host.onCompleteWithData(100167, (StockInfo) null, new QmaAuthCallback(this), this.appInitFlow);
      }

      else if (msg.what == 20) {
         // Code 20 passes msg.obj unchanged as page 100150's data; IpLookupCallback sends this
         // code with a two-string array.
         this.appInitFlow.host.onCompleteWithData(100150, (StockInfo) null, msg.obj, (PageView) null);
      }

      else if (msg.what == 0) {
         // Code 0 refreshes the status text from statusMessage; when the layout has no view 1100,
         // nothing happens.
         if ((TextView) this.appInitFlow.contentLayout.findViewById(1100) != null) {
            ((TextView) this.appInitFlow.contentLayout.findViewById(1100)).setText(this.appInitFlow.statusMessage.toString());
         }
      }

      else if (msg.what == 1) {
         this.appInitFlow.host.setListener(100139, (PageView) null);
      }

      else if (msg.what == 7) {
         // Code 7 shows msg.obj as the text; PhoneLoginResponseCallback sends it with the server
         // message. This dialog uses appInitFlow.context, while the others use the host activity.
         new AlertDialog.Builder(this.appInitFlow.context).setTitle(this.appInitFlow.systemMessages.getMessage("MSG_NOTIFICATION"))
            .setMessage((String) msg.obj)
            .setPositiveButton(this.appInitFlow.systemMessages.getMessage("OK"), new OnClickSetStateOk(this)).show();
      }

      else if (msg.what == 6) {
         new AlertDialog.Builder(this.appInitFlow.host.getActivity())
            .setTitle(this.appInitFlow.systemMessages.getMessage("MSG_NOTIFICATION"))
            .setMessage(this.appInitFlow.systemMessages.getMessage("NO_APN_SETTING"))
            .setPositiveButton(this.appInitFlow.systemMessages.getMessage("OK"), new OnClickApnSettings(this))
            .setOnCancelListener(new OnCancelDismiss(this)).show();
      }

      else if (msg.what == 5) {
         new AlertDialog.Builder(this.appInitFlow.host.getActivity())
            .setTitle(this.appInitFlow.systemMessages.getMessage("MSG_NOTIFICATION"))
            .setMessage(this.appInitFlow.systemMessages.getMessage("CAN_NOT_GET_QMA_UID"))
            .setPositiveButton(this.appInitFlow.systemMessages.getMessage("OK"), new OnClickDismiss(this))
            .setOnCancelListener(new OnCancelDismissAlt(this)).show();
      }

      else if (msg.what == 13) {

         // Code 13 starts CSP authentication; its outcome arrives later through FetLoginListener,
         // not in this method.
         CSPLogin cspLogin = new CSPLogin(this.appInitFlow.context);

         cspLogin.setRCListener(new FetLoginListener(this));

         cspLogin.doAuthenticUser("YOUR_CSP_ACCOUNT_ID", "YOUR_CSP_PASSWORD",
            "dummy", "dummy", "3", "YOUR_CSP_SERVICE_ID", true);

      } else if (msg.what == 18) {
         new AlertDialog.Builder(this.appInitFlow.host.getActivity())
            .setTitle(this.appInitFlow.systemMessages.getMessage("MSG_NOTIFICATION"))
            .setMessage(this.appInitFlow.systemMessages.getMessage("SECURITIES_CAN_NOT_WIFI_AUTH"))
            .setPositiveButton(this.appInitFlow.systemMessages.getMessage("OK"), new OnClickDismissSecond(this))
            .setOnCancelListener(new OnCancelDismissSecond(this)).show();
      }

      else if (msg.what == 17) {
         // Code 17 sets AuthFlowManager to state 3 before reading the two HTML strings, then opens
         // page 100069 with them.
         AuthFlowManager.getInstance().setState(3);
         String[] strings = new String[] { AuthFlowManager.getInstance().getAuthInfo().getMHtml(),
            AuthFlowManager.getInstance().getAuthInfo().getMHtmlT()
         };
         this.appInitFlow.host.onCompleteWithData(100069, (StockInfo) null, strings, this.appInitFlow);
      } else if (msg.what == 16) {
         new AlertDialog.Builder(this.appInitFlow.host.getActivity()).setIcon(this.appInitFlow.host.getIconResource(200001))
            .setTitle(this.appInitFlow.systemMessages.getMessage("MSG_NOTIFICATION"))
            .setMessage(AuthFlowManager.getInstance().getAuthInfo().getMUrl())
            .setPositiveButton(this.appInitFlow.systemMessages.getMessage("OK"), new OnClickSetRetry(this))
            .setOnCancelListener(new OnCancelSetRetry(this)).show();
      }

      else if (msg.what == 8) {
         // NetworkResultCallback sends code 8 to uiHandler when manual server IP is on; here it
         // starts the server setup.
         this.appInitFlow.startServerSetup();
      }

      else if (msg.what == 9) {
         Bundle bundle = (Bundle) msg.obj;

         // The flag is set before the command is read, so it is set for all three commands and for
         // unknown ones.
         AppSettings.setTeleShown(this.appInitFlow.host.getActivity(), true);

         String command = bundle.getString("command");
         DebugLog.debug("command==" + command);
         // command is compared by calling equals on it, so the bundle must carry a command value.
         if (command.equals("1")) {
            // Command 1 decodes the URL and reposts both strings as code 10, which shows the
            // dialog on a later pass.
            String[] strings = new String[] {
               bundle.getString("message"),
               com.drateto.securities.utility.ParamBuilder.decode(bundle.getString("url"))
            };
            sendMessage(obtainMessage(10,
               strings));
         } else if (command.equals("2")) {
            // Command 2 passes message and url to the host as they are, without the decoding that
            // command 1 applies.
            this.appInitFlow.host.sendStrings(17, bundle.getString("message"),
               bundle.getString("url"));
         } else if (command.equals("3")) {
            this.appInitFlow.host.showMessage(0, bundle.getString("message"));
            // Command 3 shows the message and sets 66001, which stops StatusPoller.
            this.appInitFlow.state = 66001;
         }
      }

      else if (msg.what == 10) {
         // Codes 10 and 11 expect a String array whose first element is the dialog text; the whole
         // array goes to the positive-button listener.
         final String[] strings = (String[]) msg.obj;
         new AlertDialog.Builder(this.appInitFlow.host.getActivity())
            .setTitle(this.appInitFlow.systemMessages.getMessage("MSG_NOTIFICATION"))
            .setMessage(strings[0])
            .setPositiveButton(ACCInfo.getInstance().getMessage("LOGIN_AGREE_TRY"), new OnClickOpenUrl(this, strings))
            .setNegativeButton(this.appInitFlow.systemMessages.getMessage("EXIT_PROGRAM"), new OnClickExit(this))
            .setOnCancelListener(new OnCancelExit(this)).show();
      }

      else if (msg.what == 11) {
         final String[] strings = (String[]) msg.obj;
         new AlertDialog.Builder(this.appInitFlow.host.getActivity())
            .setTitle(this.appInitFlow.systemMessages.getMessage("MSG_NOTIFICATION"))
            .setMessage(strings[0])
            .setPositiveButton(this.appInitFlow.systemMessages.getMessage("I_WANT_TO_APPLY"), new OnClickOpenBrowser(this, strings))
            .setNegativeButton(this.appInitFlow.systemMessages.getMessage("EXIT_PROGRAM"), new OnClickClose(this))
            .setOnCancelListener(new OnCancelClose(this)).show();
      }

      else if (msg.what == 12) {
         // Code 12 reopens the login dialog with the StringBuilder carried in msg.obj.
         this.appInitFlow.showChtWifiLoginDialog(this.appInitFlow.host.getActivity(),
            (StringBuilder) msg.obj);
      }

      else if (msg.what == 14) {
         new AlertDialog.Builder(this.appInitFlow.host.getActivity())
            .setTitle(this.appInitFlow.systemMessages.getMessage("MSG_NOTIFICATION"))
            .setMessage((String) msg.obj)
            .setPositiveButton(this.appInitFlow.systemMessages.getMessage("OK"), new OnClickOpenDefaultUrl(this))
            .setNegativeButton(this.appInitFlow.systemMessages.getMessage("CANCEL"), new OnClickThanks(this))
            .setOnCancelListener(new OnCancelThanks(this)).show();
      }

      else if (msg.what == 15) {
         new AlertDialog.Builder(this.appInitFlow.host.getActivity()).setIcon(this.appInitFlow.host.getIconResource(200001))
            .setTitle(this.appInitFlow.systemMessages.getMessage("MSG_NOTIFICATION"))
            .setMessage((String) msg.obj)
            .setPositiveButton(this.appInitFlow.systemMessages.getMessage("OK"), new OnClickIdle(this))
            .setOnCancelListener(new OnCancelIdle(this)).show();
      }

      else if (msg.what == 19) {
         // The pending flag is raised before handleMustLogin runs. It is cleared, and the state
         // set to 66009, only when the call does not return true; on true it stays set.
         this.appInitFlow.pendingStateChange = true;

         if (true != LoginManager.handleMustLogin(this.appInitFlow.host, "N")) {
            this.appInitFlow.pendingStateChange = false;
            this.appInitFlow.state = 66009;
         }
      }
   }
}
