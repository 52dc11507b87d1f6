/*
 * Builds a SizedRecord from a list reply. A "0" field on the first line gives the record count,
 * and that many following lines fill the codes, names and values at matching indexes. The distinct
 * names, in the order first seen, are joined with ";" into the title. The text needs at least
 * count + 1 CRLF-separated lines.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.SizedRecord;

import java.util.ArrayList;
import java.util.List;

public class SymbolListParser extends AbstractTpParser {

    @Override
    public boolean parseText(Context context, LoginReply reply, String text) {
        reply.text = reply.raw;
        SizedRecord records = new SizedRecord();
        String[] warpLines = text.split("\r\n");
        String[] details = warpLines[0].split("[|]>");
        for (int i = 0; i < details.length; i++) {
            if (details[i].startsWith("0")) {
                // The count must be numeric, or parseInt throws NumberFormatException. The arrays
                // are sized right after the count is set, and a second "0" field would set the
                // count again and reallocate them.
                records.count = Integer.parseInt(details[i].replaceFirst("0", ""));
                records.allocateArrays();
            }
        }
        
        List<String> groups = new ArrayList<String>();
        for (int i = 0; i < records.count; i++) {
            details = warpLines[i + 1].split("[|]>");
            for (int j = 0; j < details.length; j++) {
                if (details[j].startsWith("1")) {
                    records.codes[i] = details[j].replaceFirst("1", "");
                } else if (details[j].startsWith("2")) {
                    records.names[i] = details[j].replaceFirst("2", "");
                } else if (details[j].startsWith("3")) {
                    records.values[i] = details[j].replaceFirst("3", "");
                }
                // Runs after each field, so a name joins the group list once it is set, and only
                // on its first appearance. Example: the names Tech, Bank and Tech give the title
                // "Tech;Bank".
                if (!groups.contains(records.names[i]) && records.names[i] != null) {
                    groups.add(records.names[i]);
                }
            }
        }
        String title = "";
        for (int i = 0; i < groups.size(); i++) {
            if (i == 0){
                title = groups.get(i);
            }else{
                title += ";" + groups.get(i);
            }
        }
        records.title = title;
        reply.securitiesObject = records;
        return true;
    }

}
