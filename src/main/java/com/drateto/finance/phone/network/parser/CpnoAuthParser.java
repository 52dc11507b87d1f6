/*
 * Stores the value of each CRLF-separated key=value row of the body after byte 11 in pack.fields.
 * A row with no '=' or an empty value throws, and "A=b=c" keeps only "b".
 */
package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class CpnoAuthParser implements ResponseParser
{
	@Override
	public void parse(NetworkPacket pack, byte[] data, int offset)
	{
		String[] payloads = ValueFormatter.getInstance().decodeBytesRange(data, 11, data.length - 11).split("\r\n");
		pack.fields = new String[payloads.length];

		for (int i = 0; i < payloads.length; i++)
		{
			String[] temp = payloads[i].split("=");
			pack.fields[i] = temp[1];
		}
	}
}
