package com.drateto.securities.vote.requestdata;

/** One page of the vote records of an ID between two dates (yyyyMMdd). */
public class TDCC007 {
	private String ID_NO;
	private String DATE_START;
	private String DATE_END;
	private String PAGE_INDEX;

	public void setID_NO(String ID_NO) { this.ID_NO = ID_NO; }
	public void setDATE_START(String DATE_START) { this.DATE_START = DATE_START; }
	public void setDATE_END(String DATE_END) { this.DATE_END = DATE_END; }
	public void setPAGE_INDEX(String PAGE_INDEX) { this.PAGE_INDEX = PAGE_INDEX; }
}
