/*
 * Splits the reply into CRLF-separated lines and hands them to the inherited parseLines, together
 * with a new AccountsObject and the TPParameters singleton. It then copies requestCode into
 * replyCode.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.utility.TPParameters;

/**
 * <h1>多重ID委託帳號控制功能</h1>
 */
public class AccountsParser extends AbstractTpParser
{
    @Override
    public boolean parseText(Context context, LoginReply reply, String targetText)
    {
        parseLines(context, reply, targetText.split("\r\n"), new AccountsObject(),
                TPParameters.getInstance());

        reply.replyCode = reply.requestCode;
        return true;
    }
}
