/*
 * Runs a user's mobile certificate lifecycle: checking its state with the server, generating an
 * RSA key and CSR, applying or renewing, turning the returned certificate into PKCS#12 data, and
 * registering a signed time text made with it. Each request goes out through host.requestData with
 * this object as callback. onResult branches on the reply's function name and often sends the next
 * request. Key material is stored through AccountPrefs under the user ID with the suffixes "CSR",
 * "CA" or "PFX", or under the bare ID. Fields such as caOperation, subjectDn, serialNumber, csr
 * and extra carry state between steps, and Handlers run dialog and button work on a Looper.
 */
package com.drateto.securities.certificate;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cg.jpki.android.CGUtils;
import com.drateto.securities.IdResources;
import com.drateto.securities.LayoutRes;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.tpparser.LoginReply;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.ParamBuilder;
import com.welnotix.crypto.twcalib;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FscaCertificateManager implements ICACallBack {
    ActivityHost host;
    UserInfo userInfo;
    CertificateInfo caConfig;
    ACCInfo accInfo;
    Context context;

    int status = 0;
    String subjectDn = "";
    String serialNumber = "";
    String reserved = "";
    String csr = "";

    CertData callback;
    private String pendingTag = "";
    private String errorMessage = "";
    private byte[] pfxBytes = null;

    /**
     * Holds one value from the latest reply: the CA status after a successful check, or the error
     * message after a failed reply.
     */
    public String[] errorParams;

    /**
     * When true, onResult skips the done dialog and the button refresh after check and register
     * replies. Only the account-number constructor and the silent/showDone constructor set it.
     */
    public boolean silentMode = false;
    boolean hasPending = false;
    boolean hasError = false;
    boolean isCancelled = false;

    /**
     * Current action, such as "apply_pkcsca", "renew_pkcsca", "upload_pkcsca" or "start_pkcsca".
     * It is set by executeAction or openCaHandler, or inferred in onResult, and is appended to
     * "FS_DONE_", "FS_FAIL_" and "FS_ERROR_" to pick message keys.
     */
    String caOperation;
    /**
     * Holds the server time taken before a key is generated, or the cached password in
     * loadCachedCertificate. In the latter case the part before the first "@" becomes the user ID
     * passed on.
     */
    String lastValue = "";
    /**
     * Buttons of the calling screen and their wanted enabled flags. Index i of one array matches
     * index i of the other, and cancelling or a check reply re-applies the flags to the buttons.
     */
    Button[] buttons = null;
    boolean[] buttonStates = null;
    TextView mainMessageView = null;
    /**
     * Extra data from a check reply with status "0"; it is sent on in the apply request.
     */
    private String extra = "";

    static String zeroText = "0";
    /**
     * Base constructor used by every other constructor. It stores the collaborators and takes the
     * Context from the host's activity, but sends no request.
     */
    public FscaCertificateManager(ActivityHost activityHost, UserInfo userInfo, CertificateInfo investPage, int requestPendingTag) {
        this.host = activityHost;
        this.userInfo = userInfo;
        this.caConfig = investPage;
        this.accInfo = ACCInfo.getInstance();
        this.context = activityHost.getActivity();
    }

    /**
     * certInfo holds the stored not-after text and goes into every check request; extraInfo is
     * sent with apply requests.
     */
    String extraInfo = "";
    String certInfo = "";
    String waitingText = "憑證狀態確認中!";

    /**
     * Runs the three-argument setup, including its first check request, and then sets silentMode
     * and showDone for onResult to read.
     */
    public FscaCertificateManager(ActivityHost host, UserInfo userInfo, CertificateInfo config, boolean silent, boolean showDone) {
        this(host, userInfo, config);
        this.silentMode = silent;
        this.showDone = showDone;
    }

    /**
     * Silent variant for an account number. When the new mode flag is on, it sends a check request
     * for accNo at once. subjectDn and certInfo are still empty here, because only the
     * three-argument constructor fills them.
     */
    public FscaCertificateManager(ActivityHost host, UserInfo userInfo, CertificateInfo config, String accNo) {
        this(host, userInfo, config, 0);
        this.silentMode = true;

        if(this.accInfo.isNEWCG()) {
            String s = TradeRequestBuilder.buildFsCaCheck(accNo, userInfo.getKEY(),
                    "", "", subjectDn,
                    certInfo, config.brokerId, config.branchId, config.timeOffset);

            host.requestData(this, s);
        }
    }

    /**
     * Interactive setup. It shows a waiting status, fills subjectDn and certInfo from storage,
     * works out which kind of stored certificate exists, and sends the first check request, whose
     * reply goes to onResult.
     */
    public FscaCertificateManager(ActivityHost host, UserInfo userInfo, CertificateInfo config) {
        this(host, userInfo, config, 0);
        CGUtils cgUtils = new CGUtils();

        if(accInfo.isNEWCG()) {
            host.showStatus(waitingText);
        }

        status = 0;
        // For the "TSS" CA the subject is "CN=" followed by the user ID; other CAs use the subject
        // stored for that CA and ID.
        if(config.caName.equals("TSS")) {
            subjectDn = "CN=" + userInfo.getID();
        }
        else {
            subjectDn = AccountPrefs.getSubjectDn(context, config.caName, userInfo.getID());
        }
        certInfo = AccountPrefs.getNotAfter(context, config.caName, userInfo.getID());
        // This runs only when no CSR is pending and the new mode is on. A certificate under the
        // "CA" alias keeps the new mode. A certificate found only under the bare ID marks the old
        // CA and disconnects. Finding neither still sets the new mode.
        if(!hasCsr() && accInfo.isNEWCG()) {
            if(!loadCertificate(userInfo.getID() + "CA", cgUtils)) {
                if(loadCertificate(userInfo.getID(), cgUtils)) {
                    accInfo.setOldCA(true);
                    host.disconnect();
                }
                else {
                    accInfo.setNEWCG(true);
                }
            }
            else {
                accInfo.setNEWCG(true);
            }
        }
        // hasCsr always ran above and refreshed csr. serialNumber is filled only if
        // loadCertificate ran; otherwise it keeps its empty initial value.
        requestCertificate(this, userInfo.getID(), csr, serialNumber);
    }

    /**
     * Sends a check request with the "CN=" prefix removed from subjectDn, so "CN=" plus an ID
     * sends just the ID. The reply goes to the given callback.
     */
    public void requestCertificate(ICACallBack callback, String id, String csr, String serialNo) {
        String subjectCN = subjectDn.replace("CN=", "");
        String s = TradeRequestBuilder.buildFsCaCheck(id, userInfo.getKEY(), csr, serialNo, subjectCN,
                certInfo, caConfig.brokerId, caConfig.branchId, caConfig.timeOffset);

        host.requestData(callback, s);
    }

    /**
     * Builds a multi-line summary of the serial number and expiry when a certificate is stored,
     * and returns an empty string otherwise.
     */
    public String getCertInfoText() {
        StringBuffer info = new StringBuffer();

        if (AccountPrefs.hasCertificate(context, caConfig.caName, userInfo.getID())) {
            StringBuffer formattedDate = new StringBuffer();
            String certDate = AccountPrefs.getNotAfter(context, caConfig.caName, userInfo.getID());
            // The stored not-after text is sliced as yyyyMMddHHmmss and rebuilt as yyyy/MM/dd
            // HH:mm:ss. Text shorter than 14 characters makes substring throw.
            formattedDate.append(certDate.substring(0, 4))
                    .append("/").append(certDate.substring(4, 6))
                    .append("/").append(certDate.substring(6, 8))
                    .append(" ").append(certDate.substring(8, 10))
                    .append(":").append(certDate.substring(10, 12))
                    .append(":").append(certDate.substring(12, 14));
            info.append("憑證序號：").append("\n")
                    .append(AccountPrefs.getSerialNumber(context, caConfig.caName, userInfo.getID())).append("\n")
                    .append("憑證到期日：").append("\n")
                    .append(formattedDate.toString());
        }

        return info.toString();
    }

    /**
     * Reads the PFX stored under alias and sets serialNumber as a side effect, even when it
     * returns false. The PFX is opened with the password stored for the user ID, not for alias. It
     * returns true only when a serial longer than two characters was found. With no stored PFX it
     * returns false and serialNumber stays empty.
     */
    boolean loadCertificate(String alias, CGUtils cgUtils) {
        serialNumber = "";
        pfxBytes = AccountPrefs.getCertData(context, caConfig.caName, alias);
        if(pfxBytes != null) {
            try {
                String pfxPassword = AccountPrefs.getPassword(context, caConfig.caName, userInfo.getID());
                if(cgUtils.ParsePKCS12(pfxBytes, pfxPassword) == 0) {
                    serialNumber = cgUtils.CertGetSerialNumber(cgUtils.GetCert());
                }
                else {
                    // If the PFX does not open, the serial saved for the user ID is used instead,
                    // so a stored serial can still make this method return true.
                    serialNumber = AccountPrefs.getSerialNumber(context, caConfig.caName, userInfo.getID());
                }
            }
            catch(Exception e) {
                // On an exception the fallback serial comes from alias, and a what=1 message
                // posted 1.5 seconds later shows the upload ID error. The method returns false
                // whatever the serial is.
                serialNumber = AccountPrefs.getSerialNumber(context, caConfig.caName, alias);
                this.openCaHandler.sendEmptyMessageDelayed(1, 1500);
                return false;
            }

            if(serialNumber.length() > 2) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void executeAction(String tag, Button[] buttons, boolean[] buttonStates) {
        this.caOperation = tag;
        this.buttons = buttons;
        this.buttonStates = buttonStates;
        showCertDialog();
    }

    @Override
    public void bindButtons(Button[] buttons, boolean[] buttonStates) {
        this.buttons = buttons;
        this.buttonStates = buttonStates;
    }

    @Override
    public void queryCertificateState() {

    }

    View dialogView;

    /**
     * Inflates a fresh dialog view on each call. The password and birthday dialogs and their click
     * handlers read their fields from this same dialogView.
     */
    final void showCertDialog() {
        LayoutInflater inflater = LayoutInflater.from(host.getActivity());
        dialogView = inflater.inflate(LayoutRes.cgca_order, null);
        EditText passwordEdit = null;

        // 密碼方式
        if (ACCInfo.getInstance().isPassMethod()) {
            passwordEdit = (EditText) dialogView.findViewById(IdResources.ET_CApw);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordEdit.requestFocus();
        }

        // Birthday mode hides the password row and shows the birthday row. Either row may be
        // missing from the layout, which is why each has a null check.
        if (ACCInfo.getInstance().isCABirthday()) {
            LinearLayout layout = (LinearLayout) dialogView.findViewById(IdResources.cgca_layout_capw);
            if (layout != null)
                layout.setVisibility(View.GONE);
            layout = (LinearLayout) dialogView.findViewById(IdResources.cgca_layout_birthday);
            if (layout != null)
                layout.setVisibility(View.VISIBLE);
        }
        showActionDialog();
    }

    /**
     * yyyyMMdd text written only by fillBirthdayDate; the birthday dialog accepts the input only
     * if it matches this text exactly.
     */
    private String birthdayDate = "";
    /**
     * When true, a register reply without its own message shows the "FS_DONE_" message for the
     * current action.
     */
    private boolean showDone = false;

    /**
     * Reloads csr from the entry stored under the user ID plus "CSR" and reports whether it is
     * non-empty. sendRenewRequest sends whatever this call last loaded. A missing user or ID sets
     * csr to empty and returns false.
     */
    final boolean hasCsr() {
        if(userInfo != null && userInfo.getID() != null) {
            csr = AccountPrefs.getCsr(context, caConfig.caName, userInfo.getID() + "CSR");
        }
        else {
            csr = "";
        }

        return !csr.equals("");
    }

    /**
     * A paired result only closes the connection.
     */
    @Override
    public void onResultPair(String code, String errorMessage) {
        host.disconnect();
    }

    /**
     * Handles every reply to a request sent with this object as callback. Replies with zero
     * errorCode and statusCode are handled by function name; any other reply shows its error
     * message. The connection is closed at the end of every path that finishes normally.
     */
    @Override
    public void onResult(Object obj) {
        LoginReply reply = (LoginReply) obj;
        CGUtils cgUtils = null;

        if (reply.errorCode == 0 && reply.statusCode == 0) {
            cgUtils = new CGUtils();
            if (reply.functionName.equals("FSCACHK")) {
                errorParams = new String[1];
                errorParams[0] = reply.caStatus;
                errorMessage = reply.resultMessage;

                // Index 0 of the stored CSR key info is used as the private key and index 1 as the
                // alias. The alias is later passed as the password when importPkcs12 and signCsr
                // open the PKCS#12 data.
                String[] csrInfo = AccountPrefs.getKeyInfo(context, caConfig.caName, userInfo.getID() + "CSR");
                String privateKey = csrInfo[0];
                String alias = csrInfo[1];

                // If the reply has no certificate (one character or less) and the status is not
                // "3", status "4" signs with the stored password and registers at once, while
                // status "5" does nothing here. A returned certificate, or status "3", goes to the
                // compose branch.
                if (reply.certificate.length() <= 1 && !reply.caStatus.equals("3")) {
                    if (reply.caStatus.equals("4")) {
                        String[] r = signCsr(cgUtils, AccountPrefs.getPassword(context, caConfig.caName, userInfo.getID()));
                        sendApplyResult(r);
                    } else if (reply.caStatus.equals("5")) {
                    }
                } else {
                    // Builds the PKCS#12 from the stored private key and the returned certificate,
                    // saves it under the "PFX" key and imports it, then signs and sends the
                    // register request. Any exception reports the action's FS_ERROR_ message with
                    // the CGUtils error code.
                    try {
                        byte[] pfx = cgUtils.ComposePKCS12(privateKey, alias, reply.certificate, alias);
                        if (savePfx(userInfo.getID(), reply.certificate, pfx, privateKey, alias)) {
                        }

                        if (importPkcs12(host.getActivity(), pfx, alias, caConfig.caName)) {
                            String[] r = signCsr(cgUtils, alias);
                            sendApplyResult(r);
                            userInfo.setCATYPE("FSCA");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showErrorMessage(cgUtils.GetErrorCode(), "FS_ERROR_" + caOperation);
                    }
                }

                // A status "0" reply that carries a subject replaces subjectDn and keeps extraData
                // for later apply requests.
                if (reply.caStatus.equals("0") && !reply.subjectDn.equals(""))
                {
                    subjectDn = reply.subjectDn;
                    extra = reply.extraData;
                }

                // A silent check only closes the connection for status "0", "1" or "5"; for other
                // statuses it shows the reply message if that has more than one character. An
                // interactive check hands the reply to cancelHandler to refresh the buttons.
                if (silentMode) {
                    if (reply.caStatus.equals("0") || reply.caStatus.equals("1") || reply.caStatus.equals("5"))
                    {
                        resultHandler.obtainMessage(0, reply).sendToTarget();
                    }
                    else if (reply.message.length() > 1) {
                        host.showMessage(reply.message);
                    }
                }
                else {
                    cancelHandler.obtainMessage(0, reply).sendToTarget();

                    if (reply.message.length() > 1) {
                        host.showMessage(reply.message);
                    }
                }
            }
            else if (reply.functionName.equals("FSCAAPPLY") || reply.functionName.equals("FSCARENEW")) {
                // Infers the action from the reply when none was chosen, so the error and done
                // message keys have a name. Silent mode leaves the action unset.
                if (caOperation == null || caOperation.equals("")) {
                    if (!silentMode) {
                        if (reply.functionName.equals("FSCAAPPLY")) {
                            caOperation = "apply_pkcsca";
                        }
                        else if (reply.functionName.equals("FSCARENEW")) {
                            caOperation = "renew_pkcsca";
                        }
                    }
                }

                String[] r;
                boolean errorShown = false;
                try {
                    String[] csrInfo = AccountPrefs.getKeyInfo(context, caConfig.caName, userInfo.getID() + "CSR");
                    String privateKey = csrInfo[0];
                    String alias = csrInfo[1];

                    // Repeats the compose, save, import and sign steps of the check branch, but
                    // uses the reply's signedCertificate. A null PFX or a non-zero CGUtils error
                    // shows the code once and sets errorShown, so the generic message below is not
                    // shown a second time.
                    byte[] pfx = cgUtils.ComposePKCS12(privateKey, alias, reply.signedCertificate, alias);
                    if (pfx == null) {
                        // This message carries no reply object, so cancelHandler only disconnects
                        // and leaves the buttons unchanged.
                        cancelHandler.sendMessage(cancelHandler.obtainMessage(0));
                        showErrorMessage(cgUtils.GetErrorCode(), "");
                        errorShown = true;
                        r = null;
                    }
                    else if (cgUtils.GetErrorCode() != 0) {
                        cancelHandler.sendMessage(cancelHandler.obtainMessage(0));
                        showErrorMessage(cgUtils.GetErrorCode(), "");
                        errorShown = true;
                        r = null;
                    } else {
                        savePfx(userInfo.getID(), reply.signedCertificate, pfx, privateKey, alias);

                        if (importPkcs12(host.getActivity(), pfx, alias, caConfig.caName)) {
                            r = signCsr(cgUtils, alias);
                        } else {
                            r = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    r = null;
                }

                // r stays null when import or signing failed or an exception was thrown. Those
                // cases, unless already reported, get the generic FS_ERROR_ message with the last
                // CGUtils error code.
                if (r != null) {
                    sendApplyResult(r);
                } else if (!errorShown) {
                    showErrorMessage(cgUtils.GetErrorCode(), "FS_ERROR_" + caOperation);
                }

                if (reply.message.length() > 1) {
                    host.showMessage(reply.message);
                }
            }
            else if (reply.functionName.equals("FSCAREG")) {
                // A register reply with no action set defaults to apply, so the done message key
                // has a name.
                if (caOperation == null || caOperation.equals("")) {
                    caOperation = "apply_pkcsca";
                }
                // Removing the stored CSR entry ends the pending request. Only if that removal
                // succeeds, and only outside silent mode, does DoneHandler show the done dialog.
                if (AccountPrefs.removeData(context, caConfig.caName, userInfo.getID() + "CSR")
                        && !silentMode && caOperation != null) {
                    applyHandler.obtainMessage(0, reply).sendToTarget();
                }

                if (reply.message.length() > 1) {
                    host.showMessage(reply.message);
                }
                else {
                    if(showDone) {
                        if(caOperation != null) {
                            host.showMessage(accInfo.getMessage("FS_DONE_" + caOperation));
                        }
                    }
                }
            }
            else if (reply.functionName.equals("FSUPLOAD")) {
                // An upload reply shows the server message when there is one, and otherwise the
                // done message for the current action.
                if (reply.message.length() > 1) {
                    host.showMessage(reply.message);
                } else {
                    host.showMessage(accInfo.getMessage("FS_DONE_" + caOperation));
                }
            }
        } else {
            // A failed reply stores its error text in errorParams and shows it; no further request
            // is sent.
            errorParams = new String[1];
            errorParams[0] = reply.errorMessage;

            host.showMessage(reply.errorMessage);
        }

        host.disconnect();
    }

    /**
     * Sends the register request. result[0] is the signing-time text and result[1] is the
     * signature, which is URL-encoded before it goes in. The serial comes from storage under the
     * user ID, where importPkcs12 wrote it. A null result sends nothing, though serialNumber is
     * still refreshed.
     */
    private void sendApplyResult(String[] result) {
        serialNumber = AccountPrefs.getSerialNumber(context, caConfig.caName, userInfo.getID());
        if (result != null) {
            String s = TradeRequestBuilder.buildFsCaRegister(userInfo.getID(), userInfo.getKEY(),
                    result[0], URLEncoder.encode(result[1]), subjectDn, serialNumber,
                    caConfig.brokerId, caConfig.branchId, caConfig.timeOffset);

            host.requestData(this, s);
        }
    }

    private void showActionDialog() {
        String title = "";
        String passwrod = AccountPrefs.getPassword(context, caConfig.caName, userInfo.getID());
        if (caOperation.equals("renew_pkcsca")) {
            title = "行動憑證展期";
        } else if (caOperation.equals("upload_pkcsca")) {
            if(!ACCInfo.getInstance().isNEWCG()) {
                host.showMessage(accInfo.getMessage("FS_FAIL_" + caOperation));
            }
            else {
                title = "行動憑證上傳";
                showConfirmDialog("行動憑證上傳", passwrod);
            }
        }
        else if (caOperation.equals("start_pkcsca")) {
            // params[1] is "4", so openCaHandler switches the action to upload before it sends the
            // request.
            openCaHandler.sendMessage(openCaHandler.obtainMessage(0, new String[]{"@OPENCA", "4"}));
        }
        else {
            title = "行動憑證申請";
        }

        if (!caOperation.equals("upload_pkcsca") && !caOperation.equals("start_pkcsca")) {
            if (ACCInfo.getInstance().isCAPW()) {
                showConfirmDialog(title, passwrod);
            } else if (ACCInfo.getInstance().isCABirthday()) {

                showBirthdayDialog();
            } else{
                // When neither check applies, the key is generated at once with the stored
                // password, and lastValue records the server time.
                lastValue = ParamBuilder.getServerTime(caConfig.timeOffset).trim();
                runInBackground(passwrod);
            }
        }
    }

    /**
     * Shows the password dialog on dialogView. Confirm branches on caOperation: renew resends the
     * current CSR, upload reloads the serial and sends a check, and any other action generates a
     * key with the typed password. The negative button and back both disconnect and restore the
     * buttons from buttonStates.
     */
    private void showConfirmDialog(String tag, String passwrod) {
        host.createDialogBuilder().setTitle(tag)
                .setView(dialogView)
                .setPositiveButton("確　定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText passwordInput = (EditText) dialogView.findViewById(IdResources.ET_CApw);
                        // The field is missing only when the layout has no password view. An empty
                        // typed password still goes on, and generateCsr then uses its default.
                        if (passwordInput == null) {
                            host.showMessage("密碼欄位不能空白");
                            return;
                        }
                        String password = passwordInput.getText().toString().trim();

                        if (caOperation.equals("renew_pkcsca")) {
                            // Renew sends the csr last loaded by hasCsr and generates no new key.
                            sendRenewRequest();
                        }
                        else if(caOperation.equals("upload_pkcsca")) {
                            CGUtils cgUtils = new CGUtils();
                            // Tries the "CA" alias first, then the bare ID; either call leaves
                            // serialNumber set for the check request.
                            if(!loadCertificate(userInfo.getID() + "CA", cgUtils)) {
                                if(loadCertificate(userInfo.getID(), cgUtils)) {
                                }
                            }

                            host.requestData(FscaCertificateManager.this,
                                    TradeRequestBuilder.buildFsCaCheck(userInfo.getID(), userInfo.getKEY(),
                                            "", serialNumber, subjectDn,
                                            certInfo, caConfig.brokerId, caConfig.branchId, caConfig.timeOffset));
                        }
                        else {
                            lastValue = ParamBuilder.getServerTime(caConfig.timeOffset).trim();
                            runInBackground(password);
                        }
                    }
                })
                .setNegativeButton(accInfo.getMessage("CANCEL"), new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                host.disconnect();

                                // Sets each button back to its saved enabled flag; missing arrays
                                // and null buttons are skipped.
                                if (buttons != null && buttonStates != null) {
                                    for (int i = 0; i < buttons.length; i++) {
                                        if (buttons[i] != null) {
                                            buttons[i].setEnabled(buttonStates[i]);
                                        }
                                    }
                                }
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        host.disconnect();

                        if(buttons != null && buttonStates != null) {
                            for(int i = 0; i < buttons.length; i ++) {
                                if(buttons[i] != null) {
                                    buttons[i].setEnabled(buttonStates[i]);
                                }
                            }
                        }
                    }
                })
                .show();
    }
    EditText birthdayInput;

    /**
     * Shows the birthday dialog. The picker button fills both the field and birthdayDate. Confirm
     * goes on only when the field text equals birthdayDate and has at least 8 characters, so text
     * that does not match the last picked date is rejected.
     */
    private void showBirthdayDialog() {
        TextView messageText = (TextView) dialogView.findViewById(IdResources.TV_mainmsg);
        if (messageText != null) {
            messageText.setText(accInfo.getMessage("GCCA_MSG_BIRTHDAY"));
        }
        birthdayInput = (EditText) dialogView.findViewById(IdResources.ET_Birthday);
        Button birthdayButton = (Button) dialogView.findViewById(IdResources.btn_Birthday);
        birthdayButton.setOnClickListener(birthdayClickListener);

        String title = "憑證申請";

        if (caOperation.equals("renew_pkcsca")) {
            title = "憑證展期";
        }

        host.createDialogBuilder().setTitle(title).setView(dialogView)
                .setPositiveButton(accInfo.getMessage("OK"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText birthdayInput = (EditText) dialogView.findViewById(IdResources.ET_Birthday);
                        String input = birthdayInput.getText().toString().trim();
                        if (!input.equals(birthdayDate) || input.length() < 8) {
                            host.showMessage(accInfo.getMessage("GOLDCA_WRONG_BIRTHDAY"));
                            return;
                        }
                        // In this mode the new key is protected by the stored password, not by
                        // anything the user types.
                        String password = AccountPrefs.getPassword(context, caConfig.caName, userInfo.getID());

                        runInBackground(password);
                    }
                })
                .setNegativeButton(accInfo.getMessage("CANCEL"), new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                host.disconnect();

                                if (buttons != null && buttonStates != null) {
                                    for (int i = 0; i < buttons.length; i++) {
                                        if (buttons[i] != null) {
                                            buttons[i].setEnabled(buttonStates[i]);
                                        }
                                    }
                                }
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        host.disconnect();

                        if (buttons != null && buttonStates != null) {
                            for (int i = 0; i < buttons.length; i++) {
                                if (buttons[i] != null) {
                                    buttons[i].setEnabled(buttonStates[i]);
                                }
                            }
                        }
                    }
                })
                .show();
    }


    /**
     * Date picker values; birthMonth is 0-based, as Calendar and DatePicker use it.
     */
    int birthYear;
    int birthMonth;
    int birthDay;

    /**
     * Shows the done dialog after a successful register reply.
     */
    private Handler applyHandler = new DoneHandler(this);
    private View.OnClickListener birthdayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // 載入目前時間年、月、日，提供 DATEPICKER 與生日選單設定預設時間
            int[] dateInfo = {year, month, day};

            // A field of exactly 8 characters is read as yyyyMMdd and opens the picker on that
            // date; for example, month text "03" gives birthMonth 2. Any other length, or a parse
            // failure, opens the picker on today.
            String date = birthdayInput.getText().toString();
            if (date.length() == 8) {
                try {
                    birthYear = Integer.parseInt(date.substring(0, 4));
                    birthMonth = Integer.parseInt(date.substring(4, 6)) - 1;    // 月份為 0 - 11
                    birthDay = Integer.parseInt(date.substring(6, 8));
                } catch (Exception e) {
                    birthYear = dateInfo[0];
                    birthMonth = dateInfo[1];
                    birthDay = dateInfo[2];
                }
            } else {
                birthYear = dateInfo[0];
                birthMonth = dateInfo[1];
                birthDay = dateInfo[2];
            }

            DatePickerDialog datePicker = new DatePickerDialog(host.getActivity(),
                    new BirthdaySetListener(), birthYear, birthMonth, birthDay);
            datePicker.setTitle("選擇生日");
            datePicker.show();
        }
    };

    /**
     * Copies the picked date into the birth fields and writes it back as text.
     */
    final class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            birthYear = year;
            birthMonth = monthOfYear;
            birthDay = dayOfMonth;
            fillBirthdayDate();
        }
    }

    /**
     * Formats the birth fields as yyyyMMdd with month and day zero-padded; for example, birthMonth
     * 2 and birthDay 5 become "03" and "05". The field text and birthdayDate are built the same
     * way, so the birthday dialog's equality check passes after a pick.
     */
    final void fillBirthdayDate() {
        String month = (birthMonth + 1 < 10) ? "0" + String.valueOf(birthMonth + 1) : String.valueOf(birthMonth + 1);
        String day = (birthDay < 10) ? "0" + String.valueOf(birthDay) : String.valueOf(birthDay);
        String dateString = new StringBuilder()
                .append(birthYear)
                .append((birthMonth + 1 < 10) ? ("0" + (birthMonth + 1)) : (Object) Integer.valueOf(birthMonth + 1))
                .append((birthDay < 10) ? ("0" + birthDay) : (Object) Integer.valueOf(birthDay)).toString();

        birthdayInput.setText(dateString);
        birthdayDate = birthYear + month + day;
    }


    /**
     * Generates the key pair and CSR on a new thread. The return value of generateCsr is ignored;
     * hasCsr decides success by reading back the stored CSR, which is then sent in an apply
     * request from this same thread.
     */
    final void runInBackground(final String password) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Create a new key pair and CSR, then submit it once it has been stored
                generateCsr(context, password, subjectDn, 1, userInfo.getID(), caConfig.caName);

                if (hasCsr()) {
                    sendRenewRequest();
                }
            }
        }).start();
    }


    /**
     * Builds the apply request from the csr field, subjectDn, extra from the last status "0"
     * check, and extraInfo; the reply comes back to onResult.
     */
    final void sendRenewRequest() {
        String s = TradeRequestBuilder.buildFsCaApply(userInfo.getID(), userInfo.getKEY(), csr,
                subjectDn, "", "", extra, extraInfo,
                caConfig.brokerId, caConfig.branchId, caConfig.timeOffset);

        host.requestData(this, s);
    }

    /**
     * Writes the wanted enabled flags according to the key mode. Mode 0 fills four slots in order.
     * Mode 1 fills only two slots, from state2 and state3, so state1 is ignored there. Any other
     * mode changes nothing. buttonStates must have room for every slot used.
     */
    private void setButtonStates(boolean state1, boolean state2, boolean state3, boolean state4) {
        if (accInfo.getFSCAGenkeyMode() == 0) {
            this.buttonStates[0] = state1;
            this.buttonStates[1] = state2;
            this.buttonStates[2] = state3;
            this.buttonStates[3] = state4;
        } else if (accInfo.getFSCAGenkeyMode() == 1) {
            this.buttonStates[0] = state2;
            this.buttonStates[1] = state3;
        }
    }

    /**
     * Reads the cached password under caConfig.accountId and, if there is one, imports the stored
     * certificate on a new thread. The user ID passed on is lastValue up to the first "@", so
     * "X@Y" gives "X". Errors inside the thread are swallowed and the import result is discarded.
     */
    final void loadCachedCertificate() {
        lastValue = AccountPrefs.getPassword(context, caConfig.caName, caConfig.accountId);
        if (lastValue != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        byte[] cert = AccountPrefs.getCertData(context, caConfig.caName, caConfig.accountId);
                        String pin = AccountPrefs.getPassword(context, caConfig.caName, caConfig.accountId);

                        if (!pin.equals("")) {
                            importCertificate(new String(cert), lastValue.split("@")[0], pin);
                        }
                    } catch (Exception e) {
                    }
                }
            }).start();
        }
    }

    /**
     * Stores the PKCS#12 under the ID plus "PFX". Callers pass the certificate text as pin and the
     * alias as signCert, and those values go into the matching saveCertificate slots.
     */
    private boolean savePfx(String id, String pin, byte[] pfx, String privateKey, String signCert) {
        return AccountPrefs.saveCertificate(context, caConfig.caName, id + "PFX", pin, signCert
                , "", privateKey, pfx);
    }

    /**
     * Loads the twcalib object, imports the certificate, then loads its RSA key; each step runs
     * only if the previous one returned 0. On full success it saves the CN, PIN, not-after, hex
     * serial and key-set text under caConfig.accountId and returns "OK". Otherwise it returns the
     * error text for the first non-zero code.
     */
    private String importCertificate(String certData, String userID, String pin) {
        String resultText = "FAIL";
        try {
            twcalib cali = new twcalib();
            int result = cali.Load(host.getActivity());

            if (result == 0) {
                result = cali.ImportCert(certData, pin, userID, 4096);

                String sn = cali.getKeySet();
                if (result == 0) {
                    result = cali.LoadRSAKey(sn, pin);

                    if(result == 0) {
                        AccountPrefs.saveCertificate(context, caConfig.caName, caConfig.accountId, cali.getCN(), pin, cali.getNotafter(),
                                cali.getHexSN(), sn.getBytes("UTF-8"));

                        resultText = "OK";
                    }
                    else {
                        resultText = AccountPrefs.getErrorText(result);
                    }
                }
                else {
                    resultText = AccountPrefs.getErrorText(result);
                }
            }
            else {
                resultText = AccountPrefs.getErrorText(result);
            }
        } catch (UnsupportedEncodingException e) {
        }

        return resultText;
    }

    /**
     * Runs on the main Looper. A what=1 message, posted by loadCertificate on a parse exception,
     * shows the upload ID error. Other messages carry a String array: params[1] equal to "4" sets
     * the upload action and any other value sets renew, then a request built from params is sent
     * with this object as callback.
     */
    private Handler openCaHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 1) {
                host.showMessage(accInfo.getMessage("FS_UPLOAD_ID_ERROR"));
            }
            else {
                String[] params = (String[]) msg.obj;

                if(!params[1].equals("4")) {
                    caOperation = "renew_pkcsca";
                }
                else {
                    caOperation = "upload_pkcsca";
                }

                String s = TradeRequestBuilder.buildYtsCaRequest("C", params[0], params[1], userInfo.getKEY(),
                        caConfig.brokerId, caConfig.branchId, caConfig.timeOffset);

                host.requestData(FscaCertificateManager.this, s);
            }

            return false;
        }
    });

    /**
     * Closes the connection on the main thread; silent check replies with status "0", "1" or "5"
     * use it.
     */
    public Handler resultHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            host.disconnect();
            return false;
        }
    });

    /**
     * Signs the current server time with the key in the PFX stored under the user ID plus "CA",
     * opened with alias as the password. The time is sliced as yyyyMMddHHmmss and reordered to
     * "MM/dd HH:mm:ss yyyy". Returns that text with the signature, or null if the PFX does not
     * open or the signature has one character or less.
     */
    private String[] signCsr(CGUtils cgUtils, String alias) {
        String date = ParamBuilder.getServerTime(caConfig.timeOffset);
        StringBuffer serialTime = new StringBuffer();
        serialTime.append(date.substring(4, 6)).append("/").append(date.substring(6, 8))
                .append(" ").append(date.substring(8, 10)).append(":").append(date.substring(10, 12))
                .append(":").append(date.substring(12, 14)).append(" ").append(date.substring(0, 4));

        if(cgUtils.ParsePKCS12(AccountPrefs.getCertData(context, caConfig.caName, userInfo.getID() + "CA"), alias) != 0) {
            return null;
        }

        String signedData = cgUtils.Sign(cgUtils.GetPrivateKey(), alias,
                cgUtils.GetCert(), cgUtils.GetCACerts(), serialTime.toString(), "utf-8", 0);

        if (date.length() > 1 && signedData.length() > 1) {
            return new String[]{serialTime.toString(), signedData};
        } else {
            return null;
        }
    }

    @Override
    public void setCertListener(CertData listener) {
        this.callback = listener;
    }

    @Override
    public CAType getCAType() {
        return CAType.FSCA;
    }

    /**
     * Created without a Looper, so it runs on the thread that built this manager. It disconnects
     * and, when given a check reply, recomputes the button flags. Mode 0 enables the first two
     * buttons only for status "0" and always enables the last two. Mode 1 enables both slots,
     * because setButtonStates drops state1.
     */
    private Handler cancelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            host.disconnect();
            LoginReply reply = (LoginReply) msg.obj;
            if (buttons != null && buttonStates != null && reply != null) {
                if (accInfo.getFSCAGenkeyMode() == 0) {
                    setButtonStates(reply.caStatus.equals("0"),
                            reply.caStatus.equals("0"),
                            true,
                            true);
                }
                else if (accInfo.getFSCAGenkeyMode() == 1) {
                    setButtonStates(reply.caStatus.equals("0"),
                            true,
                            true,
                            true);
                }

                // This loop expects every button to be non-null and buttonStates to be at least as
                // long as buttons.
                for (int i = 0; i < buttons.length; i++) {
                    buttons[i].setEnabled(buttonStates[i]);
                }
            }
        }
    };

    /**
     * A field-style result is treated as a network failure: the connection is closed and the
     * no-network message is shown.
     */
    @Override
    public void onResultFields(String account, String password, int ntdNum, boolean radioOdd) {
        host.disconnect();
        host.showMessage(accInfo.getMessage("ERROR_NO_AVAILABLE_NETWORK"));
    }

    /**
     * Maps grouped CGUtils error codes to fixed messages. Any other code shows the code in
     * brackets followed by the stored message for functionName; for example, code 42 with
     * "FS_ERROR_apply_pkcsca" shows "(42)" and then that message.
     */
    public void showErrorMessage(int errorCode, String functionName)
    {
        //認證相關
        if (errorCode == 5071) {
            host.showMessage("密碼輸入錯誤");
        } else if (errorCode == 5010
                || errorCode == 5011
                || errorCode == 5012
                || errorCode == 5013
                || errorCode == 5014
                || errorCode == 5015) {
            host.showMessage("憑證已失效");
        } else if (errorCode == 5020
                || errorCode == 5021
                || errorCode == 5022
                || errorCode == 5023
                || errorCode == 5024
                || errorCode == 5025
                || errorCode == 5026
                || errorCode == 5028) {
            host.showMessage("憑證內容有誤");
        } else if (errorCode == 5045
                || errorCode == 5046) {
            host.showMessage("憑證規格有誤");
        } else if (errorCode == 5906) {
            host.showMessage("無存取權限");
        }
        else {
            host.showMessage("(" + errorCode + ")" + ACCInfo.getInstance().getMessage(functionName));
        }
    }

    /**
     * Opens the PKCS#12 with alias as the password and extracts the subject, serial and expiry,
     * the last formatted as yyyyMMddHHmmss. It stores the PFX under the ID plus "CA", and the CN,
     * alias, expiry, serial and private key under the bare ID; loadCertificate and signCsr read
     * these entries back. It returns false only if parsing fails, and on success sets the new mode
     * flag.
     */
    public boolean importPkcs12(Context context, byte[] pfx, String alias, String name)
    {
        CGUtils cgUtils = new CGUtils();
        if (cgUtils.ParsePKCS12(pfx, alias) != 0) {
            return false;
        }

        String cert = cgUtils.GetCert();
        String subjectDN = cgUtils.CertGetSubject(cert);
        String serialNumber = cgUtils.CertGetSerialNumber(cert);
        String notAfter = new SimpleDateFormat("yyyyMMddHHmmss").format(cgUtils.CertGetNotAfter(cert));

        // Splits the subject on commas, keeps the CN value and joins OU values with "@". For
        // example, "CN=A, OU=X, OU=Y" gives cn "A" and ou "X@Y"; with no CN, cn stays null.
        String[] token = subjectDN.split(",");
        String cn = null;
        String ou = "";
        for (String part : token) {
            if (part.trim().startsWith("CN=")) {
                cn = part.trim().replace("CN=", "");
            } else if (part.trim().startsWith("OU=")) {
                if (!ou.equals("")) {
                    ou = ou.concat("@");
                }
                ou = ou.concat(part.trim().replace("OU=", ""));
            }
        }

        // Only the org units of the stored CertInfo are changed before it is saved back.
        CertInfo certInfo = CertInfo.load(context, name, userInfo.getID());
        certInfo.orgUnits = ou;
        AccountPrefs.saveCertInfo(context, certInfo);

        byte[] privateKeyBytes = FileStorage.getUtf8Bytes(cgUtils.GetPrivateKey());

        AccountPrefs.saveCertificate(context, name, userInfo.getID() + "CA", "", "", "", "", pfx);
        AccountPrefs.saveCertificate(context, name, userInfo.getID(), cn, alias, notAfter, serialNumber, privateKeyBytes);
        ACCInfo.getInstance().setNEWCG(true);

        return true;
    }
    /**
     * Creates an RSA key and a PKCS#10 request for the subject, adding "CN=" when it is missing. A
     * null or empty password is replaced with a fixed default. hashType 1 selects SHA1 and any
     * other value MD5, and the key size comes from ACCInfo. On success the request, key password
     * and private key are saved under the ID plus "CSR", and the request is returned.
     */
    public String generateCsr(Context context, String password, String subject, int hashType, String id, String caName) {
        ACCInfo accInfo = ACCInfo.getInstance();
        CGUtils cgUtils = new CGUtils();
        String subjectDn = !subject.contains("CN=") ? "CN=" + subject : subject;
        String keyPassword;
        if ((password != null) && (!password.equals(""))) {
            keyPassword = password;
        } else {
            keyPassword = "FSCA1234";
        }
        int bit = accInfo.getCAKeySize();
        String hash = "MD5";
        if (hashType == 1) {
            hash = "SHA1";
        }
        String privateKey = cgUtils.GenerateRSAKey(bit, keyPassword, 0);
        int errorCode = cgUtils.GetErrorCode();
        String request;
        String error;
        int created;
        // A key-generation failure returns its error code as text, and a CSR failure returns an
        // empty string; neither case saves anything.
        if (errorCode != 0) {
            error = String.valueOf(errorCode);
            request = "";
            created = 0;
        } else {
            request = cgUtils.CreatePKCS10(privateKey, keyPassword, subjectDn, hash, 0);
            if (cgUtils.GetErrorCode() != 0) {
                created = 0;
                error = "";
            } else {
                error = "";
                created = 1;
            }
        }
        if (created != 0) {
            AccountPrefs.saveCertificate(context, caName, id + "CSR", request, keyPassword, "", privateKey,
                    FileStorage.getUtf8Bytes(request));
        } else {
            request = error;
        }
        return request;
    }
}
