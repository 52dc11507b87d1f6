/*
 * Screen for adding, changing or unlocking a locally stored PIN tied to a trading login account.
 * The constructor splits the mode string into accountMode and, outside add mode, the sub-account
 * ID. refresh inflates the layout, fills accountNames and builds the header, inputs and footer in
 * that order. Control 400010 runs submitForm, which checks completeness, the login password and
 * matching PINs before saveAccount writes to the local database. selectedUser maps the spinner
 * position back to accountNames or subAccounts, so the spinner entries must keep the same order as
 * those arrays.
 */
package com.drateto.account.manager;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.sqlite.DratetoDatabase;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.ParamBuilder;

public class WatchAccountEditor extends BaseScreenView {

    private MiddleController host;
    private Activity activity;
    private UserGroup userGroup;
    private ACCInfo accInfo;
    private ViewGroup contentView;
    /**
     * Under a 7005 login this holds user 0's comma-separated IDs, otherwise every user ID; in add
     * mode the spinner position indexes this array.
     */
    private String[] accountNames;
    /**
     * IDs shown in the disabled spinner in change and unlock modes; selectedUser indexes this by
     * spinner position.
     */
    private String[] subAccounts;
    private PageView listener;
    private Spinner accountSpinner;
    /**
     * Used as the header title, and decides whether saveAccount inserts (add mode) or updates
     * (other modes).
     */
    private String accountMode;
    EditText loginPwInput;
    EditText watchPwInput;
    EditText confirmPwInput;
    /**
     * Replaced in setupInputs when PINCODE_MAX_LENGTH is present; the input filters and the submit
     * checks both use it.
     */
    int pinLength = 4;
    /**
     * Reused, so a new message replaces the text of the last toast instead of stacking.
     */
    private Toast toast = null;
    private TextWatcher inputWatcher = new PasswordLengthWatcher(this);

    public WatchAccountEditor(MiddleController networkHandler, PageView parentView, String aMode) {

        super(networkHandler);
        host = networkHandler;
        activity = host.getActivity();
        userGroup = UserGroup.getInstance();
        accInfo = ACCInfo.getInstance();
        listener = parentView;
        if (!TextUtils.isEmpty(aMode)) {
            // Splits on commas; e.g. "MODE,A123456789" gives accountMode "MODE" and subAccounts
            // ["A123456789"]. Add mode needs no second part.
            String[] args = aMode.split(",");
            accountMode = args[0];
            if (!accountMode.equals("新增交易登入帳號"))
                subAccounts = args[1].split(",");
        }

        // With no user IDs in the group, the host gets the no-account message with code 6;
        // construction still completes.
        if (userGroup.getUserIDs() == null) {

            host.sendRequestTo(6, accInfo
                    .getMessage("NO_ACCOUNT_ERROR_MESSAGE"), parentView);
        }
    }

    @Override
    public void refresh() {
        recreateConnections();
    }

    @Override
    public boolean handleTouch(int controlID, View view, MotionEvent event, String[] data) {
        // 400002 and 400009 return to the parent listener with code 9, 400010 submits, and any
        // other control is unhandled.
        switch (controlID) {
            case 400002:
                host.setListener(9, listener);
                return true;
            case 400009:
                host.setListener(9, listener);
                return true;
            case 400010:
                submitForm();
                return true;
        }
        return false;
    }

    /**************************************
     *           設定介面資料
     **************************************/

    public void recreateConnections() {

        contentView = (ViewGroup) activity.getLayoutInflater().inflate(LayoutIds.add_watch_account, null);
        // Under a 7005 login every ID comes from user 0's single comma-separated ID string.
        if (accInfo.isLogin7005()) {
            accountNames = userGroup.getUserInfo(0).getID().split(",");
        } else {
            accountNames = userGroup.getUserIDs();
        }

        // 新增Header
        onRefresh();
        setupInputs();
        addFooter();
        attachContent();

    }

    /**
     * 設定畫面上方按鈕列
     */
    private void onRefresh() {
        ViewGroup headerLayout = (ViewGroup) contentView.findViewById(ViewIds.account_editor_header_layout);

        // Titled with accountMode; 600002 is the confirm button that PasswordLengthWatcher enables
        // and disables.
        View header = createHeaderWithButtons(accountMode, 3, null, null);
        setHeaderButtonText(600001,"取消");
        setHeaderButtonText(600002,"確認");

        headerLayout.addView(header);

    }

    private void setupInputs() {
        // 新增帳號Spinner設置
        if (accountMode.equals("新增交易登入帳號")) {
            // Add mode lists every account in a spinner the user can change.
            ArrayAdapter spinnerAdapter=new ArrayAdapter(activity, LayoutIds.watch_spinner_textview, encodeAccounts(accountNames));
            spinnerAdapter.setDropDownViewResource(LayoutIds.spinner_drop_textview);
            accountSpinner=(Spinner) contentView.findViewById(ViewIds.ID_spinner);
            accountSpinner.setAdapter(spinnerAdapter);
        }
        // 變更及解鎖帳號Spinner設置
        else {
            // Change and unlock modes show the given sub-account in a disabled spinner, so its
            // first position stays selected.
            ArrayAdapter spinnerAdapter=new WhiteTextSpinnerAdapter(this, activity,LayoutIds.watch_spinner_textview, encodeAccounts(subAccounts));
            spinnerAdapter.setDropDownViewResource(LayoutIds.spinner_drop_textview);
            accountSpinner=(Spinner) contentView.findViewById(ViewIds.ID_spinner);
            accountSpinner.setAdapter(spinnerAdapter);
            accountSpinner.setEnabled(false);
        }

        // 綁訂密碼輸入框
        loginPwInput=(EditText) contentView.findViewById(ViewIds.ED_UserPW);
        watchPwInput=(EditText) contentView.findViewById(ViewIds.ED_WatchPW);
        confirmPwInput=(EditText) contentView.findViewById(ViewIds.ED_CWatchPW);

        // The resource's first string is parsed as the length; a non-numeric value throws
        // NumberFormatException.
        if(true == host.loginHelperCallback.hasParameter("PINCODE_MAX_LENGTH")) {
            // 取得手鎖碼長度
            pinLength = Integer.valueOf(((String[]) host.loginHelperCallback
                    .lookupResource("PINCODE_MAX_LENGTH"))[0]);

        }
        // 設定最大輸入字數
        watchPwInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinLength)});
        watchPwInput.setHint("請輸入"+pinLength+"位數字密碼");
        confirmPwInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinLength)});
    }

    private void attachContent() {
        setMainView(contentView);
    }

    private void addFooter() {
        ViewGroup baseMenuLayout = (ViewGroup) contentView.findViewById(ViewIds.account_editor_footer_layout);

        baseMenuLayout.addView(getBottomMenuView((StockInfo[]) null, (StockInfo) null));
    }

    @Override
    public void setMode(int mode) {
    }

    @Override
    public void setEditable(boolean editable) {
    }

    @Override
    public boolean canHandle(int controlID) {
        return false;
    }

    @Override
    public void release() {
        // Hides the soft keyboard before the base class releases the page.
        hideKeyboard(activity);
        super.release();
    }

    @Override
    public PageView getListener() {
        return this;
    }

    @Override
    public View createView(Context context, ViewGroup root) {
        return null;
    }

    /******************************************
     *      逐一轉換帳號的顯示字串
     ******************************************/

    private String[] encodeAccounts(String[] accountNames) {
        // Formats each ID, joins them with commas and splits again. If no formatted value contains
        // a comma, the result has one entry per ID in the same order. An empty array yields one
        // empty string.
        StringBuffer tmpStr = new StringBuffer();
        for (int i = 0; i < accountNames.length; i++) {
            if (tmpStr.length() == 0)
                tmpStr.append(ParamBuilder.formatAccount(accountNames[i]));
            else
                tmpStr.append(",").append(ParamBuilder.formatAccount(accountNames[i]));
        }
        return tmpStr.toString().split(",");

    }

    /******************************************
     *           自訂方法
     ******************************************/

    /**
     * 檢查手鎖碼是否符合規定，若符合則呼叫saveAccount()進行存檔
     */
    private void submitForm() {

        // Checks run in order and only the first failure is shown, with code 7: an empty login
        // password or a short PIN field, then a login password different from the selected user's
        // getMP, then PINs that differ.
        if (loginPwInput.length() == 0
                || watchPwInput.length() < pinLength
                || confirmPwInput.length() < pinLength) {
            host.showMessage(7, "尚有資料未輸入完畢");
        }
        else if(!loginPwInput.getText().toString().equals(
                selectedUser().getMP()))
            host.showMessage(7, "登入密碼錯誤，請重新輸入");
        else if (!watchPwInput.getText().toString().equals(
                confirmPwInput.getText().toString()))
            host.showMessage(7, "兩組手鎖密碼不相符，請重新輸入");
        else {
            // Returns to the parent even when the save fails; the toast reports the outcome.
            saveAccount();
            hideKeyboard(activity);
            host.setListener(9, listener);

        }

    }

    /**
     * 依將交易登入帳號相關的資料儲存到資料庫裡
     */
    private void saveAccount() {

        // Add mode inserts the ID, login password and PIN; other modes update the PIN for the
        // selected ID and pass "0" as the last argument.
        DratetoDatabase accountEditorSQLiteOpenHelper = new DratetoDatabase(host.getActivity());
        boolean flag = false;
        if (accountMode.equals("新增交易登入帳號")) {
            flag = accountEditorSQLiteOpenHelper.insertWatchPin(
                    accInfo.getTPProdID(), selectedUser().getID(),
                    selectedUser().getMP(),
                    watchPwInput.getText().toString());
        }
        else {

            flag = accountEditorSQLiteOpenHelper.updateWatchPin(accInfo.getTPProdID(), selectedUser().getID() , watchPwInput.getText().toString(), "0");

        }

        // Only the three known modes have messages; any other mode shows no toast.
        if (flag) {
            if (accountMode.equals("新增交易登入帳號")) {
                showToast("新增成功！");
            } else if (accountMode.equals("變更手鎖密碼")) {
                showToast("變更成功！");
            } else if (accountMode.equals("解鎖交易登入帳號")) {
                showToast("解鎖成功！");
            }
        } else {
            if (accountMode.equals("新增交易登入帳號")) {
                showToast("新增失敗！");
            } else if (accountMode.equals("變更手鎖密碼")) {
                showToast("變更失敗！");
            } else if (accountMode.equals("解鎖交易登入帳號")) {
                showToast("解鎖失敗！");
            }
        }
    }

    private UserInfo selectedUser() {
        // A 7005 login always uses user 0; otherwise the spinner position indexes the array that
        // filled the spinner for this mode.
        if (accInfo.isLogin7005())
            return userGroup.getUserInfo(0);
        String[] ids = accountMode.equals("新增交易登入帳號") ? accountNames : subAccounts;
        return userGroup.findUserInfoById(ids[accountSpinner.getSelectedItemPosition()]);
    }

    /**
     * 顯示Toast字串
     *
     * @param msg
     *            傳入要顯示的字串
     */
    private void showToast(String msg) {
        // Created once from the app context; later calls only change its text.
        if (toast == null) {
            toast = Toast.makeText(getAppContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * 隱藏軟鍵盤
     *
     * @param activity
     *            輸入之activity
     */
    public static void hideKeyboard(Activity activity) {
        final InputMethodManager mgr=(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v=activity.getCurrentFocus();
        // Uses the focused view's window token, or the token of a new unattached view when nothing
        // has focus.
        mgr.hideSoftInputFromWindow(v==null?new View(activity).getWindowToken():v.getWindowToken(), 0);
    }

}
