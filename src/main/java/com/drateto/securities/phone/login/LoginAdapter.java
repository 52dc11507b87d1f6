/*
 * Array adapter whose closed view and drop-down rows both take their text size from the login
 * helper's TEXT_SIZE setting. Each override lets ArrayAdapter build or reuse the row first and
 * then resizes it. The cast needs the row layout's root to be a TextView.
 */
package com.drateto.securities.phone.login;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class LoginAdapter extends ArrayAdapter {
   final LoginDialogHelper helper;

   LoginAdapter(LoginDialogHelper helper, Context context, int resource, List items) {
      super(context, resource, items);
      this.helper = helper;
   }

   @Override
   public View getDropDownView(int position, View convertView, ViewGroup parent) {
      // Size is applied on every call because recycled rows come back through convertView. Unit 0
      // is TypedValue.COMPLEX_UNIT_PX, so the value is raw pixels.
      View itemView = super.getDropDownView(position, convertView, parent);
      ((TextView)itemView).setTextSize(0, this.helper.loginHelper.getTextSize("TEXT_SIZE"));
      return itemView;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View itemView = super.getView(position, convertView, parent);
      ((TextView)itemView).setTextSize(0, this.helper.loginHelper.getTextSize("TEXT_SIZE"));
      return itemView;
   }
}
