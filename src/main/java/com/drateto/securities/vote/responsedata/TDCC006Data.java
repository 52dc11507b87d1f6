package com.drateto.securities.vote.responsedata;

/** Reply to TDCC006: the revocation message. */
public class TDCC006Data extends ResponseData {

	public TDCC006Data(String data) {
		super(data);
	}

	public String getMessage() {
		return str("MESSAGE");
	}
}
