package com.drateto.securities.certificate;

import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.utility.AccountPrefs;
import com.welnotix.crypto.twcalib;

/**
 * Worker of a TWCA application: makes a key pair and its CSR with the TWCA library and sends the
 * application (YTS sends its own request with the birthday). A library error goes to errorHandler.
 */
class ApplyThread implements Runnable {
	final TwcaCertManager owner;
	final String birthday;

	ApplyThread(TwcaCertManager owner, String birthday) {
		this.owner = owner;
		this.birthday = birthday;
	}

	@Override
	public void run() {
		twcalib tt = new twcalib();
		int result = tt.Load(owner.host.getActivity());
		if (result == 0) {
			result = tt.MakeCSR(owner.accInfo.getCAKeySize(), "TW", owner.userInfo.getID());
		}
		if (result != 0) {
			owner.errorHandler.obtainMessage(0, AccountPrefs.getErrorMessage(result)).sendToTarget();
			return;
		}
		String csr = tt.getCSR();
		CertificateInfo broker = owner.brokerInfo;
		String request;
		if (broker.brokerId.toUpperCase().equals("YTS")) {
			request = TradeRequestBuilder.buildYtsCaRequest(owner.certCn, csr, owner.userInfo.getID(),
					broker.serviceCode, birthday, broker.platformCode, broker.serverTime);
		} else {
			request = TradeRequestBuilder.buildTwCaApply(owner.certCn, csr, owner.userInfo.getID(),
					broker.serviceCode, owner.accInfo.getDeviceInfo(), broker.platformCode,
					owner.userInfo.getKEY(), broker.serverTime, birthday);
		}
		owner.host.requestData(owner, request);
	}
}
