package com.drateto.securities.vote.requestdata;

/** Sign-out of an ID. */
public class TDCC009 {
	private String ID_NO;

	public void setID_NO(String ID_NO) { this.ID_NO = ID_NO; }
}
