/*
 * Applies alert deletions to the edit screen on the handler's thread. Message 0 drops the alerts
 * of one row's code and greys out that row, and message 1 drops every alert; both then refresh the
 * grid and list adapters and the delete buttons.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

import com.drateto.R;

class AlarmRemoveHandler extends Handler {
    // <editor-fold defaultstate="collapsed" desc="Core Method">

    final CustomListEditView owner;

    AlarmRemoveHandler(CustomListEditView tmp) {
        owner = tmp;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj is null for sendEmptyMessage(1), and casting null succeeds, so the what == 1
        // path runs without ever touching holder.
        final RowHolder holder = (RowHolder) msg.obj;
        try {
            if (msg.what == 0) {
                owner.lastResult.alertFlags.remove(holder.code);
                owner.lastResult.alertSettings.remove(holder.code);
                owner.gridAdapter.notifyDataSetChanged();
                owner.listAdapter.notifyDataSetChanged();
                owner.updateDeleteButtons();
                // The row is reset to a zero count with grey text, and its delete icon is
                // disabled, since no alerts remain for this code.
                holder.textView.setText("0");
                holder.textView.setTextColor(0xff666666);
                holder.textView.setBackgroundResource(R.drawable.phone_alarm_d);
                holder.imageView.setImageResource(R.drawable.adelete_d);
                holder.imageView.setEnabled(false);
            } else if (msg.what == 1) {
                owner.lastResult.alertFlags.clear();
                owner.lastResult.alertSettings.clear();
                owner.gridAdapter.notifyDataSetChanged();
                owner.listAdapter.notifyDataSetChanged();
                owner.updateDeleteButtons();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    // </editor-fold>
}
