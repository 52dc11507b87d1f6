/*
 * Holds a query's item count and list; STATUS_UPCOMING and STATUS_NOT_STARTED share the value "1".
 */
package com.drateto.finance.phone.network.object;

import java.util.ArrayList;

public class QueryOption {

	public static String STATUS_NOT_STARTED = "1";
	public static String STATUS_UPCOMING = STATUS_NOT_STARTED;

	public static String STATUS_OPEN = "2";

	public static String TYPE_3 = "3";

	public int count;

	public ArrayList items;
}
