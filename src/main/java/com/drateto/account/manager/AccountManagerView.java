/*
 * Builds the account-management screen. refresh inflates the layout and adds a header with a back
 * button, plus an edit button under multi-account management. It then adds the bottom menu and one
 * AccountRowView per UserGroup user before installing the result as the main view. Rows come from
 * buildUserGroupItems for login types 5 and 6 and from recreateConnections otherwise, and each
 * carries a certificate status from getCaStatus. Row taps reach startAccountAction, which opens a
 * page for a logged-in user or a login dialog otherwise. onDone posts to the handler so the rows
 * are rebuilt from the current group.
 */
package com.drateto.account.manager;

import com.drateto.securities.utility.AccountPrefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.drateto.R;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountItem;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.LoginDialogHelper;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.finance.sqlite.util.FileStorage;

import java.util.List;

public class AccountManagerView extends BaseScreenView {

    /**
     * Inflated anew on every refresh. The handler and addAccountRows look the table up in it, so
     * refresh must run before either.
     */
    ViewGroup rootView;

    private Activity activity;
    MiddleController frame;
    private MobileInfo mobileInfo;
    ACCInfo accInfo;
    private ValueFormatter dateCalc;
    /**
     * Read once when the view is created. When true, rows after the first are built from detail
     * info, and tapping a signed-out row or a sign-in button only shows a message.
     */
    boolean w7006Enabled = ACCInfo.getInstance().isW7006;

    /**
     * Created with the view. onDone sends message 0 through it to rebuild the rows.
     */
    public Handler handler = new AccountManagerHandler(this);

    public AccountManagerView(MiddleController f) {
        super(f);
        frame = f;
        mobileInfo = MobileInfo.getInstance();
        accInfo = ACCInfo.getInstance();
        dateCalc = ValueFormatter.getInstance();
    }

    @Override
    public void refresh() {
        // Re-read on each refresh because onRefresh and the row builders create their views with
        // this activity.
        activity = frame.getActivity();
        rootView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.account_manager, null);
        onRefresh();
        ViewGroup vg = (ViewGroup) rootView.findViewById(R.id.account_manager_bottom_layout);
        View bottomLayout = getBottomMenuView((StockInfo[]) null, (StockInfo) null);
        vg.addView(bottomLayout);
        // Rows are added after the header and bottom menu exist, and setMainView comes last so the
        // view handed over is already filled.
        addAccountRows();
        setMainView(rootView);
    }

    private void onRefresh() {
        Button button;
        View headView;

        // Create the button for the left.
        button = new Button(activity);
        button.setBackgroundResource(R.drawable.phn_btn_selector_transparent);

        // On tablets the background is replaced and the text size comes from dimension index 2.
        // The edit button below follows the same rule.
        if (isTabletLayout()){
            button.setBackgroundResource(R.drawable.phn_btn_selector_transparent_3);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(2));
        } else {
            button.setBackgroundResource(R.drawable.phn_btn_selector_transparent);
        }

        button.setTextColor(Color.WHITE);
        button.setText(this.accInfo.getMessage("BACK"));
        button.setOnClickListener(new BackClickListener(this));

        ViewGroup vg = (ViewGroup) rootView
                .findViewById(R.id.account_manager_header_layout);

        // The edit button, which completes with code 100113, exists only when multi-account
        // management is on.
        if (true == this.accInfo.isMultiAccountManage()) {
            Button editButton = new Button(activity);

            if (isTabletLayout()) {
                editButton.setBackgroundResource(R.drawable.phn_btn_selector_transparent_3);
                editButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(2));
            } else {
                editButton.setBackgroundResource(R.drawable.phn_btn_selector_transparent);
            }
            editButton.setTextColor(Color.WHITE);
            editButton.setText(this.accInfo.getMessage("EDIT"));
            editButton.setOnClickListener(new EditClickListener(this));
            // 3: header with a left and a right button
            headView = createHeaderWithButtons(this.accInfo.getMessage("ACCOUNT_MANAGEMENT"),
                    3, button, editButton);
        } else {
            // 1: header with only the left button
            headView = createHeaderWithButtons(this.accInfo.getMessage("ACCOUNT_MANAGEMENT"), 1, button, (Button) null);
        }

        vg.addView(headView);
    }

    /**
     * Styles the three title cells and appends one row and one 1-pixel-high divider image per
     * account. It shows the sequence button only under ACSequence and ends with the description
     * text. It only appends, so a second call without first removing rows, as
     * AccountManagerHandler does, duplicates them.
     */
    final void addAccountRows() {
        TableLayout table = (TableLayout) rootView.findViewById(R.id.account_table);

        View temploginLayout = table.findViewById(R.id.accountLayout);
        temploginLayout.setPadding(2, 4, 2, 4);
        TextView textview = (TextView) table.findViewById(R.id.title_account);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

        temploginLayout = table.findViewById(R.id.caLayout);
        temploginLayout.setPadding(2, 4, 2, 4);
        textview = (TextView) table.findViewById(R.id.title_ca);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

        temploginLayout = table.findViewById(R.id.loginLayout);
        temploginLayout.setPadding(2, 4, 2, 4);
        textview = (TextView) table.findViewById(R.id.title_login);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

        AccountItem[] items;

        // Login types 5 and 6 show a branch and account per user; every other type goes through
        // recreateConnections.
        if (ACCInfo.getInstance().getLoginType() == 6 || ACCInfo.getInstance().getLoginType() == 5) {
            items = buildUserGroupItems();
        } else {
            items = recreateConnections();
        }

        this.activity = this.frame.getActivity();

        ImageView ImageView;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        for (int i = 0; i < items.length; ++i) {
            ImageView = new ImageView(activity);
            ImageView.setBackgroundResource(R.drawable.main);
            AccountRowView row = new AccountRowView(activity);

            row.setAccountInfo(items[i]);
            row.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
            row.setOnClickListener(new AccountItemClickListener(this));
            row.setSignInButtonOnClickListener(new SignInClickListener(this));

            if (isTabletLayout()) {
                row.setSignInButton_size(getDimen(2));
            }

            table.addView(row);
            table.addView(ImageView, layoutParams);
        }

        // The sequence button is part of the layout, so it is toggled rather than added, and a
        // layout without it is skipped.
        if (this.accInfo.isACSequence()) {
            Button btn = (Button) this.rootView.findViewById(R.id.button_sequence);
            if (btn != null) {
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new SequenceClickListener(this));
            }
        } else {
            Button btn = (Button) this.rootView.findViewById(R.id.button_sequence);
            if (btn != null) {
                btn.setVisibility(View.GONE);
            }
        }
        table.addView(createDescriptionView());
    }

    /**
     * Builds one item per user in group order, with the item index equal to the user's position so
     * startAccountAction can find the user again. Each user needs at least one detail, because a
     * detail is always read.
     */
    private AccountItem[] buildUserGroupItems() {
        UserGroup group = UserGroup.getInstance();
        AccountItem[] accountItems = new AccountItem[group.getGroup().size()];
        for (int i = 0; i < accountItems.length; i++) {
            UserInfo user = group.getUserInfo(i);
            List<UserDetailInfo> details = user.getAllDetailInfos();
            // Only for product ID PSC is the shown detail picked from preferences; every other
            // product shows detail 0.
            if (accInfo.getTPProdID().equals("PSC")) {
                // The stored "BID_AC" key picks the detail to show; fall back to the first one
                int getSelectDetail = 0;
                SharedPreferences preferenceSelectDetail = frame.getActivity().getSharedPreferences(
                        accInfo.getTPProdID() + "_" + user.getKEY(), Context.MODE_PRIVATE);
                // The preference file and key share one name. For example, a stored 123_4567
                // selects the first detail whose BID is 123 and AC is 4567. The default empty
                // string splits into a single element, so no detail matches and detail 0 is kept.
                String detailKey =preferenceSelectDetail.getString(accInfo.getTPProdID()+"_"+user.getKEY(), "");
                String[] sp = detailKey.split("_");
                for (int j = 0; j < details.size(); j++) {
                    if (sp != null && sp.length >= 2) {
                        if (sp[0].equals(details.get(j).getBID()) && sp[1].equals(details.get(j).getAC())) {
                            getSelectDetail = j;
                            break;
                        }
                    }
                }
                accountItems[i] = new AccountItem(user.getPersonalID(),
                        user.getNameTest(),
                        details.get(getSelectDetail).getBID(),
                        details.get(getSelectDetail).getAC(),
                        getCaStatus(user),
                        user.isLogin(),
                        i);
            } else {
                accountItems[i] = new AccountItem(user.getPersonalID(),
                        user.getNameTest(),
                        details.get(0).getBID(),
                        details.get(0).getAC(),
                        getCaStatus(user),
                        user.isLogin(),
                        i);
            }
        }
        return accountItems;
    }

    // N: no certificate, E: expired, D: expires within CA_CHECK_DATE_RANGE days, Y: valid
    private String getCaStatus(UserInfo user) {
        // Stays Y when a certificate exists but its stored expiry date is null or no longer than
        // 13 characters, since no date check runs then.
        String caStatus = "Y";
        // The product ID here comes from MobileInfo index 1, not from ACCInfo.getTPProdID.
        String tpProdId = MobileInfo.getInstance().getProdId(1);
        String userId = user.getID();
        if (true == AccountPrefs.hasCertificate(this.frame.getActivity(), tpProdId, userId)) {
            String caExpiredDate = AccountPrefs.getExpireDate(this.frame.getActivity(), tpProdId, userId);
            if (caExpiredDate != null && caExpiredDate.length() > 13)
            {
                // Days from the server time to the expiry date. With a range of 30, for example, a
                // result of 0 or less gives E, 12.5 gives D and 45 stays Y.
                float days = this.dateCalc.daysUntilDate(this.mobileInfo
                        .getServerTime(), caExpiredDate);
                caStatus = "Y";
                if (days <= 0.0F) {
                    caStatus = "E";
                } else if (days <= Integer.parseInt(this.accInfo.getMessage("CA_CHECK_DATE_RANGE"))) {
                    caStatus = "D";
                }
            }
        } else {
            caStatus = "N";
        }
        return caStatus;
    }

     /**
      * Builds one item per user, passing the user's ID instead of a branch and account. When
      * w7006Enabled, only the first user keeps its personal ID and name. Each later user with
      * details is labelled by a market prefix for its first detail's type followed by that detail.
      */
     public AccountItem[] recreateConnections() {
         UserGroup group = UserGroup.getInstance();
         List<UserInfo> infos = group.getGroup();
         AccountItem[] items = new AccountItem[infos.size()];
         for(int i=0;i<infos.size();i++){
             UserInfo info = infos.get(i);
             if (w7006Enabled) {
                 if (i < 1) {
                     items[i] = new AccountItem(info.getPersonalID(), info.getNameTest(), info.getID(), getCaStatus(info), info.isLogin(), i);
                 } else {
                     List<UserDetailInfo> details = info.getAllDetailInfos();
                     if (details.size() > 0) {
                         // Concatenating details.get(0) uses UserDetailInfo.toString for the label
                         // text.
                         items[i] = new AccountItem(dateCalc.getMarketPrefix(details.get(0).getType()) + details.get(0), details.get(0).getID(), info.getID(),getCaStatus(info), info.isLogin(),i);
                     }
                 }
             } else {
                 items[i] = new AccountItem(info.getPersonalID(), info.getNameTest(), info.getID(), getCaStatus(info), info.isLogin(), i);
             }
         }
         return items;
     }

    @Override
    public void setMode(int dd) {

    }

    @Override
    public void setEditable(boolean editable) {

    }

    @Override
    public boolean handleTouch(int code, View view, MotionEvent event,
                               String[] parameter){
        boolean handled = false;
        switch (code) {
            // sign-in button: same navigation as the back button
            case 400002:
                // With a history menu it returns through code 100002; otherwise it completes with
                // 100111 carrying UserGroup's ACO.
                if (frame.hasHistoryMenu()) {
                    frame.onComplete(100002, null);
                } else {
                    frame.onCompleteWithData(100111, null,
                            UserGroup.getInstance().getACO(), null);
                }
                handled = true;
                break;
        }
        // Every code other than 400002 returns false.
        return handled;
    }

    @Override
    public boolean canHandle(int code) {
        return false;
    }

    @Override
    public PageView getListener() {
        return this;
    }

    @Override
    public View createView(Context ctx, ViewGroup vg) {
        return null;
    }

    @Override
    public void onDone() {
        // Posting instead of rebuilding here defers the table rebuild to AccountManagerHandler on
        // the handler's looper.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Decides what a row tap does. A logged-in user opens page 100124 when TWCAGenkey is on
     * together with multi-account management, a non-zero CAGenkey input mode or TWCASingle. It
     * opens 100188 when CHTCA is on, and 100124 again when personal info is shown; otherwise it
     * completes with 100114. A signed-out user gets a login dialog unless w7006Enabled, which only
     * shows a message.
     */
    void startAccountAction(int index, AccountItem item) {
        MobileInfo mobileInfo = MobileInfo.getInstance();
        UserGroup group = UserGroup.getInstance();
        UserInfo userInfo = group.getUserInfo(index);
        // An index with no user shows the NO_ACCOUNT_ERROR_MESSAGE text instead.
        if (userInfo != null) {
            // 在該處理 登入流程
            //account ctrl or account manage
            if (true == userInfo.isLogin()) {
                if ((this.accInfo.isMultiAccountManage()) && (this.accInfo.isTWCAGenkey())) {
                    this.frame.changeWebView(100124, null, null, userInfo, this);
                } else if ((this.accInfo.getCAGenkeyInputMode() != 0) && (this.accInfo.isTWCAGenkey())) {
                    this.frame.changeWebView(100124, null, null, userInfo, this);
                } else if ((this.accInfo.isTWCASingle()) && (true == this.accInfo.isTWCAGenkey())) {
                    this.frame.changeWebView(100124, null, null, userInfo, this);
                } else if (ACCInfo.getInstance().isCHTCA()) {
                    this.frame.changeWebView(100188, null, null, userInfo, this);
                } else if (ACCInfo.getInstance().showPersonalInfo) {
                    this.frame.changeWebView(100124, null, null, userInfo, this);
                } else {
                    this.frame.onCompleteWithData(100114, null, userInfo, null);
                }
            } else {
                if (w7006Enabled) {
                    frame.loginHelperCallback.showMessage("非委任授權帳號");
                    return;
                }

                // 如果user不是login 登入 掛單或無帳號的情形，取得user資訊
                UserInfo userInfo1 = UserGroup.getInstance().getUserInfo(0);

                // The login request carries the serial number with prefix index 1, the server
                // time, and the device model and ID.
                TPLoginInfo info_ = new TPLoginInfo();
                info_.SN = mobileInfo.getSnWithPrefix(1);
                info_.TimeMargin = mobileInfo.getServerTime();
                info_.PhoneModel = DeviceInfo.model;
                info_.PhoneIMEI = DeviceInfo.deviceId;
                LoginDialogHelper loginDialog = new LoginDialogHelper(
                        this.frame.loginHelperCallback, this, null, info_);
                loginDialog.applyLoginData(item);
                // The extra code is always the first user's KEY, whichever row was tapped, whereas
                // SignInClickListener prefers the matching user's KEY.
                loginDialog.setExtraCode(userInfo1.getKEY());
                loginDialog.setLoginMode(2);
                loginDialog.show3();
            }
        } else {
            frame.showMessage(7, accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE"));
        }
    }

    /**
     * Explanatory text that addAccountRows adds as the table's last child.
     */
    private View createDescriptionView() {
        TextView vi = new TextView(this.frame.getActivity());
        vi.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
        vi.setTextColor(Color.WHITE);
        vi.setText(this.accInfo.getMessage("ACCOUNT_INTO_DETAIL_DESCRIPTION"));
        return vi;
    }

}
