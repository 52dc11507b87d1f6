package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.utility.TPParameters;

/**
 * Parses the reply of the group stock list upload (W9903) and sync (W9907) into an AccountsObject.
 */
public class W9903Parser extends AbstractTpParser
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
