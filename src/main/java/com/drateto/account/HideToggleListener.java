/*
 * Toggles whether an account is hidden when its checkbox is clicked. It saves the new state
 * through the panel, updates the detail record, makes it the current account and recolors the
 * status text. Hiding is refused when the panel's hasAtLeastTwoN check fails for the account type.
 * In that case the checkbox is unchecked again and a CAN_NOT_HIDDEN message is shown.
 */
package com.drateto.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;

class HideToggleListener implements View.OnClickListener {
    final PersonalAccountView panel;
    final UserDetailInfo detail;
    final TextView statusText;

    HideToggleListener(PersonalAccountView panel, UserDetailInfo detail, TextView statusText) {
        this.panel = panel;
        this.detail = detail;
        this.statusText = statusText;
    }

    @Override
    public void onClick(View v) {
        // A hidden account can always be shown again; only hiding is checked.
        if (this.detail.getHidden().equals("Y")) {
            this.panel.saveHiddenAccount(false, this.detail.getType(), this.detail.getBID(), this.detail.getAC());
            this.detail.setHidden("N");
            UserGroup.getInstance().setCurrentAccount(this.detail);
            this.statusText.setTextColor(-1);
        } else if (this.panel.hasAtLeastTwoN(this.detail.getType())) {
            this.panel.saveHiddenAccount(true, this.detail.getType(), this.detail.getBID(), this.detail.getAC());
            this.detail.setHidden("Y");
            UserGroup.getInstance().setCurrentAccount(this.detail);
            this.statusText.setTextColor(-65536);
        } else {
            CheckBox checkBox = (CheckBox) v;
            checkBox.setChecked(false);
            this.panel.activity.showMessage(7, this.panel.accInfo.getMessage("CAN_NOT_HIDDEN"));
        }
        this.statusText.postInvalidate();
    }
}
