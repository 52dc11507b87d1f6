/*
 * Starts a certificate application from the account view. It hands the view's user to the
 * controller, clears the manager's static pending flag, and fills a fresh CertificateInfo from the
 * mobile info and the device. It then builds a TwcaCertManager on the view and attaches
 * CertApplyCallback so the view refreshes when the manager completes.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.securities.certificate.CertificateInfo;
import com.drateto.securities.certificate.TwcaCertManager;

class CertApplyClickListener implements View.OnClickListener {
  final PersonalAccountView2 outer;

  CertApplyClickListener(PersonalAccountView2 outer2) {
    outer = outer2;
  }

  @Override
  public void onClick(View v) {
    outer.controller.setUserInfo(outer.userInfo);

    TwcaCertManager.caOpenPending = false;

    outer.certificateManager = new CertificateInfo();
    // brokerId and prodId both take getProdId(1), so the two fields always hold the same value
    // here.
    outer.certificateManager.brokerId = outer.mobileInfo
        .getProdId(1);
    outer.certificateManager.prodId = outer.mobileInfo
        .getProdId(1);
    outer.certificateManager.sn = outer.mobileInfo
        .getSnWithPrefix(1);
    outer.certificateManager.serverTime = outer.mobileInfo
        .getServerTime();
    outer.certificateManager.phoneModel = DeviceInfo.model;
    outer.certificateManager.phoneImei = DeviceInfo.deviceId;

    // With input mode 4 the manager is built with 0 and no dialog is opened here. Any other mode
    // builds it with 7, sets mode 7, copies the view's status message and opens the certificate
    // dialog.
    if (outer.accInfo.getCAGenkeyInputMode() == 4) {
      outer.caCertificate = new TwcaCertManager(
          outer.controller.certificateListener,
          outer.userInfo, outer.certificateManager,
          0);
    } else {
      outer.caCertificate = new TwcaCertManager(
          outer.controller.certificateListener,
          outer.userInfo, outer.certificateManager,
          7);
      outer.caCertificate.mode = 7;
      outer.caCertificate.statusMessage = outer.caMessage;
      outer.caCertificate.showCertDialog();
    }
    // Set on every path, after the dialog is opened in the non-4 case.
    outer.caCertificate.setCallback(new CertApplyCallback(this));
  }

}
