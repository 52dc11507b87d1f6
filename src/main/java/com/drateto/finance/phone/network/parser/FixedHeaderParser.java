/*
 * Decodes a header of 21 text bytes at offset 11 and keeps 15 raw bytes from offset 32. It then
 * reads a payload length at 47 and a flag byte at 51. The payload starting at 52 is copied only
 * when the flag is 1.
 */
package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class FixedHeaderParser implements ResponseParser {
    ValueFormatter formatter = ValueFormatter.getInstance();

    @Override
    public void parse(NetworkPacket packet, byte[] packetData, int parseType) {
        packet.mNote = formatter.decodeBytesRange(packetData, 11, 21);
        packet.rawBytes = formatter.encodeBytesRange(packetData, 32, 15);
        int payloadLength = formatter.readIntLittleEndian(packetData, 47);
        packet.flag = packetData[51];
        if (packet.flag == 1) {
            // The length is checked against the bytes after offset 52 before copying. Otherwise, a
            // negative or oversized value would read past the buffer.
            if (payloadLength < 0 || payloadLength > packetData.length - 52) {
                throw new IndexOutOfBoundsException("payload length " + payloadLength);
            }
            packet.payload = formatter.encodeBytesRange(packetData, 52, payloadLength);
        }
    }
}
