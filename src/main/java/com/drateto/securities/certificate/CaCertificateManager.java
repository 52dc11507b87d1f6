/*
 * Runs the certificate lifecycle for one broker and user: it checks certificate status with the
 * server, installs and stores issued certificates, signs a server timestamp and uploads it. Status
 * checks go through sendRequest to activityHost.requestData with this object as callback, and
 * every reply comes back through onResult, which branches on the reply's function name. User
 * actions go through executeAction, then showPasswordDialog, then dispatchAction, which opens a
 * password, birthday or combined dialog or starts a background task. These paths share mutable
 * state: operation, certInfo, dialogView and the birthday flags. executeAction must set operation,
 * and showPasswordDialog must inflate dialogView, before any dialog method runs.
 */
package com.drateto.securities.certificate;

import com.drateto.finance.sqlite.util.StorageCipher;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cg.jpki.android.CGUtils;
import com.drateto.securities.IdResources;
import com.drateto.securities.LayoutRes;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.DoneCallback;
import com.drateto.securities.tpparser.LoginReply;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.ParamBuilder;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Acts as the ICACallBack for its own requests, so onResult, onResultPair and onResultFields all
 * receive replies to requests this instance sent.
 */
public class CaCertificateManager implements ICACallBack {

	/**
	 * Static, so it is shared by every instance. onResult clears it after posting msgWhatSuccess
	 * on a status-check reply with caStatus "2", or msgWhatApply on an apply or renew reply.
	 */
	public static boolean pending = false;

	ActivityHost activityHost;
	DoneCallback loginScreen;
	UserInfo userInfo;
	/**
	 * Supplies brokerId, serverTimeOffset, deviceInfo and appVersion, which every request and
	 * every AccountPrefs lookup here uses.
	 */
	CertificateInfo accountInfo;
	Context context;

	/**
	 * Holds the operation key, such as "apply_pkcsca", "renew_pkcsca", "upload_pkcsca" or
	 * "start_pkcsca", and is also joined into message keys like "FS_DONE_" + operation.
	 * showPasswordDialog and dispatchAction call operation.equals, so it must be non-null before
	 * them.
	 */
	String operation;
	CertData listener;

	/**
	 * Working certificate record. initialize creates it, onResult fills it from replies and stored
	 * keys, and installCertificate saves it.
	 */
	public CertInfo certInfo;
	ACCInfo accInfo;

	/**
	 * Message code posted to msgHandler when a pending status check returns caStatus "2";
	 * msgWhatApply below is posted when a pending apply or renew reply arrives.
	 */
	int msgWhatSuccess = 11;

	int msgWhatApply = 12;

	/**
	 * Reset to 0 before each status query.
	 */
	int stage = 0;

	/**
	 * When true, onResult sends only the listed caStatus values to uiHandler instead of
	 * resultHandler, skips inferring operation from the reply and does not post to renewHandler
	 * after FSCAREG.
	 */
	private boolean silent = false;

	/**
	 * After a successful FSCAREG reply with no message, chooses the register-notify or
	 * done-message path over the download path.
	 */
	private boolean registerFlow = false;

	/**
	 * Together with dataChanged, lets rollbackIfNeeded touch stored certificate data only when one
	 * of them is true.
	 */
	boolean hasOldData = false;

	boolean dataChanged = false;

	boolean isStale = false;

	/**
	 * Bound by executeAction or bindButtons; setCheckStates writes into it by index, so it must be
	 * bound and long enough for the current layout type.
	 */
	boolean[] checkStates = null;

	android.widget.Button[] buttons = null;

	android.widget.TextView messageView = null;

	/**
	 * Copied from the status reply for caStatus "0", "6" or "8" and sent back in the apply request
	 * built by sendCertQuery.
	 */
	public String sourceCode = "";

	String extraCode = "";

	/**
	 * Set for caStatus "6" or "7". Nothing in this class sets it back to false, so it stays on for
	 * the rest of this instance's life.
	 */
	public boolean birthdayRequired = false;

	String accountTag = "";

	/**
	 * Taken from every status reply and sent in the apply request; the value "1" switches the
	 * password hint in showAuthDialog.
	 */
	public String pwMode = "";

	/**
	 * Raw expiry string from the status reply. showPasswordDialog parses it as yyyyMMddHHmmss only
	 * when it has at least 14 characters.
	 */
	public String expireDate = "";

	/**
	 * Common name from the status reply. Together with serialNumber, it is copied back into
	 * certInfo when a renewal is found to be expired.
	 */
	public String certData;

	public String serialNumber;

	/**
	 * Set for caStatus "8" or "9", and recomputed by showPasswordDialog for one broker's renewals.
	 * It selects the combined password-and-birthday dialog.
	 */
	public boolean needBirthday = false;

	private String statusMessage = "憑證狀態確認中!";

	/**
	 * Filled by updateBirthdayField as a year, month and day string.
	 */
	private String birthdayValue = "";

	/**
	 * Set at the start of onResult when a stored certificate exists but is not yet verified; this
	 * happens even on error replies.
	 */
	boolean hasPendingCert = false;
	/**
	 * After a successful FSCAREG reply with no message and registerFlow off, this selects the
	 * download-done message and msgHandler message 4.
	 */
	private boolean downloadPending = false;

	private Handler renewHandler = new RenewResultHandler(this);

	private Handler resultHandler = new ResultHandler(this);

	CertCallback helper;

	/**
	 * Bound to the main looper, so its callback runs on the UI thread whichever thread posts to
	 * it; msgHandler below works the same way.
	 */
	public Handler uiHandler = new Handler(Looper.getMainLooper(), new UiMessageCallback(this));

	private Handler msgHandler = new Handler(Looper.getMainLooper(), new MessageHandlerCallback(this));

	static String defaultValue = "0";

	/**
	 * Takes the context from the host's activity and runs initialize at once, so certInfo exists
	 * before any other method is called.
	 */
	public CaCertificateManager(ActivityHost activityHost, DoneCallback loginScreen,
			UserInfo userInfo, CertificateInfo certificateInfo) {
		this.activityHost = activityHost;
		this.loginScreen = loginScreen;
		this.userInfo = userInfo;
		this.accountInfo = certificateInfo;
		context = activityHost.getActivity();
		initialize();
	}

	/**
	 * Moves any leftover old-format preference data into the database, then clears it. If the
	 * migration fails, it returns before clearOldData, so the old data stays in place for a later
	 * attempt. The certificate type is fixed to "FSCA" whatever is stored.
	 */
	public void initialize() {
		accInfo = ACCInfo.getInstance();
		certInfo = CertInfo.create(context, accountInfo.brokerId, userInfo.getID());
		certInfo.certType = "FSCA";
		if (!AccountPrefs.getOldData(context, accountInfo.brokerId, userInfo.getID()).equals("")) {
			if (!AccountPrefs.migrateOldData(context, accountInfo.brokerId, userInfo.getID())) {
				activityHost.showMessage("Save old data to DB Error");
				return;
			}
		}
		AccountPrefs.clearOldData(context, accountInfo.brokerId, userInfo.getID());
	}

	/**
	 * Prefers the stored record from loadCert. When none exists, it builds a fresh CertInfo from
	 * the individual preference getters. The result is not saved.
	 */
	private CertInfo loadOrCreateCert() {
		CertInfo certInfo1 = AccountPrefs.loadCert(context, accountInfo.brokerId, userInfo.getID());
		if (certInfo1 == null) {
			certInfo1 = CertInfo.create(context, accountInfo.brokerId, userInfo.getID());
			certInfo1.commonName = AccountPrefs.getCommonName(context, accountInfo.brokerId, userInfo.getID());
			certInfo1.password = AccountPrefs.getPassword(context, accountInfo.brokerId, userInfo.getID());
			certInfo1.expireDate = AccountPrefs.getExpireDate(context, accountInfo.brokerId, userInfo.getID());
			certInfo1.serialNumber = AccountPrefs.getSerialNumber(context, accountInfo.brokerId, userInfo.getID());
			certInfo1.encryptedPrivateKey = AccountPrefs.getEncryptedPrivateKey(context, accountInfo.brokerId, userInfo.getID());
			certInfo1.csr = AccountPrefs.getCsr(context, accountInfo.brokerId, userInfo.getID());
			certInfo1.privateKey = AccountPrefs.getPrivateKey(context, accountInfo.brokerId, userInfo.getID());
			certInfo1.certificate = AccountPrefs.getCertificate(context, accountInfo.brokerId, userInfo.getID());
			certInfo1.organizationUnit = AccountPrefs.getOrganizationUnit(context, accountInfo.brokerId, userInfo.getID());
			certInfo1.pkcs12 = AccountPrefs.getPkcs12(context, accountInfo.brokerId, userInfo.getID());
			certInfo1.certType = AccountPrefs.getCertType(context, accountInfo.brokerId, userInfo.getID());
			certInfo1.status = AccountPrefs.getStatus(context, accountInfo.brokerId, userInfo.getID());
		}
		return certInfo1;
	}

	/** A run started from the login's test mode. */
	boolean testMode;

	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setRegisterFlow(boolean registerFlow) {
		this.registerFlow = registerFlow;
	}

	@Override
	public void queryCertificateState() {
		if (accInfo.isOpenCA()) {
			activityHost.showStatus(statusMessage);
		}
		stage = 0;
		CertInfo certInfo1 = loadOrCreateCert();
		sendRequest(this, certInfo1.userId, userInfo.getPersonalID(), certInfo1.commonName, certInfo1.serialNumber, certInfo1.csr, certInfo1.expireDate);
	}

	/**
	 * Same as queryCertificateState, except the caller supplies the user id in place of the one
	 * from the stored record.
	 */
	public void sendRequestFor(String userId) {
		if (accInfo.isOpenCA()) {
			activityHost.showStatus(statusMessage);
		}
		stage = 0;
		CertInfo certInfo1 = loadOrCreateCert();
		sendRequest(this, userId, userInfo.getPersonalID(), certInfo1.commonName, certInfo1.serialNumber, certInfo1.csr, certInfo1.expireDate);
	}

	@Override
	public void onResult(Object result) {
		LoginReply loginReply = (LoginReply) result;
		if (AccountPrefs.hasCert(context, accountInfo.brokerId, userInfo.getID())) {
			if (!AccountPrefs.isVerified(context, accountInfo.brokerId, userInfo.getID())) {
				hasPendingCert = true;
			}
		}
		// A reply counts as success only when both resultCode and errorCode are 0; anything else
		// takes the error branch at the end.
		if (loginReply.resultCode == 0 && loginReply.errorCode == 0) {
			CGUtils utils = new CGUtils();
			if (loginReply.functionName.equals("FSCACHK")) {
				// A reply with no certificate (one character or less) and a status other than "3"
				// stays here; a status of "3" or a real certificate always takes the install path
				// in the else branch.
				if (loginReply.certificate.length() <= 1 && !loginReply.caStatus.equals("3")) {
					if (loginReply.caStatus.equals("4")) {
						try {
							// Re-reads the stored password so that signing uses the same password
							// that protects the stored PKCS#12.
							certInfo.password = AccountPrefs.getPassword(context, accountInfo.brokerId, userInfo.getID());
							String[] signed = signWithCert(utils, certInfo.password);
							if (signed != null) {
								sendUpload(signed);
							} else {
								showErrorCode(utils.GetErrorCode(),
										"FS_ERROR_" + operation);
							}
						} catch (Exception e1) {
							activityHost.showMessage("Reg Exception: " + e1.getMessage());
						}
					} else if (loginReply.caStatus.equals("5")) {
					}
				} else {
					certInfo.brokerId = accountInfo.brokerId;
					certInfo.userId = userInfo.getID();
					// getKeyAndPassword returns the private key at index 0 and the password at
					// index 1. That one password is used both to unlock the key and to protect the
					// composed PKCS#12.
					String[] keys = AccountPrefs.getKeyAndPassword(context, accountInfo.brokerId,
							userInfo.getID());
					certInfo.privateKey = keys[0];
					certInfo.password = keys[1];
					certInfo.certificate = loginReply.certificate;
					certInfo.pkcs12 = utils.ComposePKCS12(certInfo.privateKey, certInfo.password, certInfo.certificate,
							certInfo.password);
					installCertificate(loginReply);
				}
				// Only these statuses overwrite the common name and source code. The fields below
				// are copied from every status reply.
				if (loginReply.caStatus.equals("0") || loginReply.caStatus.equals("6") || loginReply.caStatus.equals("8")) {
					certInfo.commonName = loginReply.commonName;
					sourceCode = loginReply.sourceCode;
				}
				pwMode = loginReply.pwMode;
				expireDate = loginReply.expireDate;
				certData = loginReply.commonName;
				serialNumber = loginReply.serialNumber;
				if (loginReply.caStatus.equals("6") || loginReply.caStatus.equals("7")) {
					birthdayRequired = true;
				} else if (loginReply.caStatus.equals("8") || loginReply.caStatus.equals("9")) {
					needBirthday = true;
				}
				// In normal mode, every status goes to resultHandler and any message longer than
				// one character is shown. In silent mode, only the listed statuses go to
				// uiHandler, and the others only show their message.
				if (!this.silent) {
					resultHandler.obtainMessage(0, loginReply).sendToTarget();
					if (loginReply.message.length() > 1) {
						activityHost.showMessage(loginReply.message);
					}
				} else {
					if (loginReply.caStatus.equals("0") || loginReply.caStatus.equals("1") || loginReply.caStatus.equals("5") || loginReply.caStatus.equals("6") || loginReply.caStatus.equals("7") || loginReply.caStatus.equals("8") || loginReply.caStatus.equals("9")) {
						uiHandler.obtainMessage(0, loginReply).sendToTarget();
					} else if (loginReply.message.length() > 1) {
						activityHost.showMessage(loginReply.message);
					}
				}
				if (pending && loginReply.caStatus.equals("2")) {
					msgHandler.sendEmptyMessage(msgWhatSuccess);
					pending = false;
				}
			} else if (loginReply.functionName.equals("FSCAAPPLY") || loginReply.functionName.equals("FSCARENEW")) {
				// Infers the operation from the reply only when none was set and the run is not
				// silent, so the later "FS_DONE_" and "FS_ERROR_" message keys have a suffix.
				if ((operation == null || operation.equals("")) && !this.silent) {
					if (loginReply.functionName.equals("FSCAAPPLY")) {
						operation = "apply_pkcsca";
					} else if (loginReply.functionName.equals("FSCARENEW")) {
						operation = "renew_pkcsca";
					}
				}
				certInfo.brokerId = accountInfo.brokerId;
				certInfo.userId = userInfo.getID();
				String[] keys = AccountPrefs.getKeyAndPassword(context, accountInfo.brokerId, userInfo.getID());
				certInfo.privateKey = keys[0];
				certInfo.password = keys[1];
				// Apply and renew replies carry the certificate in applyCertificate, not in the
				// certificate field used by status replies.
				certInfo.certificate = loginReply.applyCertificate;
				certInfo.pkcs12 = utils.ComposePKCS12(certInfo.privateKey, certInfo.password, certInfo.certificate, certInfo.password);
				installCertificate(loginReply);
				if (pending) {
					msgHandler.sendEmptyMessage(msgWhatApply);
					pending = false;
				}
			} else if (loginReply.functionName.equals("FSCAREG")) {
				// renewHandler is notified only when the stored certificate state was reset and an
				// operation is known. The reply message, when present, takes priority over the
				// flow-specific follow-ups.
				if (AccountPrefs.resetCertState(context, certInfo.brokerId, certInfo.userId)) {
					if (!silent && operation != null) {
						renewHandler.obtainMessage(0, loginReply).sendToTarget();
					}
				}
				if (loginReply.message.length() > 1) {
					activityHost.showMessage(loginReply.message);
				} else {
					if (registerFlow) {
						if (this.accInfo.isRegisterNotifyEnabled()) {
							msgHandler.sendEmptyMessage(2);
						} else {
							if (operation != null) {
								activityHost.showMessage(this.accInfo
										.getMessage("FS_DONE_" + operation));
							}
						}
					} else if (downloadPending) {
						activityHost.showMessage(this.accInfo
								.getMessage("FS_DONE_download_pkcsca"));
						msgHandler.sendEmptyMessage(4);
					}
				}
			} else if (loginReply.functionName.equals("FSUPLOAD")) {
				if (loginReply.message.length() > 1) {
					activityHost.showMessage(loginReply.message);
				} else {
					activityHost.showMessage(accInfo
							.getMessage("FS_DONE_" + operation));
				}
			}
		} else {
			// For apply or renew replies made with password or birthday input, error -10 goes to
			// msgHandler as message 3 without a rollback. Other errors roll back stored data
			// first. Failures of any other kind just show the error text.
			if (loginReply.functionName != null && (loginReply.functionName.equals("FSCAAPPLY") || loginReply.functionName.equals("FSCARENEW"))
					&& (ACCInfo.getInstance().isCAPW() || birthdayRequired || needBirthday || ACCInfo.getInstance().isCABirthday())) {
				if (loginReply.errorCode == -10) {
					msgHandler.sendMessage(msgHandler.obtainMessage(3, loginReply.errorMessage));
				} else {
					rollbackIfNeeded();
					activityHost.showMessage(loginReply.errorMessage);
				}
			} else {
				activityHost.showMessage(loginReply.errorMessage);
			}
		}
		// Every path that reaches here releases the connection, whether the reply was a success or
		// an error.
		activityHost.disconnect();
	}

	/**
	 * Generates an RSA key and a PKCS#10 request, then saves them with status "APPLY" under
	 * accountIdForSave. It returns false when key or CSR generation reports an error code or the
	 * save fails. For example, subjectCn "A123" becomes subject "CN=A123", while the stored
	 * commonName stays "A123". An empty label falls back to "FSCA1234", and the label is also
	 * stored as the password.
	 */
	public boolean generateCsrAndSave(String keyLabel, String subjectCn, int hashType, String accountIdForSave) {
		CGUtils utils = new CGUtils();
		String subject;
		if (!subjectCn.contains("CN=")) {
			subject = "CN=" + subjectCn;
		} else {
			subject = subjectCn;
		}
		String label;
		if (keyLabel != null && !keyLabel.equals("")) {
			label = keyLabel;
		} else {
			label = "FSCA1234";
		}
		int keySize = accInfo.getCAKeySize();
		String hashAlg = "MD5";
		// hashType 1 selects SHA1 and 2 selects SHA256; every other value keeps MD5.
		if (hashType == 1) {
			hashAlg = "SHA1";
		} else if (hashType == 2) {
			hashAlg = "SHA256";
		}
		String privKey = utils.GenerateRSAKey(keySize, label, 0);
		int errorCode = utils.GetErrorCode();
		int okFlag;
		String csr;
		if (errorCode != 0) {
			okFlag = 0;
			String.valueOf(errorCode);
			csr = "";
		} else {
			if (accountInfo.brokerId.equals("CHS")) {
				// CHS needs two requests, the second one with a freshly generated key
				String csr1 = utils.CreatePKCS10(privKey, label, subject, hashAlg, 0);
				String dualKey = utils.GenerateRSAKey(keySize, label, 0);
				String csr2 = utils.CreatePKCS10(dualKey, label, subject, hashAlg, 0);
				csr = csr1 + ":" + csr2;
			} else {
				csr = utils.CreatePKCS10(privKey, label, subject, hashAlg, 0);
			}
			// The error code is checked again after CSR creation, so a failure in either CSR call
			// clears okFlag. In the two-request case, only the first key is saved as privateKey.
			if (utils.GetErrorCode() != 0) {
				okFlag = 0;
			} else {
				okFlag = 1;
			}
		}
		boolean saved;
		if (okFlag != 0) {
			CertInfo certInfo1 = CertInfo.create(context, accountInfo.brokerId, accountIdForSave);
			certInfo1.password = label;
			certInfo1.privateKey = privKey;
			certInfo1.commonName = subjectCn;
			certInfo1.csr = csr;
			certInfo1.status = "APPLY";
			saved = AccountPrefs.saveCert(context, certInfo1);
		} else {
			saved = false;
		}
		return saved;
	}

	/**
	 * Parses the composed PKCS#12 and copies the common name, joined OUs, serial number and expiry
	 * into certInfo. It encrypts the private key, saves the record, then signs and uploads. The
	 * reply message is shown at the end whatever the outcome.
	 */
	private void installCertificate(LoginReply loginReply) {
		CGUtils utils = new CGUtils();
		if (certInfo.pkcs12 == null) {
			resultHandler.sendMessage(resultHandler.obtainMessage(0));
			int errorCode = utils.GetErrorCode();
			showErrorCode(errorCode, "");
		} else {
			int errorCode = utils.GetErrorCode();
			if (errorCode != 0) {
				resultHandler.sendMessage(resultHandler.obtainMessage(0));
				showErrorCode(errorCode, "");
			} else {
				int parseResult = utils.ParsePKCS12(certInfo.pkcs12, certInfo.password);
				if (parseResult == 0) {
					String cert = utils.GetCert();
					String subject = utils.CertGetSubject(cert);
					// For example, the subject "CN=Bob, OU=A, OU=B" gives commonName "Bob" and
					// organizationUnit "A@B"; each part is trimmed before its prefix is checked.
					String[] subjectParts = subject.split(",");
					String ouJoined = "";
					for (String part : subjectParts) {
						if (part.trim().startsWith("CN=")) {
							certInfo.commonName = part.trim().replace("CN=", "");
						} else if (part.trim().startsWith("OU=")) {
							if (!ouJoined.equals("")) {
								ouJoined = ouJoined.concat("@");
							}
							ouJoined = ouJoined.concat(part.trim().replace("OU=", ""));
						}
					}
					certInfo.organizationUnit = ouJoined;
					certInfo.serialNumber = utils.CertGetSerialNumber(cert);
					// Stores the expiry as yyyyMMddHHmmss, the same layout that
					// showPasswordDialog, getCertDetailText and checkCertExpiry parse back by
					// substring.
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
					certInfo.expireDate = format.format(utils.CertGetNotAfter(cert));
					certInfo.encryptedPrivateKey = StorageCipher.encryptString(utils.GetPrivateKey());
					certInfo.status = "APPLY DONE";
					// Signing reads the PKCS#12 back from AccountPrefs, so it runs only after
					// saveCert succeeds. The certificate type is set to "FSCA" only when the
					// signature was produced.
					if (AccountPrefs.saveCert(context, certInfo)) {
						String[] signed = signWithCert(utils, certInfo.password);
						if (signed != null) {
							sendUpload(signed);
							userInfo.setCATYPE("FSCA");
						} else {
							showErrorCode(utils.GetErrorCode(),
									"FS_ERROR_" + operation);
						}
					} else {
						activityHost.showMessage("Save FSCA to DB Error");
					}
				} else {
					activityHost.showMessage("Save FSCA Error");
				}
			}
		}
		if (loginReply.message.length() > 1) {
			activityHost.showMessage(loginReply.message);
		}
	}

	/**
	 * Signs the current server time with the stored certificate and returns the formatted time and
	 * the signature. It returns null when the stored PKCS#12 does not parse with this password or
	 * when the signature has one character or less.
	 */
	public String[] signWithCert(CGUtils utils, String password) {
		String dateRaw = ParamBuilder.getServerTime(accountInfo.serverTimeOffset);
		StringBuffer sb = new StringBuffer();
		// Rearranges a yyyyMMddHHmmss server time into "MM/dd HH:mm:ss yyyy". The input needs at
		// least 14 characters, or substring throws.
		sb.append(dateRaw.substring(4, 6));
		sb.append("/" + dateRaw.substring(6, 8));
		sb.append(" " + dateRaw.substring(8, 10));
		sb.append(":" + dateRaw.substring(10, 12));
		sb.append(":" + dateRaw.substring(12, 14));
		sb.append(" " + dateRaw.substring(0, 4));
		String dateFormatted = sb.toString();
		String[] signed;
		if (utils.ParsePKCS12(AccountPrefs.getPkcs12(context, accountInfo.brokerId,
				userInfo.getID()), password) == 0) {
			String base64Key = utils.Sign(utils.GetPrivateKey(), password, utils.GetCert(),
					utils.GetCACerts(), dateFormatted, "utf-8", 0);
			if (dateRaw.length() > 1 && base64Key.length() > 1) {
				signed = new String[] { dateFormatted, base64Key };
			} else {
				signed = null;
			}
		} else {
			signed = null;
		}
		return signed;
	}

	/**
	 * Maps five flags onto checkStates by layout type. Type 0 copies z1 to z4 into slots 0 to 3,
	 * and type 1 copies z2 and z3 into slots 0 and 1. Types 2, 3 and 4 add z1, z4 or z5 as slot 2,
	 * and any other type leaves the array unchanged.
	 */
	final void setCheckStates(boolean z1, boolean z2, boolean z3, boolean z4,
			boolean z5) {
		if (accInfo.getCheckLayoutType() == 0) {
			checkStates[0] = z1;
			checkStates[1] = z2;
			checkStates[2] = z3;
			checkStates[3] = z4;
		} else if (accInfo.getCheckLayoutType() == 1) {
			checkStates[0] = z2;
			checkStates[1] = z3;
		} else if (accInfo.getCheckLayoutType() == 2) {
			checkStates[0] = z2;
			checkStates[1] = z3;
			checkStates[2] = z1;
		} else if (accInfo.getCheckLayoutType() == 3) {
			checkStates[0] = z2;
			checkStates[1] = z3;
			checkStates[2] = z4;
		} else if (accInfo.getCheckLayoutType() == 4) {
			checkStates[0] = z2;
			checkStates[1] = z3;
			checkStates[2] = z5;
		}
	}

	/**
	 * Returns an empty string when no certificate is stored. Otherwise it returns labelled lines
	 * for the serial number, start date and expiry, with the expiry reformatted from
	 * yyyyMMddHHmmss to yyyy/MM/dd HH:mm:ss.
	 */
	public String getCertDetailText() {
		StringBuffer buffer = new StringBuffer();
		if (AccountPrefs.hasCert(context, accountInfo.brokerId, userInfo.getID())) {
			StringBuffer dateBuffer = new StringBuffer();
			String dateRaw = AccountPrefs.getExpireDate(context,
					accountInfo.brokerId, userInfo.getID());
			dateBuffer.append(dateRaw.substring(0, 4));
			dateBuffer.append("/" + dateRaw.substring(4, 6));
			dateBuffer.append("/" + dateRaw.substring(6, 8));
			dateBuffer.append(" " + dateRaw.substring(8, 10));
			dateBuffer.append(":" + dateRaw.substring(10, 12));
			dateBuffer.append(":" + dateRaw.substring(12, 14));
			buffer.append("憑證序號：").append("\n")
					.append(AccountPrefs
							.getSerialNumber(context, accountInfo.brokerId,
									userInfo.getID())).append("\n");
			buffer.append("憑證起始日：").append("\n")
					.append(formatStartDate(accountInfo.brokerId, userInfo.getID()))
					.append("\n");
			buffer.append("憑證到期日：").append("\n").append(dateBuffer.toString());
		}
		return buffer.toString();
	}

	/**
	 * Inflates a new dialogView on every call. Every dialog method reached through dispatchAction
	 * looks up its views in it, so this must run first.
	 */
	final void showPasswordDialog() {
		dialogView = LayoutInflater.from(activityHost.getActivity())
				.inflate(LayoutRes.cgca_order, null);
		// For one broker's renewal, needBirthday is recomputed from the time left before expiry.
		// For that broker's other operations it is cleared, and other brokers keep the value from
		// the status reply.
		if (accountInfo.brokerId.equals("CHS")) {
			if (operation.equals("renew_pkcsca")) {
				if (!TextUtils.isEmpty(expireDate) && expireDate.length() > 13) {
					Calendar certExpire = Calendar.getInstance(TimeZone
							.getTimeZone("GMT+8"));
					certExpire.set(Calendar.YEAR, Integer.parseInt(expireDate
							.substring(0, 4)));
					certExpire.set(Calendar.MONTH,
							Integer.parseInt(expireDate.substring(4, 6)) - 1);
					certExpire.set(Calendar.DATE,
							Integer.parseInt(expireDate.substring(6, 8)));
					certExpire.set(Calendar.HOUR_OF_DAY,
							Integer.parseInt(expireDate.substring(8, 10)));
					certExpire.set(Calendar.MINUTE,
							Integer.parseInt(expireDate.substring(10, 12)));
					certExpire.set(Calendar.SECOND,
							Integer.parseInt(expireDate.substring(12, 14)));
					Calendar serverNow = getCurrentCalendar(accountInfo.serverTimeOffset);
					long diffMs = certExpire.getTime().getTime()
							- serverNow.getTime().getTime();
					// Converts the millisecond gap to fractional days; for example, 12 hours left
					// gives 0.5, which is above 0, so needBirthday is cleared.
					float diffDays = diffMs / (float)86400000L;
					if (diffDays <= 0) {
						needBirthday = true;
						if (!TextUtils.isEmpty(certData)) {
							certInfo.commonName = certData;
						}
						if (!TextUtils.isEmpty(serialNumber)) {
							certInfo.serialNumber = serialNumber;
						}
					} else {
						needBirthday = false;
					}
				} else {
					// A missing or short expiry is treated like an expired certificate: birthday
					// entry is required, and the common name and serial from the status reply are
					// restored.
					needBirthday = true;
					if (!TextUtils.isEmpty(certData)) {
						certInfo.commonName = certData;
					}
					if (!TextUtils.isEmpty(serialNumber)) {
						certInfo.serialNumber = serialNumber;
					}
				}
			} else {
				needBirthday = false;
			}
		}
		// Picks which input fields the shared layout shows: password plus birthday, birthday only
		// with the password layout hidden, or password only.
		if (needBirthday) {
			EditText etPw = (EditText) dialogView.findViewById(IdResources.ET_CApw);
			etPw.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			etPw.setInputType(129);
			etPw.requestFocus();
			LinearLayout layoutBirthday = (LinearLayout) dialogView.findViewById(IdResources.cgca_layout_birthday);
			if (layoutBirthday != null) {
				layoutBirthday.setVisibility(View.VISIBLE);
			}
			etPw.addTextChangedListener(new NonAsciiInputWatcher(this, etPw));
		} else if (!birthdayRequired && ACCInfo.getInstance().isCABirthday()) {
			LinearLayout layoutPw = (LinearLayout) dialogView.findViewById(IdResources.cgca_layout_capw);
			if (layoutPw != null) {
				layoutPw.setVisibility(View.GONE);
			}
			LinearLayout layoutBirthday = (LinearLayout) dialogView.findViewById(IdResources.cgca_layout_birthday);
			if (layoutBirthday != null) {
				layoutBirthday.setVisibility(View.VISIBLE);
			}
		} else if (ACCInfo.getInstance().isCaPasswordInput() || birthdayRequired) {
			EditText et = (EditText) dialogView.findViewById(IdResources.ET_CApw);
			et.setTransformationMethod(PasswordTransformationMethod.getInstance());
			et.setInputType(129);
			et.requestFocus();
			et.addTextChangedListener(new NonAsciiInputWatcher(this, et));
		}
		dispatchAction();
	}

	/**
	 * certPath holds the stored password and is passed to the chosen dialog or background task.
	 * Uploads need open-CA mode, and starts are refused for user ids containing "APS".
	 */
	private void dispatchAction() {
		String certPath = AccountPrefs.getPassword(context, accountInfo.brokerId, userInfo.getID());
		if (operation.equals("upload_pkcsca")) {
			if (!ACCInfo.getInstance().isOpenCA()) {
				activityHost.showMessage(accInfo
						.getMessage("FS_FAIL_" + operation));
			} else {
				showAuthDialog(accInfo
								.getMessage("CA_UPLOAD_DIALOG_TITLE"),
						certPath);
			}
		} else if (operation.equals("start_pkcsca")) {
			if (userInfo.getID().contains("APS")) {
				String apsMsg = accInfo.getMessage("CAP_APS_CA_MSG");
				activityHost.showMessage(apsMsg);
			} else {
				msgHandler.sendMessage(msgHandler.obtainMessage(0,
						new String[] { "@OPENCA", "4" }));
			}
		} else {
			// The order of checks matters: needBirthday wins, then password or birthdayRequired,
			// then one broker's renewal, then birthday mode. The fallback uses the trimmed server
			// time as the certificate password and starts a background task.
			String actionTitle = operation.equals("renew_pkcsca") ? "行動憑證展期" : "行動憑證申請";
			if (needBirthday) {
				showPasswordAndBirthdayDialog();
			} else if (ACCInfo.getInstance().isCAPW() || birthdayRequired) {
				showAuthDialog(actionTitle, certPath);
			} else if (operation.equals("renew_pkcsca") && accountInfo.brokerId.equals("TBS")) {
				certInfo.password = ParamBuilder.getServerTime(accountInfo.serverTimeOffset).trim();
				startBackgroundTask(certPath);
			} else if (ACCInfo.getInstance().isCABirthday()) {
				if (accInfo.getTPProdID().equals("PSC") && operation.equals("renew_pkcsca")) {
					certInfo.password = ParamBuilder.getServerTime(accountInfo.serverTimeOffset).trim();
					startBackgroundTask(certPath);
				} else if (accInfo.isROC_CA_BIRTHDAY) {
					showRepublicBirthdayDialog();
				} else {
					showBirthdayDialog();
				}
			} else {
				certInfo.password = ParamBuilder.getServerTime(accountInfo.serverTimeOffset).trim();
				startBackgroundTask(certPath);
			}
		}
	}

	/**
	 * Fills certInfo's broker and user, picks the password hint by operation, broker and pwMode,
	 * and optionally shows a show-password checkbox and a coloured warning text from the login
	 * helper. The confirm listener receives the action string.
	 */
	private void showAuthDialog(String title, String action) {
		certInfo.brokerId = accountInfo.brokerId;
		certInfo.userId = userInfo.getID();
		EditText etPw = (EditText) dialogView.findViewById(IdResources.ET_CApw);
		android.widget.TextView tvTitle = (android.widget.TextView) dialogView
				.findViewById(IdResources.ET_CApw_text_title);
		if (accountInfo.brokerId.equals("WIN")) {
			tvTitle.setText(accInfo.getMessage("CA_DIALOG_PW_TITLE"));
		}
		if (operation.equals("upload_pkcsca") && accountInfo.brokerId.equals("CHS")) {
			etPw.setHint(accInfo.getMessage("TWCA_UPLOAD_INPUT_PW_MSG"));
		} else if (!TextUtils.isEmpty(pwMode) && pwMode.equals("1")) {
			etPw.setHint(accInfo.getMessage("TWCA_ORDER_INPUT_PW_MSG"));
		} else {
			etPw.setHint(accInfo.getMessage("INPUT_CA_PWD"));
		}
		if (accInfo.isPwShow) {
			dialogView.findViewById(IdResources.layout_showPWCB).setVisibility(View.VISIBLE);
			CheckBox cb = (CheckBox) dialogView.findViewById(IdResources.showPWCB);
			cb.setOnCheckedChangeListener(new PasswordVisibilityListener(this, etPw));
		}
		if (activityHost.getLoginHelper() != null
				&& activityHost.getLoginHelper().hasParameter("LOGIN_WARNING_TEXT")) {
			// Only LOGIN_WARNING_TEXT is checked with hasParameter before both resources are read
			// and cast to String arrays.
			String loginMemo = ((String[]) activityHost.getLoginHelper().lookupResource("LOGIN_WARNING_TEXT"))[0];
			String colorCode = ((String[]) activityHost.getLoginHelper().lookupResource("LOGIN_WARNING_TEXT_COLOR"))[0];
			dialogView.findViewById(IdResources.warningText_layout)
					.setVisibility(View.VISIBLE);
			android.widget.TextView tvMemo = (android.widget.TextView) dialogView
					.findViewById(IdResources.TV_warningText);
			tvMemo.setTextColor(Color.parseColor(colorCode));
			tvMemo.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					activityHost.getLoginHelper().getFloatParameter("ICON_TEXT_SIZE"));
			tvMemo.setText(loginMemo);
		}
		activityHost.createDialogBuilder()
				.setTitle(title)
				.setView(dialogView)
				.setPositiveButton("確　定",
						new PasswordConfirmListener(this, action))
				.setNegativeButton(accInfo.getMessage("CANCEL"),
						new CertDismissListener(this))
				.setOnCancelListener(new CertCancelListener(this)).show();
	}

	/**
	 * Does nothing unless old data or changed data is flagged. Apply operations, and one broker's
	 * birthday-gated renewals, delete the stored certificate; every other case only resets its
	 * stored state.
	 */
	final void rollbackIfNeeded() {
		if (hasOldData || dataChanged) {
			if (operation != null && operation.equals("apply_pkcsca")) {
				AccountPrefs.removeCert(context, certInfo.brokerId, certInfo.userId);
			} else if (accountInfo.brokerId.equals("CHS") && operation != null
					&& operation.equals("renew_pkcsca") && needBirthday) {
				AccountPrefs.removeCert(context, certInfo.brokerId, certInfo.userId);
			} else {
				AccountPrefs.resetCertState(context, certInfo.brokerId, certInfo.userId);
			}
		}
	}

	/**
	 * Stores the operation and bound controls before showPasswordDialog, because that method and
	 * dispatchAction read operation.
	 */
	@Override
	public void executeAction(String op, android.widget.Button[] btns,
			boolean[] states) {
		operation = op;
		buttons = btns;
		checkStates = states;
		showPasswordDialog();
	}

	/**
	 * Binds the controls without opening any dialog, so setCheckStates can be used without
	 * starting an operation.
	 */
	@Override
	public void bindButtons(android.widget.Button[] btns, boolean[] states) {
		buttons = btns;
		checkStates = states;
	}

	android.widget.EditText birthdayInput;
	/**
	 * Date parts written by the birthday picker; month is zero-based, which is why
	 * updateBirthdayField adds 1.
	 */
	int year;
	int month;
	int day;
	View dialogView;

	/**
	 * Birthday-only dialog. It confirms through BirthdayOkListener, and cancelling goes to
	 * CertCancelDialogListener, unlike the other dialogs, which use CertCancelListener.
	 */
	private void showBirthdayDialog() {
		certInfo.brokerId = accountInfo.brokerId;
		certInfo.userId = userInfo.getID();
		android.widget.TextView tvMain = (android.widget.TextView) dialogView
				.findViewById(IdResources.TV_mainmsg);
		if (tvMain != null) {
			tvMain.setText(accInfo.getMessage("GCCA_MSG_BIRTHDAY"));
		}
		birthdayInput = (EditText) dialogView.findViewById(IdResources.ET_Birthday);
		android.widget.Button btnBirthday = (android.widget.Button) dialogView
				.findViewById(IdResources.btn_Birthday);
		btnBirthday.setOnClickListener(birthdayClick);
		String title = operation.equals("renew_pkcsca") ? "憑證展期" : "憑證申請";
		activityHost.createDialogBuilder()
				.setTitle(title)
				.setView(dialogView)
				.setPositiveButton(accInfo.getMessage("OK"),
						new BirthdayOkListener(this))
				.setNegativeButton(accInfo.getMessage("CANCEL"),
						new CertDismissListener(this))
				.setOnCancelListener(new CertCancelDialogListener(this)).show();
	}

	/**
	 * Picks the renewal or application cancel warning. For one broker, a phrase in the warning is
	 * replaced before it is shown.
	 */
	private void showCancelAlert(boolean renew) {
		String message = null;
		if (renew) {
			message = accInfo.getMessage("GCCA_MSG_CA_UPDATE_CANCEL_ALERT");
		} else {
			message = accInfo.getMessage("GCCA_MSG_CA_CANCEL_ALERT");
		}
		if (accountInfo.brokerId.equals("IBT")) {
			message = message.replace("帳務查詢", "交易功能");
		}
		if (message != null) {
			activityHost.showMessage(message);
		}
	}

	/**
	 * Combined dialog that reads both password and birthday from dialogView and confirms through
	 * UploadOkListener.
	 */
	private void showPasswordAndBirthdayDialog() {
		certInfo.brokerId = accountInfo.brokerId;
		certInfo.userId = userInfo.getID();
		EditText etPw = (EditText) dialogView.findViewById(IdResources.ET_CApw);
		etPw.setHint(accInfo.getMessage("INPUT_CA_PWD"));
		etPw.addTextChangedListener(new NonAsciiInputWatcher(this, etPw));
		if (accInfo.isPwShow) {
			dialogView.findViewById(IdResources.layout_showPWCB).setVisibility(View.VISIBLE);
			CheckBox cb = (CheckBox) dialogView.findViewById(IdResources.showPWCB);
			cb.setOnCheckedChangeListener(new PasswordVisibilityListener(this, etPw));
		}
		android.widget.TextView tvMain = (android.widget.TextView) dialogView
				.findViewById(IdResources.TV_mainmsg);
		if (tvMain != null) {
			tvMain.setText(accInfo.getMessage("GCCA_MSG_BIRTHDAY"));
		}
		birthdayInput = (EditText) dialogView.findViewById(IdResources.ET_Birthday);
		birthdayInput.setHint(accInfo.getMessage("INPUT_CA_BIRTHDAY"));
		android.widget.Button btnBirthday = (android.widget.Button) dialogView
				.findViewById(IdResources.btn_Birthday);
		btnBirthday.setOnClickListener(birthdayClick);
		String title = operation.equals("renew_pkcsca") ? "憑證展期" : "憑證申請";
		activityHost.createDialogBuilder()
				.setTitle(title)
				.setView(dialogView)
				.setPositiveButton(accInfo.getMessage("OK"),
						new UploadOkListener(this))
				.setNegativeButton(accInfo.getMessage("CANCEL"),
						new CertDismissListener(this))
				.setOnCancelListener(new CertCancelListener(this)).show();
	}

	/**
	 * Variant of the birthday dialog with its own title message and hint, gravity, and a minimum
	 * button width; it confirms through RepublicOkListener.
	 */
	private void showRepublicBirthdayDialog() {
		certInfo.brokerId = accountInfo.brokerId;
		certInfo.userId = userInfo.getID();
		android.widget.TextView tvMain = (android.widget.TextView) dialogView
				.findViewById(IdResources.TV_mainmsg);
		if (tvMain != null) {
			tvMain.setText(accInfo.getMessage("REPUBLICAN_GCCA_MSG_BIRTHDAY"));
		}
		birthdayInput = (EditText) dialogView.findViewById(IdResources.ET_Birthday);
		birthdayInput.setHint(accInfo.getMessage("REPUBLICAN_GCCA_MSG"));
		birthdayInput.setGravity(17);
		android.widget.Button btnBirthday = (android.widget.Button) dialogView
				.findViewById(IdResources.btn_Birthday);
		btnBirthday.setMinWidth(100);
		btnBirthday.setOnClickListener(birthdayClick);
		String title = operation.equals("renew_pkcsca") ? "憑證展期" : "憑證申請";
		activityHost.createDialogBuilder()
				.setTitle(title)
				.setView(dialogView)
				.setPositiveButton(accInfo.getMessage("OK"),
						new RepublicOkListener(this))
				.setNegativeButton(accInfo.getMessage("CANCEL"),
						new CertDismissListener(this))
				.setOnCancelListener(new CertCancelListener(this)).show();
	}

	/**
	 * Starts a new thread on each call, and no reference to it is kept.
	 */
	void startBackgroundTask(String path) {
		new Thread(new BackgroundTask(this, path)).start();
	}

	/**
	 * One click listener shared by all three birthday dialogs; it writes the picked date into
	 * year, month and day.
	 */
	private View.OnClickListener birthdayClick = new BirthdayClickListener(this);

	/**
	 * Reorders the arguments for buildFsCaCheck, which takes certNo before ou and cn.
	 */
	private void sendRequest(ICACallBack callback, String userId, String userKey,
			String cn, String ou, String certNo, String extra) {
		String tradeParams = TradeRequestBuilder.buildFsCaCheck(userId, userKey, certNo, ou,
				cn, extra, accountInfo.deviceInfo, accountInfo.appVersion, accountInfo.serverTimeOffset);
		activityHost.requestData(callback, tradeParams);
	}

	/**
	 * Sends the apply request using the CSR saved by generateCsrAndSave, together with the common
	 * name, pwMode and sourceCode from the last status reply. accountTag and extraCode are sent as
	 * they stand, empty unless set elsewhere.
	 */
	final void sendCertQuery() {
		String certPath = AccountPrefs.getCsr(context,
				accountInfo.brokerId, userInfo.getID());
		String tradeParams = TradeRequestBuilder.buildFsCaApply(
				userInfo.getID(), userInfo.getPersonalID(), certPath, certInfo.commonName,
				accountTag, pwMode, sourceCode, extraCode, accountInfo.deviceInfo,
				accountInfo.appVersion, accountInfo.serverTimeOffset);
		activityHost.requestData(this, tradeParams);
	}

	/**
	 * parts[0] is the formatted time and parts[1] the signature from signWithCert. The signature
	 * is URL-encoded because Base64 text can contain '+', '/' and '='. A null array sends nothing.
	 */
	public void sendUpload(String[] parts) {
		String ouValue = AccountPrefs.getSerialNumber(context, accountInfo.brokerId, userInfo.getID());
		String sizeValue = AccountPrefs.getCommonName(context, accountInfo.brokerId, userInfo.getID());
		if (parts != null) {
			String tradeParams = TradeRequestBuilder.buildFsCaRegister(userInfo.getID(),
					userInfo.getPersonalID(), parts[0], URLEncoder.encode(parts[1]),
					sizeValue, ouValue,
					accountInfo.deviceInfo, accountInfo.appVersion, accountInfo.serverTimeOffset);
			activityHost.requestData(this, tradeParams);
		}
	}

	/**
	 * Builds the birthday as year plus a two-digit month and a two-digit day; for example, month 8
	 * and day 3 give "0903" after the year. The same string goes into the text field and into
	 * birthdayValue.
	 */
	final void updateBirthdayField() {
		StringBuilder sb = new StringBuilder();
		sb.append(year);
		if (month + 1 < 10) {
			sb.append("0" + (month + 1));
		} else {
			sb.append(month + 1);
		}
		if (day < 10) {
			sb.append("0" + day);
		} else {
			sb.append(day);
		}
		String formatted = sb.toString();
		birthdayInput.setText(formatted);
		String monthStr = month + 1 < 10 ? "0" + String.valueOf(month + 1) : String.valueOf(month + 1);
		String dayStr = day < 10 ? "0" + String.valueOf(day) : String.valueOf(day);
		birthdayValue = year + monthStr + dayStr;
	}

	/**
	 * A reply of this shape only releases the connection.
	 */
	@Override
	public void onResultPair(String msg, String msgaction) {
		activityHost.disconnect();
	}

	@Override
	public void onResultFields(String msg, String msgact, int type, boolean acclist) {
		activityHost.disconnect();
		activityHost.showMessage(accInfo.getMessage("ERROR_NO_AVAILABLE_NETWORK"));
	}

	/**
	 * Known certificate-library codes map to fixed messages. Any other code is shown in
	 * parentheses, followed by the text looked up with messageKey.
	 */
	public void showErrorCode(int errorCode, String messageKey) {
		if (errorCode == 5071) {
			activityHost.showMessage("密碼輸入錯誤");
		} else if (errorCode == 5010 || errorCode == 5011 || errorCode == 5012
				|| errorCode == 5013 || errorCode == 5014 || errorCode == 5015) {
			activityHost.showMessage("憑證已失效");
		} else if (errorCode == 5020 || errorCode == 5021 || errorCode == 5022
				|| errorCode == 5023 || errorCode == 5024 || errorCode == 5025
				|| errorCode == 5026 || errorCode == 5028) {
			activityHost.showMessage("憑證內容有誤");
		} else if (errorCode == 5045 || errorCode == 5046) {
			activityHost.showMessage("憑證規格有誤");
		} else if (errorCode == 5906) {
			activityHost.showMessage("無存取權限");
		} else {
			String errorMessage = ACCInfo.getInstance().getMessage(messageKey);
			activityHost.showMessage("(" + errorCode + ")" + errorMessage);
		}
	}

	/**
	 * Reformats the stored start date as yyyy/MM/dd HH:mm:ss. The first argument is the broker id
	 * used as the preference key. Any exception while slicing returns the fixed no-data text
	 * instead.
	 */
	private String formatStartDate(String certType, String userKey) {
		StringBuffer buffer = new StringBuffer();
		String raw = AccountPrefs.getStartDate(context, certType, userKey);
		try {
			buffer.append(raw.substring(0, 4)).append("/");
			buffer.append(raw.substring(4, 6)).append("/");
			buffer.append(raw.substring(6, 8)).append(" ");
			buffer.append(raw.substring(8, 10)).append(":");
			buffer.append(raw.substring(10, 12)).append(":");
			buffer.append(raw.substring(12, 14));
			raw = buffer.toString();
		} catch (Exception e1) {
			if (null == raw || raw.endsWith("")) {
				raw = "無憑證起始日期資料";
			}
		}
		return raw;
	}

	// "N": no certificate, "E": expired, "D": expires within the configured range, "Y": valid
	private String checkCertExpiry(UserInfo info) {
		// The broker id is the storage key. A stored expiry that is missing or shorter than 14
		// characters counts as valid. The warning range comes from the CA_CHECK_DATE_RANGE message
		// parsed as whole days; for example, with "30", 12.5 days left gives "D" and 40 days gives
		// "Y".
		String certType = accountInfo.brokerId;
		String id = info.getID();
		String result;
		if (true == AccountPrefs.hasCert(context, certType, id)) {
			String dateRaw = AccountPrefs.getExpireDate(context, certType, id);
			if (dateRaw != null && dateRaw.length() > 13) {
				// The expiry fields are set in GMT+8, so the stored string is read as that zone's
				// local time. Milliseconds are not set and keep the value from the moment of the
				// call.
				Calendar certExpire = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
				certExpire.set(Calendar.YEAR, Integer.parseInt(dateRaw.substring(0, 4)));
				certExpire.set(Calendar.MONTH, Integer.parseInt(dateRaw.substring(4, 6)) - 1);
				certExpire.set(Calendar.DATE, Integer.parseInt(dateRaw.substring(6, 8)));
				certExpire.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dateRaw.substring(8, 10)));
				certExpire.set(Calendar.MINUTE, Integer.parseInt(dateRaw.substring(10, 12)));
				certExpire.set(Calendar.SECOND, Integer.parseInt(dateRaw.substring(12, 14)));
				Calendar serverNow = getCurrentCalendar(accountInfo.serverTimeOffset);
				long diffMs = certExpire.getTime().getTime() - serverNow.getTime().getTime();
				float diffDays = diffMs / (float)86400000L;
				if (diffDays <= 0.0F) {
					result = "E";
				} else if (diffDays <= Integer.parseInt(accInfo.getMessage("CA_CHECK_DATE_RANGE"))) {
					result = "D";
				} else {
					result = "Y";
				}
			} else {
				result = "Y";
			}
		} else {
			result = "N";
		}
		return result;
	}

	/**
	 * Returns the current instant shifted by the server offset in milliseconds. The GMT+8 zone
	 * affects only field reads, so millisecond differences taken with getTime are unaffected.
	 */
	public final Calendar getCurrentCalendar(long offset) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		Date date = new Date();
		date.setTime(System.currentTimeMillis() + offset);
		cal.setTime(date);
		return cal;
	}

	@Override
	public void setCertListener(CertData data) {
		listener = data;
	}

	@Override
	public CAType getCAType() {
		return CAType.FSCA;
	}
}
