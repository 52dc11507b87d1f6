package com.drateto.securities.vote.object;

/** One matter of a meeting and the vote code (A, O, C) with its label. */
public class TDCCMattersItem {
	private String DESCRIBE = "";
	private String MATTER_ID = "";
	private String VOTE_CODE = "";
	private String VOTE_DESC = "";

	public String getDESCRIBE() {
		return DESCRIBE;
	}

	public void setDESCRIBE(String DESCRIBE) {
		this.DESCRIBE = DESCRIBE;
	}

	public String getMATTER_ID() {
		return MATTER_ID;
	}

	public void setMATTER_ID(String MATTER_ID) {
		this.MATTER_ID = MATTER_ID;
	}

	public String getVOTE_CODE() {
		return VOTE_CODE;
	}

	public void setVOTE_CODE(String VOTE_CODE) {
		this.VOTE_CODE = VOTE_CODE;
	}

	public String getVOTE_DESC() {
		return VOTE_DESC;
	}

	public void setVOTE_DESC(String VOTE_DESC) {
		this.VOTE_DESC = VOTE_DESC;
	}
}
