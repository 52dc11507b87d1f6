package com.drateto.finance.phone.network;

/**
 * headers[1] always equals message.length when called from HttpRequestTask.
 */
public interface PackageListener {

	/**
	 * If a package was received, this method will handle package data
	 *
	 * @param serverType	The server the package came from.
	 * @param message		The package data
	 * @param headers		The three header values; [1] is the length of the package data
	 */
	public void onPackageReceived(NetworkHandle.Server serverType, byte[] message, int[] headers);
	
}
