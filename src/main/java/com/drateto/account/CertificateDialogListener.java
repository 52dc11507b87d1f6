/*
 * Positive-button handler for AccountPage.showMessage. It sets user 0 on the controller, rebuilds
 * the page's certRequest from mobileInfo values and device identifiers, and starts a
 * TwcaCertManager with the controller's certificate manager and a trailing 0.
 */
package com.drateto.account;

import android.content.DialogInterface;

import com.drateto.securities.certificate.CertificateInfo;
import com.drateto.securities.certificate.TwcaCertManager;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;

class CertificateDialogListener implements DialogInterface.OnClickListener {
    final AccountPage owner;

    CertificateDialogListener(AccountPage target) {
        this.owner = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserInfo userInfo = UserGroup.getInstance().getUserInfo(0);
        owner.host.setUserInfo(userInfo);
        // Replaces any certRequest left by startCertificate; mobileInfo must already be set by
        // refresh().
        owner.certRequest = new CertificateInfo();
        owner.certRequest.prodId = owner.mobileInfo.getProdId(1);
        owner.certRequest.unique = owner.mobileInfo.getUnique(1);
        owner.certRequest.snPrefix = owner.mobileInfo.getSnWithPrefix(1);
        owner.certRequest.serverTime = owner.mobileInfo.getServerTime();
        owner.certRequest.deviceType = DeviceInfo.deviceType;
        owner.certRequest.deviceId = DeviceInfo.deviceId;
        new TwcaCertManager(owner.host.loginHelperCallback.getCertificateManager(), userInfo, owner.certRequest, 0);
    }
}
