/*
 * Splits the reply on "|>", stores tag 0 in channelId and tag 1 in branchId after removing the tag
 * character, ignores other segments and copies requestCode into replyCode. For example, "0W|>1003"
 * gives channelId "W" and branchId "003".
 */
package com.drateto.securities.tpparser;

import android.content.Context;

/**
 * 解析欄位 channelId, branchId
 */
public class FieldPairParser2 extends AbstractTpParser
{
    @Override
    protected boolean parseText(Context context, LoginReply reply, String targetText)
    {
        String temp[] = targetText.split("[|]>");
        for (int i = 0; i < temp.length; i++)
        {
            if (temp[i].startsWith("0"))
            {
                // "渠別"
                reply.channelId = temp[i].replaceFirst("0", "");
            }
            else if (temp[i].startsWith("1"))
            {
                // "所別"
                reply.branchId = temp[i].replaceFirst("1", "");
            }
        }
        reply.replyCode = reply.requestCode;
        return true;
    }
}
