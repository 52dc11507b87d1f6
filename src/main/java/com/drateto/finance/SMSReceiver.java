package com.drateto.finance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class SMSReceiver extends BroadcastReceiver {

   Context context;

   @Override
   public void onReceive(Context context, Intent intent) {
      this.context = context;
      // Only SMS_RECEIVED registers an observer, and each broadcast adds a new one.
      if(intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
         Handler handler = new Handler();
         ContentObserver mContentObserver = new SmsCodeObserver(this, handler);
         context.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, mContentObserver);
      }

   }
}
