/*
 * Starts certificate enrollment from the accounts view. It disables the order button, closes the
 * detail dialog, and makes the group's first user the page host's user. It then fills a new
 * CertificateInfo from owner.mm and the device and passes both to a new TwcaCertManager.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.securities.certificate.CertificateInfo;
import com.drateto.securities.certificate.TwcaCertManager;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

class CertEnrollClickListener implements View.OnClickListener {
  final AccountsView owner;

  CertEnrollClickListener(AccountsView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.caOrderButton.setEnabled(false);
    owner.detailDialog.dismiss();

    // Index 0 of the user group is taken, not the group's current user.
    UserInfo info = UserGroup.getInstance().getUserInfo(
        0);
    owner.pageHost.setUserInfo(info);

    owner.certificate = new CertificateInfo();
    owner.certificate.brokerId = owner.mm
        .getProdId(1);
    owner.certificate.prodId = owner.mm
        .getProdId(1);
    owner.certificate.sn = owner.mm
        .getSnWithPrefix(1);
    owner.certificate.serverTime = owner.mm
        .getServerTime();
    owner.certificate.phoneModel = DeviceInfo.model;
    owner.certificate.phoneImei = DeviceInfo.deviceId;

    // The manager is not stored on the owner. It only receives the page host's
    // certificateListener, the user and the certificate.
    new TwcaCertManager(owner.pageHost.certificateListener, info,
        owner.certificate);

  }
}
