/*
 * Applies a server reply for the news screen on the Handler's thread; NewsView feeds it from
 * onPacketReceived. When the server and error codes are both zero, the reply becomes either the
 * list rows or the article body, depending on showingList. The screen is then rebuilt and the
 * controller disconnected. Any other reply shows its own error text.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.network.object.NetworkPacket;

class NewsDataHandler extends Handler {

	NewsDataHandler(NewsView newsview) {
		super();
		host = newsview;
	}

	@Override
	public void handleMessage(Message message) {
		NetworkPacket networkpacket = (NetworkPacket) message.obj;
		// Both codes must be 0; otherwise errorText is shown and no state changes.
		if (networkpacket.serverCode == 0 && networkpacket.errorCode == 0)
			try {
				if (host.showingList) {
					host.newsRows = networkpacket.columnRows;
					StringBuffer stringbuffer = new StringBuffer();
					// reformat the raw timestamp into "MM/dd HH:mm"
					for (int i = 0; i < host.newsRows.length; i++) {
						String as[] = host.newsRows[i];
						// Column 0 needs at least 12 characters: 4-5 give the month, 6-7 the day,
						// 8-9 the hour and 10-11 the minute. A shorter value throws, lands in the
						// catch and shows GET_DATA_ERROR.
						StringBuffer stringbuffer1 = (new StringBuffer()).append(as[0].substring(
								4, 6)).append("/");
						String as1[] = host.newsRows[i];
						stringbuffer1 = stringbuffer1.append(as1[0].substring(6, 8)).append(" ");
						String as2[] = host.newsRows[i];
						stringbuffer1 = stringbuffer1.append(as2[0].substring(8, 10)).append(":");
						String as3[] = host.newsRows[i];
						stringbuffer1 = stringbuffer1.append(as3[0].substring(10, 12));
						host.newsRows[i][0] = stringbuffer1.toString();
						stringbuffer.delete(0, stringbuffer.length());
					}

				} else if (host.category != null && host.category.equals("W")) {
					host.htmlContent = networkpacket.textBody;
				} else {
					// Carriage returns are stripped for the plain-text view. W content goes to a
					// WebView unchanged.
					host.htmlContent = networkpacket.textBody.replaceAll("\r", "");
				}
				if (host.pageType == 0x186b7)
					host.pageHost.sendUpdate(host.stockInfo.code, false);
				host.recreateConnections();
				host.pageHost.disconnect();
			} catch (Exception exception) {
				host.pageHost.showMessage(3, host.systemMessage.getMessage("GET_DATA_ERROR"));
			}
		else
			host.pageHost.showMessage(3, networkpacket.errorText);
	}

	final NewsView host;
}
