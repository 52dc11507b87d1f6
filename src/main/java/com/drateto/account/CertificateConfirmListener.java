/*
 * Handles the confirm click in an AccountsView detail dialog. It closes the dialog, sets user 0 on
 * the view's page host, fills owner.certificate from owner.mm values and device identifiers, and
 * starts a TwcaCertManager with the host's certificate manager.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.securities.certificate.CertificateInfo;
import com.drateto.securities.certificate.TwcaCertManager;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

class CertificateConfirmListener implements View.OnClickListener {
    final AccountsView owner;

    CertificateConfirmListener(AccountsView target) {
        this.owner = target;
    }

    @Override
    public void onClick(View v) {
        owner.detailDialog.dismiss();
        // The same user 0 object goes to both the host and the certificate manager, so both work
        // with one user.
        UserInfo userInfo = UserGroup.getInstance().getUserInfo(0);
        owner.pageHost.setUserInfo(userInfo);
        owner.certificate = new CertificateInfo();
        owner.certificate.prodId = owner.mm.getProdId(1);
        owner.certificate.unique = owner.mm.getUnique(1);
        owner.certificate.snPrefix = owner.mm.getSnWithPrefix(1);
        owner.certificate.serverTime = owner.mm.getServerTime();
        owner.certificate.deviceType = DeviceInfo.deviceType;
        owner.certificate.deviceId = DeviceInfo.deviceId;
        new TwcaCertManager(owner.pageHost.loginHelperCallback.getCertificateManager(), userInfo, owner.certificate);
    }
}
