/*
 * Reads a widget's custom stock lists: the list names, the codes in each list and the codes'
 * display names. All keys combine the app pid from resources with the widget uid stored under
 * AppWidgetUID plus that pid. List names always come from the LIST_NAME_ blob. Codes and names
 * come from the LIST_STK_ and LIST_STK_NAME_ blobs, or, when dbMode is "2", are rebuilt from
 * FinanceDatabaseHelper records into the same text layout, so parseStockMap reads both sources
 * alike.
 */
package com.drateto.appwidget.data;

import android.content.Context;

import com.drateto.appwidget.StringRes;
import com.drateto.finance.sqlite.FinanceDatabaseHelper;
import com.drateto.finance.sqlite.record.PriceRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CustomStockList {
	
	private Context context;
	private String appPid;
	private String widgetUid;
	
	/**
	 * A resource value where "2" selects database records and any other value selects the stored
	 * text blobs.
	 */
	private String dbMode;
	
	public CustomStockList(Context c) {
		context = c;
		appPid = context.getString(StringRes.app_pid);
		widgetUid = ByteStore.bytesToString(ByteStore.loadBytes(context, ("AppWidgetUID" + appPid)));
		dbMode = context.getString(StringRes.app_widget_customstock_database_mode);
	}
	
	/**
	 * Matches the list id against getEntries without regard to case and returns that entry's
	 * second part, or empty text when no id matches.
	 */
	public String findValue(String key) {
		ArrayList<String[]> entries = getEntries();
		for (String[] entry : entries) {
			if (entry[0].equalsIgnoreCase(key)) {
				return entry[1];
			}
		}
		return "";
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList getStocksWithCounts() {
		ArrayList langs = new ArrayList();
		ArrayList<String[]> entries = getEntries();

		String stockList;
		if (dbMode.equals("2"))
			stockList = buildDbList(context, appPid, widgetUid);
		else
			stockList = ByteStore.bytesToString(ByteStore.loadBytes(context, ("LIST_STK_" + appPid + "_" + widgetUid)));
		// buildDbList returns null when getListIds does, and empty text then yields no codes.
		if (stockList == null) {
			stockList = "";
		}

		String[] listGroup = stockList.split("\\@");

		Map data = parseStockMap(listGroup);

		for (String[] entrie : entries) {
			String[] stockCodes = (String[]) data.get(entrie[0]);
			if (stockCodes == null || stockCodes.length <= 0) {
				langs.add(new String[] { entrie[0], entrie[1], "0" });
			} else {
				langs.add(new String[] { entrie[0], entrie[1], Integer.toString(stockCodes.length) });
			}
		}
		return langs;
	}
	
	// Parses "id:code,code" groups into a map of id to its codes
	private Map parseStockMap(String[] pairs) {
		// Example: 1:A,B@2: maps 1 to {A, B} and 2 to an empty array. A later duplicate id
		// replaces the earlier one, and split drops trailing commas, so A,B, still gives two
		// codes.
		Map data = new HashMap();
		if (pairs == null || pairs.length == 0) {
			return data;
		}
		for (String pair : pairs) {
			String[] keys = pair.split("\\:");
			// A group made only of colons splits to nothing and is skipped.
			if (keys.length == 0) {
				continue;
			}
			String[] values = {};
			if (keys.length > 1) {
				values = keys[1].trim().split("\\,");
			}
			data.put(keys[0], values);
		}
		return data;
	}
	
	/**
	 * Returns {code, name} pairs for one list. Names pair with codes by position; when the name
	 * list is missing or its length differs, each code stands as its own name. With excludeOptions
	 * set, codes containing .IF are left out.
	 */
	public ArrayList getStocksDetailed(String listId, boolean excludeOptions) {
		ArrayList langs = new ArrayList();		
		
		final Map stocks, names;
		if (dbMode.equals("2")) {
			stocks = parseStockMap(buildDbList(context, appPid, widgetUid).split("\\@"));
			names = parseStockMap(buildDbNames(context, appPid, widgetUid).split("\\@"));
		} else {
			stocks = parseStockMap(ByteStore.bytesToString(ByteStore.loadBytes(context, ("LIST_STK_" + appPid + "_" + widgetUid))).split("\\@"));
			names = parseStockMap(ByteStore.bytesToString(ByteStore.loadBytes(context, ("LIST_STK_NAME_" + appPid + "_" + widgetUid))).split("\\@"));
		}

		final String[] stockCodes = (String[]) stocks.get(listId);
		final String[] stockNames = (String[]) names.get(listId);

		if (stockCodes == null || stockCodes.length <= 0) {
			return langs;
		}

		if (stockNames == null || stockNames.length != stockCodes.length) {
			for (int i = 0; i < stockCodes.length; i++) {
				if (excludeOptions && stockCodes[i].contains(".IF")) {
					continue;
				}
				langs.add(new String[] {stockCodes[i], stockCodes[i]});
			}
		} else {
			for (int i = 0; i < stockCodes.length; i++) {
				if (excludeOptions && stockCodes[i].contains(".IF")) {
					continue;
				}
				langs.add(new String[] {stockCodes[i], stockNames[i]});
			}
		}
		
		return langs;
	}

	/**
	 * Does the same list lookup as getStocksDetailed but returns only codes, in stored order and
	 * filtered the same way; an unknown id gives an empty list.
	 */
	public List getStockCodes(String listId, boolean excludeOptions) {
		String stockList;
		if (dbMode.equals("2"))
			stockList = buildDbList(context, appPid, widgetUid);
		else
			stockList = ByteStore.bytesToString(ByteStore.loadBytes(context, ("LIST_STK_" + appPid + "_" + widgetUid)));
		Map data = parseStockMap(stockList.split("\\@"));
		String[] strings = (String[])data.get(listId);
		List codes = new LinkedList();

		if (strings == null || strings.length == 0) {
			return codes;
		}

		if (excludeOptions) {
			for (String string : strings) {
				if (!string.contains(".IF")) {
					codes.add(string);
				}
			}
		} else {
			for (String string : strings) {
				codes.add(string);
			}
		}
		return codes;
	}

	
	/**
	 * Parses the LIST_NAME_ blob, made of id:name items joined by commas. Items without a second
	 * colon-separated part are dropped, so entry[0] is the id and entry[1] the name.
	 */
	public ArrayList getEntries() {
		ArrayList langs = new ArrayList();
		String tempStr = ByteStore.bytesToString(ByteStore.loadBytes(context, "LIST_NAME_" + appPid + "_" + widgetUid));
		String[] langKV = tempStr.split("\\,");
		for (String val : langKV) {
			String[] langKV2 = val.split("\\:");
			if(langKV2.length >= 2)
				langs.add(langKV2);
		}
		return langs;
	}

	// Builds the stored "id:code,...@" layout from the database records
	private static String buildDbList(Context context, String appPid, String widgetUid) {
		// Example: ids 1 and 2, with extras A and B in list 1, give 1:A,B,@2:@; the trailing comma
		// and @ vanish when the text is split.
		StringBuilder builder = new StringBuilder();
		FinanceDatabaseHelper db = new FinanceDatabaseHelper(context);
		String[] listIds = getListIds(context, appPid, widgetUid);
		if (listIds == null) {
			return null;
		}
		int count = 0;
		for (String listId : listIds) {
			if (count < 1) {
				builder.append(listId).append(":");
			} else {
				builder.append("@").append(listId).append(":");
			}
			count++;
			ArrayList records = db.getCustomInfos(appPid, widgetUid, listId);
			if (records != null) {
				for (int i = 0; i < records.size(); i++) {
					builder.append(((PriceRecord) records.get(i)).getExtra()).append(",");
				}
			}
		}
		return builder.append("@").toString();
	}

	/**
	 * Splits the LIST_ID_ blob on commas; these ids set the order of lists built from the
	 * database.
	 */
	public static String[] getListIds(Context context, String appPid, String widgetUid) {
		String ids = ByteStore.bytesToString(ByteStore.loadBytes(context, "LIST_ID_" + appPid + "_" + widgetUid));
		return ids == null ? null : ids.split(",");
	}

	// Builds the "id:name,...@" layout from the database records
	public static String buildDbNames(Context context, String appPid, String widgetUid) {
		// Uses the same layout as buildDbList but takes each record's memo, so names line up with
		// the codes by position whenever getCustomInfos returns records in the same order.
		StringBuilder builder = new StringBuilder();
		FinanceDatabaseHelper db = new FinanceDatabaseHelper(context);
		String[] listIds = getListIds(context, appPid, widgetUid);
		if (listIds == null) {
			return null;
		}
		int count = 0;
		for (String listId : listIds) {
			if (count < 1) {
				builder.append(listId).append(":");
			} else {
				builder.append("@").append(listId).append(":");
			}
			count++;
			ArrayList records = db.getCustomInfos(appPid, widgetUid, listId);
			if (records != null) {
				for (int i = 0; i < records.size(); i++) {
					builder.append(((PriceRecord) records.get(i)).getMemo()).append(",");
				}
			}
		}
		return builder.append("@").toString();
	}

}
