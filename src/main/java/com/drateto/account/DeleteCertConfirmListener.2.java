package com.drateto.account;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drateto.securities.utility.FileStorage;

class DeleteCertConfirmListener implements DialogInterface.OnClickListener {
  final DeleteCertClickListener2 parent;

  DeleteCertConfirmListener(DeleteCertClickListener2 parent2) {
    parent = parent2;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    // The certificate is removed for the broker in slot 1 and the current user ID. The connections
    // are then rebuilt without it.
    FileStorage.deleteCertificate(
        parent.outer.controller.getContext(),
        parent.outer.mobileInfo.getBrokerId(1),
        parent.outer.userInfo.getID());
    Toast.makeText(parent.outer.controller.getContext(), "憑證已刪除!!",
        Toast.LENGTH_LONG).show();
    parent.outer.recreateConnections();
  }

}
