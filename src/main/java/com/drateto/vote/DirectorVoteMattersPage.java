/*
 * Builds the director-election step of a vote flow, where the user spreads a weighted-vote budget
 * across candidates and submits it. refresh pulls the director JSON and saved state from
 * voteItemUtility, then recreateConnections and initVoteDetails rebuild the screen with
 * listed-candidate rows, blank entry rows or both, chosen by ELECTION_FN_CODE. Each row is wrapped
 * in a CandidateHolder kept in directorHolders or independentHolders, and the select-all, average,
 * clear, total and restore actions walk those two lists. The next button checks seat limits and
 * the sum against totalWeight, stores the collected candidates in voteItemUtility and sends
 * TDCC008; onRSFinish passes the reply to checkAccountNames.
 */
package com.drateto.vote;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.drateto.securities.vote.widget.DratetoCheckBox;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page is itself the click listener for the select bar and the next button. Row checkboxes,
 * text fields and dialogs use separate listener objects, and each of those is built with this
 * page.
 */
public class DirectorVoteMattersPage extends VoteBaseView implements View.OnClickListener
{
    private LinearLayout contentLayout;
    private PageView core;

    /**
     * Reloaded on each refresh. A null value sends the page back without building any views.
     * addCandidateSections reads its CANDIDATE array.
     */
    private JSONObject directorJson = null;
    private TextView voteItemView;
    private TextView directorDescView, electionFnDescView, chairmanDescView;
    private TextView weightsVoteView;
    private TextView	weightVotesDoneView, weightVotesNotView, experienceChtView, experienceEngView;
    /**
     * chairmanCount is the total number of seats and independentCount is the number of independent
     * seats, parsed from CHAIRMAN_COUNT and INDEPENDENT_COUNT. An empty string leaves a count at
     * 0. The difference chairmanCount − independentCount is the ceiling for ordinary director
     * picks and the number of blank director rows in type "P".
     */
    private int chairmanCount = 0, independentCount = 0;
    /**
     * Held as a decimal string, not a number, and computed as weightedVotes × CHAIRMAN_COUNT
     * through MathUtil. For example, "1000" × "7" gives "7000". Every weight check and label
     * compares against this value.
     */
    private String totalWeight = "0"; // 可投票權總數
    /**
     * True means the next press of the select-all button checks every row. toggleSelectAll flips
     * it, and recalcTotals and updateSelectAllButton recompute it.
     */
    private boolean allChoiceSelected = true;
    /**
     * Written only when checkVoteLimits passes. averageChoice divides totalWeight by this value.
     */
    private int checkedCount = 0; // 選取人數
    /**
     * electionType comes from ELECTION_FN_CODE, and only "S", "N" and "P" build candidate rows.
     * weightedVotes is the account's per-seat vote weight, read in refresh.
     */
    private String electionType = "", weightedVotes = "";
    /**
     * Holders are added in the same order their rows are added to the layout. Blank entry rows
     * have a holder with a null item, and listed rows have one that points at their CandidateItem.
     */
    private ArrayList directorHolders/* D candidates */, independentHolders/* I candidates */;
    private ArrayList directorItems/* D */, independentItems/* I */;
    /**
     * Set to false when the first candidate in the source list has type "I". It then decides
     * whether independents are drawn, averaged and collected before ordinary directors.
     */
    private boolean directorsFirst = true;
    /**
     * Raw EXPERIENCE_CHT and EXPERIENCE_ENG texts. An empty value, or the text "null", hides the
     * matching link.
     */
    String experienceCht = "";
    String experienceEng = "";
    /**
     * Both lists are rebuilt on each collectVoteWeights run from the filled blank rows. A row with
     * an account number goes only to accountMatchedItems, even when it also has an ID. The lists
     * are then handed to sendTdcc008 and checkAccountNames.
     */
    ArrayList accountMatchedItems/* entered with an account number */;
    private ArrayList idMatchedItems/* entered with an ID only */;

    /**
     * core is the page goBack returns to. When it is null, goBack posts message 100232 instead.
     */
    public DirectorVoteMattersPage(MiddleController controller, PageView core)
    {
        super(controller);
        this.core = core;
    }

    /**
     * Rebuilds the whole screen from voteItemUtility on every call. isWaiting, read from isFix(),
     * makes the row builders prefill weights from the candidates' WEIGHTED_VOTES.
     */
    @Override
    public void refresh()
    {
        super.refresh();
        isWaiting = voteItemUtility.isFix();
        weightedVotes = voteItemUtility.getWeightedVotes();
        directorJson = voteItemUtility.getJSONObjectDirector();
        // recreateConnections appends the action bar and a freshly inflated content view. Without
        // this clearing step, a second refresh would stack two copies of the page.
        if (contentLayout != null)
        {
            contentLayout.removeAllViews();
        }
        if (directorJson != null)
        {
            recreateConnections();
        }
        else
        {
            goBack();
        }
    }

    /**
     * Inflates a new contentView on every call, so every view reference below is re-fetched and
     * points at the new layout.
     */
    @Override
    public void recreateConnections()
    {
        contentLayout = getMainLayout();
        contentView = activity.getLayoutInflater().inflate(LayoutIds.elec_vote_vote_matters, null);
        super.recreateConnections();
        // The next button is shown here, but its click listener and tag 3 are assigned later by
        // setSelectBarVisible, through initVoteDetails.
        setButtonVisibility(true, true);
        setMenuVisible(false, null);
        setStatusText(accInfo.getMessage("ELECVOTE_DIRECTORS_ELECTION_TEXT"));

        titleView = (TextView) contentView.findViewById(ViewIds.tv_vote_title_text);
        meetingDateView = (TextView) contentView.findViewById(ViewIds.tv_vote_title_meeting_date_text);
        voteItemView = (TextView) contentView.findViewById(ViewIds.tv_vote_detail_vote_matters);

        directorDescView = (TextView) contentView.findViewById(ViewIds.tv_director_describe);
        electionFnDescView = (TextView) contentView.findViewById(ViewIds.tv_fn_desc);
        chairmanDescView = (TextView) contentView.findViewById(ViewIds.tv_chairman_desc);
        weightsVoteView = (TextView) contentView.findViewById(ViewIds.tv_weights_vote);
        weightVotesDoneView = (TextView) contentView.findViewById(ViewIds.tv_weight_votes_done);
        weightVotesNotView = (TextView) contentView.findViewById(ViewIds.tv_weight_votes_not);

        accountNameView = (TextView) contentView.findViewById(ViewIds.tv_vote_account_name);
        accountNoView = (TextView) contentView.findViewById(ViewIds.tv_vote_account_no);
        weightView = (TextView) contentView.findViewById(ViewIds.tv_vote_account_weight_votes);

        Button allChoiceBtn = (Button) contentView.findViewById(ViewIds.btn_choice);
        allChoiceBtn.setText(activity.getResources().getText(StringResources.vote_all_choice));

        // Must run before initVoteDetails. The isLoaded flag it sets decides whether rows come
        // from the saved candidate array or from fresh JSON, and whether restoreSelections runs.
        checkHasCandidates();
        initVoteDetails();

        ScrollView scrollView = (ScrollView) contentView.findViewById(ViewIds.scrollView);
        // Starts the rebuilt page scrolled to the top instead of keeping the previous scroll
        // position.
        scrollView.fullScroll(ScrollView.FOCUS_UP);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A weight of 1 lets the content take all the height left below the action bar.
        params.weight = 1;

        contentLayout.addView(actionBarView);
        contentLayout.addView(contentView, params);
    }

    /**
     * The back button is wired on every call. Cancel uses INVISIBLE, not GONE, so it keeps its
     * space when hidden. Only the next button is null-checked.
     */
    @Override
    protected void setButtonVisibility(boolean isNextVisible, boolean isCancelVisible)
    {
        backButton = (Button) actionBarView.findViewWithTag("BtnBack");
        ReturnClickListener returnListener = new ReturnClickListener(this);
        backButton.setOnClickListener(returnListener);
        cancelButton = (Button) actionBarView.findViewById(ViewIds.btn_vote_cancel);
        if (isCancelVisible)
        {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new ConfirmCancelClickListener(this));
        }
        else
        {
            cancelButton.setVisibility(View.INVISIBLE);
        }
        nextButton = (Button) actionBarView.findViewById(ViewIds.btnnext);
        if (nextButton != null)
        {
            if (isNextVisible)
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
     * Fills the header and description texts, derives the seat counts and totalWeight, then builds
     * the candidate rows. Each JSON read sits in its own try block, so a missing key only skips
     * that block. electionType, chairmanCount and independentCount must be set before
     * addCandidateSections, which branches on them.
     */
    public void initVoteDetails()
    {
        refreshHeader();

        try
        {
            String voteItem = voteItemUtility.getJSONVote().getString("ITEM_NAME");
            voteItemView.setText(voteItem);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }

        try
        {
            String directorDesc = voteItemUtility.getJSONObjectDirector().getString("DESCRIBE");
            directorDescView.setText(directorDesc);
            String electionFnDesc = voteItemUtility.getJSONObjectDirector().getString("ELECTION_FN_DESC");
            electionFnDescView.setText(electionFnDesc);
            // electionType stays "" if this key or an earlier key in the same block is missing,
            // and then addCandidateSections builds no candidate rows.
            electionType = voteItemUtility.getJSONObjectDirector().getString("ELECTION_FN_CODE");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }

        // Defaults to "0", so if CHAIRMAN_COUNT cannot be read, totalWeight below becomes
        // weightedVotes × 0.
        String directorCount = "0";
        try
        {
            directorCount = voteItemUtility.getJSONObjectDirector().getString("CHAIRMAN_COUNT");
            if (directorCount != null && !directorCount.equals(""))
            {
                chairmanCount = Integer.parseInt(directorCount);
            }
            String independentCountString = voteItemUtility.getJSONObjectDirector().getString("INDEPENDENT_COUNT");

            if (independentCountString != null && !independentCountString.equals(""))
            {
                independentCount = Integer.parseInt(independentCountString);
            }

            // Receives the raw count strings, not the parsed ints, so the summary shows the JSON
            // text as it stands.
            chairmanDescView.setText(buildWeightSummary(directorCount, independentCountString));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }

        // 董事選舉-輸入投票權
        try
        {
            // Both the total label and the remaining label start at the full amount because
            // nothing has been given out yet. With weightedVotes "1000" and 7 seats, both show
            // 7000 in WeightFormat's format.
            totalWeight = MathUtil.multiply(weightedVotes, directorCount);
            weightsVoteView.setText(WeightFormat.getNewFormat(totalWeight));
            weightVotesNotView.setText(WeightFormat.getNewFormat(totalWeight));
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }

        // 新增經歷
        experienceChtView = (TextView) contentView.findViewById(ViewIds.tv_experience_cht);
        experienceEngView = (TextView) contentView.findViewById(ViewIds.tv_experience_eng);
        experienceCht = "";
        // org.json's getString returns a JSON null as the text "null", which is why that literal
        // is tested together with the empty string.
        try
        {
            experienceCht = voteItemUtility.getJSONObjectDirector().getString("EXPERIENCE_CHT");
            if (experienceCht == null || experienceCht.equals("") || experienceCht.equals("null"))
            {
                experienceChtView.setVisibility(View.INVISIBLE);
            }
            else
            {
                experienceChtView.setOnClickListener(new HistoryClickListener(this));
            }
        }
        catch (JSONException e)
        {
            // If the key is missing, experienceCht is still the "" set above, so the link is
            // hidden.
            if (experienceChtView.getText() == null || experienceCht.equals(""))
            {
                experienceChtView.setVisibility(View.INVISIBLE);
            }
        }
        catch (NullPointerException e)
        {
            if (experienceChtView.getText() == null || experienceCht.equals(""))
            {
                experienceChtView.setVisibility(View.INVISIBLE);
            }
        }
        experienceEng = "";
        try
        {
            // Read in the same way as EXPERIENCE_CHT above, wiring its own click listener only
            // when text is present.
            experienceEng = voteItemUtility.getJSONObjectDirector().getString("EXPERIENCE_ENG");
            if (experienceEng == null || experienceEng.equals("") || experienceEng.equals("null"))
            {
                experienceEngView.setVisibility(View.INVISIBLE);
            }
            else
            {
                experienceEngView.setOnClickListener(new SecondHistoryClickListener(this));
            }
        }
        catch (JSONException e)
        {
            if (experienceEngView.getText() == null || experienceEng.equals(""))
            {
                experienceEngView.setVisibility(View.INVISIBLE);
            }
        }
        catch (NullPointerException e)
        {
            if (experienceEngView.getText() == null || experienceEng.equals(""))
            {
                experienceEngView.setVisibility(View.INVISIBLE);
            }
        }
        // && binds tighter than ||, so the whole block is hidden only when both texts are "null"
        // or both are "". A mix of "null" and "" leaves the block showing with both links
        // invisible.
        if (experienceCht.equals("null") && experienceEng.equals("null") || experienceCht.equals("") && experienceEng.equals(""))
        {
            LinearLayout layout_experience = (LinearLayout) contentView.findViewById(ViewIds.layout_experience);
            layout_experience.setVisibility(View.GONE);
        }

        addLayoutListener();

        // 董事選舉新增董事清單
        directorHolders = new ArrayList();
        // Fresh lists on every build, so holders of views from a previous build do not stay in the
        // select-all, average and collection loops.
        independentHolders = new ArrayList();
        directorItems = new ArrayList();
        independentItems = new ArrayList();

        addCandidateSections();

        this.setSelectBarVisible(true);
        // Restores weights only when a saved candidate array existed. The flag is cleared once
        // used.
        if (isLoaded)
        {
            isLoaded = false;
            restoreSelections();
        }
    }

    // 組出應選席次說明，並以顏色標示席次數字
    private SpannableStringBuilder buildWeightSummary(String directorCountCount, String independentCount)
    {
        boolean hasIndependent = false;
        StringBuffer buffer = new StringBuffer();
        buffer.append("本次應選董事");
        buffer.append(directorCountCount);
        buffer.append("席");
        if (!independentCount.equals("") && !independentCount.equals("0"))
        {
            hasIndependent = true;
            buffer.append("(");
            buffer.append("含獨立董事");
            buffer.append(independentCount);
            buffer.append("席");
            buffer.append(")");
        }
        String allText = buffer.toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(allText);
        int first[] = new int[] { "本次應選董事".length(), allText.indexOf("席") };
        builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(Colors.weight_votes_color)), first[0], first[1],
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if (hasIndependent)
        {
            int[] second = new int[] { allText.lastIndexOf("董事") + "董事".length(), allText.lastIndexOf("席") };
            builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(Colors.weight_votes_color)), second[0], second[1],
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    // 先抓出card資料(董事清單)，再動態新增於layout中
    protected void addCandidateSections()
    {
        LinearLayout layout_candidate = (LinearLayout) contentView.findViewById(ViewIds.layout_detail_vote_matters_context);

        LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(LayoutIds.elec_vote_main_detail_item, null);
        TextView textViewCandidate = (TextView) layout.findViewById(ViewIds.tv_detail_item_text);
        textViewCandidate.setVisibility(View.GONE);
        DratetoButton detailvote = (DratetoButton) layout.findViewById(ViewIds.btn_detail_item_vote);
        detailvote.setVisibility(View.GONE);

        layout_candidate.addView(layout);

        try
        {
            JSONArray mJSONArray = null;
            // For "S", only listed rows are shown. When saved items exist, the fresh CANDIDATE
            // array is fetched but not parsed, and the saved split is used instead.
            if (electionType.equals("S"))
            {
                mJSONArray = directorJson.getJSONArray("CANDIDATE");
                if (isLoaded)
                {
                    splitCandidateItems();
                }
                else
                {
                    parseCandidates(mJSONArray);
                }
                if (directorsFirst)
                {
                    addDirectorViews(layout_candidate, directorItems);
                    addDirectorViews(layout_candidate, independentItems);
                }
                else
                {
                    addDirectorViews(layout_candidate, independentItems);
                    addDirectorViews(layout_candidate, directorItems);
                }

            }
            else if (electionType.equals("N"))
            {
                // For "N", only blank entry rows are shown, one per seat, all typed "D". Server
                // candidates are parsed only when isWaiting is set and nothing is saved, so they
                // can prefill those rows.
                if (isWaiting && !isLoaded)
                {
                    mJSONArray = directorJson.getJSONArray("CANDIDATE");
                    parseCandidates(mJSONArray);
                }
                else if (isLoaded)
                {
                    splitCandidateItems();
                }
                addBlankCandidateViews(layout_candidate, chairmanCount, "D");
            }
            else if (electionType.equals("P"))
            {
                // For "P", listed independent rows come first, followed by blank director rows for
                // the remaining seats. With 7 seats and 2 independent seats that gives 5 blank
                // rows. Non-"I" candidates parsed here go into directorItems and are used only to
                // prefill or restore the blank rows.
                mJSONArray = directorJson.getJSONArray("CANDIDATE");
                if (isLoaded)
                {
                    splitCandidateItems();
                }
                else
                {
                    parseCandidates(mJSONArray);
                }
                addDirectorViews(layout_candidate, independentItems);
                addBlankCandidateViews(layout_candidate, chairmanCount - independentCount, "D");
            }

        }
        catch (JSONException e)
        {}
        catch (NullPointerException e)
        {}

        // Weights may have been prefilled into rows, so the totals and the select-all label are
        // recomputed to match.
        if (isWaiting)
        {
            recalcTotals();
        }
    }

    /**
     * Appends to directorItems and independentItems without clearing them, relying on
     * initVoteDetails having created empty lists. An entry whose JSON read fails part way is still
     * added with the fields set before the failure. Type "I" goes to the independent list and
     * every other type to the director list.
     */
    protected void parseCandidates(JSONArray mJSONArray)
    {
        for (int i = 0; i < mJSONArray.length(); i++)
        {
            CandidateItem candidateItem = new CandidateItem();
            try
            {
                JSONObject mJSONObject = mJSONArray.getJSONObject(i);

                candidateItem.setCANDIDATE_TYPE(getJsonString(mJSONObject, "CANDIDATE_TYPE"));
                candidateItem.setCANDIDATE_TYPE_DESC(getJsonString(mJSONObject, "CANDIDATE_TYPE_DESC"));
                candidateItem.setACCOUNT_NO(getJsonString(mJSONObject, "ACCOUNT_NO"));

                candidateItem.setIDENTITY_TYPE(getJsonString(mJSONObject, "IDENTITY_TYPE"));
                candidateItem.setIDENTITY_TYPE_DESC(getJsonString(mJSONObject, "IDENTITY_TYPE_DESC"));

                candidateItem.setNAME(getJsonString(mJSONObject, "NAME"));

                candidateItem.setID_NO(getJsonString(mJSONObject, "ID_NO"));
                candidateItem.setID_NO_SEQ(getJsonString(mJSONObject, "ID_NO_SEQ"));
                candidateItem.setID_NO_MASK(getJsonString(mJSONObject, "ID_NO_MASK"));

                candidateItem.setAGENCY_NAME(getJsonString(mJSONObject, "AGENCY_NAME"));
                // WEIGHTED_VOTES is read only when isWaiting, so otherwise the item's weight stays
                // unset and its row starts empty.
                if (isWaiting)
                {
                    candidateItem.setWEIGHTED_VOTES(getJsonString(mJSONObject, "WEIGHTED_VOTES"));
                }

            }
            catch (JSONException e)
            {}

            if (candidateItem.getCANDIDATE_TYPE().equals("I"))
            {
                if (i == 0)
                {
                    directorsFirst = false;
                }
                independentItems.add(candidateItem);
            }
            else
            {
                directorItems.add(candidateItem);
            }

        }
    }

    protected void addDirectorViews(LinearLayout layout_candidate, ArrayList candidateItems)
    {
        CandidateHolder holder = null;
        // Each listed row's checkbox carries the candidate's ID_NO as its tag and the account
        // number as its content description.
        LinearLayout[] detailLayout = new LinearLayout[candidateItems.size()];

        for (int i = 0; i < candidateItems.size(); i++)
        {
            detailLayout[i] = (LinearLayout) activity.getLayoutInflater().inflate(LayoutIds.elec_vote_candidate_view_s, null);
            DratetoCheckBox candidate_cb = (DratetoCheckBox) detailLayout[i].findViewById(ViewIds.cb_candidate);
            candidate_cb.setOnClickListener(checkListener);
            TextView candidate_type_desc = (TextView) detailLayout[i].findViewById(ViewIds.tv_candidate_type_desc);
            TextView candidate_type = (TextView) detailLayout[i].findViewById(ViewIds.tv_candidate_type);
            TextView candidate_account_no = (TextView) detailLayout[i].findViewById(ViewIds.tv_candidate_account_no);
            TextView candidate_id = (TextView) detailLayout[i].findViewById(ViewIds.tv_candidate_id);
            TextView candidate_name = (TextView) detailLayout[i].findViewById(ViewIds.tv_candidate_name);
            TextView candidate_agency_name = (TextView) detailLayout[i].findViewById(ViewIds.tv_candidate_agency_name);
            EditText candidate_votes = (EditText) detailLayout[i].findViewById(ViewIds.et_candidate_votes);
            // Tag "Y" marks a listed row's vote field. Blank entry rows tag theirs "N".
            candidate_votes.setTag("Y");

            CandidateItem candidateItem = (CandidateItem) candidateItems.get(i);

            candidate_cb.setTag(candidateItem.getID_NO());
            String account_NO = candidateItem.getACCOUNT_NO();
            candidate_cb.setContentDescription(account_NO);
            String type = candidateItem.getCANDIDATE_TYPE();

            candidate_type_desc.setText(candidateItem.getCANDIDATE_TYPE_DESC());

            candidate_type.setText("");

            candidate_account_no.setText(account_NO);
            candidate_id.setText(candidateItem.getID_NO_MASK());

            candidate_agency_name.setText(candidateItem.getAGENCY_NAME());

            candidate_name.setText(candidateItem.getNAME());

            candidate_votes.addTextChangedListener(new VotesTextWatcher(this));

            // Either way the checkbox starts unchecked and only the vote text differs. A missing,
            // empty or "0" saved weight shows "0", and any other value is shown as it is.
            if (isLoaded || isWaiting)
            {
                if (candidateItem.getWEIGHTED_VOTES() == null || candidateItem.getWEIGHTED_VOTES().equals("") || candidateItem.getWEIGHTED_VOTES().equals("0"))
                {
                    candidate_cb.setChecked(false);
                    candidate_votes.setText("0");
                }
                else
                {
                    candidate_cb.setChecked(false);
                    candidate_votes.setText(candidateItem.getWEIGHTED_VOTES());
                }
            }

            holder = new CandidateHolder(this);
            holder.checkBox = candidate_cb;
            holder.votesInput = candidate_votes;
            holder.item = candidateItem;
            // A row whose type is neither "D" nor "I" is still displayed but gets no holder, so
            // select-all, averaging, limits and collection all skip it.
            if (type.equals("D"))
            {
                directorHolders.add(holder);

            }
            else if (type.equals("I"))
            {
                independentHolders.add(holder);
            }

            layout_candidate.addView(detailLayout[i]);
        }

    }

    // D董事 I獨立董事

    protected void addBlankCandidateViews(LinearLayout layout, int count, String type)
    {
        CandidateHolder holder = null;

        LinearLayout[] detailLayout = new LinearLayout[count];

        for (int i = 0; i < count; i++)
        {
            detailLayout[i] = (LinearLayout) activity.getLayoutInflater().inflate(LayoutIds.elec_vote_candidate_view_n, null);

            ImageView image_see_candidate = (ImageView) detailLayout[i].findViewById(ViewIds.imageView6);
            image_see_candidate.setAlpha(0.5f);
            CheckBox candidate_cb = (CheckBox) detailLayout[i].findViewById(ViewIds.cb_candidate);
            candidate_cb.setChecked(false);
            candidate_cb.setOnClickListener(checkListener);
            TextView candidate_type_desc = (TextView) detailLayout[i].findViewById(ViewIds.tv_candidate_type_desc);

            TextView candidate_identity_type = (TextView) detailLayout[i].findViewById(ViewIds.tv_identity_type);
            LinearLayout layout_identity_type = (LinearLayout) detailLayout[i].findViewById(ViewIds.layout_identity_type);

            EditText candidate_account_no = (EditText) detailLayout[i].findViewById(ViewIds.et_candidate_account_no);

            EditText candidate_id = (EditText) detailLayout[i].findViewById(ViewIds.et_candidate_id);
            EditText candidate_name = (EditText) detailLayout[i].findViewById(ViewIds.et_candidate_name);
            EditText candidate_agency_name = (EditText) detailLayout[i].findViewById(ViewIds.et_candidate_agency_name);
            EditText candidate_votes = (EditText) detailLayout[i].findViewById(ViewIds.et_candidate_votes);

            candidate_name.setOnFocusChangeListener(new NameFocusListener(this, candidate_name));
            candidate_agency_name.setOnFocusChangeListener(new AddressFocusListener(this, candidate_agency_name));

            candidate_votes.setTag("N");

            candidate_votes.addTextChangedListener(new NewVotesTextWatcher(this));

            if (type.equals("D"))
            {
                candidate_type_desc.setText("董事");
                candidate_type_desc.setTag("D");
            }
            else if (type.equals("I"))
            {
                candidate_type_desc.setText("獨立董事");
                candidate_type_desc.setTag("I");
            }
            // Identity type starts tagged "N". fillDirectorRows resets it to the same tag with the
            // label "自然人".
            candidate_identity_type.setTag("N");
            layout_identity_type.setOnClickListener(new NatureTypeClickListener(this, candidate_identity_type, candidate_account_no, candidate_id,
                    candidate_agency_name));
            candidate_account_no.addTextChangedListener(new AccountTextWatcher(this, candidate_id));
            candidate_id.addTextChangedListener(new CodeInputWatcher(this, candidate_id, candidate_account_no));
            // When prefilling, row i takes directorItems[i] if that index exists, and rows past
            // the end of the list stay blank. The agency field is enabled only when the prefilled
            // agency text is not empty.
            if (isWaiting && !isLoaded)
            {
                if (directorItems.size() > 0)
                {
                    if (directorItems.size() >= i + 1)
                    {
                        CandidateItem candidateItem = (CandidateItem) directorItems.get(i);
                        candidate_cb.setChecked(false);
                        candidate_type_desc.setText(candidateItem.getCANDIDATE_TYPE_DESC());
                        candidate_type_desc.setTag(candidateItem.getCANDIDATE_TYPE());
                        candidate_identity_type.setTag(candidateItem.getIDENTITY_TYPE());
                        candidate_identity_type.setText(candidateItem.getIDENTITY_TYPE_DESC());
                        candidate_name.setText(candidateItem.getNAME());
                        candidate_agency_name.setText(candidateItem.getAGENCY_NAME());
                        candidate_id.setText(candidateItem.getID_NO());
                        candidate_votes.setText(candidateItem.getWEIGHTED_VOTES());
                        candidate_account_no.setText(candidateItem.getACCOUNT_NO());
                        if (candidate_agency_name.getText() != null && !candidate_agency_name.getText().toString().equals(""))
                        {
                            candidate_agency_name.setEnabled(true);
                        }
                    }
                }

            }
            else
            {
                if (candidate_agency_name.getText() != null && !candidate_agency_name.getText().toString().equals(""))
                {
                    candidate_agency_name.setEnabled(true);
                }
            }

            // These holders have no item, which is how restoreDirectorSelections and
            // restoreIndependentSelections tell blank rows apart and skip them.
            holder = new CandidateHolder(this);
            holder.typeDescView = candidate_type_desc;
            holder.identityTypeView = candidate_identity_type;
            holder.accountNoInput = candidate_account_no;
            holder.idInput = candidate_id;
            holder.nameInput = candidate_name;
            holder.agencyNameInput = candidate_agency_name;
            holder.checkBox = candidate_cb;
            holder.votesInput = candidate_votes;
            candidate_id.setTag("N");

            if (type.equals("D"))
            {
                directorHolders.add(holder);

            }
            else if (type.equals("I"))
            {
                independentHolders.add(holder);
            }

            layout.addView(detailLayout[i]);
        }

    }

    @Override
    public void onClick(View view)
    {
        // The tag must parse as an int. setSelectBarVisible assigns 0 to 3 to select all, average,
        // clear and next, and any other value does nothing.
        int tag = Integer.parseInt(view.getTag().toString());
        switch (tag)
        {
        case 0:
            toggleSelectAll(tag);
            break;
        case 1:
            averageChoice();
            break;
        case 2:
            clearVotes();
            break;
        case 3:
            // The button is disabled while validation runs and re-enabled afterwards. The order
            // is: recount totals, check seat limits by non-zero vote fields, collect and store the
            // weights, then validate directors and the weight sum. The request is sent only if
            // every check passes, and checkWeightTotal is skipped when validateDirectors fails.
            view.setEnabled(false);
            recalcTotals();

            if (this.checkVoteLimits(false))
            {
                // Collection writes the candidate array and JSON into voteItemUtility before the
                // later checks, so stored data reflects the screen even when a check then fails.
                String allWeights = this.collectVoteWeights();
                if (this.validateDirectors(this.electionType) && this.checkWeightTotal(allWeights))
                {
                    // TDCC008
                    sendTdcc008(accountMatchedItems);
                }
            }

            view.setEnabled(true);
            break;
        }
    }

    /**
     * Chooses which message id to send from which later vote sections voteItemUtility holds:
     * supervisor first, then other, else the last id.
     */
    private void requestVoteData()
    {
        if (voteItemUtility.getJSONObjectSupervisor() != null)
        {
            this.host.sendObject(100239, this);
        }
        else if (voteItemUtility.getJSONOther() != null)
        {
            this.host.sendObject(100240, this);
        }
        else
        {
            this.host.sendObject(100241, this);
        }
    }

    /**
     * Rebuilds the account and ID lists and gathers every row into one JSON array and one item
     * list, which are then stored in voteItemUtility. Listed rows go through collectWeights and
     * blank rows through collectWeightsWithItems. For example, director rows summing to "3000" and
     * independent rows to "4000" return "7000". An unknown type returns "0" and stores empty
     * collections.
     */
    private String collectVoteWeights()
    {
        String allWeights = "0";
        JSONArray directorArray = new JSONArray();
        ArrayList candidateItemArray = new ArrayList();

        // TDCC008
        this.accountMatchedItems = new ArrayList();
        this.idMatchedItems = new ArrayList();

        if (this.electionType.equals("S"))
        {
            String dWeights, iWeights;

            // Follows the display order, so the stored array starts with whichever group was drawn
            // first. splitCandidateItems later reads the first entry's type to restore
            // directorsFirst.
            if (this.directorsFirst)
            {
                dWeights = this.collectWeights(directorArray, candidateItemArray, this.directorHolders);
                iWeights = this.collectWeights(directorArray, candidateItemArray, this.independentHolders);
            }
            else
            {
                iWeights = this.collectWeights(directorArray, candidateItemArray, this.independentHolders);
                dWeights = this.collectWeights(directorArray, candidateItemArray, this.directorHolders);
            }

            allWeights = addBigDecimal(dWeights, iWeights);
        }
        else if (this.electionType.equals("N"))
        {
            // For "N", independentHolders is empty because blank rows are only built with type
            // "D", so iWeights stays "0".
            String dWeights = this.collectWeightsWithItems(directorArray, candidateItemArray, this.directorHolders);
            String iWeights = this.collectWeightsWithItems(directorArray, candidateItemArray, this.independentHolders);
            allWeights = addBigDecimal(dWeights, iWeights);
        }
        else if (this.electionType.equals("P"))
        {
            String iWeights = this.collectWeights(directorArray, candidateItemArray, this.independentHolders);
            String dWeights = this.collectWeightsWithItems(directorArray, candidateItemArray, this.directorHolders);
            allWeights = addBigDecimal(dWeights, iWeights);
        }

        voteItemUtility.setArrayCandidateItemDirector(candidateItemArray);
        voteItemUtility.setJSONArrayDirectorVote(directorArray);

        return allWeights;
    }

    /**
     * Includes every listed row, even rows with zero weight. An empty field is rewritten to "0" on
     * screen. The row's shared CandidateItem gets its WEIGHTED_VOTES overwritten. For example,
     * fields "" and "2500" produce entries 0 and 2500 and return "2500".
     */
    private String collectWeights(JSONArray directorArray, ArrayList candidateItemArray, ArrayList itemHolders)
    {
        String allWeights = "0";
        for (int i = 0; i < itemHolders.size(); i++)
        {
            String weights = "0";
            EditText editWeight = ((CandidateHolder) itemHolders.get(i)).votesInput;

            if (editWeight.getText() == null || editWeight.getText().toString().equals(""))
            {
                editWeight.setText("0");
            }
            else
            {
                weights = editWeight.getText().toString();
            }

            CandidateItem candidateItem = ((CandidateHolder) itemHolders.get(i)).item;

            this.putCandidateJson(directorArray, candidateItem, weights);
            candidateItem.setWEIGHTED_VOTES(weights);
            candidateItemArray.add(candidateItem);

            allWeights = addBigDecimal(allWeights, weights);
        }

        return allWeights;
    }

    /**
     * Skips rows whose vote field is empty or "0", so they appear in neither the JSON nor the
     * lists. Each included row becomes a new CandidateItem filled from the row's inputs, and its
     * weight is added to the returned sum.
     */
    private String collectWeightsWithItems(JSONArray directorArray, ArrayList candidateItemArray, ArrayList itemHolders)
    {
        String allWeights = "0";
        for (int i = 0; i < itemHolders.size(); i++)
        {
            EditText editWeight = ((CandidateHolder) itemHolders.get(i)).votesInput;
            EditText editAccountNo = ((CandidateHolder) itemHolders.get(i)).accountNoInput;
            EditText editID = ((CandidateHolder) itemHolders.get(i)).idInput;

            if (editWeight.getText() == null || editWeight.getText().toString().equals("") || editWeight.getText().toString().equals("0"))
            {
                continue;
            }

            CandidateItem candidateItem = new CandidateItem();
            this.fillCandidateItem((CandidateHolder) itemHolders.get(i), candidateItem);
            this.putCandidateJson(directorArray, candidateItem);
            candidateItemArray.add(candidateItem);

            allWeights = addBigDecimal(allWeights, this.getTextOrDefault(((CandidateHolder) itemHolders.get(i)).votesInput, "0"));

            // An account number takes precedence, so a row with both account and ID is only
            // account-matched. A row with neither goes into neither list.
            if (!(editAccountNo.getText() == null) && !editAccountNo.getText().toString().equals(""))
            {
                this.accountMatchedItems.add(candidateItem);
            }
            else if (!(editID.getText() == null) && !editID.getText().toString().equals(""))
            {
                this.idMatchedItems.add(candidateItem);
            }
        }

        return allWeights;
    }

    /**
     * The weight is passed in separately because it is the value just read from the field, not the
     * item's previous WEIGHTED_VOTES. The object is appended even if a put fails part way.
     */
    private void putCandidateJson(JSONArray directorArray, CandidateItem candidateItem, String weights)
    {
        JSONObject candidateObject = new JSONObject();
        try
        {
            candidateObject.put("ID_NO", candidateItem.getID_NO());
            candidateObject.put("ACCOUNT_NO", candidateItem.getACCOUNT_NO());
            candidateObject.put("NAME", candidateItem.getNAME());
            candidateObject.put("CANDIDATE_TYPE", candidateItem.getCANDIDATE_TYPE());
            candidateObject.put("IDENTITY_TYPE", candidateItem.getIDENTITY_TYPE());
            candidateObject.put("AGENCY_NAME", candidateItem.getAGENCY_NAME());
            candidateObject.put("WEIGHTED_VOTES", weights);
            candidateObject.put("ID_NO_SEQ", candidateItem.getID_NO_SEQ());

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        directorArray.put(candidateObject);
    }

    /**
     * One instance is shared by every candidate checkbox, both listed and blank rows.
     */
    private View.OnClickListener checkListener = new ShowLookupClickListener(this);

    /**
     * The tags 0 to 3 set here are what onClick parses. nextButton is the one located by
     * setButtonVisibility, which recreateConnections calls before this method.
     */
    public void setSelectBarVisible(boolean isSelectBarVisible)
    {
        LinearLayout layout_vote_select = (LinearLayout) contentView.findViewById(ViewIds.layout_vote_select);
        if (isSelectBarVisible == false)
        {
            layout_vote_select.setVisibility(View.GONE);
        }
        else
        {
            layout_vote_select.setVisibility(View.VISIBLE);

            Button allChoiceBtn = (Button) layout_vote_select.findViewById(ViewIds.btn_choice);
            Button averageVoteChoice = (Button) layout_vote_select.findViewById(ViewIds.btn_choice_avg);
            Button clearVoteBtn = (Button) layout_vote_select.findViewById(ViewIds.btn_forfeit);

            allChoiceBtn.setOnClickListener(this);
            allChoiceBtn.setTag(0);
            averageVoteChoice.setOnClickListener(this);
            averageVoteChoice.setTag(1);
            clearVoteBtn.setOnClickListener(this);
            clearVoteBtn.setTag(2);
            nextButton.setOnClickListener(this);
            nextButton.setTag(3);
        }
    }

    /**
     * Sets every holder's checkbox to the same state from allChoiceSelected, then flips the flag
     * and the button label. Vote fields are not touched.
     */
    private void toggleSelectAll(int tag)
    {
        for (int i = 0; i < directorHolders.size(); i++)
        {
            CheckBox cb = ((CandidateHolder) directorHolders.get(i)).checkBox;
            if (allChoiceSelected)
                cb.setChecked(true);
            else
                cb.setChecked(false);
        }

        for (int i = 0; i < independentHolders.size(); i++)
        {
            CheckBox cb = ((CandidateHolder) independentHolders.get(i)).checkBox;
            if (allChoiceSelected)
                cb.setChecked(true);
            else
                cb.setChecked(false);
        }

        Button btn = (Button) contentView.findViewById(ViewIds.btn_choice);
        if (allChoiceSelected)
        {
            allChoiceSelected = false;
            btn.setText(activity.getResources().getText(StringResources.vote_all_cancel));
        }
        else
        {
            allChoiceSelected = true;
            btn.setText(activity.getResources().getText(StringResources.vote_all_choice));
        }
    }

    /**
     * checkVoteLimits(true) counts checked boxes and sets checkedCount only when the seat limits
     * pass. totalWeight is then split by that count into a quotient and a remainder. With no boxes
     * checked, nothing changes.
     */
    private void averageChoice()
    {
        if (checkVoteLimits(true))
        {
            String weightsAfterDivide = "0", remains = "0";
            if (checkedCount > 0)
            {
                try
                {
                    String[] sum = divideAndRemainder2(totalWeight, String.valueOf(checkedCount));
                    weightsAfterDivide = sum[0];
                    remains = sum[1];
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                }

                // Example: 7000 over 3 checked rows gives 2333 with remainder 1. The remainder is
                // reported through ELECVOTE_CHOICH_AVG_TEXT, and fillAverageWeights gives one row
                // 2334 and two rows 2333.
                if (remains.equals("0"))
                {
                    fillEqualWeights(weightsAfterDivide);
                }
                else
                {
                    String choiceAvgMessage = accInfo.getMessage("ELECVOTE_CHOICH_AVG_TEXT");
                    choiceAvgMessage = choiceAvgMessage.replace("{0}", remains);
                    sendErrorMessage(choiceAvgMessage);
                    fillAverageWeights(weightsAfterDivide, Integer.parseInt(remains));
                }
            }

        }
    }

    /**
     * Checked rows get the quotient and unchecked rows get "0". With no remainder, quotient ×
     * checked count equals totalWeight, so the labels show everything used and nothing left.
     */
    private void fillEqualWeights(String weightsAfterDivide)
    {
        for (int i = 0; i < directorHolders.size(); i++)
        {
            if (((CandidateHolder) directorHolders.get(i)).checkBox.isChecked())
            {
                ((CandidateHolder) directorHolders.get(i)).votesInput.setText(weightsAfterDivide);
            }
            else
            {
                ((CandidateHolder) directorHolders.get(i)).votesInput.setText("0");
            }
        }
        for (int i = 0; i < independentHolders.size(); i++)
        {
            if (((CandidateHolder) independentHolders.get(i)).checkBox.isChecked())
            {
                ((CandidateHolder) independentHolders.get(i)).votesInput.setText(weightsAfterDivide);
            }
            else
            {
                ((CandidateHolder) independentHolders.get(i)).votesInput.setText("0");
            }
        }
        updateWeightLabels(totalWeight, "0");
    }

    // 前 remains 位勾選的候選人各多分得 1 權
    private void fillAverageWeights(String weightsAfterDivide, int remains)
    {
        if (directorsFirst)
        {

            int left = 0;
            for (int i = 0; i < directorHolders.size(); i++)
            {
                if (((CandidateHolder) directorHolders.get(i)).checkBox.isChecked())
                {
                    String weights;
                    if (left < remains)
                    {
                        weights = addBigDecimal(weightsAfterDivide, "1");
                        left++;
                    }
                    else
                    {
                        weights = weightsAfterDivide;
                    }
                    ((CandidateHolder) directorHolders.get(i)).votesInput.setText(weights);
                }
                else
                {
                    ((CandidateHolder) directorHolders.get(i)).votesInput.setText("0");
                }
            }
            for (int i = 0; i < independentHolders.size(); i++)
            {
                if (((CandidateHolder) independentHolders.get(i)).checkBox.isChecked())
                {
                    String weights;
                    if (left < remains)
                    {
                        weights = addBigDecimal(weightsAfterDivide, "1");
                        left++;
                    }
                    else
                    {
                        weights = weightsAfterDivide;
                    }
                    ((CandidateHolder) independentHolders.get(i)).votesInput.setText(weights);
                }
                else
                {
                    ((CandidateHolder) independentHolders.get(i)).votesInput.setText("0");
                }
            }
        }
        else
        {

            int left = 0;
            for (int i = 0; i < independentHolders.size(); i++)
            {
                if (((CandidateHolder) independentHolders.get(i)).checkBox.isChecked())
                {
                    String weights;
                    if (left < remains)
                    {
                        weights = addBigDecimal(weightsAfterDivide, "1");
                        left++;
                    }
                    else
                    {
                        weights = weightsAfterDivide;
                    }
                    ((CandidateHolder) independentHolders.get(i)).votesInput.setText(weights);
                }
                else
                {
                    ((CandidateHolder) independentHolders.get(i)).votesInput.setText("0");
                }
            }
            for (int i = 0; i < directorHolders.size(); i++)
            {
                if (((CandidateHolder) directorHolders.get(i)).checkBox.isChecked())
                {
                    String weights;
                    if (left < remains)
                    {
                        weights = addBigDecimal(weightsAfterDivide, "1");
                        left++;
                    }
                    else
                    {
                        weights = weightsAfterDivide;
                    }
                    ((CandidateHolder) directorHolders.get(i)).votesInput.setText(weights);
                }
                else
                {
                    ((CandidateHolder) directorHolders.get(i)).votesInput.setText("0");
                }
            }

        }
        updateWeightLabels(totalWeight, "0");
    }

    /**
     * Counts checked boxes when isFromCheckbox is true, or non-empty, non-"0" vote fields
     * otherwise. The seat rules are checked in order, and the first broken rule shows its message
     * and returns false. Example with 7 seats, 2 of them independent: 6 ordinary picks pass the
     * total check but fail because 6 > 5, and 3 independent picks fail the last check.
     */
    private boolean checkVoteLimits(boolean isFromCheckbox)
    {
        // 超過董事數量
        int dCount = 0;
        int iCount = 0;
        if (isFromCheckbox)
        {
            for (int i = 0; i < directorHolders.size(); i++)
            {
                if (((CandidateHolder) directorHolders.get(i)).checkBox.isChecked())
                {
                    dCount++;
                }
            }
            for (int i = 0; i < independentHolders.size(); i++)
            {
                if (((CandidateHolder) independentHolders.get(i)).checkBox.isChecked())
                {
                    iCount++;
                }
            }
        }
        else
        {
            for (int i = 0; i < directorHolders.size(); i++)
            {
                EditText editWeight = ((CandidateHolder) directorHolders.get(i)).votesInput;
                if (!(editWeight.getText() == null) && !editWeight.getText().toString().equals("") && !editWeight.getText().toString().equals("0"))
                {
                    dCount++;
                }
            }
            for (int i = 0; i < independentHolders.size(); i++)
            {
                EditText editWeight = ((CandidateHolder) independentHolders.get(i)).votesInput;
                if (!(editWeight.getText() == null) && !editWeight.getText().toString().equals("") && !editWeight.getText().toString().equals("0"))
                {
                    iCount++;
                }
            }
        }

        if ((dCount + iCount) > chairmanCount)
        {
            String pickPeopleCountMax = accInfo.getMessage("ELECVOTE_VOTE_LIMIT_DIRECTOR_TEXT");
            pickPeopleCountMax = pickPeopleCountMax.replace("{0}", String.valueOf(chairmanCount));
            sendErrorMessage(pickPeopleCountMax);
        }
        else if (dCount > (chairmanCount - independentCount))
        {
            String pickPeopleCountMax = accInfo.getMessage("ELECVOTE_VOTE_LIMIT_CHAIRMAN_TEXT");
            pickPeopleCountMax = pickPeopleCountMax.replace("{0}", String.valueOf(chairmanCount - independentCount));
            sendErrorMessage(pickPeopleCountMax);
        }
        else if (iCount > independentCount)
        {
            String pickPeopleCountMax = accInfo.getMessage("ELECVOTE_VOTE_LIMIT_INDEPENDENT_TEXT");
            pickPeopleCountMax = pickPeopleCountMax.replace("{0}", String.valueOf(independentCount));
            sendErrorMessage(pickPeopleCountMax);
        }
        else
        {
            // checkedCount is stored only on success, so averageChoice divides by a count that
            // fits the limits.
            checkedCount = dCount + iCount;
            return true;
        }

        return false;
    }

    /**
     * Both strings must parse as a long, otherwise Long.parseLong throws. A sum over the budget
     * shows a one-button dialog, and a sum under it shows a two-button dialog with the shortfall.
     * For example, total 7000 with 6500 entered reports 500. Either case returns false, which
     * stops onClick at this point, and anything further is left to the dialog button listeners.
     */
    private boolean checkWeightTotal(String mWeights)
    {
        AlertDialog alert;
        if (Long.parseLong(mWeights) > Long.parseLong(totalWeight))
        {
            String weight_over_limit_message = accInfo.getMessage("ELECVOTE_VOTE_WEIGHTS_LIMIT_DIRECTOR_TEXT");
            weight_over_limit_message = weight_over_limit_message.replace("{0}", WeightFormat.getNewFormat(mWeights));
            weight_over_limit_message = weight_over_limit_message.replace("{1}", WeightFormat.getNewFormat(totalWeight));

            alert = DialogUtility.showOneButtonAlertDialog(activity, android.R.drawable.ic_dialog_alert, "\u63d0\u793a", weight_over_limit_message,
                    "\u4fee\u6539\u6295\u7968", new DismissListener2(this), false);

            alert.show();

            return false;
        }
        if (Long.parseLong(mWeights) < Long.parseLong(totalWeight))
        {
            String weight_loss_message = MathUtil.subtract2(totalWeight, mWeights);

            weight_loss_message = accInfo.getMessage("ELECVOTE_VOTE_WEIGHTS_NOT_TEXT").replace("{0}", WeightFormat.getNewFormat(weight_loss_message));
            alert = DialogUtility.showTwoButtonAlertDialog(activity, "\u63d0\u793a", weight_loss_message, "\u4e0b\u4e00\u6b65", new ConfirmDismissListener(
                    this), "\u4fee\u6539\u6295\u7968", new CloseDialogListener(this));

            alert.show();

            return false;
        }

        return true;
    }

    /**
     * Zeroes every vote field and unchecks every box. The labels then show 0 used and the full
     * totalWeight remaining.
     */
    private void clearVotes()
    {
        for (int i = 0; i < directorHolders.size(); i++)
        {
            ((CandidateHolder) directorHolders.get(i)).votesInput.setText("0");
        }

        for (int i = 0; i < independentHolders.size(); i++)
        {
            ((CandidateHolder) independentHolders.get(i)).votesInput.setText("0");
        }
        for (int i = 0; i < directorHolders.size(); i++)
        {
            ((CandidateHolder) directorHolders.get(i)).checkBox.setChecked(false);
        }

        for (int i = 0; i < independentHolders.size(); i++)
        {
            ((CandidateHolder) independentHolders.get(i)).checkBox.setChecked(false);
        }
        updateWeightLabels("0", totalWeight);
    }

    /**
     * Sums only non-empty, non-"0" vote fields and subtracts each one from totalWeight. For
     * example, total 7000 with fields 3000 and 2500 shows 5500 used and 2000 left. Over-allocation
     * gives a negative remainder, which updateWeightLabels shows in red.
     */
    final void recalcTotals()
    {
        String doneWeights = "0", left = totalWeight;
        int dCount = 0;
        int iCount = 0;
        for (int i = 0; i < directorHolders.size(); i++)
        {
            EditText editWeight = ((CandidateHolder) directorHolders.get(i)).votesInput;
            if (!(editWeight.getText() == null) && !editWeight.getText().toString().equals("") && !editWeight.getText().toString().equals("0"))
            {
                dCount++;
                String newWeight = ((CandidateHolder) directorHolders.get(i)).votesInput.getText().toString();
                if (!newWeight.equals("") && !newWeight.equals("0"))
                {
                    doneWeights = addBigDecimal(doneWeights, newWeight);
                    left = MathUtil.subtract2(left, newWeight);
                }
            }
        }

        for (int i = 0; i < independentHolders.size(); i++)
        {
            EditText editWeight = ((CandidateHolder) independentHolders.get(i)).votesInput;
            if (!(editWeight.getText() == null) && !editWeight.getText().toString().equals("") && !editWeight.getText().toString().equals("0"))
            {
                iCount++;
                String newWeight = ((CandidateHolder) independentHolders.get(i)).votesInput.getText().toString();

                if (!newWeight.equals("") && !newWeight.equals("0"))
                {
                    doneWeights = addBigDecimal(doneWeights, newWeight);
                    left = MathUtil.subtract2(left, newWeight);
                }
            }
        }

        updateWeightLabels(doneWeights, left);

        Button allChoiceBtn = (Button) contentView.findViewById(ViewIds.btn_choice);
        // Here the select-all label follows vote fields, not checkboxes. When every holder has a
        // non-zero vote, the button switches to its cancel text.
        if ((dCount + iCount) >= (directorHolders.size() + independentHolders.size()))
        {
            allChoiceSelected = false;
            allChoiceBtn.setText(activity.getResources().getText(StringResources.vote_all_cancel));
        }
        else
        {
            allChoiceSelected = true;
            allChoiceBtn.setText(activity.getResources().getText(StringResources.vote_all_choice));
        }
    }

    /**
     * Uses the same label rule as recalcTotals but counts checked boxes. With no holders, 0 ≥ 0,
     * so the button shows its cancel text.
     */
    final void updateSelectAllButton()
    {
        int dCount = 0;
        int iCount = 0;
        for (int i = 0; i < directorHolders.size(); i++)
        {
            CheckBox cb = ((CandidateHolder) directorHolders.get(i)).checkBox;
            if (cb.isChecked())
            {
                dCount++;
            }
        }

        for (int i = 0; i < independentHolders.size(); i++)
        {
            CheckBox cb = ((CandidateHolder) independentHolders.get(i)).checkBox;
            if (cb.isChecked())
            {
                iCount++;
            }
        }

        Button btn = (Button) contentView.findViewById(ViewIds.btn_choice);

        if ((dCount + iCount) >= (directorHolders.size() + independentHolders.size()))
        {
            allChoiceSelected = false;
            btn.setText(activity.getResources().getText(StringResources.vote_all_cancel));
        }
        else
        {
            allChoiceSelected = true;
            btn.setText(activity.getResources().getText(StringResources.vote_all_choice));
        }
    }

    private void updateWeightLabels(String doneWeights, String left)
    {
        weightVotesDoneView.setText(WeightFormat.getNewFormat(doneWeights));
        weightVotesNotView.setText(WeightFormat.getNewFormat(left));
        // The color is reset on every call, so a red remainder does not stay red after it becomes
        // valid again.
        weightVotesNotView.setTextColor(-16281136);

        try
        {
            // A non-numeric or oversized remainder throws here and is caught, so it keeps the
            // default color.
            long wee = Long.parseLong(left);

            if (wee < 0 || left.contains("-"))
            {
                weightVotesNotView.setTextColor(Color.RED);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onRSFinish(BaseRSTel rs)
    {
        super.onRSFinish(rs);
        // Only a successful TDCC008 reply is handled. It relies on the account and ID lists and
        // the stored director JSON built by collectVoteWeights on the same next press.
        if (rs.getTelName().equals("TDCC008") && rs.returnCode.equals("0000"))
        {
            this.checkAccountNames(new TDCC008Data(rs.jsonObj.toString()).getLIST(), this.accountMatchedItems, this.idMatchedItems,
                    voteItemUtility.getJSONArrayDirectorVote());
        }
    }

    @Override
    protected void onSubmit()
    {
        // Runs requestVoteData to choose the next message id.
        this.requestVoteData();
    }

    private void checkHasCandidates()
    {
        // collectVoteWeights stores this array, so a non-empty array means the user already passed
        // through this page. isLoaded then makes the builders use the saved items and triggers
        // restoreSelections.
        if (voteItemUtility.getArrayCandidateItemDirector() == null || voteItemUtility.getArrayCandidateItemDirector().size() == 0)
        {
            isLoaded = false;
        }
        else
        {
            isLoaded = true;
        }
    }

    /**
     * Rebuilds both item lists from the saved array, with the same "I" versus other split as
     * parseCandidates. A saved array whose first entry is "I" sets directorsFirst to false,
     * matching the order collectVoteWeights saved.
     */
    private void splitCandidateItems()
    {
        ArrayList candidateItems = voteItemUtility.getArrayCandidateItemDirector();

        directorItems = new ArrayList();
        independentItems = new ArrayList();

        for (int i = 0; i < candidateItems.size(); i++)
        {
            if (((CandidateItem) candidateItems.get(i)).getCANDIDATE_TYPE().equals("I"))
            {
                if (i == 0)
                {
                    directorsFirst = false;
                }
                independentItems.add(candidateItems.get(i));
            }
            else
            {
                directorItems.add(candidateItems.get(i));
            }
        }
    }

    /**
     * Runs after the rows exist. Listed rows are matched back to saved items, and blank director
     * rows are refilled by index.
     */
    private void restoreSelections()
    {
        if (electionType.equals("S"))
        {
            restoreDirectorSelections();
            restoreIndependentSelections();
        }
        else if (electionType.equals("N"))
        {
            fillDirectorRows();
        }
        else if (electionType.equals("P"))
        {
            restoreIndependentSelections();
            fillDirectorRows();
        }
    }

    /**
     * Each listed row is first reset to "0", then set to the weight of any directorItems entry
     * whose account, ID, name and agency all match and whose weight is non-zero. If several
     * entries match, the last one wins. Blank rows have a null item and are skipped.
     */
    private void restoreDirectorSelections()
    {
        for (int i = 0; i < directorHolders.size(); i++)
        {
            if (((CandidateHolder) directorHolders.get(i)).item == null)
            {
                continue;
            }

            String accountNo = ((CandidateHolder) directorHolders.get(i)).item.getACCOUNT_NO();
            String id = ((CandidateHolder) directorHolders.get(i)).item.getID_NO();
            String name = ((CandidateHolder) directorHolders.get(i)).item.getNAME();
            String agencyName = ((CandidateHolder) directorHolders.get(i)).item.getAGENCY_NAME();

            EditText editWeight = ((CandidateHolder) directorHolders.get(i)).votesInput;
            editWeight.setText("0");
            CheckBox opt = ((CandidateHolder) directorHolders.get(i)).checkBox;
            opt.setChecked(false);

            for (int j = 0; j < directorItems.size(); j++)
            {
                if (!accountNo.equals(((CandidateItem) directorItems.get(j)).getACCOUNT_NO()))
                {
                    continue;
                }
                if (!id.equals(((CandidateItem) directorItems.get(j)).getID_NO()))
                {
                    continue;
                }
                if (!name.equals(((CandidateItem) directorItems.get(j)).getNAME()))
                {
                    continue;
                }
                if (!agencyName.equals(((CandidateItem) directorItems.get(j)).getAGENCY_NAME()))
                {
                    continue;
                }
                String candidateWeights = ((CandidateItem) directorItems.get(j)).getWEIGHTED_VOTES();
                if (candidateWeights.equals("") || candidateWeights.equals("0"))
                {
                    continue;
                }

                opt.setChecked(false);
                editWeight.setText(candidateWeights);
            }
        }
    }

    /**
     * First resets every blank director row to defaults: empty inputs, label "董事" with tag "D",
     * "自然人" with tag "N", and agency disabled. Then saved item i fills holder i, and items with an
     * empty or "0" weight are skipped, leaving that row blank.
     */
    private void fillDirectorRows()
    {
        for (int i = 0; i < directorHolders.size(); i++)
        {
            ((CandidateHolder) directorHolders.get(i)).accountNoInput.setText("");
            ((CandidateHolder) directorHolders.get(i)).nameInput.setText("");
            ((CandidateHolder) directorHolders.get(i)).idInput.setText("");
            ((CandidateHolder) directorHolders.get(i)).idInput.setTag("N");
            ((CandidateHolder) directorHolders.get(i)).typeDescView.setText("董事");
            ((CandidateHolder) directorHolders.get(i)).typeDescView.setTag("D");
            ((CandidateHolder) directorHolders.get(i)).identityTypeView.setText("自然人");
            ((CandidateHolder) directorHolders.get(i)).identityTypeView.setTag("N");
            ((CandidateHolder) directorHolders.get(i)).agencyNameInput.setText("");
            ((CandidateHolder) directorHolders.get(i)).agencyNameInput.setEnabled(false);
            ((CandidateHolder) directorHolders.get(i)).votesInput.setText("");
            ((CandidateHolder) directorHolders.get(i)).checkBox.setChecked(false);
        }

        for (int i = 0; i < directorItems.size(); i++)
        {
            String candidateWeights = ((CandidateItem) directorItems.get(i)).getWEIGHTED_VOTES();
            if (candidateWeights.equals("") || candidateWeights.equals("0"))
            {
                continue;
            }

            ((CandidateHolder) directorHolders.get(i)).accountNoInput.setText(((CandidateItem) directorItems.get(i)).getACCOUNT_NO());
            ((CandidateHolder) directorHolders.get(i)).nameInput.setText(((CandidateItem) directorItems.get(i)).getNAME());
            ((CandidateHolder) directorHolders.get(i)).idInput.setText(((CandidateItem) directorItems.get(i)).getID_NO());
            ((CandidateHolder) directorHolders.get(i)).typeDescView.setText(((CandidateItem) directorItems.get(i)).getCANDIDATE_TYPE_DESC());
            ((CandidateHolder) directorHolders.get(i)).typeDescView.setTag(((CandidateItem) directorItems.get(i)).getCANDIDATE_TYPE());
            ((CandidateHolder) directorHolders.get(i)).identityTypeView.setText(((CandidateItem) directorItems.get(i)).getIDENTITY_TYPE_DESC());
            ((CandidateHolder) directorHolders.get(i)).identityTypeView.setTag(((CandidateItem) directorItems.get(i)).getIDENTITY_TYPE());

            ((CandidateHolder) directorHolders.get(i)).agencyNameInput.setText(((CandidateItem) directorItems.get(i)).getAGENCY_NAME());
            // The agency field is editable only when the saved agency text is not empty, matching
            // the prefill rule in addBlankCandidateViews.
            if (((CandidateItem) directorItems.get(i)).getAGENCY_NAME() != null && !((CandidateItem) directorItems.get(i)).getAGENCY_NAME().equals(""))
            {
                ((CandidateHolder) directorHolders.get(i)).agencyNameInput.setEnabled(true);
            }

            ((CandidateHolder) directorHolders.get(i)).votesInput.setText(candidateWeights);
            ((CandidateHolder) directorHolders.get(i)).checkBox.setChecked(false);
        }
    }

    /**
     * Same matching as restoreDirectorSelections, but run over the independent holders and
     * independentItems.
     */
    private void restoreIndependentSelections()
    {
        for (int i = 0; i < independentHolders.size(); i++)
        {
            if (((CandidateHolder) independentHolders.get(i)).item == null)
            {
                continue;
            }

            String accountNo = ((CandidateHolder) independentHolders.get(i)).item.getACCOUNT_NO();
            String id = ((CandidateHolder) independentHolders.get(i)).item.getID_NO();
            String name = ((CandidateHolder) independentHolders.get(i)).item.getNAME();
            String agencyName = ((CandidateHolder) independentHolders.get(i)).item.getAGENCY_NAME();

            EditText editWeight = ((CandidateHolder) independentHolders.get(i)).votesInput;
            editWeight.setText("0");
            CheckBox opt = ((CandidateHolder) independentHolders.get(i)).checkBox;
            opt.setChecked(false);

            for (int j = 0; j < independentItems.size(); j++)
            {
                if (!accountNo.equals(((CandidateItem) independentItems.get(j)).getACCOUNT_NO()))
                {
                    continue;
                }
                if (!id.equals(((CandidateItem) independentItems.get(j)).getID_NO()))
                {
                    continue;
                }
                if (!name.equals(((CandidateItem) independentItems.get(j)).getNAME()))
                {
                    continue;
                }
                if (!agencyName.equals(((CandidateItem) independentItems.get(j)).getAGENCY_NAME()))
                {
                    continue;
                }
                String candidateWeights = ((CandidateItem) independentItems.get(j)).getWEIGHTED_VOTES();
                if (candidateWeights.equals("") || candidateWeights.equals("0"))
                {
                    continue;
                }

                opt.setChecked(false);
                editWeight.setText(candidateWeights);
            }
        }
    }

    @Override
    protected void goBack()
    {
        // Without a core page, posts message 100232 with a null page. Otherwise registers core
        // with setListener under id 9.
        if (this.core == null)
        {
            this.host.sendObject(100232, (PageView) null);
        }
        else
        {
            this.host.setListener(9, this.core);
        }
    }

}
