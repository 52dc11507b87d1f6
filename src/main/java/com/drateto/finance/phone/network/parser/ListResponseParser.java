/*
 * Reads 4-byte ints at offsets 11 and 15. When the second, a record count, is positive, every byte
 * from 19 on goes to QuoteDecoder.parseQueryResponse with that count.
 */
package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class ListResponseParser implements ResponseParser {
    ValueFormatter formatter = ValueFormatter.getInstance();

    @Override
    public void parse(NetworkPacket packet, byte[] packetData, int parseType) {
        packet.loginFlagF = formatter.readIntLittleEndian(packetData, 11);
        packet.loginFlagG = formatter.readIntLittleEndian(packetData, 15);
        // A count of zero or below leaves the record fields as they were.
        if (packet.loginFlagG > 0) {
            QuoteDecoder.parseQueryResponse(packet, formatter.encodeBytesRange(packetData, 19, packetData.length - 19), packet.loginFlagG);
        }
    }
}
