package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class WarrantQueryParser implements ResponseParser
{
	ValueFormatter decoder;

	public WarrantQueryParser()
	{
		this.decoder = ValueFormatter.getInstance();
	}

	@Override
	public void parse(NetworkPacket pack, byte[] data, int offset)
	{
		// Skips the first 11 bytes; the rest is kept whole in textBody and as CRLF-separated lines.
		pack.textBody = decoder.decodeBytesRange(data, 11, data.length - 11);
		pack.lines = pack.textBody.split("\r\n");
	}
}
