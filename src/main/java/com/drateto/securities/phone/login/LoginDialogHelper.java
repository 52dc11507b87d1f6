/*
 * Builds, shows and submits the broker login dialog. The constructor captures the helper,
 * callbacks and the ACCInfo singleton, and autoFillLastLogin or applyLoginData preload branch and
 * account. showLoginDialog then assembles the form with buildDialogContent and wraps it in a
 * per-product AlertDialog through createDialog. Each row's shape depends on ACCInfo's login type,
 * the product id and loginMode, and the rows store their widgets in shared fields (accountEdit,
 * passwordEdit, the spinners and check boxes). performLogin reads those widgets back, validates
 * them and builds the request text with TradeRequestBuilder, then either notifies the caller (mode
 * 0) or starts LoginFlow through startLoginTask. Cancel paths go through onDialogCancel and
 * handleCancel, and the drawable caches on DrawableHolder and lastAttemptMillis are static, so
 * every instance shares them.
 */
package com.drateto.securities.phone.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.finance.sqlite.FinanceDatabaseHelper;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.R;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountItem;
import com.drateto.securities.object.LoginConfig;
import com.drateto.securities.object.CaptchaListener;
import com.drateto.securities.object.StrategyInfo;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.tpparser.BannerUpdater;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.ImageDownloader;
import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.utility.TPParameters;
import com.drateto.securities.widget.BannerViewPager;
import com.drateto.securities.widget.ImageBanner;
import com.drateto.securities.widget.IndicatorBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class LoginDialogHelper {
    /**
     * Time of the last accepted attempt, shared by every instance because it is static;
     * isWithinCooldown compares the current time with it and refreshes it only when a call is let
     * through.
     */
    public static long lastAttemptMillis;

    /**
     * Resource key passed to loginHelper.getIcon for the icon of the notice dialogs built by
     * showNotification and confirmChargeAndOpen.
     */
    private static final int ALERT_RES_ID = 200001;

    /**
     * Host callbacks: TEXT_SIZE and other parameters, resource lists, loading state and status
     * text all come from this helper, so it is set in the constructor before any view is built.
     */
    ITPLoginHelper loginHelper;
    /** Dialog mode (0 logs in, 1 adds a user). */
    int loginMode;
    /**
     * Only passed on, as TaskParams.callback in startLoginTask; this class does not call it
     * itself.
     */
    DoneCallback loginConfig;
    /**
     * Receives a Message with what 0 once a mode 0 request is built, and what 1 when an ID-based
     * or device-based login starts; startLoginTask also hands it to LoginFlow as the result
     * handler.
     */
    ITPNotification notification;
    /**
     * Supplies SN, PhoneIMEI and TimeMargin, which go into every request performLogin builds, and
     * is handed to LoginFlow.
     */
    TPLoginInfo loginInfo;
    /**
     * May be null, since the four-argument constructor passes null; buildPasswordRow adds the
     * fingerprint focus listener only when it is non-null and reports both spass enabled and
     * fingerprint available.
     */
    LoginConfig loginRule;
    /**
     * Error text for mode 0 is posted here as what 0 by showErrorMessage and handleCancel, so it
     * is shown from the handler's queue rather than inline.
     */
    Handler messageHandler;
    CaptchaListener dialogListener;
    /** The fingerprint dialog's title, its failed tries and the store of its saved passwords. */
    TextView titleView;
    int loginState;
    com.drateto.finance.sqlite.FinanceDatabaseHelper sqliteHelper;
    /** A login request is on its way. */
    boolean loginInProgress;
    /** The broker offers a trial login ("LOGIN_TRY"). */
    boolean tryEnabled;
    /**
     * Taken from the helper in the constructor and used as the Context for nearly every view,
     * dialog, file read and intent in this class.
     */
    Activity activity;
    /**
     * Cached ACCInfo singleton, read for the login type, product id and message texts;
     * onLoginSuccess reassigns it after clearing the singleton.
     */
    ACCInfo accInfo;
    /**
     * Branch code for the branch-based login types. It is filled by applyLoginData, by the
     * saved-login loaders or, in performLogin, from branchList at the branch spinner's position. A
     * null or empty value passes isValidBranch.
     */
    protected String branchId;
    /**
     * Real account or ID number that goes into the requests. The account field may show a masked
     * copy instead, and resolveAccount decides which of the two wins.
     */
    public String accountId;
    /** Cached login request message. */
    public String loginRequest;

    /**
     * Dialog shown by showLoginDialog. registerFreeAccount dismisses it and dismissDialog clears
     * it, so both depend on showLoginDialog having run first.
     */
    AlertDialog loginDialog;
    AlertDialog pendingDialog;
    BannerViewPager bannerPager;
    private IndicatorBanner bannerWidget;
    FinanceDatabaseHelper databaseHelper;
    TextView hintView;

    boolean ready;
    /**
     * Masked form of accountId, shown when IDs are hidden; an empty value means the real account
     * is shown. resolveAccount compares the typed text with it to tell an untouched field from an
     * edit.
     */
    public String displayAccount = "";
    /**
     * For one product id the masked account is written here instead of displayAccount.
     * buildAccountRow only looks at displayAccount, so that product's field shows accountId.
     */
    protected String altDisplayAccount = "";
    /**
     * Whether the account should be remembered. The loaders set it when a saved login is found,
     * bindKeepLoginCheck forces it on for one product, and performLogin reads it back from
     * rememberCheckBox.
     */
    protected boolean rememberLogin;
    /**
     * Preloaded from the saved type 7 login, then overwritten with the trimmed password field on
     * every performLogin call.
     */
    protected String lastPassword;
    /**
     * Spinner position of branchId within branchList. loadBranchList updates it before
     * buildBranchRow selects it, and it stays 0 when no row matches.
     */
    int branchIndex = 0;
    CheckBox rememberCheckBox;
    Spinner accountSpinner;
    ArrayAdapter accountAdapter;
    private Spinner branchSpinner;
    private CheckBox savePasswordCheckBox;
    /**
     * Rows of {code, name} from ACCInfo.getBranch. performLogin takes column 0 of the row at the
     * branch spinner's position, so the spinner list and this array must keep the same order.
     */
    String[][] branchList;
    /**
     * Code and Y/N value taken from the VAR setting by bindOverseasCheck. It stays {"", ""} when
     * no matching pair exists, and in that case performLogin leaves the overseas box and VAR
     * alone.
     */
    private String[] accessOptions = {"", ""};
    private boolean overseasChecked = false;
    public EditText accountEdit;
    protected EditText passwordEdit;

    boolean allowLogin = true;
    boolean autoLogin = true;
    int retryCount = 0;

    /**
     * Three stored security tokens for the current account, refreshed by loadTokensForAccount just
     * before each request. A token that is not stored becomes null, replacing these "" defaults.
     */
    String tokenA = "";
    String tokenB = "";
    String tokenC = "";

    // Layout parameters
    private LinearLayout.LayoutParams fieldParams;
    /**
     * Every label and field row shares these two instances. initLayoutParams fills both, so it
     * must run before any build method, and a change to either one affects all rows.
     */
    private LinearLayout.LayoutParams labelParams;

    TextView branchLabel;
    TextView accountLabel;
    TextView passwordLabel;
    /**
     * Password kind sent with each request: "S" or "F" from the type 11 radio row, "V" or "W" from
     * the password type dialog, otherwise "". performLogin saves it under LOGIN__ACCOUNT_PWDTYPE
     * for type 11.
     */
    String passwordType = "";

    LinearLayout passwordTypeLayout;
    RadioGroup passwordTypeGroup;
    RadioButton voicePwdRadio;
    RadioButton webPwdRadio;

    private String originalAccount;
    /**
     * Account and password as typed in modes 1 and 2, captured before padAccount runs;
     * startLoginTask copies both into TaskParams, and they stay null until one of those modes has
     * run.
     */
    private String savedAccount;
    private String savedPassword;
    private final int maxRetries = 7;
    /**
     * ID number field of the combined layout. performLogin reads it only in mode 1 with
     * isMAMSingle, where the typed value replaces accountId in the request.
     */
    private EditText idNumberEdit;
    private Drawable iconDrawable;
    private ViewGroup checkLayout;
    private CheckBox overseasCheckBox;
    /**
     * Whether a saved password was found and should be kept. It is set from the stored file when
     * the box is built, then from the box itself in performLogin for mode 0.
     */
    private boolean savePassword = false;
    /**
     * Root form returned by buildDialogContent. createDialog fetches it through getDialogContent,
     * so it must be set before a dialog is created.
     */
    private ViewGroup dialogContent;
    /**
     * Passed unchanged as an extra field of every cert bind request; callers change it through
     * setExtraCode.
     */
    String extraCode = "";
    int modeState = 0;
    boolean optionFlag = false;
    boolean modeFlag = false;
    /**
     * Snapshot of ACCInfo.isW7006 taken at construction, so later changes to the flag are not seen
     * by this instance. When set, mode 0 requests may carry the S/F/G subtype suffix.
     */
    private boolean w7006Enabled;

    // Saved user whose branch and account prefill the dialog
    private UserInfo presetUser;

    /**
     * Besides resetting the field defaults, the constructor creates the handler and captcha
     * listener, stores the collaborators and caches ACCInfo. It then lets the helper initialise
     * before layout parameters are built.
     */
    public LoginDialogHelper(ITPLoginHelper helper, DoneCallback callback,
                              ITPNotification notif, TPLoginInfo info,
                              LoginConfig config) {
        displayAccount = "";
        altDisplayAccount = "";
        branchIndex = 0;
        accessOptions = new String[]{"", ""};
        overseasChecked = false;
        allowLogin = true;
        autoLogin = true;
        retryCount = 0;
        tokenA = "";
        tokenB = "";
        tokenC = "";
        passwordType = "";
        savePassword = false;
        extraCode = "";
        modeState = 0;
        optionFlag = false;
        modeFlag = false;
        w7006Enabled = ACCInfo.getInstance().isW7006;
        messageHandler = new MessageHandler(this);
        dialogListener = new CaptchaCallback(this);
        loginHelper = helper;
        loginInfo = info;
        activity = helper.getActivity();
        loginConfig = callback;
        notification = notif;
        loginRule = config;
        accInfo = ACCInfo.getInstance();
        // initialize runs before isPhone is asked below and before any build method reads
        // parameters from the helper.
        helper.initialize();
        // Devices that are not phones get a fixed 400-pixel field width; on phones fields wrap
        // their content.
        initLayoutParams(!helper.isPhone());
        ready = true;
    }

    /**
     * Convenience form without a LoginConfig; loginRule stays null, so no fingerprint focus
     * listener is ever attached.
     */
    public LoginDialogHelper(ITPLoginHelper helper, DoneCallback callback,
                              ITPNotification notif, TPLoginInfo info) {
        this(helper, callback, notif, info, null);
    }

    /**
     * Must be called before autoFillLastLogin for its branch and account to take effect;
     * startLoginTask also passes it to LoginFlow as the current user.
     */
    public void setPresetUser(UserInfo user) {
        this.presetUser = user;
    }

    /**
     * Labels wrap their text and sit centred with 4-pixel side margins. Fields take weight 1 so
     * they share the row's leftover width, and keep a 4-pixel right margin.
     */
    private void initLayoutParams(boolean isWideScreen) {
        labelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.CENTER;
        labelParams.setMargins(4, 0, 4, 0);

        if (isWideScreen) {
            fieldParams = new LinearLayout.LayoutParams(
                    400, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            fieldParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        fieldParams.gravity = Gravity.CENTER;
        fieldParams.weight = 1.0f;
        fieldParams.setMargins(0, 0, 4, 0);
    }

    /**
     * Must be set before showLoginDialog, because rows, buttons and titles read loginMode while
     * they are built, and performLogin branches on it. performLogin handles 0 to 3; any other
     * value only gets through validation.
     */
    public void setLoginMode(int mode) {
        loginMode = mode;
    }

    /**
     * Branch-based login types 5, 6, 8 and 13 take both branch and account from the item. Every
     * other type only replaces the account and leaves branchId as it was.
     */
    public void applyLoginData(AccountItem item) {
        if (accInfo.getLoginType() == 6 ||
                accInfo.getLoginType() == 5 ||
                accInfo.getLoginType() == 8 ||
                accInfo.getLoginType() == 13) {
            branchId = item.getBranchId();
            accountId = item.getAccountNo();
        } else {
            accountId = item.getAccountNo();
        }
    }

    public void setExtraCode(String ac) {
        extraCode = ac;
    }

    /**
     * Picks the loader by login type. Types 5, 6, 8 and 13 read a branch and account; type 9
     * follows the tab last used in the sub-login spinner; type 7 reads account and password
     * together; all other types read an account only.
     */
    public void autoFillLastLogin() {
        int singleLoginTry;
        if (accInfo.getLoginType() == 6 ||
                accInfo.getLoginType() == 5 ||
                accInfo.getLoginType() == 8 ||
                accInfo.getLoginType() == 13) {
            loadBidLastLogin();
        } else if (accInfo.getLoginType() == 9) {
            byte[] data = ParamBuilder.loadData(activity, "LOGIN_ID_BRANCH_CHANGE_TRY");
            // The saved tab is the spinner position that performLogin writes. A missing value
            // counts as 0 (the account tab), which loads branch and account.
            singleLoginTry = data != null ? Integer.parseInt(FileStorage.decodeUtf8(data)) : 0;
            if (singleLoginTry == 0) {
                loadBidLastLogin();
            } else {
                loadLastLogin();
            }
        } else if (accInfo.getLoginType() == 7) {
            // The type 7 file holds "account@password". For example "A1@pw" gives accountId A1 and
            // lastPassword pw, which buildPasswordRow later places in the password field.
            byte[] data = FileStorage.readFile(activity,
                    accInfo.getTPProdID() + "_lastlogin", true);
            if (data != null) {
                String saved = FileStorage.decodeUtf8(data);
                String[] parts = saved.split("@");
                accountId = parts[0];
                lastPassword = parts[1];
                rememberLogin = true;
            }
        } else {
            loadLastLogin();
        }
    }

    /**
     * A preset user wins over the file, but counts only when both its branch and its account are
     * non-empty. The file "<product>_BIDlastlogin" holds "branch#account", so "1010#12345" gives
     * branch 1010 and account 12345.
     */
    final void loadBidLastLogin() {
        if (presetUser != null) {
            String bid = presetUser.getLoginBID();
            String ac = presetUser.getLoginAC();
            if (!TextUtils.isEmpty(bid) && !TextUtils.isEmpty(ac)) {
                branchId = presetUser.getLoginBID();
                accountId = presetUser.getLoginAC();
                rememberLogin = true;
            } else {
                rememberLogin = false;
            }
        } else {
            byte[] data = FileStorage.readFile(activity,
                    accInfo.getTPProdID() + "_BIDlastlogin", true);
            if (data != null) {
                String saved = FileStorage.decodeUtf8(data);
                String[] parts = saved.split("#");
                branchId = parts[0];
                accountId = parts[1];
                rememberLogin = true;
            } else {
                rememberLogin = false;
            }
        }

        // Masking for hidden IDs depends on the product: one product masks into altDisplayAccount,
        // another into displayAccount, and the rest leave both display fields unchanged here.
        if (accInfo.getTPProdID().equals("CBS")) {
            if (accInfo.isHideID()) {
                if (!TextUtils.isEmpty(accountId)) {
                    altDisplayAccount = ParamBuilder.maskId(accountId);
                }
            }
        } else if (accInfo.getTPProdID().equals("CHS")) {
            if (accInfo.isHideID()) {
                if (!TextUtils.isEmpty(accountId)) {
                    displayAccount = ParamBuilder.maskId(accountId);
                }
            }
        }
    }

    /**
     * Reads the bare account from "<product>_lastlogin" and always prepares the masked display
     * copy; buildAccountRow shows that copy only when IDs are hidden.
     */
    final void loadLastLogin() {
        byte[] data = FileStorage.readFile(activity,
                accInfo.getTPProdID() + "_lastlogin", true);
        if (data != null) {
            accountId = FileStorage.decodeUtf8(data);
            displayAccount = ParamBuilder.maskId(accountId);
            rememberLogin = true;
        } else {
            rememberLogin = false;
        }
    }

    /**
     * Used for login type 8 in mode 0. A spinner chooses account or ID number, and the hidden ID
     * row (label, field and query button) is handed to the listeners so they can act on it. The
     * idNumberEdit here is a local variable, separate from the field that buildIdNumberRow
     * assigns.
     */
    protected View buildLoginTypeLayout(Context context) {
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout idRow = new LinearLayout(activity);
        idRow.setOrientation(LinearLayout.HORIZONTAL);

        final TextView idLabel = new TextView(activity);
        idLabel.setTextColor(Color.WHITE);
        idLabel.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        idLabel.setText("身分證：");
        idLabel.setVisibility(View.GONE);
        idRow.addView(idLabel, labelParams);

        final EditText idNumberEdit = new EditText(activity);
        idNumberEdit.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        idNumberEdit.setSingleLine();
        idNumberEdit.setVisibility(View.GONE);
        idNumberEdit.addTextChangedListener(new SpinnerTextWatcher(this));
        idNumberEdit.setHint("輸入後按查詢");
        idRow.addView(idNumberEdit, fieldParams);

        final Button queryBtn = new Button(activity);
        queryBtn.setText("查");
        queryBtn.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        queryBtn.setVisibility(View.GONE);
        queryBtn.setOnClickListener(new IdLoginClickListener(this, idNumberEdit));
        idRow.addView(queryBtn);

        TextView loginLabel = new TextView(activity);
        loginLabel.setTextColor(Color.WHITE);
        loginLabel.setGravity(Gravity.CENTER_VERTICAL);
        loginLabel.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        loginLabel.setText("登　入：");

        // Position 0 is the account choice and position 1 the ID number choice, matching the
        // setSelection(0) default below.
        String[] items = new String[]{"帳號", "身分證"};
        ArrayAdapter typeAdapter;
        // Tablets get the larger pad layouts through a custom adapter; phones use the stock
        // spinner item.
        if (isTabletScreen()) {
            typeAdapter = new LabelAdapter(this, activity,
                    R.layout.spinner_textview_pad_login, items);
            typeAdapter.setDropDownViewResource(R.layout.spinner_drop_textview_pad);
        } else {
            typeAdapter = new ArrayAdapter(activity,
                    android.R.layout.simple_spinner_item, items);
            typeAdapter.setDropDownViewResource(R.layout.spinner_drop_textview);
        }

        final Spinner typeSpinner = new Spinner(activity);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setSelection(0);
        typeSpinner.setOnItemSelectedListener(new AccountSpinnerItemSelectedListener(
                this, idNumberEdit, idLabel, queryBtn));

        LinearLayout spinnerRow = new LinearLayout(activity);
        spinnerRow.addView(loginLabel, labelParams);
        spinnerRow.addView(typeSpinner, fieldParams);
        wrapper.addView(spinnerRow);
        wrapper.addView(idRow);
        return wrapper;
    }

    /**
     * Used in mode 1 with isMAMSingle: an ID number row above the branch row. performLogin then
     * sends the typed ID number as the login ID and keeps the account as originalAccount.
     */
    private ViewGroup buildCombinedLayout(Context context) {
        LinearLayout layout = createVerticalLayout(context);
        View idRow = buildIdNumberRow(context);
        View branchRow = buildBranchRow(context);
        layout.addView(idRow);
        layout.addView(branchRow);
        return layout;
    }

    /**
     * Assigns the idNumberEdit field, which performLogin reads back in the single MAM add branch.
     */
    protected View buildIdNumberRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        label.setText("身分證號：");
        row.addView(label, labelParams);

        idNumberEdit = new EditText(context);
        idNumberEdit.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        idNumberEdit.setSingleLine();
        row.addView(idNumberEdit, fieldParams);
        return row;
    }

    /**
     * loadBranchList runs first because it fills branchList and sets branchIndex, which the
     * selection below uses. This row assigns accountSpinner, the spinner whose position
     * performLogin uses as an index into branchList.
     */
    protected View buildBranchRow(Context context) {
        List branchNames = loadBranchList();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);

        branchLabel = new TextView(activity);
        branchLabel.setTextColor(Color.WHITE);
        branchLabel.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        branchLabel.setText(accInfo.getMessage("LOGIN2_TITLE1"));
        row.addView(branchLabel, labelParams);

        if (isTabletScreen()) {
            accountAdapter = new LoginAdapter(this, activity,
                    R.layout.spinner_textview_pad_login, branchNames);
            accountAdapter.setDropDownViewResource(R.layout.spinner_drop_textview_pad);
        } else {
            accountAdapter = new TextSizeAdapter(this, activity,
                    android.R.layout.simple_spinner_item, branchNames);
            accountAdapter.setDropDownViewResource(R.layout.spinner_drop_textview);
        }

        accountSpinner = new Spinner(context);
        accountSpinner.setAdapter(accountAdapter);
        accountSpinner.setSelection(branchIndex);
        // In mode 2 the branch cannot be changed, matching the locked account field built in
        // buildAccountRow.
        if (loginMode == 2) {
            accountSpinner.setEnabled(false);
        }
        row.addView(accountSpinner, fieldParams);
        return row;
    }

    /**
     * A row coded "9999" shows only its name; other rows show "code name". For example rows {9999,
     * Select} and {1010, Main} with branchId 1010 give [Select, 1010 Main] and branchIndex 1. The
     * "9999" entry fails isValidBranch, so choosing it stops the login with LOGIN_ERR_BID, and if
     * several rows match branchId the last one wins.
     */
    final List loadBranchList() {
        branchList = accInfo.getBranch(accInfo.getTPProdID());
        List names = new ArrayList<>();
        for (int i = 0; i < branchList.length; i++) {
            if (branchList[i][0].equals("9999")) {
                names.add(branchList[i][1]);
            } else {
                names.add(branchList[i][0] + " " + branchList[i][1]);
            }
            if (branchList[i][0].equals(branchId)) {
                branchIndex = i;
            }
        }
        return names;
    }

    /**
     * Type 9 chooses between account login (0) and ID number login (1). The saved position from
     * LOGIN_ID_BRANCH_CHANGE_TRY is pushed into ACCInfo's login mode before it is selected; with
     * nothing saved, an unset mode of -1 becomes 0.
     */
    protected ViewGroup buildSubLoginLayout(Context context) {
        LinearLayout layout = createVerticalLayout(context);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView label = new TextView(activity);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        label.setText("登　入：");

        String[] options = new String[]{"帳號", "身分證號"};
        ArrayAdapter adapter;
        if (isTabletScreen()) {
            adapter = new SingleLineAdapter(this, activity,
                    R.layout.spinner_textview_pad_login, options);
            adapter.setDropDownViewResource(R.layout.spinner_drop_textview_pad);
        } else {
            adapter = new ArrayAdapter(activity,
                    android.R.layout.simple_spinner_item, options);
            adapter.setDropDownViewResource(R.layout.spinner_drop_textview);
        }

        branchSpinner = new Spinner(activity);
        branchSpinner.setAdapter(adapter);
        byte[] mode = ParamBuilder.loadData(activity, "LOGIN_ID_BRANCH_CHANGE_TRY");
        if (mode == null) {
            if (accInfo.getLoginMode() == -1) {
                accInfo.setLoginMode(0);
            }
        } else {
            accInfo.setLoginMode(Integer.parseInt(FileStorage.decodeUtf8(mode)));
        }
        branchSpinner.setSelection(accInfo.getLoginMode());
        branchSpinner.setOnItemSelectedListener(new LoginModeSelectedListener(this));
        // For one product in modes 1 and 2 the choice is forced to ID number and both the label
        // and the spinner are hidden, so the user cannot switch tabs.
        if (accInfo.getTPProdID().equals("TBS") &&
                (loginMode == 1 || loginMode == 2)) {
            branchSpinner.setSelection(1);
            label.setVisibility(View.GONE);
            branchSpinner.setVisibility(View.GONE);
        }

        LinearLayout spinnerRow = new LinearLayout(activity);
        spinnerRow.addView(label, labelParams);
        spinnerRow.addView(branchSpinner, fieldParams);
        layout.addView(spinnerRow);
        layout.addView(row);
        return layout;
    }

    /**
     * Show the login dialog (convenience with showCancelWarning=false).
     */
    public void show3() {
        showLoginDialog(false);
    }

    /**
     * Show the login dialog.
     */
    protected void showLoginDialog(boolean showCancelWarning) {
        // The content must exist before createDialog, which fetches it through getDialogContent
        // and adds buttons, icons or banners to it.
        dialogContent = buildDialogContent(activity, loginMode);
        loginDialog = createDialog(activity, showCancelWarning);
        // Dialog.setOnShowListener exists from API level 8, hence the version check.
        if (Build.VERSION.SDK_INT > 7) {
            loginDialog.setOnShowListener(new CaptchaDialogShowListener(this));
        }
        // showStyledDialog shows the dialog and only then sizes its window and buttons.
        showStyledDialog(activity, loginDialog);
    }

    public ViewGroup getDialogContent() {
        return dialogContent;
    }

    /**
     * Subclasses may return a different root, but buildDialogContent casts it to LinearLayout, so
     * it has to be one.
     */
    protected ViewGroup createRootLayout(Context context) {
        return createVerticalLayout(context);
    }

    /**
     * Single unified method that assembles all login sections.
     */
    protected ViewGroup buildDialogContent(Context context, int mode) {
        // Clearing matters when an overriding createRootLayout hands back a root that already has
        // children.
        LinearLayout layout = (LinearLayout) createRootLayout(context);
        layout.removeAllViews();

        View modeLayout = buildModeView(context, accInfo.getLoginType(), mode);
        if (modeLayout != null) {
            layout.addView(modeLayout);
        }

        View accountRow = buildAccountRow();
        layout.addView(accountRow);

        // The password row is always built so passwordEdit exists for bindKeepPasswordCheck and
        // performLogin. In isKgiAddMode it is left off the form, and performLogin takes the
        // current user's password instead.
        View passwordRow = buildPasswordRow();
        if (!isKgiAddMode()) {
            layout.addView(passwordRow);
        }

        if (shouldShowWarning()) {
            View warning = buildWarningText(context);
            layout.addView(warning);
        }

        // The check rows come after the account and password rows because bindKeepPasswordCheck
        // writes into passwordEdit and bindOverseasCheck reads accountId.
        View checkBoxLayout = buildCheckLayout(context, mode);
        if (checkBoxLayout != null) {
            checkLayout = (ViewGroup) checkBoxLayout;
            layout.addView(checkBoxLayout);
        }

        View special = buildSpecialLayout(context, mode);
        if (special != null) {
            layout.addView(special);
        }

        View exMsg = buildExMsgView(context, mode);
        if (exMsg != null) {
            layout.addView(exMsg);
        }

        View extra = buildExtraView(context, mode);
        if (extra != null) {
            layout.addView(extra);
        }

        return layout;
    }

    /**
     * Extension point for subclass extra content.
     */
    protected View buildExtraView(Context context, int mode) {
        return null;
    }

    /**
     * Stacks up to three optional sections in one column. First a top chooser: type 8 in mode 0,
     * else type 9, else mode 1 with isMAMSingle. Then the branch row for special login types, and
     * finally the type 11 auth row. Returns null when none applies, and buildDialogContent then
     * adds nothing.
     */
    protected View buildModeView(Context context, int loginType, int mode) {
        View topSection = null;
        if (loginType == 8 && mode == 0) {
            topSection = buildLoginTypeLayout(context);
        } else if (loginType == 9) {
            topSection = buildSubLoginLayout(context);
        } else if (mode == 1 && accInfo.isMAMSingle()) {
            topSection = buildCombinedLayout(context);
        }

        LinearLayout columnLayout = null;
        if (topSection != null) {
            columnLayout = createVerticalLayout(context);
            columnLayout.addView(topSection);
        }

        // The branch row is skipped for one product in modes 1 and 2, the same case in which
        // buildSubLoginLayout hides its chooser.
        if (accInfo.isSpecialLoginType()) {
            if (!(accInfo.getTPProdID().equals("TBS") &&
                    (mode == 1 || mode == 2))) {
                View branchLayout = buildBranchRow(context);
                if (columnLayout == null) {
                    columnLayout = createVerticalLayout(context);
                }
                columnLayout.addView(branchLayout);
            }
        }

        ViewGroup authTypeLayout = buildAuthTypeLayout(context);
        if (authTypeLayout != null) {
            if (columnLayout == null) {
                columnLayout = createVerticalLayout(context);
            }
            columnLayout.addView(authTypeLayout);
        }

        return columnLayout;
    }

    /**
     * Full-width, content-height vertical column used for the root and for each section.
     */
    private LinearLayout createVerticalLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Only login type 11 gets this row; every other type returns null. The radio ids are fixed at
     * 0 and 1 so the checked-change listener can tell the two choices apart.
     */
    protected ViewGroup buildAuthTypeLayout(Context context) {
        LinearLayout authLayout = null;
        if (ACCInfo.getInstance().getLoginType() == 11) {
            authLayout = new LinearLayout(context);
            authLayout.setOrientation(LinearLayout.HORIZONTAL);
            TextView typeLabel = new TextView(context);
            typeLabel.setTextColor(Color.WHITE);
            typeLabel.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
            typeLabel.setText("認證方式：");
            authLayout.addView(typeLabel, labelParams);
            RadioGroup radioGroup = new RadioGroup(activity);
            radioGroup.setOrientation(LinearLayout.HORIZONTAL);
            RadioButton securityRadio = new RadioButton(context);
            securityRadio.setText("證券");
            securityRadio.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
            securityRadio.setId(0);
            radioGroup.addView(securityRadio);
            RadioButton futuresRadio = new RadioButton(context);
            futuresRadio.setText("期貨");
            futuresRadio.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
            futuresRadio.setId(1);
            // A saved "F" selects the futures choice; any other value, including no saved value,
            // selects securities and sets passwordType to "S".
            byte[] typeData = ParamBuilder.loadData(context, "LOGIN__ACCOUNT_PWDTYPE");
            if (typeData != null) {
                passwordType = FileStorage.decodeUtf8(typeData);
            }
            if (passwordType.equals("F")) {
                securityRadio.setChecked(false);
                futuresRadio.setChecked(true);
            } else {
                passwordType = "S";
                securityRadio.setChecked(true);
                futuresRadio.setChecked(false);
            }
            radioGroup.addView(futuresRadio);
            radioGroup.setOnCheckedChangeListener(new RadioCheckedListener(
                    this, securityRadio, futuresRadio));
            authLayout.addView(radioGroup);
        }
        return authLayout;
    }

    private boolean shouldShowWarning() {
        return loginHelper.isValid("LOGIN_WARNING_TEXT");
    }

    /**
     * Uses the first entry of both resources, and ICON_TEXT_SIZE instead of TEXT_SIZE.
     * Color.parseColor throws IllegalArgumentException for a color string it does not recognise.
     */
    protected TextView buildWarningText(Context context) {
        String text = ((String[]) loginHelper.lookupResource("LOGIN_WARNING_TEXT"))[0];
        String color = ((String[]) loginHelper.lookupResource("LOGIN_WARNING_TEXT_COLOR"))[0];
        TextView warning = new TextView(context);
        warning.setTextColor(Color.parseColor(color));
        warning.setTextSize(0, loginHelper.getFloatParameter("ICON_TEXT_SIZE"));
        warning.setText(text);
        warning.setGravity(Gravity.CENTER);
        return warning;
    }

    protected ViewGroup inflateCheckLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        return (ViewGroup) inflater.inflate(R.layout.login_check_function, null);
    }

    /**
     * Binds the optional boxes in the inflated layout and keeps the references performLogin reads:
     * rememberCheckBox, savePasswordCheckBox and the overseas codes. onContentReady runs last so
     * subclasses see the finished layout.
     */
    protected View buildCheckLayout(Context context, int mode) {
        ViewGroup layout = inflateCheckLayout(context);
        rememberCheckBox = (CheckBox) bindKeepLoginCheck(layout, mode);
        accessOptions = bindOverseasCheck(layout);
        bindShowPasswordCheck(layout, mode);
        savePasswordCheckBox = (CheckBox) bindKeepPasswordCheck(layout, mode);
        onContentReady(layout);
        return layout;
    }

    /**
     * Only mode 0 shows and labels the box and restores its state; in other modes it is returned
     * as inflated, yet performLogin still reads its checked state. Custom message keys fall back
     * to the standard key when the text is missing, empty or equal to the key itself.
     */
    View bindKeepLoginCheck(View view, int mode) {
        CheckBox checkBox = view.findViewById(R.id.login_keep_id);
        if (mode == 0) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
            // Types 1, 2, 4, 11 and 12 use the LOGIN_CHECK text; 5, 6, 8, 10 and 13 use
            // LOGIN2_CHECK; type 7 uses LOGIN_CHECK2; any other type keeps the layout's own text.
            if (accInfo.getLoginType() != 1 &&
                    accInfo.getLoginType() != 2 &&
                    accInfo.getLoginType() != 4 &&
                    accInfo.getLoginType() != 11 &&
                    accInfo.getLoginType() != 12) {
                if (accInfo.getLoginType() == 8 ||
                        accInfo.getLoginType() == 5 ||
                        accInfo.getLoginType() == 10 ||
                        accInfo.getLoginType() == 6 ||
                        accInfo.getLoginType() == 13) {
                    String checkText = accInfo.getMessage("CUSTOM_LOGIN2_CHECK");
                    if (checkText == null || checkText.equals("") ||
                            checkText.equals("CUSTOM_LOGIN2_CHECK")) {
                        checkText = accInfo.getMessage("LOGIN2_CHECK");
                    }
                    checkBox.setText(checkText);
                } else if (accInfo.getLoginType() == 7) {
                    checkBox.setText(accInfo.getMessage("LOGIN_CHECK2"));
                }
            } else {
                String checkText = accInfo.getMessage("CUSTOM_LOGIN_CHECK");
                if (checkText == null || checkText.equals("") ||
                        checkText.equals("CUSTOM_LOGIN_CHECK")) {
                    checkText = accInfo.getMessage("LOGIN_CHECK");
                }
                checkBox.setText(checkText);
            }
            // For one product the box always starts checked, whatever the loaders found.
            if (accInfo.getTPProdID().toUpperCase().equals("YTS")) {
                rememberLogin = true;
            }
            checkBox.setChecked(rememberLogin);
        }
        return checkBox;
    }

    /**
     * VAR holds "code:value" pairs joined by "@". The first pair containing #EACCHK is taken, or
     * the whole VAR is split when it has no "@"; for example "#A:1@#EACCHK:Y" gives {"#EACCHK",
     * "Y"}. In a VAR with "@" and no #EACCHK pair the codes stay {"", ""}, so a #CBS1 pair is only
     * found when VAR has no "@".
     */
    String[] bindOverseasCheck(View view) {
        String[] codes = new String[]{"", ""};
        if (!accInfo.getVAR().equals("")) {
            if (accInfo.getVAR().indexOf("@") != -1) {
                String vars = accInfo.getVAR();
                String[] varArray = vars.split("@");
                for (int i = 0; i < varArray.length; i++) {
                    if (varArray[i].indexOf("#EACCHK") != -1) {
                        codes = varArray[i].split(":", 2);
                        break;
                    }
                }
            } else {
                codes = accInfo.getVAR().split(":", 2);
            }
            // The overseas box appears only for #EACCHK or #CBS1 and is checked from the
            // per-account file "<product>_<account>_FLCheck" when it exists.
            if (codes[0].equals("#EACCHK") || codes[0].equals("#CBS1")) {
                overseasCheckBox = view.findViewById(R.id.login_check_overseas_account);
                overseasCheckBox.setVisibility(View.VISIBLE);
                overseasCheckBox.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
                overseasCheckBox.setText(accInfo.getMessage("FOREIGN_LOGIN_CHECK"));
                byte[] saved = FileStorage.readFile(
                        getContext(),
                        accInfo.getTPProdID() + "_" + accountId + "_FLCheck",
                        true);
                if (saved != null) {
                    String flag = FileStorage.decodeUtf8(saved);
                    if (flag.trim().equals("Y")) {
                        overseasCheckBox.setChecked(true);
                    } else {
                        overseasCheckBox.setChecked(false);
                    }
                } else {
                    // With no saved file the pair's own value decides, and only "Y" checks the
                    // box.
                    if (codes[1].equals("Y")) {
                        overseasCheckBox.setChecked(true);
                    } else {
                        overseasCheckBox.setChecked(false);
                    }
                }
            }
        }
        return codes;
    }

    /**
     * Mode 0 only, and only when isPwShow is set; in every other case the inflated box is left
     * untouched.
     */
    void bindShowPasswordCheck(View view, int mode) {
        ACCInfo info = ACCInfo.getInstance();
        if (mode == 0 && info.isPwShow) {
            ITPLoginHelper helper = getLoginHelper();
            CheckBox pwShow = view.findViewById(R.id.login_show_password);
            pwShow.setVisibility(View.VISIBLE);
            pwShow.setTextSize(0, helper.getFloatParameter("TEXT_SIZE"));
            pwShow.setText(info.getMessage("LOGIN_CHECK_PW_SHOW"));
            pwShow.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        }
    }

    /**
     * Mode 0 with isSavePW only. The saved password is kept in "<product>_<account>_loginpw", so
     * without an account no lookup happens and savePassword becomes false.
     */
    View bindKeepPasswordCheck(View view, int mode) {
        CheckBox keepPw = view.findViewById(R.id.login_keep_password);
        ACCInfo info = ACCInfo.getInstance();
        Context context = view.getContext();
        if (mode == 0 && info.isSavePW()) {
            keepPw.setVisibility(View.VISIBLE);
            keepPw.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
            keepPw.setText(info.getMessage("LOGIN_CHECK_PW"));
            byte[] saved = null;
            // passwordEdit must already exist here, which is why buildDialogContent builds the
            // password row before the check rows.
            if (!TextUtils.isEmpty(accountId)) {
                saved = FileStorage.readFile(
                        context,
                        info.getTPProdID() + "_" + accountId + "_loginpw",
                        true);
            }
            if (saved != null) {
                savePassword = true;
                String pw = FileStorage.decodeUtf8(saved);
                passwordEdit.setText(pw.trim());
            } else {
                savePassword = false;
            }
            keepPw.setChecked(savePassword);
            // One product also gets a click listener on the box, given the box itself.
            if (info.getTPProdID().equals("HNS")) {
                keepPw.setOnClickListener(new SavePwdBoxListener(this, keepPw));
            }
        }
        return keepPw;
    }

    protected void onContentReady(ViewGroup content) {
        // Default does nothing - override in subclasses if needed
    }

    /**
     * Builds the KGI or SNP icon row; other brands get null.
     */
    protected View buildSpecialLayout(Context context, int mode) {
        ACCInfo info = ACCInfo.getInstance();
        LinearLayout result = null;
        if (info.getTPProdID().equals("KGI") && mode == 0) {
            result = buildKgiIconRow(info.getLoginOptionData());
        } else if (info.getTPProdID().equals("SNP") && mode == 0) {
            result = buildSnpIconRow(info.getLoginOptionData());
        }
        return result;
    }

    /**
     * Builds a label for the extra login message; returns null when no message is configured.
     */
    protected View buildExMsgView(Context context, int mode) {
        if (!TextUtils.isEmpty(ACCInfo.getInstance().getMessage("LOGIN_EX_MSG"))) {
            TextView label = new TextView(context);
            label.setTextColor(Color.WHITE);
            label.setTextSize(0, getLoginHelper().getFloatParameter("TEXT_SIZE"));
            label.setText(accInfo.getMessage("LOGIN_EX_MSG"));
            return label;
        }
        return null;
    }

    /**
     * Build the account input row.
     */
    protected ViewGroup buildAccountRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Type 10 splits LOGIN2_TITLE2 on commas into three parts: the first two stack as labels
        // and the third sits beside them. For example "Branch,Account,(tag)" gives two stacked
        // labels and the "(tag)" label, so the message needs at least three parts.
        if (accInfo.getLoginType() == 10) {
            LinearLayout labels = new LinearLayout(activity);
            labels.setOrientation(LinearLayout.VERTICAL);
            String[] parts = accInfo.getMessage("LOGIN2_TITLE2").split(",");
            final TextView branchIdLabel = new TextView(activity);
            branchIdLabel.setTextColor(Color.WHITE);
            branchIdLabel.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
            branchIdLabel.setText(parts[0]);
            labels.addView(branchIdLabel);
            final TextView acctLabel = new TextView(activity);
            acctLabel.setTextColor(Color.WHITE);
            acctLabel.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
            acctLabel.setText(parts[1]);
            labels.addView(acctLabel);
            LinearLayout labelWithTag = new LinearLayout(activity);
            labelWithTag.setOrientation(LinearLayout.HORIZONTAL);
            labelWithTag.addView(labels);
            final TextView tagView = new TextView(activity);
            tagView.setTextColor(Color.WHITE);
            tagView.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
            tagView.setText(parts[2]);
            labelWithTag.addView(tagView);
            row.addView(labelWithTag, labelParams);
        } else {
            accountLabel = new TextView(activity);
            accountLabel.setTextColor(Color.WHITE);
            accountLabel.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
            // Branch-based types and the single MAM add mode use the LOGIN2 title; the others use
            // LOGIN_TITLE1 with each literal "\n" sequence turned into a line break.
            if (accInfo.getLoginType() == 8 ||
                    accInfo.getLoginType() == 5 ||
                    accInfo.getLoginType() == 10 ||
                    accInfo.getLoginType() == 6 ||
                    (loginMode == 1 && accInfo.isMAMSingle())) {
                accountLabel.setText(accInfo.getMessage("LOGIN2_TITLE2"));
            } else {
                accountLabel.setText(
                        accInfo.getMessage("LOGIN_TITLE1").replace("\\n", "\n"));
            }
            row.addView(accountLabel, labelParams);
        }
        accountEdit = new EditText(activity);
        float textSize = loginHelper.getFloatParameter("TEXT_SIZE");
        accountEdit.setTextSize(0, textSize);
        accountEdit.setEms(12);
        accountEdit.setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        // With hidden IDs and a masked value the field shows the mask; resolveAccount later keeps
        // the real accountId unless that text was changed.
        if (accInfo.isHideID() && !displayAccount.equals("")) {
            accountEdit.setText(displayAccount);
        } else {
            accountEdit.setText(accountId);
        }
        accountEdit.setSingleLine();
        accountEdit.addTextChangedListener(new PwdTextWatcher(this));
        // Focus and key listeners are attached only when IDs are hidden, and the key listener only
        // when HIDEID_REMOVE_ALL is also set.
        if (accInfo.isHideID()) {
            accountEdit.setOnFocusChangeListener(new PwdFocusListener(this));
            if (accInfo.HIDEID_REMOVE_ALL) {
                accountEdit.setOnKeyListener(new PwdKeyListener(this));
            }
        }
        // One product caps the account at 7 characters and shows a hint; every other product
        // allows 10.
        if (accInfo.getTPProdID().equals("ESUN")) {
            accountEdit.setHint("請輸入登入帳號");
            accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        } else {
            accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }
        // The minimum width fits a ten-character sample plus 10 pixels, so an account at the
        // 10-character cap fits without clipping.
        float minWidth = ParamBuilder.measureTextWidth(
                "A123456789",
                textSize) + 10;
        accountEdit.setMinimumWidth((int) minWidth);
        // Mode 2 locks the field; setting the text color to the list's default color keeps the
        // text in its normal color after disabling.
        if (loginMode == 2) {
            accountEdit.setEnabled(false);
            accountEdit.setTextColor(accountEdit.getTextColors().getDefaultColor());
        }
        row.addView(accountEdit, fieldParams);
        return row;
    }

    /**
     * Build the password row.
     */
    protected ViewGroup buildPasswordRow() {
        LinearLayout passwordLayout = new LinearLayout(activity);
        passwordLayout.setOrientation(LinearLayout.HORIZONTAL);
        passwordLabel = new TextView(activity);
        passwordLabel.setTextColor(Color.WHITE);
        passwordLabel.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        // Same label rule as the account row: branch-based types and the single MAM add mode take
        // LOGIN2_TITLE3, others LOGIN_TITLE2.
        if (accInfo.getLoginType() == 8 ||
                accInfo.getLoginType() == 5 ||
                accInfo.getLoginType() == 10 ||
                accInfo.getLoginType() == 6 ||
                (loginMode == 1 && accInfo.isMAMSingle())) {
            passwordLabel.setText(accInfo.getMessage("LOGIN2_TITLE3"));
        } else {
            passwordLabel.setText(accInfo.getMessage("LOGIN_TITLE2"));
        }
        passwordLayout.addView(passwordLabel, labelParams);
        View pwContainer = null;
        // With long-touch reveal the field comes from the inflated eye layout and the whole
        // container is added to the row; otherwise a plain EditText is created and added.
        if (accInfo.isLongTouchShowPw) {
            pwContainer = createPasswordEyeView();
            passwordEdit = pwContainer.findViewById(R.id.et_show_password);
        } else {
            passwordEdit = new EditText(activity);
        }
        passwordEdit.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        passwordEdit.setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Prefills the type 7 saved password, if any; bindKeepPasswordCheck may replace it once
        // the check rows are built.
        passwordEdit.setText(lastPassword);
        passwordEdit.setSingleLine();
        passwordEdit.addTextChangedListener(new InputFormatWatcher(this));
        // The fingerprint listener needs a LoginConfig that reports both spass enabled and
        // fingerprint available; with a null loginRule the check stops at the first test.
        boolean isFingerprintListenerNeed = loginRule != null
                && loginRule.isSpassEnabled()
                && loginRule.isFingerprintAvailable();
        if (isFingerprintListenerNeed) {
            passwordEdit.setOnFocusChangeListener(
                    new FingerprintFocusListener(this, isFingerprintListenerNeed));
        }
        if (accInfo.getTPProdID().equals("ESUN")) {
            passwordEdit.setHint("請輸入登入密碼");
            passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }
        if (accInfo.isPassMethod()) {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // When an account is already known, focus starts in the password field.
        if (accountId != null) {
            passwordEdit.requestFocus();
        }
        if (accInfo.isLongTouchShowPw) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            params.weight = 1.0f;
            params.setMargins(4, 0, 4, 0);
            passwordLayout.addView(pwContainer, fieldParams);
        } else {
            passwordLayout.addView(passwordEdit, fieldParams);
        }
        return passwordLayout;
    }

    /**
     * Layout for one product: custom OK and cancel buttons are added to the form instead of
     * builder buttons. Unlike the other layouts it reloads DrawableHolder.altIcons from ICON_LIST
     * on every call. Icon 0 becomes the row background, icon 1 the separator image, and icons from
     * index 2 on are the clickable entries.
     */
    private AlertDialog createTssDialog(ViewGroup group, boolean flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setOnCancelListener(new LoginCancelListener2(this));
        String[] iconKeys = (String[]) loginHelper.lookupResource("ICON_LIST");
        if (iconKeys != null) {
            DrawableHolder.altIcons = new Drawable[iconKeys.length];
            for (int i = 0; i < iconKeys.length; i++) {
                DrawableHolder.altIcons[i] = ParamBuilder.loadDrawable(
                        activity, iconKeys[i] + ".png");
            }
        }
        TextView title = new TextView(activity);
        title.setPadding(10, 20, 0, 20);
        title.setTextColor(Color.WHITE);
        title.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        if (accInfo.isMultiSecurities()) {
            title.setText(accInfo.getSecuritiesName() + "登入");
        } else {
            title.setText(activity.getString(R.string.app_name) + "登入");
        }
        builder.setCustomTitle(title);
        LinearLayout buttonLayout = new LinearLayout(activity);
        buttonLayout.setBackgroundColor(-7368817);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.topMargin = 10;
        params.bottomMargin = 10;
        params.rightMargin = 10;
        params.leftMargin = 10;
        Button[] buttons = new Button[2];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new Button(activity);
            if (i == 0) {
                buttons[i].setText(accInfo.getMessage("LOGIN_OK"));
                buttons[i].setOnClickListener(new LoginRetryListener(this, flag));
            } else {
                buttons[i].setText(accInfo.getMessage("LOGIN_CANCEL"));
                buttons[i].setOnClickListener(new ExitClickListener(this));
            }
            buttons[i].setGravity(1);
            buttons[i].setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
            buttons[i].setBackgroundColor(-1842205);
            buttons[i].setTextColor(-16777216);
            buttonLayout.addView(buttons[i], params);
        }
        group.addView(buttonLayout);

        if (iconKeys != null) {
            LinearLayout iconLayout = new LinearLayout(activity);
            iconLayout.setBackgroundDrawable(DrawableHolder.altIcons[0]);
            iconLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    loginHelper.getIntParameter("BUTTOM_ICON_WIDTH")));
            iconLayout.setOrientation(LinearLayout.HORIZONTAL);
            iconLayout.setGravity(Gravity.CENTER);
            ImageView[] tssIcons = new ImageView[iconKeys.length];
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    loginHelper.getIntParameter("BUTTOM_ICON_WIDTH"));
            iconParams.weight = 1.0f;
            LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    loginHelper.getIntParameter("BUTTOM_ICON_WIDTH"));
            separatorParams.weight = 1.0f;
            // With five keys, entries 2, 3 and 4 are added, with separators after 2 and 3 only,
            // because iconKeys.length - i > 1 fails for the last entry. Each entry's listener gets
            // its own index.
            for (int i = 2; i < iconKeys.length; i++) {
                tssIcons[i] = new ImageView(activity);
                tssIcons[i].setPadding(2, 0, 2, 0);
                tssIcons[i].setLayoutParams(iconParams);
                tssIcons[i].setImageDrawable(DrawableHolder.altIcons[i]);
                iconLayout.addView(tssIcons[i]);
                tssIcons[i].setOnClickListener(new ServiceDialogClickListener(this, i));
                if (iconKeys.length - i > 1) {
                    ImageView separator = new ImageView(activity);
                    separator.setPadding(0, 15, 0, 15);
                    separator.setLayoutParams(separatorParams);
                    separator.setImageDrawable(DrawableHolder.altIcons[1]);
                    iconLayout.addView(separator);
                }
            }
            // In multi-securities mode the icon row is not added, although its drawables were
            // still loaded.
            if (!accInfo.isMultiSecurities()) {
                group.addView(iconLayout);
            }
        }
        group.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        AlertDialog dialog = builder.create();
        // Zero padding lets the form reach the dialog's edges.
        dialog.setView(group, 0, 0, 0, 0);
        return dialog;
    }

    /**
     * Chooses the dialog layout from the product id. Unknown products fall back to
     * createDefaultDialog. So do two products whose optional resource (ICON_LIST or
     * LOGIN_OPEN_URL) is missing, or that run in multi-securities mode.
     */
    protected AlertDialog createDialog(Context context, boolean showCancelWarning) {
        ViewGroup content = getDialogContent();
        ACCInfo info = ACCInfo.getInstance();
        AlertDialog dialog;
        if (info.getTPProdID().equals("HNS")) {
            dialog = createHnsDialog(content, showCancelWarning);
        } else if (info.getTPProdID().equals("TSS")) {
            dialog = createTssDialog(content, showCancelWarning);
        } else if (info.getTPProdID().equals("CAP")) {
            if ((String[]) loginHelper.lookupResource("ICON_LIST") == null ||
                    info.isMultiSecurities()) {
                dialog = createDefaultDialog(content, showCancelWarning);
            } else {
                dialog = createIconDialog(content, showCancelWarning);
            }
        } else if (info.getTPProdID().equals("WLS")) {
            // One product keeps the default layout but positions the window with a vertical margin
            // of a tenth of the screen and a fixed gravity value.
            dialog = createDefaultDialog(content, showCancelWarning);
            Window win = dialog.getWindow();
            win.getAttributes().verticalMargin = 0.1f;
            win.setGravity(81);
        } else if (info.getTPProdID().equals("YTS")) {
            dialog = createPasswordTypeDialog(content, showCancelWarning);
        } else if (info.getTPProdID().equals("TTB")) {
            dialog = createTcbDialog(content, showCancelWarning);
        } else if (info.getTPProdID().equals("FTSI")) {
            if ((String[]) loginHelper.lookupResource("LOGIN_OPEN_URL") == null
                    || info.isMultiSecurities()) {
                dialog = createDefaultDialog(content, showCancelWarning);
            } else {
                dialog = createFtsiDialog(content, showCancelWarning);
            }
        } else if (info.getTPProdID().equals("PRS")) {
            dialog = createPrsDialog(content, showCancelWarning);
        } else if (info.getTPProdID().equals("CHS")) {
            dialog = createChsDialog(content, showCancelWarning);
        } else if (info.getTPProdID().equals("OSC")) {
            dialog = createBannerDialog(content, showCancelWarning);
        } else {
            dialog = createDefaultDialog(content, showCancelWarning);
        }
        return dialog;
    }

    /**
     * show() comes first because an AlertDialog's buttons and window layout only exist after it is
     * shown. The width is then set to 95% of the screen, so 1080 pixels gives 1026, replacing any
     * earlier setLayout such as the one in adjustDialogSize. A global layout listener is
     * registered on the negative button's view tree with the dialog and observer.
     */
    public void showStyledDialog(Context ctx, AlertDialog dialog) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // Taps outside the dialog do not cancel the form.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout((int) (screenWidth * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
        Button positiveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveBtn.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        Button neutralBtn = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        neutralBtn.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        Button negativeBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeBtn.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        ViewTreeObserver observer = dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ButtonTextLayoutListener(this, dialog, observer));
        // For two products a rooted device gets a warning dialog shown on top of the login form.
        if (accInfo.getTPProdID().equals("YTS") ||
                accInfo.getTPProdID().equals("CHS")) {
            if (ParamBuilder.isRooted()) {
                new AlertDialog.Builder(activity)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("提醒訊息")
                        .setMessage(accInfo.getMessage("ROOT_WARNING"))
                        .setPositiveButton(accInfo.getMessage("OK"), new DismissListener(this))
                        .show();
            }
        }
    }

    /**
     * Layout for one product: a fixed title and custom OK and cancel buttons. Outside
     * multi-securities mode it adds an icon row from ICON_LIST and a cube-transition banner from
     * BANNER_LIST. Each icon's listener gets its index, and the banner listener gets the
     * BANNER_URL list.
     */
    private AlertDialog createHnsDialog(ViewGroup group, boolean flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        TextView title = new TextView(activity);
        title.setPadding(10, 20, 0, 20);
        title.setTextColor(Color.WHITE);
        title.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        builder.setOnCancelListener(new DialogCancelListener(this));
        title.setText("範例證券 GPHONE版登入");
        builder.setCustomTitle(title);
        LinearLayout buttonLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.bottomMargin = 10;
        params.rightMargin = 10;
        params.leftMargin = 10;
        final Button[] buttons = new Button[2];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new Button(activity);
            if (i == 0) {
                buttons[i].setText(accInfo.getMessage("LOGIN_OK"));
                buttons[i].setOnClickListener(new RetryLoginListener(this, flag));
            } else {
                buttons[i].setText(accInfo.getMessage("LOGIN_CANCEL"));
                buttons[i].setOnClickListener(new CloseClickListener(this));
            }
            buttons[i].setGravity(1);
            buttons[i].setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
            buttons[i].setBackgroundColor(-1842205);
            buttons[i].setTextColor(-16777216);
            buttonLayout.addView(buttons[i], params);
        }
        group.addView(buttonLayout);
        if (!accInfo.isMultiSecurities()) {
            String[] iconKeys = (String[]) loginHelper.lookupResource("ICON_LIST");
            if (iconKeys != null) {
                // Both drawable caches are filled only while still null, so later dialogs reuse
                // whatever the first one loaded, with the length it had then.
                if (DrawableHolder.altIcons == null) {
                    DrawableHolder.altIcons = new Drawable[iconKeys.length];
                    for (int i = 0; i < iconKeys.length; i++) {
                        DrawableHolder.altIcons[i] =
                                ParamBuilder.loadDrawable(activity, iconKeys[i] + ".png");
                    }
                }
                LinearLayout iconLayout = new LinearLayout(activity);
                iconLayout.setOrientation(LinearLayout.HORIZONTAL);
                iconLayout.setGravity(Gravity.CENTER);
                final ImageView[] icons = new ImageView[iconKeys.length];
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                        loginHelper.getIntParameter("BUTTOM_ICON_WIDTH"),
                        loginHelper.getIntParameter("BUTTOM_ICON_WIDTH"));
                iconParams.bottomMargin = 7;
                iconParams.topMargin = 7;
                iconParams.rightMargin = 7;
                iconParams.leftMargin = 7;
                for (int i = 0; i < iconKeys.length; i++) {
                    icons[i] = new ImageView(activity);
                    icons[i].setLayoutParams(iconParams);
                    icons[i].setBackgroundDrawable(DrawableHolder.altIcons[i]);
                    icons[i].setOnClickListener(new HelpLinkClickListener(this, i));
                    iconLayout.addView(icons[i]);
                }
                group.addView(iconLayout);
            }
            String[] bannerKeys = (String[]) loginHelper.lookupResource("BANNER_LIST");
            if (bannerKeys != null) {
                int bannerCount = bannerKeys.length;
                if (DrawableHolder.icons == null) {
                    DrawableHolder.icons = new Drawable[bannerKeys.length];
                    for (int i = 0; i < bannerKeys.length; i++) {
                        DrawableHolder.icons[i] =
                                ParamBuilder.loadDrawable(
                                        activity,
                                        bannerKeys[i] + ".png");
                    }
                }
                String[] bannerUrls = (String[]) loginHelper.lookupResource("BANNER_URL");
                setupBanner(BannerViewPager.TransitionEffect.CubeIn, bannerCount);
                bannerPager.setOnBannerItemClickListener(new LinkOpenListener(this, bannerUrls));
                group.addView(bannerPager);
            }
        }
        builder.setView(group);
        return builder.create();
    }

    /**
     * Creates bannerPager and its adapter. BANNER_RATE and BANNER_HEIGHT are optional and read
     * from their first entry; a non-numeric value makes Integer.valueOf throw
     * NumberFormatException. The adapter is set last, after the count and effect.
     */
    private void setupBanner(BannerViewPager.TransitionEffect effect, int count) {
        BannerPagerAdapter adapter = new BannerPagerAdapter(this);
        bannerPager = new BannerViewPager(activity);
        String[] scrollRate = (String[]) loginHelper.lookupResource("BANNER_RATE");
        if (scrollRate != null) {
            bannerPager.setScrollTime(Integer.valueOf(scrollRate[0]));
        }
        String[] heightStr = (String[]) loginHelper.lookupResource("BANNER_HEIGHT");
        if (heightStr != null) {
            bannerPager.setBannerHeight(Integer.valueOf(heightStr[0]));
        }
        bannerPager.setBannerCounter(count);
        bannerPager.setTransitionEffect(effect);
        bannerPager.setAdapter(adapter);
    }

    /**
     * Layout for one product: a fixed title, OK and cancel buttons, and an icon row whose
     * listeners get ICON_LIST_ACTION and their index. It also adds an auto-scrolling
     * IndicatorBanner from BANNER_LIST. In multi-securities mode neither row is added, yet the
     * banner still starts scrolling.
     */
    private AlertDialog createTcbDialog(ViewGroup group, boolean flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        TextView title = new TextView(activity);
        title.setPadding(10, 20, 0, 20);
        title.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        title.setText("範例證券行動下單");
        title.setTextColor(Color.WHITE);
        builder.setCustomTitle(title);
        LinearLayout buttonLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.bottomMargin = 10;
        params.rightMargin = 10;
        params.leftMargin = 10;
        Button[] buttons = new Button[2];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new Button(activity);
            if (i == 0) {
                buttons[i].setText(accInfo.getMessage("LOGIN_OK"));
                buttons[i].setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
                buttons[i].setOnClickListener(new ReLoginListener(this, flag));
            } else {
                buttons[i].setText(accInfo.getMessage("LOGIN_CANCEL"));
                buttons[i].setOnClickListener(new CloseClickListener(this));
            }
            buttons[i].setGravity(1);
            buttons[i].setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
            buttons[i].setBackgroundColor(-1842205);
            buttons[i].setTextColor(-16777216);
            buttonLayout.addView(buttons[i], params);
        }
        group.addView(buttonLayout);
        String[] iconKeys = (String[]) loginHelper.lookupResource("ICON_LIST");
        String[] iconUrls = (String[]) loginHelper.lookupResource("ICON_LIST_ACTION");
        if (iconKeys != null) {
            if (DrawableHolder.altIcons == null) {
                DrawableHolder.altIcons = new Drawable[iconKeys.length];
                for (int i = 0; i < iconKeys.length; i++) {
                    DrawableHolder.altIcons[i] =
                            ParamBuilder.loadDrawable(
                                    activity,
                                    iconKeys[i] + ".png");
                }
            }
            LinearLayout iconLayout = new LinearLayout(activity);
            iconLayout.setOrientation(LinearLayout.HORIZONTAL);
            iconLayout.setGravity(Gravity.CENTER);
            ImageView[] icons = new ImageView[iconKeys.length];
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    loginHelper.getIntParameter("BUTTOM_ICON_WIDTH"),
                    loginHelper.getIntParameter("BUTTOM_ICON_WIDTH"));
            iconParams.bottomMargin = 7;
            iconParams.topMargin = 7;
            iconParams.rightMargin = 7;
            iconParams.leftMargin = 7;
            for (int i = 0; i < iconKeys.length; i++) {
                icons[i] = new ImageView(activity);
                icons[i].setLayoutParams(iconParams);
                icons[i].setBackgroundDrawable(DrawableHolder.altIcons[i]);
                icons[i].setOnClickListener(new ItemClickListener(this, iconUrls, i));
                iconLayout.addView(icons[i]);
            }
            if (!accInfo.isMultiSecurities()) {
                group.addView(iconLayout);
            }
        }
        // Banner pages are BUTTOM_ICON_WIDTH pixels high and use the shared DrawableHolder.icons
        // cache.
        String[] bannerKeys = (String[]) loginHelper.lookupResource("BANNER_LIST");
        if (bannerKeys != null) {
            bannerWidget = new IndicatorBanner(activity);
            bannerWidget.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            if (DrawableHolder.icons == null) {
                DrawableHolder.icons = new Drawable[bannerKeys.length];
                for (int i = 0; i < bannerKeys.length; i++) {
                    DrawableHolder.icons[i] =
                            ParamBuilder.loadDrawable(
                                    activity,
                                    bannerKeys[i] + ".png");
                }
            }
            bannerWidget.setPages(
                    DrawableHolder.icons,
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT,
                            loginHelper.getIntParameter("BUTTOM_ICON_WIDTH")), false);
            String[] bannerUrls = (String[]) loginHelper.lookupResource("BANNER_URL");
            bannerWidget.banner.setOnBannerItemClickListener(new LinkItemListener(this, bannerUrls));
            if (!accInfo.isMultiSecurities()) {
                group.addView(bannerWidget);
            }
            bannerWidget.banner.startAutoScroll();
        }
        group.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        builder.setView(group);
        return builder.create();
    }

    /**
     * Banner images here are downloaded: each BANNER_LIST entry is stored as "<i>_BannerImg". Only
     * slots whose download succeeds get their BANNER_URL in activeUrls, so failed slots stay null
     * for the click listener. The whole banner section is skipped in multi-securities mode.
     */
    private AlertDialog createBannerDialog(ViewGroup group, boolean flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        TextView title = new TextView(activity);
        title.setPadding(10, 20, 0, 20);
        title.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        if (accInfo.isMultiSecurities()) {
            title.setText(accInfo.getSecuritiesName() + "登入");
        } else {
            title.setText(activity.getString(R.string.app_name) + "登入");
        }
        title.setTextColor(Color.WHITE);
        builder.setCustomTitle(title);
        LinearLayout buttonLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.bottomMargin = 10;
        params.rightMargin = 10;
        params.leftMargin = 10;
        Button[] buttons = new Button[2];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new Button(activity);
            if (i == 0) {
                buttons[i].setText(accInfo.getMessage("LOGIN_OK"));
                buttons[i].setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
                buttons[i].setOnClickListener(new ConfirmLoginClickListener(this, flag));
            } else {
                buttons[i].setText(accInfo.getMessage("LOGIN_CANCEL"));
                buttons[i].setOnClickListener(new ExitLoginClickListener(this));
            }
            buttons[i].setGravity(1);
            buttons[i].setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
            buttons[i].setBackgroundColor(-1842205);
            buttons[i].setTextColor(-16777216);
            buttonLayout.addView(buttons[i], params);
        }
        group.addView(buttonLayout);
        if (!accInfo.isMultiSecurities()) {
            String[] bannerKeys = (String[]) loginHelper.lookupResource("BANNER_LIST");
            String[] bannerUrls = (String[]) loginHelper.lookupResource("BANNER_URL");
            ImageDownloader downloader = new ImageDownloader(activity);
            if (bannerKeys != null) {
                String[] activeUrls = new String[bannerKeys.length];
                bannerWidget = new IndicatorBanner(activity);
                bannerWidget.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                if (DrawableHolder.icons == null) {
                    DrawableHolder.icons = new Drawable[bannerKeys.length];
                    for (int i = 0; i < bannerKeys.length; i++) {
                        // When DrawableHolder.icons is already filled, downloads still run but the
                        // cached drawables are kept; BANNER_URL must have at least as many entries
                        // as BANNER_LIST.
                        if (downloader.download(bannerKeys[i], i + "_BannerImg")) {
                            DrawableHolder.icons[i] =
                                    ParamBuilder.loadDrawable(
                                            activity,
                                            i + "_BannerImg.jpg");
                            activeUrls[i] = bannerUrls[i];
                        }
                    }
                } else {
                    for (int i = 0; i < bannerKeys.length; i++) {
                        if (downloader.download(bannerKeys[i], i + "_BannerImg")) {
                            activeUrls[i] = bannerUrls[i];
                        }
                    }
                }
                // Banner height defaults to 200 pixels unless BANNER_HEIGHT gives a number.
                int bannerHeight = 200;
                String[] heightStr = (String[]) loginHelper.lookupResource("BANNER_HEIGHT");
                if (heightStr != null) {
                    bannerHeight = Integer.valueOf(heightStr[0]);
                }
                bannerWidget.setPages(
                        DrawableHolder.icons,
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT, bannerHeight), false);
                String[] scrollRate = (String[]) loginHelper.lookupResource("BANNER_RATE");
                if (scrollRate != null) {
                    int rate = Integer.valueOf(scrollRate[0]);
                    bannerWidget.banner.setScrollTime(rate);
                }
                bannerWidget.banner.setOnBannerItemClickListener(
                        new LinkItemListener(this, activeUrls));
                group.addView(bannerWidget);
                bannerWidget.banner.startAutoScroll();
            }
        }
        group.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        builder.setView(group);
        return builder.create();
    }

    /**
     * Adds a voice or web password choice ("V" or "W") above the buttons, restored from
     * LOGIN__ACCOUNT_PWDTYPE; any value other than "W" selects voice. When BANNER_SERVER_URL is
     * set, banners are fetched and DrawableHolder.icons is rebuilt from them on every call. Two
     * red text links with their own listeners close the form.
     */
    private AlertDialog createPasswordTypeDialog(ViewGroup group, boolean flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        TextView title = new TextView(activity);
        title.setPadding(10, 20, 0, 20);
        title.setTextColor(Color.WHITE);
        title.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        builder.setOnCancelListener(new ExitLoginCancelListener(this));
        title.setText(activity.getString(R.string.app_name) + "登入");
        if (true == accInfo.isMultiSecurities()) {
            title.setText(accInfo.getSecuritiesName() + "登入");
        }
        builder.setCustomTitle(title);
        passwordTypeLayout = new LinearLayout(activity);
        TextView passwordTypeLabel = new TextView(activity);
        passwordTypeLabel.setText("密碼類別：");
        passwordTypeLabel.setTextColor(Color.WHITE);
        passwordTypeLabel.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        passwordTypeLayout.addView(passwordTypeLabel, labelParams);
        passwordTypeGroup = new RadioGroup(activity);
        voicePwdRadio = new RadioButton(activity);
        voicePwdRadio.setText("語音");
        webPwdRadio = new RadioButton(activity);
        webPwdRadio.setText("網路");
        passwordTypeGroup.setOrientation(LinearLayout.HORIZONTAL);
        voicePwdRadio.setSelected(true);
        passwordTypeGroup.addView(voicePwdRadio);
        passwordTypeGroup.addView(webPwdRadio);
        byte[] typeFlag = ParamBuilder.loadData(group.getContext(), "LOGIN__ACCOUNT_PWDTYPE");
        if (typeFlag != null) {
            passwordType = FileStorage.decodeUtf8(typeFlag);
        }
        if (passwordType.equals("W")) {
            passwordTypeGroup.check(webPwdRadio.getId());
            passwordType = "W";
        } else {
            passwordTypeGroup.check(voicePwdRadio.getId());
            passwordType = "V";
        }
        passwordTypeGroup.setOnCheckedChangeListener(new PasswordTypeCheckedListener(this));
        passwordTypeLayout.addView(passwordTypeGroup);
        group.addView(passwordTypeLayout);
        LinearLayout buttonLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.bottomMargin = 10;
        params.rightMargin = 10;
        params.leftMargin = 10;
        // Mode 1 gets only OK and cancel; other modes also get a trial button as the third entry.
        Button[] buttons = new Button[loginMode == 1 ? 2 : 3];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new Button(activity);
            if (i == 0) {
                buttons[i].setText(accInfo.getMessage("LOGIN_OK"));
                buttons[i].setOnClickListener(new RetryLoginClickListener(this, flag));
            } else if (1 == i) {
                buttons[i].setText(accInfo.getMessage("LOGIN_CANCEL"));
                buttons[i].setOnClickListener(new ExitCheckClickListener(this));
            } else {
                buttons[i].setText(accInfo.getMessage("LOGIN_TRY"));
                buttons[i].setOnClickListener(new ReloadLoginClickListener(this));
            }
            buttons[i].setGravity(1);
            buttons[i].setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
            buttons[i].setBackgroundColor(-1842205);
            buttons[i].setTextColor(-16777216);
            buttonLayout.addView(buttons[i], params);
        }
        group.addView(buttonLayout);
        // fetchBanners returns how many images it stored, and a count of 0 or less skips the
        // banner entirely.
        if (loginHelper.isValid("BANNER_SERVER_URL")) {
            BannerUpdater updater = new BannerUpdater(activity);
            String url = ((String[]) loginHelper.lookupResource("BANNER_SERVER_URL"))[0];
            int imgCount = updater.fetchBanners(url);
            if (imgCount > 0) {
                bannerWidget = new IndicatorBanner(activity);
                bannerWidget.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                DrawableHolder.icons = new Drawable[imgCount];
                int width = activity.getWindowManager().getDefaultDisplay().getWidth();
                SharedPreferences pref =
                        PreferenceManager.getDefaultSharedPreferences(activity);
                String imgSuffix = pref.getString("fileExtension", "PNG");
                for (int i = 0; i < imgCount; i++) {
                    // Displays wider than 600 pixels use the "_pad_V" files, others the "_phone"
                    // files, with the extension from the fileExtension preference (PNG by
                    // default). For example width 720 loads "0_pad_V.PNG" for the first image.
                    if (width > 600) {
                        DrawableHolder.icons[i] = ParamBuilder.loadDrawable(
                                activity,
                                i + "_pad_V." + imgSuffix);
                    } else {
                        DrawableHolder.icons[i] = ParamBuilder.loadDrawable(
                                activity,
                                i + "_phone." + imgSuffix);
                    }
                }
                bannerWidget.setHorizontalMargins(20, 20);
                bannerWidget.setPages(DrawableHolder.icons,
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT,
                                loginHelper.getIntParameter("TOP_ICON_WIDTH")), true);
                bannerWidget.banner.setOnBannerItemClickListener(new SignLinkListener(this, pref));
                group.addView(bannerWidget);
            }
        }

        LinearLayout linkLayout = new LinearLayout(activity);
        linkLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView securityLabel = new TextView(activity);
        securityLabel.setText("保密措施");
        securityLabel.setTextColor(Color.RED);
        securityLabel.setPadding(10, 0, 10, 0);
        securityLabel.setOnClickListener(new SecurityMeasureClickListener(this));
        TextView privacyLabel = new TextView(activity);
        privacyLabel.setText("隱私權保護聲明");
        privacyLabel.setTextColor(Color.RED);
        privacyLabel.setOnClickListener(new PrivacyClickListener(this));
        linkLayout.addView(securityLabel);
        linkLayout.addView(privacyLabel);
        group.addView(linkLayout);
        group.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        builder.setView(group);
        return builder.create();
    }

    /**
     * Layout for one product when ICON_LIST exists: the first three icons act as image buttons in
     * the button row. The first gets the confirm listener with flag and the second and third get
     * two other listeners, each using its drawable by index from the shared cache. Icons past the
     * third get no drawable or listener.
     */
    private AlertDialog createIconDialog(ViewGroup group, boolean flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        TextView title = new TextView(activity);
        title.setPadding(10, 20, 0, 20);
        title.setTextColor(Color.WHITE);
        title.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        builder.setOnCancelListener(new DialogExitCancelListener(this));
        if (accInfo.isMultiSecurities()) {
            title.setText(accInfo.getSecuritiesName() + "登入");
        } else {
            title.setText(activity.getString(R.string.app_name) + "登入");
        }
        builder.setCustomTitle(title);
        LinearLayout buttonLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.bottomMargin = 10;
        params.rightMargin = 10;
        params.leftMargin = 10;
        String[] icons = (String[]) loginHelper.lookupResource("ICON_LIST");
        ImageView[] iconViews = new ImageView[icons.length];
        if (icons != null) {
            if (DrawableHolder.altIcons == null) {
                DrawableHolder.altIcons = new Drawable[icons.length];
                for (int i = 0; i < icons.length; i++) {
                    DrawableHolder.altIcons[i] = ParamBuilder.loadDrawable(
                            activity, icons[i] + ".png");
                }
            }
            LinearLayout iconLayout = new LinearLayout(activity);
            iconLayout.setOrientation(LinearLayout.HORIZONTAL);
            iconLayout.setGravity(Gravity.CENTER);
            ImageView[] iconImgs = new ImageView[icons.length];
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    loginHelper.getIntParameter("TOP_ICON_WIDTH"),
                    loginHelper.getIntParameter("TOP_ICON_HEIGHT"),
                    1.0f);
            iconParams.bottomMargin = 7;
            iconParams.topMargin = 7;
            iconParams.rightMargin = 7;
            iconParams.leftMargin = 7;
            for (int i = 0; i < icons.length; i++) {
                iconViews[i] = new ImageView(activity);
                iconViews[i].setLayoutParams(iconParams);
                if (i == 0) {
                    iconViews[i].setImageDrawable(DrawableHolder.altIcons[i]);
                    iconViews[i].setOnClickListener(new ConfirmClickListener(this, flag));
                } else if (1 == i) {
                    iconViews[i].setImageDrawable(DrawableHolder.altIcons[i]);
                    iconViews[i].setOnClickListener(new ExitClickListener2(this));
                } else if (2 == i) {
                    iconViews[i].setImageDrawable(DrawableHolder.altIcons[i]);
                    iconViews[i].setOnClickListener(new ExitButtonListener(this));
                }
                iconViews[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
                buttonLayout.addView(iconViews[i]);
            }
            group.addView(iconLayout);
        }
        group.addView(buttonLayout);
        group.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        builder.setView(group);
        return builder.create();
    }

    /**
     * Layout for one product when LOGIN_OPEN_URL exists: four large buttons in two rows on a
     * colored panel, with OK and cancel on top and trial and open below.
     */
    private AlertDialog createFtsiDialog(ViewGroup group, boolean flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        TextView title = new TextView(activity);
        title.setPadding(10, 20, 0, 20);
        title.setTextColor(Color.WHITE);
        title.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        builder.setOnCancelListener(new ExitLoginCancelListener2(this));
        if (accInfo.isMultiSecurities()) {
            title.setText(accInfo.getSecuritiesName() + "登入");
        } else {
            title.setText(activity.getString(R.string.app_name) + "登入");
        }
        builder.setCustomTitle(title);
        LinearLayout mainLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setBackgroundColor(-5395027);
        params.weight = 1;
        params.bottomMargin = 10;
        params.rightMargin = 10;
        params.leftMargin = 10;
        params.topMargin = 20;
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        rowParams.rightMargin = 20;
        rowParams.leftMargin = 20;
        LinearLayout row1 = new LinearLayout(activity);
        row1.setOrientation(LinearLayout.HORIZONTAL);
        row1.setGravity(Gravity.CENTER);
        row1.setPadding(0, 5, 0, 0);
        LinearLayout row2 = new LinearLayout(activity);
        row2.setOrientation(LinearLayout.HORIZONTAL);
        row2.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        innerParams.weight = 1;
        Button[] buttons = new Button[4];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new Button(activity);
            buttons[i].setTextAppearance(activity, android.R.style.TextAppearance_Large);
            buttons[i].setTextColor(Color.BLACK);
            buttons[i].setPadding(5, 0, 5, 5);
            buttons[i].setLayoutParams(innerParams);
        }
        buttons[0].setText(accInfo.getMessage("LOGIN_OK"));
        buttons[0].setOnClickListener(new ConfirmLoginClickListener3(this, flag));
        buttons[1].setText(accInfo.getMessage("LOGIN_CANCEL"));
        buttons[1].setOnClickListener(new ExitCheckClickListener2(this));
        buttons[2].setText(accInfo.getMessage("LOGIN_TRY"));
        buttons[2].setOnClickListener(new ReloadLoginClickListener2(this));
        buttons[3].setText(accInfo.getMessage("LOGIN_OPEN"));
        buttons[3].setOnClickListener(new NotificationDialogClickListener(this));
        row1.addView(buttons[0], innerParams);
        row1.addView(buttons[1], innerParams);
        row2.addView(buttons[2], innerParams);
        row2.addView(buttons[3], innerParams);
        mainLayout.addView(row1, rowParams);
        mainLayout.addView(row2, rowParams);
        group.addView(mainLayout);
        group.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        builder.setView(group);
        return builder.create();
    }

    /**
     * Layout for one product: OK and cancel buttons, plus a trial button under the same condition
     * as createDefaultDialog. It then adds an optional row of link buttons from LOGIN_BUTTON_LIST
     * whose listeners get LOGIN_BUTTON_LIST_ACTION and their index.
     */
    private AlertDialog createPrsDialog(ViewGroup group, boolean flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        TextView title = new TextView(activity);
        title.setPadding(10, 20, 0, 20);
        title.setTextColor(Color.WHITE);
        title.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        builder.setOnCancelListener(new LoginCancelListener3(this));
        if (accInfo.isMultiSecurities()) {
            title.setText(accInfo.getSecuritiesName() + "登入");
        } else {
            title.setText(activity.getString(R.string.app_name) + "登入");
        }
        builder.setCustomTitle(title);
        LinearLayout buttonLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.bottomMargin = 10;
        params.rightMargin = 10;
        params.leftMargin = 10;
        Button[] buttons = new Button[2];
        if (accInfo.isLoginTryShow()) {
            // The last || sits inside the parentheses, so type 12 satisfies the inner group alone,
            // whatever the multi-securities state, product or login state, while loginMode != 1
            // still applies. For example type 12 in mode 0 with isLoginTryShow gets three buttons
            // even when not logged in.
            if (loginMode != 1 && (!accInfo.isMultiSecurities()
                    && !accInfo.getTPProdID().equals("CBS")
                    && loginHelper.isLoggedIn()
                    && (accInfo.getLoginType() == 1 ||
                    accInfo.getLoginType() == 4 ||
                    accInfo.getLoginType() == 8 ||
                    accInfo.getLoginType() == 5 ||
                    accInfo.getLoginType() == 7 ||
                    accInfo.getLoginType() == 10 ||
                    accInfo.getLoginType() == 9 ||
                    accInfo.getLoginType() == 11)
                    || accInfo.getLoginType() == 12)) {
                buttons = new Button[3];
            }
        } else {
            buttons = new Button[2];
        }
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new Button(activity);
            if (i == 0) {
                buttons[i].setText(accInfo.getMessage("LOGIN_OK"));
                buttons[i].setOnClickListener(new ConfirmLoginClickListener2(this, flag));
            } else if (i == 1) {
                buttons[i].setText(accInfo.getMessage("LOGIN_CANCEL"));
                buttons[i].setOnClickListener(new ExitDismissClickListener(this));
            } else if (i == 2 && accInfo.isLoginTryShow() && loginMode != 1
                    && (!accInfo.isMultiSecurities()
                    && !accInfo.getTPProdID().equals("CBS")
                    && loginHelper.isLoggedIn()
                    && (accInfo.getLoginType() == 1 ||
                    accInfo.getLoginType() == 4 ||
                    accInfo.getLoginType() == 8 ||
                    accInfo.getLoginType() == 5 ||
                    accInfo.getLoginType() == 7 ||
                    accInfo.getLoginType() == 10 ||
                    accInfo.getLoginType() == 9 ||
                    accInfo.getLoginType() == 11)
                    || accInfo.getLoginType() == 12)) {
                // This repeats the sizing test above, so whenever a third slot exists it is
                // labelled as the trial button.
                buttons[i].setText(accInfo.getMessage("LOGIN_TRY"));
                buttons[i].setOnClickListener(new LoginClickListener(this));
            }
            buttons[i].setGravity(1);
            buttons[i].setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
            buttonLayout.addView(buttons[i], params);
        }
        group.addView(buttonLayout);
        // Link buttons are added only outside multi-securities mode; LOGIN_BUTTON_LIST_ACTION is
        // passed as is, so a null list reaches every listener.
        String[] btnNames = (String[]) loginHelper.lookupResource("LOGIN_BUTTON_LIST");
        String[] btnUrls = (String[]) loginHelper.lookupResource("LOGIN_BUTTON_LIST_ACTION");
        LinearLayout.LayoutParams linkParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linkParams.weight = 1;
        linkParams.rightMargin = 3;
        linkParams.leftMargin = 3;
        linkParams.bottomMargin = 5;
        if (btnNames != null) {
            LinearLayout linkLayout = new LinearLayout(activity);
            Button[] linkButtons = new Button[btnNames.length];
            for (int i = 0; i < btnNames.length; i++) {
                linkButtons[i] = new Button(activity);
                linkButtons[i].setText(btnNames[i]);
                linkButtons[i].setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
                linkButtons[i].setOnClickListener(new SelectItemListener(this, btnUrls, i));
                linkButtons[i].setGravity(1);
                linkButtons[i].setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
                linkLayout.addView(linkButtons[i], linkParams);
            }
            if (!accInfo.isMultiSecurities()) {
                group.addView(linkLayout);
            }
        }
        group.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        builder.setView(group);
        return builder.create();
    }

    /**
     * Layout for one product: OK and cancel buttons, then, outside multi-securities mode, an
     * ImageBanner from BANNER_LIST built with the factor 0.8, whose page listener gets BANNER_URL.
     */
    private AlertDialog createChsDialog(ViewGroup group, boolean flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        TextView title = new TextView(activity);
        title.setPadding(10, 20, 0, 20);
        title.setTextColor(Color.WHITE);
        title.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        builder.setOnCancelListener(new ExitCancelListener(this));
        if (accInfo.isMultiSecurities()) {
            title.setText(accInfo.getSecuritiesName() + "登入");
        } else {
            title.setText(activity.getString(R.string.app_name) + "登入");
        }
        builder.setCustomTitle(title);
        LinearLayout buttonLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.bottomMargin = 10;
        params.rightMargin = 10;
        params.leftMargin = 10;
        Button[] buttons = new Button[2];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new Button(activity);
            if (i == 0) {
                buttons[i].setText(accInfo.getMessage("LOGIN_OK"));
                buttons[i].setOnClickListener(new LoginConfirmClickListener(this, flag));
            } else {
                buttons[i].setText(accInfo.getMessage("LOGIN_CANCEL"));
                buttons[i].setOnClickListener(new ExitCheckClickListener2(this));
            }
            buttons[i].setGravity(1);
            buttons[i].setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
            buttons[i].setBackgroundColor(-1842205);
            buttons[i].setTextColor(-16777216);
            buttonLayout.addView(buttons[i], params);
        }
        group.addView(buttonLayout);
        if (!accInfo.isMultiSecurities()) {
            String[] bannerKeys = (String[]) loginHelper.lookupResource("BANNER_LIST");
            if (bannerKeys != null) {
                if (DrawableHolder.icons == null) {
                    DrawableHolder.icons = new Drawable[bannerKeys.length];
                    for (int i = 0; i < bannerKeys.length; i++) {
                        DrawableHolder.icons[i] =
                                ParamBuilder.loadDrawable(
                                        activity,
                                        bannerKeys[i] + ".png");
                    }
                }
                String[] bannerUrls = (String[]) loginHelper.lookupResource("BANNER_URL");
                ImageBanner imageBanner = new ImageBanner(activity, DrawableHolder.icons, 0.8);
                View view = imageBanner.createView(DrawableHolder.icons);
                imageBanner.setPageListener(new LinkOpener(this, bannerUrls));
                group.addView(view);
            }
        }
        builder.setView(group);
        return builder.create();
    }

    /**
     * The title is the securities name in multi-securities mode, "新增使用者" (add user) in mode 1, and
     * the app name otherwise. One product wraps the form in a ScrollView with its own icon and
     * button rows. A non-empty LoginTryUrl adds a custom button row, and every other case uses the
     * builder's positive, neutral and optional negative buttons.
     */
    private AlertDialog createDefaultDialog(ViewGroup group, boolean flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(iconDrawable);
        TextView titleView = new TextView(activity);
        titleView.setPadding(10, 20, 0, 20);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        titleView.setText(activity.getString(R.string.app_name) + "登入");
        if (true == accInfo.isMultiSecurities()) {
            titleView.setText(accInfo.getSecuritiesName() + "登入");
        } else if (loginMode == 1) {
            titleView.setText("新增使用者");
        } else {
            titleView.setText(activity.getString(R.string.app_name) + "登入");
        }
        builder.setCustomTitle(titleView);
        // That product also gets its own cancel listener.
        if (accInfo.getTPProdID().equals("ESUN")) {
            builder = attachEsunLayout(builder, group);
            builder.setOnCancelListener(new BackCancelListener(this));
        } else {
            if (!accInfo.getLoginTryUrl().equals("")) {
                builder = attachButtonRow(builder, group, flag);
            } else {
                builder.setView(group);
                builder.setPositiveButton(accInfo.getMessage("LOGIN_OK"),
                        new PasswordLengthCheckListener(this, flag));
                builder.setOnCancelListener(new ExitOnCancelListener(this));
                builder.setNeutralButton(accInfo.getMessage("LOGIN_CANCEL"),
                        new ClosePopupListener(this));
                // Trial is offered only with isLoginTryShow and not in mode 1. It also needs
                // either type 12, or single-securities mode with another product, a logged-in
                // helper and one of the listed types. Two products also drop it in mode 2.
                if (accInfo.isLoginTryShow() && loginMode != 1
                        && (!accInfo.isMultiSecurities()
                        && !accInfo.getTPProdID().equals("CBS")
                        && loginHelper.isLoggedIn()
                        && (accInfo.getLoginType() == 1 ||
                        accInfo.getLoginType() == 4 ||
                        accInfo.getLoginType() == 8 ||
                        accInfo.getLoginType() == 5 ||
                        accInfo.getLoginType() == 7 ||
                        accInfo.getLoginType() == 10 ||
                        accInfo.getLoginType() == 9 ||
                        accInfo.getLoginType() == 11)
                        || accInfo.getLoginType() == 12)
                        && (!accInfo.getTPProdID().equals("FTSI") || loginMode != 2)
                        && (!accInfo.getTPProdID().equals("YTS") || loginMode != 2)) {
                    builder.setNegativeButton(accInfo.getMessage("LOGIN_TRY"),
                            new ReconnectClickListener(this));
                }
                // Outside mode 1 in single-securities mode, one product sets a service button as
                // the negative button, replacing any trial button set just above, since the
                // builder keeps only one negative button.
                if (accInfo.getTPProdID().equals("TBS") &&
                        !accInfo.isMultiSecurities()) {
                    if (loginMode != 1) {
                        builder.setNegativeButton(accInfo.getMessage("SERVICE_CENTER"),
                                new CSTelClickListener(this));
                    }
                }
            }
        }
        AlertDialog dialog = builder.create();
        adjustDialogSize(dialog);
        return dialog;
    }

    /**
     * A LoginTryUrl sets the window to 600 by 400 pixels before showing; showStyledDialog later
     * sets the width again once the dialog is shown.
     */
    protected void adjustDialogSize(Dialog dialog) {
        if (!TextUtils.isEmpty(accInfo.getLoginTryUrl())) {
            dialog.getWindow().setLayout(600, 400);
        }
    }

    /**
     * Used when LoginTryUrl is set: the custom button row is appended to the form, since the
     * builder's own buttons are not used on this path.
     */
    private AlertDialog.Builder attachButtonRow(AlertDialog.Builder builder, ViewGroup group, boolean flag) {
        LinearLayout buttonLayout = buildActionButtons(flag);
        group.addView(buttonLayout);
        builder.setView(group);
        return builder;
    }

    /**
     * The icon row (outside multi-securities mode) and the button row are added to the form
     * itself, and the whole form goes into a ScrollView so a tall form scrolls inside the dialog.
     */
    private AlertDialog.Builder attachEsunLayout(AlertDialog.Builder builder, ViewGroup group) {
        if (!accInfo.isMultiSecurities()) {
            LinearLayout iconLayout = buildBottomIconRow();
            group.addView(iconLayout);
        }
        LinearLayout buttonLayout = buildDefaultButtonRow();
        group.addView(buttonLayout);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(group);
        builder.setView(scrollView);

        return builder;
    }

    /**
     * Returns true while the time since the last accepted attempt is above 0 and below the
     * interval, without moving the timestamp. With an interval of 1000 and a last attempt at 5000,
     * a call at 5400 returns true. A call at 6200 returns false and records 6200, and so does a
     * call in the same millisecond, because elapsed 0 is not counted.
     */
    public static boolean isWithinCooldown() {
        int interval = ACCInfo.getInstance().getPreventFastClickInterval();
        long now = System.currentTimeMillis();
        long elapsed = now - lastAttemptMillis;
        if (0 < elapsed && elapsed < interval) {
            return true;
        }
        lastAttemptMillis = now;
        return false;
    }

    /**
     * Copies the dialog's current state into TaskParams and sends the cached loginRequest through
     * a new LoginFlow, so performLogin must build the request first. savedAccount and
     * savedPassword carry the typed values from modes 1 and 2.
     */
    public void startLoginTask() {
        TaskParams taskParams = new TaskParams();
        taskParams.resultHandler = notification;
        taskParams.mode = loginMode;
        taskParams.branchId = branchId;
        taskParams.accountId = accountId;
        taskParams.userId = accountId;
        taskParams.password = lastPassword;
        taskParams.passwordType = passwordType;
        taskParams.saveAccount = rememberLogin;
        taskParams.savePassword = savePassword;
        // True only when the type 9 spinner exists and sits on position 0, the account tab.
        taskParams.loginByAccount = branchSpinner != null && branchSpinner.getSelectedItemPosition() == 0;
        taskParams.callback = loginConfig;
        taskParams.accessOptions = accessOptions;
        taskParams.accountHandler = new LoginResultNotification(this);
        taskParams.savedAccount = savedAccount;
        taskParams.savedPassword = savedPassword;
        LoginFlow loginFlow = new LoginFlow(loginHelper, taskParams, loginInfo, loginRule);
        loginFlow.setCurrentUser(presetUser);
        loginFlow.sendTelegram(loginRequest);
    }

    /**
     * Reads the form, validates it and builds loginRequest. In mode 0 it only notifies the caller
     * with what 0 once the request is built, while modes 1, 2 and 3 call startLoginTask
     * themselves. force shows DATA_LOAD even when already logged in, and a failed validation ends
     * with the error message alone.
     */
    void performLogin(boolean force) {
        loginHelper.setLoading(false);
        if (true == accInfo.isMultiSecurities() || !loginHelper.isLoggedIn() || force) {
            loginHelper.setAccount(accInfo.getMessage("DATA_LOAD"));
        }
        // Type 9 saves the chosen tab so autoFillLastLogin and buildSubLoginLayout restore it next
        // time; branchSpinner has to exist for this type.
        if (accInfo.getLoginType() == 9) {
            ParamBuilder.saveData(activity, "LOGIN_ID_BRANCH_CHANGE_TRY",
                    FileStorage.getUtf8Bytes(Integer.toString(branchSpinner.getSelectedItemPosition())));
        }
        // Branch-based cases take branchId from branchList at the branch spinner's position, so
        // that spinner must have been built.
        if (accInfo.getLoginType() == 13 ||
                accInfo.getLoginType() == 5 ||
                accInfo.getLoginType() == 8 ||
                accInfo.getLoginType() == 6 ||
                (accInfo.getLoginType() == 9 &&
                        branchSpinner.getSelectedItemPosition() == 0) ||
                (loginMode == 1 && accInfo.isMAMSingle())) {
            branchId = branchList[accountSpinner.getSelectedItemPosition()][0];
        }
        // resolveAccount keeps the real account behind a masked field unless the user edited it.
        accountId = resolveAccount();
        rememberLogin = rememberCheckBox.isChecked();
        // When the overseas box is shown, its state rewrites VAR as the single pair "code:Y" or
        // "code:N", for example "#EACCHK:Y".
        if (accessOptions[0].equals("#EACCHK") || accessOptions[0].equals("#CBS1")) {
            overseasChecked = overseasCheckBox.isChecked();
            if (overseasChecked) {
                accessOptions[1] = "Y";
            } else {
                accessOptions[1] = "N";
            }
            accInfo.setVAR(accessOptions[0].concat(":").concat(accessOptions[1]));
        }
        if (accInfo.isSavePW() && loginMode == 0) {
            savePassword = savePasswordCheckBox.isChecked();
        }
        // The typed password replaces any preloaded one, trimmed of surrounding spaces.
        this.lastPassword = passwordEdit.getText().toString().trim();
        String prefix;
        int padCount;
        int i;
        // One product left-pads accounts shorter than 7 with zeros before validation, so "1234"
        // becomes "0001234".
        if (accInfo.getTPProdID().toUpperCase().equals("TTB")) {
            if (accountId.length() < 7) {
                prefix = "";
                padCount = 7 - accountId.length();
                for (i = 0; i < padCount; i++) {
                    prefix = prefix + "0";
                }
                accountId = prefix + accountId;
            }
        }
        boolean inputValid = validateInputs(
                branchId, accountId, lastPassword, loginMode);
        if (inputValid) {
            if (loginMode == 0) {
                if (accInfo.getTPProdID().equals("CBS")) {
                    loginHelper.setAccount(accInfo.getMessage("DATA_LOAD"));
                }
                // Mode 0 with branch-based types, or type 9 on the account tab: Login_7005_Mode 1
                // sends a multi-account login joined from saved users; otherwise a cert bind
                // request is sent with the padded account and its tokens.
                if (accInfo.getLoginType() == 8 ||
                        accInfo.getLoginType() == 5 ||
                        accInfo.getLoginType() == 6 ||
                        (accInfo.getLoginType() == 9 &&
                                branchSpinner.getSelectedItemPosition() == 0)) {
                    if (accInfo.Login_7005_Mode == 1) {
                        UserInfo[] userArray = ParamBuilder.loadUsers(
                                activity, accInfo.getTPProdID() +
                                        branchId + accountId + "MAM");
                        accInfo.setKeyInBID(branchId);
                        accInfo.setKeyInAC(accountId);
                        if (userArray != null) {
                            // When one more account would pass the maximum and deleting is
                            // allowed, only the first max - 1 saved users are kept and written
                            // back; with a maximum of 5 and 5 saved, 4 remain.
                            if (userArray.length + 1 > accInfo.getMultiAccountsMax()) {
                                if (accInfo.isDeleteOverMaxAccounts()) {
                                    UserInfo[] truncated =
                                            new UserInfo[accInfo.getMultiAccountsMax() - 1];
                                    System.arraycopy(userArray, 0, truncated, 0, truncated.length);
                                    ParamBuilder.saveUsers(activity, accInfo.getTPProdID(),
                                            accountId, truncated);
                                    userArray = truncated;
                                }
                            }
                            String akeyIds = accountId;
                            String akeyPws = lastPassword;
                            // Saved users with an empty MP are skipped. Account A1 with password
                            // p, plus saved users B2/q and C3 with no MP, gives ids "A1;B2" and
                            // passwords "p;q".
                            for (i = 0; i < userArray.length; i++) {
                                if (!userArray[i].getMP().equals("")) {
                                    akeyIds = akeyIds + ";" + userArray[i].getID();
                                    akeyPws = akeyPws + ";" + userArray[i].getMP();
                                }
                            }
                            loginRequest = TradeRequestBuilder.buildMultiAccountLogin(
                                    branchId, akeyIds, akeyPws, loginInfo.SN,
                                    loginInfo.PhoneIMEI, loginInfo.TimeMargin,
                                    accInfo.getTPProdID());
                        } else {
                            loginRequest = TradeRequestBuilder.buildMultiAccountLogin(branchId, accountId,
                                    lastPassword, loginInfo.SN, loginInfo.PhoneIMEI, loginInfo.TimeMargin,
                                    accInfo.getTPProdID());
                        }
                    } else {
                        accountId = padAccount(accountId);
                        loadTokensForAccount();
                        loginRequest = TradeRequestBuilder.buildCertBindRequest("", branchId, accountId,
                                lastPassword, passwordType, tokenA, tokenB, tokenC, loginInfo.SN,
                                loginInfo.PhoneIMEI, loginInfo.TimeMargin, accInfo.getTPProdID(),
                                extraCode, "", UserGroup.getInstance().getMKeyValue());
                    }
                } else if (accInfo.getLoginType() == 13) {
                    // Type 13 puts the account in the first field with the branch and leaves the
                    // third field empty.
                    loadTokensForAccount();
                    loginRequest = TradeRequestBuilder.buildCertBindRequest(accountId, branchId, "",
                            lastPassword, passwordType, tokenA, tokenB, tokenC, loginInfo.SN,
                            loginInfo.PhoneIMEI, loginInfo.TimeMargin, accInfo.getTPProdID(),
                            extraCode, "", UserGroup.getInstance().getMKeyValue());
                } else {
                    // Two products, and any product with isLogin7005, send one request for the
                    // account plus its saved users, with the MP types joined in the same order as
                    // ids and passwords.
                    if (accInfo.getTPProdID().toUpperCase().equals("GCSC") ||
                            accInfo.getTPProdID().toUpperCase().equals("KGI") ||
                            accInfo.isLogin7005()) {
                        UserInfo[] userArray = ParamBuilder.loadUsers(
                                activity, accInfo.getTPProdID() +
                                        accountId + "MAM");
                        if (userArray != null) {
                            if (userArray.length + 1 > accInfo.getMultiAccountsMax()) {
                                if (accInfo.isDeleteOverMaxAccounts()) {
                                    UserInfo[] truncated =
                                            new UserInfo[accInfo.getMultiAccountsMax() - 1];
                                    System.arraycopy(userArray, 0, truncated, 0, truncated.length);
                                    ParamBuilder.saveUsers(activity, accInfo.getTPProdID(),
                                            accountId, truncated);
                                    userArray = truncated;
                                }
                            }
                            String batchAcctNos = accountId;
                            String batchPws = lastPassword;
                            String batchCryptFlags = passwordType;
                            for (i = 0; i < userArray.length; i++) {
                                if (!userArray[i].getMP().equals("")) {
                                    batchAcctNos = batchAcctNos + ";" + userArray[i].getID();
                                    batchPws = batchPws + ";" + userArray[i].getMP();
                                    batchCryptFlags = batchCryptFlags + ";" + userArray[i].getMPType();
                                }
                            }
                            loginRequest = TradeRequestBuilder.buildMultiLoginRequest(
                                    batchAcctNos, batchPws,
                                    loginInfo.SN, loginInfo.PhoneIMEI,
                                    loginInfo.TimeMargin, accInfo.getTPProdID(),
                                    batchCryptFlags);
                        } else {
                            loginRequest = TradeRequestBuilder.buildMultiLoginRequest(
                                    accountId, lastPassword,
                                    loginInfo.SN, loginInfo.PhoneIMEI,
                                    loginInfo.TimeMargin, accInfo.getTPProdID(),
                                    passwordType);
                        }
                    } else {
                        // All other products send a cert bind request with the account alone; with
                        // isMultiAccountManageCAP the password is stored in UserGroup first.
                        if (accInfo.isMultiAccountManageCAP()) {
                            UserGroup.getInstance().setUserPW(lastPassword);
                        }
                        loadTokensForAccount();
                        String malSuffix = "";
                        // With w7006Enabled the saved users' detail lists build a suffix of S, F
                        // and G, each letter added once in the order first found. If user 0 has
                        // entries only in list 1 and user 1 has entries in list 0, the suffix is
                        // "FS".
                        if (w7006Enabled) {
                            UserInfo[] allUsers = ParamBuilder.loadUsers(
                                    activity, accInfo.getTPProdID() + accountId + "MAM");
                            if (allUsers != null && allUsers.length > 0) {
                                boolean hasTypeS = false;
                                boolean hasTypeF = false;
                                boolean hasTypeG = false;
                                StringBuffer malBuffer = new StringBuffer();
                                for (i = 0; i < allUsers.length; i++) {
                                    if (!hasTypeS && allUsers[i].getDetailInfos(0).size() > 0) {
                                        hasTypeS = true;
                                        malBuffer.append("S");
                                    }
                                    if (!hasTypeF && allUsers[i].getDetailInfos(1).size() > 0) {
                                        hasTypeF = true;
                                        malBuffer.append("F");
                                    }
                                    if (!hasTypeG && allUsers[i].getDetailInfos(2).size() > 0) {
                                        hasTypeG = true;
                                        malBuffer.append("G");
                                    }
                                }
                                malSuffix = malBuffer.toString();
                            }
                        }
                        // An empty suffix, including when no users are saved, falls back to the
                        // plain cert bind request.
                        if (!TextUtils.isEmpty(malSuffix)) {
                            loginRequest = TradeRequestBuilder.buildCertBindRequestWithSubType(
                                    accountId, "", "", lastPassword, passwordType,
                                    tokenA, tokenB, tokenC, loginInfo.SN,
                                    loginInfo.PhoneIMEI, loginInfo.TimeMargin,
                                    accInfo.getTPProdID(), extraCode, "",
                                    UserGroup.getInstance().getMKeyValue(), malSuffix);
                        } else {
                            loginRequest = TradeRequestBuilder.buildCertBindRequest(
                                    accountId, "", "", lastPassword, passwordType,
                                    tokenA, tokenB, tokenC, loginInfo.SN,
                                    loginInfo.PhoneIMEI, loginInfo.TimeMargin,
                                    accInfo.getTPProdID(), extraCode, "",
                                    UserGroup.getInstance().getMKeyValue());
                        }
                    }
                }
                // Type 11 saves the chosen password type so the next dialog restores it.
                if (accInfo.getLoginType() == 11) {
                    ParamBuilder.saveData(activity, "LOGIN__ACCOUNT_PWDTYPE",
                            FileStorage.getUtf8Bytes(passwordType));
                }
                // Inside the mode 0 branch this test always holds, so the caller always gets what
                // 0 here instead of a started LoginFlow.
                if (loginMode == 0) {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    notification.onMessage(msg);
                }
            } else if (loginMode == 3) {
                loadTokensForAccount();
                if (accInfo.getLoginType() == 8 ||
                        accInfo.getLoginType() == 5 ||
                        accInfo.getLoginType() == 6 ||
                        accInfo.getLoginType() == 9) {
                    loginRequest = TradeRequestBuilder.buildCertBindRequest("", branchId, accountId,
                            lastPassword, passwordType, tokenA, tokenB, tokenC, loginInfo.SN,
                            loginInfo.PhoneIMEI, loginInfo.TimeMargin, accInfo.getTPProdID(),
                            extraCode, "", UserGroup.getInstance().getMKeyValue());
                } else if (accInfo.getLoginType() == 13) {
                    loginRequest = TradeRequestBuilder.buildCertBindRequest(accountId, branchId, "",
                            lastPassword, passwordType, tokenA, tokenB, tokenC, loginInfo.SN,
                            loginInfo.PhoneIMEI, loginInfo.TimeMargin, accInfo.getTPProdID(),
                            extraCode, "", UserGroup.getInstance().getMKeyValue());
                } else {
                    loginRequest = TradeRequestBuilder.buildCertBindRequest(accountId, "", "",
                            lastPassword, passwordType, tokenA, tokenB, tokenC, loginInfo.SN,
                            loginInfo.PhoneIMEI, loginInfo.TimeMargin, accInfo.getTPProdID(),
                            extraCode, "", UserGroup.getInstance().getMKeyValue());
                }
                startLoginTask();
            } else if (loginMode == 1) {
                loginHelper.setAccount(accInfo.getMessage("DATA_LOAD"));
                UserGroup ug = UserGroup.getInstance();
                boolean accountAlreadyExists = false;
                int currentCount;
                if (accInfo.getLoginType() == 8 ||
                        accInfo.getLoginType() == 5 ||
                        accInfo.getLoginType() == 6 ||
                        accInfo.getLoginType() == 9 ||
                        accInfo.isMAMSingle()) {
                    if (accInfo.Login_7005_Mode == 1) {
                        List<UserInfo> users = ug.getGroup();
                        for (i = 0; i < users.size(); i++) {
                            if (accountId.equals(users.get(i).getID())) {
                                accountAlreadyExists = true;
                            }
                        }
                        currentCount = users.size();
                    } else {
                        List<UserDetailInfo> detailList = ug.getLoggedInDetails();
                        for (i = 0; i < detailList.size(); i++) {
                            if (accountId.equals(detailList.get(i).getAC())) {
                                accountAlreadyExists = true;
                            }
                        }
                        currentCount = detailList.size();
                    }
                } else {
                    List<UserInfo> users = ug.getGroup();
                    for (i = 0; i < users.size(); i++) {
                        if (accountId.equals(users.get(i).getID())) {
                            accountAlreadyExists = true;
                        }
                    }
                    currentCount = users.size();
                }
                // In isKgiAddMode the password row is hidden, so the current user's MP becomes the
                // password.
                if (isKgiAddMode()) {
                    lastPassword = ug.getCurrentUserInfo().getMP();
                }
                // A full group or a duplicate only shows a status message. Otherwise the typed
                // values go into UserGroup and are kept as savedAccount/savedPassword before
                // padding, and firstAccountId (the group's first ID, or "") is added to the
                // request.
                if (currentCount < accInfo.getMultiAccountsMax()) {
                    if (accountAlreadyExists) {
                        loginHelper.setAccountNo(
                                accInfo.getMessage("LOGIN_ACCOUNT_ALREADY"));
                    } else {
                        ug.setUserID(accountId);
                        ug.setUserPW(lastPassword);
                        ug.setUserPWDType(passwordType);
                        String firstAccountId = "";
                        List<UserInfo> accountList = UserGroup.getInstance().getGroup();
                        if (accountList != null && !accountList.isEmpty()) {
                            UserInfo firstUser = accountList.get(0);
                            firstAccountId = firstUser.getID();
                        }
                        savedAccount = accountId;
                        savedPassword = lastPassword;
                        if (accInfo.getLoginType() == 8 ||
                                accInfo.getLoginType() == 5 ||
                                accInfo.getLoginType() == 6 ||
                                (accInfo.getLoginType() == 9 && branchSpinner.getSelectedItemPosition() == 0)) {
                            accountId = padAccount(accountId);
                            loadTokensForAccount();
                            String[] tmpData2 = { branchId, accountId };
                            accInfo.setTempData(tmpData2);
                            loginRequest = TradeRequestBuilder.buildCertBindRequest("", branchId, accountId,
                                    lastPassword, passwordType, tokenA, tokenB, tokenC,
                                    loginInfo.SN, loginInfo.PhoneIMEI, loginInfo.TimeMargin,
                                    accInfo.getTPProdID(), extraCode, firstAccountId,
                                    UserGroup.getInstance().getMKeyValue());
                        } else if (accInfo.getLoginType() == 13) {
                            loadTokensForAccount();
                            String[] tmpData = { branchId, accountId };
                            accInfo.setTempData(tmpData);
                            loginRequest = TradeRequestBuilder.buildCertBindRequest(accountId, branchId, "",
                                    lastPassword, passwordType, tokenA, tokenB, tokenC,
                                    loginInfo.SN, loginInfo.PhoneIMEI, loginInfo.TimeMargin,
                                    accInfo.getTPProdID(), extraCode, firstAccountId,
                                    UserGroup.getInstance().getMKeyValue());
                        } else if (accInfo.isMAMSingle()) {
                            // Single MAM swaps roles: the typed ID number becomes the login ID,
                            // while the account field's value is kept as originalAccount and
                            // stored with the branch in ACCInfo.
                            originalAccount = accountId;
                            accountId = idNumberEdit.getText().toString();
                            ug.setUserID(accountId);
                            accInfo.setSingleBID(branchId);
                            accInfo.setSingleAC(originalAccount);
                            loadTokensForAccount();
                            loginRequest = TradeRequestBuilder.buildCertBindRequest(accountId, branchId,
                                    originalAccount, lastPassword, passwordType, tokenA, tokenB,
                                    tokenC, loginInfo.SN, loginInfo.PhoneIMEI, loginInfo.TimeMargin,
                                    accInfo.getTPProdID(), extraCode, firstAccountId,
                                    UserGroup.getInstance().getMKeyValue());
                        } else {
                            loadTokensForAccount();
                            loginRequest = TradeRequestBuilder.buildCertBindRequest(accountId, "", "",
                                    lastPassword, passwordType, tokenA, tokenB, tokenC,
                                    loginInfo.SN, loginInfo.PhoneIMEI, loginInfo.TimeMargin,
                                    accInfo.getTPProdID(), extraCode, firstAccountId,
                                    UserGroup.getInstance().getMKeyValue());
                        }
                        startLoginTask();
                    }
                } else {
                    loginHelper.setAccountNo(
                            "帳號已超過上限 " + accInfo.getMultiAccountsMax() + "組");
                }
                // clearInput runs whatever the outcome, including duplicates and a full group.
                loginHelper.clearInput();
            } else if (loginMode == 2) {
                loginHelper.setAccount(accInfo.getMessage("DATA_LOAD"));
                UserGroup ug = UserGroup.getInstance();
                ug.setUserID(accountId);
                ug.setUserPW(lastPassword);
                savedAccount = accountId;
                savedPassword = lastPassword;
                String[] tmpData = new String[] { branchId, accountId };
                accInfo.setTempData(tmpData);
                if (accInfo.getLoginType() == 8 ||
                        accInfo.getLoginType() == 5 ||
                        accInfo.getLoginType() == 6 ||
                        (accInfo.getLoginType() == 9 &&
                                branchSpinner.getSelectedItemPosition() == 0)) {
                    accountId = padAccount(accountId);
                    loadTokensForAccount();
                    loginRequest = TradeRequestBuilder.buildCertBindRequest("", branchId, accountId,
                            lastPassword, passwordType, tokenA, tokenB, tokenC,
                            loginInfo.SN, loginInfo.PhoneIMEI, loginInfo.TimeMargin,
                            accInfo.getTPProdID(), extraCode, "",
                            UserGroup.getInstance().getMKeyValue());
                } else if (accInfo.getLoginType() == 13) {
                    loadTokensForAccount();
                    loginRequest = TradeRequestBuilder.buildCertBindRequest(accountId, branchId, "",
                            lastPassword, passwordType, tokenA, tokenB, tokenC,
                            loginInfo.SN, loginInfo.PhoneIMEI, loginInfo.TimeMargin,
                            accInfo.getTPProdID(), extraCode, "",
                            UserGroup.getInstance().getMKeyValue());
                } else {
                    loadTokensForAccount();
                    loginRequest = TradeRequestBuilder.buildCertBindRequest(accountId, "", "",
                            lastPassword, passwordType, tokenA, tokenB, tokenC,
                            loginInfo.SN, loginInfo.PhoneIMEI, loginInfo.TimeMargin,
                            accInfo.getTPProdID(), extraCode, "",
                            UserGroup.getInstance().getMKeyValue());
                }
                startLoginTask();
            }
        }
    }

    /**
     * Checks branch, account and password in that order and reports only the first failure through
     * showErrorMessage with the given mode.
     */
    private boolean validateInputs(String branchId, String accountId,
                                    String password, int mode) {
        ACCInfo info = ACCInfo.getInstance();
        boolean valid = false;
        if (!isValidBranch(branchId)) {
            showErrorMessage(mode, info.getMessage("LOGIN_ERR_BID"));
        } else if (!isValidAccount(accountId)) {
            showErrorMessage(mode, info.getMessage("LOGIN_ERR_AC"));
        } else if (!isValidPassword(password)) {
            showErrorMessage(mode, info.getMessage("LOGIN_ERR_PWD"));
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * An empty branch id, or any branch id other than "9999", is valid.
     * Can be overridden by subclasses to customize branch validation.
     */
    protected boolean isValidBranch(String branchId) {
        boolean valid = false;
        boolean nonEmpty = false;
        nonEmpty = !TextUtils.isEmpty(branchId);
        if (nonEmpty == false) {
            valid = true;
        } else {
            if (nonEmpty) {
                if (branchId.equals("9999")) {
                    valid = false;
                } else {
                    valid = true;
                }
            }
        }
        return valid;
    }

    /**
     * If accountId is non-empty -> valid.
     * Can be overridden by subclasses to customize account validation.
     */
    protected boolean isValidAccount(String accountId) {
        return !TextUtils.isEmpty(accountId);
    }

    /**
     * Valid in KGI add mode, when the password is non-empty, or when the product id is "SNP".
     * Can be overridden by subclasses to customize password validation.
     */
    protected boolean isValidPassword(String password) {
        return isKgiAddMode() || !TextUtils.isEmpty(password) ||
                accInfo.getTPProdID().equals("SNP");
    }

    /**
     * In mode 0 with single securities a DIALOG_EXIT value is saved, except for one product that
     * simply dismisses. In multi-securities mode onLoginSuccess runs to reset state, and other
     * modes simply dismiss.
     */
    void onDialogCancel(DialogInterface dialog) {
        if (loginMode == 0) {
            if (!accInfo.isMultiSecurities()) {
                if (accInfo.getTPProdID().equals("CBS")) {
                    dialog.dismiss();
                } else {
                    loginHelper.saveValue("DIALOG_EXIT", accInfo.getMessage("LOGIN_EXIT"));
                }
            } else {
                onLoginSuccess();
            }
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Alternative actions chosen by login type. Type 4 validates an uppercased ID from the account
     * field and, when it is valid, uses it as the unique id and notifies what 1. Type 12 and the
     * other types open configured URLs or apps, and the last fallback is registerFreeAccount.
     */
    final void handleCancel() {
        if (accInfo.getLoginType() == 4) {
            rememberLogin = rememberCheckBox.isChecked();
            accountId = accountEdit.getText().toString().trim().toUpperCase();
            if (accountId != null && !accountId.equals("")) {
                if (!ParamBuilder.isValidId(accountId)) {
                    messageHandler.sendMessage(
                            messageHandler.obtainMessage(
                                    0, accInfo.getMessage("LOGIN_ERR_IUID")));
                } else {
                    loginHelper.setCancelable(false);
                    loginHelper.setLoading(true);
                    loginHelper.setPassword(accountId);
                    accInfo.setTPUniqueID(accountId);
                    Toast.makeText(activity, accInfo.getMessage("LOGIN_FREE"), Toast.LENGTH_SHORT).show();
                    Message msg = Message.obtain();
                    msg.what = 1;
                    notification.onMessage(msg);
                }
            } else {
                showErrorMessage(loginMode, accInfo.getMessage("LOGIN_ERR_AC"));
            }
        } else if (accInfo.getLoginType() == 12) {
            // For one product only the trial URL is tried; otherwise the first non-blank
            // LOGIN_CANCEL_ACTIONVIEW_URL entry is used, and the value "CustomViewDialog" shows
            // the helper's dialog instead of a link.
            if (accInfo.getTPProdID().equals("CAP")) {
                if (!accInfo.getLoginTryUrl().equals("")) {
                    confirmChargeAndOpen(accInfo.getLoginTryUrl());
                }
            } else if (loginHelper.isValid("LOGIN_CANCEL_ACTIONVIEW_URL")) {
                String url = null;
                String[] cancelUrls = (String[]) loginHelper.lookupResource("LOGIN_CANCEL_ACTIONVIEW_URL");
                if (cancelUrls != null && cancelUrls.length > 0 &&
                        cancelUrls[0] != null && !cancelUrls[0].trim().equals("")) {
                    url = cancelUrls[0];
                }
                if (url != null) {
                    if (accInfo.isLoginOpenAPP()) {
                        confirmOpenApp(url);
                    } else {
                        if (url.equals("CustomViewDialog")) {
                            showDialogSafely(loginHelper.getDialog());
                        } else {
                            ParamBuilder.launchUrl(activity, url);
                            loginHelper.onBack();
                        }
                    }
                } else {
                    Toast.makeText(activity, accInfo.getMessage("OPEN_URL_NOT_FOUND"), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity, accInfo.getMessage("OPEN_URL_NOT_FOUND"), Toast.LENGTH_LONG).show();
            }
        } else if (!accInfo.getLoginTryUrl().equals("")) {
            confirmChargeAndOpen(accInfo.getLoginTryUrl());
        } else if (loginHelper.isValid("LOGIN_CANCEL_ACTIONVIEW_URL")) {
            String[] urls = (String[]) loginHelper.lookupResource("LOGIN_CANCEL_ACTIONVIEW_URL");
            // An exception from a missing array or entry is caught and printed, and nothing opens;
            // without isLoginOpenAPP nothing opens either.
            try {
                if (accInfo.isLoginOpenAPP()) {
                    confirmOpenApp(urls[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            registerFreeAccount();
        }
    }

    /**
     * A null dialog is ignored; the dismiss listener is attached before show so it sees the
     * dismissal.
     */
    private void showDialogSafely(Dialog dialog) {
        if (dialog != null) {
            dialog.setOnDismissListener(new ShowDialogOnDismissListener(this));
            dialog.show();
        }
    }

    /**
     * Not cancelable, so the user must choose cancel or confirm; the URL goes only to the confirm
     * listener.
     */
    void confirmOpenApp(String url) {
        String msg = accInfo.getMessage("OPEN_APP_MSG");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("切換確認");
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new ReloadClickListener(this));
        builder.setPositiveButton("確認", new OpenAppListener(this, url));
        builder.show();
    }

    /**
     * With hidden IDs and a masked display the real accountId is kept unless the field differs
     * from the mask. Otherwise the uppercased field text is used unless it contains "*". For
     * example, untouched masked text keeps the stored account, while typing "b222" gives "B222".
     */
    final String resolveAccount() {
        String resolved = accountId;
        if (accInfo.isHideID() && !displayAccount.equals("")) {
            if (!displayAccount.equals(accountEdit.getText().toString().trim().toUpperCase())) {
                resolved = accountEdit.getText().toString().trim().toUpperCase();
            }
        } else {
            if (!accountEdit.getText().toString().trim().toUpperCase().contains("*")) {
                resolved = accountEdit.getText().toString().trim().toUpperCase();
            }
        }
        return resolved;
    }

    /**
     * Mode 1 combined with a case-insensitive product check; when true, the password row is hidden
     * and an empty password passes validation.
     */
    public boolean isKgiAddMode() {
        return loginMode == 1 && accInfo.getTPProdID().toUpperCase().equals("KGI");
    }

    /**
     * Returns three slots that stay null when a token is not stored. When hasTokens is true all
     * three are read; otherwise only B and C are copied, each when present.
     */
    public static String[] loadSecurityTokens(Context ctx, String bid, String ac) {
        String[] result = new String[3];
        String token;
        ACCInfo info = ACCInfo.getInstance();
        if (true == info.isUseNewFSCADB() &&
                (true == info.isNEWCG() || true == info.isNEWCGNoGK())) {
            if (AccountPrefs.hasTokens(ctx, bid, ac)) {
                result[0] = AccountPrefs.getTokenA(ctx, bid, ac);
                result[1] = AccountPrefs.getTokenB(ctx, bid, ac);
                result[2] = AccountPrefs.getTokenC(ctx, bid, ac);
            } else {
                // In this branch hasTokens was already false, so result[0] stays null.
                if (AccountPrefs.hasTokens(ctx, bid, ac)) {
                    result[0] = AccountPrefs.getTokenA(ctx, bid, ac);
                }
                if (AccountPrefs.getTokenB(ctx, bid, ac) != null) {
                    result[1] = AccountPrefs.getTokenB(ctx, bid, ac);
                }
                token = AccountPrefs.getTokenC(ctx, bid, ac);
                if (token != null) {
                    result[2] = token;
                }
            }
        } else {
            // Without the new database flags, token A depends on hasTokens, while B and C are each
            // copied whenever they are stored.
            if (AccountPrefs.hasTokens(ctx, bid, ac)) {
                result[0] = AccountPrefs.getTokenA(ctx, bid, ac);
            }
            if (AccountPrefs.getTokenB(ctx, bid, ac) != null) {
                result[1] = AccountPrefs.getTokenB(ctx, bid, ac);
            }
            token = AccountPrefs.getTokenC(ctx, bid, ac);
            if (token != null) {
                result[2] = token;
            }
        }
        return result;
    }

    /**
     * Looks the tokens up with the product id in the bid slot and the current accountId, so it has
     * to run after any padding or ID swap of accountId, as performLogin does.
     */
    final void loadTokensForAccount() {
        String[] tokens = loadSecurityTokens(activity, accInfo.getTPProdID(), accountId);
        tokenA = tokens[0];
        tokenB = tokens[1];
        tokenC = tokens[2];
    }

    /**
     * Only one product pads: zeros are prepended until the length reaches 7, so "1234" becomes
     * "0001234"; accounts of 7 or more characters are unchanged.
     */
    String padAccount(String acc) {
        if (accInfo.getTPProdID().toUpperCase().equals("CBS")) {
            for (; acc.length() < 7; ) {
                acc = "0" + acc;
            }
        }
        return acc;
    }

    /**
     * Mode 0 posts the text to messageHandler as what 0; modes 1, 2 and 3 show it through
     * setAccountNo; any other mode shows nothing.
     */
    void showErrorMessage(int mode, String msg) {
        if (mode == 0) {
            messageHandler.sendMessage(messageHandler.obtainMessage(0, msg));
        } else if (mode == 3 || mode == 1 || mode == 2) {
            loginHelper.setAccountNo(msg);
        }
    }

    /**
     * Row used when LoginTryUrl is set: OK and cancel, plus a trial button outside
     * multi-securities mode.
     */
    private LinearLayout buildActionButtons(boolean flag) {
        LinearLayout buttonLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        Button okBtn = new Button(activity);
        okBtn.setText(accInfo.getMessage("LOGIN_OK"));
        okBtn.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        okBtn.setOnClickListener(new ConfirmLoginClickListener3(this, flag));
        Button cancelBtn = new Button(activity);
        cancelBtn.setText(accInfo.getMessage("LOGIN_CANCEL"));
        cancelBtn.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
        cancelBtn.setOnClickListener(new LoginRedirectListener(this));
        buttonLayout.addView(okBtn, params);
        buttonLayout.addView(cancelBtn, params);
        if (!accInfo.isMultiSecurities()) {
            Button tryBtn = new Button(activity);
            tryBtn.setText(accInfo.getMessage("LOGIN_TRY"));
            tryBtn.setTextSize(0, loginHelper.getFloatParameter("TEXT_SIZE"));
            tryBtn.setOnClickListener(new LoginSubmitListener(this));
            buttonLayout.addView(tryBtn, params);
        }
        return buttonLayout;
    }

    /**
     * Button row for the scrollable layout: OK and cancel, plus a trial button outside
     * multi-securities mode.
     */
    private LinearLayout buildDefaultButtonRow() {
        LinearLayout buttonLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        Button okBtn = new Button(activity);
        okBtn.setText(accInfo.getMessage("LOGIN_OK"));
        okBtn.setOnClickListener(new ExitButtonListener2(this));
        Button cancelBtn = new Button(activity);
        cancelBtn.setText(accInfo.getMessage("LOGIN_CANCEL"));
        cancelBtn.setOnClickListener(new ImeiRedirectListener(this));
        buttonLayout.addView(okBtn, params);
        buttonLayout.addView(cancelBtn, params);
        if (!accInfo.isMultiSecurities()) {
            Button tryBtn = new Button(activity);
            tryBtn.setText(accInfo.getMessage("LOGIN_TRY"));
            tryBtn.setOnClickListener(new InfoClickListener(this));
            buttonLayout.addView(tryBtn, params);
        }
        return buttonLayout;
    }

    /**
     * Four fixed icons loaded from BUTTOM_L1 to BUTTOM_L4; the second and fourth share a listener
     * class. The order and service numbers are set on the helper from its own getters before the
     * row is returned.
     */
    private LinearLayout buildBottomIconRow() {
        LinearLayout iconLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                loginHelper.getIntParameter("BUTTOM_ICON_WIDTH"),
                loginHelper.getIntParameter("BUTTOM_ICON_WIDTH"));
        iconParams.leftMargin = 5;
        iconLayout.setOrientation(LinearLayout.HORIZONTAL);
        iconLayout.setGravity(Gravity.CENTER);
        ImageView icon1 = new ImageView(activity);
        icon1.setLayoutParams(iconParams);
        icon1.setBackgroundDrawable(ParamBuilder.loadDrawable(activity, "BUTTOM_L1.png"));
        icon1.setOnClickListener(new SecAreaListener(this));
        ImageView icon2 = new ImageView(activity);
        icon2.setLayoutParams(iconParams);
        icon2.setBackgroundDrawable(ParamBuilder.loadDrawable(activity, "BUTTOM_L2.png"));
        icon2.setOnClickListener(new CsTelListener(this));
        loginHelper.setOrderTel(loginHelper.getOrderTel());
        loginHelper.setServiceTel(loginHelper.getServiceTel());
        ImageView icon3 = new ImageView(activity);
        icon3.setLayoutParams(iconParams);
        icon3.setBackgroundDrawable(ParamBuilder.loadDrawable(activity, "BUTTOM_L3.png"));
        icon3.setOnClickListener(new OrderTelListener(this));
        ImageView icon4 = new ImageView(activity);
        icon4.setLayoutParams(iconParams);
        icon4.setBackgroundDrawable(ParamBuilder.loadDrawable(activity, "BUTTOM_L4.png"));
        icon4.setOnClickListener(new CsTelListener(this));
        iconLayout.addView(icon1);
        iconLayout.addView(icon2);
        iconLayout.addView(icon3);
        iconLayout.addView(icon4);
        return iconLayout;
    }

    /**
     * Empty in multi-securities mode. Otherwise K1 and K2 icons get the login option data, and a
     * K3 app icon sits between them only when LOGIN_OPEN_APP is set.
     */
    private LinearLayout buildKgiIconRow(String[] options) {
        LinearLayout iconLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                loginHelper.getIntParameter("BUTTOM_ICON_WIDTH"),
                loginHelper.getIntParameter("BUTTOM_ICON_WIDTH"));
        iconParams.leftMargin = 5;
        iconLayout.setOrientation(LinearLayout.HORIZONTAL);
        iconLayout.setGravity(Gravity.CENTER);
        if (!accInfo.isMultiSecurities()) {
            ImageView icon1 = new ImageView(activity);
            icon1.setLayoutParams(iconParams);
            icon1.setBackgroundDrawable(ParamBuilder.loadDrawable(activity, "BUTTON_K1.png"));
            icon1.setOnClickListener(new LaunchUrl1Listener(this, options));
            iconLayout.addView(icon1);
            if (loginHelper.isValid("LOGIN_OPEN_APP")) {
                ImageView icon3 = new ImageView(activity);
                icon3.setLayoutParams(iconParams);
                icon3.setBackgroundDrawable(ParamBuilder.loadDrawable(activity, "BUTTON_K3.png"));
                icon3.setOnClickListener(new OpenAppListener2(this));
                iconLayout.addView(icon3);
            }
            ImageView icon2 = new ImageView(activity);
            icon2.setLayoutParams(iconParams);
            icon2.setBackgroundDrawable(ParamBuilder.loadDrawable(activity, "BUTTON_K2.png"));
            icon2.setOnClickListener(new LaunchUrl2Listener(this, options));
            iconLayout.addView(icon2);
        }
        return iconLayout;
    }

    /**
     * Empty in multi-securities mode; otherwise four icons, each with its own listener and the
     * same login option data.
     */
    private LinearLayout buildSnpIconRow(String[] options) {
        LinearLayout iconLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                loginHelper.getIntParameter("BUTTOM_ICON_WIDTH"),
                loginHelper.getIntParameter("BUTTOM_ICON_WIDTH"));
        iconParams.leftMargin = 5;
        iconParams.bottomMargin = 10;
        iconParams.topMargin = 10;
        iconLayout.setOrientation(LinearLayout.HORIZONTAL);
        iconLayout.setGravity(Gravity.CENTER);
        if (!accInfo.isMultiSecurities()) {
            ImageView icon1 = new ImageView(activity);
            icon1.setLayoutParams(iconParams);
            icon1.setBackgroundDrawable(ParamBuilder.loadDrawable(activity, "SNP_L1.png"));
            icon1.setOnClickListener(new ShowUrlMsg1Listener(this, options));
            ImageView icon2 = new ImageView(activity);
            icon2.setLayoutParams(iconParams);
            icon2.setBackgroundDrawable(ParamBuilder.loadDrawable(activity, "SNP_L2.png"));
            icon2.setOnClickListener(new ShowUrlMsg2Listener(this, options));
            ImageView icon3 = new ImageView(activity);
            icon3.setLayoutParams(iconParams);
            icon3.setBackgroundDrawable(ParamBuilder.loadDrawable(activity, "SNP_L3.png"));
            icon3.setOnClickListener(new ShowUrlMsg3Listener(this, options));
            ImageView icon4 = new ImageView(activity);
            icon4.setLayoutParams(iconParams);
            icon4.setBackgroundDrawable(ParamBuilder.loadDrawable(activity, "SNP_L4.png"));
            icon4.setOnClickListener(new ShowUrlMsg4Listener(this, options));
            iconLayout.addView(icon1);
            iconLayout.addView(icon2);
            iconLayout.addView(icon3);
            iconLayout.addView(icon4);
        }
        return iconLayout;
    }

    /**
     * Null or empty URLs are ignored; anything else is handed to the system VIEW action.
     */
    void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse(url));
            activity.startActivity(intent);
        }
    }

    /**
     * OK hands the URL to its listener, while cancel and back have their own listeners.
     */
    public void showNotification(String url, String message) {
        new AlertDialog.Builder(activity)
                .setIcon(loginHelper.getIcon(ALERT_RES_ID))
                .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                .setMessage(message)
                .setPositiveButton(accInfo.getMessage("OK"),
                        new LaunchUrlDialogListener(this, url))
                .setNegativeButton(accInfo.getMessage("CANCEL"),
                        new DismissOnClickListener(this))
                .setOnCancelListener(new CaptchaDismissCancelListener(this))
                .show();
    }

    /**
     * When the helper asks for a charge notice, the user must confirm before the URL is handed on;
     * otherwise it opens at once.
     */
    void confirmChargeAndOpen(String url) {
        if (loginHelper.needChargeNotice()) {
            new AlertDialog.Builder(activity)
                    .setIcon(loginHelper.getIcon(ALERT_RES_ID))
                    .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
                    .setMessage(accInfo.getMessage("TO_SAY_CHARGE"))
                    .setPositiveButton(accInfo.getMessage("OK"),
                            new ReloadDialogListener(this, url))
                    .setNegativeButton(accInfo.getMessage("CANCEL"),
                            new DismissButtonListener(this))
                    .setOnCancelListener(new DismissCancelListener(this))
                    .show();
        } else {
            openUrl(url);
        }
    }

    /**
     * Device-based login: the PhoneIMEI value becomes both the helper's password and ACCInfo's
     * unique id, the form is dismissed and the caller gets what 1. loginDialog must already have
     * been shown.
     */
    final void registerFreeAccount() {
        loginHelper.setCancelable(false);
        loginHelper.setLoading(true);
        loginHelper.setPassword(loginInfo.PhoneIMEI);
        accInfo.setTPUniqueID(loginInfo.PhoneIMEI);
        Toast.makeText(activity, accInfo.getMessage("LOGIN_FREE"), Toast.LENGTH_SHORT).show();
        loginDialog.dismiss();
        Message msg = Message.obtain();
        msg.what = 1;
        notification.onMessage(msg);
    }

    /**
     * Resets the session. In multi-securities mode ACCInfo is rebuilt keeping only the
     * multi-securities flag. The unique id and product id are then taken from the helper's account
     * and password getters, the other singletons are cleared, and the helper logs out and resets.
     */
    final void onLoginSuccess() {
        loginHelper.beforeSwitch();
        accInfo = ACCInfo.getInstance();
        if (accInfo.isMultiSecurities()) {
            ACCInfo.clearInstance();
            accInfo = ACCInfo.getInstance();
            accInfo.setMultiSecurities(true);
        }
        accInfo.setTPUniqueID(loginHelper.getAccount());
        accInfo.setTPProdID(loginHelper.getPassword());
        UserGroup.clearInstance();
        StrategyInfo.clearInstance();
        TPParameters.clearInstance();
        loginHelper.onLogout();
        loginHelper.reset();
    }

    /**
     * Repeated calls do nothing once the field is null.
     */
    public void dismissDialog() {
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
    }

    /**
     * Inflates the password field with its eye icon; buildPasswordRow finds the field inside this
     * view.
     */
    public View createPasswordEyeView() {
        View view = View.inflate(activity, R.layout.et_show_password_eye, null);
        ImageView eyeIcon = view.findViewById(R.id.imv_show_password);
        eyeIcon.setOnTouchListener(new PasswordVisibilityTouchListener(this));
        return view;
    }

    /**
     * Handles a configured action: a phone number to dial, a web link, an app package or a text file.
     */
    void openTarget(String target, Dialog dialog) {
        // After removing "-", "(" and ")", an all-digit target asks before dialing, so
        // "(02)1234-5678" checks "0212345678". An empty target also matches this pattern and leads
        // to the dial prompt.
        if (Pattern.compile("^[0-9]*$").matcher(
                target.replaceAll("-", "").replace("(", "").replace(")", "")).matches()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("外撥確認");
            builder.setMessage("確認是否撥打『語音下單專線』\n" + target);
            builder.setPositiveButton("確定", new DialPhoneListener(this, target));
            builder.setNegativeButton("取消", new DismissButtonListener(this));
            builder.show();
        } else if (target.startsWith("http")) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(target));
            activity.startActivity(intent);
        } else if (target.startsWith("com.")) {
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(target);
            if (launchIntent == null) {
                System.gc();
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=" + target));
                activity.startActivity(intent);
            } else {
                activity.startActivity(launchIntent);
            }
        } else if (target.endsWith(".txt")) {
            loginHelper.showTextFile(target);
        }
    }

    /**
     * Screens with a diagonal of six inches or more count as tablets.
     */
    final boolean isTabletScreen() {
        // 1080 by 1920 pixels at 400 dpi gives 2.7 and 4.8 inches, a diagonal of about 5.5, so a
        // phone. 1600 by 2560 at 320 dpi gives 5 and 8 inches, about 9.4, so a tablet.
        Display defaultDisplay = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        float width = defaultDisplay.getWidth();
        float height = defaultDisplay.getHeight();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        double widthSquared = Math.pow(metrics.widthPixels / metrics.xdpi, 2.0);
        return Math.sqrt(Math.pow(metrics.heightPixels / metrics.ydpi, 2.0) + widthSquared) >= 6.0;
    }

    public ITPLoginHelper getLoginHelper() {
        return loginHelper;
    }

    public int getLoginMode() {
        return loginMode;
    }

    /**
     * Returns the Activity taken from the helper in the constructor.
     */
    public Context getContext() {
        return activity;
    }
}
