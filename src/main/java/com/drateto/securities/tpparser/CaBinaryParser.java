/*
 * Reads a binary CA reply. It optionally drops an 11-byte prefix, then reads a length int from the
 * first 4 bytes with readIntLE. It decodes the bytes that follow as trimmed UTF-8 text and
 * Base64-decodes that text into reply.caBinary.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.fs.util.Base64Utils;
import com.drateto.finance.sqlite.util.FileStorage;

public class CaBinaryParser extends AbstractTpParser
{
    /**
     * 解析並在 {@link LoginReply} 的欄位設定值
     *
     * @param targetBytes 要解析的目標位元
     */
    @Override
    public boolean parseBytes(Context context, LoginReply reply, byte[] targetBytes)
    {
        // 加密電文需先略過前置的 11 bytes
        if (enabled)
        {
            // enabled is inherited. When it is set, the buffer used below starts after the first
            // 11 bytes.
            targetBytes = FileStorage.copyOfRange(targetBytes, 11, targetBytes.length - 11);
        }
        // 取出 Header 標頭
        int intHeader = FileStorage.readIntLE(targetBytes, 0);
        // 依 Header 取出訊息內容
        String targetText = FileStorage.decodeUtf8Trimmed(FileStorage.copyOfRange(targetBytes, 4, intHeader));

        // Binary
        reply.caBinary = Base64Utils.decode(targetText);
        // replyCode is the fixed "CA", not the request code.
        reply.replyCode = "CA";
        return true;
    }
}
