/*
 * Pairs a named InputStream with the byte array it reads from.
 */
package com.drateto.finance.phone.network.object;

import java.io.InputStream;

public class StreamPayload {

	/**
	 * stream的資料來源
	 */
	public byte[] data;
	
	/**
	 * stream物件
	 */
	public InputStream stream;
	
	public String name;
}
