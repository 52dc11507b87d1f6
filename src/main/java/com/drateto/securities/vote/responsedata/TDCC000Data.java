package com.drateto.securities.vote.responsedata;

/** Reply to TDCC000: UPDATE_FLAG "F" means the app must be updated. */
public class TDCC000Data extends ResponseData {

	public TDCC000Data(String data) {
		super(data);
	}

	public String getUPDATE_FLAG() {
		return str("UPDATE_FLAG");
	}
}
