/*
 * Resolves an alert text for a stock or a raw key. It uses a key=value list that is read once from
 * ALERT_LIST.lst into a Hashtable held by a lazily created singleton. findAlertText builds the key
 * and passes it to lookupAlert, which tries an exact match first. For an all-digit key it then
 * tries numeric "low-high" range entries, and last it tries any entry containing "**" whose first
 * two characters equal the key's.
 */
package com.drateto.finance.alert;

import android.content.Context;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.StockInfo;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

public class AlertTable
{
	private static AlertTable instance;
	private Hashtable alerts;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized AlertTable getInstance()
	{
		if (instance == null)
			instance = new AlertTable();
		return instance;
	}

	// Concatenates the numeric character codes of the string and parses the result
	private long parseDigits(String value)
	{
		long result;
		if (value == null)
		{
			result = -1L;
		}
		else
		{
			StringBuffer buffer = new StringBuffer();
			int length = value.length();
			for (int i = 0; i < length; i++)
				buffer.append((int) value.charAt(i));
			// Each character becomes its decimal code, so "12" gives "4950" and then 4950. A null
			// value gives -1, and a string long enough to overflow a long throws
			// NumberFormatException.
			result = Long.parseLong(buffer.toString());
		}
		return result;
	}

	public String findAlertText(Context context, StockInfo stock)
	{
		// A stock that carries a source never gets an alert. If the market type or the exchange is
		// missing, the key stays empty.
		if ((stock != null) && (stock.source != null))
			return null;
		String key = "";
		if ((stock != null) && (stock.marketType != null) && (stock.exchange != null))
			key = stock.marketType + stock.exchange;
		return lookupAlert(context, key);
	}

	public String lookupAlert(Context context, String key)
	{
		ValueFormatter formatter = ValueFormatter.getInstance();
		// The file is read only once. If it is absent, the table stays empty but not null, so
		// later calls skip the read and find no match.
		if (this.alerts == null)
		{
			this.alerts = new Hashtable();
			byte[] data = formatter.readFileBytes(context, "ALERT_LIST.lst");
			if (data == null)
				return null;
			String content;
			try
			{
				content = new String(data, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				content = formatter.bytesToString(data);
				e.printStackTrace();
			}
			// Lines are CRLF-separated; lines without "=" are skipped.
			String[] lines = content.split("\r\n");
			for (int i = 0; i < lines.length; i++)
			{
				String line = lines[i];
				int separator = line.indexOf("=");
				if (separator < 0)
					continue;
				String name = line.substring(0, separator);
				String value = line.substring(separator + 1);
				// Only the first "=" splits the line, so values may contain "=". A repeated name
				// keeps the value from the later line.
				this.alerts.put(name, value);
			}
		}
		if (!this.alerts.containsKey(key))
		{
			if (isNumeric(key))
			{
				// Bounds are trimmed and inclusive. Hashtable order is unspecified, so when ranges
				// overlap, any one that matches may be returned.
				for (String range : (Set<String>) this.alerts.keySet())
				{
					if (range.contains("-"))
					{
						int dash = range.indexOf("-");
						String low = range.substring(0, dash).trim();
						String high = range.substring(dash + 1).trim();
						long number = parseDigits(key);
						if ((number >= parseDigits(low)) && (number <= parseDigits(high)))
							return (String)this.alerts.get(range);
					}
				}
			}
			if (key.length() < 2)
				return null;
			// keys containing "**" match on their first two characters
			String prefix = key.substring(0, 2);
			Iterator iterator = this.alerts.keySet().iterator();
			while (iterator.hasNext())
			{
				String pattern = (String)iterator.next();
				if ((pattern.contains("**")) && (pattern.substring(0, 2).equals(prefix)))
					return (String)this.alerts.get(pattern);
			}
			return null;
		}
		return (String)this.alerts.get(key);
	}

	private boolean isNumeric(String value)
	{
		if ((value == null) || (value.trim().length() == 0))
			return false;
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++)
			if ((chars[i] < '0') || (chars[i] > '9'))
				return false;
		return true;
	}
}
