/*
 * Read-only detail page for one vote record, built with a bundle and an optional coreHandler to
 * return to. buildView inflates the shared detail layout, hides the vote-title and selection
 * blocks, and puts the action bar and content into the main layout. buildView here does not call
 * refreshDetail; onRSFinish does, after every reply. refreshDetail shows the last vote and
 * revocation times or a "未投票" state, then fills the header, matter rows and candidate sections.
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
import com.drateto.securities.vote.tel.BaseRSTel;
import com.drateto.securities.vote.util.WeightFormat;
import com.drateto.securities.vote.widget.DratetoButton;

import java.util.ArrayList;

public class VoteRecordDetailPage extends BaseVotePage {
    /**
     * Main layout holding the action bar and content; it is reassigned on each buildView.
     */
    private LinearLayout recordContainer;
    PageView coreHandler;

    public VoteRecordDetailPage(MiddleController host, Bundle bundle, PageView coreHandler) {
        super(host);
        this.coreHandler = coreHandler;
        // The bundle goes into the inherited field, so the base page can read it.
        this.bundle = bundle;
    }

    @Override
    public void refresh() {
        super.refresh();
        // recordContainer is null on the first refresh; later refreshes remove old views before
        // buildView adds new ones.
        if(recordContainer != null) {
            recordContainer.removeAllViews();
        }
        buildView();
    }

    @Override
    public void buildView() {
        recordContainer = getMainLayout();
        contentView = activity.getLayoutInflater().inflate(LayoutIds.elec_vote_main_detail, null);
        super.buildView();

        setStatusText(accInfo.getMessage("ELECVOTE_QUERY_RECORD_TEXT"));
        bindBackButton();
        setupDetailTitle();
        setMenuVisible(false, null);

        LinearLayout titleLayout,
                stateLayout,
                titleVoteLayout,
                voteSelectLayout;

        titleLayout = (LinearLayout) contentView.findViewById(ViewIds.layout_detail_title);
        stateLayout = (LinearLayout) contentView.findViewById(ViewIds.layout_detail_state);
        titleVoteLayout = (LinearLayout) contentView.findViewById(ViewIds.layout_detail_title_vote);
        // Unlike the confirm page, the vote-title block is hidden here and titleView comes from
        // tv_vote_detail_title.
        titleVoteLayout.setVisibility(View.GONE);

        titleView = (TextView) contentView.findViewById(ViewIds.tv_vote_detail_title);

        voteSelectLayout = (LinearLayout) contentView
                .findViewById(ViewIds.layout_vote_select);
        voteSelectLayout.setVisibility(View.GONE);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.weight = 1;

        recordContainer.addView(actionBarView);
        // The action bar goes in first, and the content takes the spare space through weight 1.
        recordContainer.addView(contentView, param);
    }

    @Override
    protected void bindBackButton() {
        backButton = (Button) actionBarView.findViewWithTag("BtnBack");
        backButton.setOnClickListener(new RecordBackListener(this));
    }

    @Override
    public void onRSFinish(BaseRSTel rs) {
        // Every reply, whatever its tel name, redraws the detail from voteItemUtility.
        super.onRSFinish(rs);
        refreshDetail();
    }

    @Override
    protected void refreshDetail() {
        // unVoted ends true only when both the last vote time and the last revocation time are
        // null or empty. For example, an empty vote time with a revocation time shows only the
        // revocation row and keeps the state text hidden.
        boolean unVoted = false;
        TextView detailState =
                (TextView) contentView.findViewById(ViewIds.tv_detail_state);

        if(voteItemUtility.getLast_vote_time() != null && !voteItemUtility.getLast_vote_time().equals("")) {
            detailState.setVisibility(View.GONE);
            unVoted = false;
            LinearLayout lastVoteTimeLayout =
                    (LinearLayout) contentView.findViewById(ViewIds.layout_last_vote_time);
            lastVoteTimeLayout.setVisibility(View.VISIBLE);

            TextView lastVoteTime =
                    (TextView) lastVoteTimeLayout.findViewById(ViewIds.tv_last_vote_time);
            lastVoteTime.setText(voteItemUtility.getLast_vote_time());
        } else {
            unVoted = true;
        }

        // This check runs after the vote-time check and clears unVoted, so a revocation time alone
        // is enough to hide the "未投票" state.
        if(voteItemUtility.getLast_revocation_time() != null && !voteItemUtility.getLast_revocation_time().equals("")) {
            detailState.setVisibility(View.GONE);
            unVoted = false;
            LinearLayout lastRevocationTimeLayout =
                    (LinearLayout) contentView.findViewById(ViewIds.layout_last_revocation_time);
            lastRevocationTimeLayout.setVisibility(View.VISIBLE);

            TextView lastRevocationTime =
                    (TextView) lastRevocationTimeLayout.findViewById(ViewIds.tv_last_revocation_time);
            lastRevocationTime.setText(voteItemUtility.getLast_revocation_time());
        }

        if(unVoted) {
            detailState.setVisibility(View.VISIBLE);
            detailState.setText("未投票");
        }

        // Unlike the confirm page, this does not clear the matters layout first, so each call adds
        // to what earlier calls left.
        titleView.setText(voteItemUtility.getTitle());
        accountNameView.setText(voteItemUtility.getAccountName());
        accountNoView.setText(voteItemUtility.getACCOUNT_NO());
        weightView.setText(WeightFormat.getNewFormat(voteItemUtility.getWeightedVotes()));
        fillTitleFields();
        fillWeightFields();
        fillMatters();
        fillSummary();
        fillLotteryInfo();
        fillMeetingInfo();
        fillCandidateSection();
        fillVoteStatus();
    }

    /**
     * Each matter row shows its DESCRIBE text. An empty VOTE_DESC puts "未投票" on the button over a
     * fixed opaque background colour.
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
            if (((TDCCMattersItem) matterItems.get(i)).getVOTE_DESC().equals("")) {
                vote.setBackgroundColor(0xFF111416);
                vote.setText("未投票");
            }
            // This runs after the VOTE_DESC check, so an empty MATTER_ID clears the "未投票" label
            // but keeps the background colour.
            if (_matterID.equals("")) {
                vote.setText("");
            }
            parent.addView(views[i]);
        }
    }

    /**
     * Without coreHandler, the host gets code 100232 and a null page; otherwise it gets code 9
     * with coreHandler, the same call RecordBackListener makes.
     */
    @Override
    protected void goBack() {
        if(coreHandler == null) {
            host.onComplete(100232, (PageView) null);
        } else {
            host.onComplete(9, coreHandler);
        }
    }
}
