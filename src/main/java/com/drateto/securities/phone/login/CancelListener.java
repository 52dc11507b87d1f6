/*
 * When the flow's notice dialog is cancelled, this posts the stored next flow state to the flow
 * handler and turns the loading indicator off. It has the same effect as pressing OK on that
 * dialog.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class CancelListener
        implements DialogInterface.OnCancelListener
{
    final LoginFlowCallback flow;
    final int resultCode;

    CancelListener(LoginFlowCallback flowCallback, int state)
    {
        flow = flowCallback;
        resultCode = state;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        flow.tpLogin.flowHandler.sendEmptyMessage(this.resultCode);
        flow.tpLogin.itlHelper.setLoading(false);
    }
}
