/*
 * Certificate callback that, once ready, posts empty message 0 to the detail view's handler, so
 * the follow-up work runs on that handler's thread.
 */
package com.drateto.account.manager;

import com.drateto.securities.certificate.CertCallback;

class CertificateReadyCallback implements CertCallback{
	
	final AccountDetailView detailView;
	
	CertificateReadyCallback(AccountDetailView detailView){
		this.detailView = detailView;
	}
	@Override
	public void onReady() {
		detailView.handler.sendEmptyMessage(0);
	}
}
