/*
 * Splits the text body from offset 11 on "\r\n". The first line may hold four comma-separated
 * paging values. Every later line is split on "@@" and appended to items.
 */
package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class MultiFieldParser implements ResponseParser {
    ValueFormatter formatter = ValueFormatter.getInstance();

    @Override
    public void parse(NetworkPacket packet, byte[] packetData, int parseType) {
        String[] segments = formatter.decodeBytesRange(packetData, 11, packetData.length - 11).split("\r\n");
        // Lines of three characters or fewer are treated as having no paging header. A longer line
        // with fewer than four comma parts throws.
        if (segments[0].length() > 3) {
            packet.pageNumber = segments[0].split("\\,")[0];
            packet.pageLength = segments[0].split("\\,")[1];
            packet.pageCount = segments[0].split("\\,")[2];
            packet.totalCount = segments[0].split("\\,")[3];
        }
        // Starts at 1 because the first line is the paging header, whether or not it was used.
        for (int i = 1; i < segments.length; ++i) {
            String[] fields = segments[i].split("\\@\\@");
            packet.items.add(fields);
        }
    }
}
