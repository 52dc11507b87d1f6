/*
 * Splits a reply on "|>", stores the segments tagged 0 and 1 without their tag, and copies status
 * into parsedStatus.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

/**
 * 只用到 tag 0 跟 tag 1，存於
 * {@link LoginReply#tag0Value}, {@link LoginReply#tag1Value} fields 中。
 */
public class TwoTagParserAf extends AbstractTpParser
{

	@Override
	public boolean parseText(Context context, LoginReply reply, String rawData)
	{
		String result[] = rawData.split("[|]>");
		// "0ab|>1cd" sets tag0Value "ab" and tag1Value "cd"; a field whose tag is absent keeps its
		// previous value.
		for(int i=0; i<result.length; i++)
		{
			if (result[i].startsWith("0"))
			{
				reply.tag0Value = result[i].replaceFirst("0", "");
			}
			else if (result[i].startsWith("1"))
			{

				reply.tag1Value = result[i].replaceFirst("1", "");
			} 
		}
		
		reply.parsedStatus = reply.status;

        return true;
	}

}
