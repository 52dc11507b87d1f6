/*
 * Parses price-series rows into per-field arrays. Codes are split into sub-fields and the value
 * layout chosen by RequestBuilder's period type. Row count is at offset 19 and text at 23; each
 * row is a code, then values ended by spaces, then a volume ended by ';'. Rows may be followed by
 * a trailing last-trade record. When a rate is present, prices are rescaled, and maxHigh/minLow
 * track the price range.
 */
package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;

public class PriceListParser implements ResponseParser {
    ValueFormatter formatter = ValueFormatter.getInstance();

    @Override
    public void parse(NetworkPacket packet, byte[] packetData, int parseType) {
        boolean hasRate = false;
        RequestBuilder request = RequestBuilder.getInstance();
        packet.loginFlagF = formatter.readIntLittleEndian(packetData, 11);
        packet.listCode = formatter.readIntLittleEndian(packetData, 15);
        packet.loginFlagG = formatter.readIntLittleEndian(packetData, 19);
        if (packet.loginFlagG < 0 || packet.loginFlagG > packetData.length - 23) {
            throw new IndexOutOfBoundsException("row count " + packet.loginFlagG);
        }
        // A non-blank string from lookupSymbolName(null) that parses to more than 1 turns scaling
        // on. A non-numeric string throws NumberFormatException here.
        String rateStr = QuoteDecoder.lookupSymbolName(null);
        if (rateStr != null && !rateStr.trim().equals("") && Float.parseFloat(rateStr) > 1) {
            hasRate = true;
        }
        // Periods "1" and "2" allocate only codeD/codeE and no open/high/low. Periods "3", "4",
        // "8", "9" and "A" allocate all five code parts and the open/high/low arrays. Any other
        // period allocates codeA–codeC with open/high/low.
        if (request.getPeriodType().equals("1") || request.getPeriodType().equals("2")) {
            packet.codeD = new String[packet.loginFlagG];
            packet.codeE = new String[packet.loginFlagG];
        } else if (request.getPeriodType().equals("3") || request.getPeriodType().equals("4") || request.getPeriodType().equals("8") || request.getPeriodType().equals("9") || request.getPeriodType().equals("A")) {
            packet.codeA = new String[packet.loginFlagG];
            packet.codeB = new String[packet.loginFlagG];
            packet.codeC = new String[packet.loginFlagG];
            packet.codeD = new String[packet.loginFlagG];
            packet.codeE = new String[packet.loginFlagG];
            packet.openPrices = new float[packet.loginFlagG];
            packet.highPrices = new float[packet.loginFlagG];
            packet.lowPrices = new float[packet.loginFlagG];
        } else {
            packet.codeA = new String[packet.loginFlagG];
            packet.codeB = new String[packet.loginFlagG];
            packet.codeC = new String[packet.loginFlagG];
            packet.openPrices = new float[packet.loginFlagG];
            packet.highPrices = new float[packet.loginFlagG];
            packet.lowPrices = new float[packet.loginFlagG];
        }
        packet.closePrices = new float[packet.loginFlagG];
        packet.volumes = new long[packet.loginFlagG];
        String remainingData = formatter.decodeBytesRange(packetData, 23, packetData.length - 23);
        for (int i = 0; i < packet.loginFlagG; ++i) {
            // The code runs up to the first space. Each substring assumes a space follows; without
            // one, indexOf gives -1 and substring throws.
            String codePart = remainingData.substring(0, remainingData.indexOf(' '));
            remainingData = remainingData.substring(remainingData.indexOf(' ') + 1, remainingData.length());
            if (request.getPeriodType().equals("1") || request.getPeriodType().equals("2")) {
                // A 4-character code splits 2+2.
                packet.codeD[i] = codePart.substring(0, 2);
                packet.codeE[i] = codePart.substring(2, 4);
            } else if (request.getPeriodType().equals("3") || request.getPeriodType().equals("4") || request.getPeriodType().equals("8") || request.getPeriodType().equals("9") || request.getPeriodType().equals("A")) {
                // A 12-character code splits 4+2+2+2+2. The other branch takes 4+2+2 from an
                // 8-character code.
                packet.codeA[i] = codePart.substring(0, 4);
                packet.codeB[i] = codePart.substring(4, 6);
                packet.codeC[i] = codePart.substring(6, 8);
                packet.codeD[i] = codePart.substring(8, 10);
                packet.codeE[i] = codePart.substring(10, 12);
            } else {
                packet.codeA[i] = codePart.substring(0, 4);
                packet.codeB[i] = codePart.substring(4, 6);
                packet.codeC[i] = codePart.substring(6, 8);
            }
            String pricePart;
            // Periods "1" and "2" carry no open/high/low values, so the row goes straight to close
            // and volume.
            if (request.getPeriodType().equals("1") || request.getPeriodType().equals("2")) {
            } else {
                pricePart = remainingData.substring(0, remainingData.indexOf(' '));
                packet.openPrices[i] = Float.parseFloat(pricePart);
                remainingData = remainingData.substring(remainingData.indexOf(' ') + 1, remainingData.length());
                pricePart = remainingData.substring(0, remainingData.indexOf(' '));
                packet.highPrices[i] = Float.parseFloat(pricePart);
                remainingData = remainingData.substring(remainingData.indexOf(' ') + 1, remainingData.length());
                pricePart = remainingData.substring(0, remainingData.indexOf(' '));
                packet.lowPrices[i] = Float.parseFloat(pricePart);
                remainingData = remainingData.substring(remainingData.indexOf(' ') + 1, remainingData.length());
                // Prices go through scaleNumber as strings, so each float is turned into its Java
                // text form (e.g. 10.5f becomes "10.5") and parsed back.
                if (hasRate) {
                    Double.parseDouble(rateStr);
                    packet.openPrices[i] = Float.parseFloat(QuoteDecoder.scaleNumber(packet.openPrices[i] + "", rateStr));
                    packet.highPrices[i] = Float.parseFloat(QuoteDecoder.scaleNumber(packet.highPrices[i] + "", rateStr));
                    packet.lowPrices[i] = Float.parseFloat(QuoteDecoder.scaleNumber(packet.lowPrices[i] + "", rateStr));
                }
                // The first row seeds maxHigh and minLow. Later rows widen them, so the range
                // covers every high and low after scaling.
                if (i == 0) {
                    packet.maxHigh = packet.highPrices[i];
                    packet.minLow = packet.lowPrices[i];
                }
                if (packet.maxHigh < packet.highPrices[i]) {
                    packet.maxHigh = packet.highPrices[i];
                }
                if (packet.minLow > packet.lowPrices[i]) {
                    packet.minLow = packet.lowPrices[i];
                }
            }
            // Close is read for every period type and scaled like the other prices.
            pricePart = remainingData.substring(0, remainingData.indexOf(' '));
            packet.closePrices[i] = Float.parseFloat(pricePart);
            remainingData = remainingData.substring(remainingData.indexOf(' ') + 1, remainingData.length());
            if (hasRate) {
                packet.closePrices[i] = Float.parseFloat(QuoteDecoder.scaleNumber(packet.closePrices[i] + "", rateStr));
            }
            // For period "1" the range comes from closes alone, for example closes 10, 12, 9 give
            // maxHigh 12 and minLow 9. Period "2" leaves both as they were.
            if (request.getPeriodType().equals("1")) {
                if (i == 0) {
                    packet.maxHigh = packet.closePrices[i];
                    packet.minLow = packet.closePrices[i];
                }
                if (packet.maxHigh < packet.closePrices[i]) {
                    packet.maxHigh = packet.closePrices[i];
                }
                if (packet.minLow > packet.closePrices[i]) {
                    packet.minLow = packet.closePrices[i];
                }
            }
            // Volume ends at ';', which also closes the row. A value that is not an integer throws
            // NumberFormatException.
            pricePart = remainingData.substring(0, remainingData.indexOf(';'));
            packet.volumes[i] = Long.parseLong(pricePart);
            remainingData = remainingData.substring(remainingData.indexOf(';') + 1, remainingData.length());
        }
        // Text left after all rows is read as a last-trade record: price and volume ended by
        // spaces, then an amount ended by ';'. Only the price is scaled.
        if (remainingData.length() > 0) {
            String pricePart = remainingData.substring(0, remainingData.indexOf(' '));
            packet.lastPrice = Float.parseFloat(pricePart);
            remainingData = remainingData.substring(remainingData.indexOf(' ') + 1, remainingData.length());
            if (hasRate) {
                packet.lastPrice = Float.parseFloat(QuoteDecoder.scaleNumber(packet.lastPrice + "", rateStr));
            }
            pricePart = remainingData.substring(0, remainingData.indexOf(' '));
            packet.lastVolume = Long.parseLong(pricePart);
            remainingData = remainingData.substring(remainingData.indexOf(' ') + 1, remainingData.length());
            pricePart = remainingData.substring(0, remainingData.indexOf(';'));
            packet.lastAmount = Float.parseFloat(pricePart);
        }
    }
}
