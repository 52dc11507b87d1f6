/*
 * Handler that reacts to any message by reloading the editor adapter's users, notifying the data
 * change and requesting a redraw of the list.
 */
package com.drateto.account.manager;

import android.os.Handler;
import android.os.Message;

/**
 * 處理完成後更新清單
 */
class AccountEditorRefreshHandler extends Handler{
	
	final AccountEditor editor;
	
	AccountEditorRefreshHandler(AccountEditor editor){
		this.editor = editor;
	}
	
    @Override
    public void handleMessage(Message msg) {
        editor.mAdapter.reloadUsers();
        editor.mAdapter.notifyDataSetChanged();
        editor.list.postInvalidate();
    }
};
