/*
 * OK handler of the notice dialog that NoticeDialogTask builds. It derives a request index from
 * the notice's name and sends a new account request whose reply goes to NoticeFetchCallback. An
 * empty or null name sends nothing.
 */
package com.drateto.finance;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.drateto.securities.accounts.AccountOption;

class NoticeDialogClick implements DialogInterface.OnClickListener {
      final NoticeDialogTask noticeTask;
      final AccountOption notice;

      NoticeDialogClick(NoticeDialogTask noticeTask, AccountOption notice) {
         this.noticeTask = noticeTask;
         this.notice = notice;
      }

      public void onClick(DialogInterface dialog, int which) {
         if(!TextUtils.isEmpty(this.notice.name)) {
            String index = this.notice.name;
            // The text after the first ']' is used, or failing that the text after the first '}':
            // "[A]123" gives "123", and a name with neither mark is sent whole.
            if(this.notice.name.indexOf("]") != -1) {
               index = this.notice.name.substring(this.notice.name.indexOf("]") + 1);
            } else if(this.notice.name.indexOf("}") != -1) {
               index = this.notice.name.substring(this.notice.name.indexOf("}") + 1);
            }

            NoticeFetchCallback callback = new NoticeFetchCallback(this);
            this.noticeTask.fetchCallback.accountCallback.panelClick.owner.requestDataByIndex(callback, index, 100000);
         }

      }
   }
