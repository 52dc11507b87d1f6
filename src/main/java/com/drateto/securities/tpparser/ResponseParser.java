/*
 * Contract for turning a raw byte reply into fields of a LoginReply.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

public interface ResponseParser {
    /**
     * 解析回傳的資料(byte[]), 並存放在 reply 中
     */
    boolean parseBytes(Context context, LoginReply reply, byte[] response);
}
