/*
 * Reads the text body starting at byte 11 of the reply and stores it as rows, one per line, split
 * on '='.
 */
package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.object.NetworkPacket;

/**
 * 解析第二種文字的回傳值
 *
 */
public class KeyValueResponseParser2 implements ResponseParser {
	
	ValueFormatter decoder = ValueFormatter.getInstance();

	@Override
	public void parse(NetworkPacket packet, byte[] packetBuffer, int size) {
		//讀取報文主體
		String content = decoder.decodeBytesRange(packetBuffer, 11, packetBuffer.length-11);
		// An empty body leaves keyValueRows untouched. Removing "\r" lets CRLF and LF lines split
		// alike; "A=1" becomes {"A","1"} and a line without '=' a one-element row.
		if(content.length() > 0){
			content = content.replaceAll("\r", "");
			String[] contents = content.split("\n");
			packet.keyValueRows = new String[contents.length][];
			for (int i = 0; i < contents.length; i++) {
				packet.keyValueRows[i] = contents[i].split("=");
			}
		}
		
	}
}
