/*
 * Reads a row count at offset 11, then decodes that many six-column rows of fixed- and
 * variable-length text fields into columnRows. Each row holds a 15-byte field, four 4-byte
 * lengths, a second 15-byte field, and then four fields whose byte lengths are those four values.
 */
package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class ColumnTableParser implements ResponseParser {
    ValueFormatter formatter = ValueFormatter.getInstance();

    @Override
    public void parse(NetworkPacket packet, byte[] packetData, int parseType) {
        packet.loginFlagF = formatter.readIntLittleEndian(packetData, 11);
        // The smallest row is 15 + 16 + 15 = 46 bytes with all four lengths zero, so the count is
        // capped at (length − 15) / 46.
        if (packet.loginFlagF < 0 || packet.loginFlagF > (packetData.length - 15) / 46) {
            throw new IndexOutOfBoundsException("row count " + packet.loginFlagF);
        }
        packet.columnRows = new String[packet.loginFlagF][6];
        int offset = 15;
        // Rows are filled from the last index down to 0, so the first row in the buffer lands at
        // the end of columnRows.
        for (int i = packet.loginFlagF - 1; i > -1; --i) {
            packet.columnRows[i][0] = formatter.decodeBytesRange(packetData, offset, 15);
            offset += 15;
            int lenA = formatter.readIntLittleEndian(packetData, offset);
            offset += 4;
            int lenB = formatter.readIntLittleEndian(packetData, offset);
            offset += 4;
            int lenC = formatter.readIntLittleEndian(packetData, offset);
            offset += 4;
            int lenD = formatter.readIntLittleEndian(packetData, offset);
            offset += 4;
            // The sum starts from 15L so it is computed as a long and cannot overflow. For
            // example, lengths 3, 0, 5, 2 need 25 bytes left after the length fields.
            if (lenA < 0 || lenB < 0 || lenC < 0 || lenD < 0
                    || 15L + lenA + lenB + lenC + lenD > packetData.length - offset) {
                throw new IndexOutOfBoundsException("column length");
            }
            packet.columnRows[i][1] = formatter.decodeBytesRange(packetData, offset, 15);
            offset += 15;
            packet.columnRows[i][2] = formatter.decodeBytesRange(packetData, offset, lenA);
            offset += lenA;
            packet.columnRows[i][3] = formatter.decodeBytesRange(packetData, offset, lenB);
            offset += lenB;
            packet.columnRows[i][4] = formatter.decodeBytesRange(packetData, offset, lenC);
            offset += lenC;
            packet.columnRows[i][5] = formatter.decodeBytesRange(packetData, offset, lenD);
            offset += lenD;
        }
    }
}
