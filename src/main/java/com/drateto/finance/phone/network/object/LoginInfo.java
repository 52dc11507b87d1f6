/*
 * Holds the login token, user name, user id and whether the user is logged in.
 */
package com.drateto.finance.phone.network.object;

public class LoginInfo {
	
	public String loginToken;
	
	public String userName;
	
	public String userId;
	
	public boolean loggedIn;
}
