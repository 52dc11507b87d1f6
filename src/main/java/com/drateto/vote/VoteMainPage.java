/*
 * Builds the main voting page: an action bar, a search form whose query text and chosen vote
 * status become the Bundle sent to the host, and a right-side drawer menu. refresh clears the
 * content layout and calls recreateConnections. That method wires the action-bar buttons, builds
 * the drawer, inflates the form and, on the first load with defaultStatus "1", opens the save-data
 * page in the browser once. The static voteStatus and sideDrawer outlive any one page instance and
 * are shared with the listener classes that change or toggle them.
 */
package com.drateto.vote;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.widget.e.TextFit;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.vote.connection.ConnectionRSListener;
import com.drateto.securities.vote.widget.SimpleSideDrawer;

public class VoteMainPage extends VoteBaseView implements ConnectionRSListener {
    /**
     * Static, so the drawer is built once per activity and reused by later page instances. goBack
     * and the menu button expect initSideMenu to have set it.
     */
    static SimpleSideDrawer sideDrawer;
    /**
     * The activity the drawer was built for; initSideMenu compares it by identity, so a new
     * activity gets a new drawer.
     */
    private static Object sideDrawerActivity;
    /**
     * Index into statusNames, kept static so the chosen filter survives page rebuilds;
     * getStatusCode maps 0, 1 and 2 to U, V and E.
     */
    static int voteStatus = 0;
    private View mainView;
    /**
     * Created with the page, but it reads menuAdapter, which exists only after initSideMenu has
     * run.
     */
    private AdapterView.OnItemClickListener menuItemListener = new VoteMenuItemClickListener(this);
    private PageView pageParam;
    EditText queryEdit;
    EditText statusEdit;
    /**
     * The order must match voteStatus, because the status dialogs store the tapped position
     * directly as voteStatus.
     */
    String[] statusNames = {"未投票", "已投票", "已截止"};

    VoteMenuAdapter menuAdapter;
    private LinearLayout contentLayout;

    public VoteMainPage(MiddleController controller, PageView param) {
        super(controller);
        this.host = controller;
        this.pageParam = param;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Removes the views an earlier recreateConnections added, before they are added again.
        if (this.contentLayout != null) {
            this.contentLayout.removeAllViews();
        }
        recreateConnections();
    }

    @Override
    public void recreateConnections() {
        this.contentLayout = getMainLayout();
        onRefresh();
        initSideMenu();
        setStatusText(this.accInfo.getMessage("ELECVOTE_MENU_WORK_TEXT"));
        this.mainView = this.activity.getLayoutInflater().inflate(LayoutIds.elec_vote_main_v3, null);
        this.queryEdit = (EditText) this.mainView.findViewById(ViewIds.et_vote_main_query);
        this.queryEdit.setOnEditorActionListener(new VoteSearchEditorListener(this));
        this.statusEdit = (EditText) this.mainView.findViewById(ViewIds.tv_vote_state);
        // A voteStatus outside 0 to 2 leaves the hint as inflated.
        if (voteStatus == 0) {
            this.statusEdit.setHint("未投票");
        } else if (voteStatus == 1) {
            this.statusEdit.setHint("已投票");
        } else if (voteStatus == 2) {
            this.statusEdit.setHint("已截止");
        }
        this.statusEdit.setOnClickListener(new VoteStatusClickListener(this));
        ((LinearLayout) this.mainView.findViewById(ViewIds.layout_vote_select)).setOnClickListener(new VoteSelectClickListener(this));
        ((LinearLayout) this.mainView.findViewById(ViewIds.layout_vote_search)).setOnClickListener(new VoteSearchClickListener(this));
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; weight 1 lets the form take
        // the space left after the action bar.
        LinearLayout.LayoutParams mainViewParam = new LinearLayout.LayoutParams(-1, -2);
        mainViewParam.weight = 1.0f;
        this.contentLayout.addView(this.actionBarView);
        this.contentLayout.addView(this.mainView, mainViewParam);
        // isFirstLoad is cleared before the request, so later rebuilds do not open the page again.
        if (this.defaultStatus != null && this.defaultStatus.equals("1") && isFirstLoad) {
            isFirstLoad = false;
            requestSaveData();
        }
    }

    @Override
    protected void onRefresh() {
        ((Button) this.actionBarView.findViewWithTag("BtnBack")).setOnClickListener(new VoteBackClickListener(this));
        Button menuButton = (Button) this.actionBarView.findViewWithTag("BtnMenu");
        if (menuButton != null) {
            menuButton.setVisibility(View.VISIBLE);
            menuButton.setOnClickListener(new VoteMenuClickListener(this));
        }
    }

    @Override
    protected void goBack() {
        // Needs sideDrawer to be set, which recreateConnections does through initSideMenu.
        if (sideDrawer.isRightSideOpened()) {
            sideDrawer.toggleRightDrawer();
        }
        this.host.onComplete(100002, (PageView) null);
    }

    private void initSideMenu() {
        if (sideDrawer == null || sideDrawerActivity != this.activity) {
            sideDrawer = new SimpleSideDrawer(this.activity);
            sideDrawerActivity = this.activity;
            sideDrawer.setRightBehindContentView(LayoutIds.sliding_menu_vote_main);
        }
        // Drawer width is the screen width minus the menu button's width minus
        // TextFit.scaleDp(activity, 5); e.g. 1080, 120 and a scaled 15 give 945.
        int width = (int) ((TextFit.getScreenWidth(this.activity) - this.actionBarView.findViewWithTag("BtnMenu").getLayoutParams().width) - TextFit.scaleDp(this.activity, 5));
        ((LinearLayout) sideDrawer.findViewById(ViewIds.main_sliding_layout)).getLayoutParams().width = width;
        this.listView = (ListView) sideDrawer.findViewWithTag("ListView");
        this.listView.setDivider(this.activity.getApplication().getResources().getDrawable(DrawableIds.bg_sepa_hori));
        this.listView.setOnItemClickListener(this.menuItemListener);
        TextFit.fitTextWithColor((TextView) sideDrawer.findViewWithTag("MenuText"), "功能選單", (int) (TextFit.getScreenWidth(this.activity) - TextFit.scaleDp(this.activity, 40)), TextFit.scaleDp(this.activity, 20), -1);
        // The three arrays run in parallel: entry i of each describes the same row, and
        // VoteMenuItemClickListener dispatches on the id.
        String[] names = {"投票作業", "股東資料留存", "未兌換商品查詢", "查詢操作紀錄", "操作手冊", "常見問題", "投票教學"};
        String[] flags = {"1", "1", "1", "1", "1", "1", "1"};
        String[] ids = {"vote_work", "vote_save_data", "vote_points", "vote_query", "vote_book", "vote_quest", "vote_edu"};
        this.menuAdapter = new VoteMenuAdapter(this, names);
        this.menuAdapter.setFlags(flags);
        this.menuAdapter.setMenuIds(ids);
        this.menuAdapter.setHeaderView(sideDrawer);
        this.listView.setAdapter(this.menuAdapter);
    }


    private void requestSaveData() {
        String saveDataURL = this.accInfo.getMessage("ELECVOTE_SAVE_DATA_URL_TEXT");
        // In debug mode, every "stockvote" in the URL becomes "stockvote-t".
        if (isDebugMode) {
            saveDataURL = this.accInfo.getMessage("ELECVOTE_SAVE_DATA_URL_TEXT").replace("stockvote", "stockvote-t");
        }
        // Needs a non-null defaultStatus; the caller in recreateConnections has already checked it
        // equals "1", so there the first-data URL is the one opened.
        if (this.defaultStatus.equals("1")) {
            saveDataURL = this.accInfo.getMessage("ELECVOTE_FIRST_DATA_URL_TEXT");
            if (isDebugMode) {
                saveDataURL = this.accInfo.getMessage("ELECVOTE_FIRST_DATA_URL_TEXT").replace("stockvote", "stockvote-t");
            }
        }
        openBrowser(saveDataURL, "股東資料留存", false, this.requestDataMaker.getSessionID());
    }

    /**
     * Any value other than 1 and 2, including 0, gives "U".
     */
    public String getStatusCode() {
        String status = "U";
        if (voteStatus == 1) {
            return "V";
        }
        if (voteStatus == 2) {
            return "E";
        }
        return status;
    }

    /**
     * Needs queryEdit, which recreateConnections sets; the query text is sent exactly as typed.
     */
    public Bundle buildQueryBundle() {
        Bundle args = new Bundle();
        args.putString("SECURITIES", this.queryEdit.getText().toString());
        args.putString("VOTE_STATUS", getStatusCode());
        return args;
    }
}
