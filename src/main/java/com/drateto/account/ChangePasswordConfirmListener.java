/*
 * Validates the change-password dialog when it is confirmed and, if every check passes, asks the
 * account view to change the certificate PIN. The stored password is read for the current user and
 * product. The checks run in a fixed order, and the first failure shows its message and stops.
 */
package com.drateto.account;

import com.drateto.securities.utility.AccountPrefs;

import android.content.DialogInterface;

import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.finance.sqlite.util.FileStorage;

class ChangePasswordConfirmListener implements
    DialogInterface.OnClickListener {
  final ChangePasswordClickListener parent;

  ChangePasswordConfirmListener(ChangePasswordClickListener parent2) {
    parent = parent2;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // 取得目前的UserInfo
    UserInfo info = UserGroup.getInstance()
        .getCurrentUserInfo();

    // The lookup key is product id plus the current user's ID. storedPw is the receiver of equals
    // below, so a null result would throw.
    String storedPw = AccountPrefs.getCaPassword(
        parent.outer.controller.getActivity(),
        parent.outer.mobileInfo.getProdId(1),
        info.getID());

    // All typed values are trimmed, so leading and trailing spaces never count toward matching or
    // length.
    String newPassword = parent.outer.newPinInput.getText()
        .toString().trim();
    String confirmPassword = parent.outer.confirmPinInput
        .getText().toString().trim();

    // 密碼比較
    if (!storedPw.equals(parent.outer.pinInput
        .getText().toString().trim())) {
      // First check: the typed old password must equal the stored one.
      parent.outer.controller.showMessage(7,
          parent.outer.accInfo.getMessage("TWCA_ERR_ORIGIN"));
    } else if (storedPw.equals(newPassword)) {
      parent.outer.controller
          .showMessage(7,
              parent.outer.accInfo
                  .getMessage("TWCA_ERR_COMPARE_ORIGIN"));
    } else if (!newPassword.equals(confirmPassword)) { // 確認兩次輸入的新密碼是否相同
      parent.outer.controller.showMessage(7,
          parent.outer.accInfo.getMessage("TWCA_ERR_COMPARE"));
    } else if (parent.outer.accInfo.isCAPwLimit()
        && (newPassword.length() < parent.outer.accInfo
        .getCAPwLimitMin() || newPassword
        .length() > parent.outer.accInfo
        .getCAPwLimitMax())) {
      // A limit of zero is passed to the message as empty text instead of 0. For example, with min
      // 6 and max 12, a 4-character password fails because 4 < 6 and the message gets 6 and 12.
      String minStr = "";
      String maxStr = "";

      if (parent.outer.accInfo.getCAPwLimitMin() != 0) {
        minStr = String
            .valueOf(parent.outer.accInfo
                .getCAPwLimitMin());
      }
      if (parent.outer.accInfo.getCAPwLimitMax() != 0) {
        maxStr = String
            .valueOf(parent.outer.accInfo
                .getCAPwLimitMax());
      }
      parent.outer.controller.showMessage(7,
          parent.outer.accInfo.getMessageWithParams(
              "CA_DL_PWD_LIMIT2", minStr,
              maxStr));

    } else {
      // 修改憑證密碼
      if (parent.outer.changeCaPin(info,
          storedPw, newPassword)) {
        parent.outer.controller.showMessage(7,
            parent.outer.accInfo
                .getMessage("TWCA_CHANGE_SUCCESS"));
      } else {
        parent.outer.controller.showMessage(7,
            parent.outer.accInfo
                .getMessage("TWCA_CHANGE_FAIL"));
      }
    }
  }
}
