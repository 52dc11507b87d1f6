/*
 * Reads one ContractInfo from the whole reply and stores it in reply.loginParser.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.ContractInfo;

public class SummaryParser extends AbstractTpParser {

    @Override
    public boolean parseText(Context context, LoginReply reply, String text) {
        reply.text = reply.raw;
        ContractInfo info = new ContractInfo();
        // The text is not split into lines, so any CRLF stays inside a field value. Tags 0 to 5
        // fill code, name, market, remark, buy price and sell price, and any other piece is
        // ignored.
        String[] details = text.split("[|]>");
        for (int i = 0; i < details.length; i++) {
            if (details[i].startsWith("0")) {
                info.code = details[i].replaceFirst("0", "");
            } else if (details[i].startsWith("1")) {
                info.name = details[i].replaceFirst("1", "");
            } else if (details[i].startsWith("2")) {
                info.market = details[i].replaceFirst("2", "");
            } else if (details[i].startsWith("3")) {
                info.remark = details[i].replaceFirst("3", "");
            } else if (details[i].startsWith("4")) {
                info.buyPrice = details[i].replaceFirst("4", "");
            } else if (details[i].startsWith("5")) {
                info.sellPrice = details[i].replaceFirst("5", "");
            }
        }
        reply.loginParser = info;
        return true;
    }
}
