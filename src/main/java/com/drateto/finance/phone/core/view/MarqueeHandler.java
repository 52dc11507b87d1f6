/*
 * Turns MarqueeTextView message codes into calls on that view: 9001, 9002 and 9003 each map to one
 * scroll step, and other codes, such as 9004, are ignored.
 */
package com.drateto.finance.phone.core.view;

import android.os.Handler;
import android.os.Message;

class MarqueeHandler extends Handler {

	final MarqueeTextView marquee;
	
	MarqueeHandler(MarqueeTextView marquee) {
		// With no Looper argument, the handler binds to the Looper of the creating thread, which
		// is the view's thread here.
		super();
		this.marquee = marquee;		
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);	
		
		switch (msg.what) {
		case 9001:	//msgStart
			this.marquee.prepareScroll();
			break;
		case 9002:	//msgScroll
			this.marquee.beginScroll();
			break;
		case 9003:	//msgStop
			this.marquee.scrollFromEnd();
			break;
		}	
		
	}

}
