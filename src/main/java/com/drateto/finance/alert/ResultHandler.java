/*
 * Receives search results on the handler's thread and passes key and label arrays to the view's
 * tab builder for what codes 101 to 104. Any other code does nothing.
 */
package com.drateto.finance.alert;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {

	final AddConditionView page;

	ResultHandler(AddConditionView page) {
		this.page = page;
	}

	public void handleMessage(Message msg) {
		String[] keys = null;
		String[] labels = new String[] { "未找到符合之項目!" };
		Object[] data = null;
		// A null obj makes the activity show the no-match message. The switch still runs, with
		// null keys and a single not-found label.
		if (msg.obj == null) {
			page.activity.sendRequestWithCode(page.systemMessage.getMessage("NO_MATCH_PRODUCT"),
					1);
		} else {
			data = (Object[]) msg.obj;
			keys = (String[]) data[0];
			labels = (String[]) data[1];
		}
		switch (msg.what) {
		case 101:
			this.page.addTabItems(keys, labels, 101);
			break;
		case 102:
			this.page.addTabItems(keys, labels, 102);
			break;
		case 103:
			this.page.addTabItems(keys, labels, 103);
			break;
		case 104:
			this.page.addTabItems(keys, labels, 104);
			break;
		}
	}
}
