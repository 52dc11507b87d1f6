package com.drateto.securities.vote.responsedata;

import org.json.JSONObject;

/**
 * The meeting detail of one account, as TDCC003 (to vote) and TDCC005 (the vote cast) return it:
 * header fields, VOTE (the matters: ITEM_NAME, ITEM_LIST of {MATTER_ID, DESCRIBE, VOTE_CODE,
 * VOTE_DESC}), DIRECTOR and SUPERVISOR (elections with CANDIDATE lists) and OTHER matters.
 */
public abstract class VoteDetailData extends ResponseData {

	VoteDetailData(String data) {
		super(data);
	}

	public String getTitle() {
		return str("TITLE");
	}

	public String getStockId() {
		return str("STOCK_ID");
	}

	public String getMeetingDate() {
		return str("MEETING_DATE");
	}

	public String getAccountNo() {
		return str("ACCOUNT_NO");
	}

	public String getAccountName() {
		return str("ACCOUNT_NAME");
	}

	public String getWeightedVotes() {
		return str("WEIGHTED_VOTES");
	}

	public String getMATTER_VOTE_AMOUNT() {
		return str("MATTER_VOTE_AMOUNT");
	}

	public JSONObject getVote() {
		return object("VOTE");
	}

	public JSONObject getDirector() {
		return object("DIRECTOR");
	}

	public JSONObject getSupervisor() {
		return object("SUPERVISOR");
	}

	public JSONObject getOther() {
		return object("OTHER");
	}
}
