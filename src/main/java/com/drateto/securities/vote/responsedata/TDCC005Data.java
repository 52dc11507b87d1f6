package com.drateto.securities.vote.responsedata;

/** Reply to TDCC005: the vote already cast, when it was cast or revoked, and a notice text. */
public class TDCC005Data extends VoteDetailData {

	public TDCC005Data(String data) {
		super(data);
	}

	public String getLastVoteTime() {
		return str("LAST_VOTE_TIME");
	}

	public String getLastRevocationTime() {
		return str("LAST_REVOCATION_TIME");
	}

	public String getMessage() {
		return str("MESSAGE");
	}

	public String getInfomation() {
		return str("INFOMATION");
	}
}
