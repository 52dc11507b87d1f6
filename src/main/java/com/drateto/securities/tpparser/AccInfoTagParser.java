/*
 * Splits a reply body on the literal "|>" separator and copies each segment, minus its
 * one-character tag, onto the matching LoginReply field. Tag 4 is also parsed into the shared
 * ACCInfo key size, and the reply's status is copied to parsedStatus once every segment has been
 * read.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.ACCInfo;

/**
 * 解析 tag 0 ~ 5；tag 4 爲 CA key size，空值時使用 1024。
 * The TWCACHK reply: 0 the certificate status code (100, 101, 102, 104...), 1 its message,
 * 2 the certificate, 3 its id, 5 the reference of a pending application.
 *
 */
public class AccInfoTagParser extends AbstractTpParser
{
	@Override
	public boolean parseText(Context context, LoginReply reply, String rawData) {
		// "0100|>1OK" splits into "0100" and "1OK"; the brackets keep | literal in the regex, and
		// segments with any other leading character are skipped.
		String result[] = rawData.split("[|]>");
		for(int i=0; i<result.length; i++)
		{
			if (result[i].startsWith("0"))
			{
				// The segment starts with the tag digit, so replaceFirst removes exactly that
				// character: "0100" stores "100".
				reply.caStatus = result[i].replaceFirst("0", "");
			}
			else if (result[i].startsWith("1"))
			{

				reply.caMessage = result[i].replaceFirst("1", "");
			} 
			else if (result[i].startsWith("2"))
			{

				reply.caCert = result[i].replaceFirst("2", "");
			}
			else if (result[i].startsWith("3"))
			{
				reply.caId = result[i].replaceFirst("3", "");
			}
			else if (result[i].startsWith("4"))
			{
				reply.caKeySize = result[i].replaceFirst("4", "");
				if(reply.caKeySize == null || reply.caKeySize.equals(""))
				{
					ACCInfo.getInstance().setCAKeySize(1024);
				}
				else
				{
					// A non-numeric value such as "2k" makes parseInt throw out of parseText.
					ACCInfo.getInstance().setCAKeySize(Integer.parseInt(reply.caKeySize));
				}
			}
			else if (result[i].startsWith("5"))
			{
				reply.reference = result[i].replaceFirst("5", "");
			}
		}
		
			reply.parsedStatus = reply.status;

        return true;
	}

}
