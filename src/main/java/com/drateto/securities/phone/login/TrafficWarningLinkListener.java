/*
 * Opens the URL at a tapped position of a fixed array. On a mobile network it first asks through a
 * charges warning whose confirm button gets TrafficWarningConfirmListener with the position;
 * otherwise it starts a BROWSABLE VIEW intent directly.
 */
package com.drateto.securities.phone.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.drateto.securities.widget.OnLinkClickListener;

class TrafficWarningLinkListener implements OnLinkClickListener {
   final LoginDialogHelper helper;
   /**
    * Addresses indexed by link position; entries may be null.
    */
   final String[] urls;

   TrafficWarningLinkListener(LoginDialogHelper helper, String[] urls) {
      this.helper = helper;
      this.urls = urls;
   }

   @Override
   public void onLinkClick(int position) {
      // On a charged network, ask before opening the link
      if(true == this.helper.loginHelper.isMobileNetwork()) {
         AlertDialog.Builder builder = new AlertDialog.Builder(this.helper.activity);
         builder.setTitle("資費流量警告");
         builder.setMessage("可能會產生額外的資費，確定前往?");
         builder.setPositiveButton("前往", new TrafficWarningConfirmListener(this, position));
         builder.setNegativeButton("取消", new TrafficWarningCancelListener(this));
         builder.show();
      } else {
         Intent intent = new Intent();
         intent.setAction("android.intent.action.VIEW");
         intent.addCategory("android.intent.category.BROWSABLE");
         // position must be a valid index into urls. A null entry opens nothing and shows no
         // message.
         if(this.urls[position] != null) {
            intent.setData(Uri.parse(this.urls[position]));
            this.helper.activity.startActivity(intent);
         }
      }

   }
}
