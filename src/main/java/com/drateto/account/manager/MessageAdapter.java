/*
 * Lists pairs of title and message text taken from two parallel arrays at the same index. The
 * count comes from messages alone, so titles must be at least as long, or getView throws for the
 * extra positions.
 */
package com.drateto.account.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

class MessageAdapter extends BaseAdapter {
    final AccountEditor editor;

    /** The inflater. */
    private LayoutInflater inflater;

    String[] titles;
    String[] messages;

    public MessageAdapter(AccountEditor editor, Context context, String[] messageTitles,
                          String[] messageStrings) {
        this.editor = editor;
        this.inflater = LayoutInflater.from(context);
        this.titles = messageTitles;
        this.messages = messageStrings;
    }

    @Override
    public int getCount() {
        return messages.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns only the message text, not its title.
        return messages[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated for every position and convertView is ignored, so rows are never
        // reused and no holder is needed.
        View view = inflater.inflate(LayoutIds.add_account_message, null);
        TextView title = (TextView) view.findViewById(ViewIds.tv_add_account_message);
        TextView message = (TextView) view.findViewById(ViewIds.tv_add_account_message2);
        title.setText(titles[position]);
        message.setText(messages[position]);
        return view;
    }

}
