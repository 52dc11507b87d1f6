package com.drateto.securities.vote.requestdata;

/** Sign-in to the e-vote service: ID with its certificate signature; the reply carries the rules text. */
public class TDCC001 {
	private String CA_TYPE;
	private String SIGNATURE;
	private String ID_NO;

	public void setCA_TYPE(String CA_TYPE) { this.CA_TYPE = CA_TYPE; }
	public void setSIGNATURE(String SIGNATURE) { this.SIGNATURE = SIGNATURE; }
	public void setID_NO(String ID_NO) { this.ID_NO = ID_NO; }
}
