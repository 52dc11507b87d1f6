/*
 * Shows the collected votes for review and submits them as a TDCC004 request. refresh reads
 * isWaiting from voteItemUtility, clears the container and rebuilds the page. buildView hides the
 * title, state, selection and browse parts, shows the confirm section, and calls refreshDetail,
 * which fills the header, matter rows and candidate rows and binds the confirm, fix and cancel
 * controls. The confirm control leads to submitVote, and the reply reaches onRSFinish, which shows
 * a result dialog. The fix control opens the query page with a bundle of stock, meeting date and
 * account, and the cancel control asks for confirmation before resetting the vote.
 */
package com.drateto.vote;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.vote.object.CandidateItem;
import com.drateto.securities.vote.object.TDCCMattersItem;
import com.drateto.securities.vote.requestdata.TDCC004;
import com.drateto.securities.vote.responsedata.TDCC004Data;
import com.drateto.securities.vote.tel.BaseRSTel;
import com.drateto.securities.vote.util.SHA1;
import com.drateto.securities.vote.util.WeightFormat;
import com.drateto.securities.vote.widget.DratetoButton;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteConfirmPage extends BaseVotePage {
    /**
     * container is the main layout that receives the action bar and content; confirmLayout holds
     * the confirm, fix and cancel controls that bindConfirmButtons wires up.
     */
    private LinearLayout container,
            confirmLayout;
    /**
     * Matter votes keyed by matter ID. They are reloaded on each refreshDetail and read by
     * voteTypeText, and the field stays null until the first refreshDetail.
     */
    private JSONObject voteJson;
    /**
     * Replies are matched against this name in onRSFinish, and submitVote sends it with the TDCC
     * prefix removed, so "TDCC004" goes out as "004".
     */
    protected String telName = "TDCC004";
    /**
     * Page to return to from back; it may be null, in which case goBack uses code 100232 instead
     * of code 9.
     */
    PageView coreHandler;

    public VoteConfirmPage(MiddleController host, PageView coreHandler) {
        super(host);
        this.coreHandler = coreHandler;
    }

    @Override
    public void refresh() {
        super.refresh();
        // isWaiting must be set before buildView, because buildView reads it to choose between the
        // rs005 and rs records.
        isWaiting = voteItemUtility.isFix();
        // container is still null on the first refresh because buildView assigns it; on later
        // refreshes the old views are removed so the rebuilt action bar and content are not
        // stacked on top of them.
        if (container != null) {
            container.removeAllViews();
        }
        buildView();
    }

    @Override
    public void buildView() {
        container = getMainLayout();
        contentView = activity.getLayoutInflater().inflate(
                LayoutIds.elec_vote_main_detail, null);
        super.buildView();

        // setMenuVisible(false, null) runs after bindBackButton, so the back button keeps
        // BackClickListener while the menu stays hidden.
        setStatusText(accInfo.getMessage("ELECVOTE_TITLE_CONFIRM_TEXT"));
        bindBackButton();
        setMenuVisible(false, null);

        LinearLayout titleLayout, stateLayout, titleVoteLayout;
        titleLayout = (LinearLayout) contentView
                .findViewById(ViewIds.layout_detail_title);
        stateLayout = (LinearLayout) contentView
                .findViewById(ViewIds.layout_detail_state);
        titleVoteLayout = (LinearLayout) contentView
                .findViewById(ViewIds.layout_detail_title_vote);
        // The confirm page uses only the vote-title block; the plain title and state blocks are
        // hidden.
        titleLayout.setVisibility(View.GONE);
        stateLayout.setVisibility(View.GONE);
        titleVoteLayout.setVisibility(View.VISIBLE);

        titleView = (TextView) contentView
                .findViewById(ViewIds.tv_vote_title_text);
        meetingDateView = (TextView) contentView
                .findViewById(ViewIds.tv_vote_title_meeting_date_text);

        // The weight prefers the rs record's MATTER_VOTE_AMOUNT and falls back to rs005's. When
        // both are null or empty, the field keeps its current text. refreshDetail later overwrites
        // it from getWeightedVotes either way.
        if (voteItemUtility.getRs() != null
                && voteItemUtility.getRs().getMATTER_VOTE_AMOUNT() != null
                && !voteItemUtility.getRs().getMATTER_VOTE_AMOUNT().equals("")) {
            weightView.setText(WeightFormat.getNewFormat(
                    voteItemUtility.getRs().getMATTER_VOTE_AMOUNT()));
        } else if (voteItemUtility.getRs005() != null
                && voteItemUtility.getRs005().getMATTER_VOTE_AMOUNT() != null
                && !voteItemUtility.getRs005().getMATTER_VOTE_AMOUNT()
                .equals("")) {
            weightView.setText(WeightFormat.getNewFormat(voteItemUtility.getRs005()
                    .getMATTER_VOTE_AMOUNT()));
        }

        View voteSelectLayout;
        voteSelectLayout = contentView
                .findViewById(ViewIds.layout_vote_select);
        // Vote selection controls are hidden and the confirm section is shown instead, so this
        // page cannot change individual choices.
        voteSelectLayout.setVisibility(View.GONE);

        confirmLayout = (LinearLayout) contentView
                .findViewById(ViewIds.layout_vote_confirm_view);
        confirmLayout.setVisibility(View.VISIBLE);

        // A fixing session (isWaiting true) fills the record from rs005; otherwise it uses rs,
        // matching the choice made in refresh.
        if (isWaiting) {
            fillRecord(voteItemUtility.getRs005());
        } else {
            fillRecord(voteItemUtility.getRs());
        }

        // refreshDetail needs titleView, meetingDateView and confirmLayout, which are all looked
        // up above, so it must run after them.
        refreshDetail();

        TextView browseData = (TextView) contentView
                .findViewById(ViewIds.btn_browse_data);
        browseData.setVisibility(View.GONE);

        // Weight 1 with MATCH_PARENT gives contentView the container's spare space after the
        // action bar.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param.weight = 1;

        // The action bar is added before the content, so it sits first in the container.
        container.addView(actionBarView);
        container.addView(contentView, param);

    }

    @Override
    public void onRSFail(String message) {
        // After a failed reply the page is redrawn from the current voteItemUtility, which also
        // reattaches new listeners to the confirm controls.
        super.onRSFail(message);
        refreshDetail();
    }

    @Override
    protected void bindBackButton() {
        // The base back handler is replaced with BackClickListener, which returns to coreHandler
        // with code 9 and does not take the goBack path.
        backButton = (Button) actionBarView.findViewWithTag("BtnBack");
        backButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void refreshDetail() {
        titleView.setText(voteItemUtility.getTitle());

        if (meetingDateView != null) {
            String meeting_date = voteItemUtility.getMEETING_DATE();
            // Only an 8-character value is passed to formatDate. A null value or one of any other
            // length, say 7 characters, is shown unchanged.
            if (meeting_date == null || meeting_date.length() != 8) {
                meetingDateView.setText(voteItemUtility.getMEETING_DATE());
            } else {
                String date = formatDate(meeting_date);
                meetingDateView.setText(date);
            }
        }

        accountNameView.setText(voteItemUtility.getAccountName());
        accountNoView.setText(voteItemUtility.getACCOUNT_NO());
        // This overwrites the weight set in buildView, so getWeightedVotes is what the user
        // finally sees.
        weightView.setText(WeightFormat.getNewFormat(voteItemUtility
                .getWeightedVotes()));
        fillTitleFields();
        fillWeightFields();

        // voteJson is reloaded before the fill calls below, so voteTypeText, which fillMatterRows
        // uses, labels each matter from the current votes.
        voteJson = voteItemUtility.getJSONObjectVote();

        // Earlier matter rows are removed first, so repeated calls, such as the one from onRSFail,
        // do not keep rows from a previous pass.
        mattersLayout().removeAllViews();
        fillMatters();
        fillSummary();
        fillLotteryInfo();
        fillMeetingInfo();
        fillCandidateSection();
        fillVoteStatus();

        // Controls are bound last and get new listener instances on every call, replacing those
        // from the previous pass.
        bindConfirmButtons();
    }

    /**
     * Picks one of three layouts. When neither election JSON is present, the matters title is
     * hidden and type-name rows are added without candidates. When both are present, a header row
     * is followed by director and supervisor rows. When only one is present, a header row is added
     * and the missing side gets a "無選舉" row.
     */
    @Override
    protected void fillCandidateSection() {
        LinearLayout matterContext = (LinearLayout) contentView
                .findViewById(ViewIds.layout_detail_vote_matters_context);

        if (directorJson == null && supervisorJson == null) {
            LinearLayout matterTitleLayout = (LinearLayout) contentView
                    .findViewById(ViewIds.layout_detail_vote_matters_title);
            matterTitleLayout.setVisibility(View.GONE);
            // Both rows share one try block, so a NullPointerException in the director row skips
            // the supervisor row; rows already added stay in matterContext.
            try {
                fillCandidateRows("董事",
                        voteItemUtility.getDIRECTOR_VOTE_TYPE_NAME(),
                        matterContext, null, false);
                fillCandidateRows("監察人",
                        voteItemUtility.getSUPERVISIOR_VOTE_TYPE_NAME(),
                        matterContext, null, false);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else if (directorJson != null && supervisorJson != null) {
            // The header row reuses the matter-item layout with its text and vote button hidden,
            // leaving only its frame.
            LinearLayout titleLayout = (LinearLayout) activity
                    .getLayoutInflater().inflate(
                            LayoutIds.elec_vote_main_detail_item,
                            null);
            TextView detailText = (TextView) titleLayout
                    .findViewById(ViewIds.tv_detail_item_text);
            detailText.setVisibility(View.GONE);
            DratetoButton detailVote = (DratetoButton) titleLayout
                    .findViewById(ViewIds.btn_detail_item_vote);
            detailVote.setVisibility(View.GONE);
            matterContext.addView(titleLayout);
            try {
                // A missing ELECTION_FN_DESC key throws JSONException, which skips the supervisor
                // row as well, because both calls share this try.
                fillCandidateRows("董事", directorJson.getString("ELECTION_FN_DESC"),
                        matterContext, voteItemUtility
                                .getArrayCandidateItemDirector(), true);
                // Both calls pass isDirector true, as in the single-side branch, so each first
                // row shows its DESCRIBE text.
                fillCandidateRows("監察人",
                        supervisorJson.getString("ELECTION_FN_DESC"),
                        matterContext, voteItemUtility
                                .getArrayCandidateItemSupervisor(), true);
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            LinearLayout titleLayout = (LinearLayout) activity
                    .getLayoutInflater().inflate(
                            LayoutIds.elec_vote_main_detail_item,
                            null);
            TextView detailText = (TextView) titleLayout
                    .findViewById(ViewIds.tv_detail_item_text);
            detailText.setVisibility(View.GONE);
            DratetoButton detailVote = (DratetoButton) titleLayout
                    .findViewById(ViewIds.btn_detail_item_vote);
            detailVote.setVisibility(View.GONE);
            matterContext.addView(titleLayout);
            // Director and supervisor use separate try blocks here, so a failure on one side still
            // lets the other side's row be added.
            try {
                if (directorJson != null) {
                    fillCandidateRows("董事",
                            directorJson.getString("ELECTION_FN_DESC"),
                            matterContext, voteItemUtility
                                    .getArrayCandidateItemDirector(), true);
                } else {
                    // The side without election JSON gets a "無選舉" row with a null list, which
                    // takes the no-candidate path in fillCandidateRows.
                    fillCandidateRows("董事", "無選舉",
                            matterContext, null, true);
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }

            try {
                if (supervisorJson != null) {
                    fillCandidateRows("監察人",
                            supervisorJson.getString("ELECTION_FN_DESC"),
                            matterContext, voteItemUtility
                                    .getArrayCandidateItemSupervisor(), true);
                } else {
                    fillCandidateRows("監察人", "無選舉",
                            matterContext, null, true);
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null or empty list adds one row that shows only the "選舉方式" heading and describe, with the
     * description and candidate table hidden. Otherwise one row is added per CandidateItem. Only
     * the first row carries the election-method header and, when isDirector is true, the DESCRIBE
     * text.
     */
    @Override
    protected void fillCandidateRows(String title, String describe,
                                     LinearLayout parent, ArrayList voteItems, boolean isDirector) {
        if (voteItems == null || voteItems.size() == 0) {
            LinearLayout layout = (LinearLayout) activity.getLayoutInflater()
                    .inflate(LayoutIds.elec_vote_candidate_view,
                            null);
            layout.findViewById(ViewIds.layout_vote_matter_describe)
                    .setVisibility(View.GONE);
            layout.findViewById(ViewIds.layout_fn_name).setVisibility(
                    View.VISIBLE);
            TextView fn_name = (TextView) layout
                    .findViewById(ViewIds.tv_fn_name);
            fn_name.setText(title + "選舉方式");
            TextView fn_desc = (TextView) layout.findViewById(ViewIds.tv_fn_desc);
            fn_desc.setVisibility(View.VISIBLE);
            fn_desc.setText(describe);
            layout.findViewById(ViewIds.vote_table_list).setVisibility(
                    View.GONE);
            parent.addView(layout);
            return;
        }

        // Each candidate gets its own inflated view; for example, three candidates give three
        // rows, and only views[0] shows the method header.
        LinearLayout[] views = new LinearLayout[voteItems.size()];
        for (int i = 0; i < voteItems.size(); i++) {
            views[i] = (LinearLayout) activity.getLayoutInflater().inflate(
                    LayoutIds.elec_vote_candidate_view, null);
            if (i == 0) {
                if (isDirector) {
                    views[i].findViewById(ViewIds.layout_vote_matter_describe)
                            .setVisibility(View.VISIBLE);
                    TextView dv = (TextView) views[i]
                            .findViewById(ViewIds.tv_vote_matter_describe);
                    String vote_matter_desc = "";
                    // The title picks the JSON source: "董事" reads directorJson and "監察人" reads
                    // supervisorJson. Any other title, a null JSON or a missing key leaves the
                    // text empty.
                    if (title.equals("董事")) {
                        try {
                            vote_matter_desc = directorJson.getString("DESCRIBE");
                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else
                        if (title.equals("監察人")) {
                            try {
                                vote_matter_desc = supervisorJson.getString("DESCRIBE");
                            } catch (JSONException | NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    dv.setText(vote_matter_desc);
                }
                views[i].findViewById(ViewIds.layout_fn_name)
                        .setVisibility(View.VISIBLE);
                TextView fn_name = (TextView) views[i]
                        .findViewById(ViewIds.tv_fn_name);
                fn_name.setText(title + "選舉方式");
                TextView fn_desc = (TextView) views[i]
                        .findViewById(ViewIds.tv_fn_desc);
                fn_desc.setVisibility(View.VISIBLE);
                fn_desc.setText(describe);
            }

            TextView candidateTypeDesc, candidateType, candidateAccountNo, candidateID, candidateName, candidateAgencyName, candidateState;
            candidateTypeDesc = (TextView) views[i]
                    .findViewById(ViewIds.tv_candidate_type_desc);
            candidateType = (TextView) views[i]
                    .findViewById(ViewIds.tv_candidate_type);
            candidateAccountNo = (TextView) views[i]
                    .findViewById(ViewIds.tv_candidate_account_no);
            candidateID = (TextView) views[i]
                    .findViewById(ViewIds.tv_candidate_id);
            candidateName = (TextView) views[i]
                    .findViewById(ViewIds.tv_candidate_name);
            candidateAgencyName = (TextView) views[i]
                    .findViewById(ViewIds.tv_candidate_agency_name);
            candidateState = (TextView) views[i]
                    .findViewById(ViewIds.tv_candidate_state);

            // voteItems is a raw list, so each element is cast; an element that is not a
            // CandidateItem would throw ClassCastException.
            CandidateItem item = (CandidateItem) voteItems.get(i);

            candidateTypeDesc.setText(item.getCANDIDATE_TYPE_DESC());
            // The account number and masked ID are trimmed of surrounding whitespace before
            // display; the other fields are shown as given.
            candidateAccountNo.setText(item.getACCOUNT_NO().trim());
            candidateID.setText(item.getID_NO_MASK().trim());
            candidateAgencyName.setText(item.getAGENCY_NAME());
            candidateName.setText(item.getNAME());
            // The candidate's weighted votes go through the same WeightFormat used for the page's
            // total weight.
            candidateState.setText(WeightFormat.getNewFormat(item
                    .getWEIGHTED_VOTES()));

            parent.addView(views[i]);
        }
    }

    /**
     * Adds one read-only row per TDCCMattersItem with its DESCRIBE text. If voteTypeText finds a
     * stored vote for the MATTER_ID, the row's button shows that label and is disabled; if not,
     * the button is hidden.
     */
    @Override
    public void fillMatterRows(ArrayList matterItems, LinearLayout parent) {
        LinearLayout[] views = new LinearLayout[matterItems.size()];
        for (int i = 0; i < matterItems.size(); i++) {
            views[i] = (LinearLayout) activity.getLayoutInflater().inflate(
                    LayoutIds.elec_vote_main_detail_item, null);
            TextView text = (TextView) views[i]
                    .findViewById(ViewIds.tv_detail_item_text);
            text.setText(((TDCCMattersItem) matterItems.get(i)).getDESCRIBE());
            DratetoButton vote = (DratetoButton) views[i]
                    .findViewById(ViewIds.btn_detail_item_vote);
            String _matterID = ((TDCCMattersItem) matterItems.get(i))
                    .getMATTER_ID();
            // An empty label means no A, O or C vote is stored for this matter, which takes the
            // hiding branch below.
            String voteText = voteTypeText(_matterID);
            if (vote != null) {
                if (!voteText.equals("")) {
                    vote.setText(voteTypeText(_matterID));
                    // The button is disabled because this page only displays votes; changes go
                    // through the fix control.
                    vote.setEnabled(false);
                } else {
                    vote.setVisibility(View.GONE);
                }
            }
            parent.addView(views[i]);
        }
    }

    // Maps the stored vote code (A/O/C) of a matter to its label
    private String voteTypeText(String matterID) {
        String voteType = "";
        String result = null;
        // A null voteJson and a missing key both end as null here, so a matter with no entry
        // returns the empty string.
        try {
            result = voteJson.getString(matterID);
        } catch (JSONException | NullPointerException e) {
            result = null;
        }

        // Any stored code other than A, O or C also leaves voteType empty, so that matter's button
        // is hidden.
        if (result != null) {
            if (result.equals("A"))
                voteType = "贊成";
            else if (result.equals("O"))
                voteType = "反對";
            else if (result.equals("C"))
                voteType = "棄權";
        }
        return voteType;
    }

    /**
     * Looks up the three controls inside confirmLayout and attaches listeners. The confirm
     * listener also receives the fix layout so it can disable both before submitting.
     */
    private void bindConfirmButtons() {
        LinearLayout okLayout = (LinearLayout) confirmLayout
                .findViewById(ViewIds.layout_vote_confirm_ok);
        LinearLayout fixLayout = (LinearLayout) confirmLayout
                .findViewById(ViewIds.layout_vote_confirm_fix);
        LinearLayout cancelLayout = (LinearLayout) confirmLayout
                .findViewById(ViewIds.layout_vote_confirm_cancel);

        okLayout.setOnClickListener(new ConfirmOkListener(this, okLayout, fixLayout));
        fixLayout.setOnClickListener(new FixVoteListener(this));
        cancelLayout.setOnClickListener(new CancelVoteListener(this));
    }

    /**
     * The host receives the stock, meeting date and account bundle with code 100237 and null for
     * the other two arguments.
     */
    final void openQueryPage() {
        Bundle bundle = buildVoteBundle();
        host.onCompleteWithData(100237, null, bundle, null);
    }

    /**
     * Builds a JSON payload from voteItemUtility with stock, meeting date, account, matter votes
     * and the director and supervisor vote arrays. It hashes the payload's string form with SHA1
     * into vote_info, wraps both in a TDCC004 request with the session ID and a local timestamp,
     * and sends it. The reply comes back through onRSFinish.
     */
    final void submitVote() {
        TDCC004 TDCC004Rq = new TDCC004();
        String localTime = getTimeStamp();

        JSONObject data = new JSONObject();
        try {
            data.put("STOCK_ID",voteItemUtility.getSTOCK_ID());
            data.put("MEETING_DATE",voteItemUtility.getMEETING_DATE());
            data.put("ACCOUNT_NO", voteItemUtility.getACCOUNT_NO());
            data.put("MATTER", voteItemUtility.getJSONObjectVote());
            data.put("DIRECTOR", voteItemUtility.getJSONArrayDirectorVote());
            data.put("SUPERVISOR", voteItemUtility.getJSONArraySupervisorVote());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If hashing throws, vote_info stays the empty string and the request is still sent.
        String vote_info = "";
        try {
            // The hash is computed over data's string form at this point, after all six fields
            // have been put.
            vote_info = SHA1.getResult(data.toString());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The header is set before setData and setAllData, and jsonObj is read only after
        // setAllData.
        TDCC004Rq.setHeader(activity, telName, requestDataMaker.getSessionID());
        TDCC004Rq.setData("N", localTime, data, vote_info);
        TDCC004Rq.setAllData();
        // Removing "TDCC" from "TDCC004" gives "004" as the code passed to sendRequest.
        sendRequest(telName.replace("TDCC", ""), TDCC004Rq.jsonObj.toString());
    }

    @Override
    public void onRSFinish(BaseRSTel rs) {
        super.onRSFinish(rs);
        // Only a reply whose tel name equals telName and whose returnCode is "0000" opens the
        // result dialog; every other reply gets only the base handling.
        if (rs.getTelName().equals(telName)) {
            if (rs.returnCode.equals("0000")) {
                TDCC004Data data = new TDCC004Data(rs.jsonObj.toString());
                String message = "";
                message = accInfo.getMessage("ELECVOTE_STATU_CONTEXT_TEXT");
                // A non-empty server message replaces the default ELECVOTE_STATU_CONTEXT_TEXT
                // text.
                if (!data.getMessage().equals(""))
                    message = data.getMessage();
                String lottery = data.getLOTTERY();
                String lottery_msg = data.getLOTTERY_MSG();
                // The lottery message is shown only when LOTTERY is exactly "Y"; for any other
                // value it is blanked.
                if (!lottery.equals("Y"))
                    lottery_msg = "";
                // Cast, the result's button (goBack) opens the vote list, as VoteBaseView's goBack does.
                backPending = true;
                // The raw server message is passed as well as the chosen text, and it is empty
                // when the server sent none.
                showVoteStatusDialog("投票結果", message, data.getMessage(), lottery_msg, "繼續投票清單");
            }
        }
    }

    /**
     * The bundle carries only the stock ID, meeting date and account. If a NullPointerException
     * occurs, it is printed and the bundle is returned with whatever was put before it.
     */
    private Bundle buildVoteBundle() {
        Bundle bundle = new Bundle();

        try {
            bundle.putString("STOCK_ID",voteItemUtility.getSTOCK_ID());
            bundle.putString("MEETING_DATE",voteItemUtility.getMEETING_DATE());
            bundle.putString("ACCOUNT_NO", voteItemUtility.getACCOUNT_NO());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return bundle;
    }

    @Override
    protected void goBack() {
        // After the vote (backPending) the vote list opens. Else without coreHandler it shows page
        // 100232; otherwise it returns to coreHandler through backToPage.
        if (backPending) {
            super.goBack();
        } else if(coreHandler == null) {
            host.onComplete(100232, (PageView) null);
        } else {
            host.onComplete(9, coreHandler);
        }
    }
}
