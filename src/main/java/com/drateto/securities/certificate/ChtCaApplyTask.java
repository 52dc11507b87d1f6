package com.drateto.securities.certificate;

/**
 * Worker of a CHT CA application: makes the PFX for the serial with the certificate password and
 * reports to the manager's handler (1 done, 2 failed).
 */
class ChtCaApplyTask implements Runnable {
	final ChtCaCertManager owner;
	final String serial;
	final String pcCode;

	ChtCaApplyTask(ChtCaCertManager owner, String serial, String pcCode) {
		this.owner = owner;
		this.serial = serial;
		this.pcCode = pcCode;
	}

	@Override
	public void run() {
		owner.certInfo.pcCode = pcCode;
		if (owner.generatePfx(serial, owner.certInfo.password)) {
			owner.handler.obtainMessage(1).sendToTarget();
		} else {
			owner.handler.obtainMessage(2, "憑證申請失敗").sendToTarget();
		}
	}
}
