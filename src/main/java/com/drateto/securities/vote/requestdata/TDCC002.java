package com.drateto.securities.vote.requestdata;

/** One page of the meetings list of an ID, by securities name and vote status. */
public class TDCC002 {
	private String ID_NO;
	private String SECURITIES;
	private String VOTE_STATUS;
	private String PAGE_INDEX;

	public void setID_NO(String ID_NO) { this.ID_NO = ID_NO; }
	public void setSECURITIES(String SECURITIES) { this.SECURITIES = SECURITIES; }
	public void setVOTE_STATUS(String VOTE_STATUS) { this.VOTE_STATUS = VOTE_STATUS; }
	public void setPAGE_INDEX(String PAGE_INDEX) { this.PAGE_INDEX = PAGE_INDEX; }
}
