/*
 * Handles the login or logout button on a favourite row. If the row was built for a logged-in
 * user, it asks for confirmation and passes the answer to LogoutConfirmListener or
 * CancelClickListener5. Otherwise it points ACCInfo and the shared AppConfig at the row's
 * securities code, fills a TPLoginInfo from device data and starts a TPLogin.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.phone.login.TPLogin;
import com.drateto.securities.phone.login.TPLoginInfo;

class LoginClickListener2
implements View.OnClickListener {
    final OftenListAdapter adapter;
    /**
     * Login state of the first user when the row was built, not at click time.
     */
    final boolean loggedIn;
    final int position;

    LoginClickListener2(OftenListAdapter adapter, boolean loggedIn, int position) {
        this.adapter = adapter;
        this.loggedIn = loggedIn;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.loggedIn) {
            new AlertDialog.Builder((Context)this.adapter.owner.host.getActivity()).setTitle((CharSequence)"\u63D0\u793A\u8A0A\u606F").setMessage((CharSequence)("\u78BA\u8A8D\u8981\u767B\u51FA\u300C" + this.adapter.owner.accInfo.getSecuritiesName() + "\u300D?")).setPositiveButton((CharSequence)this.adapter.owner.accInfo.getMessage("OK"), (DialogInterface.OnClickListener)new LogoutConfirmListener(this)).setNegativeButton((CharSequence)this.adapter.owner.accInfo.getMessage("CANCEL"), (DialogInterface.OnClickListener)new CancelClickListener5(this)).show();
        } else {
            // Re-reads the ACCInfo singleton into the page before the fields below are set on it.
            this.adapter.owner.accInfo = ACCInfo.getInstance();
            if (this.adapter.owner.accInfo.isMultiSecurities()) {
                AccountsView.clearSavedTab(this.adapter.owner.getActivity());
            }
            // The row position indexes oftenCodes, so product ID, prompt and display name all come
            // from the clicked favourite; e.g. code X gives loginPrompt "G:X".
            this.adapter.owner.accInfo.setTPProdID((String)this.adapter.owner.oftenCodes.get(this.position));
            this.adapter.owner.tradeManager.loginPrompt = "G:" + (String)this.adapter.owner.oftenCodes.get(this.position);
            this.adapter.owner.accInfo.setSecuritiesName(this.adapter.owner.host.getSecuritiesName((String)this.adapter.owner.oftenCodes.get(this.position)) + "\u8B49\u5238");
            // As in LogoutConfirmListener, the stored TWCA_GENKEY setting is removed only when
            // ACCInfo reports multiple securities.
            if (MiddleController.settings.containsItem("TWCA_GENKEY") && this.adapter.owner.accInfo.isMultiSecurities()) {
                MiddleController.settings.removeKey("TWCA_GENKEY");
            }
            // The key object is filled from MobileInfo and DeviceInfo before TPLogin receives it.
            TPLoginInfo tpKeyObj = new TPLoginInfo();
            tpKeyObj.SN = this.adapter.owner.mobileInfo.getSnWithPrefix(1);
            tpKeyObj.TimeMargin = this.adapter.owner.mobileInfo.getServerTime();
            tpKeyObj.PhoneModel = DeviceInfo.model;
            tpKeyObj.PhoneIMEI = DeviceInfo.deviceId;
            new TPLogin(this.adapter.owner.host.loginHelperCallback, tpKeyObj, CertLoginManager.getInstance().callback).start(0);
            this.adapter.owner.oftenAdapter.notifyDataSetChanged();
            this.adapter.owner.serviceAdapter.notifyDataSetChanged();
            // Drops any queued message on the page handler, so a pending message-1 redraw from
            // RefreshListener does not run after the two redraws just requested.
            this.adapter.owner.handler.removeCallbacksAndMessages(null);
        }
    }
}
