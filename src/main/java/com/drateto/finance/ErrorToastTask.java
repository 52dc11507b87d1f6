/*
 * Runnable that shows a message dialog built from the system message ERROR_PUBLISH_TIMEOUT, filled
 * in with the server and detail, with the value extracted from errorText appended after a
 * double-equals separator.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle;

class ErrorToastTask implements Runnable {

	final AlertSettingPage outer;

	final NetworkHandle.Server server;
	final String detail;
	final String errorText;

	/**
	 * The constructor only stores its arguments; the text is assembled when run executes, reading
	 * outer.systemMessage at that time.
	 */
	ErrorToastTask(final AlertSettingPage outer,
			final NetworkHandle.Server server, final String detail,
			final String errorText) {
		this.outer = outer;
		this.server = server;
		this.detail = detail;
		this.errorText = errorText;
	}

	@Override
	public void run() {
		String toastText = outer.systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT",
				server.toString(), detail);

		toastText += " == " + ValueFormatter.extractFunValue(errorText);
		DialogHelper.showMessage(outer.activity.getActivity(),
				toastText);
	}

}
