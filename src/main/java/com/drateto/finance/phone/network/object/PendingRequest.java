package com.drateto.finance.phone.network.object;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.network.NetworkHandle.Server;

public class PendingRequest {

	public static int PRIORITY_HIGH = 1;
	public static int PRIORITY_LOW = 99;

	public int sequence;

	public String requestId;

	/**
	 * 要傳送給host的byte
	 */
	public byte[] body;

	public Server server;

	public NetworkListener callback;
	
	public long timestamp; 
	
	/**
	 * 是否已傳送
	 */
	public boolean sent; 
	
	public int timeout; 

	public int priority;

	/** The reply goes to the listener as raw bytes (NetworkPacket.rawData). */
	public boolean rawResponse;
}
