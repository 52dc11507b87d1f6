/*
 * Handles the confirm button of the completion dialog raised by DoneHandler. It reaches the
 * FscaCertificateManager through the handler's owner field and asks the server to check the
 * certificate state again.
 */
package com.drateto.securities.certificate;

import android.content.DialogInterface;

import com.cg.jpki.android.CGUtils;
import com.drateto.securities.object.TradeRequestBuilder;

class ConfirmClickListener2 implements DialogInterface.OnClickListener {
    final DoneHandler owner;

    ConfirmClickListener2(DoneHandler handler) {
        owner = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // loadCertificate sets the manager's serialNumber as a side effect. The check request
        // below therefore carries the serial found under the "CA" alias, or under the bare ID if
        // the "CA" alias fails.
        if(!owner.owner.loadCertificate(owner.owner.userInfo.getID() + "CA", new CGUtils())) {
            if(owner.owner.loadCertificate(owner.owner.userInfo.getID(), new CGUtils())) {
            }
        }

        owner.owner.host.requestData(owner.owner,
                TradeRequestBuilder.buildFsCaCheck(owner.owner.userInfo.getID(), owner.owner.userInfo.getKEY(),
                        "", owner.owner.serialNumber, owner.owner.subjectDn,
                        owner.owner.certInfo, owner.owner.caConfig.brokerId, owner.owner.caConfig.branchId, owner.owner.caConfig.timeOffset));
    }
}
