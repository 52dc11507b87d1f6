/*
 * Passes each package straight to handle.dispatchPackage; HttpRequestTask also reads handle from
 * it for its read timeout.
 */
package com.drateto.finance.phone.network;

class PackageForwarder implements PackageListener {

    final NetworkHandle handle;

    PackageForwarder(NetworkHandle handle) {
        this.handle = handle;
    }

    @Override
    public void onPackageReceived(NetworkHandle.Server serverType, byte[] message, int[] headers) {
        handle.dispatchPackage(serverType, message, headers);
    }

}
