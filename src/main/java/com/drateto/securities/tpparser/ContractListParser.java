/*
 * Splits the reply into CRLF rows, drops the first "|>" of each row and splits the rest on "|>".
 * Every row, the first included, is scanned for a "1" field, and the last one found sets
 * statusCode.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import java.util.Vector;

/**
 * 逐列解析欄位, 第一列以外各列的欄位陣列以Vector放到LoginReply的rows
 */
public class ContractListParser extends AbstractTpParser {

    @Override
    public boolean parseText(Context context, LoginReply loginReply, String text) {
        Vector v = new Vector();
        String[] rows = text.split("\r\n");
        for (int i = 0; i < rows.length; i++) {
            // replace header
            rows[i] = rows[i].replaceFirst("[|]>", "");

            String[] datas = rows[i].split("[|]>");

            for (int j = 0; j < datas.length; j++) {
                if (datas[j].startsWith("1")) { // 狀態碼
                    // Throws NumberFormatException when the text after the 1 is not an integer;
                    // the field itself stays in the array with its leading 1.
                    loginReply.statusCode = Integer.parseInt(datas[j].replaceFirst("1", ""));
                } else if (datas[j].startsWith("2")) {
                    // Only fields 2 to 6 lose their leading digit; any other field is kept as is.
                    datas[j] = datas[j].replaceFirst("2", "");
                } else if (datas[j].startsWith("3")) {
                    datas[j] = datas[j].replaceFirst("3", "");
                } else if (datas[j].startsWith("4")) {
                    datas[j] = datas[j].replaceFirst("4", "");
                } else if (datas[j].startsWith("5")) {
                    datas[j] = datas[j].replaceFirst("5", "");
                } else if (datas[j].startsWith("6")) {
                    datas[j] = datas[j].replaceFirst("6", "");
                }
            }

            if (i > 0) {
                v.add(datas);
            }
        }

        loginReply.rows = v;
        return true;
    }
}
