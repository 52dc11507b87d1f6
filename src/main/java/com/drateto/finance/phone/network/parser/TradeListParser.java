/*
 * Scans the bytes after offset 23 for "price volume;" pairs and fills parallel string and numeric
 * arrays sized by the row count read at offset 19. It also keeps the largest volume in maxVolume.
 * Prices are rescaled before parsing when a rate is present.
 */
package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class TradeListParser implements ResponseParser {
    ValueFormatter formatter = ValueFormatter.getInstance();

    @Override
    public void parse(NetworkPacket packet, byte[] packetData, int parseType) {
        boolean hasRate = false;
        packet.loginFlagF = formatter.readIntLittleEndian(packetData, 11);
        packet.listCode = formatter.readIntLittleEndian(packetData, 15);
        packet.loginFlagG = formatter.readIntLittleEndian(packetData, 19);
        // The count sizes four arrays, so it is capped by the bytes after offset 23.
        if (packet.loginFlagG < 0 || packet.loginFlagG > packetData.length - 23) {
            throw new IndexOutOfBoundsException("row count " + packet.loginFlagG);
        }
        packet.priceStrings = new String[packet.loginFlagG];
        packet.volumeStrings = new String[packet.loginFlagG];
        packet.priceValues = new double[packet.loginFlagG];
        packet.volumeValues = new long[packet.loginFlagG];
        String rateStr = QuoteDecoder.lookupSymbolName(null);
        if (rateStr != null && !rateStr.trim().equals("") && Float.parseFloat(rateStr) > 1) {
            hasRate = true;
        }
        int rowIndex = 0;
        int segmentStart = 23;
        // Bytes are compared directly with ' ' and ';', so the delimiters must be single-byte
        // characters.
        for (int i = 23; i < packetData.length; ++i) {
            // A space ends the price for the current row. rowIndex does not advance until the
            // following ';'.
            if (packetData[i] == ' ') {
                packet.priceStrings[rowIndex] = formatter.decodeBytesRange(packetData, segmentStart, i - segmentStart);
                if (hasRate) {
                    packet.priceStrings[rowIndex] = QuoteDecoder.scaleNumber(packet.priceStrings[rowIndex], rateStr);
                }
                // The numeric value is parsed after scaling, so priceValues and priceStrings
                // agree. For example, "12.5 300;" gives price 12.5 and volume 300.
                packet.priceValues[rowIndex] = Double.parseDouble(packet.priceStrings[rowIndex]);
                segmentStart = i + 1;
            } else if (packetData[i] == ';') {
                packet.volumeStrings[rowIndex] = formatter.decodeBytesRange(packetData, segmentStart, i - segmentStart);
                packet.volumeValues[rowIndex] = Long.parseLong(packet.volumeStrings[rowIndex]);
                // maxVolume is compared without being reset first, so it starts from whatever
                // value the packet already holds.
                if (packet.maxVolume < packet.volumeValues[rowIndex]) {
                    packet.maxVolume = packet.volumeValues[rowIndex];
                }
                // Only ';' moves to the next row. More ';'-ended rows than the count would index
                // past the arrays.
                rowIndex++;
                segmentStart = i + 1;
            }
        }
    }
}
