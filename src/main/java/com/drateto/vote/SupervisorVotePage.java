/*
 * Builds and drives the supervisor-election voting page from the supervisor JSON held by
 * voteItemUtility. fillDetail shows the seat count and the total weighted votes, which is the
 * per-seat weighted votes times the seats. It then builds one row per candidate: a fixed list when
 * ELECTION_FN_CODE is "S", or one blank editable row per seat when it is "N" or "P". Every row is
 * kept as a CandidateHolder in voteRows, and the select-all, average, clear, total and validation
 * methods all read that shared list. On next, the seat limit is checked first, collectVotes then
 * writes the rows back into voteItemUtility, and the weight total is checked before the TDCC008
 * request is sent. The call order is refresh, recreateConnections, initSelectAll, fillDetail,
 * fillCandidateList, and restoreSelections when stored votes exist.
 */
package com.drateto.vote;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.resources.Colors;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;
import com.drateto.securities.vote.object.CandidateItem;
import com.drateto.securities.vote.responsedata.TDCC008Data;
import com.drateto.securities.vote.tel.BaseRSTel;
import com.drateto.securities.vote.util.WeightFormat;
import com.drateto.securities.vote.widget.DialogUtility;
import com.drateto.securities.vote.widget.DratetoButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupervisorVotePage extends VoteBaseView implements OnClickListener
{

	/**
	 * Page to return to; goBack uses it when it is non-null and falls back to a host message
	 * otherwise.
	 */
	private PageView phoneCallback;

	private ArrayList supervisorVoteList;
	/**
	 * Set on each refresh; when it is null the page goes back instead of building views.
	 */
	private JSONObject supervisorJson = null;
	/**
	 * Number of seats parsed from CHAIRMAN_COUNT. It caps how many rows may carry votes, and it is
	 * the number of blank rows built for "N" and "P".
	 */
	private int chairmanCount = 0;
	/**
	 * candidateItems holds the rows' source items, either parsed from the CANDIDATE array or
	 * copied from the stored supervisor list.
	 */
	private ArrayList candidateItems, storedCandidateItems;
	/**
	 * One CandidateHolder per vote row, in the same order the rows are added to the layout.
	 */
	private ArrayList voteRows;
	private LinearLayout contentLayout;
	/**
	 * Kept as a decimal string, not a number, and handed to MathUtil and addBigDecimal helpers; it
	 * is the ceiling that checkWeights compares the entered sum against.
	 */
	private String totalWeightVotes = "0";
	/**
	 * When true, the next select-all press checks every row; the button label is kept in step with
	 * it.
	 */
	private boolean selectAllFlag = true;
	/**
	 * Read from ELECTION_FN_CODE. "S" means a fixed candidate list and "N" or "P" means free
	 * entry; any other value builds no rows and collects nothing.
	 */
	private String candidateTypeCode = "";
	/**
	 * Set only by validateCount when the count is within the seat limit, and used as the divisor
	 * in averageVotes.
	 */
	private int selectedCount = 0;
	private TextView detailMattersText, directorDescText, fnDescText, chairmanDescText;
	private TextView weightsVoteText, weightVotesDoneText, weightVotesNotText;
	/**
	 * Per-seat weighted votes from voteItemUtility, multiplied by the seat count in fillDetail.
	 */
	private String weightedVotesText = "";
	private LinearLayout[] candidateLayouts;
	/**
	 * Filled from EXPERIENCE_CHT and EXPERIENCE_ENG; empty or the literal text "null" means there
	 * is no link.
	 */
	String experienceChtUrl = "";
	String experienceEngUrl = "";

	/**
	 * One listener instance shared by every row's checkbox.
	 */
	private OnClickListener checkListener = new CandidateRefreshClickListener(this);

	public SupervisorVotePage(final MiddleController amCtrl, final PageView pageView)
	{
		super(amCtrl);
		phoneCallback = pageView;
	}

	@Override
	public void refresh()
	{
		// isWaiting comes from isFix and decides whether saved vote counts are read from the JSON
		// and shown in the rows.
		super.refresh();
		isWaiting = voteItemUtility.isFix();
		weightedVotesText = voteItemUtility.getWeightedVotes();
		supervisorJson = voteItemUtility.getJSONObjectSupervisor();
		// The old views are removed so that a repeated refresh does not stack a second copy of the
		// page.
		if (contentLayout != null) contentLayout.removeAllViews();
		if (supervisorJson != null) recreateConnections();
		else goBack();
	}

	@Override
	public void recreateConnections()
	{

		// contentView must be inflated before any of the findViewById lookups below.
		contentLayout = getMainLayout();
		contentView = activity.getLayoutInflater().inflate(LayoutIds.elec_vote_vote_matters, null);

		super.recreateConnections();

		setButtonVisibility(true, true);
		setMenuVisible(false, null);
		setStatusText(accInfo.getMessage("ELECVOTE_SUPERVISORS_ELECTIONS_TEXT"));
		titleView = ((TextView) contentView.findViewById(ViewIds.tv_vote_title_text));
		meetingDateView = ((TextView) contentView.findViewById(ViewIds.tv_vote_title_meeting_date_text));
		detailMattersText = (TextView) contentView.findViewById(ViewIds.tv_vote_detail_vote_matters);
		directorDescText = ((TextView) contentView.findViewById(ViewIds.tv_director_describe));
		fnDescText = ((TextView) contentView.findViewById(ViewIds.tv_fn_desc));
		chairmanDescText = ((TextView) contentView.findViewById(ViewIds.tv_chairman_desc));
		weightsVoteText = ((TextView) contentView.findViewById(ViewIds.tv_weights_vote));
		weightVotesDoneText = ((TextView) contentView.findViewById(ViewIds.tv_weight_votes_done));
		weightVotesNotText = ((TextView) contentView.findViewById(ViewIds.tv_weight_votes_not));
		accountNameView = ((TextView) contentView.findViewById(ViewIds.tv_vote_account_name));
		accountNoView = ((TextView) contentView.findViewById(ViewIds.tv_vote_account_no));
		weightView = ((TextView) contentView.findViewById(ViewIds.tv_vote_account_weight_votes));
		final Button delectAllButton = (Button) contentView.findViewById(ViewIds.btn_choice);
		delectAllButton.setText(activity.getResources().getText(StringResources.vote_all_choice));

		// initSelectAll has to run before fillDetail, because isLoaded decides whether the rows
		// are rebuilt from stored items or parsed from JSON.
		initSelectAll();
		fillDetail();

		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		// The action bar goes above the content, and the content's weight of 1 makes it take the
		// remaining height.
		contentLayout.addView(actionBarView);
		contentLayout.addView(contentView, lp);
	}

	@Override
	protected void setButtonVisibility(boolean nextShow, boolean cancelShow)
	{
		// Wires back and cancel. Next only has its visibility set here; its click listener and tag
		// 3 are assigned later in showSelectBar.
		backButton = ((Button) actionBarView.findViewWithTag("BtnBack"));
		backButton.setOnClickListener(new CandidateActionClickListener(this));
		cancelButton = (Button) actionBarView.findViewById(ViewIds.btn_vote_cancel);
		if (cancelShow)
		{
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(new CancelElectionClickListener(this));
		}
		else cancelButton.setVisibility(View.INVISIBLE);

		nextButton = (Button) actionBarView.findViewById(ViewIds.btnnext);
		if (nextButton != null)
		{
			if (nextShow)
			{
				nextButton.setVisibility(View.VISIBLE);
			}
			else
			{
				nextButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 填入放至Detail Data
	 * 
	 */
	public void fillDetail()
	{
		// Each section has its own try block, so a missing JSON key skips only that section and
		// the rest of the page still fills.
		refreshHeader();
		// 股東投票事項
		try
		{
			final String ITEM_NAME = voteItemUtility.getJSONVote().getString("ITEM_NAME");
			detailMattersText.setText(ITEM_NAME);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// 內容描述
		try
		{
			final String DESCRIBE = supervisorJson.getString("DESCRIBE");
			directorDescText.setText(DESCRIBE);
			final String ELECTION_FN_DESC = supervisorJson.getString("ELECTION_FN_DESC");
			fnDescText.setText(ELECTION_FN_DESC);
			// candidateTypeCode must be set here, before fillCandidateList and restoreSelections
			// branch on it.
			candidateTypeCode = supervisorJson.getString("ELECTION_FN_CODE");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// 監事人數
		String chairStr = "0";
		try
		{
			chairStr = supervisorJson.getString("CHAIRMAN_COUNT");
			if (chairStr != null && !chairStr.equals(""))
			{
				// An empty value leaves chairmanCount at its current value, which is 0 on first
				// use.
				chairmanCount = Integer.parseInt(chairStr);
			}
			final String CHAIRMAN_COUNT = "本次應選監察人" + chairStr + "席";
			final SpannableStringBuilder ss = new SpannableStringBuilder(CHAIRMAN_COUNT);
			// 7 is the length of the seven-character prefix before the number, and end is the
			// index of "席". The span therefore colours only the seat count: for "3", it covers
			// characters 7 to 8.
			final int start = 7;
			final int end = CHAIRMAN_COUNT.indexOf("席");
			final int color = activity.getResources().getColor(Colors.weight_votes_color);
			final ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
			ss.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			chairmanDescText.setText(ss);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// 總加權投票數
		try
		{
			// Total = per-seat weighted votes × seats. For example, "1000" with chairStr "3" gives
			// "3000".
			String weightedVotesCount = MathUtil.multiply(weightedVotesText, chairStr);
			// 因為在後面還有使用此數值,必須記下.
			totalWeightVotes = weightedVotesCount;
			weightedVotesCount = WeightFormat.getNewFormat(weightedVotesCount);
			weightsVoteText.setText(weightedVotesCount);
			String notVoteText = "0";
			// No votes are entered yet, so the not-voted figure starts equal to the whole total.
			notVoteText = WeightFormat.getNewFormat(totalWeightVotes);
			weightVotesNotText.setText(notVoteText);
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}

		/** 經歷連結 **/
		TextView experience_cht_view = (TextView) contentView.findViewById(ViewIds.tv_experience_cht);
		TextView experience_eng_view = (TextView) contentView.findViewById(ViewIds.tv_experience_eng);

		try
		{
			experienceChtUrl = voteItemUtility.getJSONObjectSupervisor().getString("EXPERIENCE_CHT");
			// Android's org.json getString returns the text "null" for a JSON null, so that value,
			// like empty, hides the link.
			if (experienceChtUrl != null && !experienceChtUrl.equals("") && !experienceChtUrl.equals("null"))
			{
				experience_cht_view.setOnClickListener(new FirstHistoryClickListener(this));
			}
			else
			{
				experience_cht_view.setVisibility(View.INVISIBLE);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			experience_cht_view.setVisibility(View.INVISIBLE);
		}

		try
		{
			experienceEngUrl = voteItemUtility.getJSONObjectSupervisor().getString("EXPERIENCE_ENG");
			if (experienceEngUrl != null && !experienceEngUrl.equals("") && !experienceEngUrl.equals("null"))
			{
				experience_eng_view.setOnClickListener(new SecondHistoryClickListener2(this));
			}
			else
			{
				experience_eng_view.setVisibility(View.INVISIBLE);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			experience_eng_view.setVisibility(View.INVISIBLE);
		}

		// The whole experience section is hidden only when both links are "null" or both are
		// empty; if just one is missing, only its own view was hidden above.
		if (((experienceChtUrl.equals("null")) && (experienceEngUrl.equals("null")) || ((experienceChtUrl.equals("")) && (experienceEngUrl.equals(""))))) ((LinearLayout) contentView.findViewById(ViewIds.layout_experience)).setVisibility(View.GONE);

		// 建立待投票項目下的 checkbox 與 edit text scrollview
		addLayoutListener();
		// Both lists are reset before the rows are rebuilt, so holders from an earlier build never
		// linger in voteRows.
		voteRows = new ArrayList();
		candidateItems = new ArrayList();
		fillCandidateList();
		showSelectBar(true);
		// restoreSelections runs after the rows exist. isLoaded is cleared first, so a later
		// rebuild parses fresh data unless initSelectAll sets it again.
		if (isLoaded)
		{
			isLoaded = false;
			restoreSelections();
		}

	}

	/**
	 * 填入檯選人
	 */
	protected void fillCandidateList()
	{
		// A header item is added with its text and button hidden, before the candidate rows are
		// appended under it.
		LinearLayout layout_detail_vote_matters_context = ((LinearLayout) contentView.findViewById(ViewIds.layout_detail_vote_matters_context));
		LinearLayout layout_detail = (LinearLayout) activity.getLayoutInflater().inflate(LayoutIds.elec_vote_main_detail_item, null);
		((TextView) layout_detail.findViewById(ViewIds.tv_detail_item_text)).setVisibility(View.GONE);
		((DratetoButton) layout_detail.findViewById(ViewIds.btn_detail_item_vote)).setVisibility(View.GONE);
		layout_detail_vote_matters_context.addView(layout_detail);

		try
		{
			// For "S", rows come from stored items when isLoaded is set, and otherwise from the
			// CANDIDATE array.
			if (candidateTypeCode.equals("S"))
			{
				final JSONArray candidateDatas = supervisorJson.getJSONArray("CANDIDATE");
				if (isLoaded)
				{
					loadStoredCandidates();
				}
				else
				{
					candidateItems = parseCandidates(candidateDatas);
				}
				addCandidateRows(layout_detail_vote_matters_context, candidateItems);
			}
			else if (candidateTypeCode.equals("N") || candidateTypeCode.equals("P"))
			{
				// For "N" and "P", the stored items are loaded, but the number of rows is always
				// the seat count, whatever the length of the list.
				if (isLoaded)
				{
					loadStoredCandidates();
				}
				addNormalRows(layout_detail_vote_matters_context, chairmanCount);
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// With saved votes shown, the done and not-done totals and the select-all label are
		// recomputed from the prefilled boxes.
		if (isWaiting) sumSelectedVotes();

	}

	/**
	 * Builds one CandidateItem per array element. If a field read throws, the partly filled item
	 * is still added, so the output length always equals the array length.
	 */
	protected ArrayList parseCandidates(final JSONArray candidateDatas)
	{
		final ArrayList candidateItems = new ArrayList();
		for (int i = 0; i < candidateDatas.length(); i++)
		{
			final CandidateItem item = new CandidateItem();

			try
			{
				final JSONObject json = candidateDatas.getJSONObject(i);
				item.setCANDIDATE_TYPE(getJsonString(json, "CANDIDATE_TYPE"));
				item.setCANDIDATE_TYPE_DESC(getJsonString(json, "CANDIDATE_TYPE_DESC"));
				item.setACCOUNT_NO(getJsonString(json, "ACCOUNT_NO"));
				item.setIDENTITY_TYPE(getJsonString(json, "IDENTITY_TYPE"));
				item.setIDENTITY_TYPE_DESC(getJsonString(json, "IDENTITY_TYPE_DESC"));
				item.setNAME(getJsonString(json, "NAME"));
				item.setID_NO(getJsonString(json, "ID_NO"));
				item.setID_NO_SEQ(getJsonString(json, "ID_NO_SEQ"));
				item.setID_NO_MASK(getJsonString(json, "ID_NO_MASK"));
				item.setAGENCY_NAME(getJsonString(json, "AGENCY_NAME"));
				// WEIGHTED_VOTES is read only when isWaiting is set; otherwise the item keeps no
				// vote count.
				if (isWaiting)
				{
					item.setWEIGHTED_VOTES(getJsonString(json, "WEIGHTED_VOTES"));

				}

			}
			catch (final JSONException e)
			{
				e.printStackTrace();
			}

			candidateItems.add(item);

		}
		return candidateItems;

	}

	/**
	 * Inflates one read-only row per item and sizes candidateLayouts to the list.
	 */
	protected void addCandidateRows(final LinearLayout paretnLayout, final ArrayList candidateItems)
	{

		candidateLayouts = new LinearLayout[candidateItems.size()];

		for (int i = 0; i < candidateItems.size(); i++)
		{
			candidateLayouts[i] = (LinearLayout) activity.getLayoutInflater().inflate(LayoutIds.elec_vote_candidate_view_s, null);
			final CheckBox candidateCheckBox = (CheckBox) candidateLayouts[i].findViewById(ViewIds.cb_candidate);
			// The "Y" tag is replaced below by the candidate's ID number. The content description
			// then carries the account number, so both can be read back from the checkbox.
			candidateCheckBox.setTag("Y");
			candidateCheckBox.setOnClickListener(checkListener);
			final TextView candidateTypeDescText = (TextView) candidateLayouts[i].findViewById(ViewIds.tv_candidate_type_desc);
			final TextView typeText = (TextView) candidateLayouts[i].findViewById(ViewIds.tv_candidate_type);
			final TextView candidateAccountNoText = (TextView) candidateLayouts[i].findViewById(ViewIds.tv_candidate_account_no);
			final TextView candidateIdText = (TextView) candidateLayouts[i].findViewById(ViewIds.tv_candidate_id);
			final TextView candidateNameText = (TextView) candidateLayouts[i].findViewById(ViewIds.tv_candidate_name);
			final TextView candidateAgencyText = (TextView) candidateLayouts[i].findViewById(ViewIds.tv_candidate_agency_name);
			final EditText candidateVotesText = (EditText) candidateLayouts[i].findViewById(ViewIds.et_candidate_votes);

			candidateVotesText.addTextChangedListener(new VotesTextWatcher2(this));
			// Do all set data

			final CandidateItem item = (CandidateItem) candidateItems.get(i);
			// 實際的身分證號碼
			final String SET_TAG = item.getID_NO();
			// CB實際存放身分證號碼
			candidateCheckBox.setTag(SET_TAG);
			final String ACCOUNT_NO = item.getACCOUNT_NO();
			// ContentDescription實際存放帳號
			candidateCheckBox.setContentDescription(ACCOUNT_NO);
			final String TYPE = item.getCANDIDATE_TYPE();
			candidateTypeDescText.setText(item.getCANDIDATE_TYPE_DESC());
			typeText.setText("");
			candidateAccountNoText.setText(ACCOUNT_NO);
			final String MASK = item.getID_NO_MASK();
			candidateIdText.setText(MASK);
			final String AGENCY_NAME = item.getAGENCY_NAME();
			candidateAgencyText.setText(AGENCY_NAME);
			final String NAME = item.getNAME();
			candidateNameText.setText(NAME);
			// With saved or restored votes, the box shows the item's votes, or "0" when they are
			// empty or zero; the checkbox starts unchecked in either case.
			if (isWaiting || isLoaded)
			{
				String weightedVotes = "0";
				if (item.getWEIGHTED_VOTES() != null && !item.getWEIGHTED_VOTES().equals("") && !item.getWEIGHTED_VOTES().equals("0"))
				{
					weightedVotes = item.getWEIGHTED_VOTES();
					candidateCheckBox.setChecked(false);
				}
				else
				{
					candidateCheckBox.setChecked(false);
				}
				candidateVotesText.setText(weightedVotes);
			}

			// Only items whose CANDIDATE_TYPE is "S" get a holder. Other rows are shown, but
			// select, average, validate and collect never see them.
			if (TYPE.equals("S"))
			{
				final CandidateHolder rowHolder = new CandidateHolder(this);
				rowHolder.checkBox = candidateCheckBox;
				rowHolder.votesInput = candidateVotesText;
				rowHolder.item = item;
				voteRows.add(rowHolder);
			}
			paretnLayout.addView(candidateLayouts[i]);
		}

	}

	/**
	 * chairStr sizes the layout array, while the loop runs to chairmanCount; fillCandidateList
	 * passes that same field, so the two match.
	 */
	protected void addNormalRows(final LinearLayout parentLayout, final int chairStr)
	{
		candidateLayouts = new LinearLayout[chairStr];
		// When saved votes exist but nothing was restored from storage, the JSON candidates are
		// parsed so the rows can be prefilled.
		if (isWaiting && !isLoaded)
		{
			try
			{
				candidateItems = parseCandidates(supervisorJson.getJSONArray("CANDIDATE"));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		for (int i = 0; i < chairmanCount; i++)
		{
			candidateLayouts[i] = (LinearLayout) activity.getLayoutInflater().inflate(LayoutIds.elec_vote_candidate_view_n, null);
			ImageView imageView6 = (ImageView) candidateLayouts[i].findViewById(ViewIds.imageView6);
			imageView6.setAlpha(0.5f);
			final CheckBox candidateCheckBox = (CheckBox) candidateLayouts[i].findViewById(ViewIds.cb_candidate);
			candidateCheckBox.setTag("N");
			candidateCheckBox.setOnClickListener(checkListener);
			final TextView candidateTypeDescText = (TextView) candidateLayouts[i].findViewById(ViewIds.tv_candidate_type_desc);
			final TextView candidateIdentityTypeText = (TextView) candidateLayouts[i].findViewById(ViewIds.tv_identity_type);
			final LinearLayout identityTypeLayout = (LinearLayout) candidateLayouts[i].findViewById(ViewIds.layout_identity_type);
			final EditText candidateAccountNoEdit = (EditText) candidateLayouts[i].findViewById(ViewIds.et_candidate_account_no);
			final EditText candidateIdEdit = (EditText) candidateLayouts[i].findViewById(ViewIds.et_candidate_id);
			final EditText candidateNameEdit = (EditText) candidateLayouts[i].findViewById(ViewIds.et_candidate_name);
			final EditText candidateAgencyEdit = (EditText) candidateLayouts[i].findViewById(ViewIds.et_candidate_agency_name);
			final EditText candidateVotesEdit = (EditText) candidateLayouts[i].findViewById(ViewIds.et_candidate_votes);

			// Set focus listeners
			candidateNameEdit.setOnFocusChangeListener(new FullFormFocusListener(this, candidateNameEdit));

			candidateAgencyEdit.setOnFocusChangeListener(new SecondFullFormFocusListener(this, candidateAgencyEdit));

			candidateVotesEdit.addTextChangedListener(new WeightTextWatcher(this));

			// Defaults for an unfilled row, the same values restoreNormalRows resets to.
			candidateTypeDescText.setText("監察人");
			candidateTypeDescText.setTag("S");
			candidateIdentityTypeText.setTag("N"); // default first item

			// Set Menu Listener
			identityTypeLayout.setOnClickListener(new VoterTypeMenuClickListener(this, candidateIdentityTypeText, candidateIdEdit, candidateAgencyEdit));

			candidateAccountNoEdit.addTextChangedListener(new AccountNoTextWatcher(this, candidateIdEdit));

			candidateIdEdit.addTextChangedListener(new ElectionInputHolder(this, candidateIdEdit, candidateAccountNoEdit));

			// Row i is prefilled only when candidate i exists. With 3 seats and 2 candidates, the
			// third row stays blank.
			if (isWaiting && !isLoaded && (candidateItems.size() > 0) && candidateItems.size() >= i + 1)
			{
				final CandidateItem item = (CandidateItem) candidateItems.get(i);
				candidateCheckBox.setChecked(false);
				candidateTypeDescText.setText(item.getCANDIDATE_TYPE_DESC());
				candidateTypeDescText.setTag(item.getCANDIDATE_TYPE());

				candidateIdentityTypeText.setText(item.getIDENTITY_TYPE_DESC());
				candidateIdentityTypeText.setTag(item.getIDENTITY_TYPE());

				candidateNameEdit.setText(item.getNAME());
				candidateAgencyEdit.setText(item.getAGENCY_NAME());
				candidateIdEdit.setText(item.getID_NO());
				candidateVotesEdit.setText(item.getWEIGHTED_VOTES());
				candidateAccountNoEdit.setText(item.getACCOUNT_NO());

				// The agency field is enabled only when it has a value to show.
				if (candidateAgencyEdit.getText() != null && !candidateAgencyEdit.getText().toString().equals("")) candidateAgencyEdit.setEnabled(true);
			}

			final CandidateHolder candidateHolder = new CandidateHolder(this);
			candidateHolder.typeDescView = candidateTypeDescText;
			candidateHolder.identityTypeView = candidateIdentityTypeText;
			candidateHolder.accountNoInput = candidateAccountNoEdit;
			candidateHolder.idInput = candidateIdEdit;
			candidateHolder.nameInput = candidateNameEdit;
			candidateHolder.agencyNameInput = candidateAgencyEdit;
			candidateHolder.checkBox = candidateCheckBox;
			candidateHolder.votesInput = candidateVotesEdit;
			// The ID input starts tagged "N", and restoreNormalRows puts the same tag back on
			// reset.
			candidateIdEdit.setTag("N"); // 驗證後的結果

			voteRows.add(candidateHolder);
			parentLayout.addView(candidateLayouts[i]);
		}
	}

	/**
	 * Handles the select bar buttons (tags 0-2) and the next button (tag 3).
	 */
	@Override
	public void onClick(final View view)
	{
		// Tags 0 to 3 are assigned in showSelectBar; the tag is parsed as an integer to pick the
		// action.
		int tag = Integer.parseInt(view.getTag().toString());
		switch (tag)
		{
		case 0:
			toggleSelectAll();
			break;
		case 1:
			averageVotes();
			break;
		case 2:
			clearVotes();
			break;
		case 3:
			// The order matters here. The seat count is checked on entered votes, then
			// collectVotes writes the current rows into voteItemUtility. Validation and the weight check
			// come after that, so voteData holds the latest entries even when a check fails.
			// sendTdcc008 sends the very list collectVotes just stored.
			if (validateCount(false))
			{
				// The sum is taken from the rows as they are stored at this point, and
				// checkWeights then compares that string against totalWeightVotes.
				final String sumVotes = collectVotes();
				if (validateSupervisors(candidateTypeCode))
				{
					if (checkWeights(sumVotes))
					{
						sendTdcc008(voteItemUtility.getArrayCandidateItemSupervisor());
					}
				}
			}
			break;
		}
	}

	/**
	 * 檢查總和投票數
	 */
	private boolean checkWeights(String sumVotes)
	{
		// Compares using Long values. More than the total shows an alert and returns false. Less
		// shows a two-button dialog with the shortfall, and also returns false; its confirm
		// listener handles going on. Only an exact match returns true.
		boolean isPassed = false;
		if (Long.parseLong(sumVotes) > Long.parseLong(totalWeightVotes))
		{
			String msg = accInfo.getMessage("ELECVOTE_VOTE_WEIGHTS_LIMIT_DIRECTOR_TEXT").replace("{0}", WeightFormat.getNewFormat(sumVotes)).replace("{1}", WeightFormat.getNewFormat(totalWeightVotes));
			DialogUtility.showOneButtonAlertDialog(activity, android.R.drawable.ic_dialog_alert, accInfo.getMessage("MSG_NOTIFICATION"), msg, "修改投票", new CandidateDismissListener(this), false).show();
		}
		else if (Long.parseLong(sumVotes) < Long.parseLong(totalWeightVotes))
		{
			// Shortfall shown to the user. For example, total "3000" and sum "2500" gives "500".
			String notMsg = MathUtil.subtract2(totalWeightVotes, sumVotes);
			String message = accInfo.getMessage("ELECVOTE_VOTE_WEIGHTS_NOT_TEXT").replace("{0}", WeightFormat.getNewFormat(notMsg));
			DialogUtility.showTwoButtonAlertDialog(activity, "提示", message, "下一步", new CandidateConfirmListener(this), "修改投票", new CandidateCancelDismissListener(this)).show();
		}
		else
		{
			isPassed = true;
		}
		return isPassed;
	}

	/**
	 * 填入跟投資料
	 */
	private String collectVotes()
	{
		// Replaces the stored supervisor items and vote JSON every time it runs, and returns the
		// entered total as a decimal string.
		String sumVotes = "0";
		JSONArray votesJArray = new JSONArray();
		ArrayList candidateItems = new ArrayList();

		// 股東自選
		if (candidateTypeCode.equals("S"))
		{
			sumVotes = "0";
			// For "S", every row is recorded, including zero rows. An empty box is written back as
			// "0" and recorded as "0", and the holder's own item gets its WEIGHTED_VOTES updated
			// in place.
			for (int i = 0; i < voteRows.size(); ++i)
			{
				String votes = "0";
				final EditText etVotes = ((CandidateHolder) voteRows.get(i)).votesInput;
				if (etVotes.getText() != null && !etVotes.getText().toString().equals(""))
				{
					votes = ((CandidateHolder) voteRows.get(i)).votesInput.getText().toString();
				}
				else
				{
					etVotes.setText("0");
				}
				final CandidateItem candidateItem = ((CandidateHolder) voteRows.get(i)).item;
				putVoteRecord(votesJArray, candidateItem, votes);
				candidateItem.setWEIGHTED_VOTES(votes);
				candidateItems.add(candidateItem);
				sumVotes = addBigDecimal(sumVotes, votes);
			}
		}
		else if (candidateTypeCode.equals("N") || candidateTypeCode.equals("P"))
		{

			// For "N" and "P", only rows with a non-empty, non-zero count become new items. The
			// stored list is therefore packed, and its positions no longer match row positions.
			for (int i = 0; i < voteRows.size(); i++)
			{
				final EditText etVotes = ((CandidateHolder) voteRows.get(i)).votesInput;
				if (etVotes.getText() == null || etVotes.getText().toString().equals("") || etVotes.getText().toString().equals("0"))
				{

				}
				else
				{
					CandidateItem candidateItem = new CandidateItem();
					fillCandidateItem((CandidateHolder) voteRows.get(i), candidateItem);
					putCandidateJson(votesJArray, candidateItem);
					candidateItems.add(candidateItem);
					sumVotes = addBigDecimal(sumVotes, getTextOrDefault(((CandidateHolder) voteRows.get(i)).votesInput, "0"));
				}
			}
		}
		voteItemUtility.setArrayCandidateItemSupervisor(candidateItems);
		voteItemUtility.setJSONArraySupervisorVote(votesJArray);
		return sumVotes;
	}

	/**
	 * 填入跟投資料
	 * 
	 * @param votesJArray
	 * @param item
	 * @param votes
	 */
	private void putVoteRecord(JSONArray votesJArray, CandidateItem item, String votes)
	{
		// If a put throws, the partly filled object is still appended, so the array keeps one
		// entry per row.
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("ID_NO", item.getID_NO());
			obj.put("ACCOUNT_NO", item.getACCOUNT_NO());
			obj.put("NAME", item.getNAME());
			obj.put("CANDIDATE_TYPE", item.getCANDIDATE_TYPE());
			obj.put("IDENTITY_TYPE", item.getIDENTITY_TYPE());
			obj.put("AGENCY_NAME", item.getAGENCY_NAME());
			obj.put("WEIGHTED_VOTES", votes);
			obj.put("ID_NO_SEQ", item.getID_NO_SEQ());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		votesJArray.put(obj);

	}

	/**
	 * Opens the next page, depending on whether other vote data exists.
	 */
	private void openOtherInfo()
	{
		// Which host message is sent depends only on whether other vote data is present.
		if (voteItemUtility.getJSONOther() != null)
		{
			host.sendObject(100240, this);
		}
		else
		{
			host.sendObject(100241, this);
		}
	}

	/**
	 * Assigns the click tags that onClick dispatches on. nextButton comes from
	 * setButtonVisibility, so that must have run when show is true.
	 */
	public void showSelectBar(boolean show)
	{
		LinearLayout layout_vote_select = (LinearLayout) contentView.findViewById(ViewIds.layout_vote_select);
		if (!show)
		{
			layout_vote_select.setVisibility(View.GONE);
		}
		else
		{
			layout_vote_select.setVisibility(View.VISIBLE);

			Button btn_choice = (Button) layout_vote_select.findViewById(ViewIds.btn_choice);
			Button btn_choice_avg = (Button) layout_vote_select.findViewById(ViewIds.btn_choice_avg);
			Button btn_forfeit = (Button) layout_vote_select.findViewById(ViewIds.btn_forfeit);

			btn_choice.setOnClickListener(this);
			btn_choice.setTag(0);
			btn_choice_avg.setOnClickListener(this);
			btn_choice_avg.setTag(1);
			btn_forfeit.setOnClickListener(this);
			btn_forfeit.setTag(2);
			nextButton.setOnClickListener(this);
			nextButton.setTag(3);
		}
	}

	/**
	 * Do select All .
	 */
	private void toggleSelectAll()
	{
		// Checks or unchecks every row depending on selectAllFlag, then flips the flag and the
		// button label to match.
		for (int i = 0; i < voteRows.size(); i++)
		{
			final CheckBox checkBox = ((CandidateHolder) voteRows.get(i)).checkBox;
			if (selectAllFlag)
			{
				checkBox.setChecked(true);
			}
			else
			{
				checkBox.setChecked(false);
			}
		}
		Button choiceButton = (Button) contentView.findViewById(ViewIds.btn_choice);
		if (selectAllFlag)
		{
			selectAllFlag = false;
			choiceButton.setText(activity.getResources().getText(StringResources.vote_all_cancel));
		}
		else
		{
			selectAllFlag = true;
			choiceButton.setText(activity.getResources().getText(StringResources.vote_all_choice));
		}
	}

	/**
	 * Distributes the weighted votes evenly among the checked candidates.
	 */
	private void averageVotes()
	{
		// validateCount(true) counts the checked rows into selectedCount and rejects more than the
		// seat count; with nothing checked, no votes change.
		if (validateCount(true))
		{
			String weightedVotesAvgString = "0";
			if (chairmanCount > 0 && selectedCount > 0)
			{

				String wholeString = "0";
				try
				{
					// Result holds the quotient and the remainder. Total "3000" over 7 checked
					// rows gives "428" with remainder "4".
					final String[] result = divideAndRemainder2(totalWeightVotes, String.valueOf(selectedCount));
					wholeString = result[0];
					weightedVotesAvgString = result[1];
				}
				catch (NullPointerException e)
				{
					e.printStackTrace();
				}
				// An even split goes to assignVotes. Otherwise the remainder is reported and
				// handed out one vote at a time by distributeVotes.
				if (weightedVotesAvgString.equals("0"))
				{
					assignVotes(wholeString);
				}
				else
				{
					String choiceString = accInfo.getMessage("ELECVOTE_CHOICH_AVG_TEXT");
					choiceString = choiceString.replace("{0}", weightedVotesAvgString);
					sendErrorMessage(choiceString);
					distributeVotes(wholeString, Integer.parseInt(weightedVotesAvgString));
				}

			}
		}
	}

	/**
	 * 將 (1)要投票選人(增加weighted Votes)
	 */
	private void distributeVotes(String wholeString, int weightInt)
	{

		// Counts how many checked rows have received one extra vote. With quotient 428 and
		// remainder 4, the first four checked rows get 429 and the other three get 428, which sums
		// to 3000. Unchecked rows are set to "0".
		int sum = 0;
		// (1)如果是有被選到者.將投票結果增加.
		for (int i = 0; i < voteRows.size(); ++i)
		{
			if (((CandidateHolder) voteRows.get(i)).checkBox.isChecked())
			{

				String setValue = wholeString;
				if (sum < weightInt)
				{
					setValue = addBigDecimal(wholeString, "1");
					sum += 1;
				}
				((CandidateHolder) voteRows.get(i)).votesInput.setText(setValue);
			}
			else
			{
				// (1)如果是沒有被選到者.將weightedVotes給設0
				((CandidateHolder) voteRows.get(i)).votesInput.setText("0");
			}
		}
		// Every vote has been assigned, so the totals are set straight to done = total and
		// not-done = 0, without summing the rows.
		showTotals(totalWeightVotes, "0");
	}

	/**
	 * 將 (2)要投票選人(增加weighted Votes) 會先check boolean
	 */
	private void assignVotes(String wholeString)
	{
		// Checked rows get the even share and unchecked rows are emptied; here they become ""
		// rather than "0".
		for (int i = 0; i < voteRows.size(); ++i)
			if (((CandidateHolder) voteRows.get(i)).checkBox.isChecked())
			{
				((CandidateHolder) voteRows.get(i)).votesInput.setText(wholeString);
			}
			else
			{
				((CandidateHolder) voteRows.get(i)).votesInput.setText("");
			}

		showTotals(totalWeightVotes, "0");
	}

	/**
	 * Retrieve 值需要是否要被選,因為有些方法在使用很像. validate Count.
	 */
	private boolean validateCount(final boolean isSelected)
	{
		// With isSelected, the count is of checked boxes; without it, the count is of rows holding
		// a non-empty, non-zero vote. With 2 seats and 3 counted rows, an error is shown, false is
		// returned and selectedCount is left as it was.
		boolean isAllowed = false;
		int count = 0;
		if (isSelected)
		{
			// Part 1
			for (int i = 0; i < voteRows.size(); i++)
			{
				if (((CandidateHolder) voteRows.get(i)).checkBox.isChecked())
				{
					count += 1;
				}
			}
		}
		else
		{
			// Part 2
			for (int i = 0; i < voteRows.size(); ++i)
			{
				final EditText votesEt = ((CandidateHolder) voteRows.get(i)).votesInput;
				if (votesEt.getText() != null && !votesEt.getText().toString().equals("") && !votesEt.getText().toString().equals("0"))
				{
					count += 1;
				}
			}
		}
		if (count > chairmanCount)
		{
			final String msg = accInfo.getMessage("ELECVOTE_VOTE_LIMIT_SUPERVISOR_TEXT").replace("{0}", String.valueOf(chairmanCount));
			sendErrorMessage(msg);
		}
		else
		{
			selectedCount = count;
			isAllowed = true;
		}
		return isAllowed;
	}

	private void clearVotes()
	{
		// Zeroes every row and unchecks it, then shows nothing done and the whole total as not
		// done.
		for (int i = 0; i < voteRows.size(); i++)
		{
			((CandidateHolder) voteRows.get(i)).votesInput.setText("0");
			((CandidateHolder) voteRows.get(i)).checkBox.setChecked(false);
		}
		showTotals("0", totalWeightVotes);
	}

	/**
	 * Do to sum Done and sum Not
	 */
	final void sumSelectedVotes()
	{
		// Sums the non-empty, non-zero vote boxes and subtracts each from the total. With total
		// 3000 and boxes 1000 and 2500, this shows 3500 done and -500 not done.
		String sumSelected = "0";
		String weightText_notDone = totalWeightVotes;
		int isCheckedCount = 0;
		for (int i = 0; i < voteRows.size(); i++)
		{
			final EditText etVotes = ((CandidateHolder) voteRows.get(i)).votesInput;
			if (etVotes.getText() == null || etVotes.getText().toString().equals(""))
			{
				continue;
			}
			else if (etVotes.getText().toString().equals("0"))
			{
				continue;
			}
			isCheckedCount += 1;
			String votes = ((CandidateHolder) voteRows.get(i)).votesInput.getText().toString();
			if (votes.equals("") || votes.equals("0")) continue;
			sumSelected = addBigDecimal(sumSelected, votes);
			weightText_notDone = MathUtil.subtract2(weightText_notDone, votes);
		}
		// Done Text and Not Done
		showTotals(sumSelected, weightText_notDone);
		Button choiceButton = (Button) contentView.findViewById(ViewIds.btn_choice);
		// The label switches to cancel-all once every row holds votes; an empty voteRows also
		// counts as all.
		if (isCheckedCount >= voteRows.size())
		{
			selectAllFlag = false;
			choiceButton.setText(activity.getResources().getText(StringResources.vote_all_cancel));
		}
		else
		{
			selectAllFlag = true;
			choiceButton.setText(activity.getResources().getText(StringResources.vote_all_choice));
		}
	}

	/**
	 * Same label rule as sumSelectedVotes, but based on checked checkboxes instead of vote boxes.
	 */
	final void updateSelectAllButton()
	{
		int isCheckedCount = 0;
		for (int i = 0; i < voteRows.size(); i++)
			if (((CandidateHolder) voteRows.get(i)).checkBox.isChecked()) isCheckedCount += 1;
		Button choiceButton = (Button) contentView.findViewById(ViewIds.btn_choice);
		if (isCheckedCount >= voteRows.size())
		{
			selectAllFlag = false;
			choiceButton.setText(activity.getResources().getText(StringResources.vote_all_cancel));
		}
		else
		{
			selectAllFlag = true;
			choiceButton.setText(activity.getResources().getText(StringResources.vote_all_choice));
		}
	}

	/**
	 * Do to show Done and not Done Weight Views
	 * 
	 * @param done
	 * @param not
	 */
	private void showTotals(String done, String not)
	{
		// Both values are shown formatted, but the colour test parses the raw not-done string.
		// Negative values turn red, and other values get the fixed colour.
		String weightText_done = WeightFormat.getNewFormat(done);
		String weightText_not_done = WeightFormat.getNewFormat(not);
		weightVotesDoneText.setText(weightText_done);
		weightVotesNotText.setText(weightText_not_done);
		try
		{
			// If the string cannot be parsed as a long, the exception is caught and the colour is
			// left as it was.
			long checkIsNegativeNumber = Long.parseLong(not);
			if ((checkIsNegativeNumber < 0) || not.contains("-"))
			{
				weightVotesNotText.setTextColor(Color.RED);
			}
			else
			{
				weightVotesNotText.setTextColor(-16281136);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onRSFinish(final BaseRSTel tel)
	{
		super.onRSFinish(tel);
		// Acts only on a TDCC008 reply with return code "0000". It compares the returned list
		// against the vote JSON that collectVotes stored.
		if (tel.getTelName().equals("TDCC008") && tel.returnCode.equals("0000"))
		{
			TDCC008Data data = new TDCC008Data(tel.jsonObj.toString());
			checkAccountNames(data.getLIST(), supervisorVoteList, storedCandidateItems, voteItemUtility.getJSONArraySupervisorVote());
		}

	}

	@Override
	protected void onSubmit()
	{
		// Submitting moves on to the next page through openOtherInfo.
		openOtherInfo();

	}

	/**
	 * Initial Select in a First Time
	 */
	private void initSelectAll()
	{
		// isLoaded is true exactly when a non-empty supervisor item list is already stored,
		// meaning earlier votes should be restored.
		if (voteItemUtility.getArrayCandidateItemSupervisor() == null || voteItemUtility.getArrayCandidateItemSupervisor().size() == 0)
		{
			isLoaded = false;
		}
		else
			isLoaded = true;
	}

	private void loadStoredCandidates()
	{
		// Builds a new list holding the same item objects, so edits to an item are seen through
		// the stored list as well.
		ArrayList oriCandidates = voteItemUtility.getArrayCandidateItemSupervisor();
		candidateItems = new ArrayList();
		for (int i = 0; i < oriCandidates.size(); i++)
		{
			candidateItems.add(oriCandidates.get(i));
		}
	}

	/**
	 * restore previous selections<BR>
	 * 
	 */
	private void restoreSelections()
	{
		// Dispatches on candidateTypeCode. "N" and "P" share the same restore.
		if (candidateTypeCode.equals("S"))
		{
			restoreSupervisorRows();
		}
		else if (candidateTypeCode.equals("N"))
		{
			restoreNormalRows();
		}
		else if (candidateTypeCode.equals("P"))
		{
			restoreNormalRows();
		}
	}

	/**
	 * 這邊是監察人檯選
	 */
	private void restoreSupervisorRows()
	{
		// Each row is reset to "0" and unchecked. It then takes the votes of the first stored item
		// that matches on account, ID, name and agency name and has non-empty, non-zero votes.
		for (int i = 0; i < voteRows.size(); i++)
		{
			if (((CandidateHolder) voteRows.get(i)).item != null)
			{
				String account = ((CandidateHolder) voteRows.get(i)).item.getACCOUNT_NO();
				String idString = ((CandidateHolder) voteRows.get(i)).item.getID_NO();
				String name = ((CandidateHolder) voteRows.get(i)).item.getNAME();
				String agencyName = ((CandidateHolder) voteRows.get(i)).item.getAGENCY_NAME();
				EditText etText = ((CandidateHolder) voteRows.get(i)).votesInput;
				etText.setText("0");
				CheckBox cb = ((CandidateHolder) voteRows.get(i)).checkBox;
				cb.setChecked(false);
				for (int j = 0; j < candidateItems.size(); j++)
				{
					if (account.equals(((CandidateItem) candidateItems.get(j)).getACCOUNT_NO()) && idString.equals(((CandidateItem) candidateItems.get(j)).getID_NO()) && name.equals(((CandidateItem) candidateItems.get(j)).getNAME()) && agencyName.equals(((CandidateItem) candidateItems.get(j)).getAGENCY_NAME()))
					{
						String weightedVotes = ((CandidateItem) candidateItems.get(j)).getWEIGHTED_VOTES();
						if (!weightedVotes.equals("") && !weightedVotes.equals("0"))
						{
							cb.setChecked(false);
							etText.setText(weightedVotes);
							break;
						}

					}
				}
			}
		}
	}

	/**
	 * 這邊是非監察人檯選
	 */
	private void restoreNormalRows()
	{
		// All rows are first reset to the blank defaults used when rows are built.
		for (int i = 0; i < voteRows.size(); i++)
		{
			((CandidateHolder) voteRows.get(i)).accountNoInput.setText("");
			((CandidateHolder) voteRows.get(i)).nameInput.setText("");
			((CandidateHolder) voteRows.get(i)).idInput.setText("");
			((CandidateHolder) voteRows.get(i)).idInput.setTag("N");
			((CandidateHolder) voteRows.get(i)).typeDescView.setText("監察人");
			((CandidateHolder) voteRows.get(i)).typeDescView.setTag("S");
			((CandidateHolder) voteRows.get(i)).identityTypeView.setText("自然人");
			((CandidateHolder) voteRows.get(i)).identityTypeView.setTag("N");
			((CandidateHolder) voteRows.get(i)).agencyNameInput.setText("");
			((CandidateHolder) voteRows.get(i)).agencyNameInput.setEnabled(false);
			((CandidateHolder) voteRows.get(i)).votesInput.setText("");
			((CandidateHolder) voteRows.get(i)).checkBox.setChecked(false);
			((CandidateHolder) voteRows.get(i)).checkBox.setTag("N");
		}
		// Stored item i fills row i. Because collectVotes packs only rows that had votes, votes
		// entered in rows 0 and 2 come back in rows 0 and 1.
		for (int i = 0; i < candidateItems.size(); i++)
		{
			String ser = ((CandidateItem) candidateItems.get(i)).getWEIGHTED_VOTES();
			if (!ser.equals("") && !ser.equals("0"))
			{
				((CandidateHolder) voteRows.get(i)).accountNoInput.setText(((CandidateItem) candidateItems.get(i)).getACCOUNT_NO());
				((CandidateHolder) voteRows.get(i)).nameInput.setText(((CandidateItem) candidateItems.get(i)).getNAME());
				((CandidateHolder) voteRows.get(i)).idInput.setText(((CandidateItem) candidateItems.get(i)).getID_NO());
				((CandidateHolder) voteRows.get(i)).typeDescView.setText(((CandidateItem) candidateItems.get(i)).getCANDIDATE_TYPE_DESC());
				((CandidateHolder) voteRows.get(i)).typeDescView.setTag(((CandidateItem) candidateItems.get(i)).getCANDIDATE_TYPE());
				((CandidateHolder) voteRows.get(i)).identityTypeView.setText(((CandidateItem) candidateItems.get(i)).getIDENTITY_TYPE_DESC());
				((CandidateHolder) voteRows.get(i)).identityTypeView.setTag(((CandidateItem) candidateItems.get(i)).getIDENTITY_TYPE());
				((CandidateHolder) voteRows.get(i)).agencyNameInput.setText(((CandidateItem) candidateItems.get(i)).getAGENCY_NAME());
				if ((((CandidateItem) candidateItems.get(i)).getAGENCY_NAME() != null) && !((CandidateItem) candidateItems.get(i)).getAGENCY_NAME().equals("")) ((CandidateHolder) voteRows.get(i)).agencyNameInput.setEnabled(true);
				((CandidateHolder) voteRows.get(i)).votesInput.setText(ser);
				((CandidateHolder) voteRows.get(i)).checkBox.setChecked(false);
			}
		}
	}


	@Override
	protected void goBack()
	{
		// Without a stored page, a host message is sent; otherwise control returns to that page
		// through the host listener.
		if (phoneCallback == null)
		{
			host.sendObject(100232, (PageView) null);
		}
		else
		{
			host.setListener(9, phoneCallback);
		}
	}

}
