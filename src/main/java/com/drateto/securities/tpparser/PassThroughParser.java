/*
 * Ignores the reply text and only routes loginReply back to its main function, reporting success.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

public class PassThroughParser extends AbstractTpParser {

    @Override
    public boolean parseText(Context context, LoginReply loginReply, String text) {
        loginReply.currentFunc = loginReply.mainFunc;
        return true;
    }
}
