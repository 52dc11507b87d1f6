/*
 * Phone-screen spinner adapter for the branch list that AccountSpinnerItemSelectedListener builds.
 * ArrayAdapter creates both the closed view and each drop-down row, and this class then resizes
 * them to the login helper's TEXT_SIZE, reached through listener.helper. Unlike the pad adapter,
 * it sets no line limit.
 */
package com.drateto.securities.phone.login;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class PhoneAccountSpinnerAdapter extends ArrayAdapter {
   final AccountSpinnerItemSelectedListener listener;

   PhoneAccountSpinnerAdapter(AccountSpinnerItemSelectedListener listener, Context context, int resource, List items) {
      super(context, resource, items);
      this.listener = listener;
   }

   @Override
   public View getDropDownView(int position, View convertView, ViewGroup parent) {
      // Drop-down rows come from the layout given to setDropDownViewResource, and that layout's
      // root must also be a TextView. Unit 0 is COMPLEX_UNIT_PX.
      View itemView = super.getDropDownView(position, convertView, parent);
      ((TextView)itemView).setTextSize(0, this.listener.helper.loginHelper.getTextSize("TEXT_SIZE"));
      return itemView;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // Resized on every call so recycled views also get the current size.
      View itemView = super.getView(position, convertView, parent);
      ((TextView)itemView).setTextSize(0, this.listener.helper.loginHelper.getTextSize("TEXT_SIZE"));
      return itemView;
   }
}
