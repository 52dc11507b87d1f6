/*
 * Opens the link for a tapped position, reading its address from SharedPreferences. On a mobile
 * network it first shows a charges warning: confirm passes the position to SignLinkConfirmListener
 * and cancel only closes the dialog. Otherwise it starts a VIEW intent in the BROWSABLE category
 * at once.
 */
package com.drateto.securities.phone.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.drateto.securities.widget.OnLinkClickListener;

class SignLinkListener implements OnLinkClickListener {
   /**
    * Link addresses keyed by position plus "_phone".
    */
   final SharedPreferences preferences;
   final LoginDialogHelper helper;

   SignLinkListener(LoginDialogHelper helper, SharedPreferences preferences) {
      this.helper = helper;
      this.preferences = preferences;
   }

   @Override
   public void onLinkClick(int position) {
      // On a charged network, ask before opening the link
      if(true == this.helper.loginHelper.isMobileNetwork()) {
         // The warning is built fresh per tap, so the position captured by the confirm listener
         // always matches this tap.
         AlertDialog.Builder builder = new AlertDialog.Builder(this.helper.activity);
         builder.setTitle("資費流量警告");
         builder.setMessage("可能會產生額外的資費，確定前往?");
         builder.setPositiveButton("前往", new SignLinkConfirmListener(this, position));
         builder.setNegativeButton("取消", new SignLinkCancelListener(this));
         builder.show();
      } else {
         Intent intent = new Intent();
         intent.setAction("android.intent.action.VIEW");
         intent.addCategory("android.intent.category.BROWSABLE");
         // Position 2 reads key "2_phone". A missing key falls back to about:blank, so a viewer is
         // still launched.
         intent.setData(Uri.parse(this.preferences.getString(String.valueOf(position) + "_phone", "about:blank")));
         this.helper.activity.startActivity(intent);
      }

   }
}
