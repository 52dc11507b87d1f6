/*
 * Lets the user vote on meeting matters and passes on to the next voting step. refresh reads the
 * record identifiers and the FIX flag, and unless isLoaded is set it requests fix data or the
 * detail. Each reply comes back through onRSFinish, which either submits at once or rebuilds the
 * view and redraws the vote state. Each vote button holds a display text and a one-letter hint,
 * and the approve/oppose/abstain buttons set every button at once. collectChoices copies the hints
 * into the shared vote JSON, and submitVote then picks a completion code from which elections
 * exist.
 */
package com.drateto.vote;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.vote.tel.BaseRSTel;
import com.drateto.securities.vote.util.WeightFormat;
import com.drateto.securities.vote.widget.DialogUtility;
import com.drateto.securities.vote.widget.DratetoButton;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ElecVoteMattersPage extends BaseVotePage implements View.OnClickListener {


    protected ArrayList matterButtons = new ArrayList();

    private Bundle arguments;
    /**
     * Page handed to the host on submit and on back; when null, goBack reports code 100232
     * instead.
     */
    private PageView requestHandler;
    private LinearLayout detailContainer;

    public ElecVoteMattersPage(MiddleController listener, Bundle bundle, PageView handler) {
        super(listener);
        arguments = bundle;
        requestHandler = handler;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Without arguments, the page keeps its identifiers but leaves fix mode.
        if (arguments != null) {
            stockId = arguments.getString("STOCK_ID");
            meetingDate = arguments.getString("MEETING_DATE");
            accountNo = arguments.getString("ACCOUNT_NO");
            isFix = arguments.getBoolean("FIX", false);
        } else {
            isFix = false;
        }

        // isLoaded is set by checkHasVote when the vote JSON already has entries, and then no
        // request is sent; in fix mode, fix data is requested instead of the plain detail.
        if (!isLoaded) {
            if (isFix) {
                requestFixData();
            } else {
                requestDetail();
            }
        }

        // Removes the views added by the previous build, so the next buildView does not add a
        // second action bar and content view.
        if (detailContainer != null) {
            detailContainer.removeAllViews();
        }
    }

    @Override
    public void buildView() {
        detailContainer = getMainLayout();
        contentView = activity.getLayoutInflater().inflate(LayoutIds.elec_vote_main_detail, null);
        super.buildView();
        setStatusText(accInfo.getMessage("ELECVOTE_TITLE_VOTE_TEXT"));
        titleView = (TextView) contentView.findViewById(ViewIds.tv_vote_title_text);
        meetingDateView = (TextView) contentView.findViewById(ViewIds.tv_vote_title_meeting_date_text);
        // Both the next button and the cancel button are shown on this page.
        setNavButtons(true, true);

        LinearLayout detail_title = (LinearLayout) contentView.findViewById(ViewIds.layout_detail_title);
        LinearLayout detail_state = (LinearLayout) contentView.findViewById(ViewIds.layout_detail_state);
        LinearLayout detail_vote = (LinearLayout) contentView.findViewById(ViewIds.layout_detail_title_vote);
        // The read-only title and state blocks are hidden, and the voting header with its browse
        // link is shown instead.
        detail_title.setVisibility(View.GONE);
        detail_state.setVisibility(View.GONE);
        detail_vote.setVisibility(View.VISIBLE);

        TextView btn_brows = (TextView) detail_vote.findViewById(ViewIds.btn_browse_data);
        btn_brows.setOnClickListener(new BrowseDataListener(this));

        // voteButtons starts empty on every build; checkHasVote then decides from the stored vote
        // JSON whether fillHints will run on the next redraw.
        voteButtons = new ArrayList();
        checkHasVote();

        LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pms.weight = 1;
        detailContainer.addView(this.actionBarView);
        detailContainer.addView(contentView, pms);
    }

    @Override
    protected void setNavButtons(boolean isLeftBtnVisable, boolean isRightBtnVisable) {
        backButton = (Button) actionBarView.findViewWithTag("BtnBack");
        backButton.setOnClickListener(new BackAlertListener(this));

        cancelButton = (Button) actionBarView.findViewById(ViewIds.btn_vote_cancel);
        if (isRightBtnVisable) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new CancelVoteListener2(this));
        } else {
            cancelButton.setVisibility(View.INVISIBLE);
        }

        nextButton = (Button) actionBarView.findViewById(ViewIds.btnnext);
        if (nextButton != null) {
            if (isLeftBtnVisable) {
                nextButton.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onRSFinish(BaseRSTel s) {
        super.onRSFinish(s);
        if (mainHandler == null && pendingListener == null &&
                layoutListener == null && layoutListenerAdded == null) {
            submitVote(requestHandler);
        } else {
            buildView();
            refreshVoteState();
        }
    }

    @Override
    public void refreshVoteState() {
        if (mainHandler == null && pendingListener == null &&
                layoutListener == null && layoutListenerAdded == null) {
            backPending = true;
            submitVote(requestHandler);
        } else {
            refreshHeader();
            // The weight prefers MATTER_VOTE_AMOUNT from getRs, then the one from getRs005; if
            // neither is non-empty, the figure already shown stays.
            if (voteItemUtility.getRs() != null && voteItemUtility.getRs().getMATTER_VOTE_AMOUNT()!=null
                    && !voteItemUtility.getRs().getMATTER_VOTE_AMOUNT().equals("")){
                weightView.setText(WeightFormat.getNewFormat(voteItemUtility.getRs().getMATTER_VOTE_AMOUNT()));
            } else if (voteItemUtility.getRs005() != null && voteItemUtility.getRs005().getMATTER_VOTE_AMOUNT()!=null
                    && !voteItemUtility.getRs005().getMATTER_VOTE_AMOUNT().equals("")){
                weightView.setText(WeightFormat.getNewFormat(voteItemUtility.getRs005().getMATTER_VOTE_AMOUNT()));
            }

            fillVoteTitle();
            fillAccountInfo();
            fillVoteResult();
            fillCandidateInfo();
            fillDirectorVotes();
            setVoteSelectVisible(true);
            if (candidateList != null) {
                sendTdcc008(candidateList);
            }
            // isLoaded is cleared before fillHints, so stored choices are restored only on the
            // first redraw after a load.
            if (isLoaded) {
                isLoaded = false;
                fillHints();
            }
        }
    }

    // Restores the choices already stored in the vote data onto the buttons.
    private void fillHints() {
        // Each button's tag is its key in the vote JSON; a key missing from the JSON throws
        // JSONException, which is printed, and that button keeps its current hint.
        JSONObject vote = voteItemUtility.getJSONObjectVote();
        for (int i = 0; i < voteButtons.size(); i++) {
            DratetoButton b = (DratetoButton) voteButtons.get(i);
            try {
                String key = b.getTag().toString();
                String value = vote.getString(key);
                b.setHint(value);
                ElecVoteMattersPage.this.setButtonStyle(b);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        int tag = Integer.parseInt(v.getTag().toString());
        if (tag == 3) {
            confirmSubmit();
            return;
        }
        applyChoice(tag);
    }

    /**
     * Counts the buttons still showing "請表決". With none, it submits with this page as handler.
     * Otherwise its dialog fills {0} with the count, so 2 unanswered gives "2". "下一步" submits
     * anyway, and "修改投票" only closes the dialog.
     */
    private void confirmSubmit() {
        int n = 0;
        for (int i = 0; i < voteButtons.size(); i++) {
            DratetoButton btn = (DratetoButton) voteButtons.get(i);
            String text = btn.getText().toString();
            if (text.equals("請表決")) {
                n++;
            }
        }

        if (n == 0) {
            submitVote(this);
        } else {
            DialogUtility.showTwoButtonAlertDialog(activity, "提示", accInfo.getMessage("ELECVOTE_VOTE_NO_CHOICH_TEXT").replace("{0}", String.valueOf(n)),
                    "下一步", new NextStepListener(this), "修改投票", new ModifyVoteListener(this)).show();
        }
    }

    /**
     * Sets every vote button to the same choice: 0 gives "贊成" with hint A, 1 gives "反對" with O,
     * and 2 gives "棄權" with C. Any other value keeps the text and hint but still switches the
     * background to dark gray.
     */
    private void applyChoice(int choice) {
        DratetoButton btn;
        for (int i = 0; i < voteButtons.size(); i++) {
            btn = (DratetoButton) voteButtons.get(i);
            if (choice == 0) {
                btn.setText("贊成");
                btn.setHint("A");
            } else if (choice == 1) {
                btn.setText("反對");
                btn.setHint("O");
            } else if (choice == 2) {
                btn.setText("棄權");
                btn.setHint("C");
            }
            btn.setBackgroundResource(DrawableIds.drateto_button_dkgray);
        }
    }

    /**
     * Saves the choices first, then reports a completion code: 100241 with no elections and no
     * matterInfo, 100240 with matterInfo only, 100239 with only a supervisor election, and 100238
     * whenever a director election exists.
     */
    void submitVote(PageView handler) {
        collectChoices();
        if (directorElection == null && supervisorElection == null) {
            if (matterInfo == null) {
                host.onComplete(100241, handler);
            } else {
                host.onComplete(100240, handler);
            }
        } else if (directorElection == null && supervisorElection != null) {
            host.onComplete(100239, handler);
        } else {
            host.onComplete(100238, handler);
        }
    }

    // Stores each tagged button's choice in the vote data, defaulting to "C".
    private void collectChoices() {
        DratetoButton btn;
        String choice;
        // Untagged buttons are skipped. A tagged button with no hint stores "C", while a button
        // tagged M1 with hint A stores M1 as A.
        for (int i = 0; i < voteButtons.size(); i++) {
            btn = (DratetoButton) voteButtons.get(i);
            if (btn.getTag() != null) {
                JSONObject vote = voteItemUtility.getJSONObjectVote();
                choice = "C";
                if (btn.getHint() != null) {
                    choice = btn.getHint().toString();
                }
                try {

                    vote.put(btn.getTag().toString(), choice);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setVoteSelectVisible(boolean visible) {

        LinearLayout voteSelectView = (LinearLayout) contentView.findViewById(ViewIds.layout_vote_select);
        if (!visible) {
            voteSelectView.setVisibility(View.GONE);
        } else {
            voteSelectView.setVisibility(View.VISIBLE);
            Button approveBtn = (Button) voteSelectView.findViewById(ViewIds.btn_approve);
            Button oppositionBtn = (Button) voteSelectView.findViewById(ViewIds.btn_opposition);
            Button forfeitBtn = (Button) voteSelectView.findViewById(ViewIds.btn_forfeit);

            approveBtn.setOnClickListener(this);
            approveBtn.setTag(0);
            oppositionBtn.setOnClickListener(this);
            oppositionBtn.setTag(1);
            forfeitBtn.setOnClickListener(this);
            forfeitBtn.setTag(2);

            if (nextButton != null) {
                nextButton.setOnClickListener(this);
                nextButton.setTag(3);
            }
        }
    }

    /**
     * isLoaded is true only when the vote JSON is non-null and has at least one entry.
     */
    private void checkHasVote() {
        JSONObject vote = voteItemUtility.getJSONObjectVote();
        isLoaded = vote != null && vote.length() > 0;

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
