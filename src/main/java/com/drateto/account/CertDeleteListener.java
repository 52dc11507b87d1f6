/*
 * Confirm button of the certificate-deletion dialog. It deletes the stored certificate keyed by
 * product id 1 and the current user's ID, and shows a long toast. It then calls
 * recreateConnections on the account view to rebuild its widgets.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountPrefs;

class CertDeleteListener implements DialogInterface.OnClickListener {
    final CaDeleteClickListener host;

    CertDeleteListener(CaDeleteClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserInfo accountInfo = UserGroup.getInstance().getCurrentUserInfo();
        AccountPrefs.deleteCert(host.accountView.activity.getActivity(),
            host.accountView.mobileInfo.getProdId(1), accountInfo.getID());
        Toast.makeText(host.accountView.activity.getActivity(), "憑證已刪除!!", Toast.LENGTH_LONG).show();
        host.accountView.recreateConnections();
    }
}
