package com.drateto.securities.tpparser;

import android.content.Context;

/**
 * <h1>驗證電文解析器</h1> 解析欄位 verifyResult
 */
public class QueryParser extends AbstractTpParser
{
    /**
     * 解析並在 {@link LoginReply} 的欄位設定值
     *
     * @param targetText
     *            要解析的目標文字
     */
    @Override
    public boolean parseText(Context context, LoginReply reply, String targetText)
    {
		if (targetText != null)
		{
			reply.verifyResult = targetText;
			reply.replyCode = reply.requestCode;
		}
        return true;
    }
}
