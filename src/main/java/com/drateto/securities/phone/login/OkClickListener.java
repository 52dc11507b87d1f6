/*
 * The OK button of the flow's notice dialog. It posts the next state chosen in state 2 and turns
 * loading off, the same as the cancel path.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class OkClickListener
        implements DialogInterface.OnClickListener
{
    final LoginFlowCallback flow;
    final int resultCode;

    OkClickListener(LoginFlowCallback flowCallback, int state)
    {
        flow = flowCallback;
        resultCode = state;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        flow.tpLogin.flowHandler.sendEmptyMessage(this.resultCode);
        flow.tpLogin.itlHelper.setLoading(false);
    }
}
