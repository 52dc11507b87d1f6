/*
 * Splits the reply on "|>" and stores tag 0 as accountName and tag 1 as caDeductFlag, dropping the
 * tag character. Other segments are ignored, and replyCode takes the request code.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

/**
 * 解析欄位 accountName, caDeductFlag
 */
public class ExtraFieldsParser extends AbstractTpParser
{
    @Override
    public boolean parseText(Context context, LoginReply reply, String targetText)
    {
        String[] temp = targetText.split("[|]>");
        for (int i = 0; i < temp.length; i++)
        {
            if (temp[i].startsWith("0"))
            {
                // "戶名"
                reply.accountName = temp[i].replaceFirst("0", "");
            }
            else if (temp[i].startsWith("1"))
            {
                // CA 主機端準備下載是否要續扣次數
                reply.caDeductFlag = temp[i].replaceFirst("1", "");
            }
        }
        reply.replyCode = reply.requestCode;
        return true;
    }
}
