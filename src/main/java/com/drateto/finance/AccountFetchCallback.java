/*
 * Receives the reply to the account request that AccountMenuCallback.onSelect sends. A good
 * packet's AccountsObject is stored in the shared AccountMessageHolder, and NoticeDialogTask then
 * runs on the UI thread to read it. A failed packet or a detailed network error shows a type-7
 * message instead, and plain network events are ignored.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.securities.object.AccountsObject;

class AccountFetchCallback implements NetworkListener {
      final AccountMenuCallback accountCallback;

      AccountFetchCallback(AccountMenuCallback accountCallback) {
         this.accountCallback = accountCallback;
      }

      public void onNetworkEventDetail(NetworkHandle.Server server, String id, String errorCode, int code, boolean flag) {
         // Any detailed network failure is reported with the account-unavailable text, whatever
         // its error code.
         this.accountCallback.panelClick.owner.showMessage(7, this.accountCallback.panelClick.owner.accInfo.getMessage("A_ACCOUNT_UNAVAILBLE"));
      }

      public void onNetworkEvent(NetworkHandle.Server server, String id, String errorCode) {
      }

      public void onPacketReceived(NetworkPacket packet) {
         if(packet.isOk()) {
            this.accountCallback.context.accountsObject = (AccountsObject)packet.payloadObject;
            // The holder is filled before the task is posted because NoticeDialogTask reads
            // accountsObject from it; the task goes to the UI thread because it builds an
            // AlertDialog.
            this.accountCallback.panelClick.owner.activity.runOnUiThread(new NoticeDialogTask(this));
         } else {
            this.accountCallback.panelClick.owner.showMessage(7, packet.errorText);
         }

      }
   }
