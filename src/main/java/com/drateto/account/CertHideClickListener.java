/*
 * Toggles an account's hidden state when its checkbox is clicked. A hidden account is shown again
 * and drawn white. A shown account is hidden and drawn red only if the view permits it; otherwise
 * the click is undone and a message appears.
 */
package com.drateto.account;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;

class CertHideClickListener implements View.OnClickListener {
  final PersonalAccountView2 outer;

  final UserDetailInfo info;
  final TextView view;

  CertHideClickListener(PersonalAccountView2 outer2, UserDetailInfo info2,
                        TextView textView) {
    outer = outer2;
    info = info2;
    view = textView;
  }

  @Override
  public void onClick(View v) {
    // The hidden flag is the string Y, and any other value counts as shown.
    if (info.getHidden().equals("Y")) {
      outer.updateHiddenAccounts(false, info.getType(),
          info.getBID(), info.getAC());
      info.setHidden("N");
      UserGroup.getInstance().setCurrentAccount(info);
      view.setTextColor(Color.WHITE);
    } else {
      // Hiding needs hasTwoUnopenedAccounts to be true for this account's type. If it isn't, the
      // checkbox is unchecked again, so the UI matches the unchanged flag.
      if (outer.hasTwoUnopenedAccounts(info.getType())) {
        outer.updateHiddenAccounts(true, info.getType(),
            info.getBID(), info.getAC());
        info.setHidden("Y");
        UserGroup.getInstance().setCurrentAccount(info);
        view.setTextColor(Color.RED);
      } else {
        ((CheckBox) v).setChecked(false);
        outer.controller.showMessage(7,
            outer.accInfo.getMessage("CAN_NOT_HIDDEN"));
      }
    }
    // Requests a redraw so the new text color shows.
    view.postInvalidate();
  }

}
