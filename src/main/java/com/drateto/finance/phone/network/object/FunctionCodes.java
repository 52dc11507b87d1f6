/*
 * Carries account, password, client id, token and function code for a request, and defines the
 * function code strings "34" to "40" plus a placeholder that RequestBundle uses where no code
 * applies.
 */
package com.drateto.finance.phone.network.object;

/**
 * 功能碼
 *
 */
public class FunctionCodes {
	
	public static String EMPTY_FUNCTION_ID = "funcionIdEmpty";
	
	public static String FUNCTION_34 = "34";
	
	public static String FUNCTION_35 = "35";
	
	public static String FUNCTION_36 = "36";
	
	public static String FUNCTION_37 = "37";

	public static String FUNCTION_38 = "38";
	
	public static String FUNCTION_39 = "39";
	
	public static String FUNCTION_40 = "40";
	
	/**
	 * 帳號
	 */
	public String account;
	
	/**
	 * 密碼
	 */
	public String password;

	public String clientId;

	/**
	 * 功能碼
	 */
	public String functionId;

	public String token;
	
}
