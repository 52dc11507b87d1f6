package com.drateto.finance.phone.network.parser;

import com.drateto.finance.phone.network.object.NetworkPacket;

public interface ResponseParser
{
	final public static String STX = String.valueOf('\u0002');
	final public static String ETX = String.valueOf('\u0003');
	final public static String SPACE = String.valueOf(' ');

	public void parse(NetworkPacket pack, byte[] data, int offset);
}
