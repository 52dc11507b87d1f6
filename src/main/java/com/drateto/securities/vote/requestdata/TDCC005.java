package com.drateto.securities.vote.requestdata;

/** The vote already cast by one account at one meeting. */
public class TDCC005 {
	private String STOCK_ID;
	private String MEETING_DATE;
	private String ACCOUNT_NO;

	public void setSTOCK_ID(String STOCK_ID) { this.STOCK_ID = STOCK_ID; }
	public void setMEETING_DATE(String MEETING_DATE) { this.MEETING_DATE = MEETING_DATE; }
	public void setACCOUNT_NO(String ACCOUNT_NO) { this.ACCOUNT_NO = ACCOUNT_NO; }
}
