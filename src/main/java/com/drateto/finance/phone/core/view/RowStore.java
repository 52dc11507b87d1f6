/*
 * Holds string rows keyed by their first cell, plus a list of keys in insertion order for lookup
 * by position.
 */
package com.drateto.finance.phone.core.view;

import java.util.ArrayList;
import java.util.HashMap;

class RowStore
{
	final RenewableTableLayout table;
	ArrayList order;
	HashMap rows;

	public RowStore(RenewableTableLayout table)
	{
		this.table = table;

		order = new ArrayList();
		rows = new HashMap();
	}

	/**
	 * Inserts or replaces by key without touching the order list, so a new key is reachable
	 * through getRows but not through getRowAt.
	 */
	public void putRow(String[] row)
	{
		rows.put(row[0], row);
	}

	/**
	 * A duplicate key is appended to the order list again, while the map keeps only the latest
	 * row.
	 */
	public void addRow(String[] row)
	{
		addKey(row[0]);
		rows.put(row[0], row);
	}

	private void addKey(String key)
	{
		order.add(key);
	}

	public String[] getRowAt(int index)
	{
		return(((String[])rows.get(order.get(index))));
	}

	public HashMap getRows()
	{
		return(rows);
	}
}
