/*
 * Sends a request for one account's meeting, stores the reply in voteItemUtility and reads its
 * director, supervisor and other-matter JSON back into fields. The fill methods then add rows to
 * the single matters layout from those fields. refresh sets up the main-thread handler and the
 * keyboard listener, and sends TDCC005 at once when a bundle names the meeting. onRSFinish acts
 * only on replies with code 0000 and reloads the fields after each one. release drops what refresh
 * made.
 */
package com.drateto.vote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.vote.object.CandidateItem;
import com.drateto.securities.vote.object.InfomationItem;
import com.drateto.securities.vote.object.TDCCMattersItem;
import com.drateto.securities.vote.requestdata.TDCC003;
import com.drateto.securities.vote.requestdata.TDCC005;
import com.drateto.securities.vote.responsedata.TDCC003Data;
import com.drateto.securities.vote.responsedata.TDCC005Data;
import com.drateto.securities.vote.responsedata.VoteDetailData;
import com.drateto.securities.vote.tel.BaseRSTel;
import com.drateto.securities.vote.util.MakeReauestData;
import com.drateto.securities.vote.util.WeightFormat;
import com.drateto.securities.vote.widget.DialogUtility;
import com.drateto.securities.vote.widget.DratetoButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the pages built on the meeting detail (elec_vote_main_detail): it loads the detail of one
 * account with TDCC003, or the vote cast with TDCC005, into VoteItemUtility and fills the header,
 * matters and election sections from it. Subclasses inflate contentView and then call buildView.
 */
public class BaseVotePage extends VoteBaseView {
	/**
	 * stockId, meetingDate and accountNo are the three keys sent with both TDCC003 and TDCC005;
	 * refresh reads them from bundle.
	 */
	protected String stockId;
	protected String meetingDate;
	protected String accountNo;
	/**
	 * Passed to setRs005 with every TDCC005 reply.
	 */
	protected boolean isFix = false;
	protected Bundle bundle;
	/**
	 * fillMatterRows appends each vote button it wires; nothing in this class removes them.
	 */
	protected ArrayList voteButtons = new ArrayList();
	protected Handler mainHandler;
	protected Object pendingListener;
	protected ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	/**
	 * FALSE after refresh and null after release.
	 */
	protected Boolean layoutListenerAdded;
	protected JSONObject directorElection;
	protected JSONObject supervisorElection;
	protected JSONObject matterInfo;
	protected ArrayList<CandidateItem> candidateList;
	/**
	 * The message of the last TDCC005 reply.
	 */
	protected String duplicateText = "";
	/**
	 * Start empty; fillDirectorVotes and fillSupervisorVotes replace them with the CANDIDATE
	 * arrays.
	 */
	protected JSONArray directorChoices = new JSONArray();
	protected JSONArray supervisorChoices = new JSONArray();
	/**
	 * loadElections points these at the same objects as directorElection and supervisorElection;
	 * they are not copies.
	 */
	protected JSONObject directorJson;
	protected JSONObject supervisorJson;

	public BaseVotePage(MiddleController host) {
		super(host);
	}

	@Override
	public void refresh() {
		super.refresh();
		// Bound to the main looper, so anything posted to it runs on the UI thread.
		mainHandler = new Handler(Looper.getMainLooper());
		layoutListener = new KeyboardListener(this);
		layoutListenerAdded = Boolean.FALSE;
		// Read before any reply arrives, so the fields show whatever voteItemUtility already
		// holds.
		loadElections();
		// A page given the meeting in bundle (the record query) asks for that account's vote record.
		if (bundle != null) {
			stockId = bundle.getString("STOCK_ID");
			meetingDate = bundle.getString("MEETING_DATE");
			accountNo = bundle.getString("ACCOUNT_NO");
			// Only the vote record (TDCC005) is requested here; requestDetail is not called from
			// refresh.
			requestFixData();
		}
	}

	@Override
	public void release() {
		// The handler and listener fields are set to null after the superclass release; a later
		// refresh builds them again.
		super.release();
		mainHandler = null;
		layoutListener = null;
		layoutListenerAdded = null;
	}

	/** Finds the account views in contentView and sets the navigation buttons. */
	public void buildView() {
		accountNameView = (TextView) contentView.findViewById(ViewIds.tv_vote_account_name);
		accountNoView = (TextView) contentView.findViewById(ViewIds.tv_vote_account_no);
		weightView = (TextView) contentView.findViewById(ViewIds.tv_vote_account_weight_votes);
		// Both the next and cancel buttons start switched off; subclasses call setNavButtons to
		// change that.
		setNavButtons(false, false);
	}

	protected void setNavButtons(boolean isNext, boolean isCancel) {
		setButtonVisibility(isNext, isCancel);
	}

	protected void bindBackButton() {
		// actionBarView must hold a view tagged "BtnBack", or the next line throws
		// NullPointerException.
		backButton = (Button) actionBarView.findViewWithTag("BtnBack");
		backButton.setOnClickListener(new CancelClickListener2(this));
	}

	protected void requestDetail() {
		TDCC003 tdcc = new TDCC003();
		tdcc.setSTOCK_ID(stockId);
		tdcc.setMEETING_DATE(meetingDate);
		tdcc.setACCOUNT_NO(accountNo);
		// "003" is the label given to sendRequest, and requestDataMaker wraps the three keys under
		// the telegram name TDCC003.
		sendRequest("003", requestDataMaker.getAllRequestData("TDCC003", requestDataMaker.getTDCC003RequestData(tdcc)));
	}

	protected void requestFixData() {
		TDCC005 tdcc = new TDCC005();
		tdcc.setSTOCK_ID(stockId);
		tdcc.setMEETING_DATE(meetingDate);
		tdcc.setACCOUNT_NO(accountNo);
		sendRequest("005", requestDataMaker.getAllRequestData("TDCC005", requestDataMaker.getTDCC005RequestData(tdcc)));
	}

	@Override
	public void onRSFinish(BaseRSTel rsTel) {
		super.onRSFinish(rsTel);
		// Any return code other than "0000" ends the handling here, and voteItemUtility keeps its
		// previous reply.
		if (!rsTel.returnCode.equals("0000"))
			return;
		if (rsTel.getTelName().equals("TDCC003")) {
			// The reply's JSON is reparsed from its text into the typed TDCC003Data.
			TDCC003Data rs = new TDCC003Data(rsTel.jsonObj.toString());
			voteItemUtility.setRs(rs);
			// infoItems changes only when the reply has an information array; otherwise the
			// previous list stays.
			if (rs.getInfomation() != null)
				infoItems = parseInfomations(rs.getInfomation());
			// The election fields are reloaded after setRs so that they reflect the new reply.
			loadElections();
		} else if (rsTel.getTelName().equals("TDCC005")) {
			saveDetailData(new TDCC005Data(rsTel.jsonObj.toString()));
		}
	}

	/** Keeps the vote cast as the detail; in FIX mode a corrected vote starts from it. */
	protected void saveDetailData(TDCC005Data rs) {
		voteItemUtility.setRs005(rs, isFix);
		duplicateText = rs.getMessage();
		loadElections();
	}

	private void loadElections() {
		directorElection = voteItemUtility.getJSONObjectDirector();
		supervisorElection = voteItemUtility.getJSONObjectSupervisor();
		matterInfo = voteItemUtility.getJSONOther();
		directorJson = directorElection;
		supervisorJson = supervisorElection;
	}

	public void refreshVoteState() {
		refreshDetail();
	}

	protected void refreshDetail() {
		refreshHeader();
	}

	protected void fillRecord(VoteDetailData rs) {
		if (rs == null)
			return;
		accountNameView.setText(rs.getAccountName());
		accountNoView.setText(rs.getAccountNo());
		weightView.setText(WeightFormat.getNewFormat(rs.getWeightedVotes()));
	}

	protected void setupDetailTitle() {
		contentView.findViewById(ViewIds.layout_detail_title).setVisibility(View.VISIBLE);
		setText(ViewIds.tv_vote_detail_title, voteItemUtility.getTitle());
	}

	protected void fillTitleFields() {
		fillVoteTitle();
	}

	protected void fillVoteTitle() {
		JSONObject vote = voteItemUtility.getJSONVote();
		setText(ViewIds.tv_vote_detail_vote_matters, vote == null ? "" : vote.optString("ITEM_NAME", ""));
	}

	protected void fillWeightFields() {
		// The cast vote (TDCC005) is used in FIX mode or when no TDCC003 reply is held; otherwise
		// the detail reply is used.
		VoteDetailData rs = voteItemUtility.isFix() || voteItemUtility.getRs() == null ? voteItemUtility.getRs005() : voteItemUtility.getRs();
		// An empty amount leaves the weight text as fillRecord or the layout set it.
		if (rs != null && !rs.getMATTER_VOTE_AMOUNT().equals(""))
			weightView.setText(WeightFormat.getNewFormat(rs.getMATTER_VOTE_AMOUNT()));
	}

	protected void fillMeetingInfo() {
		// Pages without a meeting date view skip this.
		if (meetingDateView != null)
			meetingDateView.setText(formatDate(voteItemUtility.getMEETING_DATE()));
	}

	protected void fillAccountInfo() {
		accountNameView.setText(voteItemUtility.getAccountName());
		accountNoView.setText(voteItemUtility.getACCOUNT_NO());
	}

	/** The matters of the meeting, one row each. */
	protected void fillVoteResult() {
		// This and fillMatters produce the same rows, because addMatterItems only delegates to
		// fillMatterRows.
		addMatterItems(parseMatters(voteItemUtility.getJSONVote()), mattersLayout());
	}

	protected void fillMatters() {
		fillMatterRows(parseMatters(voteItemUtility.getJSONVote()), mattersLayout());
	}

	/** The other matters, after the matters. */
	protected void fillSummary() {
		// These rows are appended to the same layout, below any rows already there.
		fillMatterRows(parseMatters(voteItemUtility.getJSONOther()), mattersLayout());
	}

	/** The lottery entry comes only with the TDCC004 reply, which showVoteStatusDialog shows. */
	protected void fillLotteryInfo() {
		// Always hidden here.
		contentView.findViewById(ViewIds.layout_lottery).setVisibility(View.GONE);
	}

	protected void fillCandidateInfo() {
		loadElections();
	}

	protected void fillDirectorVotes() {
		// optJSONArray gives null when CANDIDATE is missing or not an array, so the empty default
		// holds only when the election itself is null.
		directorChoices = directorElection == null ? new JSONArray() : directorElection.optJSONArray("CANDIDATE");
	}

	protected void fillSupervisorVotes() {
		supervisorChoices = supervisorElection == null ? new JSONArray() : supervisorElection.optJSONArray("CANDIDATE");
	}

	protected void fillCandidateSection() {
		LinearLayout layout = mattersLayout();
		// Director and supervisor sections are added in that order; a null election still adds its
		// heading but no candidate rows.
		fillCandidateRows("董事", voteItemUtility.getDIRECTOR_VOTE_TYPE_NAME(), layout,
				directorElection == null ? null : parseCandidates(directorElection.optJSONArray("CANDIDATE")), true);
		fillCandidateRows("監察人", voteItemUtility.getSUPERVISIOR_VOTE_TYPE_NAME(), layout,
				supervisorElection == null ? null : parseCandidates(supervisorElection.optJSONArray("CANDIDATE")), true);
	}

	protected void fillVoteStatus() {
		String status = voteItemUtility.getVOTE_STATUS();
		// "V" shows voted, "E" shows closed, and any other status shows not voted.
		setText(ViewIds.tv_detail_state, status.equals("V") ? "已投票" : status.equals("E") ? "已截止" : "未投票");
	}

	protected void showMatters() {
		fillMatters();
	}

	public void addMatterItems(ArrayList matters, LinearLayout layout) {
		fillMatterRows(matters, layout);
	}

	/** A row per matter; the vote button of a matter with an ID takes a choice and joins voteButtons. */
	public void fillMatterRows(ArrayList matterItems, LinearLayout parent) {
		for (int i = 0; i < matterItems.size(); i++) {
			TDCCMattersItem item = (TDCCMattersItem) matterItems.get(i);
			LinearLayout row = (LinearLayout) activity.getLayoutInflater().inflate(LayoutIds.elec_vote_main_detail_item, null);
			((TextView) row.findViewById(ViewIds.tv_detail_item_text)).setText(item.getDESCRIBE());
			DratetoButton button = (DratetoButton) row.findViewById(ViewIds.btn_detail_item_vote);
			// A matter without an ID gets a text-only row: its button is hidden and it never joins
			// voteButtons.
			if (item.getMATTER_ID().equals("")) {
				button.setVisibility(View.GONE);
			} else {
				// With no vote chosen the button shows the prompt "請表決", and the code goes into
				// the hint only when one exists.
				button.setText(item.getVOTE_DESC().equals("") ? "請表決" : item.getVOTE_DESC());
				if (!item.getVOTE_CODE().equals(""))
					button.setHint(item.getVOTE_CODE());
				// The tag carries the matter ID so that the click listener can tell which matter
				// was pressed.
				button.setTag(item.getMATTER_ID());
				button.setOnClickListener(new VoteButtonClickListener2(this));
				voteButtons.add(button);
			}
			parent.addView(row);
		}
	}

	/** A row per candidate with its votes; the election method heads the first row. */
	protected void fillCandidateRows(String title, String describe, LinearLayout parent, ArrayList voteItems,
			boolean isDirector) {
		// One heading block is added first, then one plain TextView per candidate, all in parent.
		LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(LayoutIds.elec_vote_candidate_view, null);
		layout.findViewById(ViewIds.layout_fn_name).setVisibility(View.VISIBLE);
		((TextView) layout.findViewById(ViewIds.tv_fn_name)).setText(title + "選舉方式");
		((TextView) layout.findViewById(ViewIds.tv_fn_desc)).setText(describe);
		parent.addView(layout);
		// A null list adds only the heading.
		for (int i = 0; voteItems != null && i < voteItems.size(); i++) {
			CandidateItem item = (CandidateItem) voteItems.get(i);
			TextView row = new TextView(activity);
			row.setText(item.getNAME() + " " + WeightFormat.getNewFormat(item.getWEIGHTED_VOTES()));
			parent.addView(row);
		}
	}

	public void setVoteSelectVisible(boolean visible) {
		contentView.findViewById(ViewIds.layout_vote_select).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** The choice menu of one matter's button. */
	void onVoteButtonClick(DratetoButton button) {
		// The three choices are approve, oppose and abstain; the listener gets the pressed button
		// and this array to map a pick back to its text.
		String[] options = {"贊成", "反對", "棄權"};
		dialog = DialogUtility.showMenuAlertDialog(activity, options, "請表決", true,
				new OptionItemClickListener(this, button, options));
		dialog.show();
	}

	protected ArrayList parseMatters(JSONObject matters) {
		ArrayList list = new ArrayList();
		// A null object or a missing ITEM_LIST gives an empty list, and each missing field becomes
		// "".
		JSONArray items = matters == null ? null : matters.optJSONArray("ITEM_LIST");
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject o = items.optJSONObject(i);
			TDCCMattersItem item = new TDCCMattersItem();
			item.setDESCRIBE(o.optString("DESCRIBE", ""));
			item.setMATTER_ID(o.optString("MATTER_ID", ""));
			item.setVOTE_CODE(o.optString("VOTE_CODE", ""));
			item.setVOTE_DESC(o.optString("VOTE_DESC", ""));
			list.add(item);
		}
		return list;
	}

	protected ArrayList parseCandidates(JSONArray candidates) {
		ArrayList list = new ArrayList();
		for (int i = 0; candidates != null && i < candidates.length(); i++) {
			JSONObject o = candidates.optJSONObject(i);
			CandidateItem item = new CandidateItem();
			item.setCANDIDATE_TYPE(o.optString("CANDIDATE_TYPE", ""));
			item.setCANDIDATE_TYPE_DESC(o.optString("CANDIDATE_TYPE_DESC", ""));
			item.setACCOUNT_NO(o.optString("ACCOUNT_NO", ""));
			item.setIDENTITY_TYPE(o.optString("IDENTITY_TYPE", ""));
			item.setIDENTITY_TYPE_DESC(o.optString("IDENTITY_TYPE_DESC", ""));
			item.setNAME(o.optString("NAME", ""));
			item.setID_NO(o.optString("ID_NO", ""));
			item.setID_NO_MASK(o.optString("ID_NO_MASK", ""));
			item.setAGENCY_NAME(o.optString("AGENCY_NAME", ""));
			item.setWEIGHTED_VOTES(o.optString("WEIGHTED_VOTES", ""));
			list.add(item);
		}
		return list;
	}

	/**
	 * files must not be null: unlike the other parsers, this one has no null check.
	 */
	protected ArrayList parseInfomations(JSONArray files) {
		ArrayList list = new ArrayList();
		for (int i = 0; i < files.length(); i++) {
			JSONObject o = files.optJSONObject(i);
			InfomationItem item = new InfomationItem();
			item.setFILE_URE(o.optString("FILE_URE", ""));
			item.setFILE_NAME(o.optString("FILE_NAME", ""));
			item.setFILE_CREATE_TIME(o.optString("FILE_CREATE_TIME", ""));
			list.add(item);
		}
		return list;
	}

	protected String getTimeStamp() {
		// A 14-digit stamp from year to second, taken from the system clock.
		return MakeReauestData.getSystemDate("yyyyMMddHHmmss");
	}

	protected LinearLayout mattersLayout() {
		// Matter rows and candidate sections all go into this one layout.
		return (LinearLayout) contentView.findViewById(ViewIds.layout_detail_vote_matters_context);
	}

	private void setText(int id, String text) {
		// An id missing from contentView is skipped without error.
		TextView view = (TextView) contentView.findViewById(id);
		if (view != null)
			view.setText(text);
	}
}
