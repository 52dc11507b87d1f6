/*
 * Decodes every byte from offset 11 to the end into textBody and sets no other packet field.
 */
package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class RawMessageParser implements ResponseParser {
    ValueFormatter formatter = ValueFormatter.getInstance();

    @Override
    public void parse(NetworkPacket packet, byte[] packetData, int parseType) {
        packet.textBody = formatter.decodeBytesRange(packetData, 11, packetData.length - 11);
    }
}
