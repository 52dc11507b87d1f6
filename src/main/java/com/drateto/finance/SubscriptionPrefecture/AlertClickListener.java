/*
 * Toggles a per-row alert flag when a detail row is clicked. The flag is kept in the adapter's
 * shared extras under the row's login token, and a message carrying the row's alert view is posted
 * to the page's handler.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.os.Message;
import android.view.View;

import com.drateto.R;
import com.drateto.finance.phone.network.object.LoginInfo;

class AlertClickListener implements View.OnClickListener
{
    final DetailListAdapter adapter;
    final int position;

    AlertClickListener(DetailListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // Clicks are ignored while the alert icon is INVISIBLE, which is how the adapter leaves
        // rows that cannot alert.
        if (v.findViewById(R.id.alert).getVisibility() != View.INVISIBLE)
        {
            // A true flag is cleared and posted with what 2; otherwise the flag is set and posted
            // with what 1.
            if (this.adapter.detail.extras.getBoolean(((LoginInfo) this.adapter.detail.list.get(position)).loginToken))
            {
                this.adapter.detail.extras.putBoolean(((LoginInfo) this.adapter.detail.list.get(position)).loginToken, false);
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = v.findViewById(R.id.alert);
                this.adapter.parent.messageHandler.sendMessage(msg);
            }
            else
            {
                this.adapter.detail.extras.putBoolean(((LoginInfo) this.adapter.detail.list.get(position)).loginToken.toString(), true);
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = v.findViewById(R.id.alert);
                this.adapter.parent.messageHandler.sendMessage(msg);
            }
        }
    }
}
