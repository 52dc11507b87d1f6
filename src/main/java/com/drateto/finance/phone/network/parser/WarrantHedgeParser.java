package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class WarrantHedgeParser implements ResponseParser
{
	ValueFormatter decoder;

	public WarrantHedgeParser()
	{
		this.decoder = ValueFormatter.getInstance();
	}

	@Override
	public void parse(NetworkPacket pack, byte[] data, int offset)
	{
		String content = decoder.decodeBytesRange(data, 11, data.length - 11);
		String[] resultSet = content.split("\r\n");

		if (resultSet != null)
		{
			// An empty first line or a reply with no data lines sets the count to 0 and leaves
			// earlier records in place.
			if (resultSet[0].equals("") || resultSet.length <= 1)
			{
				pack.loginFlagG = 0;
			}
			else
			{
				pack.loginFlagG = Integer.parseInt(resultSet[0]);
				pack.records.clear();
				for (int i = 1; i < resultSet.length; i++)
				{
					pack.records.add(resultSet[i].split("_"));
				}
			}
		}
		else
		{
			pack.loginFlagG = 0;
		}
	}
}
