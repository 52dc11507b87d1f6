/*
 * Turns a result from the helper's showResult into the next login flow state. Result 3 becomes
 * state 8, which shows the login dialog, and 4 stays 4, which sends the login; any other what is
 * ignored.
 */
package com.drateto.securities.phone.login;

import android.os.Message;

class FlowMessageListener
        implements PasswordResultHandler
{
    final LoginFlowCallback flow;

    FlowMessageListener(LoginFlowCallback flowCallback)
    {
        flow = flowCallback;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 3)
            flow.tpLogin.flowHandler.sendEmptyMessage(8);
        else if (msg.what == 4)
            flow.tpLogin.flowHandler.sendEmptyMessage(4);
    }
}
