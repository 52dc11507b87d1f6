package com.drateto.account;

import com.drateto.utility.FingerprintCallback;

class ForwardingCallback implements FingerprintCallback {

	final PermissionHandler owner;

	ForwardingCallback(PermissionHandler owner){

		this.owner = owner;

	}

	@Override
	public void onAuthSucceeded() {

		if (owner.owner.accountInfo != null) {

			owner.owner.accountInfo.onAuthSucceeded();

		}

	}

	@Override
	public void onAuthFailed() {

		if (owner.owner.accountInfo != null) {

			owner.owner.accountInfo.onAuthFailed();

		}

	}

	@Override
	public void onAuthError() {

		if (owner.owner.accountInfo != null) {

			owner.owner.accountInfo.onAuthError();

		}

	}

	@Override
	public void onAuthCancelled() {

		if (owner.owner.accountInfo != null) {

			owner.owner.accountInfo.onAuthCancelled();

		}

	}

}
