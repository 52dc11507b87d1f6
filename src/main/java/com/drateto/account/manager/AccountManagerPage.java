/*
 * Screen that lists the watch trading login entries stored in the local database for the current
 * product and the first user, and lets the user add, change, unlock or delete them. refresh calls
 * recreateConnections, which inflates the layout, collects the user's account numbers, then builds
 * the header, list and footer and installs the content view, in that order. The adapter and the
 * listeners share this page's package-private fields (accountList, database, host, accountInfo,
 * userGroup). They ask for a redraw by posting to handler, which refreshes the list and the add
 * button.
 */
package com.drateto.account.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.sqlite.DratetoDatabase;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;

import java.util.ArrayList;

public class AccountManagerPage extends BaseScreenView {
    private Activity activity;
    private ViewGroup contentView;
    private ListView listView;
    private PageView listener;

    private Toast toast = null;
    MiddleController host;
    UserGroup userGroup;
    ACCInfo accountInfo;
    DratetoDatabase database;
    ArrayList accountList;
    AccountListAdapter listAdapter;
    private String[] accountNumbers;
    /**
     * Any message posted here makes RefreshHandler notify the adapter and re-check the add button;
     * what the message contains is ignored.
     */
    public Handler handler = new RefreshHandler(
            AccountManagerPage.this);

    public AccountManagerPage(MiddleController host, PageView listener) {
        super(host);
        this.host = host;
        this.activity = host.getActivity();
        userGroup = UserGroup.getInstance();
        accountInfo = ACCInfo.getInstance();
        this.listener = listener;
    }

    @Override
    public View createView(Context context, ViewGroup parentView) {
        // Returns no view; the page installs its content with setMainView inside
        // recreateConnections instead.
        return null;
    }

    @Override
    public void refresh() {
        recreateConnections();
    }

    @Override
    public void onDone() {
        // Posts the redraw to the handler instead of touching the views directly.
        handler.sendEmptyMessage(0);
    }

    @Override
    public boolean canHandle(int resId) {
        return false;
    }

    @Override
    public boolean handleTouch(int resId, View eventView, MotionEvent event,
            String params[]) {
        boolean response = true;
        // 400002 and 400009 both return through onComplete(9), and 400010 opens the add flow with
        // this page as the data receiver. Any other id is left unhandled, so the method returns
        // false.
        if (resId == 400002) {
            host.onComplete(9, listener);
        } else if (resId == 400009) {
            host.onComplete(9, listener);
        } else if (resId == 400010) {
            host.onCompleteWithData(100220, null, "新增交易登入帳號,", AccountManagerPage.this);
        } else {
            response = false;
        }
        return response;
    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public void setEditable(boolean editable) {

    }

    /**
     * Must run before the list is used, because the handler and the adapter read listAdapter,
     * database and accountList, and initList sets those here.
     */
    public void recreateConnections() {
        contentView = (ViewGroup) activity.getLayoutInflater().inflate(
                LayoutIds.watch_account_editor, null);

        // With the 7005 login, the first user's ID holds all the account numbers as one
        // comma-separated string, so "A,B,C" gives three entries. Otherwise the group's user IDs
        // are used.
        if (accountInfo.isLogin7005()) {
            String beforeAccount = userGroup.getUserInfo(0).getID();
            accountNumbers = beforeAccount.split(",");
        } else {
            accountNumbers = userGroup.getUserIDs();
        }
        // Order matters: the header buttons must exist before initList calls updateAddButton, and
        // every init step looks up its views inside the new contentView.
        onRefresh();
        initList();
        initFooter();
        initContent();
    }

    private void onRefresh() {
        ViewGroup headerLayout = (ViewGroup) contentView
                .findViewById(ViewIds.account_editor_header_layout);

        View headerView = createHeaderWithButtons("交易登入清單",
                3,
                null, null);

        // 600002 is the add button that updateAddButton later enables or blanks.
        setHeaderButtonText(600001, accountInfo.getMessage("BACK"));
        setHeaderButtonText(600002, "新增");

        headerLayout.addView(headerView);
    }

    private void initList() {
        ((TextView) contentView.findViewById(ViewIds.title_delete))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimen(0));
        ((TextView) contentView.findViewById(ViewIds.title_account))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimen(0));
        ((TextView) contentView.findViewById(ViewIds.title_pw))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimen(0));
        database = new DratetoDatabase(host.getActivity());
        // Each stored entry is a String array that the adapter and the listeners index by position
        // (1 holds the account and 4 the lock flag).
        accountList = database.getWatchPins(accountInfo.getTPProdID(),
                userGroup.getUserInfo(0).getID());
        listView = (ListView) contentView
                .findViewById(ViewIds.account_listview);
        listAdapter = new AccountListAdapter(this);
        listView.setAdapter(listAdapter);
        updateAddButton();
    }

    private void initContent() {
        setMainView(contentView);
    }

    private void initFooter() {
        ViewGroup footerLayout = (ViewGroup) contentView
                .findViewById(ViewIds.account_editor_footer_layout);
        View footerView = getBottomMenuView((StockInfo[]) null,
                (StockInfo) null);
        footerLayout.addView(footerView);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public PageView getListener() {
        return this;
    }

    /**
     * Static bridge that lets the listener classes in this package show a message through the
     * page's private toast.
     */
    static void showToast(AccountManagerPage page, String message) {
        page.showToast(message);
    }

    private void showToast(String message) {
        // A single Toast is reused with only its text replaced, so quick messages update the
        // visible toast instead of queueing several.
        if (toast == null) {
            toast = Toast.makeText(getAppContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    // Disables the add button when no more accounts can be added
    final void updateAddButton() {
        // Adding is disabled once at most one account number has no stored entry: for example, 3
        // account numbers and 2 stored entries give 1, so the button is disabled and blanked. A
        // null list leaves it enabled.
        if (accountList != null
                && accountNumbers.length - accountList.size() <= 1) {
            this.setHeaderButtonEnabled(600002, false);
            this.setHeaderButtonText(600002, "");
        } else {
            this.setHeaderButtonEnabled(600002, true);
            this.setHeaderButtonText(600002, "新增");
        }
    }

}
