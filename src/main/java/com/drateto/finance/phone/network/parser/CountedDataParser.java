/*
 * Reads two 4-byte ints at offsets 11 and 15. When the second is positive, it hands every byte
 * from offset 19 to QuoteDecoder.parseQueryResponse together with that count.
 */
package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;

/**
 * 解析器 - 計數資料（數字計數 + 編碼區段）
 */
public class CountedDataParser implements ResponseParser {
    ValueFormatter formatter = ValueFormatter.getInstance();

    @Override
    public void parse(NetworkPacket packet, byte[] packetData, int parseType) {
        packet.loginFlagF = formatter.readIntLittleEndian(packetData, 11);
        packet.loginFlagG = formatter.readIntLittleEndian(packetData, 15);
        // A count of zero or less skips decoding, and no record fields are touched.
        if (packet.loginFlagG > 0) {
            QuoteDecoder.parseQueryResponse(packet, formatter.encodeBytesRange(packetData, 19, packetData.length - 19), packet.loginFlagG);
        }
    }
}
