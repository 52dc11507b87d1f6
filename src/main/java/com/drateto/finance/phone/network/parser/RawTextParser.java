/*
 * Stores the packet's bytes from offset 11 onward, decoded as text, in textBody; no other field is
 * set.
 */
package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class RawTextParser implements ResponseParser {
    ValueFormatter formatter = ValueFormatter.getInstance();

    @Override
    public void parse(NetworkPacket packet, byte[] packetData, int parseType) {
        packet.textBody = formatter.decodeBytesRange(packetData, 11, packetData.length - 11);
    }
}
