/*
 * Collects a "|>"-separated stock message into a new table keyed STKID, SIMPLE, HTML and ALERT,
 * then sets it as the reply's infoTable and copies status into parsedStatus.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import java.util.Hashtable;

public class AlertTagParser extends AbstractTpParser
{
	/**
	 * 解析 tag 0 ~ 3，結果存於 {@link LoginReply#infoTable} 中。
	 */
	@Override
	public boolean parseText(Context context, LoginReply reply, String rawData)
	{
		String result[] = rawData.split("[|]>");

		// A fresh table per call, so keys absent from this reply are not carried over from an
		// earlier one.
		Hashtable<String, String> stockMsg = new Hashtable<String, String>();

		for(int i=0; i<result.length; i++)
		{
			if (result[i].startsWith("0"))
			{
				stockMsg.put("STKID",result[i].replaceFirst("0", ""));
			}
			else if (result[i].startsWith("1"))
			{
				stockMsg.put("SIMPLE",result[i].replaceFirst("1", ""));
			} 
			else if (result[i].startsWith("2"))
			{
				stockMsg.put("HTML",result[i].replaceFirst("2", ""));
			}
			else if (result[i].startsWith("3"))
			{
				stockMsg.put("ALERT",result[i].replaceFirst("3", ""));
			}
		}
			
		    reply.infoTable = stockMsg;
			reply.parsedStatus = reply.status;

			return true;
	}
}
