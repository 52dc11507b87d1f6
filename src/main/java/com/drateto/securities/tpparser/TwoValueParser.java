/*
 * Splits the reply on "|>" and stores tag 0 as verifyResult and tag 1 as caDeductFlag after
 * dropping the tag character. Other segments are ignored, and replyCode takes the request code.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

public class TwoValueParser extends AbstractTpParser
{
    @Override
    public boolean parseText(Context context, LoginReply reply, String targetText)
    {
        String temp[] = targetText.split("[|]>");
        for (int i = 0; i < temp.length; i++)
        {
            if (temp[i].startsWith("0"))
            {
                // "證驗錯誤回覆碼"
                reply.verifyResult = temp[i].replaceFirst("0", "");
            }
            else if (temp[i].startsWith("1"))
            {
                reply.caDeductFlag = temp[i].replaceFirst("1", "");
            }
        }
        reply.replyCode = reply.requestCode;
        return true;
    }
}
