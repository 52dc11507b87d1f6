/*
 * Turns a table body into string rows, padding the first cell of each row with colons so it reads
 * as a time. Three 4-byte ints are read at offsets 11, 15 and 19; the third is the row count. Text
 * from offset 23 is split on ';' into rows, and each row is split on SPACE into cells.
 */
package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class AddressListParser implements ResponseParser {

    @Override
    public void parse(NetworkPacket packet, byte[] packetData, int parseType) {
        ValueFormatter formatter = ValueFormatter.getInstance();
        packet.loginFlagF = formatter.readIntLittleEndian(packetData, 11);
        packet.tableCode = formatter.readIntLittleEndian(packetData, 15);
        packet.loginFlagG = formatter.readIntLittleEndian(packetData, 19);
        // Each row needs at least one byte, so a count that is negative or larger than the bytes
        // after offset 23 is rejected before the row array is sized from it.
        if (packet.loginFlagG < 0 || packet.loginFlagG > packetData.length - 23) {
            throw new IndexOutOfBoundsException("row count " + packet.loginFlagG);
        }
        String tableText = formatter.decodeBytesRange(packetData, 23, packetData.length - 23);
        packet.tableRows = new String[packet.loginFlagG][];
        String[] rows = tableText.split(";");
        for (int ri = 0; ri < packet.loginFlagG; ++ri) {
            packet.tableRows[ri] = rows[ri].split(SPACE);
            // Only 6- and 4-character first cells are reformatted, so "093015" becomes "09:30:15"
            // (the second insert is at 5 because the first colon has already shifted the text) and
            // "0930" becomes "09:30"; other lengths are left as they are.
            if (packet.tableRows[ri][0].length() == 6) {
                StringBuilder timeBuilder = new StringBuilder(packet.tableRows[ri][0]);
                timeBuilder.insert(2, ":");
                timeBuilder.insert(5, ":");
                packet.tableRows[ri][0] = timeBuilder.toString();
            } else if (packet.tableRows[ri][0].length() == 4) {
                StringBuilder timeBuilder = new StringBuilder(packet.tableRows[ri][0]);
                timeBuilder.insert(2, ":");
                packet.tableRows[ri][0] = timeBuilder.toString();
            }
        }
    }
}
