/*
 * Wraps a Vector of WarrantInfo, offering only append, indexed get and size, in the order items
 * were added.
 */
package com.drateto.finance.warrant;

import java.util.Vector;

public class WarrantList
{
	private Vector<WarrantInfo>	warrants;

	public WarrantList()
	{
		warrants = new Vector<WarrantInfo>();
	}

	public void add(WarrantInfo warrantInfo)
	{
		warrants.add(warrantInfo);
	}

	public WarrantInfo get(int index)
	{
		return warrants.get(index);
	}

	public int size()
	{
		return warrants.size();
	}
}
