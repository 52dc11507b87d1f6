/*
 * Runs certificate apply, renew and state checks for one user, combining the Chtcalib library with
 * requests sent through the ActivityHost. Requests carry this object as callback, and onResult
 * posts each result to a main-looper Handler backed by ChtCaHandlerCallback. Apply and renew run
 * on new threads through ChtCaApplyTask and ChtCaRenewTask, while the password and check dialogs
 * pass user input to listener classes that read this manager's package fields. Certificate data
 * collects in certInfo and is saved through AccountPrefs.
 */
package com.drateto.securities.certificate;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.securities.IdResources;
import com.drateto.securities.LayoutRes;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.ParamBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import tw.com.chttl.chtcalib.Chtcalib;

public class ChtCaCertManager implements ICACallBack
{
	ActivityHost host;
	Context context;
	UserInfo userInfo;
	CertInfo certInfo;
	CertificateInfo config;
	String statusMessage = "";
	CertCallback2 callback;
	ACCInfo accInfo;
	boolean paused = false;
	public boolean oldCaMode = false;
	public String mainCheckFlag;
	/**
	 * Y adds an ID field to the check dialog, and validateInput then skips the match between two
	 * fields.
	 */
	public String subCheckFlag;
	/** The check asked before an apply or update ("mode@lengths@type@title|content|hint"), null for none. */
	public String pinCode;
	int year, month, day;
	/**
	 * Fields of the current check dialog in order: main, then sub when mode is 2, then ID when
	 * subCheckFlag is Y; replaced on each showCheckDialog.
	 */
	List inputFields;
	/**
	 * Tied to the main looper, so results reach the UI thread whichever thread calls onResult.
	 */
	Handler handler = new Handler(Looper.getMainLooper(), new ChtCaHandlerCallback(this));

	public ChtCaCertManager(ActivityHost host, UserInfo user, CertificateInfo config)
	{
		this.host = host;
		userInfo = user;
		this.config = config;
		context = host.getActivity();
		initState();
	}

	/**
	 * Loads this user's stored CertInfo, forces caType to CHCA whatever was stored, saves any
	 * non-empty old data to the database (a failed save only shows a message), and sets the shared
	 * old-CA flag only when the stored status is exactly "Old CA".
	 */
	public void initState()
	{
		accInfo = ACCInfo.getInstance();
		certInfo = CertInfo.load(context, config.storeKey, userInfo.getID());
		certInfo.caType = "CHCA";

		if (!AccountPrefs.getOldData(context, config.storeKey, userInfo.getID()).equals("") && !AccountPrefs.saveOldDataToDb(context, config.storeKey, userInfo.getID()))
		{
			host.showMessage("Save old data to DB Error");
		}

		if (AccountPrefs.getStatus(context, config.storeKey, userInfo.getID()).equals("Old CA"))
			accInfo.setOldCA(true);
		else
			accInfo.setOldCA(false);
	}

	public void setCallback(CertCallback2 callback)
	{
		this.callback = callback;
	}

	/**
	 * Starts from CertInfo.load and overwrites eleven fields with the user's AccountPrefs values;
	 * account is not overwritten, so it keeps what load produced.
	 */
	public CertInfo buildCertInfo(UserInfo user)
	{
		CertInfo info = CertInfo.load(context, config.storeKey, user.getID());

		info.commonName = AccountPrefs.getCommonName(context, config.storeKey, user.getID());
		info.password = AccountPrefs.getPassword(context, config.storeKey, user.getID());
		info.endTime = AccountPrefs.getEndTime(context, config.storeKey, user.getID());
		info.serialNumber = AccountPrefs.getSerialNumber(context, config.storeKey, user.getID());
		info.applyTime = AccountPrefs.getApplyTime(context, config.storeKey, user.getID());
		info.pcCode = AccountPrefs.getPcCode(context, config.storeKey, user.getID());
		info.certificate = AccountPrefs.getCertificate(context, config.storeKey, user.getID());
		info.keyData = AccountPrefs.getKeyData(context, config.storeKey, user.getID());
		info.pfxData = AccountPrefs.getPfxData(context, config.storeKey, user.getID());
		info.caType = AccountPrefs.getCaType(context, config.storeKey, user.getID());
		info.status = AccountPrefs.getStatus(context, config.storeKey, user.getID());

		return info;
	}

	/**
	 * After the config codes, the builder receives account, user key, pcCode, oper, sn and expDate
	 * in that order, and the reply goes to callBack.
	 */
	private void sendRequest(ICACallBack callBack, String account, String sn, String oper, String pcCode, String expDate)
	{
		// The builder takes arguments by position. Note that applyCode and queryCode are in the
		// reverse order from the register request (requestCertificate).
		String request = TradeRequestBuilder.buildChCaCheck(config.serviceCode, config.applyCode, config.queryCode, config.serverTime, account, userInfo.getKEY(), pcCode, oper, sn, expDate);
		host.requestData(callBack, request);
	}

	/**
	 * Posts obj as message 0 so it is handled on the main thread.
	 */
	@Override
	public void onResult(Object obj)
	{
		handler.sendMessage(handler.obtainMessage(0, obj));
	}

	/**
	 * The stored serial number is sent in the pcCode position and the stored common name as
	 * account, next to the user's ID and key.
	 */
	public final void requestCertificate()
	{
		String pcCode = AccountPrefs.getSerialNumber(context, config.storeKey, userInfo.getID());
		String account = AccountPrefs.getCommonName(context, config.storeKey, userInfo.getID());
		String request = TradeRequestBuilder.buildChCaRegister(config.serviceCode, config.queryCode, config.applyCode, config.serverTime, userInfo.getID(), userInfo.getKEY(), account, pcCode);
		host.requestData(this, request);
	}

	/**
	 * Generates the PFX, stores its UTF-8 bytes and APPLY DONE status in certInfo, then logs in
	 * with it; true only if login and save both succeed. pfxData and status stay set even when
	 * false is returned.
	 */
	final boolean generatePfx(String serial, String password)
	{
		Chtcalib chtcalib = new Chtcalib();
		try
		{
			String pfxRaw = chtcalib.generatePFX(serial, password, host.getActivity());
			certInfo.pfxData = pfxRaw.getBytes("UTF-8");
			certInfo.status = "APPLY DONE";

			if (loginAndLoadCert(pfxRaw, password))
				return saveCert(certInfo);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * On a failed login certInfo is untouched and false is returned.
	 */
	private boolean loginAndLoadCert(String pfxRaw, String password)
	{
		boolean result = false;

		Chtcalib chtcalib = new Chtcalib(pfxRaw, password);

		if (chtcalib.login(password))
		{
			// 憑證登入成功
			chtcalib.getCertificate();// 傳回憑證物件
			certInfo.commonName = chtcalib.getCN(); // 共用名稱 ,Common Name
			certInfo.serialNumber = chtcalib.getSN(); // 憑證序號 ,Serial Number
			certInfo.certificate = chtcalib.getCert();
			certInfo.endTime = chtcalib.getEndTime();// 取得到期日
			result = true;
		}
		return result;
	}

	private boolean saveCert(CertInfo certInfo)
	{
		return AccountPrefs.saveCertInfo(context, certInfo);
	}

	/**
	 * Status and success text are set before the thread starts; the task takes serial before
	 * pcCode, the reverse of these parameters.
	 */
	public void startApply(final String pcCode, final String serial)
	{
		host.showStatus("憑證申請中,請稍候...");
		statusMessage = "憑證申請成功！";

		new Thread(new ChtCaApplyTask(this, serial, pcCode)).start();
	}

	/**
	 * Any pair result only closes the host connection.
	 */
	@Override
	public void onResultPair(String msg, String msgaction)
	{
		host.disconnect();
	}

	@Override
	public void onResultFields(String msg, String msgact, int type, boolean acclist) { }
	
	/** A run started from the login's test mode. */
	boolean testMode;

	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	public void setPaused(boolean paused)
	{
		this.paused = paused;
	}

	/**
	 * With a stored certificate the full check is sent, except that product FUL with caType TWCA
	 * sends the account alone; without one, serialNumber and pcCode go with empty sn and expDate.
	 */
	@Override
	public void queryCertificateState()
	{
		CertInfo info = buildCertInfo(userInfo);

		host.showStatus("憑證資料檢查中,請稍後...");

		if (AccountPrefs.hasCertificate(context, config.storeKey, userInfo.getID()))
		{
			// Positional trace of the full check: commonName fills sn, serialNumber fills oper,
			// pcCode stays pcCode and endTime fills expDate.
			if (accInfo.getTPProdID().equals("FUL") && info.caType.equals("TWCA"))
				sendRequest(this, info.account, "", "", "", "");
			else
				sendRequest(this, info.account, info.commonName, info.serialNumber, info.pcCode, info.endTime);

		}
		else
			sendRequest(this, info.account, "", info.serialNumber, info.pcCode, "");

	}

	/**
	 * pcCode only chooses the title, CAPW for the certificate password and anything else for the
	 * login password, and is passed on to ChtCaPasswordListener with the masked field; input type
	 * 1 also adds ParamBuilder's key listener.
	 */
	void showPasswordDialog(final String pcCode)
	{
		EditText input = new EditText(host.getActivity());
		if (accInfo.getCAPwInputType() == 1)
			input.setKeyListener(ParamBuilder.createKeyListener());

		input.setTransformationMethod(PasswordTransformationMethod.getInstance());
		String title = pcCode.equals("CAPW") ? "請輸入憑證密碼" : "請輸入登入密碼";
		host.createDialogBuilder().setTitle(title).setView(input).setPositiveButton(accInfo.getMessage("OK"), new ChtCaPasswordListener(this, pcCode, input))
		.setNegativeButton(accInfo.getMessage("CANCEL"), new ChtCaPasswordCancelListener(this)).show();
	}

	/**
	 * The task takes certPath before certSN, the reverse of these parameters; status and success
	 * text are set first.
	 */
	public void startRenew(final String certSN, final String certPath)
	{
		host.showStatus("憑證資料展期中,請稍後...");
		statusMessage = "憑證展期成功！";

		new Thread(new ChtCaRenewTask(this, certPath,certSN)).start();
	}

	private View.OnClickListener dateClickListener = new ChtCaDateClickListener(this);

	/**
	 * Builds the dialog from checkPermissions as parsed by parseCheckSetting; the caller's mode
	 * goes to the confirm listener and is separate from the parsed mode that shapes the fields.
	 */
	public void showCheckDialog(String checkPermissions, final String mode)
	{
		EditText etInput = null;
		View dialogView = ((LayoutInflater) host.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutRes.dialog_chcachk_pw,
				null, false);
		CheckDialogSetting dialogSetting = parseCheckSetting(checkPermissions);
		TextView tvContent = (TextView) dialogView.findViewById(IdResources.content);
		tvContent.setText(dialogSetting.content);
		EditText etInput1 = (EditText) dialogView.findViewById(IdResources.main_check_box);
		etInput1.setHint(dialogSetting.mainHint);
		inputFields = new ArrayList<EditText>();
		inputFields.add((EditText) dialogView.findViewById(IdResources.main_check_box));

		// Date checks are found by text in the raw setting; the first field gets
		// dateClickListener, and since setTextIsSelectable needs API 11, older versions use
		// TYPE_NULL and setFocusable.
		if (checkPermissions.contains("生日") || checkPermissions.contains("年月日"))
		{
			EditText etDate = (EditText) inputFields.get(0);
			etDate.setOnClickListener(dateClickListener);

			if (Build.VERSION.SDK_INT >= 11)
			{
				etDate.setRawInputType(InputType.TYPE_CLASS_TEXT);
				etDate.setTextIsSelectable(true);
			}
			else
			{
				etDate.setRawInputType(InputType.TYPE_NULL);
				etDate.setFocusable(true);
			}
		}

		if (dialogSetting.mode != 2)
			dialogView.findViewById(IdResources.sub_check_block).setVisibility(View.GONE);
		else
		{
			EditText etInput2 = (EditText) dialogView.findViewById(IdResources.sub_check_box);
			etInput2.setHint(dialogSetting.subHint);
			inputFields.add((EditText) dialogView.findViewById(IdResources.sub_check_box));
		}

		if (!subCheckFlag.equals("Y"))
			dialogView.findViewById(IdResources.sub_check_id).setVisibility(View.GONE);
		else
		{
			EditText etid = (EditText) dialogView.findViewById(IdResources.sub_checkid_box);
			inputFields.add(etid);
			etInput = etid;
		}

		// The ID field takes capitalised text; other fields show plain text for mode 0 and masked
		// text for any other mode.
		for (EditText input : (List<EditText>) inputFields)
		{
			if (etInput != null && input == etInput)
				input.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
			else
			{
				switch (dialogSetting.mode)
				{
					case 0:
						input.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						break;
					default:
						input.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
						break;
				}
			}

		}

		host.createDialogBuilder().setTitle(dialogSetting.title).setView(dialogView)
				.setPositiveButton(accInfo.getMessage("OK"), new ChtCaCheckConfirmListener(this, dialogSetting, mode, checkPermissions))
				.setNegativeButton(accInfo.getMessage("CANCEL"), new ChtCaCheckCancelListener(this)).show();
	}

	/**
	 * Example: "2@6,10@1@T|C|H1|H2" gives mode 2, lengths {6,10}, checkType 100, title T, content
	 * C, main hint H1 and sub hint H2; type 2 gives 102, any other type fails.
	 */
	private CheckDialogSetting parseCheckSetting(String checkPermissions)
	{
		CheckDialogSetting result = new CheckDialogSetting(this);

		try
		{
			String[] params = checkPermissions.split("@");
			if (params.length != 4)
				throw new Exception("CHT CA Checking Dialog setting parse failed!");

			result.mode = Integer.valueOf(params[0]).intValue();

			String[] checkItems = params[1].split(",");
			result.lengths = new int[checkItems.length];

			for (int i = 0; i < checkItems.length; i++)
				result.lengths[i] = Integer.valueOf(checkItems[i]);

			if (params[2].equals("1"))
				result.checkType = 100;
			else if (params[2].equals("2"))
				result.checkType = 102;
			else
				throw new Exception("CHT CA Checking Dialog setting parse failed!");

			String[] inputDetails = params[3].split("\\|");
			result.title = inputDetails[0];
			result.content = inputDetails[1];
			result.mainHint = inputDetails[2];

			if (result.mode == 2)
				result.subHint = inputDetails[3];
		}
		catch (Exception e)
		{
			// Any parse failure, including too few text parts, is only logged, and the caller gets
			// a result with just the fields set before it.
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Every field's length must be within minDigits..maxDigits or false returns at once; exactly
	 * two fields must also match unless subCheckFlag is Y, when the second is the ID field. No
	 * fields gives false. E.g. limits 4 and 8 with "1234" and "1235" pass the length test but fail
	 * the match.
	 */
	boolean validateInput(int minDigits, int maxDigits)
	{
		boolean result = false;

		if (inputFields != null && inputFields.size() > 0)
		{
			for (EditText t : (List<EditText>) inputFields)
			{
				if (t.getText().length() >= minDigits && t.getText().length() <= maxDigits)
					result = true;
				else
					return false;
			}

			if (inputFields.size() == 2)
			{
				if (subCheckFlag.equals("Y"))
					return true;
				else
					return ((EditText) inputFields.get(0)).getText().toString()
							.equals(((EditText) inputFields.get(1)).getText().toString());
			}
		}
		return result;
	}

	@Override
	public void setCertListener(CertData certData) { }

	@Override
	public void executeAction(String operation, android.widget.Button[] buttons, boolean[] checkStates) { }

	@Override
	public CAType getCAType()
	{
		return ICACallBack.CAType.CHTCA;
	}

	@Override
	public void bindButtons(android.widget.Button[] buttons, boolean[] checkStates) { }

	/**
	 * Writes yyyyMMdd into the first field from the zero-based month: year 1990, month 0, day 5
	 * gives 19900105.
	 */
	final void fillDateText()
	{
		String dateString = year + "" + (month + 1 < 10 ? "0" + (month + 1) : month + 1) + (day < 10 ? "0" + day : day);
		((EditText) inputFields.get(0)).setText(dateString);
	}

}
