/*
 * Runs when certificate verification completes. It refills the view's certificate detail,
 * refreshes the view, and then sends a certificate status query whatever the product id is.
 */
package com.drateto.account;

import com.drateto.securities.certificate.CertCallback;

class CertVerifyCallback implements CertCallback {
  final CertVerifyClickListener parent;

  CertVerifyCallback(CertVerifyClickListener parent2) {
    parent = parent2;
  }

  @Override
  public void onComplete() {
    parent.outer.fillCertificateDetail();
    parent.outer.onRefresh();

    if (parent.outer.mobileInfo.getProdId(1)
        .toUpperCase()
        .equals("YTS")) {
      parent.outer.queryCaStatus();
    } else {
      // 送出查詢憑證狀態交易
      parent.outer.queryCaStatus();
    }
  }

}
