/*
 * Packs a type id, a list of requests and a Bundle of extras for one send.
 */
package com.drateto.finance.phone.network.object;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * 將要傳送給server的request封包成物件
 * 
 * 多個request透過list存放
 *
 */
public class RequestBundle {
	
	/**
	 * 類型id
	 */
	public int type;
	
	public ArrayList list;
	
	public Bundle extras;
	
	/**
	 * Eleven entries: indexes 2 through 7 give function codes 35 through 40, every other index
	 * gives EMPTY_FUNCTION_ID, and code 34 is not listed.
	 */
	public static final String[] FUNCTION_IDS = {
		FunctionCodes.EMPTY_FUNCTION_ID,
		FunctionCodes.EMPTY_FUNCTION_ID,
		FunctionCodes.FUNCTION_35,
		FunctionCodes.FUNCTION_36,
		FunctionCodes.FUNCTION_37,
		FunctionCodes.FUNCTION_38,
		FunctionCodes.FUNCTION_39,
		FunctionCodes.FUNCTION_40,
		FunctionCodes.EMPTY_FUNCTION_ID,
		FunctionCodes.EMPTY_FUNCTION_ID,
		FunctionCodes.EMPTY_FUNCTION_ID,
	};
}
