/*
 * Plain holder for one meeting file. Each field starts as "", so an unset field reads as empty
 * rather than null. The setters store exactly what they are given.
 */
package com.drateto.securities.vote.object;

/** One meeting document: its URL (FILE_URE), name and creation time. */
public class InfomationItem {
	private String FILE_URE = "";
	private String FILE_NAME = "";
	private String FILE_CREATE_TIME = "";

	public String getFILE_URE() {
		return FILE_URE;
	}

	public void setFILE_URE(String FILE_URE) {
		this.FILE_URE = FILE_URE;
	}

	public String getFILE_NAME() {
		return FILE_NAME;
	}

	public void setFILE_NAME(String FILE_NAME) {
		this.FILE_NAME = FILE_NAME;
	}

	public String getFILE_CREATE_TIME() {
		return FILE_CREATE_TIME;
	}

	public void setFILE_CREATE_TIME(String FILE_CREATE_TIME) {
		this.FILE_CREATE_TIME = FILE_CREATE_TIME;
	}
}
