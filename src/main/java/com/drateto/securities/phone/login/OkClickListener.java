package com.drateto.securities.phone.login;

import android.content.DialogInterface;

/**
 * OK on the server notice sends the next state chosen in state 2 (3, 6 or 9) and hides progress.
 */
class OkClickListener
        implements DialogInterface.OnClickListener
{
    final LoginFlowCallback flow;
    final int resultCode;

    OkClickListener(LoginFlowCallback paramFlowHandlerCallback, int paramInt)
    {
        flow = paramFlowHandlerCallback;
        resultCode = paramInt;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        flow.tpLogin.flowHandler.sendEmptyMessage(this.resultCode);
        flow.tpLogin.itlHelper.setLoading(false);
    }
}
