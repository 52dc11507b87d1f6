package com.drateto.securities.certificate;

/**
 * Makes the key pair and the certificate request off the main thread (the key under the
 * certificate password, the request for the common name the CA check gave), then sends the
 * apply or renew request; a failure is shown on the main thread.
 */
class BackgroundTask implements Runnable
{
	final CaCertificateManager owner;
	final String path;

	BackgroundTask(CaCertificateManager owner, String path)
	{
		this.owner = owner;
		this.path = path;
	}

	public void run()
	{
		if (owner.generateCsrAndSave(owner.certInfo.password, owner.certInfo.commonName, 2, owner.userInfo.getID()))
		{
			owner.sendCertQuery();
		}
		else
		{
			owner.uiHandler.obtainMessage(1, owner.accInfo.getMessage("FS_ERROR_" + owner.operation)).sendToTarget();
		}
	}
}
