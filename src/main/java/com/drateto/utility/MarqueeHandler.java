/*
 * Runs the marquee's update steps on the handler's thread. Message 100 collects the fifth column
 * of each packet row into newsItems and posts 101, and 101 passes the list to showNews. showNews
 * posts 103, which clears the list and starts the scroll on the first run, or stops it on later
 * runs.
 */
package com.drateto.utility;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.network.object.NetworkPacket;

class MarqueeHandler extends Handler {
	final MarqueeNewsView owner;

	MarqueeHandler(final MarqueeNewsView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100: {
			for (final String[] row : ((NetworkPacket) msg.obj).columnRows) {
				this.owner.newsItems.add(row[4]);
			}
			this.sendMessage(this.obtainMessage(101, (Object) this.owner.newsItems));
			break;
		}
		case 101: {
			final String[] items = (String[]) this.owner.newsItems.toArray(new String[this.owner.newsItems
					.size()]);
			this.owner.showNews(items);
			break;
		}
		case 103: {
			// Clearing after the text is set keeps one packet's headlines from piling onto the
			// next.
			this.owner.newsItems.clear();
			if (this.owner.firstRun) {
				this.owner.firstRun = false;
				this.owner.marqueeView.startMarquee();
				break;
			}
			this.owner.marqueeView.stopMarquee();
			break;
		}
		}
	}
}
