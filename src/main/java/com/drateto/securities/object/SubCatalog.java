/*
 * Holds catalog items keyed by their key in insertion order, built one item per parseResponse call
 * from a comma-separated line. The getters copy values, keys or items into arrays in that same
 * order. addItem keeps the first item for a key and drops later duplicates.
 */
package com.drateto.securities.object;

import android.util.Log;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SubCatalog {
	public String catalogId;
	public String catalogName;
	public Map items;

	public SubCatalog() {
		this.items = new LinkedHashMap();
	}

	public SubCatalog(String id, String sname) {
		this();
		this.catalogId = id;
		this.catalogName = sname;
	}

	public String[] getValues() {
		String[] values = new String[items.size()];
		int index = 0;
		
		for (Iterator iterator = items.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<String, SubCatalogItem> entry = (Map.Entry)iterator.next();
			values[index++] = entry.getValue().value;
		}
		
		return values;
	}

	public String getCatalogId() {
		return this.catalogId;
	}

	public String getCatalogName() {
		return this.catalogName;
	}

	/**
	 * The fields are the enabled flag, code, value and key, in that order; only "Y", in any case,
	 * enables the item. disableTag is stored as the item's includeAll.
	 */
	public void parseResponse(String result, boolean disableTag) {
		if ((result == null) || (result.trim().equals(""))) {
			return;
		}
		// A line with no comma, such as "Y", is logged and ignored.
		if (!(result.contains(",")))
		{
			Log.e("MITAKEAPI", "Response data ["+result +"] not complete,skip parser EOSubCatalog data.");
			return;
		}
		// The added comma closes the last field, so "Y,01,Name,K1" yields four fields instead of
		// three.
		result = result + ",";
		int length = result.length();
		int index = 0;
		int begin = 0;
		// The item refers back to this catalog and carries its id.
		SubCatalogItem tmpItem = new SubCatalogItem(this, this.catalogId);
		for (int i = 0; i < length; ++i) {
			if (result.charAt(i) == ',') {
				// Empty fields stay as empty strings, so "N,,," still gives four fields, with
				// code, value and key all "".
				String valueStr = result.substring(begin, i);
				switch (index) {
				case 0:
					tmpItem.enabled = ((valueStr != null) && 
							(valueStr.equalsIgnoreCase("Y")));
					break;
				case 1:
					tmpItem.code = valueStr;
					break;
				case 2:
					tmpItem.value = valueStr;
					break;
				case 3:
					tmpItem.key = valueStr;
					break;
				default:
					Log.w("MITAKEAPI", "non-defined value at index "+index +" with value:"+valueStr);
				}

				++index;
				begin = i + 1;
			}
		}

		// index counts the fields read: "Y,01,Name,K1" gives 4. An item is added once index
		// reaches 4; extra fields are only logged.
		if (index >= 4) {
			tmpItem.includeAll = disableTag;
			addItem(tmpItem);
		}else{
			Log.e("MITAKEAPI", "Response data ["+result+"] not complete,values are less than 4 skip parser EOSubCatalog data.");
		}

	}

	public void addItem(SubCatalogItem item) {
		// A null item is ignored.
		if ((item != null) && (!(this.items.containsKey(item.key))))
			this.items.put(item.key, item);
	}

	public String[] getKeys() {
		String[] keys = new String[this.items.size()];
		int index = 0;
		for (Iterator iterator = items.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<String, SubCatalogItem> entry = (Map.Entry)iterator.next();
			keys[index++] = entry.getValue().key;
		}
		return keys;
	}

	public SubCatalogItem[] getItems() {
		SubCatalogItem[] ret = new SubCatalogItem[this.items.size()];
		int index = 0;
		for (Iterator iterator = items.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<String, SubCatalogItem> entry = (Map.Entry)iterator.next();
			ret[(index++)] = entry.getValue();
		}
		return ret;
	}

	/**
	 * A null map counts as empty, so size then returns 0 instead of throwing.
	 */
	public boolean isEmpty() {
		return ((this.items == null) || 
				(this.items.isEmpty())); 
	}

	public int size() {
		if (isEmpty()) {
			return 0;
		}
		return this.items.size();
	}
}
