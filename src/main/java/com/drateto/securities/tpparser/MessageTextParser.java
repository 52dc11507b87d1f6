/*
 * Stores the whole reply text in message and copies requestCode into replyCode. A null text leaves
 * the reply unchanged, and the method still returns true.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

/**
 * 解析欄位 message
 */
public class MessageTextParser extends AbstractTpParser
{
    @Override
    public boolean parseText(Context context, LoginReply reply, String targetText)
    {
        if (targetText != null)
        {
            reply.message = targetText;
            reply.replyCode = reply.requestCode;
        }
        return true;
    }
}
