/*
 * Parses ';'-separated table rows into seven-column string rows. Three 4-byte ints sit at offsets
 * 11, 15 and 19 (the third is the row count), and the text starts at 23. Cells 1–3 are rescaled
 * when a rate is present, and a 6-character first cell is given colons.
 */
package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class TableRowParser implements ResponseParser {
    ValueFormatter formatter = ValueFormatter.getInstance();

    @Override
    public void parse(NetworkPacket packet, byte[] packetData, int parseType) {
        boolean hasRate = false;
        packet.loginFlagF = formatter.readIntLittleEndian(packetData, 11);
        packet.tableCode = formatter.readIntLittleEndian(packetData, 15);
        packet.loginFlagG = formatter.readIntLittleEndian(packetData, 19);
        if (packet.loginFlagG < 0 || packet.loginFlagG > packetData.length - 23) {
            throw new IndexOutOfBoundsException("row count " + packet.loginFlagG);
        }
        String tableText = formatter.decodeBytesRange(packetData, 23, packetData.length - 23);
        String rateStr = QuoteDecoder.lookupSymbolName(null);
        // Scaling is on only when lookupSymbolName(null) gives a non-blank string whose value is
        // above 1.
        if (rateStr != null && !rateStr.trim().equals("") && Float.parseFloat(rateStr) > 1) {
            hasRate = true;
        }
        // Six cells come from the data, and column 6 is always set to "NO". A row with fewer than
        // six SPACE-separated cells throws.
        packet.tableRows = new String[packet.loginFlagG][7];
        String[] rows = tableText.split(";");
        for (int ri = 0; ri < packet.loginFlagG; ++ri) {
            String[] cells = rows[ri].split(SPACE);
            for (int cj = 0; cj < 6; ++cj) {
                packet.tableRows[ri][cj] = cells[cj];
                // Only cells 1, 2 and 3 pass through scaleNumber. Cells 0, 4 and 5 are copied
                // unchanged.
                if (hasRate && (cj == 1 || cj == 2 || cj == 3)) {
                    packet.tableRows[ri][cj] = QuoteDecoder.scaleNumber(packet.tableRows[ri][cj], rateStr);
                }
            }
            packet.tableRows[ri][6] = "NO";
            // Only 6-character times change, so "093015" becomes "09:30:15" and other lengths stay
            // as received.
            if (packet.tableRows[ri][0].length() == 6) {
                StringBuilder timeBuilder = new StringBuilder(packet.tableRows[ri][0]);
                timeBuilder.insert(2, ":");
                timeBuilder.insert(5, ":");
                packet.tableRows[ri][0] = timeBuilder.toString();
            }
        }
    }
}
