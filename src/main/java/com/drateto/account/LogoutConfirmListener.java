/*
 * Performs the logout once the user confirms it. It resets ACCInfo's product and unique IDs from
 * MobileInfo.getProdId(2) and getUnique(2) and stops the TP server connection. It clears the user,
 * strategy and parameter singletons and the saved tab, marks the first user as logged out, then
 * redraws both lists and the host view.
 */
package com.drateto.account;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.StrategyInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.TPParameters;

import java.util.List;

class LogoutConfirmListener
implements DialogInterface.OnClickListener {
    final LoginClickListener2 parent;
    LogoutConfirmListener(LoginClickListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserGroup.clearInstance();
        this.parent.adapter.owner.accInfo = ACCInfo.getInstance();
        this.parent.adapter.owner.accInfo.setTPProdID(this.parent.adapter.owner.mobileInfo.getProdId(2));
        this.parent.adapter.owner.accInfo.setTPUniqueID(this.parent.adapter.owner.mobileInfo.getUnique(2));
        this.parent.adapter.owner.host.getNetworkHandle().stopConnect3(NetworkHandle.Server.TP, true);
        UserGroup.clearInstance();
        StrategyInfo.clearInstance();
        TPParameters.clearInstance();
        AccountsView.clearSavedTab(this.parent.adapter.owner.getActivity());
        if (MiddleController.settings.containsItem("TWCA_GENKEY") && this.parent.adapter.owner.accInfo.isMultiSecurities()) {
            MiddleController.settings.removeKey("TWCA_GENKEY");
        }
        // Uses the page's cached userGroup reference, last set in the constructor or
        // OftenListAdapter.getView, not a new getInstance() call. Clearing its first user's login
        // turns row buttons back into login buttons and re-enables the service checkboxes on
        // redraw.
        List group = this.parent.adapter.owner.userGroup.getGroup();
        if (group.size() != 0) {
            UserInfo user = (UserInfo)group.get(0);
            user.setLogin(false);
        }
        this.parent.adapter.owner.oftenAdapter.notifyDataSetChanged();
        this.parent.adapter.owner.serviceAdapter.notifyDataSetChanged();
        this.parent.adapter.owner.host.refreshView();
    }
}
