package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.securities.certificate.CertificateInfo;
import com.drateto.securities.certificate.TwcaCertManager;

/**
 * Verifies the certificate. The input method depends on the broker and the input mode.
 */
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
        outer.controller.host.getActivity(), outer.userInfo,
        outer.certificateManager,
        7);
    // The manager is constructed with 7, but the request type is overwritten to 3 here.
    outer.caCertificate.requestType = 3;
    outer.caCertificate.message = outer.caMessage;
    // 依券商設定選擇憑證驗證的輸入方式
    if (outer.accInfo.useLoginPwForCa()) {
      if (outer.mobileInfo.getProdId(1)
          .toUpperCase().equals("SUS")) {
        outer.caCertificate.showDefaultInput();
      } else {
        outer.caCertificate.requestPassword("LOGINPW");
      }

    } else if (outer.accInfo.getCAGenkeyInputMode() == 3) {
      outer.caCertificate.requestPassword("CAPW");
    }
    else {
      if (outer.mobileInfo.getProdId(1)
          .toUpperCase().equals("TCS")) {
        outer.caCertificate.showAlternateInput();
      } else if ((outer.mobileInfo
          .getProdId(1).equals("HNS") || outer.accInfo
          .isUpdateGenkeyBirthday)
          && outer.accInfo
          .getCAGenkeyInputMode() == 2) {
        outer.caCertificate.showBirthdayInput();
      } else {
        outer.caCertificate.showDefaultInput();
      }
    }
    outer.caCertificate.setCallback(new CertVerifyCallback(this));
  }

}
