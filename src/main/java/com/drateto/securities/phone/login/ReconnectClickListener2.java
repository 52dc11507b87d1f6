/*
 * The OK button of the test-environment notice. It posts state 2 so the flow goes on to choose its
 * next step after the IP fetch.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class ReconnectClickListener2
        implements DialogInterface.OnClickListener
{
    final LoginFlowCallback flow;

    ReconnectClickListener2(LoginFlowCallback flowCallback)
    {
        flow = flowCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        flow.tpLogin.flowHandler.sendEmptyMessage(2);
    }
}
