/*
 * Runs on the UI thread after AccountFetchCallback stores an AccountsObject in the shared holder.
 * If that object's MSGACT starts with '@', a notification dialog shows its message, and on OK
 * NoticeDialogClick sends a follow-up request. Otherwise the holder goes straight on to view
 * 100193.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.text.Html;

import com.drateto.securities.accounts.AccountOption;

class NoticeDialogTask implements Runnable {
      final AccountFetchCallback fetchCallback;

      NoticeDialogTask(AccountFetchCallback fetchCallback) {
         this.fetchCallback = fetchCallback;
      }

      public void run() {
         if(this.fetchCallback.accountCallback.context.accountsObject.getMSGACT() != null && this.fetchCallback.accountCallback.context.accountsObject.getMSGACT().startsWith("@")) {
            AccountOption notice;
            String action = this.fetchCallback.accountCallback.context.accountsObject.getMSGACT();
            // The option pairs the MSG text with the link found under the MSGACT key.
            String link = this.fetchCallback.accountCallback.context.accountsObject.getLinkFunc().get(action);
            notice = new AccountOption(this.fetchCallback.accountCallback.context.accountsObject.getMSG(), link);
            // The dialog body is the option's code rendered as HTML, and its OK button hands the
            // option to NoticeDialogClick.
            notice.selected = true;
            (new AlertDialog.Builder(this.fetchCallback.accountCallback.panelClick.owner.activity)).setIcon(this.fetchCallback.accountCallback.panelClick.owner.getIconResource(200001)).setTitle(this.fetchCallback.accountCallback.panelClick.owner.accInfo.getMessage("MSG_NOTIFICATION")).setMessage(Html.fromHtml(notice.code)).setPositiveButton(this.fetchCallback.accountCallback.panelClick.owner.accInfo.getMessage("OK"), new NoticeDialogClick(this, notice)).show();
         } else {
            // With no '@' action, which includes a null MSGACT, the holder is passed to view
            // 100193 and no dialog is shown.
            this.fetchCallback.accountCallback.panelClick.owner.onCompleteWithData(100193, null, this.fetchCallback.accountCallback.context, null);
         }

      }
   }
