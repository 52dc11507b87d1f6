/*
 * Callback that receives an Android Message to handle.
 */
package com.drateto.finance.phone.core;

import android.os.Message;

public interface MessageListener {
	public void onMessage(Message msg);
}
