/*
 * Builds an option board from ETX-separated text entries that follow two 4-byte ints at offsets 11
 * and 15. The first four entries are the channel codes, an info string, the underlying quote and a
 * comma-separated list of months. Each later entry is a quote that fills, in turn, the first or
 * second half of stocks.
 */
package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class OptionListParser implements ResponseParser {
    MobileInfo mobileInfo = MobileInfo.getInstance();
    ValueFormatter formatter = ValueFormatter.getInstance();
    SystemMessage systemMessage = SystemMessage.getInstance();

    @Override
    public void parse(NetworkPacket packet, byte[] packetData, int parseType) {
        packet.loginFlagF = formatter.readIntLittleEndian(packetData, 11);
        packet.loginFlagG = formatter.readIntLittleEndian(packetData, 15);
        DebugLog.debug(packet.loginFlagF + "==" + packet.loginFlagG);
        // stocks is sized from this count, so it is bounded by the remaining bytes.
        if (packet.loginFlagG < 0 || packet.loginFlagG > packetData.length - 19) {
            throw new IndexOutOfBoundsException("product count " + packet.loginFlagG);
        }
        String[] entries = formatter.decodeBytesRange(packetData, 19, packetData.length - 19).split(ETX);
        // The layout is slot 0 for the underlying quote, slots 1..N for odd-numbered quote entries
        // and N+1..2N for even-numbered ones, where N is loginFlagG.
        packet.stocks = new StockInfo[packet.loginFlagG * 2 + 1];
        // Starts at N so that its pre-increment places the first second-half quote at N+1.
        int channelCountA = packet.loginFlagG;
        // Starts at 1, so the first quote entry after index 3 is odd and goes to the first half.
        int channelCountB = 1;
        int itemIndex = 0;
        for (int i = 0; i < entries.length; ++i) {
            DebugLog.debug(entries[i]);
            if (i == 0) {
                String[] channelCodes = entries[i].trim().split(",");
                packet.optionTable = new String[channelCodes.length][2];
                for (int ci = 0; ci < channelCodes.length; ++ci) {
                    packet.optionTable[ci][1] = "Opt" + channelCodes[ci];
                    packet.optionTable[ci][0] = channelCodes[ci];
                }
            } else if (i == 1) {
                packet.optionInfo = entries[i].trim();
            } else if (i == 2) {
                packet.stocks[0] = new StockInfo();
                // The entry is wrapped in STX…ETX before parsing, since parsePush is given it
                // in that framed form.
                QuoteDecoder.parsePush(packet.stocks[0], formatter.encodeString(STX + entries[i].trim() + ETX));
                // Change flags are cleared after each parse, including placeholders.
                QuoteDecoder.clearChangeFlags(packet.stocks[0]);
            } else if (i == 3) {
                packet.optionMonths = entries[i].trim().split(",");
            } else {
                // Entries alternate between the two halves. With N = 2, quote entries 4, 5, 6, 7
                // fill slots 1, 3, 2, 4.
                if (channelCountB % 2 == 1) {
                    ++itemIndex;
                    packet.stocks[itemIndex] = new StockInfo();
                    // An entry of "0" is a placeholder. It gets code "NO", an empty name and the
                    // OPTION_NO_PRODUCT message instead of being parsed.
                    if (!entries[i].trim().equals("0")) {
                        QuoteDecoder.parsePush(packet.stocks[itemIndex], formatter.encodeString(STX + entries[i].trim() + ETX));
                    } else {
                        packet.stocks[itemIndex].code = "NO";
                        packet.stocks[itemIndex].name = "";
                        packet.stocks[itemIndex].source = systemMessage.getMessage("OPTION_NO_PRODUCT");
                    }
                    QuoteDecoder.clearChangeFlags(packet.stocks[itemIndex]);
                } else {
                    ++channelCountA;
                    packet.stocks[channelCountA] = new StockInfo();
                    if (!entries[i].trim().equals("0")) {
                        QuoteDecoder.parsePush(packet.stocks[channelCountA], formatter.encodeString(STX + entries[i].trim() + ETX));
                    } else {
                        packet.stocks[channelCountA].code = "NO";
                        packet.stocks[channelCountA].name = "";
                        packet.stocks[channelCountA].source = systemMessage.getMessage("OPTION_NO_PRODUCT");
                    }
                    QuoteDecoder.clearChangeFlags(packet.stocks[channelCountA]);
                }
                ++channelCountB;
            }
        }
    }
}
