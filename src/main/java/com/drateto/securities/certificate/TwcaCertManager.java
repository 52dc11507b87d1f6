/*
 * Drives one broker account's TWCA certificate through checking, applying, renewing, importing,
 * registering and the logout or open prompts, mostly via dialogs that the host activity builds.
 * Each constructor inits state from stored preferences, then picks a flow from the broker id, the
 * mode argument and ACCInfo settings. It sends server requests through the host with this manager
 * as receiver; onResult hands each reply to resultHandler on the main looper. Long certificate
 * work runs on new threads (ApplyThread, UpdateThread), and mainHandler and errorHandler bring
 * work back to the main looper. State is shared through the mode field, password, cryptoKey,
 * certCn, cache files keyed by broker and account, and the static caOpenPending and
 * caReissuePending flags.
 */
package com.drateto.securities.certificate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.securities.IdResources;
import com.drateto.securities.LayoutRes;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.DoneCallback;
import com.drateto.securities.tpparser.LoginReply;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.ParamBuilder;
import com.welnotix.crypto.twcalib;

import java.io.UnsupportedEncodingException;

public class TwcaCertManager implements ICACallBack {
    Context context;
    CertificateInfo brokerInfo;
    /** A TWCA check the login started is under way. */
    public static boolean running = false;
    ActivityHost host;
    ACCInfo accInfo;
    CertInfo certInfo;
    View orderView;
    /**
     * Flow switch read and written across the class: the constructor acts on 0 and 3,
     * showCertDialog on 5 and 6, showCertMessage titles 7 and 3, requestCert resets it to 0 and
     * verifyCertPassword sets 4 before registering.
     */
    public int mode = 0;
    UserInfo userInfo;
    String password = "";
    public String certCn = "";
    String cryptoKey = "";
    LoginReply tpResult;
    /**
     * Text passed to host.showStatus by requestCert; startUpdate overwrites it with a renewal
     * message.
     */
    public String statusMessage = "憑證狀態確認中!";
    boolean useDefaultPassword = false;
    DoneCallback doneCallback;
    boolean pendingFlag = false;

    private EditText birthdayInput;
    private String birthdayValue = "";
    /**
     * Filled in by the date-picking code and read by setDateText; month is zero-based there, so
     * setDateText adds 1.
     */
    int year;
    int month;
    int day;
    String dateText = "";

    int retryCount = 0;

    /**
     * Point at whichever password pair showPasswordCheck put on screen, either the layout's own
     * fields or the two eye-icon rows.
     */
    EditText pwInput = null;
    EditText pwConfirmInput = null;
    private View pwRowView1 = null;
    private View pwRowView2 = null;
    CertCallback callback;

    /**
     * Static, so shared by every instance; showCertMessage clears both after each call, and while
     * either is set it shows a confirm dialog instead of acting at once.
     */
    public static boolean caOpenPending = false;
    public static boolean caReissuePending = false;


    /**
     * mode 3 starts a renewal flow chosen by broker, mode 0 starts a status check, and any other
     * mode only loads state and waits for calls such as showCertDialog.
     */
    public TwcaCertManager(ActivityHost host, UserInfo userInfo, CertificateInfo broker, int mode) {
        this.host = host;
        brokerInfo = broker;
        this.mode = mode;
        context = host.getActivity();
        this.userInfo = userInfo;
        // Must run before the branches, since accInfo is read on the HNS path and certInfo is
        // needed later by importCert.
        initState();

        if(mode == 3)
        {
            if(brokerInfo.brokerId.toUpperCase().equals("TCS"))
            {
                // TCS renewal first asks for a birthday through the expiry dialog rather than
                // updating straight away.
                showExpiryDialog();
            }
            else if(brokerInfo.brokerId.toUpperCase().equals("HNS") && accInfo.getCAGenkeyInputMode() == 2)
            {
                // HNS with genkey input mode 2 verifies by birthday through showVerifyDialog
                // before any update.
                showVerifyDialog();
            }
            else
            {
                startUpdate();
            }
        }
        else if(mode == 0)
        {
            requestCert();
        }
    }

    /**
     * Branches on the cert check setting: YTS always queues message 3 to mainHandler, other
     * brokers send a check request unless checking is enabled and isCertMissing returns false, in
     * which case nothing is started.
     */
    public TwcaCertManager(ActivityHost host, UserInfo userInfo, CertificateInfo broker, boolean useDefaultPassword) {
        this.host = host;
        this.useDefaultPassword = useDefaultPassword;
        brokerInfo = broker;
        context = host.getActivity();
        this.userInfo = userInfo;
        initState();

        if(accInfo.isCertCheckEnabled())
        {
            if(isCertMissing())
            {
                if(brokerInfo.brokerId.toUpperCase().equals("YTS"))
                {
                    // mainHandler is a field initializer, so it exists before this body runs; the
                    // message is handled later on the main looper by MainHandlerCallback.
                    mainHandler.sendEmptyMessage(3);
                }
                else
                {
                    requestCert();
                }
            }
            else
            {
                if(brokerInfo.brokerId.toUpperCase().equals("YTS"))
                {
                    mainHandler.sendEmptyMessage(3);
                }
            }
        }
        else
        {
            if(brokerInfo.brokerId.toUpperCase().equals("YTS"))
            {
                mainHandler.sendEmptyMessage(3);
            }
            else
            {
                requestCert();
            }
        }
    }

    /**
     * Same as the boolean constructor with the default-password option off.
     */
    public TwcaCertManager(ActivityHost host, UserInfo userInfo, CertificateInfo broker) {
        this(host, userInfo, broker, false);
    }

    /**
     * Sends the TWCA status check built from the stored serial number, CN and status for this
     * broker and account.
     */
    private void requestCert()
    {
        String account = userInfo.getID();
        String sn = AccountPrefs.getCertSn(context, brokerInfo.brokerId, userInfo.getID());
        String cn = AccountPrefs.getCertCn(context, brokerInfo.brokerId, userInfo.getID());
        String status = AccountPrefs.getCertStatus(context, brokerInfo.brokerId, userInfo.getID());
        // First-use case: with no stored serial or status and a CN equal to the account id, the CN
        // is sent blank and the first-time date file is written.
        if(sn.equals("") && cn.equals(userInfo.getID()) && status.equals("")) {
            cn = "";
            saveFirstTimeFlag();
        }
        // Resets the flow to the check state before the reply arrives, since later dialogs branch
        // on mode.
        mode = 0;
        host.showStatus(statusMessage);
        host.requestData(this, TradeRequestBuilder.buildTwCaCheck(account, sn, cn, status, brokerInfo.serviceCode, ACCInfo.getInstance().getDeviceInfo(), brokerInfo.platformCode, brokerInfo.serverTime, userInfo.getKEY()));
    }

    /**
     * Replaces the first-time file with the server date as UTF-8 text and copies the same text
     * into ACCInfo. The local userInfo comes from UserGroup's current user and hides the field of
     * the same name.
     */
    private void saveFirstTimeFlag()
    {
        UserInfo userInfo = UserGroup.getInstance().getCurrentUserInfo();
        // Deleted before the write so the file holds only the latest date.
        FileStorage.deleteFileAny(context, brokerInfo.brokerId + "_" + userInfo.getID() + "_FTIME", true);
        byte[] timeBytes = FileStorage.getUtf8Bytes(ParamBuilder.toDateString(brokerInfo.serverTime));
        FileStorage.writeFile(context, brokerInfo.brokerId + "_" + userInfo.getID() + "_FTIME", timeBytes);
        accInfo.setFTime(FileStorage.decodeUtf8(timeBytes));
    }

    /**
     * Loads any saved certificate record; certInfo may stay null, and importCert creates one in
     * that case.
     */
    private void initState()
    {
        accInfo = ACCInfo.getInstance();
        String brokerCode = brokerInfo.brokerId;
        String account = userInfo.getID();
        certInfo = AccountPrefs.loadCertInfo(host.getActivity(), brokerCode, account);
    }

    /**
     * Builds the password view used by showOrderDialog, then routes by mode and by ACCInfo
     * settings to one of the open, logout, password, login-password or message flows.
     */
    public void showCertDialog()
    {
        orderView = LayoutInflater.from(host.getActivity()).inflate(LayoutRes.twca_order, null);
        String hint = accInfo.getMessage("CUSTOM_CA_PW_HINT");
        // A message equal to its own key is treated as undefined, so the layout's default hint
        // stays.
        if(hint != null && !hint.equals("") &&!hint.equals("CUSTOM_CA_PW_HINT")) {
            ((EditText)orderView.findViewById(IdResources.ET_CApw)).setHint(hint);
        }
        EditText edPassword = (EditText)orderView.findViewById(IdResources.ET_CApw);
        EditText edConfirm = (EditText)orderView.findViewById(IdResources.ET_CAComfirmpw);

        if(ACCInfo.getInstance().isPassMethod()) {
            edPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            edConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        if(accInfo.isNumericPassword()) {
            edPassword.setKeyListener(ParamBuilder.getNumberKeyListener());
            edConfirm.setKeyListener(ParamBuilder.getNumberKeyListener());
        }

        if(mode == 5)
        {
            // The open prompt is skipped when shouldShowOpenDialog finds it already recorded for
            // today; accounts whose id contains APS get a plain message instead.
            if(shouldShowOpenDialog()) {
                if(userInfo.getID().contains("APS"))
                {
                    host.showMessage(accInfo.getMessage("CAP_APS_CA_MSG"));
                }
                else
                {
                    showOpenDialog();
                }
            }
        }
        else if(mode == 6)
        {
            // The logout prompt shows only while no cancel-message file exists for this account;
            // once it does, only the default-password option leads on to applyCert.
            if(FileStorage.readFile(context, brokerInfo.brokerId + "_" + userInfo.getID() + "_LOGOUT_CANCELMSG") == null)
            {
                showLogoutDialog();
            }
            else
            {
                if(useDefaultPassword)
                {
                    password = "1234";
                    applyCert();
                }
            }
        }
        else if(accInfo.useCaPasswordDialog())
        {
            showOrderDialog();
        }
        else if(accInfo.getCAGenkeyInputMode() != 0) {
            if(4 == accInfo.getCAGenkeyInputMode()) {
                // Setting the reissue flag makes showCertMessage show its confirm dialog rather
                // than applying at once.
                caReissuePending =true;
                showCertMessage(1);
            } else {
                showCertMessage(0);
            }
        }
        else {
            if(accInfo.needLoginPassword()) {
                if (brokerInfo.brokerId.toUpperCase().equals("SUS"))
                {
                    showCertMessage(2);
                } else {
                    showLoginPasswordDialog();
                }
            }
            else {
                // With neither a CA password dialog, a genkey input mode nor a login password, YTS
                // hands off to mainHandler and others apply with the default password via
                // showCertMessage(1).
                if (brokerInfo.brokerId.toUpperCase().equals("YTS")) {
                    mainHandler.sendEmptyMessage(3);
                } else {
                    showCertMessage(1);
                }
            }
        }
    }

    /**
     * Asks for the login password in a masked text field; the OK listener gets the field to read
     * the entry.
     */
    final void showLoginPasswordDialog()
    {
        EditText edPass = new EditText(host.getActivity());
        edPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
        edPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        host.createDialogBuilder().setTitle("請輸入登入密碼")
                .setView(edPass)
                .setPositiveButton(accInfo.getMessage("OK"), new PasswordOkListener(this,edPass))
                .setNegativeButton(accInfo.getMessage("CANCEL"),new IpDialogListener(this))
                .show();
    }

    /**
     * Shows the YTS birthday layout; OK, cancel button and back-cancel each get their own listener
     * bound to this manager.
     */
    final void showBirthdayDialog()
    {
        final View view = LayoutInflater.from(host.getActivity()).inflate(LayoutRes.yts_birthday, null);
        host.createDialogBuilder().setTitle(accInfo.getMessage("TWCA_ORDER_INPUT_TITLE"))
                .setView(view)
                .setPositiveButton(accInfo.getMessage("OK"), new BirthdayDialogOk(this,view))
                .setNegativeButton(accInfo.getMessage("CANCEL"),new BirthdayDialogCancel(this))
                .setOnCancelListener(new BirthdayDialogDismiss(this))
                .show();
    }

    /**
     * Type "CAPW" titles the prompt for the certificate password; any other type asks for the
     * login password. PasswordDialogOk receives the same type and field.
     */
    public void showPasswordInput(String type)
    {
        final EditText edPass = new EditText(host.getActivity());
        if(accInfo.getPasswordKeyType() == 1)
        {
            edPass.setKeyListener(ParamBuilder.getNumberKeyListener());
        }
        edPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
        String showText = "";
        if(type.equals("CAPW"))
        {
            showText = "請輸入憑證密碼";
        }
        else
        {
            showText = "請輸入登入密碼";
        }
        host.createDialogBuilder().setTitle(showText)
                .setView(edPass)
                .setPositiveButton(accInfo.getMessage("OK"), new PasswordDialogOk(this, type, edPass))
                .setNegativeButton(accInfo.getMessage("CANCEL"),new PasswordCancelListener(this))
                .show();
    }

    /**
     * Returns false only when a stored certificate exists, its saved serial is empty and its CA
     * type is FSCA or empty; every other case returns true. For example, a stored record with a
     * non-empty serial gives true.
     */
    private boolean isCertMissing()
    {
        boolean result = true;
        if(hasStoredCert())
        {
            String sn = AccountPrefs.getSavedCertSn(context, brokerInfo.brokerId, userInfo.getID(), brokerInfo.serverTime);
            String cn = AccountPrefs.getCertCaType(context, brokerInfo.brokerId, userInfo.getID());
            if(sn.equals("") && (cn.equals("FSCA") || cn.equals("")))
            {
                result = false;
            }
        }
        else
        {
            result = true;
        }
        return result;
    }

    private boolean hasStoredCert()
    {
        return AccountPrefs.hasCert(context, brokerInfo.brokerId, userInfo.getID());
    }

    /**
     * Returns true unless caOpenPending and isOpenGetCA both hold and the CAOPEN file's text
     * equals getDateKey. The pending flag is cleared on that path, so the date check runs once per
     * setting.
     */
    private boolean shouldShowOpenDialog()
    {
        boolean show = true;
        if(caOpenPending && accInfo.isOpenGetCA()) {
            caOpenPending = false;
            byte[] openDateBytes = null;
            if(accInfo.isOpenGetCA())
            {
                openDateBytes = FileStorage.readFile(context, brokerInfo.brokerId + "_" + userInfo.getID() + "_CAOPEN");
            }

            if(openDateBytes != null) {
                // 已記錄的開通日期與目前日期相同時不再顯示
                String openYYMM = FileStorage.decodeUtf8(openDateBytes);
                String today = getDateKey();
                if(openYYMM.equals(today)) {
                    show = false;
                }
            }
        }

        return show;
    }

    /**
     * Relies on orderView already being inflated by showCertDialog, which is its only caller here.
     */
    void showOrderDialog()
    {
        host.createDialogBuilder().setTitle(accInfo.getMessage("TWCA_ORDER_INPUT_TITLE"))
                .setView(orderView)
                .setPositiveButton("確　定", new TestSiteClickListener(this))
                .setNegativeButton(accInfo.getMessage("CANCEL"), new ConfirmCancelListener(this))
                .setOnCancelListener(new ConfirmDismissListener(this))
                .show();
    }

    /**
     * The parameter picks the follow-up action, while this.mode picks the texts. For non-MLS
     * brokers texts are set only when this.mode is 7 or 3 and stay empty otherwise; MLS puts the
     * account id in place of the first "[0]".
     */
    private void showCertMessage(int mode)
    {
        String okMsg = "";
        String cancelMsg = "";
        String msg = "";
        String title = "";

        if(!brokerInfo.brokerId.equals("MLS"))
        {
            if(this.mode == 7)
            {
                title = accInfo.getMessage("TWCA_ORDER_TITLE");
                okMsg = accInfo.getMessage("TWCA_ORDER_OK");
                cancelMsg = accInfo.getMessage("TWCA_ORDER_CANCEL");
                msg = accInfo.getMessage("CERT_CAN_APPLY_MSG3");
            }
            else if(this.mode == 3)
            {
                title = accInfo.getMessage("TWCA_UPDATE_TITLE");
                okMsg = accInfo.getMessage("TWCA_UPDATE_OK");
                cancelMsg = accInfo.getMessage("TWCA_UPDATE_CANCEL");
                msg = accInfo.getMessage("CERT_RENEW_MSG1");
            }
        }
        else {
            if(AccountPrefs.isCertExpired(context, brokerInfo.brokerId, userInfo.getID(), brokerInfo.serverTime) && caOpenPending)
            {
                title = accInfo.getMessage("MSG_NOTIFICATION");
                okMsg = accInfo.getMessage("CA_ORDER_RN");
                cancelMsg = accInfo.getMessage("CANCEL");
                msg = accInfo.getMessage("MLSCA_TW_EXPIRE").replaceFirst("\\[0\\]", userInfo.getID());
            }
            else
            {
                title = accInfo.getMessage("MSG_NOTIFICATION");
                okMsg = accInfo.getMessage("CA_ORDER_RN");
                cancelMsg = accInfo.getMessage("CANCEL");
                msg = accInfo.getMessage("MLSCA_TW_NOT_EXIT").replaceFirst("\\[0\\]", userInfo.getID());
            }
        }

        // A non-empty server message from the last reply replaces the prepared text.
        if(tpResult != null && !tpResult.message.equals(""))
        {
            msg = tpResult.message;
        }

        // With a pending open or reissue, the user must confirm and OfficialSiteClickListener gets
        // the action code; otherwise the action runs at once: 0 queues message 1, 1 applies or
        // renews with the default password, 2 asks for the login password.
        if(caOpenPending || caReissuePending)
        {
            host.createDialogBuilder().setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(okMsg, new OfficialSiteClickListener(this, mode))
                    .setNegativeButton(cancelMsg, new CancelClickListener(this))
                    .show();
        }
        else
        {
            if(mode == 0)
            {
                mainHandler.sendEmptyMessage(1);
            }
            else if(mode == 1)
            {
                password = "1234";
                if(this.mode == 3)
                {
                    startUpdate();
                }
                else
                {
                    applyCert();
                }
            }
            else if(mode == 2)
            {
                showLoginPasswordDialog();
            }
        }

        // Both static flags are cleared on every path, including after a dialog is merely shown.
        caOpenPending = false;
        caReissuePending = false;
    }

    /**
     * Genkey input modes 2, 3 and 5 verify by birthday and 1 by password; other values show
     * nothing.
     */
    public void showVerifyDialog()
    {
        int mode = accInfo.getCAGenkeyInputMode();
        if(accInfo.getPasswordKeyType() == 1 && orderView != null)
        {
            ((EditText)orderView.findViewById(IdResources.ET_CApw)).setKeyListener(ParamBuilder.getNumberKeyListener());
            ((EditText)orderView.findViewById(IdResources.ET_CAComfirmpw)).setKeyListener(ParamBuilder.getNumberKeyListener());
        }

        if(mode == 2 || mode == 3 || mode == 5)
        {
            showBirthdayCheck();
        }
        else if(mode == 1)
        {
            showPasswordCheck();
        }
    }

    /**
     * The birthday row and date button are wired only when the layout has that row, and
     * birthdayInput is set only then, which setDateText needs.
     */
    private void showBirthdayCheck()
    {
        final View view = LayoutInflater.from(host.getActivity()).inflate(LayoutRes.twca_order_check_date, null);
        int mode = accInfo.getCAGenkeyInputMode();

        if(mode == 2 || mode == 3 || mode == 5) {
            LinearLayout layout = (LinearLayout) view.findViewById(IdResources.layout_twca_order_birthday);
            if(layout != null)
            {
                birthdayInput = (EditText)view.findViewById(IdResources.et_twca_order_birthday);
                layout.setVisibility(View.VISIBLE);
                final Button dateSelectButton = (Button) view.findViewById(IdResources.btn_date_select);
                dateSelectButton.setOnClickListener(dateSelectListener);
            }
            TextView tv = (TextView)view.findViewById(IdResources.tv_twca_order);
            tv.setText(accInfo.getMessage("TWCA_ORDER_INPUT_DATE_MSG"));
        }

        String title;
        if(this.mode == 3)
        {
            title = accInfo.getMessage("TWCA_UPDATE_INPUT_TITLE");
        }
        else
        {
            title = accInfo.getMessage("TWCA_ORDER_INPUT_TITLE");
        }

        // IpChangeListener receives the genkey input mode and the view so it can read what was
        // entered.
        host.createDialogBuilder().setTitle(accInfo.getMessage(title))
                .setView(view)
                .setPositiveButton("確　定", new IpChangeListener(this,mode,view))
                .setNegativeButton(accInfo.getMessage("CANCEL"),new DateCancelListener(this))
                .setOnCancelListener(new ServerIpCreator(this))
                .show();
    }

    /**
     * Builds the new-password prompt and records the active pair in pwInput and pwConfirmInput for
     * the listeners to read.
     */
    final void showPasswordCheck()
    {
        final int mode = accInfo.getCAGenkeyInputMode();
        final View view = LayoutInflater.from(host.getActivity()).inflate(LayoutRes.twca_order_check_pw, null);
        // 長按顯示憑證密碼
        if(accInfo.isLongTouchShowPw)
        {
            pwRowView1 = createPasswordEyeView();
            pwRowView2 = createPasswordEyeView();
            pwInput = (EditText) pwRowView1.findViewById(IdResources.et_show_password);
            pwConfirmInput = (EditText) pwRowView2.findViewById(IdResources.et_show_password);
            pwInput.setHint("請自行設定憑證密碼");
            pwConfirmInput.setHint("請再次輸入憑證密碼");

            // The layout's own fields are hidden and eye rows are added in their containers, each
            // stretched with weight 1.
            view.findViewById(IdResources.ET_CApw).setVisibility(View.GONE);
            view.findViewById(IdResources.ET_CAComfirmpw).setVisibility(View.GONE);

            LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight=1;
            pwRowView1.setLayoutParams(params);
            pwRowView2.setLayoutParams(params);

            ((LinearLayout) view.findViewById(IdResources.layout_twca_order_pw1)).addView(pwRowView1);
            ((LinearLayout) view.findViewById(IdResources.layout_twca_order_pw2)).addView(pwRowView2);
        }
        else
        {
            pwInput = (EditText) view.findViewById(IdResources.ET_CApw);
            pwConfirmInput = (EditText) view.findViewById(IdResources.ET_CAComfirmpw);
        }

        String hint = accInfo.getMessage("CUSTOM_CA_PW_HINT");
        if(hint != null && !hint.equals("") &&!hint.equals("CUSTOM_CA_PW_HINT")) {
            pwInput.setHint(hint);
        }
        if(accInfo.isNumericPassword()) {
            pwInput.setKeyListener(ParamBuilder.getNumberKeyListener());
            pwConfirmInput.setKeyListener(ParamBuilder.getNumberKeyListener());
        }
        if(accInfo.getTPProdID().toUpperCase().equals("ESUN")) {
            // ESUN caps both entries at 10 characters; setFilters replaces any filters already set
            // on the fields.
            pwInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            pwConfirmInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }

        // Only genkey input modes 1 and 3 reveal both password rows and the password instruction
        // text.
        if(mode == 1 || mode == 3) {
            LinearLayout layout = (LinearLayout) view.findViewById(IdResources.layout_twca_order_pw1);
            if(layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
            layout = (LinearLayout) view.findViewById(IdResources.layout_twca_order_pw2);
            if(layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
            TextView tv = (TextView)view.findViewById(IdResources.tv_twca_order);
            tv.setText(accInfo.getMessage("TWCA_ORDER_INPUT_PW_MSG"));
        }

        String title;
        if(this.mode == 3)
        {
            title = accInfo.getMessage("TWCA_UPDATE_INPUT_TITLE");
        }
        else
        {
            title = accInfo.getMessage("TWCA_ORDER_INPUT_TITLE");
        }
        host.createDialogBuilder().setTitle(accInfo.getMessage(title))
                .setView(view)
                .setPositiveButton("確　定", new RenewOkListener(this,mode))
                .setNegativeButton(accInfo.getMessage("CANCEL"),new RenewCancelListener(this))
                .setOnCancelListener(new SpinnerSelectListener(this))
                .show();
    }

    /**
     * Built in a field initializer, so it exists before any constructor body that shows a date
     * dialog.
     */
    private View.OnClickListener dateSelectListener = new DateButtonClickListener(this);

    /**
     * Writes the chosen date as year followed by two-digit month and day into both the visible
     * field and birthdayValue. For example, month 0 becomes "01", month 9 becomes "10", day 7
     * becomes "07".
     */
    final void setDateText() {
        String monthString;
        String dayString;
        String dateInput = this.year + ((month + 1) < 10 ? "0" + (month + 1) : String.valueOf(month + 1)) +
                ( day < 10 ? "0" + day : String.valueOf(day));
        birthdayInput.setText(dateInput);
        if((month+1)<10) {
            monthString = "0" + String.valueOf(month+1);
        } else {
            monthString = String.valueOf(month+1);
        }

        if( day < 10 ) {
            dayString = "0" + String.valueOf(day);
        } else {
            dayString = String.valueOf(day);
        }
        birthdayValue = String.valueOf(year) + monthString + dayString;
    }

    /**
     * Receives each server reply posted by onResult with what 0 and processes it on the main
     * thread.
     */
    private Handler resultHandler = new Handler(Looper.getMainLooper(), new ResultHandlerCallback(this));

    /**
     * Fills cryptoKey and password from the cache files written by saveCertCache when they are
     * still empty, then imports with certPsw as the new certificate password. On success it either
     * registers or reports completion.
     */
    final void verifyCertPassword(String certPsw) {
        if(cryptoKey.equals("")) {
            byte[] cryptoKey = FileStorage.readFile(context, brokerInfo.brokerId + userInfo.getID() + "twca_key");
            if(cryptoKey != null) {
                this.cryptoKey = FileStorage.decodeUtf8(cryptoKey);
            }
        }

        if(password.equals("")) {
            byte[] password = FileStorage.readFile(context, brokerInfo.brokerId + userInfo.getID() + "twca_pwd");
            if(password != null) {
                this.password = FileStorage.decodeUtf8(password);
            }
        }

        // This tests the field, which starts as "" and is replaced only by decoded file text, not
        // the local array declared above.
        if(cryptoKey != null) {
            String result = importCert(cryptoKey, certPsw, password);
            if(result.equals("OK")) {
                // The stored serial number becomes the user's KEY, which registerCert sends to the
                // server.
                String cn = AccountPrefs.getCertSn(context, brokerInfo.brokerId, userInfo.getID());
                userInfo.setKEY(cn);
                if (accInfo.needRegisterCert()) {
                    // Set before the request so the reply is handled as a registration.
                    mode = 4;
                    registerCert();
                } else {
                    if (callback != null) {
                        callback.onCertApplied();
                    }
                    host.showMessage(accInfo.getMessage("CA_ORDER_OK_MSG"));
                }
            }
            else
            {
                host.showMessage(result);
            }
        }
    }

    /**
     * Sends the registration request with the KEY set by verifyCertPassword; the reply comes back
     * through onResult.
     */
    final void registerCert() {
        host.showStatus("憑證註冊中,請稍候...");
        host.requestData(this, TradeRequestBuilder.buildTwCaRegister(userInfo.getID(), brokerInfo.serviceCode, ACCInfo.getInstance().getDeviceInfo(), brokerInfo.platformCode, brokerInfo.serverTime, userInfo.getKEY()));
    }


    /**
     * Applies with no date password, as the default-password and logout paths need.
     */
    final void applyCert() {
        startApplyThread(null);
    }

    /**
     * Shows the status first, then runs ApplyThread on a new untracked thread; YTS and MLS get a
     * longer wait message.
     */
    final void startApplyThread(String datePsw)
    {
        if(brokerInfo.brokerId.toUpperCase().equals("YTS") || brokerInfo.brokerId.toUpperCase().equals("MLS"))
        {
            host.showStatus("憑證申請中，約需要20秒鐘左右的時間，請您稍候…");
        }
        else
        {
            host.showStatus("憑證申請中,請稍候...");
        }
        new Thread(new ApplyThread(this,datePsw)).start();
    }

    /**
     * Cache keys join broker id, account id and suffix with no separator, unlike the
     * underscore-joined keys elsewhere; verifyCertPassword reads back the pwd and key entries. The
     * catch exists because String.getBytes with a charset name declares
     * UnsupportedEncodingException.
     */
    final void saveCertCache() {
        try {
            FileStorage.writeFile(context, brokerInfo.brokerId + userInfo.getID() + "twca_cn", FileStorage.getUtf8Bytes(certCn));
            FileStorage.writeFile(context, brokerInfo.brokerId + userInfo.getID() + "twca_pwd", FileStorage.getUtf8Bytes(password));
            FileStorage.writeFile(context, brokerInfo.brokerId + userInfo.getID() + "twca_key", cryptoKey.getBytes("UTF-8"));
        } catch(UnsupportedEncodingException e) {
            host.showMessage("儲存暫存資料失敗");
        }
    }

    /**
     * Any exception from the three deletes shows one failure message; deletes after the failing
     * one are skipped.
     */
    final void clearCertCache() {
        try {
            FileStorage.deleteFile(context, brokerInfo.brokerId + userInfo.getID() + "twca_cn");
            FileStorage.deleteFile(context, brokerInfo.brokerId + userInfo.getID() + "twca_pwd");
            FileStorage.deleteFile(context, brokerInfo.brokerId + userInfo.getID() + "twca_key");
        } catch(Exception e) {
            host.showMessage("清除暫存資料失敗");
        }
    }

    /**
     * Handles numbered messages such as 1 and 3 sent from the constructors and dialogs.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper(), new MainHandlerCallback(this));

    /**
     * Takes the CN from preferences only when it is non-empty, keeping any earlier certCn
     * otherwise. UpdateThread starts only when a stored password exists; with null nothing more
     * starts here.
     */
    public void startUpdate() {

        if(brokerInfo.brokerId.toUpperCase().equals("MLS"))
        {
            statusMessage = "憑證更新中，約需要20秒鐘左右的時間，請您稍後…";
        }
        else
        {
            statusMessage = "憑證展期中,請稍候!";
        }
        host.showStatus(statusMessage);

        String cn = AccountPrefs.getCertCn(context, brokerInfo.brokerId, userInfo.getID());
        if(cn != null && !cn.equals("")) {
            certCn = cn;
        }
        password = AccountPrefs.getCertPassword(context, brokerInfo.brokerId, userInfo.getID());

        if(password != null)
        {
            new Thread(new UpdateThread(this)).start();
        }
    }

    /**
     * Takes characters 4 to 7 of the server date string; a string shorter than 8 characters makes
     * substring throw.
     */
    final String getDateKey() {
        String dateKey = ParamBuilder.toDateString(brokerInfo.serverTime).substring(4, 8);
        return dateKey;
    }

    /**
     * Logout confirmation; OK, cancel button and back-cancel each go to a separate listener bound
     * to this manager.
     */
    private void showLogoutDialog()
    {
        host.createDialogBuilder().setTitle("行動下單憑證註銷申請")
                .setMessage(accInfo.getMessage("TWCA_LOGOUT_MSG"))
                .setPositiveButton(accInfo.getMessage("TWCA_ORDER_OK"), new LogoutOkListener(this))
                .setNegativeButton(accInfo.getMessage("TWCA_ORDER_CANCEL"), new LogoutCancelListener(this))
                .setOnCancelListener(new LogoutDismissListener(this))
                .show();
    }

    /**
     * Open prompt shown from showCertDialog in mode 5; each outcome has its own listener.
     */
    private void showOpenDialog()
    {
        host.createDialogBuilder().setTitle(accInfo.getMessage("TWCA_OPEN_TITLE"))
                .setMessage(accInfo.getMessage("TWCA_OPEN_MSG"))
                .setPositiveButton(accInfo.getMessage("TWCA_OPEN_OK"), new OpenOkListener(this))
                .setNegativeButton(accInfo.getMessage("TWCA_OPEN_CANCEL"), new OpenCancelListener(this))
                .setOnCancelListener(new OpenDismissListener(this))
                .show();
    }

    // 匯入憑證與金鑰並儲存憑證資訊,成功回傳 "OK",否則回傳錯誤訊息
    private String importCert(String cryptoKey, String npwd, String pwd)
    {
        // A new twcalib is made and loaded per call. Each non-zero code from Load, ImportCert or
        // LoadRSAKey is turned into text by AccountPrefs.getErrorMessage and stops the steps that
        // follow.
        twcalib tt = null;
        int result_Cert = -1;
        int result_Key = -1;
        String result = "FAIL";
        try {
            tt = new twcalib();
            int loadSdkResult = tt.Load(host.getActivity());
            if(loadSdkResult == 0) {
                String keyData = cryptoKey;
                // Imports the key data protected by pwd and sets npwd as the new password, with
                // 4096 as the size argument.
                result_Cert = tt.ImportCert(keyData, pwd, npwd, 4096);

                if(result_Cert == 0) {
                    String cn = tt.getKeySet();
                    // The key set from the import names the RSA key to load, again with pwd.
                    result_Key = tt.LoadRSAKey(cn, pwd);
                    if(result_Key == 0) {
                        // A record is made when none was loaded in initState; it is then filled
                        // and saved before "OK" is returned.
                        if(certInfo == null) {
                            certInfo = CertInfo.create( context, brokerInfo.brokerId, userInfo.getID() );
                        }
                        certInfo.brokerId = brokerInfo.brokerId;
                        certInfo.userId = userInfo.getID();
                        certInfo.cn = tt.getCN();
                        certInfo.password = pwd;
                        // 轉換台灣時間
                        certInfo.notAfter = tt.getNotafterLocalTime(8);

                        certInfo.serialNumber = tt.getHexSN();
                        certInfo.keySet = cn.getBytes("UTF-8");
                        certInfo.caType = "TWCA";
                        certInfo.status = "APPLY DONE";
                        AccountPrefs.saveCertInfo( context, certInfo );
                        userInfo.setCATYPE("TWCA");
                        result = "OK";

                    } else {
                        result = AccountPrefs.getErrorMessage(result_Key);
                    }
                }
                else
                {
                    result = AccountPrefs.getErrorMessage(result_Cert);
                }
            } else {
                result = AccountPrefs.getErrorMessage(loadSdkResult);
            }
        }
        catch (UnsupportedEncodingException e)
        {
        }
        return result;
    }

    @Override
    public void onResultPair(String result, String message)
    {
        // Only disconnects the host; the pair result is not otherwise used.
        host.disconnect();
    }

    /**
     * The TWCA flow has no button binding, action, listener, state query or field-result work, so
     * these callbacks are empty.
     */
    @Override
    public void bindButtons(Button[] buttons, boolean[] states)
    {

    }

    @Override
    public void executeAction(String type, Button[] buttons, boolean[] states)
    {

    }

    @Override
    public void setCertListener(CertData certData) {

    }

    @Override
    public void onResult(Object response) {
        // Posts the reply as the message object so it is handled on the main looper whatever
        // thread delivered it.
        resultHandler.sendMessage(resultHandler.obtainMessage(0, response));
    }

    @Override
    public CAType getCAType() {
        return CAType.TWCA;
    }

    @Override
    public void queryCertificateState()
    {

    }

    @Override
    public void onResultFields(String result, String message, int status, boolean needUploadCa) {

    }

    /**
     * May be null; verifyCertPassword checks before calling onCertApplied.
     */
    public void setCallback(CertCallback callback) {
        this.callback = callback;
    }


    /**
     * Birthday-only renewal dialog used by the TCS mode 3 path; ExpiryOkListener gets the view to
     * read the entry.
     */
    public void showExpiryDialog()
    {
        final View view = LayoutInflater.from(host.getActivity()).inflate(LayoutRes.twca_order_check_date, null);
        LinearLayout layout = (LinearLayout) view.findViewById(IdResources.layout_twca_order_birthday);
        if(layout != null)
        {
            birthdayInput = (EditText)view.findViewById(IdResources.et_twca_order_birthday);
            layout.setVisibility(View.VISIBLE);
            final Button dateSelectButton = (Button) view.findViewById(IdResources.btn_date_select);
            dateSelectButton.setOnClickListener(dateSelectListener);
        }
        TextView tv = (TextView)view.findViewById(IdResources.tv_twca_order);
        tv.setText(accInfo.getMessage("TWCA_ORDER_INPUT_DATE_MSG"));

        host.createDialogBuilder().setTitle("憑證展期")
                .setView(view)
                .setPositiveButton("確　定", new ExpiryOkListener(this,view))
                .setNegativeButton(accInfo.getMessage("CANCEL"),new ExpiryCancelListener(this))
                .setOnCancelListener(new ExpiryDismissListener(this))
                .show();
    }

    /**
     * Main-looper handler whose messages are handled by ErrorHandlerCallback.
     */
    Handler errorHandler = new Handler(Looper.getMainLooper(), new ErrorHandlerCallback(this));

    /**
     * Each call inflates a fresh row and gives its field to EyeTouchListener, so touches on the
     * icon act on that row's field alone.
     */
    public View createPasswordEyeView() {
        View view = View.inflate(host.getActivity(), LayoutRes.et_show_password_eye, null);
        ImageView imv_show_pw = ((ImageView) view.findViewById(IdResources.imv_show_password));
        final EditText et_show_password = ((EditText) view.findViewById(IdResources.et_show_password));
        imv_show_pw.setOnTouchListener(new EyeTouchListener(this,et_show_password)
        );
        return view;
    }
}
