/*
 * Turns a "|>"-separated inventory reply into an ordered list, saves it comma-joined under
 * INVENTORY_ID in the package's private preferences file, and stores the list as an array on the
 * reply, along with a count parsed from tag 0.
 */
package com.drateto.securities.tpparser;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drateto.finance.sqlite.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析庫存股資訊。
 *
 *
 */
public class InventoryTagParser extends AbstractTpParser { 
	/**
	 * 解析後以逗點串接，寫入偏好設定 INVENTORY_ID，並存於 {@link LoginReply#inventoryIds}。
	 * tag 0 放在第 0 個位置，tag 1 放在第 1 個位置，其餘 tag 去掉首字元後依序附加。
	 */
	@Override
	public boolean parseText(Context context, LoginReply reply, String content)
	{
		String[] fields = content.split("[|]>");
		String[] values = new String[fields.length];
		List<String>li = new ArrayList<String>();
		for(int i=0; i<fields.length; i++)
		{
			if(TextUtils.isEmpty(fields[i]))
			{
				;
			}
			else if(fields[i].startsWith("0"))
			{
				values[i] = fields[i].replaceFirst("0", "");
				
				// Inserting at index 0 keeps the count first even if other tags arrived earlier.
				li.add(0, values[i]); // insert position 0 with value
				try
				{
					// A non-numeric count such as "n/a" is printed and becomes 0.
					reply.inventoryCount = Integer.parseInt(values[i]);
				}
				catch(Exception e)
				{
					e.printStackTrace();
					reply.inventoryCount = 0;
				}
			}
			else if(fields[i].startsWith("1"))
			{
				values[i] = fields[i].replaceFirst("1", "");
			
				if(values[i].equals(","))
				{
					values[i] = "";
				}
				// add(1, ...) needs at least one element already in the list, normally the tag 0
				// value; with an empty list it throws IndexOutOfBoundsException.
				li.add(1, values[i]); // insert position 1 with value
			}
			else
			{
				try
				{
					Logger.log("[W3099] unexpected tag == " + fields[i]);
					values[i] = fields[i];
					// A one-character field such as "9" is kept whole rather than cut to "".
					li.add(values[i].length() > 1? values[i].substring(1, values[i].length()): values[i]);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
		// For example "03|>12330|>22317" gives "3,2330,2317".
		String inventory = TextUtils.join(",", li.toArray(new String[0]));
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
		prefs.edit().putString("INVENTORY_ID", inventory).commit();
		reply.inventoryIds = li.toArray(new String[0]);

		return true;
	}
	
}
