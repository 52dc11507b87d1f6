/*
 * Holds a network result: rows of FunctionCodes, error entries, name, status, value and success
 * flag.
 */
package com.drateto.finance.phone.network.object;

import java.util.ArrayList;

/**
 * 儲存網路回傳值的物件
 *
 */
public class ResultHolder {

	public ArrayList<ArrayList<FunctionCodes>> rows;
	
	public String name;
	
	/**
	 * 判斷網路請求後是成功/失敗
	 */
	public boolean success;
	
	public int status;
	
	public String value;
	
	public ArrayList<FunctionCodes> errors;
}
