/*
 * Builds an AccountVariable from device and product values, stores it on the context of the
 * account callback reached through the owner chain, and reports code 100193 with that context to
 * the object that handled the panel click. Every value comes from the same mobileInfo object, so
 * each link in that chain must be non-null when run executes.
 */
package com.drateto.finance;

import android.text.TextUtils;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.securities.accounts.AccountVariable;
import com.drateto.securities.object.UserGroup;

class AccountSyncRunnable implements Runnable {

    final NoticeFetchCallback owner;

    AccountSyncRunnable(NoticeFetchCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        // TextUtils.isEmpty treats both null and "" as empty. With no current user ID, nothing is
        // stored and no completion is reported.
        if (!TextUtils.isEmpty(UserGroup.getInstance().getCurrentUserInfo().getID())) {
            // The argument order matters to the AccountVariable constructor: product ids 2 then 1,
            // serial with prefix, server time, device type, group UA, unique id 1, then the
            // sec-version flag.
            AccountVariable temp2 = new AccountVariable(
                    owner.noticeClick.noticeTask.fetchCallback.accountCallback.panelClick.owner.mobileInfo.getProdId(2),
                    owner.noticeClick.noticeTask.fetchCallback.accountCallback.panelClick.owner.mobileInfo.getProdId(1),
                    owner.noticeClick.noticeTask.fetchCallback.accountCallback.panelClick.owner.mobileInfo.getSnWithPrefix(1),
                    owner.noticeClick.noticeTask.fetchCallback.accountCallback.panelClick.owner.mobileInfo.getServerTime(), DeviceInfo.deviceType,
                    owner.noticeClick.noticeTask.fetchCallback.accountCallback.panelClick.owner.mobileInfo.getGroupUa(),
                    owner.noticeClick.noticeTask.fetchCallback.accountCallback.panelClick.owner.mobileInfo.getUnique(1),
                    owner.noticeClick.noticeTask.fetchCallback.accountCallback.panelClick.owner.mobileInfo
                            .isSecVersion());
            // The variable is stored first, so the context passed to onCompleteWithData below
            // already carries it.
            owner.noticeClick.noticeTask.fetchCallback.accountCallback.context.accountVariable = temp2;
            owner.noticeClick.noticeTask.fetchCallback.accountCallback.panelClick.owner.onCompleteWithData(
                    100193, null,
                    owner.noticeClick.noticeTask.fetchCallback.accountCallback.context, null);
        }
    }
}
