package com.drateto.securities.phone.login;

import android.os.Message;

import java.io.Serializable;

/**
 * 當 TPLoginHelper 請求登入對話框做某件事時，會透過 ITPNotification onMessage(Message msg)<br>
 * msg.what 記錄要求編號
 */
public interface ITPNotification extends Serializable{
	
	/**
	 * @param msg: msg.what 記錄要求編號
	 */ 
	public void onMessage(Message msg);
}
