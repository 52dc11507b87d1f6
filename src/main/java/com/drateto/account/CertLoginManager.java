/*
 * Singleton for certificate and login flows: it starts a TPLogin, sends get-certificate requests
 * through the host's network handle, and imports downloaded or user-supplied certificates into
 * AccountPrefs using the TWCA, CGUtils/PKCS12Utils and Chtcalib libraries. Server pushes arrive in
 * handleServerReply, which either triggers a certificate request or queues order and deal notices.
 * User-facing notices are posted through postMessage to a main-looper Handler served by
 * LoginMessageCallback. The userId recorded by sendRequest or sendTradeRequest, and the certName
 * taken from a CA notice, are the keys the import methods save under, so a request has to come
 * before an import. The errorCode field carries a certificate parse failure into the next
 * handleError call.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cg.jpki.android.CGUtils;
import com.fs.util.PKCS12Utils;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.PendingRequest;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.securities.certificate.CertInfo;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.CaptchaListener;
import com.drateto.securities.object.LoginConfig;
import com.drateto.securities.object.ProtocolInfo;
import com.drateto.securities.object.RequestSender;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.TPLogin;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.securities.tpparser.LoginReply;
import com.drateto.securities.tpparser.ParserFactory;
import com.drateto.securities.tpparser.ResponseParser;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.utility.Base64Codec;
import com.drateto.finance.sqlite.util.FileStorage;
import com.welnotix.crypto.twcalib;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.bc.asn1.pkcs.RSAPrivateKeyStructure;

import tw.com.chttl.chtcalib.Chtcalib;

public class CertLoginManager implements RequestSender
{
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static CertLoginManager instance;

	/**
	 * Set by login; it supplies the activity, current page, screen width and network handle, so
	 * login must run before requests, dialogs or handler messages.
	 */
	public MiddleController host;
	ProgressDialog progressDialog;
	/**
	 * Holds the last CGUtils parse failure from importPkcs12Cert or importCertAndSave; handleError
	 * reports it in place of its argument once, then resets it to zero.
	 */
	int errorCode = 0;
	/**
	 * Checked before a CA request is sent in handleServerReply; when it is false, that notice only
	 * sets it back to true.
	 */
	public boolean ready = true;
	/**
	 * certName holds the mode text of the last CA notice and becomes the subject saved by
	 * importPkcs12Cert; userId is the account of the last certificate request and keys every save.
	 */
	private String certName, userId;
	/**
	 * Set when a CA notice is taken up, so CA notices are ignored while it stays true.
	 */
	boolean busy = false;
	/**
	 * FIFO of order and deal notices; each dispatchPending call posts only the head entry.
	 */
	private Vector pendingQueue = new Vector();
	private boolean readyToDispatch;
	CaptchaListener accountInfo;
	Handler handler;
	private NetworkListener listener;
	/**
	 * Permission callback handed to each TPLogin built by login.
	 */
	public LoginConfig callback;

	private CertLoginManager()
	{
		readyToDispatch = true;
		// Bound to the main looper, so LoginMessageCallback runs on the UI thread even when
		// postMessage is called from another thread.
		handler = new Handler(Looper.getMainLooper(), new LoginMessageCallback(this));
		listener = new AccountResponseListener(this);
		callback = new PermissionHandler(this);
	}

	/**
	 * Synchronized so two threads calling at the same time cannot each create an instance.
	 */
	public static synchronized CertLoginManager getInstance()
	{
		if (instance == null)
			instance = new CertLoginManager();

		return instance;
	}

	public String getDeviceId()
	{
		return MobileInfo.getInstance().getProdId(1);
	}

	/**
	 * Fills the login info from the prefixed serial, server time, device model and device id, then
	 * starts a TPLogin: loginType 0 starts it with 0 and 1 starts it with 8, while any other type
	 * builds the object but never starts it.
	 */
	public void login(MiddleController host, int loginType, String serverBackString)
	{
		this.host = host;
		TPLoginInfo info = new TPLoginInfo();
		info.SN = MobileInfo.getInstance().getSnWithPrefix(1);
		info.TimeMargin = MobileInfo.getInstance().getServerTime();
		info.PhoneModel = DeviceInfo.model;
		info.PhoneIMEI = DeviceInfo.deviceId;

		// The server back string is forwarded only when it is non-null and the account settings do
		// not say to ignore it.
		if(!ACCInfo.getInstance().isIgnoreServerBackString() && serverBackString != null)
			info.GetServerBackString = serverBackString;

		// getInstance() returns this same singleton, so the callback passed here is this object's
		// PermissionHandler.
		TPLogin login = new TPLogin(host.loginHelperCallback, info, getInstance().callback);

		if(loginType == 0)
		{
			login.start(0);
		}
		else
		{
			if(1 == loginType)
				login.start(8);
		}
	}

	/**
	 * Parses a raw reply payload with the parser chosen by the packet's function name, then copies
	 * the parsed fields onto the packet. The copy happens even when parsing fails; the return
	 * value is the parser's success flag.
	 */
	public static boolean importCertificate(Context context, String email, NetworkPacket result, byte[] payload)
	{
		ACCInfo accInfo = ACCInfo.getInstance();
		ResponseParser parser = ParserFactory.createParser(result.functionName);
		LoginReply reply = new LoginReply();
		reply.functionName = result.functionName;
		reply.prodId = MobileInfo.getInstance().getProdId(1);
		// Login types 8, 5 and 6 mark the reply as a special login; the flag is set before
		// parsing, so the parser sees it.
		reply.isSpecialLogin = (accInfo.getLoginType() == 8) || (accInfo.getLoginType() == 5) || (accInfo.getLoginType() == 6);
		boolean success = parser.parseBytes(context, reply, payload);
		result.sessionId = reply.sessionId;
		result.token = reply.token;
		result.tpPacket = reply;
		result.errorCode = reply.errorCode;
		result.errorText = reply.errorText;
		result.serverCode = reply.serverCode;
		result.accountStatus = reply.accountStatus;
		result.securitiesAccount = reply.securitiesAccount;
		result.loginParser = reply.loginParser;
		result.securitiesObject = reply.securitiesObject;
		result.extraFlag = reply.extraFlag;
		result.extraCode = reply.extraCode;
		result.querySm = reply.querySm;
		result.payType = reply.payType;
		result.quantity = reply.quantity;
		result.mNote = reply.mNote;
		result.rawBytes = reply.rawBytes;
		result.payload = reply.payload;
		result.loginFlagG = reply.loginFlagG;
		result.loginFlagB = reply.loginFlagB;
		result.payloadObject = reply.data;
		// sortKeyValue is set only for AccountsObject data; for other payloads the packet keeps
		// whatever value it already had.
		if (reply.data instanceof AccountsObject)
			result.sortKeyValue = ((AccountsObject) reply.data).getSTKLST();

		return success;
	}

	/**
	 * Routes a pushed ProtocolInfo. CA notices may trigger a certificate request, order and deal
	 * notices are queued and posted to the UI, and any other notice is shown as a plain
	 * notification of its mode text. A null result is ignored.
	 */
	public void handleServerReply(Object result, String email, String id)
	{
		ACCInfo accInfo = ACCInfo.getInstance();
		if(result != null)
		{
			ProtocolInfo protocolInfo = (ProtocolInfo)result;
			if(protocolInfo.isCa())
			{
				// CA notices are acted on only when neither the CHT nor the TWCA key-generation
				// path is active and no earlier CA notice is holding busy.
				if(!ACCInfo.getInstance().isCHTCA() && !ACCInfo.getInstance().isTWCAGenkey() && !busy)
				{
					busy = true;
					// The first qualifying notice only sets the can-get flag and releases busy; a
					// later notice, with the flag already set, goes on to the request branch.
					if(!ACCInfo.getInstance().isCanGetCA())
					{
						ACCInfo.getInstance().setCanGetCA(true);
						busy = false;
					}
					else if(!accInfo.isMultiAccountManageCAP() && true == accInfo.isCAActiveMsg())
					{
						certName = protocolInfo.mode;
						List list = UserGroup.getInstance().getGroup();

						// The matching group user's MP is sent as the message and the id argument
						// as the branch; if no group user's ID equals email, nothing is sent.
						for(int i = 0; i < list.size(); ++i)
						{
							String groupUserId = ((UserInfo)list.get(i)).getID();
							if(groupUserId.equals(email))
							{
								// When ready is false this notice is skipped, but ready is reset
								// so the next matching notice sends.
								if(true == ready)
								{
									sendRequest(groupUserId, ((UserInfo)list.get(i)).getMP(), id);
									return;
								}

								ready = true;
								return;
							}
						}
					}
				}
			}
			else if(protocolInfo.isOrder())
			{
				if(pendingQueue.size() == 0)
					readyToDispatch = true;

				// Because dispatchPending runs right after the add, a lone notice is posted at
				// once; an entry left from earlier calls goes out before the new one.
				pendingQueue.add(protocolInfo);
				dispatchPending();
			}
			else if(protocolInfo.isDeal())
			{
				if(pendingQueue.size() == 0)
					readyToDispatch = true;

				pendingQueue.add(protocolInfo);
				dispatchPending();
			}
			else
			{
				// Any other notice type shows its mode text in the generic notification dialog
				// (what 2).
				postMessage(2, protocolInfo.mode);
			}
		}
	}

	/**
	 * Removes the oldest queued notice and posts it as what 0 for an order or what 1 for a deal. A
	 * notice that is both is posted twice, and one that is neither is dropped.
	 */
	private void dispatchPending()
	{
		if(pendingQueue != null && pendingQueue.size() > 0)
		{
			ProtocolInfo protocolInfo = (ProtocolInfo)pendingQueue.remove(0);
			if(protocolInfo.isOrder())
				postMessage(0, protocolInfo);

			if(protocolInfo.isDeal())
				postMessage(1, protocolInfo);
		}

	}

	/**
	 * LoginMessageCallback reads these what codes: 0 order, 1 deal, 2 text notification, 3
	 * password dialog for an ImportRequest, 4 show progress overlay, 5 dismiss it.
	 */
	public void postMessage(int what, Object result)
	{
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = result;
		handler.sendMessage(msg);
	}

	/**
	 * Loads the TWCA library and opens the key string with pin. On success it saves the
	 * certificate details under the current userId with type TWCA and returns "OK"; otherwise it
	 * returns the library's error text. If the library fails to load, that error is returned
	 * without trying the key.
	 */
	String installTwcaCert(Context context, String keyString, String pin, String provider)
			throws UnsupportedEncodingException
	{
		ACCInfo accInfo = ACCInfo.getInstance();
		String result;
		twcalib twcalib = new twcalib();
		int error = twcalib.Load(context);
		if (error == 0)
		{
			int errorCode = twcalib.LoadRSAKey(keyString, pin);
			if (errorCode == 0)
			{
				// getBytes("UTF-8") is the reason UnsupportedEncodingException is declared; UTF-8
				// is always supported on Java.
				AccountPrefs.saveCertificate(context, provider,
						userId, twcalib.getCN(), pin, twcalib.getNotafter(),
						twcalib.getHexSN(), keyString.getBytes("UTF-8"), "TWCA");
				result = "OK";
			}
			else
			{
				result = AccountPrefs.getErrorMessage(errorCode);
				// An error text containing 8003 is replaced by the localized CA password error
				// message.
				if (result.indexOf("8003") > -1)
					result = accInfo.getMessage("CA_PWD_ERROR");
			}
		}
		else
		{

			result = AccountPrefs.getErrorMessage(error);
		}
		return result;
	}

	/**
	 * Reads the PKCS#12 blob twice: PKCS12Utils supplies the private key, serial and expiry, and
	 * CGUtils supplies the subject used for organization units. It saves a CertInfo holding those
	 * units, also stores the raw certificate for the YTS and KGI providers, and last saves the
	 * FSCA key record under userId with certName as the subject. If CGUtils rejects the blob or
	 * pin, errorCode is set and false is returned before anything is saved.
	 */
	final boolean importPkcs12Cert(Context context, byte[] byteCert, String pin, String provider)
			throws IOException
	{

		ByteArrayInputStream buf = new ByteArrayInputStream(byteCert);
		PKCS12Utils p12 = new PKCS12Utils(buf, pin.toCharArray(), (byte) 3);
		RSAPrivateKeyStructure keyStruct = p12.getPrivateKey();
		String certSubject = certName;
		byte[] certificate = p12.getCertificate();
		String certSN_CA = toHexString(PKCS12Utils.getX509Cert_Serial(certificate));
		String certExpDate = PKCS12Utils.getX509Cert_NotAfter(certificate);
		// Keeps the first 14 characters, the same length as the yyyyMMddHHmmss expiry strings
		// written by the other import paths; a shorter date string would throw here.
		certExpDate = certExpDate.substring(0, 14);
		byte[] keyByte = keyStruct.getEncoded();
		// swap the first five bytes of the encoded key with the last five
		for (int swpId = 0; swpId < 5; swpId++)
		{
			// For a 20-byte key, index 0 trades with 19, 1 with 18, and so on up to 4 with 15. The
			// array is changed in place, and running the same loop again restores it.
			byte swpVal = keyByte[swpId];
			keyByte[swpId] = keyByte[keyByte.length - swpId - 1];
			keyByte[keyByte.length - swpId - 1] = swpVal;
		}

		CGUtils cgUtils = new CGUtils();
		// This writes the field rather than a local, so a failure code reaches the next
		// handleError call.
		errorCode = cgUtils.ParsePKCS12(byteCert, pin);
		if (errorCode != 0)
		{
			return false;
		}

		String cert = cgUtils.GetCert();
		String certList = cgUtils.CertGetSubject(cert);
		String[] subjectParts = certList.split(",");
		String ouList = "";

		// Collects each OU entry in subject order, joined by @: "CN=X, OU=A, OU=B" gives "A@B",
		// and a subject with no OU gives an empty string.
		for (String item : subjectParts)
		{
			if (item.trim().startsWith("OU="))
			{
				if (!ouList.equals(""))
					ouList = ouList.concat("@");


				String ou = item.trim().replace("OU=", "");
				ouList = ouList.concat(ou);
			}
		}

		CertInfo certInfo = CertInfo.create(context, provider, userId);
		certInfo.organizationUnits = ouList;
		AccountPrefs.saveCert(context, certInfo);

		// For these two providers only, the raw certificate is stored under userId plus "CA" with
		// empty detail fields.
		if (provider.equals("YTS") || provider.equals("KGI"))
			AccountPrefs.saveCertificate(context, provider, userId + "CA", "", "", "", "", certificate);

		AccountPrefs.saveCertificate(context, provider, userId, certSubject, pin, certExpDate, certSN_CA, keyByte, "FSCA");

		return true;
	}

	/**
	 * Each byte becomes two characters, high nibble first, looked up in the sixteen-entry table,
	 * so the output is twice the input length; for byte 0xA3 the indexes are 10, then 3. Masking
	 * before the unsigned shift keeps negative bytes within 0..15.
	 */
	private String toHexString(byte[] bytes)
	{
		char[] hexChar = {0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x61, 0x62, 0x63, 0x64, 0x65, 0x66};
		int sz = bytes.length;
		char[] chars = new char[sz << 1];
		int idx = 0;

		for (int i = 0; i < sz; i++)
		{
			chars[(idx++)] = hexChar[((bytes[i] & 0xF0) >>> 4)];
			chars[(idx++)] = hexChar[(bytes[i] & 0xF)];
		}

		return new String(chars);
	}

	/**
	 * Records id as the userId that later certificate saves use, then sends a high-priority get-CA
	 * request built from id, msg, branch and the prefixed serial; the reply goes to the
	 * AccountResponseListener. host must already have been set by login.
	 */
	@Override
	public void sendRequest(String id, String msg, String branch)
	{
		userId = id;
		host.getNetworkHandle().sendTpWithCode(listener, TradeRequestBuilder.buildGetCaRequest(id, msg, branch,
				MobileInfo.getInstance().getSnWithPrefix(1)), 100000, PendingRequest.PRIORITY_HIGH);
	}

	/**
	 * Same as sendRequest, but builds the extended request, which also carries pin.
	 */
	public void sendTradeRequest(String id, String msg, String branch, String pin)
	{
		userId = id;
		host.getNetworkHandle().sendTpWithCode(listener, TradeRequestBuilder.buildGetCaExRequest(id, msg, pin, branch,
				MobileInfo.getInstance().getSnWithPrefix(1)), 100000, PendingRequest.PRIORITY_HIGH);
	}

	/**
	 * Builds a dialog with a label and a single-line pin field. OK passes the typed text and the
	 * certificate data to PasswordConfirmListener3; the Cancel button and a back-cancel both go to
	 * reset listeners. LoginMessageCallback calls this for what 3 on the main looper.
	 */
	void showPasswordDialog(Context context, String certName, byte[] certData, String certPath)
	{
		ACCInfo accInfo = ACCInfo.getInstance();
		SystemMessage systemMessage = SystemMessage.getInstance();
		MobileInfo mobileInfo = MobileInfo.getInstance();
		ValueFormatter valueFormatter = ValueFormatter.getInstance();
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(0);
		TextView textView = new TextView(context);
		textView.setTextColor(-1);
		textView.setTextSize(0, BaseScreenView.resolveDimen(host.getActivity(), 0));
		textView.setText(accInfo.getMessage("CA_DIALOG_PW_TITLE"));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = 8;
		layoutParams.rightMargin = 8;
		linearLayout.addView(textView, layoutParams);
		final EditText editText = new EditText(context);
		editText.setSingleLine();
		editText.setInputType(129);
		if(accInfo.isPassMethod())
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());

		// The decimal-only key listener applies only to the SKIS product, compared
		// case-insensitively, and only when the pin key limit is on.
		if(mobileInfo.getProdId(1).toUpperCase().equals("SKIS") && accInfo.isPwKeyLimit())
			editText.setKeyListener(valueFormatter.createDecimalKeyListener());

		// Field width by screen width: above 480 fills the row (-1 is MATCH_PARENT), 321 to 480
		// gives 240, exactly 320 keeps 160, and below 320 gives 120.
		int width = 160;
		if(host.getScreenWidth() > 480)
			width = -1;
		else if(host.getScreenWidth() > 320)
			width = 240;
		else if(host.getScreenWidth() < 320)
			width = 120;

		layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = 8;
		layoutParams.rightMargin = 8;
		linearLayout.addView(editText, layoutParams);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(accInfo.getMessage("CA_DOWNLOAD_PW_TITLE"))
				.setView(linearLayout).setPositiveButton(systemMessage.getMessage("OK"),
				new PasswordConfirmListener3(this, editText, accInfo, context, certName, certPath, certData))
				.setNegativeButton(systemMessage.getMessage("CANCEL"), new ResetOnClickListener(this))
				.setOnCancelListener(new CancelResetListener(this)).show();
	}

	/**
	 * A pending errorCode from a failed import wins over the argument and is cleared, so it is
	 * reported once. Known codes map to fixed messages. Any other code shows as "(code)" followed
	 * by the localized text for title, so code 7 gives "(7)" plus that text. Every branch posts a
	 * what 2 notification.
	 */
	public void handleError(int errorCode, String title)
	{
		int errCode = errorCode;
		if(this.errorCode != 0)
		{
			errCode = this.errorCode;
			this.errorCode = 0;
		}

		if (errCode == 5071)
		{
			postMessage(2, "\u5bc6\u78bc\u8f38\u5165\u932f\u8aa4");
		}
		else if ((errCode == 5010) || (errCode == 5011) || (errCode == 5012) || (errCode == 5013) || (errCode == 5014) || (errCode == 5015))
		{
			postMessage(2, "\u6191\u8b49\u5df2\u5931\u6548");
		}
		else if ((errCode == 5020) || (errCode == 5021) || (errCode == 5022) || (errCode == 5023) || (errCode == 5024) || (errCode == 5025) || (errCode == 5026) || (errCode == 5028))
		{
			postMessage(2, "\u6191\u8b49\u5167\u5bb9\u6709\u8aa4");
		}
		else if ((errCode == 5045) || (errCode == 5046))
		{
			postMessage(2, "\u6191\u8b49\u898f\u683c\u6709\u8aa4");
		}
		else if (errCode == 5906)
		{
			postMessage(2, "\u7121\u5b58\u53d6\u6b0a\u9650");
		}
		else
		{
			String message = "(" + errCode + ")" + ACCInfo.getInstance().getMessage(title);
			postMessage(2, message);
		}
	}

	/**
	 * Parses the PKCS#12 with CGUtils and, on success, fills a full CertInfo (CN, OUs, pin,
	 * serial, certificate text, raw bytes, expiry, private key, FSCA type) and returns whether the
	 * save succeeded. It uses a local error code, so a failure here never reaches handleError; it
	 * simply returns false.
	 */
	public boolean uploadFscaCert(Context context, byte[] certByte, String pin, String provider)
	{
		boolean result = false;

		CGUtils cgUtils = new CGUtils();
		int errorCode = cgUtils.ParsePKCS12(certByte, pin);
		if (errorCode == 0)
		{
			CertInfo certInfo = CertInfo.create(context, provider, userId);
			String cert = cgUtils.GetCert();
			String certList = cgUtils.CertGetSubject(cert);
			String[] subjectParts = certList.split(",");
			String ouList = "";

			// If several CN entries appear, the last one wins; OU entries are joined with @, as in
			// importPkcs12Cert.
			for (String item : subjectParts)
				if (item.trim().startsWith("CN="))
					certInfo.commonName = item.trim().replace("CN=", "");
				else if (item.trim().startsWith("OU="))
				{
					if (!ouList.equals(""))
						ouList = ouList.concat("@");

					String ou = item.trim().replace("OU=", "");
					ouList = ouList.concat(ou);
				}

			certInfo.organizationUnits = ouList;
			certInfo.password = pin;
			certInfo.serialNumber = cgUtils.CertGetSerialNumber(cert);
			certInfo.certificate = cert;
			certInfo.certData = certByte;

			Date notAfter = cgUtils.CertGetNotAfter(cert);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			certInfo.expireDate = simpleDateFormat.format(notAfter);
			certInfo.privateKey = cgUtils.GetPrivateKey();
			certInfo.certType = "FSCA";
			certInfo.status = "Upload DONE";
			result = AccountPrefs.saveCert(context, certInfo);
		}

		return result;
	}

	/**
	 * Base64-encodes the certificate and opens it with Chtcalib under pin. The CN, serial,
	 * certificate and end time are copied in and the CHCA record is saved only if login with pin
	 * succeeds; otherwise it returns false without saving.
	 */
	public boolean uploadChtCert(Context context, byte[] certByte, String pin, String provider)
	{
		boolean result = false;
		CertInfo certInfo = CertInfo.create(context, provider, userId);
		certInfo.password = pin;
		certInfo.status = "Upload DONE";
		Base64Codec tool = new Base64Codec();
		String temp = tool.encode(certByte);
		Chtcalib chtcalib = new Chtcalib(temp, pin);

		if (chtcalib.login(pin))
		{
			chtcalib.getCertificate();
			// Stores the Base64 text's bytes in the platform default charset, not the original
			// binary.
			certInfo.certData = temp.getBytes();
			certInfo.certType = "CHCA";
			certInfo.commonName = chtcalib.getCN();
			certInfo.serialNumber = chtcalib.getSN();
			certInfo.certificate = chtcalib.getCert();
			certInfo.expireDate = chtcalib.getEndTime();
			result = AccountPrefs.saveCert(context, certInfo);
		}
		return result;
	}

	/**
	 * Works like importPkcs12Cert, but name, serial and expiry all come from CGUtils, and the
	 * private key text is stored as UTF-8 bytes without the byte swap. The raw blob is always
	 * saved under userId plus "CA", and on success the NEWCG flag is set. A parse failure sets the
	 * errorCode field and returns false.
	 */
	public boolean importCertAndSave(Context context, byte[] certByte, String pin, String provider)
	{
		boolean result = false;
		CGUtils cgUtils = new CGUtils();
		errorCode = cgUtils.ParsePKCS12(certByte, pin);
		if (errorCode == 0)
		{
			String[] infos = new String[3];//0是名字,1是sn,2是Expire Time
			String cert = cgUtils.GetCert();
			String certList = cgUtils.CertGetSubject(cert);

			infos[1] = cgUtils.CertGetSerialNumber(cert);
			Date notAfter = cgUtils.CertGetNotAfter(cert);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			infos[2] = dateFormat.format(notAfter);

			String[] subjectParts = certList.split(",");
			String ouList = "";

			for (String item : subjectParts)
			{
				// infos[0] stays null when the subject has no CN entry, and that null is saved as
				// the subject.
				if (item.trim().startsWith("CN="))
					infos[0] = item.trim().replace("CN=", "");
				else if (item.trim().startsWith("OU="))
				{
					if (!ouList.equals(""))
						ouList = ouList.concat("@");

					String ou = item.trim().replace("OU=", "");
					ouList = ouList.concat(ou);
				}
			}

			CertInfo certInfo = CertInfo.create(context, provider, userId);
			certInfo.organizationUnits = ouList;
			AccountPrefs.saveCert(context, certInfo);
			byte[] keyByte = FileStorage.getUtf8Bytes(cgUtils.GetPrivateKey());


			AccountPrefs.saveCertificate(context, provider, userId + "CA", "", "", "", "", certByte);


			AccountPrefs.saveCertificate(context, provider, userId, infos[0], pin, infos[2], infos[1], keyByte);
			ACCInfo.getInstance().setNEWCG(true);
			result =true;
		}

		return result;
	}
}
