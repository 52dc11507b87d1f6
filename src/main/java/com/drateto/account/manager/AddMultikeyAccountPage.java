/*
 * Builds the form for adding a delegated sub-account and sends the request to the server. refresh
 * inflates the layout, adds the header, binds the fields and listeners, then shows the content.
 * Tapping OK copies the trimmed inputs into accountId, accountNo and password, validates them and
 * sets the type fields, and only then calls submitAddAccount, which needs all of them. That method
 * normalizes the number, checks the per-type limit and duplicates against UserGroup, and sends the
 * request through LoginFlow. LoginNotification passes the reply text to MessageHandler, which
 * disconnects and shows it in a dialog.
 */
package com.drateto.account.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.phone.login.ITPNotification;
import com.drateto.securities.phone.login.LoginFlow;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.securities.phone.login.TaskParams;
import com.drateto.securities.tpparser.FbsMultikeyParser;

import java.util.List;

public class AddMultikeyAccountPage extends BaseScreenView {

    MiddleController host;
    Activity activity;
    ACCInfo accInfo;

    /**
     * OkClickListener copies these from the inputs before validation, and submitAddAccount then
     * replaces accountNo with its normalized form.
     */
    String accountNo, accountId, password;
    /**
     * Telegram text built by submitAddAccount and sent by sendLoginRequest.
     */
    public String request;
    /**
     * Holds the first logged-in user ID, read in submitAddAccount; it keeps its previous value
     * when no ID is logged in.
     */
    private String groupId;
    /**
     * readAccountType sets this together with accountTypeIndex and accountTypeName; it decides how
     * the number is normalized and which limit applies.
     */
    private String accountTypeCode;
    private int accountTypeIndex;
    private String accountTypeName;
    private ViewGroup contentView;
    private RadioButton stockRadio, futuresRadio, entrustRadio;
    private TPLoginInfo loginInfo;
    EditText idInput,accountInput,passwordInput;
    TextView explainView;
    private ProgressDialog progressDialog = null;
    /**
     * Bound to the looper of the thread that builds the page, so replies relayed by
     * LoginNotification are shown on that thread.
     */
    Handler messageHandler = new MessageHandler(this);

    /**
     * Stores references only; no views exist until refresh runs recreateConnections.
     */
    public AddMultikeyAccountPage(MiddleController host, TPLoginInfo info) {
		super(host);
		this.host = host;
		loginInfo = info;
		activity = host.getActivity();
		accInfo = ACCInfo.getInstance();
	}

    @Override
    public PageView getListener() {
        return this;
    }

    @Override
    public void refresh() {
        // Each refresh inflates a new layout, which drops anything typed before; this must run
        // before onRefresh, which shows the contentView it builds.
        recreateConnections();
        onRefresh();
    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public View createView(Context context, ViewGroup root) {
        // Content reaches the screen through setMainView in refresh, not from this method.
        return null;
    }

    public void recreateConnections() {
        // Inflated without a parent; addHeader and bindViews both search this tree, so it must
        // exist before either runs.
        contentView = (ViewGroup) activity.getLayoutInflater().inflate(LayoutIds.add_multikey_account, null);
        addHeader();
        bindViews();
    }

    @Override
    public boolean handleTouch(int controlID, View view, MotionEvent event, String[] keyCode) {
        switch (controlID) {
            // Control 400002 closes the page with code 100113, the same as the cancel button; any
            // other control is reported as unhandled.
            case 400002:
                host.onComplete(100113, (PageView) null);
                return true;
        }
        return false;
    }

    @Override
    public void setEditable(boolean isEditable) {

    }

    @Override
    public boolean canHandle(int controlID) {
        return false;
    }

    /**************************************
     *           自訂方法
     **************************************/

    /**
     * 將內容設為主畫面
     */
    private void onRefresh() {
        setMainView(contentView);
    }

    /**
     * 新增 Header
     */
    private void addHeader() {
        ViewGroup headerLayout = (ViewGroup) contentView.findViewById(ViewIds.add_multikey_account_header_layout);
        View header = createHeaderWithButtons("新增委任帳號", 0, null, null);
        headerLayout.addView(header);
    }

    /**************************************
     *           設定綁定資料
     **************************************/


    private void bindViews() {
        idInput = (EditText) contentView.findViewById(ViewIds.ET_id);
        stockRadio = (RadioButton) contentView.findViewById(ViewIds.RB_stock);
        futuresRadio = (RadioButton) contentView.findViewById(ViewIds.RB_fo);
        entrustRadio = (RadioButton) contentView.findViewById(ViewIds.RB_go);
        accountInput = (EditText) contentView.findViewById(ViewIds.ET_account);
        explainView = (TextView) contentView.findViewById(ViewIds.TV_explain);
        passwordInput = (EditText) contentView.findViewById(ViewIds.ET_password);
        TextView messageView = (TextView) contentView.findViewById(ViewIds.TV_message);
        Button okButton = (Button) contentView.findViewById(ViewIds.BTN_ok);
        Button cancelButton = (Button) contentView.findViewById(ViewIds.BTN_cancel);

        // The stored message holds literal backslash-n pairs, which are turned into real line
        // breaks here.
        messageView.setText(accInfo.getMessage(
                "ADD_MULTIKEY_ACCOUNT_MSG").replace("\\n", "\n"));
        ((RadioGroup) contentView.findViewById(ViewIds.RadioGroup))
                .setOnCheckedChangeListener(new AccountTypeListener(this));
        idInput.setOnFocusChangeListener(new AccountIdFocusListener(this));
        okButton.setOnClickListener(new OkClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Maps the checked radio to a code, list index and name: stock gives S/0, futures gives F/1
     * and the third radio gives G/2. If no radio is checked, the earlier values stay.
     */
    final void readAccountType() {
        if (stockRadio.isChecked()) {
            accountTypeCode = "S";
            accountTypeIndex = 0;
            accountTypeName = "證券";
        } else if (futuresRadio.isChecked()) {
            accountTypeCode = "F";
            accountTypeIndex = 1;
            accountTypeName = "期貨";
        } else if (entrustRadio.isChecked()) {
            accountTypeCode = "G";
            accountTypeIndex = 2;
            accountTypeName = "複委託";
        }
    }

    /**
     * Stops at the first rule that fails and shows its message. The ID must be exactly 10
     * characters, the number 1 to 7 characters, and the password non-empty. A bad ID or number
     * also clears that field; the result is true only when every rule passes.
     */
    boolean validateInput(String aId, String aNo, String pBwd) {

        boolean isFail = false;

        if (aId.length() != 10) {

            isFail = true;
            host.loginHelperCallback.showMessage(accInfo
                    .getMessage("身分證號長度不符,請重新輸入身分證號"));
            idInput.setText("");
        } else if (aNo == null || aNo.length() < 1 || aNo.length() > 7) {

            isFail = true;
            host.loginHelperCallback.showMessage(accInfo
                    .getMessage("帳號長度不符,請重新輸入帳號"));
            accountInput.setText("");
        } else if (pBwd == null || pBwd.length() < 1) {
            isFail = true;
            host.loginHelperCallback.showMessage(accInfo.getMessage("請輸入密碼"));
        }

        return !isFail;
    }

    /*如果帳號少於7位數,就幫該帳號補0,到達7位數*/
    private String padToSevenDigits(String accountNo) {

        // The length is read again after each prefix, so the loop ends at exactly 7 characters;
        // e.g. "123" takes four passes to become "0000123".
        int len = accountNo.length();
        if (len < 7) {

            for (; len < 7; len = accountNo.length()) {
                StringBuffer sb = new StringBuffer();
                accountNo = sb.append("0").append(accountNo).toString();
            }
        }

        return accountNo;
    }

    private String stripLeadingZeros (String accountNo) {

        // Removes one leading zero per pass, with at most as many passes as the starting length;
        // "0001234" becomes "1234" and "000" becomes an empty string.
        int len = accountNo.length();
        for (int i = 0; i < len; i ++ ) {
            if (accountNo.startsWith("0")) {
                accountNo = accountNo.substring(1, accountNo.length());
            }
        }
        return accountNo;
    }

    final void submitAddAccount() {
        // Expects accountNo, accountId, password and accountTypeCode to be set already. When the
        // limit is reached or the number is a duplicate, a message is shown and nothing is sent.
        ValueFormatter vf = ValueFormatter.getInstance();

        UserGroup userGroup = UserGroup.getInstance();

        // Stays 0 if the code matches neither branch, and then the limit check refuses every
        // request.
        int mac = 0;

        // 根據帳號種類進行帳號轉換，並設定可新增的上限個數
        if (accountTypeCode.equals("S") || accountTypeCode.equals("G")) {
            // Stock and G numbers are compared and sent as 7 digits, with the limit taken from
            // ACCInfo.
            accountNo = padToSevenDigits(accountNo);
            mac = accInfo.getMultiAccountsMax();
        } else if (accountTypeCode.equals("F")) {
            // Futures numbers lose their leading zeros and the limit is fixed at 4; e.g. "0012345"
            // is sent as "12345".
            accountNo = stripLeadingZeros(accountNo);
            mac = 4;
        }

        // 從資料群組中獲得該帳號種類的子帳號列表，並取得該子帳號列表的長度
        List accintrst = userGroup.getSubAccountList(accountTypeIndex);
        int acl = 0;

        // 取得登入使用的帳號
        if (userGroup.getLoggedInUserIDs().length > 0)
            groupId = userGroup.getLoggedInUserIDs()[0];

        // 判斷子帳號列表是否有取得，並且該次輸入的帳號是否在已輸入的子帳號列表中
        boolean contain = false;
        if (accintrst != null && accintrst.size() > 0) {
            // The normalized number is compared with each entry's getAC, so "123" typed for stock
            // matches a stored "0000123".
            for (int i = 0; i < accintrst.size(); i++)
                if (accountNo.equals(((UserDetailInfo) accintrst.get(i))
                                .getAC())) {
                    contain = true;
                }
            acl = accintrst.size();
        }

        // 判斷子帳號列表的個數是否到達設定的最大值，並判斷如果已經有該次輸入的之帳號
        if (acl >= mac) {

            // The limit is checked before duplicates, so a full list reports the limit even for a
            // number that already exists; e.g. four futures accounts block a fifth.
            host.loginHelperCallback.showMessage(
                    "目前" + accountTypeName + "帳號已達" + mac + "組上限，無法進行新增，謝謝！");
        } else if (contain == true) {

            host.loginHelperCallback.showMessage(
                    "此帳號已存在，不可重覆加入");
        } else {

            // Caches the encoded type code under a fixed key and puts the password in the parser's
            // static field before the request goes out.
            vf.saveCacheBytes("FbsAddMultikeyAccountType",
                    vf.encodeString(accountTypeCode), activity);
            FbsMultikeyParser.password = password;

            // Combines session values from loginInfo and the group's key value with the entered
            // ID, the normalized number, the type code and the password.
            request = TradeRequestBuilder.buildCertPwdChange(loginInfo.SN,
                    accInfo.getTPProdID(), loginInfo.PhoneIMEI,
                    loginInfo.TimeMargin, groupId, accountId,
                    accountNo, accountTypeCode, password, "",
                    UserGroup.getInstance().getMKeyValue());

            // Hands the host an in-progress text, then sends the telegram.
            host.sendRequest("新增委任子帳號中");
            sendLoginRequest();
        }
    }

    /**
     * 送出新增委任帳號的請求
     */
    private void sendLoginRequest() {
        // A type 1 task for groupId; its callback routes the reply back to this page.
        TaskParams task = new TaskParams();
        task.groupId = groupId;
        task.type = 1;
        task.callback = new LoginNotification(this);

        // 發出請求
        new LoginFlow(host.loginHelperCallback, task, loginInfo).sendTelegram(request);
    }

    /**
     * Keeps the page so the server reply can reach its messageHandler.
     */
    static class LoginNotification implements ITPNotification {
       final AddMultikeyAccountPage page;

       LoginNotification(AddMultikeyAccountPage page) {
          this.page = page;
       }

       @Override
       public void onMessage(Message msg) {
          // Only message 0 is relayed, with obj passed on as a String. Other messages are dropped.
          if(msg.what == 0) {
             this.page.messageHandler.sendMessage(this.page.messageHandler.obtainMessage(0, (String)msg.obj));
          }

       }
    }
}
