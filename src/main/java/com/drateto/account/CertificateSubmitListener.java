/*
 * Starts certificate handling for the first user in the user group. A click disables the CA order
 * button and closes the detail dialog. It then fills a new CertificateInfo from product and device
 * data and hands it, with the user, to a TwcaCertManager. That manager reports back through the
 * page host's certificate listener.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.securities.certificate.CertificateInfo;
import com.drateto.securities.certificate.TwcaCertManager;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

class CertificateSubmitListener implements View.OnClickListener {
    final AccountsView owner;

    CertificateSubmitListener(AccountsView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Disabled before anything else, so further taps on this button do nothing while the
        // request is set up.
        owner.caOrderButton.setEnabled(false);
        owner.detailDialog.dismiss();
        UserInfo userInfo = UserGroup.getInstance().getUserInfo(0);
        owner.pageHost.setUserInfo(userInfo);
        owner.certificate = new CertificateInfo();
        // Broker, product and platform codes all take the same value, getProdId(1).
        owner.certificate.brokerId = owner.mm.getProdId(1);
        owner.certificate.prodId = owner.mm.getProdId(1);
        owner.certificate.platformCode = owner.mm.getProdId(1);
        owner.certificate.appVersion = owner.pageHost.getSystemVersion();
        owner.certificate.deviceId = com.drateto.finance.phone.core.object.DeviceInfo.deviceId;
        owner.certificate.deviceModel = com.drateto.finance.phone.core.object.DeviceInfo.model;
        new TwcaCertManager(owner.pageHost.certificateListener, userInfo, owner.certificate, false);
    }
}
