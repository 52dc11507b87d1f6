package com.drateto.securities.vote.responsedata;

/** Reply to TDCC004: the result message and the lottery entry. */
public class TDCC004Data extends ResponseData {

	public TDCC004Data(String data) {
		super(data);
	}

	public String getMessage() {
		return str("MESSAGE");
	}

	public String getLOTTERY() {
		return str("LOTTERY");
	}

	public String getLOTTERY_MSG() {
		return str("LOTTERY_MSG");
	}
}
