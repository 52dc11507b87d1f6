/*
 * Decodes the body from offset 11 and splits it on "\r\n" into two sections. The first section's
 * ETX-separated entries become key/value pairs in alertFlags. Each ETX-separated row of the second
 * section is kept in rowList, and its values are merged into alertSettings under the row's second
 * field.
 */
package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class KeyValueResponseParser implements ResponseParser {
    ValueFormatter formatter = ValueFormatter.getInstance();

    @Override
    public void parse(NetworkPacket packet, byte[] packetData, int parseType) {
        // Only alertFlags and rowList are cleared. Values in alertSettings persist from earlier
        // calls and are appended to below.
        packet.alertFlags.clear();
        packet.rowList.clear();
        String[] segments = formatter.decodeBytesRange(packetData, 11, packetData.length - 11).split("\r\n");
        String[] entries = segments[0].split(ETX);
        for (int i = 0; i < entries.length; ++i) {
            String[] keyValue = entries[i].split(STX);
            // Entries that split into two parts use the first part as the key. Three-part entries
            // skip the first part. Entries of any other size are ignored.
            if (keyValue.length == 2)
                packet.alertFlags.put(keyValue[0], keyValue[1]);
            else if (keyValue.length == 3)
                packet.alertFlags.put(keyValue[1], keyValue[2]);
        }
        if (segments.length > 1) {
            String[] groupedRows = segments[1].split(ETX);
            if (groupedRows.length > 0) {
                for (int gi = 0; gi < groupedRows.length; ++gi) {
                    packet.rowList.add(groupedRows[gi]);
                    String[] rowFields = groupedRows[gi].split(STX);
                    String groupValue = "";
                    if (packet.alertSettings.containsKey(rowFields[1])) {
                        groupValue = (String) packet.alertSettings.get(rowFields[1]);
                    }
                    for (int vi = 2; vi < rowFields.length; ++vi) {
                        // Each value gets a trailing comma, and each row closes with ';'. For a
                        // key holding "a,;", a row with values b and c makes it "a,;b,c,;".
                        groupValue = groupValue + rowFields[vi] + ",";
                    }
                    groupValue = groupValue + ";";
                    packet.alertSettings.put(rowFields[1], groupValue);
                }
            }
        }
    }
}
