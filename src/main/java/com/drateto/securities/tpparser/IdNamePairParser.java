/*
 * Splits the reply on "|>" and writes the tag 0 value (ID) into channelId and the tag 1 value
 * (name) into branchId, the same two fields FieldPairParser2 fills. It then copies requestCode
 * into replyCode.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

/**
 * <h1>抓ID與名稱的配對</h1>
 */
public class IdNamePairParser extends AbstractTpParser
{
    @Override
    protected boolean parseText(Context context, LoginReply reply, String targetText)
    {
        String temp[] = targetText.split("[|]>");
        for (int i = 0; i < temp.length; i++)
        {
            if (temp[i].startsWith("0"))
            {
                // ID
                reply.channelId = temp[i].replaceFirst("0", "");
            }
            else if (temp[i].startsWith("1"))
            {
                // 名稱
                reply.branchId = temp[i].replaceFirst("1", "");
            }
        }
        reply.replyCode = reply.requestCode;
        return true;
    }
}
