package com.drateto.finance.phone.core.view;

import android.content.DialogInterface;
import android.os.Message;

import com.drateto.finance.phone.core.MessageListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.StockInfo;

/**
 * Handles a pick from a dialog list for one stock item. Without a MessageListener, the owner's
 * handlePopupMenuItem gets the item, the clicked index and the host page. With a listener, the
 * index becomes the what field of a Message taken from the pool and is passed to onMessage. The
 * item and host are then unused.
 */
class DialogClickListener implements DialogInterface.OnClickListener {
        final StockInfo item;
        final MessageListener handler;
        final PageView host;
        final BaseScreenView owner;

        DialogClickListener(BaseScreenView owner, MessageListener handler, StockInfo item, PageView host) {
            this.owner = owner;
            this.handler = handler;
            this.item = item;
            this.host = host;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (this.handler == null) {
                this.owner.handlePopupMenuItem(this.item, which, this.host);
                return;
            }
            Message message = Message.obtain();
            message.what = which;
            this.handler.onMessage(message);
        }
    }
