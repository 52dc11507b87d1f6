/*
 * Decodes everything from byte 11 to the end of the buffer into packet.textBody, the same body
 * offset the other parsers use.
 */
package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class TextResponseParser implements ResponseParser{

    ValueFormatter decoder = ValueFormatter.getInstance();
    
	@Override
	public void parse(NetworkPacket packet, byte[] packetBuffer, int size) {
		
		packet.textBody = decoder.decodeBytesRange(packetBuffer, 11, packetBuffer.length-11);
		
	}
}
