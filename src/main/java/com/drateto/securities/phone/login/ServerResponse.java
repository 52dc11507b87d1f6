/*
 * Holds one server-IP fetch result. ServerIpListener reads its fields by code; for example, it
 * reads the token only for code 7.
 */
package com.drateto.securities.phone.login;

import java.util.ArrayList;

public class ServerResponse {
	public String message;
	public String proxyIPs;
	public String errorText;
	public ArrayList serverIPs;
	public ArrayList ipbServerIPs;
	public boolean hasProxy;
	public String serverToken;
}
