/*
 * Handles one notification bundle for a MiddleController. dispatchNotification reads BundleType: a
 * MailDC bundle either opens the account purchase page or sends a mail request to the query server
 * with this object as the listener. Replies come back through the NetworkListener methods; packets
 * are posted to a MailHandler2 as message 0, and network events are posted to the UI thread
 * through PublishTimeoutRunnable. showMessage picks the message code from the bundle's MustLogin
 * entry.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drateto.account.AccountsDetailPage;
import com.drateto.account.menu.AccountMenuController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;

public class NotificationCenter implements NetworkListener {

   private MobileInfo mobileInfo = MobileInfo.getInstance();
   SystemMessage systemMessage = SystemMessage.getInstance();
   /**
    * Packets from onPacketReceived are handed to this handler instead of being processed on the
    * calling thread.
    */
   private Handler handler = new MailHandler2(this);
   Bundle bundle;
   MiddleController controller;
   ProgressDialog progressDialog;

   public NotificationCenter(MiddleController controller, Bundle bundle) {
      this.controller = controller;
      this.bundle = bundle;
      // The dialog is created here with an empty message, and the mail branch sets its text before
      // sending the request.
      this.progressDialog = DialogHelper.createSimpleProgressDialog(controller.getActivity(), "提示訊息", "");
   }

   public void dispatchNotification() {
      // valueOf needs BundleType to match a constant name exactly; an unknown name throws
      // IllegalArgumentException and a missing one throws NullPointerException, and
      // CancelAlertData, although valid, only reaches the log line below.
      switch(NotificationCenter.StrList.valueOf(this.bundle.getString("BundleType"))) {
      case MailDC:
         // Mail action 34 opens the purchase page only when settings hold isAccountPurchase,
         // and the first array entry is the URL.
         if(this.bundle.getString("MailACT").equals("34") && true == MiddleController.settings.containsItem("isAccountPurchase")) {
            this.controller.onComplete(100002, (PageView)null);
            String url = ((String[])(String[])MiddleController.settings.getItem("isAccountPurchase"))[0];
            // The URL is stored in AccountsDetailPage.pendingCommand as well as passed to
            // openByCode, after the orientation is reset.
            AccountsDetailPage.altOrientation = 0;
            AccountsDetailPage.pendingCommand = url;
            AccountMenuController.create(this.controller).openByCode(100121, url);
         } else {
            AppInfo.brokerName = this.bundle.getString("MailSubject");
            AppInfo.lastErrorCode = -256;
            this.progressDialog.setMessage(this.systemMessage.getMessage("MAIL_CENTER_LOADING_DATA"));
            // The request carries the product id and the bundle's mail action and serial number,
            // and goes to the QUERY server with this object receiving the reply.
            this.controller.requestDataFull(this,
                  RequestBuilder.getInstance().buildMailRequest(this.mobileInfo.getProdId(2), this.bundle.getString("MailACT"), this.bundle.getString("MailSN")),
                  "STK",
                  100000,
                  NetworkHandle.Server.QUERY);
         }
         break;
      default:
         Log.e("DratetoAPI", "Undefined notification type:" + NotificationCenter.StrList.valueOf(this.bundle.getString("BundleType")));
         break;
      }

   }

   @Override
   public void onPacketReceived(NetworkPacket packet) {
      Message msg = Message.obtain();
      // The message takes the code 0 with the packet as its object; Message.obtain reuses a pooled
      // message rather than allocating a new one.
      msg.what = 0;
      msg.obj = packet;
      this.handler.sendMessage(msg);
   }

   @Override
   public void onNetworkEvent(NetworkHandle.Server server, String eventMode, String channelType) {
      this.controller.getActivity().runOnUiThread(new PublishTimeoutRunnable(this, server, eventMode, channelType));
   }

   void showMessage(String msg) {
      // A MustLogin entry that is present and not "N" in any case, such as "Y", gives code 3; a
      // missing entry or "n" gives code 0.
      if(this.bundle.containsKey("MustLogin") && !this.bundle.getString("MustLogin").equalsIgnoreCase("N")) {
         this.controller.showMessage(3, msg);
      } else {
         this.controller.showMessage(0, msg);
      }

   }

   @Override
   public void onNetworkEventDetail(NetworkHandle.Server server, String eventMode, String channelType, int code, boolean flag) {}

   /**
    * Constant names must match the BundleType strings exactly, because dispatchNotification uses
    * valueOf.
    */
   enum StrList {

      MailDC,
      CancelAlertData
   }
}
