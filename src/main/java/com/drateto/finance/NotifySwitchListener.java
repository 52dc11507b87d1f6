/*
 * Reacts to the notification switch. Turning it on enables every alert item with code "02" and
 * registers for push at once. Turning it off only opens a confirmation dialog. The three listeners
 * built there then either disable those items and unregister, or switch the button back on when
 * the user cancels or backs out. The switch button is kept so those listeners can reset it.
 */
package com.drateto.finance;

import android.app.AlertDialog;

import com.drateto.finance.phone.core.object.AlertItem;
import com.drateto.finance.phone.core.object.AlertManager;
import com.drateto.finance.phone.core.view.CheckedListener;
import com.drateto.finance.phone.core.view.SwitchButton;
import com.drateto.utility.OrderHelper;

import java.util.ArrayList;

class NotifySwitchListener implements CheckedListener {
    NotifySwitchListener(CustomListEditView tmp, SwitchButton switchButton) {
        owner = tmp;
        this.switchButton = switchButton;
    }

    final CustomListEditView owner;
    final SwitchButton switchButton;

    @Override
    public void onChecked(boolean status) {
        if (true == status) {
            // Only items with code "02" are touched; the enabled state of other alert items stays
            // as it was.
            for (AlertItem item : (ArrayList<AlertItem>) AlertManager.getInstance().getItems()) {
                if (item.code.equals("02")) {
                    item.enabled = true;
                }
            }

            OrderHelper.registerGcm(owner.host.getActivity());
        } else {
            // Until OK is pressed, nothing is changed: the switch shows off while the alerts are
            // still enabled and registered.
            new AlertDialog.Builder(owner.host.getActivity())
                    .setIcon(owner.host.getIconResource(200001))
                    .setTitle(owner.systemMessage.getMessage("MSG_NOTIFICATION"))
                    .setMessage("提醒您!關閉本通知功能，系統將不會主動通知您所設定的警示條件通知，但是您可以經由個人信箱查詢到該訊息通知，您是否確認要關閉本通知功能?")
                    .setPositiveButton(
                            owner.systemMessage.getMessage("OK"),
                            new NotifyOffConfirmListener(this)
                    )
                    .setNegativeButton(
                            owner.systemMessage.getMessage("CANCEL"),
                            new NotifyOffNegativeListener(this)
                    )
                    .setOnCancelListener(
                            new NotifyOffCancelListener(this)
                    )
                    .show();
        }
    }

}
