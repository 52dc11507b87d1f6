package com.drateto.securities.vote.requestdata;

/** Version check: the app version and OS type. */
public class TDCC000 {
	private String NOW_VERSION;
	private String OS_TYPE;

	public void setNOW_VERSION(String NOW_VERSION) { this.NOW_VERSION = NOW_VERSION; }
	public void setOS_TYPE(String OS_TYPE) { this.OS_TYPE = OS_TYPE; }
}
