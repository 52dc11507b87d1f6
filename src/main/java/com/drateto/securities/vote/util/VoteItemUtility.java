/*
 * A lazily created singleton whose state lives until init. setRs or setRs005 chooses which reply
 * backs detail, and the last one called wins. The header getters read detail and return "" or null
 * when it is unset. The vote getters return the live objects, so pages add choices straight into
 * the shared state. TDCC004 later reads that state back.
 */
package com.drateto.securities.vote.util;

import com.drateto.securities.vote.object.CandidateItem;
import com.drateto.securities.vote.responsedata.TDCC003Data;
import com.drateto.securities.vote.responsedata.TDCC005Data;
import com.drateto.securities.vote.responsedata.VoteDetailData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The vote in progress, shared by the vote pages: the meeting detail loaded by TDCC003 (or, to fix
 * a vote, TDCC005) and the choices collected page by page until TDCC004 sends them.
 */
public class VoteItemUtility {
	/**
	 * Created on first use under the class lock. There is one per process.
	 */
	private static VoteItemUtility instance;

	private TDCC003Data rs;
	private TDCC005Data rs005;
	private boolean fix;
	private String VOTE_STATUS = "";
	/**
	 * Points at whichever of rs and rs005 was set last. Every header and section getter reads
	 * through it.
	 */
	private VoteDetailData detail;
	/**
	 * getJSONObjectVote returns this object itself, so puts made through the returned reference
	 * become the stored choices.
	 */
	private JSONObject jsonObjectVote = new JSONObject();
	private JSONArray jsonArrayDirectorVote = new JSONArray();
	private JSONArray jsonArraySupervisorVote = new JSONArray();
	private ArrayList<CandidateItem> arrayCandidateItemDirector = new ArrayList<CandidateItem>();
	private ArrayList<CandidateItem> arrayCandidateItemSupervisor = new ArrayList<CandidateItem>();

	public static synchronized VoteItemUtility getInstance() {
		if (instance == null)
			instance = new VoteItemUtility();
		return instance;
	}

	/** Forgets the meeting and every choice; the vote status is kept. */
	public void init() {
		// init makes new objects rather than clearing the old ones, so a page still holding an old
		// list or array no longer reaches the current vote.
		rs = null;
		rs005 = null;
		detail = null;
		fix = false;
		jsonObjectVote = new JSONObject();
		jsonArrayDirectorVote = new JSONArray();
		jsonArraySupervisorVote = new JSONArray();
		arrayCandidateItemDirector = new ArrayList<CandidateItem>();
		arrayCandidateItemSupervisor = new ArrayList<CandidateItem>();
	}

	/** The detail to vote on. */
	public void setRs(TDCC003Data rs) {
		this.rs = rs;
		detail = rs;
		// Resetting fix stops a true value left by an earlier setRs005 call from carrying over.
		// rs005 is kept as it was, so the two time getters still read an earlier TDCC005 reply
		// until init.
		fix = false;
	}

	/** The vote cast; with fix set, it is the detail a corrected vote starts from. */
	public void setRs005(TDCC005Data rs005, boolean fix) {
		this.rs005 = rs005;
		detail = rs005;
		this.fix = fix;
	}

	public TDCC003Data getRs() {
		return rs;
	}

	public TDCC005Data getRs005() {
		return rs005;
	}

	public boolean isFix() {
		return fix;
	}

	public String getVOTE_STATUS() {
		return VOTE_STATUS;
	}

	public void setVOTE_STATUS(String VOTE_STATUS) {
		this.VOTE_STATUS = VOTE_STATUS;
	}

	public String getTitle() {
		return detail == null ? "" : detail.getTitle();
	}

	public String getSTOCK_ID() {
		return detail == null ? "" : detail.getStockId();
	}

	public String getMEETING_DATE() {
		return detail == null ? "" : detail.getMeetingDate();
	}

	public String getACCOUNT_NO() {
		return detail == null ? "" : detail.getAccountNo();
	}

	public String getAccountName() {
		return detail == null ? "" : detail.getAccountName();
	}

	public String getWeightedVotes() {
		return detail == null ? "" : detail.getWeightedVotes();
	}

	public String getLast_vote_time() {
		// These times come only from rs005. They read "" when only a TDCC003 reply has been
		// loaded.
		return rs005 == null ? "" : rs005.getLastVoteTime();
	}

	public String getLast_revocation_time() {
		return rs005 == null ? "" : rs005.getLastRevocationTime();
	}

	/**
	 * Returns null both when no detail is loaded and when the reply has no VOTE object. Callers
	 * must check for null before reading ITEM_LIST.
	 */
	public JSONObject getJSONVote() {
		return detail == null ? null : detail.getVote();
	}

	public JSONObject getJSONObjectDirector() {
		return detail == null ? null : detail.getDirector();
	}

	public JSONObject getJSONObjectSupervisor() {
		return detail == null ? null : detail.getSupervisor();
	}

	public JSONObject getJSONOther() {
		return detail == null ? null : detail.getOther();
	}

	public String getDIRECTOR_VOTE_TYPE_NAME() {
		return electionDesc(getJSONObjectDirector());
	}

	public String getSUPERVISIOR_VOTE_TYPE_NAME() {
		return electionDesc(getJSONObjectSupervisor());
	}

	/**
	 * A missing election section gives the fixed label. A present section without ELECTION_FN_DESC
	 * gives "", so the two cases stay distinguishable.
	 */
	private static String electionDesc(JSONObject election) {
		return election == null ? "無選舉" : election.optString("ELECTION_FN_DESC", "");
	}

	/** The matter choices, MATTER_ID to A, O or C. */
	public JSONObject getJSONObjectVote() {
		return jsonObjectVote;
	}

	public JSONArray getJSONArrayDirectorVote() {
		return jsonArrayDirectorVote;
	}

	/**
	 * The given array is stored as is, without a copy. Later changes the caller makes to it change
	 * the stored vote.
	 */
	public void setJSONArrayDirectorVote(JSONArray votes) {
		jsonArrayDirectorVote = votes;
	}

	public JSONArray getJSONArraySupervisorVote() {
		return jsonArraySupervisorVote;
	}

	public void setJSONArraySupervisorVote(JSONArray votes) {
		jsonArraySupervisorVote = votes;
	}

	public ArrayList<CandidateItem> getArrayCandidateItemDirector() {
		return arrayCandidateItemDirector;
	}

	public void setArrayCandidateItemDirector(ArrayList<CandidateItem> items) {
		arrayCandidateItemDirector = items;
	}

	public ArrayList<CandidateItem> getArrayCandidateItemSupervisor() {
		return arrayCandidateItemSupervisor;
	}

	public void setArrayCandidateItemSupervisor(ArrayList<CandidateItem> items) {
		arrayCandidateItemSupervisor = items;
	}
}
