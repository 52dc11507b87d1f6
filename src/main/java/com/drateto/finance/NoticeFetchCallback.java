/*
 * Receives the reply to the request sent from the notice dialog's OK button. It follows
 * AccountFetchCallback's pattern and reaches the owner through the noticeClick, noticeTask,
 * fetchCallback and accountCallback chain. A good packet replaces the holder's AccountsObject and
 * posts AccountSyncRunnable to the UI thread, a failed one shows its error text, and a detailed
 * network failure shows the account-unavailable text.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.securities.object.AccountsObject;

class NoticeFetchCallback implements NetworkListener {
      final NoticeDialogClick noticeClick;

      NoticeFetchCallback(NoticeDialogClick noticeClick) {
         this.noticeClick = noticeClick;
      }

      public void onNetworkEventDetail(NetworkHandle.Server svr, String id, String errorCode, int code, boolean flag) {
         // The account-unavailable text is shown whatever server, id or code the failure carries.
         this.noticeClick.noticeTask.fetchCallback.accountCallback.panelClick.owner.showMessage(7, this.noticeClick.noticeTask.fetchCallback.accountCallback.panelClick.owner.accInfo.getMessage("A_ACCOUNT_UNAVAILBLE"));
      }

      public void onNetworkEvent(NetworkHandle.Server svr,String code,String msg) {
      }

      public void onPacketReceived(NetworkPacket packet) {
         if(packet.isOk()) {
            this.noticeClick.noticeTask.fetchCallback.accountCallback.context.accountsObject = (AccountsObject)packet.payloadObject;
            // The holder is overwritten first, so the runnable posted next gets a callback whose
            // holder already holds this reply.
            this.noticeClick.noticeTask.fetchCallback.accountCallback.panelClick.owner.activity.runOnUiThread(new AccountSyncRunnable(this));
         } else {
            this.noticeClick.noticeTask.fetchCallback.accountCallback.panelClick.owner.showMessage(7, packet.errorText);
         }

      }
   }
