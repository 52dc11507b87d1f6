package com.drateto.securities.certificate;

/**
 * Worker of a CHT CA renewal: makes the new PFX for the certificate's serial with the
 * certificate password and reports to the manager's handler (1 done, 2 failed).
 */
class ChtCaRenewTask implements Runnable {
	final ChtCaCertManager owner;
	final String certPath;
	final String certSN;

	ChtCaRenewTask(ChtCaCertManager owner, String certPath, String certSN) {
		this.owner = owner;
		this.certPath = certPath;
		this.certSN = certSN;
	}

	@Override
	public void run() {
		if (owner.generatePfx(certSN, owner.certInfo.password)) {
			owner.handler.obtainMessage(1).sendToTarget();
		} else {
			owner.handler.obtainMessage(2, "憑證展期失敗").sendToTarget();
		}
	}
}
