/*
 * Turns each CRLF row after the first into a title and value at the same index of
 * loginReply.titles and values; empty text or a single row leaves both untouched.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

public class PairListParser extends AbstractTpParser {

    @Override
    public boolean parseText(Context context, LoginReply loginReply, String text) {
        if (text != null && text.length() > 0) {
            String[] rows = text.split("\r\n");

            if (!(rows.length > 1)) {
                return true;
            }

            loginReply.titles = new String[rows.length - 1];
            loginReply.values = new String[rows.length - 1];

            for (int i = 0; i < loginReply.titles.length; i++) {
                String[] line = rows[i + 1].split("[|]>");
                // A row "|>aName|>b42" splits into "", "aName" and "b42", giving title "Name" and
                // value "42" once each tag character is dropped.
                loginReply.titles[i] = line[1].substring(1, line[1].length());
                loginReply.values[i] = line[2].substring(1, line[2].length());
            }
        }

        return true;
    }
}
