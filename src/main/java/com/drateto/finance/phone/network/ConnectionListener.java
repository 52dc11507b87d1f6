package com.drateto.finance.phone.network;

/**
 * Callbacks a ConnectionInfo's connection reports to: state changes, each received packet with its
 * header ints, and failed reads.
 */
public interface ConnectionListener {

	
	public void onStateChanged(ConnectionInfo info, INetworkStatusListener.NetworkState state);
	
	public void onPackageReceived(ConnectionInfo info, byte[] response, int[] responseHeader);
	
	public void onReadFailed(ConnectionInfo info);
	
}
