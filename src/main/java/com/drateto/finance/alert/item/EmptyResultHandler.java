/*
 * For replies that carry no data: the result is null when the server code is 0 and isSuccess
 * holds, and otherwise the telegram's error text, so a non-null result means failure.
 */
package com.drateto.finance.alert.item;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.object.NetworkPacket;

public class EmptyResultHandler extends TelegramHandler
{
	public EmptyResultHandler( ValueFormatter utility, NetworkPacket telgram, int requestType ) 
	{
		super( utility, telgram, requestType );
	}

 	protected Object buildResult()
 	{
 		return getReturnCode() == 0 && isSuccess() ? null : telegram.errorText;
 	}
}
