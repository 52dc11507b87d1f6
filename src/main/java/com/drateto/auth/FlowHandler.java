package com.drateto.auth;

import android.os.Handler;
import android.os.Message;

/**
 * Built with the no-argument Handler constructor, so it runs on the creating thread's Looper. It
 * turns FlowManagerRdx messages into listener calls: what 0 calls onResponse, 1 calls onFailure
 * with a String, and 2 calls onUpdate. Other codes, and a null authListener, are ignored.
 */
class FlowHandler extends Handler {
	final FlowManagerRdx owner;
	
	FlowHandler(FlowManagerRdx owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			if (this.owner.authListener != null)
				this.owner.authListener.onResponse((FlowEvent)msg.obj);
		} else if (msg.what == 1) {
			if (this.owner.authListener != null)
				this.owner.authListener.onFailure((String)msg.obj);
		} else if (msg.what == 2) {
			if (this.owner.authListener != null)
				this.owner.authListener.onUpdate((FlowEvent)msg.obj);
		}
	}
}
