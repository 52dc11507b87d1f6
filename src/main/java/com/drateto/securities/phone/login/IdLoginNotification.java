/*
 * Passes login-dialog requests on to the owning listener's message handler, mapping codes 0, 1 and
 * 2 to 0, 2 and 1 and keeping msg.obj.
 */
package com.drateto.securities.phone.login;

import android.os.Message;

class IdLoginNotification implements ITPNotification {

	final IdLoginClickListener parent;
	
	IdLoginNotification(IdLoginClickListener parent) {
		this.parent = parent;
	}
	@Override
	public void onMessage(Message msg) {
		if(msg.what == 0){
			parent.owner.messageHandler.sendMessage(parent.owner.messageHandler.obtainMessage(0, msg.obj));
		}else if(msg.what == 1){
			parent.owner.messageHandler.sendMessage(parent.owner.messageHandler.obtainMessage(2, msg.obj));
		}else if(msg.what == 2){
			parent.owner.messageHandler.sendMessage(parent.owner.messageHandler.obtainMessage(1, msg.obj));
		}		
	}
	
}
