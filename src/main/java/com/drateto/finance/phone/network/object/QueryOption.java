package com.drateto.finance.phone.network.object;

import java.util.ArrayList;

public class QueryOption {

	public static String TYPE_1 = "1";

	public static String TYPE_2 = "2";

	public static String TYPE_3 = "3";

	public int count;

	public ArrayList items;
}
