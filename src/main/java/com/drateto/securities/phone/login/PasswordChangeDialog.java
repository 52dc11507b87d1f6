/*
 * Builds an Android dialog for changing a login password, validates what the user typed and
 * handles the server's reply. A caller constructs it, sets the action code and optionally detail
 * info, then calls showChangePasswordDialog. That call inflates the content view, adapts labels,
 * hints and extra rows to the product and broker codes, and attaches the OK, Cancel and cancel
 * listeners. validateInputs runs its checks in a fixed order and shows only the first failure.
 * Replies arrive through the LoginCallback methods and mostly reach the handler tagged with a
 * code, while updateUserPasswords and saveUserInfos write the new password into the stored user
 * list.
 */
package com.drateto.securities.phone.login;

import com.drateto.finance.sqlite.util.FileStorage;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.securities.IdResources;
import com.drateto.securities.LayoutRes;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.Device;
import com.drateto.securities.object.LoginConfig;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.tpparser.LoginReply;
import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.utility.TPParameters;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements LoginCallback so the login layer can report the change-password reply, a timeout or a
 * system login failure straight to this dialog.
 */
public class PasswordChangeDialog implements LoginCallback {
    EditText oldPwEdit = null;
    EditText newPwEdit = null;
    EditText confirmPwEdit = null;
    EditText emailEdit = null;
    EditText phoneEdit = null;
    private View eyeViewOld = null;
    private View eyeViewNew = null;
    private View eyeViewConfirm = null;
    public static String lastText = "";
    private EditText checkIdEdit;
    /**
     * Reset to false each time the dialog is shown.
     */
    boolean ready;
    Context context;
    UserInfo userInfo;
    int actionCode;
    boolean firstLogin;
    String brokerType;
    ITPNotification notification;
    Spinner changePwSpinner;
    ITPLoginHelper loginHelper;
    TPLoginInfo loginInfo;
    /**
     * Filled only by buildAccountLabels for the CBS broker; row i holds ID, BID, AC and type for
     * spinner entry i.
     */
    String[][] accountRows;
    private Handler handler;
    /**
     * Set by the caller when a login request is pending; it is null from construction otherwise.
     */
    public DoneCallback dataListener;
    UserDetailInfo detailInfo;
    LoginConfig loginParam;
    String pendingText = "";
    String pendingText2 = "";
    /**
     * emailText, phoneText and the three password texts are copied back into their edit fields by
     * buildDialog for the SUN product when non-empty, so a rebuilt dialog keeps earlier input;
     * validateInputs length-checks phoneText, not the phone field.
     */
    String emailText = "";
    String phoneText = "";
    String oldPasswordText = "";
    String newPasswordText = "";
    String confirmPasswordText = "";
    /**
     * validateInputs reads accountId and newPassword directly, so both must be non-null before it
     * is called.
     */
    String accountId;
    String newPassword;
    Device device;
    public static int sharedCode;

    /**
     * ACCInfo singleton captured once at construction; it supplies localized messages, product ID
     * and password rules.
     */
    ACCInfo accInfo;

    public PasswordChangeDialog(ITPLoginHelper itpLoginHelper,
                                TPLoginInfo tpLoginfoObj, UserInfo userInfoObj) {
        // Delegates with no LoginConfig.
        this(itpLoginHelper, tpLoginfoObj, userInfoObj, null);
    }

    public PasswordChangeDialog(ITPLoginHelper itpLoginHelper,
                                TPLoginInfo tpLoginfoObj, UserInfo userInfoObj, LoginConfig mLoginParam) {

        this.loginHelper = itpLoginHelper;
        this.loginInfo = tpLoginfoObj;

        this.accInfo = ACCInfo.getInstance();
        // Replies from onResponse and onTimeout go through this handler as messages tagged 100102,
        // 100103 or 100105.
        handler = new LoginResultHandler(this);

        context = itpLoginHelper.getActivity();
        // Device.phone when needsUpdate() returns true, else Device.pad; the choice selects the
        // pad or phone layouts in createContentView and setupAccountSpinner.
        device = itpLoginHelper.needsUpdate() ? Device.phone : Device.pad;
        // brokerType comes from getPassword() as it stands and is later compared with codes such
        // as "SKIS", "CBS", "ESUN" and "CTY".
        brokerType = itpLoginHelper.getPassword();
        loginParam = mLoginParam;
        firstLogin = false;
        dataListener = null;
        userInfo = userInfoObj;
    }

    /**
     * Must be called before showChangePasswordDialog, because createContentView reads actionCode
     * and buildDialog and validateInputs read firstLogin.
     */
    public void setActionCode(int actionCode) {
        this.actionCode = actionCode;
        // Only 100102 marks a first login; any other code, including 100103, clears the flag.
        if (actionCode == 100102)
            firstLogin = true;
        else
            firstLogin = false;
    }

    public void setNotification(ITPNotification notification) {
        this.notification = notification;
    }

    public void setDetailInfo(UserDetailInfo ainfo) {
        detailInfo = ainfo;
    }

    public void showChangePasswordDialog() {
        // Re-armed on every show.
        ready = false;

        String sCancel = accInfo.getMessage("CANCEL");
        String sOk = accInfo.getMessage("OK");
        String title = "變更登入密碼";

        // The content view must be built before the builder, because buildDialog sets hints and
        // text on oldPwEdit, newPwEdit and confirmPwEdit, which createContentView assigns.
        View mView = createContentView(context);
        AlertDialog.Builder builder = buildDialog(context, mView, title);

        // OK, Cancel and back-cancel each get their own listener object holding this dialog;
        // show() is called on the builder directly.
        builder.setPositiveButton(sOk, new LoginSubmitClickListener(PasswordChangeDialog.this))
                .setNegativeButton(sCancel, new AccountDeleteConfirmListener(PasswordChangeDialog.this))
                .setOnCancelListener(new LoginCancelListener(PasswordChangeDialog.this))
                .show();
    }

    /**
     * Returns true only if no check fails; each failure shows a message box and stops the chain,
     * so the user sees one problem at a time. accountId, newPassword and confirmPassword must be
     * non-null.
     */
    boolean validateInputs(String confirmPassword) {
        boolean valid = true;
        boolean notSameID = false;

        // The ID check runs only for the CBS product; when no ID field was created, isIdMismatch
        // returns false.
        if (accInfo.getTPProdID().equals("CBS"))
            notSameID = isIdMismatch();
        // Any empty account, new password or confirmation skips every other check and goes to the
        // empty-field message below.
        if (accountId.length() != 0
                && newPassword.length() != 0
                && confirmPassword.length() != 0
        ) {
            // The range check applies only when the product enables a password limit; e.g. min 6,
            // max 12 and a 5-character password fail here.
            if (accInfo.isPwLimit() && (newPassword.length() < accInfo.getPwLimitMin() || newPassword.length() > accInfo.getPwLimitMax())) {
                // A bound of 0 is passed to the PWD_LIMIT format as an empty string rather than
                // "0".
                String min = accInfo.getPwLimitMin() == 0 ? "" : String.valueOf(accInfo.getPwLimitMin());
                String max = accInfo.getPwLimitMax() == 0 ? "" : String.valueOf(accInfo.getPwLimitMax());
                String msg = String.format(accInfo.getMessage("PWD_LIMIT"), min, max);
                showMessage(msg);
                valid = false;
            } else if (notSameID) {
                // An empty ID entry gets the no-input message; any other mismatch gets the
                // wrong-ID message.
                String msg = checkIdEdit.getText().toString().equals("") ? accInfo.getMessage("CHANGEPW_PW_ID_NOINPUT") : accInfo.getMessage("CHANGEPW_ERR_ID");
                showMessage(msg);
                valid = false;
            } else if (!isSameValue(newPassword, confirmPassword)) {
                String msg = accInfo.getMessage("PWD_ERR_COMPARE");
                showMessage(msg);
                valid = false;
            } else if (brokerType.equals("SKIS") && (newPassword.length() < 6 || newPassword.length() > 10)) {
                String msg = accInfo.getMessage("CA_DL_PWD_LIMIT");
                showMessage(msg);
                valid = false;
            } else if (!isPasswordComplex(newPassword)) {
                String msg = accInfo.getMessage("CHANGEPW_PW_RAW").replace("\\n", "\n");
                showMessage(msg);
                valid = false;
            } else if (accInfo.getTPProdID().equals("SUN") && firstLogin && !isEmailValid(emailEdit.getText().toString())) {
                String msg = accInfo.getMessage("EMAIL_FORMAT_INVALID");
                showMessage(msg);
                valid = false;
            } else if (accInfo.getTPProdID().equals("SUN") && firstLogin && phoneText.length() < 10) {
                String msg = accInfo.getMessage("PHONENUM_FORMAT_INVALID");
                showMessage(msg);
                valid = false;
            }
        } else {
            // SUN first login hides the old-password row, so it uses a message that does not
            // mention the old password.
            String msg = accInfo.getTPProdID().equals("SUN") && firstLogin ? accInfo.getMessage("PWD_ERR_EMPTY_WITHOUT_OLDPW") : accInfo.getMessage("PWD_ERR_EMPTY");
            showMessage(msg);
            valid = false;
        }
        return valid;
    }

    /**
     * Inflates the pad or phone layout, adds hint rows, picks the three password fields and
     * applies per-product input limits, masking and key filtering before returning the view.
     */
    protected View createContentView(Context ctx) {
        View view;

        if (device.isPad()) {
            view = LayoutInflater.from(ctx).inflate(LayoutRes.pad_change_pw, null);
        } else {
            view = LayoutInflater.from(ctx).inflate(LayoutRes.change_pw, null);
        }
        //hint
        String hintStr = accInfo.getMessage("CHANGEPW_HINT");
        // HTML-style breaks in the stored hint become newlines so the hint can be split into rows.
        hintStr = hintStr.replace("<br>", "\n");
        // A message equal to its own key is treated as missing, so the hint area stays hidden.
        if (hintStr != null && !hintStr.equals("") && !hintStr.equals("CHANGEPW_HINT")) {
            view.findViewById(IdResources.Layout_Hint).setVisibility(View.VISIBLE);
            // Rows are added only when the hint has a line break after the replacement.
            if (hintStr.contains("\n")) {
                String[] splitStr = hintStr.split("\n");
                for (int i = 0; i < splitStr.length; i++) {
                    LinearLayout hintLayout = new LinearLayout(ctx);

                    TextView boldTV = new TextView(ctx);
                    TextView nomalTV = new TextView(ctx);
                    // Text up to and including the first dot goes in a separate leading view, e.g.
                    // "1.Use letters" gives "1." and "Use letters".
                    if (splitStr[i].indexOf(".") != -1) {
                        boldTV.setText(splitStr[i].substring(0, splitStr[i].indexOf(".") + 1));
                        boldTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        hintLayout.addView(boldTV, params);
                        nomalTV.setText(splitStr[i].substring(splitStr[i].indexOf(".") + 1));
                    } else {
                        nomalTV.setText(splitStr[i]);
                    }
                    nomalTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Weight 1 lets the body text fill the row beside the number.
                    params.weight = 1.0f;
                    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    hintLayout.addView(nomalTV, params);
                    LinearLayout hiLin = (LinearLayout) view.findViewById(IdResources.Layout_Hint);
                    hiLin.addView(hintLayout);
                }
            }
        }

        // In long-touch mode the layout's own password fields are hidden and each is replaced by
        // an inflated eye view whose inner EditText becomes the field this class reads.
        if (accInfo.isLongTouchShowPw) {
            eyeViewOld = createEyeView();
            eyeViewNew = createEyeView();
            eyeViewConfirm = createEyeView();
            oldPwEdit = eyeViewOld.findViewById(IdResources.et_show_password);
            newPwEdit = eyeViewNew.findViewById(IdResources.et_show_password);
            confirmPwEdit = eyeViewConfirm.findViewById(IdResources.et_show_password);
            oldPwEdit.setHint("");
            newPwEdit.setHint("");
            confirmPwEdit.setHint("");
            view.findViewById(IdResources.ET_Oldpw).setVisibility(View.GONE);
            view.findViewById(IdResources.ET_Newpw).setVisibility(View.GONE);
            view.findViewById(IdResources.ET_Comfirmpw).setVisibility(View.GONE);
            // One LayoutParams instance is shared by all three eye views, each stretched across
            // its row container.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            eyeViewOld.setLayoutParams(params);
            eyeViewNew.setLayoutParams(params);
            eyeViewConfirm.setLayoutParams(params);
            LinearLayout oldpw = (LinearLayout) view.findViewById(IdResources.layout_orginalpw);
            oldpw.addView(eyeViewOld);
            LinearLayout newpw = (LinearLayout) view.findViewById(IdResources.layout_new_pw);
            newpw.addView(eyeViewNew);
            LinearLayout comfirmpw = (LinearLayout) view.findViewById(IdResources.layout_new_pw2);
            comfirmpw.addView(eyeViewConfirm);
        } else {
            oldPwEdit = (EditText) view.findViewById(IdResources.ET_Oldpw);
            newPwEdit = (EditText) view.findViewById(IdResources.ET_Newpw);
            confirmPwEdit = (EditText) view.findViewById(IdResources.ET_Comfirmpw);
        }
        emailEdit = (EditText) view.findViewById(IdResources.ET_EMAIL);
        phoneEdit = (EditText) view.findViewById(IdResources.ET_PHONE);

        // ESUN and CTY cap all three password fields at 10 characters with a single shared filter
        // array.
        if (brokerType.equals("ESUN") || brokerType.equals("CTY")) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(10);
            oldPwEdit.setFilters(filterArray);
            newPwEdit.setFilters(filterArray);
            confirmPwEdit.setFilters(filterArray);
        }
        // The account spinner appears only for action code 100103.
        if (actionCode == 100103) {
            this.setupAccountSpinner(view);
        }

        // Masking via the transformation method is optional, while the password input type below
        // is always set.
        if (accInfo.isPassMethod()) {
            oldPwEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPwEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            confirmPwEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        oldPwEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPwEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPwEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // When the product limits password keys, each field gets the key listener from
        // ParamBuilder.
        if (accInfo.isPwKeyLimit()) {
            oldPwEdit.setKeyListener(ParamBuilder.getKeyListener());
            newPwEdit.setKeyListener(ParamBuilder.getKeyListener());
            confirmPwEdit.setKeyListener(ParamBuilder.getKeyListener());
        }
        return view;
    }

    /**
     * Chooses the title style and field labels. Products other than CBS with no password rule get
     * a plain title, except CAP; CBS, or any product with a rule, gets localized labels and a
     * title bar with a rule button.
     */
    protected AlertDialog.Builder buildDialog(Context context, View view, String title) {
        ACCInfo accInfo = ACCInfo.getInstance();
        AlertDialog.Builder builder;

        // An empty password rule also makes isPasswordComplex accept any password, so this branch
        // pairs with no complexity check.
        if (!accInfo.getTPProdID().equals("CBS") && accInfo.getPwRule().equals("")) {
            // CAP sets its own labels and hints and adds a show-password checkbox and rule button,
            // like the SUN path below, but with PasswordToggleListener2.
            if (accInfo.getTPProdID().equals("CAP")) {
                ((TextView) view.findViewById(IdResources.TX_SOURCE_PW)).setText("舊密碼：");
                ((TextView) view.findViewById(IdResources.TX_NEW_PW)).setText("新密碼：");
                ((TextView) view.findViewById(IdResources.TX_NEW_PW2)).setText("確認新密碼：");
                oldPwEdit.setHint("請輸入舊密碼");
                newPwEdit.setHint("請輸入新密碼");
                confirmPwEdit.setHint("再次確認新密碼");
                //是否顯示密碼勾選
                RelativeLayout rl = new RelativeLayout(this.context);
                RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                ((ViewGroup) view).addView(rl, rlParams);

                // The checkbox text size comes from the helper's TEXT_SIZE value and is applied in
                // pixels.
                CheckBox show = new CheckBox(this.context);
                show.setTextColor(Color.WHITE);
                show.setTextSize(TypedValue.COMPLEX_UNIT_PX, loginHelper.indexOfValue("TEXT_SIZE"));
                show.setText(accInfo.getMessage("LOGIN_CHECK_PW_SHOW"));
                show.setOnCheckedChangeListener(new PasswordToggleListener2(this));
                RelativeLayout.LayoutParams tmp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tmp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rl.addView(show, tmp);

                // Custom title bar: the dialog title plus a button that runs ruleClickListener.
                View tView = LayoutInflater.from(context).inflate(LayoutRes.order_o_strategy_title, null);
                TextView titleView = (TextView) tView.findViewById(IdResources.TV_TITLE_NAME);
                titleView.setText(title);
                Button mb = tView.findViewById(IdResources.BTN_DETAIL);
                mb.setText("密碼規則");
                mb.setOnClickListener(ruleClickListener);
                builder = new AlertDialog.Builder(context).setCustomTitle(tView).setView(view);
            } else {
                // Plain system title with no rule button or checkbox.
                builder = new AlertDialog.Builder(context).setTitle(title).setView(view);
            }
        } else {
            // fillLabels sets four labels and the CBS ID row, but the next three lines replace
            // three of those labels, so only the account label and the ID row keep fillLabels'
            // text.
            fillLabels(view);
            ((TextView) view.findViewById(IdResources.TX_SOURCE_PW)).setText(accInfo.getMessage("CHANGEPW_PASS_OLD_EDIT_TITLE"));
            ((TextView) view.findViewById(IdResources.TX_NEW_PW)).setText(accInfo.getMessage("CHANGEPW_PASS_NEW_DEIT_TITLE"));
            ((TextView) view.findViewById(IdResources.TX_NEW_PW2)).setText(accInfo.getMessage("CHANGEPW_PASS_EDIT_TITLE"));
            // SUN gets fixed hints, restores any saved field text and adds the show-password
            // checkbox.
            if (accInfo.getTPProdID().equals("SUN")) {
                oldPwEdit.setHint("請輸入原密碼");
                newPwEdit.setHint("請輸入新密碼");
                confirmPwEdit.setHint("再次確認新密碼");

                // Each saved value is restored only when non-empty, so an empty field keeps its
                // hint.
                if (!TextUtils.isEmpty(newPasswordText)) {
                    newPwEdit.setText(newPasswordText);
                }
                if (!TextUtils.isEmpty(confirmPasswordText)) {
                    confirmPwEdit.setText(confirmPasswordText);
                }
                if (!TextUtils.isEmpty(oldPasswordText)) {
                    oldPwEdit.setText(oldPasswordText);
                }
                // On first login the email and phone rows are shown with any saved values, and the
                // old-password row is hidden.
                if (firstLogin) {
                    if (!TextUtils.isEmpty(emailText)) {
                        emailEdit.setText(emailText);
                    }
                    if (!TextUtils.isEmpty(phoneText)) {
                        phoneEdit.setText(phoneText);
                    }
                    view.findViewById(IdResources.Layout_CheckEMAIL).setVisibility(View.VISIBLE);
                    view.findViewById(IdResources.Layout_CheckPHONE).setVisibility(View.VISIBLE);
                    //隐藏SUN原密码
                    view.findViewById(IdResources.layout_orginalpw).setVisibility(View.GONE);
                }

                //是否顯示密碼勾選
                RelativeLayout rl = new RelativeLayout(context);
                RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                ((ViewGroup) view).addView(rl, rlParams);

                CheckBox show = new CheckBox(context);
                show.setTextColor(Color.WHITE);
                show.setTextSize(TypedValue.COMPLEX_UNIT_PX, loginHelper.indexOfValue("TEXT_SIZE"));
                show.setText(accInfo.getMessage("LOGIN_CHECK_PW_SHOW"));
                show.setOnCheckedChangeListener(new PasswordToggleListener(this));
                RelativeLayout.LayoutParams tmp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tmp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rl.addView(show, tmp);
            }
            View tView = LayoutInflater.from(context).inflate(LayoutRes.order_o_strategy_title, null);
            TextView titleView = (TextView) tView.findViewById(IdResources.TV_TITLE_NAME);
            titleView.setText(title);
            Button mb = tView.findViewById(IdResources.BTN_DETAIL);
            mb.setText("密碼規則");
            mb.setOnClickListener(ruleClickListener);
            builder = new AlertDialog.Builder(context).setCustomTitle(tView).setView(view);
        }
        return builder;
    }

    /**
     * As a field initializer it runs during construction before the constructor body, so the
     * listener gets this before loginHelper and the other fields are assigned.
     */
    private View.OnClickListener ruleClickListener = new PasswordRuleClickListener(this);

    /**
     * Returns true when the product has no rule or a rule other than "0". Rule "0" needs letters
     * and digits only, with at least one of each: "abc123" passes, "abcdef" and "123456" fail, and
     * "abc_12" fails the first pattern.
     */
    private boolean isPasswordComplex(String password) {
        boolean isSuccess = true;
        if (!accInfo.getPwRule().equals("")) {
            if (accInfo.getPwRule().equals("0")) {
                isSuccess = password.matches("^[A-Za-z0-9]+$");
                if (isSuccess) {
                    boolean isNumber, isEnglish;
                    // Both patterns match the whole string, so isEnglish means all letters and
                    // isNumber means all digits; either one rejects the password.
                    isEnglish = password.matches("[a-zA-Z]+");
                    isNumber = password.matches("[0-9]*");
                    if (isEnglish || isNumber) {
                        isSuccess = false;
                    }
                }
            }
        }

        return isSuccess;
    }

    /**
     * Shows and fills the account spinner only when login7004 is 3; otherwise changePwSpinner
     * stays null.
     */
    private void setupAccountSpinner(View view) {
        if (TPParameters.getInstance().getLogin7004() == 3) {
            ((LinearLayout) view.findViewById(IdResources.Layout_ChangePW))
                    .setVisibility(View.VISIBLE);
            UserGroup group = UserGroup.getInstance();
            ArrayAdapter<String> adapter = null;
            // Pad and phone use different spinner item and drop-down layouts with the same labels.
            if (device.isPad()) {
                adapter = new ArrayAdapter<String>(context,
                        LayoutRes.spinner_textview_pad, buildAccountLabels());
                adapter.setDropDownViewResource(LayoutRes.spinner_drop_textview_pad);
            } else {
                adapter = new ArrayAdapter<String>(context,
                        LayoutRes.spinner_textview, buildAccountLabels());
                adapter.setDropDownViewResource(LayoutRes.spinner_drop_textview);
            }

            changePwSpinner = (Spinner) view.findViewById(IdResources.sp_changepw);
            changePwSpinner.setAdapter(adapter);
        }
    }

    /**
     * Returns spinner labels. For the CBS broker it uses type-4 accounts and fills accountRows in
     * parallel; otherwise, or when that list is null, it returns the group's type-5 account
     * numbers.
     */
    private String[] buildAccountLabels() {
        UserGroup group = UserGroup.getInstance();
        String[] accountLabels = null;

        if (brokerType.equals("CBS")) {
            List<UserDetailInfo> details = group.getAccountListByType(4);
            if (details != null) {
                accountLabels = new String[details.size()];
                // Rows match labels by index, so a spinner position can be mapped back to ID, BID,
                // AC and type.
                accountRows = new String[details.size()][4];
                for (int i = 0; i < details.size(); i++) {
                    accountRows[i][0] = details.get(i).getID();
                    accountRows[i][1] = details.get(i).getBID();
                    accountRows[i][2] = details.get(i).getAC();
                    accountRows[i][3] = details.get(i).getType();

                    String head = "";

                    // Type "S" gets a "證 " prefix, "F" gets "期 ", any other type none; e.g. type
                    // S, BID 9A00, AC 1234567 gives "證 9A00-1234567".
                    if (details.get(i).getType().equals("S"))
                        head = "證 ";
                    else if (details.get(i).getType().equals("F"))
                        head = "期 ";
                    accountLabels[i] = head + details.get(i).getBID() + "-" + details.get(i).getAC();
                }
            } else {
                accountLabels = group.getAccountNos(5);
            }
        } else {
            accountLabels = group.getAccountNos(5);
        }
        return accountLabels;
    }


    /**
     * Sets the account and password labels from messages; for the CBS broker it also shows the
     * ID-check row and binds checkIdEdit, which validateInputs later needs.
     */
    private void fillLabels(View view) {
        ((TextView) view.findViewById(IdResources.TX_CHANGEPW_ACCOUNT)).setText(accInfo.getMessage("CHANGEPW_AC_TITLE"));
        ((TextView) view.findViewById(IdResources.TX_SOURCE_PW)).setText(accInfo.getMessage("CHANGEPW_OLDPW_TITLE"));
        ((TextView) view.findViewById(IdResources.TX_NEW_PW)).setText(accInfo.getMessage("CHANGEPW_NEWPW_TITLE"));
        ((TextView) view.findViewById(IdResources.TX_NEW_PW2)).setText(accInfo.getMessage("CHANGEPW_NEWPW_TITLE2"));

        if (brokerType.equals("CBS")) {
            LinearLayout playout = view.findViewById(IdResources.Layout_CheckID);
            playout.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(IdResources.TX_CHANGEPW_ID)).setText(accInfo.getMessage("CHANGEPW_PW_ID"));
            checkIdEdit = (EditText) view.findViewById(IdResources.ET_checkid);
        }
    }

    /**
     * Compares the last five characters of the helper's account with the typed ID, e.g. account
     * "A123456789" needs "56789". The account must be at least five characters long.
     */
    private boolean isIdMismatch() {
        boolean notSame = false;
        if (checkIdEdit != null) {
            String inputID = checkIdEdit.getText().toString();
            String account = loginHelper.getAccount();
            int length = account.length();
            if (!account.substring(length - 5, length).equals(inputID))
                notSame = true;
        }
        return notSame;
    }

    /**
     * Exact, case-sensitive comparison; newPw must be non-null.
     */
    final boolean isSameValue(String newPw, String confirmPw) {
        if (newPw.equals(confirmPw))
            return true;
        else
            return false;
    }

    /**
     * Tags the localized timeout text with 100105, the same code used for transport errors in
     * onResponse.
     */
    @Override
    public void onTimeout(String requestData, String replyData) {
        ACCInfo accInfo = ACCInfo.getInstance();
        String message = accInfo.getMessage("CHANGEPW_ERR_SERVER_TIMEOUT");
        handler.sendMessage(handler.obtainMessage(100105, message));
    }

    /**
     * Success needs resultCode 0, statusCode 0 and an account code of "0"; reply.data is cast to
     * AccountsObject without a check.
     */
    @Override
    public void onResponse(LoginReply reply) {
        if (reply.resultCode == 0 && reply.statusCode == 0) {
            AccountsObject account = (AccountsObject) reply.data;
            if (account.getCODE().equals("0")) {
                // On first login the stored "<productID>_first_pwd" file is deleted before the
                // success message, then 100102 is sent; other changes send 100103, matching the
                // action codes.
                if (firstLogin) {
                    String tmpTpProdID = accInfo.getTPProdID();
                    com.drateto.finance.sqlite.util.FileStorage.deleteFile(context, tmpTpProdID + "_first_pwd");
                    handler.sendMessage(handler.obtainMessage(100102, account));
                } else {
                    handler.sendMessage(handler.obtainMessage(100103, account));
                }
            } else {
                // With no server text the generic failure message goes to
                // loginHelper.setAccountNo; otherwise the server text is shown in a message box
                // from this callback.
                if (account.getMSG().equals("")) {
                    Object[] values = new Object[]{accInfo.getMessage("PWD_CHANGE_FAIL"), this};
                    loginHelper.setAccountNo(accInfo.getMessage("PWD_CHANGE_FAIL"));
                } else {
                    Object[] values = new Object[]{account.getMSG(), this};
                    showMessage(account.getMSG());
                }
            }
        } else {
            // A non-zero result or status sends the reply's own message under 100105.
            Object[] values = new Object[]{reply.message, this};
            handler.sendMessage(handler.obtainMessage(100105, reply.message));
        }
    }

    /**
     * Acts only for the first-login action code; it deletes the "<brokerType>_first_key" file if
     * reading it returns data.
     */
    final void clearFirstKey() {
        if (actionCode == 100102) {
            byte[] tempkey = com.drateto.finance.sqlite.util.FileStorage.readFile(context, brokerType + "_first_key", true);
            if (tempkey != null) {
                com.drateto.finance.sqlite.util.FileStorage.deleteFileAny(context, brokerType + "_first_key", true);
            }
        }
    }

    /**
     * Writes newPassword into stored users matching userInfo, marks them logged in and saves the
     * array under key. Then it updates the in-memory user, or, when userInfo is null, every group
     * member whose ID equals account.
     */
    void updateUserPasswords(String key, String account, String newPassword) {
        UserGroup userGroup = UserGroup.getInstance();
        UserInfo[] userInfos = userGroup.getUserInfos(context);
        // With no stored users nothing is saved, but the in-memory update below still runs.
        if (userInfos != null) {
            for (int i = 0; i < userInfos.length; i++) {
                if (userInfos[i].isSameAs(userInfo)) {
                    userInfos[i].setLogin(true);
                    userInfos[i].setMP(newPassword);
                }
            }
            saveUserInfos(key, userInfos);
        }
        if (userInfo != null) {
            userInfo.setMP(newPassword);
        } else {
            List<UserInfo> accounts = userGroup.getGroup();
            for (int i = 0; i < accounts.size(); i++) {
                UserInfo account1 = accounts.get(i);
                if (account1.getID().equals(account))
                    account1.setMP(newPassword);
            }
        }
    }

    /**
     * Serializes the whole array and writes it to brokerType + key + "MAM". Login types 5 and 6
     * insert BID + AC of the first logged-in user before "MAM".
     */
    private void saveUserInfos(String key, UserInfo[] userInfos) {
        UserGroup group = UserGroup.getInstance();
        byte[] results = null;
        try {
            results = FileStorage.serialize(userInfos);
            if (!(accInfo.getLoginType() == 6
                    || accInfo.getLoginType() == 5)) {
                FileStorage.writeFile(
                        context,
                        brokerType + key
                                + "MAM", results);
            } else {
                // Login types 5 and 6 need at least one logged-in user, and the fallback below
                // needs one detail info.
                UserInfo userInfo = (group.getLoggedInUsers())
                        .get(0);
                String tempKey;
                String bid, ac;
                // If either login BID or AC is empty, both come from the first detail info, so the
                // pair never mixes sources.
                if (TextUtils.isEmpty(userInfo.getLoginBID())
                        || TextUtils.isEmpty(userInfo.getLoginAC())) {
                    UserDetailInfo detailInfo = userInfo
                            .getAllDetailInfos().get(0);
                    bid = detailInfo.getBID();
                    ac = detailInfo.getAC();
                } else {
                    bid = userInfo.getLoginBID();
                    ac = userInfo.getLoginAC();
                }
                // E.g. brokerType "CBS", key "_u", BID "9A00", AC "1234567" writes
                // "CBS_u9A001234567MAM".
                tempKey = bid + ac;
                FileStorage
                        .writeFile(context, brokerType + key + tempKey
                                + "MAM", results);
            }
        } catch (IOException e) {
            // A serialize or write failure is only printed, so nothing is saved and the caller is
            // not told.
            e.printStackTrace();
        }
    }

    /**
     * Each call opens a new message box whose OK and cancel listeners hold this dialog.
     */
    private void showMessage(String message) {
        new AlertDialog.Builder(context).setTitle("訊息通知")
                .setMessage(message).setPositiveButton("確定", new ConfirmCallbackListener(this))
                .setOnCancelListener(new CancelCallbackListener(this)).show();
    }

    private boolean isEmailValid(String email) {
        String regex = "^[_a-z0-9-]+([._a-z0-9-]+)*@[a-z0-9-]+([.a-z0-9-]+)*$";
        Pattern p = Pattern.compile(regex,
                Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(email);
        return m.matches();
    }


    /**
     * A system login failure only clears the helper's input.
     */
    @Override
    public void onSysLoginFailed(String rDec, String rErrCode, int eErrCode,
                                 boolean isPermitContinue) {
        loginHelper.clearInput();
    }


    /**
     * Used in long-touch mode; the eye image gets a touch listener bound to the EditText inflated
     * with it, and createContentView then takes that EditText as the password field.
     */
    public View createEyeView() {
        View view = View.inflate(context, LayoutRes.et_show_password_eye, null);
        ImageView imageView = view.findViewById(IdResources.imv_show_password);
        EditText editText = view.findViewById(IdResources.et_show_password);
        imageView.setOnTouchListener(new PasswordVisibilityListener2(this, editText));
        return view;
    }

}
