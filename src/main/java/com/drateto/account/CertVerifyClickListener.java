/*
 * Starts certificate verification from the account view. It fills a fresh CertificateInfo the same
 * way the apply flow does and builds a TwcaCertManager switched to mode 3. It then chooses which
 * input dialog to open from the broker settings and product id, and attaches CertVerifyCallback.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.securities.certificate.CertificateInfo;
import com.drateto.securities.certificate.TwcaCertManager;

class CertVerifyClickListener implements View.OnClickListener {
  final PersonalAccountView2 outer;

  CertVerifyClickListener(PersonalAccountView2 outer2) {
    outer = outer2;
  }

  @Override
  public void onClick(View v) {
    outer.controller.setUserInfo(outer.userInfo);

    outer.certificateManager = new CertificateInfo();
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

    outer.caCertificate = new TwcaCertManager(
        outer.controller.certificateListener, outer.userInfo,
        outer.certificateManager,
        7);
    // The manager is constructed with 7, but its mode field is then overwritten with 3.
    outer.caCertificate.mode = 3;
    outer.caCertificate.statusMessage = outer.caMessage;
    // 依券商設定選擇憑證驗證的輸入方式
    if (outer.accInfo.isTWCAGenkeyLoginPW()) {
      // On the login-password path, product SUS gets the certificate dialog and every other
      // product gets the LOGINPW password input.
      if (outer.mobileInfo.getProdId(1)
          .toUpperCase().equals("SUS")) {
        outer.caCertificate.showCertDialog();
      } else {
        outer.caCertificate.showPasswordInput("LOGINPW");
      }

    } else if (outer.accInfo.getCAGenkeyInputMode() == 3) {
      // Input mode 3 asks for the CA password.
      outer.caCertificate.showPasswordInput("CAPW");
    }
    else {
      // Otherwise TCS opens the expiry dialog. HNS, or the isUpdateGenkeyBirthday flag, together
      // with input mode 2 opens the verify dialog. Every remaining case opens the certificate
      // dialog; for example, TCS in mode 2 still gets the expiry dialog because that test comes
      // first.
      if (outer.mobileInfo.getProdId(1)
          .toUpperCase().equals("TCS")) {
        outer.caCertificate.showExpiryDialog();
      } else if ((outer.mobileInfo
          .getProdId(1).equals("HNS") || outer.accInfo
          .isUpdateGenkeyBirthday)
          && outer.accInfo
          .getCAGenkeyInputMode() == 2) {
        outer.caCertificate.showVerifyDialog();
      } else {
        outer.caCertificate.showCertDialog();
      }
    }
    // Attached after a dialog has been chosen, so completion refreshes the view whichever input
    // path ran.
    outer.caCertificate.setCallback(new CertVerifyCallback(this));
  }

}
