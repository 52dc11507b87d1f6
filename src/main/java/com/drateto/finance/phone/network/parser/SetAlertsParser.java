/*
 * Accepts a reply and changes nothing, leaving the packet exactly as it was.
 */
package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.network.object.NetworkPacket;

public class SetAlertsParser implements ResponseParser
{
	@Override
	public void parse(NetworkPacket pack, byte[] data, int offset)
	{
	}
}
