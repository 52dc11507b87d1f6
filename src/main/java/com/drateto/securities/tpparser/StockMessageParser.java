/*
 * Splits the reply on "|>" and stores the fields tagged 0, 1 and 2 as STKID, TITLE and MESSAGE in
 * a new Hashtable set on loginReply, dropping other pieces.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import java.util.Hashtable;

public class StockMessageParser extends AbstractTpParser {

    @Override
    public boolean parseText(Context context, LoginReply loginReply, String text) {
        String[] datas = text.split("[|]>");
        Hashtable ht = new Hashtable();

        for (int i = 0; i < datas.length; i++) {

            if (datas[i].startsWith("0")) {
                // replaceFirst removes the first matching digit, which is the tag because the
                // piece starts with it; a repeated tag overwrites the earlier value.
                ht.put("STKID", datas[i].replaceFirst("0", ""));
            } else if (datas[i].startsWith("1")) {
                ht.put("TITLE", datas[i].replaceFirst("1", ""));
            } else if (datas[i].startsWith("2")) {
                ht.put("MESSAGE", datas[i].replaceFirst("2", ""));
            }
        }

        loginReply.stockInfo = ht;
        loginReply.currentFunc = loginReply.mainFunc;
        return true;
    }
}
