package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class DelimitedOptionParser implements ResponseParser {
    MobileInfo mobileInfo = MobileInfo.getInstance();
    ValueFormatter formatter = ValueFormatter.getInstance();
    SystemMessage systemMessage = SystemMessage.getInstance();

    @Override
    public void parse(NetworkPacket packet, byte[] packetData, int parseType) {
        packet.loginFlagF = formatter.readIntLittleEndian(packetData, 11);
        packet.loginFlagG = formatter.readIntLittleEndian(packetData, 15);
        int token1 = '\u0003';
        int leftIndex = 1;
        int leftCount = 0, tokenIndex = 0;
        int segmentStart = 19;
        for (int i = 19; i < packetData.length; ++i) {
            if (packetData[i] == token1) {
                if (tokenIndex == 0) {
                    String channelStr = formatter.decodeBytesRange(packetData, segmentStart, i - segmentStart);
                    packet.optionTable = new String[channelStr.length() / 2][2];
                    for (int ti = 0; ti < packet.optionTable.length; ++ti) {
                        packet.optionTable[ti][1] = "Opt" + channelStr.substring(0, 2);
                        packet.optionTable[ti][0] = channelStr.substring(0, 2);
                        channelStr = channelStr.substring(2, channelStr.length());
                    }
                    tokenIndex++;
                    segmentStart = i + 1;
                } else if (tokenIndex == 1) {
                    packet.optionInfo = formatter.decodeBytesRange(packetData, segmentStart, i - segmentStart);
                    tokenIndex++;
                    segmentStart = i + 1;
                } else if (tokenIndex == 2) {
                    packet.stocks = new StockInfo[1];
                    packet.stocks[0] = new StockInfo();
                    QuoteDecoder.parsePush(packet.stocks[0], formatter.encodeBytesRange(packetData, segmentStart, i - segmentStart + 1));
                    tokenIndex++;
                    segmentStart = i + 1;
                } else if (tokenIndex == 3) {
                    String monthStr = formatter.decodeBytesRange(packetData, segmentStart, i - segmentStart);
                    while (monthStr.indexOf(",") > -1) {
                        if (packet.optionMonths == null) {
                            packet.optionMonths = new String[1];
                            packet.optionMonths[0] = monthStr.substring(0, monthStr.indexOf(","));
                        } else {
                            String[] prevMonths = packet.optionMonths;
                            packet.optionMonths = null;
                            packet.optionMonths = new String[prevMonths.length + 1];
                            System.arraycopy(prevMonths, 0, packet.optionMonths, 0, prevMonths.length);
                            packet.optionMonths[prevMonths.length] = monthStr.substring(0, monthStr.indexOf(","));
                        }
                        monthStr = monthStr.substring(monthStr.indexOf(",") + 1, monthStr.length());
                    }
                    if (packet.optionMonths == null) {
                        packet.optionMonths = new String[1];
                        packet.optionMonths[0] = monthStr.substring(0, monthStr.length());
                    } else {
                        String[] prevMonths = packet.optionMonths;
                        packet.optionMonths = null;
                        packet.optionMonths = new String[prevMonths.length + 1];
                        System.arraycopy(prevMonths, 0, packet.optionMonths, 0, prevMonths.length);
                        packet.optionMonths[prevMonths.length] = monthStr.substring(0, monthStr.length());
                    }
                    StockInfo[] prevProducts = packet.stocks;
                    packet.stocks = null;
                    packet.stocks = new StockInfo[prevProducts.length + packet.optionMonths.length * 2];
                    System.arraycopy(prevProducts, 0, packet.stocks, 0, prevProducts.length);
                    tokenIndex++;
                    segmentStart = i + 1;
                } else {
                    if (leftCount % 2 == 0) {
                        packet.stocks[leftIndex] = new StockInfo();
                        QuoteDecoder.parsePush(packet.stocks[leftIndex], formatter.encodeBytesRange(packetData, segmentStart, i - segmentStart + 1));
                    } else {
                        packet.stocks[packet.loginFlagG + leftIndex] = new StockInfo();
                        QuoteDecoder.parsePush(packet.stocks[packet.loginFlagG + leftIndex], formatter.encodeBytesRange(packetData, segmentStart, i - segmentStart + 1));
                        leftIndex++;
                    }
                    leftCount++;
                    segmentStart = i + 1;
                }
            }
        }
    }
}
