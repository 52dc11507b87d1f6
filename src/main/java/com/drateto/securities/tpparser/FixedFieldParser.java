/*
 * Cuts a popup reply into fixed byte ranges of its UTF-8 encoding: header text from the start, an
 * IP-list byte slice, and a data slice starting at byte 40.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.finance.sqlite.util.FileStorage;

/**
 * <H1>PopUp電文解析</H1> 解析欄位 popupHeader, popupIpList, popupData
 */
public class FixedFieldParser extends AbstractTpParser
{
	@Override
    public boolean parseText(Context context, LoginReply reply, String targetText)
    {
        byte[] temp = FileStorage.getUtf8Bytes(targetText);
        reply.popupHeader = FileStorage.decodeUtf8Trimmed(temp, 0, 11);
        reply.popupIpList = FileStorage.copyOfRange(temp, 21, 14);
        // Offsets count UTF-8 bytes, not characters. Unlike the other parsers, this one leaves
        // replyCode unchanged.
        reply.popupData = FileStorage.copyOfRange(temp, 40, temp.length - 40);
        return true;
    }
}
