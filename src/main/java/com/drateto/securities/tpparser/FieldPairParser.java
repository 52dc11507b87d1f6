/*
 * Splits the reply on "|>" into three values written to loginReply.fieldValues: field 0, field 1,
 * and a status that is 0 for "Y" and 2 otherwise. The values live in instance fields, so an empty
 * field 0 or 1 keeps the value set by an earlier call.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

public class FieldPairParser extends AbstractTpParser {
    private int statusFlag = 2;
    private String firstParam = "";
    private String secondParam = "";

    @Override
    public boolean parseText(Context context, LoginReply loginReply, String text) {

        String[] datas = text.split("\\|>");

        for (int i = 0; i < datas.length; i++) {
            if (datas[i].startsWith("0")) {
                firstParam = datas[i].substring(1).equals("") || datas[i].substring(1) == null ? firstParam : datas[i].substring(1);
            } else if (datas[i].startsWith("1")) {
                secondParam = datas[i].substring(1).equals("") || datas[i].substring(1) == null ? secondParam : datas[i].substring(1);
            } else if (datas[i].startsWith("2")) {
                statusFlag = datas[i].substring(1).equals("Y") ? 0 : 2;
            } else {
                // Any other piece, including the empty one before a leading "|>", overwrites
                // secondParam, so field 1 survives only if it comes after such pieces.
                secondParam = datas[i];
            }
        }

        loginReply.fieldValues[0] = firstParam;
        loginReply.fieldValues[1] = secondParam;
        loginReply.fieldValues[2] = statusFlag + "";
        loginReply.currentFunc = loginReply.mainFunc;
        return true;
    }
}
