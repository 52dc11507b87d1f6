/*
 * Splits the reply on "|>" and fills caDataLength from tag 0, caReplyCode from tag 1 and caBinary
 * from tag 2, which is Base64-decoded. It then sets replyCode to the fixed "CAEX" instead of the
 * request code.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.fs.util.Base64Utils;

/**
 * <H1>CA外掛電文解析</H1> 解析欄位 caBinary, caDataLength, caReplyCode
 */
public class CaexParser extends AbstractTpParser
{
	@Override
    public boolean parseText(Context context, LoginReply reply, String targetText)
    {
        String temp[] = targetText.split("[|]>");
        for (int i = 0; i < temp.length; i++)
        {
            // replaceFirst removes the tag character. Repeated tags overwrite earlier values and
            // other tags are ignored. caDataLength is stored as text and is not compared with the
            // decoded length.
            if (temp[i].startsWith("0"))
            {
                // 資料長度
                reply.caDataLength = temp[i].replaceFirst("0", "");
            }
            else if (temp[i].startsWith("1"))
            {
                // "全方位金融卡回覆碼(返回)"
                reply.caReplyCode = temp[i].replaceFirst("1", "");
            }
            else if (temp[i].startsWith("2"))
            {
                // "binary(String.getBytes)"
                reply.caBinary = Base64Utils.decode(temp[i].replaceFirst("2", ""));
            }
        }
        reply.replyCode = "CAEX";
        return true;
    }
}
