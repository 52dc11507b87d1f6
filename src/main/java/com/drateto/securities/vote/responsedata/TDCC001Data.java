package com.drateto.securities.vote.responsedata;

/** Reply to TDCC001: the voting rules, the contact-data status and whether the ID has several accounts. */
public class TDCC001Data extends ResponseData {

	public TDCC001Data(String data) {
		super(data);
	}

	public String getLAW_CONTENT() {
		return str("LAW_CONTENT");
	}

	public String getLAW_VERSION() {
		return str("LAW_VERSION");
	}

	public String getCONTACT_DATA_STATUS() {
		return str("CONTACT_DATA_STATUS");
	}

	public String getID_DUPLICATE() {
		return str("ID_DUPLICATE");
	}
}
