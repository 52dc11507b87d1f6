package com.drateto.securities.certificate;

import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.utility.AccountPrefs;
import com.welnotix.crypto.twcalib;

/**
 * Worker of a TWCA renewal: loads the stored key with the stored password, signs the user ID with
 * it, makes the new key pair and CSR and sends the renewal (with the birthday when one was typed).
 * A library error goes to errorHandler.
 */
class UpdateThread implements Runnable {
	final TwcaCertManager owner;

	UpdateThread(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		CertInfo cert = owner.certInfo;
		if (cert == null || cert.keySet == null) {
			owner.errorHandler.obtainMessage(0, owner.accInfo.getMessage("TWCA_ERR_EMPTY")).sendToTarget();
			return;
		}
		twcalib tt = new twcalib();
		int result = tt.Load(owner.host.getActivity());
		if (result == 0) {
			result = tt.LoadRSAKey(new String(cert.keySet), owner.password);
		}
		String sign = "";
		if (result == 0) {
			result = tt.PKCS1Sign(owner.userInfo.getID());
			sign = tt.getSignature();
		}
		if (result == 0) {
			result = tt.MakeCSR(owner.accInfo.getCAKeySize(), "TW", owner.userInfo.getID());
		}
		if (result != 0) {
			owner.errorHandler.obtainMessage(0, AccountPrefs.getErrorMessage(result)).sendToTarget();
			return;
		}
		CertificateInfo broker = owner.brokerInfo;
		String request;
		if (owner.dateText.length() > 0) {
			request = TradeRequestBuilder.buildTwCaRenewWithBirthDate(owner.userInfo.getID(), tt.getCSR(), owner.certCn,
					cert.serialNumber, sign, broker.serviceCode, owner.accInfo.getDeviceInfo(), broker.platformCode,
					owner.userInfo.getKEY(), broker.serverTime, owner.dateText);
		} else {
			request = TradeRequestBuilder.buildTwCaRenew(owner.userInfo.getID(), tt.getCSR(), owner.certCn,
					cert.serialNumber, sign, broker.serviceCode, owner.accInfo.getDeviceInfo(), broker.platformCode,
					owner.userInfo.getKEY(), broker.serverTime);
		}
		owner.host.requestData(owner, request);
	}
}
