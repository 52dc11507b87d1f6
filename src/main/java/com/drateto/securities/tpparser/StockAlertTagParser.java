/*
 * Reads a "|>"-separated stock notice into a new table with one named key per tag, then sets it as
 * the reply's infoTable and copies status into parsedStatus.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import java.util.Hashtable;

public class StockAlertTagParser extends AbstractTpParser
{
	/**
	 * 解析股票通知，結果存於 {@link LoginReply#infoTable} 中。
	 *
	 */
	@Override
	public boolean parseText(Context context, LoginReply reply, String rawData)
	{
		String result[] = rawData.split("[|]>");

		Hashtable<String, String> branchInfo = new Hashtable<String, String>();

		// Handled tags are 0 to 4, 6 to 9, A and B; segments starting with 5, a lowercase letter
		// or anything else are dropped, and a repeated tag keeps its last value.
		for(int i=0; i<result.length; i++)
		{
			if (result[i].startsWith("0"))
			{
				branchInfo.put("STKID", result[i].replaceFirst("0", ""));
			}
			else if (result[i].startsWith("1"))
			{
				branchInfo.put("SIMPLE", result[i].replaceFirst("1", ""));
			} 
			else if (result[i].startsWith("2"))
			{
				branchInfo.put("HTML", result[i].replaceFirst("2", ""));
			}
			else if (result[i].startsWith("3"))
			{
				branchInfo.put("FINANCE", result[i].replaceFirst("3", ""));
			}
			else if (result[i].startsWith("4"))
			{
				branchInfo.put("BEARISH", result[i].replaceFirst("4", ""));
			}
			else if (result[i].startsWith("6"))
			{
				// Tag 6 stores under ALERT, the same key AlertTagParser fills from its tag 3.
				branchInfo.put("ALERT", result[i].replaceFirst("6", ""));
			}
			else if (result[i].startsWith("7"))
			{
				branchInfo.put("STOP_FINANCE", result[i].replaceFirst("7", ""));
			}
			else if (result[i].startsWith("8"))
			{
				branchInfo.put("STOP_BEARISH", result[i].replaceFirst("8", ""));
			}
			else if (result[i].startsWith("9"))
			{
				branchInfo.put("STOCK_MSG", result[i].replaceFirst("9", ""));
			}
			else if (result[i].startsWith("A"))
			{
				// Letter tags match case-sensitively like the digits, so "Amsg" stores "msg" while
				// "amsg" is dropped.
				branchInfo.put("FINANCING_MSG", result[i].replaceFirst("A", ""));
			}
			else if (result[i].startsWith("B"))
			{
				branchInfo.put("SECURITIESLOAN_MSG", result[i].replaceFirst("B", ""));
			}

		}
		
			reply.parsedStatus = reply.status;
			reply.infoTable = branchInfo;
			return true;
	}
}
