/*
 * Processes the packet that WebPageView4.onPacketReceived stored in owner.response, on the thread
 * of this handler's looper. When serverCode and errorCode are both zero, it reports the request
 * code, parses the settings text, then builds and shows the HTML page. Any nonzero code sends
 * errorText through host.sendRequestTo(6, ...) instead.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

import com.drateto.resources.StringResources;

class ResponseHandler2 extends Handler {
	final WebPageView4 owner;

	ResponseHandler2(WebPageView4 trigger) {
		owner = trigger;
	}

	@Override
	public void handleMessage(Message message) {
		if (owner.response.serverCode == 0) {
			if (owner.response.errorCode == 0) {
				if (owner.request != null) {
					owner.host.sendUpdate(owner.request.code, false);
				}

				owner.parseSettings(owner.response.textBody);

				if (true == owner.loadHtml()) {
					owner.onRefresh();
					owner.host.disconnect();
				} else {
					owner.host.showMessage(3, owner.host.getActivity().getString(StringResources.no_find_base_info_file));
				}
			} else {
				owner.host.sendRequestTo(6,
						owner.response.errorText, owner.callback);
			}
		} else {
			owner.host.sendRequestTo(6,
					owner.response.errorText, owner.callback);
		}
	}
}
