/*
 * Reads ints at offsets 11 and 15. When the second, a record count, is positive, the bytes from
 * offset 19 onward are passed with it to QuoteDecoder.parseQueryResponse.
 */
package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class CountedListParser implements ResponseParser {
    ValueFormatter formatter = ValueFormatter.getInstance();

    @Override
    public void parse(NetworkPacket packet, byte[] packetData, int parseType) {
        packet.loginFlagF = formatter.readIntLittleEndian(packetData, 11);
        packet.loginFlagG = formatter.readIntLittleEndian(packetData, 15);
        // Decoding is skipped when the count is zero or negative.
        if (packet.loginFlagG > 0) {
            QuoteDecoder.parseQueryResponse(packet, formatter.encodeBytesRange(packetData, 19, packetData.length - 19), packet.loginFlagG);
        }
    }
}
