/*
 * Spinner adapter that AccountSpinnerItemSelectedListener installs on tablet screens. The closed
 * view is forced to a single line and sized to the login helper's TEXT_SIZE in pixels, reached
 * through listener.helper. Drop-down rows keep ArrayAdapter's default look because only getView is
 * overridden.
 */
package com.drateto.securities.phone.login;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class PadAccountSpinnerAdapter extends ArrayAdapter {
   final AccountSpinnerItemSelectedListener listener;

   PadAccountSpinnerAdapter(AccountSpinnerItemSelectedListener listener, Context context, int resource, List items) {
      super(context, resource, items);
      this.listener = listener;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View itemView = super.getView(position, convertView, parent);
      // The cast needs the item layout's root to be a TextView.
      TextView textView = (TextView)itemView;
      textView.setSingleLine();
      textView.setTextSize(0, this.listener.helper.loginHelper.getTextSize("TEXT_SIZE"));
      return itemView;
   }
}
