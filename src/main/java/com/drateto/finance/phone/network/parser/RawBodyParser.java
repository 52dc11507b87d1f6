/*
 * Reads 4-byte ints at offsets 11 and 15, then decodes everything from offset 11 as textBody. The
 * text therefore starts with the bytes of those two ints.
 */
package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class RawBodyParser implements ResponseParser {
    ValueFormatter formatter = ValueFormatter.getInstance();

    @Override
    public void parse(NetworkPacket packet, byte[] packetData, int parseType) {
        packet.loginFlagF = formatter.readIntLittleEndian(packetData, 11);
        packet.loginFlagG = formatter.readIntLittleEndian(packetData, 15);
        packet.textBody = formatter.decodeBytesRange(packetData, 11, packetData.length - 11);
    }
}
