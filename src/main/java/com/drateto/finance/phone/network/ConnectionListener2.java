package com.drateto.finance.phone.network;

import java.net.Socket;

/**
 * Socket state callbacks for one ConnectionInfo. Package-private, so only classes in this package
 * can implement it.
 */
interface ConnectionListener2 {

	/**
	 * Triggered when disconnected
	 *
	 * @param connectionInfo	ConnectionInfo
	 * @param socket			The tcp socket
	 */
	public void onDisconnect(ConnectionInfo connectionInfo, Socket socket);
	
	/**
	 * Triggered when connected
	 *
	 * @param connectionInfo	ConnectionInfo
	 * @param socket			The tcp socket
	 */ 
	public void onConnect(ConnectionInfo connectionInfo, Socket socket);
	
	/**
	 * Triggered on a connection error
	 *
	 * @param connectionInfo	ConnectionInfo
	 * @param socket			The tcp socket
	 */ 
	public void onError(ConnectionInfo connectionInfo, Socket socket);
	
	/**
	 * Decides whether a reconnect should be tried
	 *
	 * @param connectionInfo	ConnectionInfo
	 * @return true if try reconnect.
	 */
	public boolean canReconnect(ConnectionInfo connectionInfo);

}
