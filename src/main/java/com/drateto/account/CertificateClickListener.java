/*
 * Handles a tap on the certificate option in the accounts view. It closes the detail dialog and
 * takes user 0 from the shared UserGroup, passing that user to the page host. It then fills a new
 * CertificateInfo with broker, branch, service, platform, server time and device values. Finally
 * it hands everything to a TwcaCertManager built with the host's certificateListener.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.securities.certificate.CertificateInfo;
import com.drateto.securities.certificate.TwcaCertManager;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

class CertificateClickListener implements View.OnClickListener {

    final AccountsView owner;

    CertificateClickListener(AccountsView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.detailDialog.dismiss();
        UserInfo userInfo = UserGroup.getInstance().getUserInfo(0);
        owner.pageHost.setUserInfo(userInfo);
        // Each click replaces any earlier CertificateInfo on the view with a fresh one.
        owner.certificate = new CertificateInfo();
        owner.certificate.brokerId = owner.mm.getProdId(1);
        owner.certificate.branchId = userInfo.getLoginBID();
        owner.certificate.serviceCode = owner.mm.getSnWithPrefix(1);
        owner.certificate.platformCode = owner.mm.getUnique(2);
        owner.certificate.serverTime = owner.mm.getServerTime();
        owner.certificate.deviceId = DeviceInfo.deviceId;
        owner.certificate.deviceModel = DeviceInfo.model;
        // The new manager is not stored anywhere. The listener passed to it is the host's
        // certificateListener.
        new TwcaCertManager(owner.pageHost.certificateListener, userInfo, owner.certificate);
    }
}
