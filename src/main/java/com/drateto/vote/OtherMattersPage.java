/*
 * Builds and drives the other-matters voting screen. refresh reloads state from voteItemUtility
 * and rebuilds the views through recreateConnections, which calls checkOtherJson and then
 * bindData. bindData fills the header, account and matter rows, and restores saved choices when
 * the other-matters JSON is non-empty. Each votable matter has a button whose text shows the
 * choice and whose hint carries the code A, O or C. Submitting writes those codes into
 * voteItemUtility's vote JSON keyed by MATTER_ID and sends message 100241 to host, asking first
 * when any matter still reads 請表決.
 */
package com.drateto.vote;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.vote.object.InfomationItem;
import com.drateto.securities.vote.object.TDCCMattersItem;
import com.drateto.securities.vote.util.WeightFormat;
import com.drateto.securities.vote.widget.DialogUtility;
import com.drateto.securities.vote.widget.DratetoButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherMattersPage extends VoteBaseView implements View.OnClickListener {
    private TextView otherMattersText;
    /**
     * Buttons of matters that have a MATTER_ID, in ITEM_LIST order. addMatterViews appends to it,
     * and the submit, set-all and restore passes read it.
     */
    private ArrayList     voteButtons       = new ArrayList();
    /**
     * Other-matters JSON: ITEM_NAME is the heading and ITEM_LIST holds the matters. It is only
     * assigned in refresh, so it is null before the first refresh.
     */
    private JSONObject    otherJson         = null;
    /**
     * Attachment entries parsed from getRs's information array when the page is not waiting.
     */
    private ArrayList infoItems2;
    protected JSONArray   infoArray           = null;
    private LinearLayout  contentLayout;
    /**
     * In the waiting state, information comes from getRs005 as this text instead of a parsed
     * array.
     */
    private String infomationText="";
    private String weightedVotes = "";
    /**
     * Page to return to on back. When null, goBack sends message 100232 instead.
     */
    private PageView callback;

    public OtherMattersPage(MiddleController controller,PageView view)
    {
        super(controller);
        callback = view;
    }

    /**
     * State is reloaded before the rebuild because bindData branches on isWaiting and reads
     * otherJson. Old views are removed because recreateConnections adds the action bar and content
     * view again. contentLayout is still null before the first build, hence the null check.
     */
    @Override
    public void refresh() {
        super.refresh();
        isWaiting = voteItemUtility.isFix();
        weightedVotes = voteItemUtility.getWeightedVotes();
        otherJson = voteItemUtility.getJSONOther();
        if(contentLayout!=null) contentLayout.removeAllViews();
        recreateConnections();
    }

    @Override
    public void recreateConnections() {
        contentLayout = getMainLayout();
        contentView = activity.getLayoutInflater().inflate(LayoutIds.elec_vote_other_matters, null);
        super.recreateConnections();
        setButtonVisibility(true,true);
        setMenuVisible(false, null);
        setStatusText(accInfo.getMessage("ELECVOTE_TITLE_OTHER_TEXT"));
        titleView = (TextView) contentView.findViewById(ViewIds.tv_vote_title_text);
        meetingDateView = (TextView) contentView.findViewById(ViewIds.tv_vote_title_meeting_date_text);
        otherMattersText = (TextView) contentView.findViewById(ViewIds.tv_vote_detail_other_matters);
        TextView browseButton = (TextView) contentView.findViewById(ViewIds.btn_browse_data);
        browseButton.setOnClickListener(new BrowseDataClickListener(this));
        // A fresh list is needed because addMatterViews appends; reusing the old one would count
        // buttons from a previous build in submit and set-all.
        voteButtons = new ArrayList();
        // Must run before bindData: it sets isLoaded, which decides whether bindData restores
        // saved votes.
        checkOtherJson();
        bindData();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the content view take the space left in contentLayout after the action
        // bar.
        params.weight = 1f;
        contentLayout.addView(actionBarView);
        contentLayout.addView(contentView,params);
    }

    /**
     * Back always goes through BackClickListener2. Cancel is either shown with a
     * CancelVoteClickListener or hidden. Next, if present, is shown or hidden. INVISIBLE keeps
     * each hidden button's space in the bar. The next button's click handler is set later, in
     * showVoteSelect.
     */
    @Override
    protected void setButtonVisibility(boolean progress,boolean cancel)
    {
        backButton = (Button)actionBarView.findViewWithTag("BtnBack");
        backButton.setOnClickListener(new BackClickListener2(this));

        cancelButton = (Button)actionBarView.findViewById(ViewIds.btn_vote_cancel);
        if (cancel)
        {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new CancelVoteClickListener(this));
        }
        else
        {
            cancelButton.setVisibility(View.INVISIBLE);
        }

        nextButton = (Button)actionBarView.findViewById(ViewIds.btnnext);
        if (nextButton != null)
        {
            if (progress)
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
     * Fills in the header, account and matter rows, enables the set-all row, loads information for
     * the current state, and restores votes when checkOtherJson flagged data.
     */
    public void bindData() {
        titleView.setText(voteItemUtility.getTitle());
        if (meetingDateView != null)
        {
            String meetingDate = voteItemUtility.getMEETING_DATE();
            // Only an 8-character value is run through formatDate; a null or any other length is
            // shown as returned.
            if (meetingDate != null && meetingDate.length() == 8)
            {
                String dateText = formatDate(meetingDate);
                meetingDateView.setText(dateText);
            }
            else
            {
                meetingDateView.setText(voteItemUtility.getMEETING_DATE());
            }
        }
        TextView accountName = (TextView) contentView.findViewById(ViewIds.tv_vote_account_name);
        TextView accountNo = (TextView) contentView.findViewById(ViewIds.tv_vote_account_no);
        TextView accountWeightedVotes = (TextView) contentView.findViewById(ViewIds.tv_vote_account_weight_votes);
        // getRs's MATTER_VOTE_AMOUNT is preferred over getRs005's. If neither is non-empty, the
        // view keeps its layout text.
        if (voteItemUtility.getRs() != null && voteItemUtility.getRs().getMATTER_VOTE_AMOUNT() != null && !voteItemUtility.getRs().getMATTER_VOTE_AMOUNT().equals(""))
        {
            accountWeightedVotes.setText(WeightFormat.getNewFormat(voteItemUtility.getRs().getMATTER_VOTE_AMOUNT()));
        }
        else if(voteItemUtility.getRs005() != null && voteItemUtility.getRs005().getMATTER_VOTE_AMOUNT() != null && !voteItemUtility.getRs005().getMATTER_VOTE_AMOUNT().equals(""))
        {
            accountWeightedVotes.setText(WeightFormat.getNewFormat(voteItemUtility.getRs005().getMATTER_VOTE_AMOUNT()));
        }

        String mAccountName = voteItemUtility.getAccountName();
        String mAccountNo = voteItemUtility.getACCOUNT_NO();
        accountName.setText(mAccountName);
        accountNo.setText(mAccountNo);

        // A null otherJson or a missing ITEM_NAME is logged, and the heading keeps its layout
        // text.
        try
        {
            String itemName = otherJson.getString("ITEM_NAME");
            otherMattersText.setText(itemName);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }

        fillOtherMatters();
        showVoteSelect(true);
        if (isWaiting)
        {
            infomationText = voteItemUtility.getRs005().getInfomation();

        }
        else
        {
            infoArray = voteItemUtility.getRs().getInfomation();
            if (infoArray != null)
            {
                infoItems2 = parseInfomations(infoArray);
            }
        }

        // isLoaded is cleared before restoring, so only a build preceded by a checkOtherJson that
        // found data restores votes.
        if(isLoaded)
        {
            isLoaded = false;
            restoreVotes();
        }
    }

    /**
     * Menu for one matter's button. VoteTypeItemClickListener receives the same array, so indexes
     * 0, 1 and 2 stand for 贊成, 反對 and 棄權.
     */
    protected void showChoiceMenu(final DratetoButton button) {
        final String items[] = {"贊成", "反對", "棄權"};
        dialog = DialogUtility.showMenuAlertDialog(activity, items, "請表決", true, new VoteTypeItemClickListener(this,button,items));
        dialog.show();
    }

    protected void fillOtherMatters()
    {
        ArrayList otherArray = parseMatters(otherJson);
        LinearLayout lineMatters = (LinearLayout) contentView.findViewById(ViewIds.layout_detail_other_matters_context);
        addMatterViews(otherArray, lineMatters);
    }

    /**
     * Turns ITEM_LIST into TDCCMattersItem objects. Each missing field becomes "" instead of
     * dropping the entry, so later equals calls never see null. An entry that is not an object
     * yields an item with all four fields "". A null JObject or a missing ITEM_LIST is logged and
     * returns an empty list.
     */
    protected ArrayList parseMatters(JSONObject JObject)
    {
        JSONArray jsonArrayOtherMatter = null;
        ArrayList matters = new ArrayList();

        try
        {
            jsonArrayOtherMatter = JObject.getJSONArray("ITEM_LIST");
            for (int i = 0; i < jsonArrayOtherMatter.length(); i++) {
                TDCCMattersItem item = new TDCCMattersItem();
                String DESCRIBE = "";
                String MATTER_ID = "";
                String VOTE_CODE = "";
                String VOTE_DESC = "";
                try {
                    DESCRIBE = jsonArrayOtherMatter.getJSONObject(i).getString("DESCRIBE");
                } catch (JSONException e) {
                }

                try {
                    MATTER_ID = jsonArrayOtherMatter.getJSONObject(i).getString("MATTER_ID");
                } catch (JSONException e) {
                }

                try {
                    VOTE_CODE = jsonArrayOtherMatter.getJSONObject(i).getString("VOTE_CODE");
                } catch (JSONException e) {
                }

                try {
                    VOTE_DESC = jsonArrayOtherMatter.getJSONObject(i).getString("VOTE_DESC");
                } catch (JSONException e) {
                }

                item.setDESCRIBE(DESCRIBE);
                item.setMATTER_ID(MATTER_ID);
                item.setVOTE_CODE(VOTE_CODE);
                item.setVOTE_DESC(VOTE_DESC);

                matters.add(item);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }

        return matters;
    }

    /**
     * Adds one inflated row per matter to lineMatters in order. A row with a MATTER_ID gets a
     * button tagged with that ID and registered in voteButtons. If VOTE_DESC is non-empty, the
     * button shows it in dark gray with VOTE_CODE as hint; otherwise it shows 請表決 in blue with no
     * hint set. Rows whose MATTER_ID is "" hide the button entirely.
     */
    public void addMatterViews(ArrayList matterArray, LinearLayout lineMatters)
    {
        LinearLayout[] detailItem = new LinearLayout[matterArray.size()];

        for(int i = 0; i < matterArray.size(); i++)
        {
            detailItem[i] = (LinearLayout) activity.getLayoutInflater().inflate(LayoutIds.elec_vote_main_detail_item, null);
            TextView itemText = (TextView) detailItem[i].findViewById(ViewIds.tv_detail_item_text);
            itemText.setText(((TDCCMattersItem) matterArray.get(i)).getDESCRIBE());
            DratetoButton button = (DratetoButton) detailItem[i].findViewById(ViewIds.btn_detail_item_vote);
            String MATTER_ID = ((TDCCMattersItem) matterArray.get(i)).getMATTER_ID();
            String voteText = ((TDCCMattersItem) matterArray.get(i)).getVOTE_DESC();
            if(!MATTER_ID.equals(""))
            {
                if(!voteText.equals(""))
                {
                    button.setText(voteText);
                    button.setBackgroundResource(DrawableIds.drateto_button_dkgray);
                    String hintText = ((TDCCMattersItem) matterArray.get(i)).getVOTE_CODE();
                    // The hint is the code collectVotes sends for this matter.
                    button.setHint(hintText);
                }
                else
                {
                    button.setText("請表決");
                    button.setBackgroundResource(DrawableIds.drateto_button_blue);
                }
                button.setTag(MATTER_ID);
                button.setOnClickListener(new VoteButtonClickListener(this));
                voteButtons.add(button);
            }
            else
            {
                button.setVisibility(View.GONE);
            }
            lineMatters.addView(detailItem[i]);
        }
    }

    /**
     * Applies the same missing-field rule as parseMatters: an absent FILE_URE, FILE_NAME or
     * FILE_CREATE_TIME becomes "". A null array is logged and yields an empty list.
     */
    protected ArrayList parseInfomations(JSONArray JArray)
    {
        ArrayList informations = new ArrayList();
        try
        {
            for(int j=0; j<JArray.length(); j++)
            {
                InfomationItem infoItem = new InfomationItem();
                String FILE_URE = "";
                try
                {
                    FILE_URE = JArray.getJSONObject(j).getString("FILE_URE");
                }
                catch (JSONException e) {}

                String FILE_NAME = "";
                try
                {
                    FILE_NAME = JArray.getJSONObject(j).getString("FILE_NAME");
                }
                catch (JSONException e) {}

                String FILE_CREATE_TIME = "";
                try
                {
                    FILE_CREATE_TIME = JArray.getJSONObject(j).getString("FILE_CREATE_TIME");
                }
                catch (JSONException e) {}

                infoItem.setFILE_CREATE_TIME(FILE_CREATE_TIME);
                infoItem.setFILE_NAME(FILE_NAME);
                infoItem.setFILE_URE(FILE_URE);

                informations.add(infoItem);
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        return informations;
    }

    // tags 0-2 set every matter to one choice, tag 3 is the next button
    @Override
    public void onClick(View view)
    {
        // showVoteSelect stores Integer tags, so toString gives "0" to "3". Every view routed to
        // this listener must carry one of them.
        int tag = Integer.parseInt(view.getTag().toString());
        if(tag == 3)
            submitVote();
        else
            setAllVotes(tag);
    }

    /**
     * Counts the buttons whose text is exactly 請表決. With zero, it submits at once. Otherwise the
     * count replaces {0} in the message, for example 3 unvoted matters show 3. 下一步 then goes to
     * ConfirmVoteListener and 修改投票 to ConfirmDismissListener2.
     */
    private void submitVote()
    {
        int noVoteCounts = 0;
        for(int i = 0;i < voteButtons.size(); i++)
        {
            DratetoButton btn = (DratetoButton) voteButtons.get(i);
            String text = btn.getText().toString();
            boolean isNoVote = text.equals("請表決");
            if(isNoVote)
                noVoteCounts += 1;
        }

        if(noVoteCounts == 0)
        {
            doSubmit();
        }
        else
        {
            String newText = accInfo.getMessage("ELECVOTE_VOTE_NO_CHOICH_TEXT").replace("{0}", String.valueOf(noVoteCounts));

            DialogUtility.showTwoButtonAlertDialog(activity, "提示",
                            newText,
                            "下一步", new ConfirmVoteListener(this),
                            "修改投票", new ConfirmDismissListener2(this)
            ).show();
        }
    }

    /**
     * Writes each button's code into the vote JSON returned by voteItemUtility, keyed by its
     * MATTER_ID tag, which replaces any earlier code for that matter. When getHint returns null,
     * the code stays C, the same code the forfeit choice uses.
     */
    private void collectVotes()
    {
        for(int i = 0; i < voteButtons.size(); i++)
        {
            DratetoButton btn = (DratetoButton) voteButtons.get(i);
            if(btn.getTag() == null)
                continue;

            JSONObject jsonObjectVote = voteItemUtility.getJSONObjectVote();
            String voteCode = "C";

            if(btn.getHint() != null)
                voteCode = btn.getHint().toString();
            try
            {
                jsonObjectVote.put(btn.getTag().toString(), voteCode);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Votes are collected first, so the vote JSON holds every matter's code when message 100241 is
     * sent with this page.
     */
    final void doSubmit()
    {
        collectVotes();
        host.sendObject(100241, this);
    }

    /**
     * With true, shows the set-all row and tags approve, opposition, forfeit and next as 0 to 3,
     * all routed to this page's onClick. This path requires nextButton, looked up in
     * setButtonVisibility, to be non-null.
     */
    public void showVoteSelect(boolean showNextButton)
    {
        LinearLayout voteSelectLayout = (LinearLayout) contentView.findViewById(ViewIds.layout_vote_select);
        if(!showNextButton)
        {
            voteSelectLayout.setVisibility(View.GONE);
        }
        else
        {
            voteSelectLayout.setVisibility(View.VISIBLE);
            Button approveButton = (Button) voteSelectLayout.findViewById(ViewIds.btn_approve);
            Button oppositionButton = (Button) voteSelectLayout.findViewById(ViewIds.btn_opposition);
            Button forfeitButton = (Button) voteSelectLayout.findViewById(ViewIds.btn_forfeit);
            approveButton.setOnClickListener(this);
            approveButton.setTag(0);
            oppositionButton.setOnClickListener(this);
            oppositionButton.setTag(1);
            forfeitButton.setOnClickListener(this);
            forfeitButton.setTag(2);
            nextButton.setOnClickListener(this);
            nextButton.setTag(3);
        }
    }

    /**
     * Tag 0 gives 贊成/A, 1 gives 反對/O and 2 gives 棄權/C on every button. Any other tag leaves text
     * and hint unchanged but still paints each button dark gray.
     */
    private void setAllVotes(int voteTag)
    {
        for(int i = 0; i < voteButtons.size(); i++)
        {
            DratetoButton btn = (DratetoButton) voteButtons.get(i);
            if(voteTag == 0)
            {
                btn.setText("贊成");
                btn.setHint("A");
            }
            else if(voteTag == 1)
            {
                btn.setText("反對");
                btn.setHint("O");
            }
            else if(voteTag == 2)
            {
                btn.setText("棄權");
                btn.setHint("C");
            }

            btn.setBackgroundResource(DrawableIds.drateto_button_dkgray);
        }
    }

    /**
     * Reads each button's saved code from the vote JSON under its MATTER_ID. When the key is
     * absent, getString throws, and the code is taken from the button's text if it matches one of
     * the three choice labels. A found entry is then removed from the vote JSON. A, O and C set
     * the matching text and hint; an empty code, such as for a button still showing 請表決, leaves
     * the button blue, and any other code turns it dark gray.
     */
    private void restoreVotes()
    {
        String restoreVoteCode = "";
        JSONObject jsonObjectVote = voteItemUtility.getJSONObjectVote();
        for(int i = 0; i < voteButtons.size(); i++)
        {
            DratetoButton btn = (DratetoButton) voteButtons.get(i);
            // Reset per button so a code found for one matter never carries over to the next.
            restoreVoteCode = "";
            try
            {
                restoreVoteCode = jsonObjectVote.getString(((DratetoButton) voteButtons.get(i)).getTag().toString());
            }
            catch (JSONException e)
            {
                e.printStackTrace();

                if(!btn.getText().equals(""))
                {
                    if(btn.getText().equals("贊成"))
                    {
                        restoreVoteCode = "A";
                        btn.setHint(restoreVoteCode);
                    }
                    else if(btn.getText().equals("反對"))
                    {
                        restoreVoteCode = "O";
                        btn.setHint(restoreVoteCode);
                    }
                    else if(btn.getText().equals("棄權"))
                    {
                        restoreVoteCode = "C";
                        btn.setHint(restoreVoteCode);
                    }
                }
            }

            if(restoreVoteCode == null)
            {
                btn.setText("未表決");
                btn.setHint("C");
                btn.setBackgroundResource(DrawableIds.drateto_button_blue);
                continue;
            }

            // After removal, the vote JSON no longer holds this matter until collectVotes writes
            // it again at submit.
            jsonObjectVote.remove(((DratetoButton) voteButtons.get(i)).getTag().toString());
            if(restoreVoteCode.equals("A"))
            {
                btn.setText("贊成");
                btn.setHint("A");
            }
            else if(restoreVoteCode.equals("O"))
            {
                btn.setText("反對");
                btn.setHint("O");
            }
            else if(restoreVoteCode.equals("C"))
            {
                btn.setText("棄權");
                btn.setHint("C");
            }

            if(restoreVoteCode.equals(""))
            {
                btn.setBackgroundResource(DrawableIds.drateto_button_blue);
            }
            else
            {
                btn.setBackgroundResource(DrawableIds.drateto_button_dkgray);
            }
        }
    }

    /**
     * Flags data to restore only when the other-matters JSON is non-null and has at least one key.
     * This method only sets isLoaded to true; bindData clears it.
     */
    private void checkOtherJson() {
        JSONObject jsonOther = voteItemUtility.getJSONOther();
        if(jsonOther != null && jsonOther.length() > 0) 
        {
            isLoaded = true;
        }
    }

    /**
     * With no callback page, sends message 100232 with a null page; otherwise registers callback
     * with host under listener id 9.
     */
    @Override
    protected void goBack()
    {
        if(callback == null)
            host.sendObject(100232, (PageView)null);
        else
            host.setListener(9, callback);
    }
}
