package com.drateto.securities.certificate;

import android.widget.Button;

import com.drateto.securities.model.ResultHandler;

/**
 * A certificate manager of one CA kind: it answers the trading server's certificate replies and
 * runs the apply, renew and upload actions behind the account screen's buttons.
 */
public interface ICACallBack extends ResultHandler {

	enum CAType {
		FSCA, TWCA, CHTCA
	}

	CAType getCAType();

	/** Sets the listener that the manager reports certificate data to. */
	void setCertListener(CertData listener);

	/** Shows the action buttons, enabled by states. */
	void bindButtons(Button[] buttons, boolean[] states);

	/** Runs one action ("apply_pkcsca", "renew_pkcsca", "upload_pkcsca"). */
	void executeAction(String action, Button[] buttons, boolean[] states);

	/** Asks the server for the certificate's state. */
	void queryCertificateState();
}
