/*
 * Reads a "|>"-separated branch reply into a new table whose keys BRName through ValidDate follow
 * tags 0 to 7, then sets it as the reply's infoTable and copies status into parsedStatus.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import java.util.Hashtable;

/**
 * 解析分行資訊。
 *
 */
public class BranchInfoTagParser extends AbstractTpParser
{

	/**
	 * 解析 tag 0 ~ 7，結果存於 {@link LoginReply#infoTable} 中。
	 */
	@Override
	public boolean parseText(Context context, LoginReply reply, String rawData)
	{
		String result[] = rawData.split("[|]>");

		Hashtable<String, String> branchInfo = new Hashtable<String, String>();

		// The leading tag character picks the key and replaceFirst drops it, so "1012" stores
		// "012" under BRNo; untagged segments are ignored, and a later duplicate tag overwrites
		// the earlier value.
		for(int i=0; i<result.length; i++)
		{
			if (result[i].startsWith("0"))
			{
				branchInfo.put("BRName", result[i].replaceFirst("0", ""));
			}
			else if (result[i].startsWith("1"))
			{
				branchInfo.put("BRNo", result[i].replaceFirst("1", ""));
			} 
			else if (result[i].startsWith("2"))
			{
				branchInfo.put("CSKEY", result[i].replaceFirst("2", ""));
			}
			else if (result[i].startsWith("3"))
			{
				branchInfo.put("CSRANK", result[i].replaceFirst("3", ""));
			}
			else if (result[i].startsWith("4"))
			{
				branchInfo.put("CSRankWording", result[i].replaceFirst("4", ""));
			}
			else if (result[i].startsWith("5"))
			{
				branchInfo.put("ModifyDate", result[i].replaceFirst("5", ""));
			}
			else if (result[i].startsWith("6"))
			{
				branchInfo.put("PID", result[i].replaceFirst("6", ""));
			}
			else if (result[i].startsWith("7"))
			{
				branchInfo.put("ValidDate", result[i].replaceFirst("7", ""));
			}
		}
		
			reply.parsedStatus = reply.status;
			reply.infoTable = branchInfo;
			return true;

	}

}
