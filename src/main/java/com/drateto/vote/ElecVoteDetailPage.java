/*
 * Shows one recorded vote and lets the user revoke or fix it. refresh reads the stock, meeting
 * date, account and the DELETE/FIX flags from the arguments, then buildView inflates the layout,
 * sets the status text and sends the TDCC005 detail request. A successful TDCC005 reply reaches
 * onRSFinish, which saves and renders it through showDetail. A successful TDCC006 reply, sent by
 * sendRevoke, opens a status dialog instead. When both flags are set, DELETE wins for both the
 * status text and the action panel.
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
import com.drateto.securities.vote.object.TDCCMattersItem;
import com.drateto.securities.vote.requestdata.TDCC005;
import com.drateto.securities.vote.requestdata.TDCC006;
import com.drateto.securities.vote.responsedata.TDCC005Data;
import com.drateto.securities.vote.responsedata.TDCC006Data;
import com.drateto.securities.vote.tel.BaseRSTel;
import com.drateto.securities.vote.util.SHA1;
import com.drateto.securities.vote.util.WeightFormat;
import com.drateto.securities.vote.widget.DratetoButton;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ElecVoteDetailPage extends BaseVotePage {

   /**
    * Navigation arguments, read on every refresh; when null, the record fields keep their previous
    * values.
    */
   private Bundle arguments;
   /**
    * Page to return to; package-visible because BackNavListener reads it, and when null goBack
    * reports completion code 100232 instead.
    */
   PageView requestHandler;
   /**
    * Telegram name of the detail request; with the TDCC prefix removed it becomes the request id
    * passed to sendRequest.
    */
   private String requestName = "TDCC005";
   private LinearLayout detailContainer;
   /**
    * Revocation mode, taken from the DELETE argument; it takes precedence over isFix.
    */
   private boolean isDelete = false;
    private boolean isFix = false;

    /**
     * host is assigned here so that listeners in this package, such as FixClickListener and
     * BackNavListener, can reach the controller through page.host.
     */
    public ElecVoteDetailPage(MiddleController listener, Bundle argument, PageView handler) {
        super(listener);
        host = listener;
        arguments = argument;
        requestHandler = handler;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Missing boolean flags default to false, so a plain query shows neither the revoke panel
        // nor the fix panel.
        if (arguments != null) {
            stockId = arguments.getString("STOCK_ID");
            meetingDate = arguments.getString("MEETING_DATE");
            accountNo = arguments.getString("ACCOUNT_NO");
            isDelete = arguments.getBoolean("DELETE", false);
            isFix = arguments.getBoolean("FIX", false);
        }
        // Removes the views added by an earlier build, so buildView does not stack a second action
        // bar and content view.
        if (detailContainer != null) {
            detailContainer.removeAllViews();
        }
        buildView();
    }

    @Override
    public void buildView() {
        detailContainer = getMainLayout();
        contentView = activity.getLayoutInflater().inflate(
                LayoutIds.elec_vote_main_detail, null);
        super.buildView();
        // The status text starts as the query-record message, is replaced by the fix message, then
        // by the revocation message, so DELETE wins when both flags are set.
        String text = accInfo.getMessage("ELECVOTE_QUERY_RECORD_TEXT");
        if (isFix) {
            text = accInfo.getMessage("ELECVOTE_FIX_CONTEXT_TEXT");
        }
        if (isDelete) {
            text = accInfo.getMessage("ELECVOTE_REVOCATION_TEXT");
        }
        setStatusText(text);
        bindBackButton();
        // The detail request is sent on every build; its reply is rendered later by onRSFinish
        // through showDetail.
        requestDetail();
        setMenuVisible(false, null);
        LinearLayout detail_title = (LinearLayout) contentView.findViewById(ViewIds.layout_detail_title);
        LinearLayout detail_state = (LinearLayout) contentView.findViewById(ViewIds.layout_detail_state);
        LinearLayout detail_vote = (LinearLayout) contentView.findViewById(ViewIds.layout_detail_title_vote);
        titleView = (TextView) contentView.findViewById(ViewIds.tv_vote_detail_title);
        // The approve/oppose/abstain selector is never shown on this read-only page.
        contentView.findViewById(ViewIds.layout_vote_select).setVisibility(View.GONE);
        // At most one action panel is shown: revoke when DELETE is set, otherwise the fix/cancel
        // pair when FIX is set, and none for a plain query.
        if (isDelete) {
            LinearLayout deleteLayout = (LinearLayout) contentView.findViewById(ViewIds.layout_vote_delete);
            deleteLayout.setVisibility(View.VISIBLE);
            deleteLayout.setOnClickListener(deleteClickListener);
        } else if (isFix) {
            LinearLayout fixLayout = (LinearLayout) contentView.findViewById(ViewIds.layout_vote_confirm_fix_view);
            fixLayout.setVisibility(View.VISIBLE);
            LinearLayout fixInner = (LinearLayout) fixLayout.findViewById(ViewIds.layout_vote_confirm_fix);
            fixInner.setOnClickListener(fixClickListener);
            LinearLayout backInner = (LinearLayout) fixLayout.findViewById(ViewIds.layout_vote_confirm_cancel);
            backInner.setOnClickListener(new DetailBackListener(this));
        }
        // A weight of 1 with wrap-content height lets the content take the space left below the
        // action bar.
        LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pms.weight = 1;
        detailContainer.addView(this.actionBarView);
        detailContainer.addView(contentView, pms);
    }

    @Override
    public void onRSFail(String errMsg) {
        super.onRSFail(errMsg);
        this.refreshVoteState();
    }

    /**
     * Created once with the page; buildView attaches it, or the delete listener below, to
     * whichever panel is visible.
     */
    private View.OnClickListener fixClickListener = new FixClickListener(this);

    private View.OnClickListener deleteClickListener = new RevokeClickListener(this);

    @Override
    protected void requestDetail() {
        TDCC005 tdcc = new TDCC005();
        tdcc.setSTOCK_ID(stockId);
        tdcc.setMEETING_DATE(meetingDate);
        tdcc.setACCOUNT_NO(accountNo);
        String header = requestDataMaker.getTDCC005RequestData(tdcc);
        String requestData = requestDataMaker.getAllRequestData(requestName, header);
        String code = requestName.replace("TDCC", "");
        sendRequest(code, requestData);
    }

    /**
     * Renders a successful TDCC005 reply: first the header fields, then the matter rows, the
     * candidate rows and the director and supervisor votes filled from the data that
     * saveDetailData stored.
     */
    public void showDetail(TDCC005Data rs) {

        TextView textView = (TextView) contentView.findViewById(ViewIds.tv_detail_state);
        textView.setText(accInfo.getMessage("ELECVOTE_LAST_VOTE_TIME_TEXT") + rs.getLastVoteTime());

        titleView.setText(rs.getTitle());
        accountNameView.setText(rs.getAccountName());
        accountNoView.setText((rs.getAccountNo()));
        weightView.setText(WeightFormat.getNewFormat(rs.getWeightedVotes()));

        // The weighted-vote figure from the reply is overwritten by MATTER_VOTE_AMOUNT whenever
        // that value is non-null and non-empty.
        if (rs!= null){
            if (rs.getMATTER_VOTE_AMOUNT()!=null && !rs.getMATTER_VOTE_AMOUNT().equals("")){
                weightView.setText(WeightFormat.getNewFormat(rs.getMATTER_VOTE_AMOUNT()));
            }
        }

        fillVoteTitle();
        fillMeetingInfo();

        TextView duplicate = (TextView) contentView.findViewById(ViewIds.tv_duplicate);
        // The duplicate notice is hidden when duplicateText is null or empty, and shown with that
        // text otherwise.
        if (duplicateText == null || duplicateText.equals("")) {
            duplicate.setVisibility(View.GONE);
        } else {
            duplicate.setVisibility(View.VISIBLE);
            duplicate.setText(duplicateText);
        }

        fillAccountInfo();
        fillVoteResult();
        // Matter rows are parsed from the vote data's "other" JSON and added to the matters layout
        // as read-only rows.
        addMatterItems(parseMatters(voteItemUtility.getJSONOther()), mattersLayout());
        fillCandidateInfo();
        fillDirectorVotes();

        showMatters();

        fillSupervisorVotes();

        // The option-text block is always made visible; only in revocation mode is its text
        // replaced by the delete-option message.
        LinearLayout position = (LinearLayout) contentView.findViewById(ViewIds.layout_detail_option_text);
        position.setVisibility(View.VISIBLE);
        if (isDelete){
            TextView delete_option = (TextView) position.findViewById(ViewIds.tv_option_text);
            delete_option.setText(accInfo.getMessage("ELECVOTE_DELETE_OPTION_TEXT"));
        }
    }

    @Override
    protected void showMatters() {
        LinearLayout matters_context = (LinearLayout) contentView.findViewById(ViewIds.layout_detail_vote_matters_context);
        LinearLayout l= new LinearLayout(this.activity);

        LinearLayout vote_matters_item = (LinearLayout) activity.getLayoutInflater().inflate(
                LayoutIds.elec_vote_main_detail_item, null);
        TextView text = (TextView) vote_matters_item.findViewById(ViewIds.tv_detail_item_text);
        text.setVisibility(View.GONE);
        DratetoButton vote = (DratetoButton) vote_matters_item.findViewById(ViewIds.btn_detail_item_vote);
        vote.setVisibility(View.GONE);

        matters_context.addView(vote_matters_item);
        // The four branches cover every combination of present and absent director and supervisor
        // elections; only when both exist does the header text take the director DESCRIBE and the
        // director row get true as its last argument.
        if (directorElection == null && supervisorElection == null) {
            fillCandidateRows("董事", "無選舉", matters_context, null, false);
            fillCandidateRows("監察人", "無選舉", matters_context, null, false);
        } else if (directorElection != null && supervisorElection == null) {
            try {
                text.setVisibility(View.GONE);
                fillCandidateRows("董事", directorElection.getString("ELECTION_FN_DESC"), matters_context, parseCandidates(directorElection.getJSONArray("CANDIDATE")), false);
                fillCandidateRows("監察人", "無選舉", matters_context, null, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (directorElection == null && supervisorElection != null) {
            fillCandidateRows("董事", "無選舉", matters_context, null, false);

            try {
                text.setVisibility(View.GONE);
                fillCandidateRows("監察人", supervisorElection.getString("ELECTION_FN_DESC"), matters_context, parseCandidates(supervisorElection.getJSONArray("CANDIDATE")), false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                text.setText(directorElection.getString("DESCRIBE"));
                fillCandidateRows("董事", directorElection.getString("ELECTION_FN_DESC"), matters_context, parseCandidates(directorElection.getJSONArray("CANDIDATE")), true);
                fillCandidateRows("監察人", supervisorElection.getString("ELECTION_FN_DESC"), matters_context, parseCandidates(supervisorElection.getJSONArray("CANDIDATE")), false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMatterItems(ArrayList matters, LinearLayout layout) {
        LinearLayout[] vote_matters_item = new LinearLayout[matters.size()];
        for (int i = 0; i < matters.size(); i++) {
            vote_matters_item[i] = (LinearLayout) activity.getLayoutInflater().inflate(
                    LayoutIds.elec_vote_main_detail_item, null);
            TextView text = (TextView) vote_matters_item[i].findViewById(ViewIds.tv_detail_item_text);
            text.setText(((TDCCMattersItem) matters.get(i)).getDESCRIBE());
            DratetoButton vote = (DratetoButton) vote_matters_item[i].findViewById(ViewIds.btn_detail_item_vote);

            String voteDesc = ((TDCCMattersItem) matters.get(i)).getVOTE_DESC();
            if (voteDesc == null || voteDesc.equals("")){
                vote.setText("");
                vote.setVisibility(View.INVISIBLE);
            }else{
                vote.setText(voteDesc);
                vote.setEnabled(false);
            }
            layout.addView(vote_matters_item[i]);
        }
    }

    /**
     * Builds the arguments for reopening this record in fix mode, using the same three keys that
     * refresh reads. DELETE is not included, so a reader that calls getBoolean("DELETE", false)
     * gets false.
     */
    Bundle buildFixArguments(Boolean fix) {

        Bundle b = new Bundle();
        b.putString("STOCK_ID", stockId);
        b.putString("MEETING_DATE", meetingDate);
        b.putString("ACCOUNT_NO", accountNo);
        b.putBoolean("FIX", fix);
        return b;
    }

    // Sends the revocation request, signed with a SHA1 digest of the vote data.
    final void sendRevoke() {
        TDCC006 tdcc = new TDCC006();
        String time = this.getTimeStamp();
        // The signed payload: the three record identifiers plus the matter votes and the director
        // and supervisor choices.
        JSONObject data = new JSONObject();
        try {
            data.put("STOCK_ID", stockId);
            data.put("MEETING_DATE", meetingDate);
            data.put("ACCOUNT_NO", accountNo);
            data.put("MATTER", voteItemUtility.getJSONObjectVote());
            data.put("DIRECTOR", directorChoices);
            data.put("SUPERVISOR", supervisorChoices);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If hashing throws, the exception is only printed and sha1 keeps its initial value.
        String sha1 = "";
        try {
            // The digest is taken over the same serialized payload that setData carries below.
            sha1 = SHA1.getResult(data.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
         // setAllData runs only after the header and data are set, and jsonObj is serialized only
         // after setAllData has built it.
         tdcc.setHeader(this.activity, "TDCC006", requestDataMaker.getSessionID());
         tdcc.setData("N", time, data, sha1);
        tdcc.setAllData();

        String request = tdcc.jsonObj.toString();
        // The request id is "006", derived the same way as in requestDetail.
        String requestId = "TDCC006".replace("TDCC", "");
        sendRequest(requestId, request);
    }

    @Override
    public void onRSFinish(BaseRSTel s) {
        hideProgress();

        if (s.getTelName().equals("TDCC006") &&
                s.returnCode.equals("0000")) {
            TDCC006Data rs = new TDCC006Data(s.jsonObj.toString());

            // The status template's {0} placeholder is filled with "撤銷".
            showStatusDialog("撤銷投票結果",accInfo.getMessage("ELECVOTE_STATU_CONTEXT_TEXT").replace("{0}", "撤銷"), rs.getMessage(), "繼續投票清單");
        } else if (s.getTelName().equals("TDCC005") && s.returnCode.equals("0000")) {
            TDCC005Data rs = new TDCC005Data(s.jsonObj.toString());
            saveDetailData(rs);
            showDetail(rs);
        }
    }

    @Override
    protected void bindBackButton() {
        backButton = (Button) actionBarView.findViewWithTag("BtnBack");
        backButton.setOnClickListener(new BackNavListener(this));
    }

    @Override
    protected void goBack() {
        if (requestHandler == null) {
            this.host.onComplete(100232, (PageView)null);
        } else {
            this.host.setListener(9, requestHandler);
        }
    }
}
