/*
 * Builds an account details screen and reacts to its buttons and certificate callbacks. refresh
 * must run first: for the new certificate flow it sizes selectionStates and applyButtons by the
 * genkey mode and fills certParams, then onRefresh inflates the layout. That layout gets a header,
 * per-type account lists, an optional password row, a certificate section and a bottom menu.
 * Afterwards it picks a certificate manager, hands the shared arrays to it and installs the built
 * view. onClick dispatches on numeric view ids, and certificate callbacks and recreateConnections
 * become handler messages. Hidden-account choices are saved to a per-product, per-person file.
 */
package com.drateto.account.manager;

import com.drateto.securities.utility.AccountPrefs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;
import com.drateto.account.CertLoginManager;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.securities.certificate.CaCertificateManager;
import com.drateto.securities.certificate.CertData;
import com.drateto.securities.certificate.CertificateInfo;
import com.drateto.securities.certificate.FscaCertificateManager;
import com.drateto.securities.certificate.ICACallBack;
import com.drateto.securities.certificate.TwcaCertManager;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.PasswordChangeDialog;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.TPParameters;

import java.util.List;

/**
 * The screen is its own click listener, network listener and certificate data sink, so every
 * button and callback in this class routes back to these overrides.
 */
public class AccountDetailView extends BaseScreenView implements View.OnClickListener, NetworkListener, CertData {

	/**
	 * Receives the messages posted by recreateConnections, onCheckChanged, onMessage and onError
	 * (what 0, 2, 3 and 4 mean), so their handling goes through the handler's queue rather than
	 * inside the caller.
	 */
	Handler handler = new ManagerHandler(this);

	/**
	 * Per-button check states for the certificate action row, allocated in refresh with the same
	 * length as applyButtons; onCheckChanged writes into it by index.
	 */
	public boolean[] selectionStates = null;
	/**
	 * Certificate action buttons, allocated in refresh and filled in buildCaSection; both arrays
	 * are later handed to the certificate manager.
	 */
	public Button[] applyButtons = null;
	/**
	 * Static, so the flag is shared across every instance of this screen; toggleMaskState clears
	 * it when it is set.
	 */
	public static boolean hideAccounts = false;

	MiddleController host;
	UserInfo userInfo;
	MobileInfo mobileInfo;
	ACCInfo accInfo;

	TextView caInfoView;

	/**
	 * Default certificate state text, shown when createTitleRow gets no recognised state code;
	 * createTitleRow overwrites it for codes E, D, Y and N.
	 */
	public String stateMessage = "正常";
	public TextView stateMessageView;

	private SystemMessage systemMessage;
	private ViewGroup rootView;
	private ValueFormatter cryptoHelper;
	private CertificateInfo certParams;
	private ICACallBack caManager;
	private Activity activity;

	/**
	 * Only stores the host and user and caches singletons; no views are built until refresh runs.
	 */
	public AccountDetailView(MiddleController host, UserInfo userInfo) {
		super(host);
		this.host = host;
		this.userInfo = userInfo;
		this.activity = host.getActivity();
		this.systemMessage = SystemMessage.getInstance();
		this.cryptoHelper = ValueFormatter.getInstance();
		this.mobileInfo = MobileInfo.getInstance();
		this.accInfo = ACCInfo.getInstance();
	}

	/**
	 * Publish timeout callback: reports the server, function name and the value extracted from the
	 * raw parameters through the host's message display, using message type 7.
	 */
	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String functionName, String strParams) {
		host.showMessage(7, systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT", server
				.toString(), functionName)
				+ " == " + ValueFormatter.extractFunValue(strParams));
	}

	/**
	 * A nonzero server or error code always wins and shows the packet's own error text. Only a
	 * clean W9905 reply reaches the second branch, which falls back to the CA_PCDOWNLOAD_MSG text
	 * when the reply carries none.
	 */
	@Override
	public void onPacketReceived(NetworkPacket packet) {

		String errorText;
		if (packet.serverCode != 0 || packet.errorCode != 0) {
			host.showMessage(7, packet.errorText);
		} else if (packet.functionName.equals("W9905")) {
			errorText = packet.errorText;
			if (packet.errorText == null) {
				errorText = accInfo.getMessage("CA_PCDOWNLOAD_MSG");
			}
			host.showMessage(7, errorText);
		}
	}

	/**
	 * Rebuilds the whole view tree from a fresh inflation each time. The three builders look up
	 * their container ids in rootView, so rootView must be assigned before any of them runs.
	 */
	final void onRefresh() {
		LayoutInflater inflater = activity.getLayoutInflater();
		rootView = (ViewGroup) inflater.inflate(LayoutIds.account_detail, null);
		buildHeader();
		buildContent(inflater);
		buildBottomBar();
	}

	/**
	 * The second header button doubles as "apply" (id 9) or "get" (id 2), and onClick branches on
	 * that id. Tablet layouts get a different selector and an explicit pixel text size.
	 */
	private void buildHeader() {
		Button backBtn = new Button(activity);
		boolean isTablet = isTabletLayout();
		if (isTablet) {
			backBtn.setBackgroundResource(DrawableIds.phn_btn_selector_transparent_3);
			backBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(2));
		} else {
			backBtn.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
		}
		backBtn.setTextColor(Color.WHITE);
		backBtn.setText(accInfo.getMessage("BACK"));
		backBtn.setOnClickListener(this);
		backBtn.setId(1);

		Button getCABtn = new Button(activity);
		if (isTablet) {
			getCABtn.setBackgroundResource(DrawableIds.phn_btn_selector_transparent_3);
			getCABtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(2));
		} else {
			getCABtn.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
		}
		getCABtn.setTextColor(Color.WHITE);

		// Only the YTS product with TWCA key generation enabled gets the apply flow (id 9); every
		// other combination uses the download flow (id 2).
		if (mobileInfo.getProdId(1).equals("YTS") && accInfo.isTWCAGenkey()) {
			getCABtn.setText(activity.getString(StringResources.apply_ca));
			getCABtn.setId(9);
		} else {
			getCABtn.setText(activity.getString(StringResources.get_ca));
			getCABtn.setId(2);
		}
		getCABtn.setOnClickListener(this);

		// The button stays in the layout even when hidden (INVISIBLE rather than GONE), so the
		// header keeps its spacing.
		if (true == userInfo.isLogin() && true == accInfo.isOpenGetCA()) {

			getCABtn.setVisibility(View.VISIBLE);

		} else {
			getCABtn.setVisibility(View.INVISIBLE);
		}

		// For SKIS, a current user whose CA code is "-1" never sees the button, even when the
		// previous check made it visible.
		if (mobileInfo.getProdId(1).toUpperCase().equals("SKIS")
				&& UserGroup.getInstance().getCurrentUserInfo().getCACODE().equals("-1")) {
			getCABtn.setVisibility(View.INVISIBLE);
		}

		ViewGroup headerLayout = (ViewGroup) rootView.findViewById(ViewIds.account_detail_header_layout);

		// An empty display name falls back to the user ID, so the header title is never blank.
		String secondTitle = userInfo.getNameTest();
		if (userInfo.getNameTest().length() == 0) {
			secondTitle = userInfo.getID();
		}
		headerLayout.addView(createHeaderWithButtons(secondTitle, 3, backBtn, getCABtn));
	}

	/**
	 * Each account section is added only when its list is non-null and non-empty. The order here
	 * is the on-screen order: securities, futures, gold, overseas futures, password, certificate.
	 */
	private void buildContent(LayoutInflater inflater) {

		ViewGroup contentLayout = (ViewGroup) rootView.findViewById(ViewIds.account_detail_content_layout);
		if (userInfo.getSCInfos() != null && userInfo.getSCInfos().size() > 0) {
			addSecuritiesAccounts(contentLayout);
		}

		if (userInfo.getFCInfos() != null && userInfo.getFCInfos().size() > 0) {
			addFutureAccounts(contentLayout);
		}

		if (userInfo.getGCInfos() != null && userInfo.getGCInfos().size() > 0) {
			addGoldAccounts(contentLayout);
		}

		if (userInfo.getECInfos() != null && userInfo.getECInfos().size() > 0) {
			addOverseasFuturesAccounts(contentLayout);
		}

		// The password section appears only for login parameter values 1, 2 or 3; 0, negative
		// values and 4 or above skip it.
		if (TPParameters.getInstance().getLogin7004() >= 1 && TPParameters.getInstance().getLogin7004() < 4) {
			buildPasswordSection(contentLayout);
		}

		buildCaSection(contentLayout);
	}

	/**
	 * Builds the certificate info row and, in the new certificate flow, the action button row. For
	 * a mode whose button set exists, this relies on refresh having already allocated applyButtons
	 * with the matching length.
	 */
	private void buildCaSection(ViewGroup contentLayout) {

		Button deletePasswordBtn = null;
		Button downloadCaBtn = null;
		StringBuffer caInfo = new StringBuffer();
		View row;

		// In the new certificate flow the delete button is still created but GONE, so the row
		// builders always receive a non-null view.
		if (!ACCInfo.getInstance().isNEWCG()) {

			deletePasswordBtn = new Button(activity);
			deletePasswordBtn.setText(StringResources.ca_delete);
			deletePasswordBtn.setId(7);
			deletePasswordBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

			deletePasswordBtn.setOnClickListener(this);

		} else {

			deletePasswordBtn = new Button(activity);
			deletePasswordBtn.setVisibility(View.GONE);
		}

		downloadCaBtn = new Button(activity);
		downloadCaBtn.setText(accInfo.getMessage("CA_PCDOWNLOAD"));
		downloadCaBtn.setId(8);
		downloadCaBtn.setOnClickListener(this);

		// When a stored certificate exists, the text lists the serial number, start date and
		// expiry date, each on its own line after its label; otherwise it shows a single "no data"
		// line.
		if (true == AccountPrefs.hasCertificate(host.getActivity(), mobileInfo.getProdId(1), userInfo.getID())) {
			caInfo.append("憑證序號：").append("\n").append(
					AccountPrefs.getSerialNumber(host.getActivity(), mobileInfo.getProdId(1), userInfo.getID())).append(
					"\n");
			caInfo.append("憑證起始日：").append("\n").append(getCaStartDate(mobileInfo.getProdId(1), userInfo.getID()))
					.append("\n");
			caInfo.append("憑證到期日：").append("\n")
					.append(getCaExpireDate(mobileInfo.getProdId(1), userInfo.getID()));

		} else {
			// Without a stored certificate the delete button is also hidden, but only outside the
			// new certificate flow (inside it the button is already GONE).
			caInfo.append("無相關資料");
			if (!ACCInfo.getInstance().isNEWCG()) {
				deletePasswordBtn.setVisibility(View.GONE);
			}

		}

		// header
		View titleRow = createTitleRow(true, activity.getString(StringResources.ca_data),
				ACCInfo.getInstance().isFSCAState);

		// W9904 "Y" selects the two-button row that includes download. With W9905 "Y", download
		// stays visible only when a certificate is stored locally; "N" hides it, and any other
		// value hides it only in the new certificate flow.
		if (accInfo.getW9904().equals("Y")) {
			if (accInfo.getW9905().equals("Y")) {
				if (true == AccountPrefs.hasCertificate(host.getActivity(), mobileInfo.getProdId(1), userInfo.getID())) {
					downloadCaBtn.setVisibility(View.VISIBLE);
				}

			} else if (accInfo.getW9905().equals("N")) {
				if (null != downloadCaBtn) {
					downloadCaBtn.setVisibility(View.GONE);
				}
			} else if (accInfo.isNEWCG()) {
				downloadCaBtn.setVisibility(View.GONE);
			}

			row = createButtonRow(caInfo.toString(), deletePasswordBtn, downloadCaBtn);

		} else {
			if (accInfo.isNEWCG()) {
				downloadCaBtn.setVisibility(View.GONE);
			}

			// When W9904 is not "Y", the download button is never added to the row, so its
			// visibility here has no on-screen effect.
			row = createRow(caInfo.toString(), deletePasswordBtn);
		}

		// Both row builders tag their text view with id 6, which lets caInfoView pick up the info
		// text from whichever row was built.
		row.setId(5);
		caInfoView = (TextView) row.findViewById(6);
		contentLayout.addView(titleRow);
		contentLayout.addView(row);

		UserDetailInfo udi = userInfo.getFirstAvailableUDI();
		// The action row is built only in the new certificate flow, and only for a user detail
		// whose CA-apply flag is null or anything other than "N".
		if (accInfo.isNEWCG() && udi != null) {
			if (udi.isCAApply == null || !udi.isCAApply.equals("N")) {
				String[][] strings = null;
				int[] ids = null;

				// Each genkey mode maps button labels to click ids in the same order: 17 apply, 18
				// renew, 19 upload, 20 start, 7 delete. Mode 0 gives four buttons (20, 17, 18,
				// 19), mode 1 gives two, and modes 2 to 4 give three, matching the array sizes set
				// in refresh.
				if (accInfo.getFSCAGenkeyMode() == 0) {
					strings = new String[][] { new String[] { "憑證開通", systemMessage.getMessage("RSA_START") },
							new String[] { "憑證申請", systemMessage.getMessage("RSA_APPLICATION") },
							new String[] { "憑證展期", systemMessage.getMessage("RSA_EXPIREDDATE_EXTEND") },
							new String[] { "憑證上傳", systemMessage.getMessage("RSA_TRANS_OUT") } };

					ids = new int[] { 20, 17, 18, 19 };

				} else if (accInfo.getFSCAGenkeyMode() == 1) {
					strings = new String[][] { new String[] { "憑證申請", systemMessage.getMessage("RSA_APPLICATION") },
							new String[] { "憑證展期", systemMessage.getMessage("RSA_EXPIREDDATE_EXTEND") } };

					ids = new int[] { 17, 18 };

				} else if (accInfo.getFSCAGenkeyMode() == 2) {
					strings = new String[][] { new String[] { "憑證申請", systemMessage.getMessage("RSA_APPLICATION") },
							new String[] { "憑證展期", systemMessage.getMessage("RSA_EXPIREDDATE_EXTEND") },
							new String[] { "憑證開通", systemMessage.getMessage("RSA_START") } };

					ids = new int[] { 17, 18, 20 };

				} else if (accInfo.getFSCAGenkeyMode() == 3) {
					strings = new String[][] { new String[] { "憑證申請", systemMessage.getMessage("RSA_APPLICATION") },
							new String[] { "憑證展期", systemMessage.getMessage("RSA_EXPIREDDATE_EXTEND") },
							new String[] { "憑證上傳", systemMessage.getMessage("RSA_TRANS_OUT") } };

					ids = new int[] { 17, 18, 19 };

				} else if (accInfo.getFSCAGenkeyMode() == 4) {
					strings = new String[][] { new String[] { "申請憑證", systemMessage.getMessage("RSA_APPLICATION") },
							new String[] { "憑證展期", systemMessage.getMessage("RSA_EXPIREDDATE_EXTEND") },
							new String[] { "憑證刪除", systemMessage.getMessage("RSA_DELETE_CA") } };

					ids = new int[] { 17, 18, 7 };
				}

				LinearLayout ll = new LinearLayout(host.getActivity());
				ll.setOrientation(LinearLayout.HORIZONTAL);

				// The loop runs to applyButtons.length, so strings and ids must have at least that
				// many entries. Buttons start disabled, and the manager receives them afterwards
				// through bindButtons.
				for (int i = 0; i < applyButtons.length; i++) {
					applyButtons[i] = new Button(host.getActivity());
					applyButtons[i].setText(strings[i][0]);
					applyButtons[i].setId(ids[i]);
					applyButtons[i].setEnabled(false);
					applyButtons[i].setOnClickListener(this);
					ll.addView(applyButtons[i]);
				}

				contentLayout.addView(ll);
			}
		}
	}

	/**
	 * Reads the start date from the store matching the current user's CA type (TWCA, CHCA, or
	 * default) and reformats a 14-digit value. For example, "12345678901234" becomes "1234/56/78
	 * 90:12:34".
	 */
	@SuppressWarnings("static-access")
	private String getCaStartDate(String prodId, String userId) {

		String date = null;
		if (UserGroup.getInstance().getCurrentUserInfo().getCATYPE().equals("TWCA")) {
			date = AccountPrefs.getTwcaStartDate(host.getActivity(), prodId, userId);
		} else if (UserGroup.getInstance().getCurrentUserInfo().getCATYPE().equals("CHCA")) {
			date = AccountPrefs.getStartDate(host.getActivity(), prodId, userId);
		} else {
			date = AccountPrefs.getDefaultStartDate(host.getActivity(), prodId, userId);
		}
		StringBuffer sb = new StringBuffer();
		try {
			// A null value or one shorter than 14 characters throws inside this block. The catch
			// then replaces the whole result with the "no start date" text, so a partial result is
			// never returned.
			sb.append(date.substring(0, 4)).append("/");
			sb.append(date.substring(4, 6)).append("/");
			sb.append(date.substring(6, 8)).append(" ");
			sb.append(date.substring(8, 10)).append(":");
			sb.append(date.substring(10, 12)).append(":");
			sb.append(date.substring(12, 14));
			date = sb.toString();
		} catch (Exception e) {
			if (null == date || true == date.endsWith("")) {
				date = "無憑證起始日期資料";
			}
		}

		return date;
	}

	/**
	 * Same 14-character reformatting as getCaStartDate, but always from the single expiry store. A
	 * null or short value yields the "no expiry date" text instead.
	 */
	private String getCaExpireDate(String prodId, String userId) {

		String date = null;
		StringBuffer sb = new StringBuffer();
		date = AccountPrefs.getExpireDate(host.getActivity(), prodId, userId);
		try {
			sb.append(date.substring(0, 4)).append("/");
			sb.append(date.substring(4, 6)).append("/");
			sb.append(date.substring(6, 8)).append(" ");
			sb.append(date.substring(8, 10)).append(":");
			sb.append(date.substring(10, 12)).append(":");
			sb.append(date.substring(12, 14));
			date = sb.toString();
		} catch (Exception e) {
			if (null == date || true == date.endsWith("")) {
				date = "無憑證到期日期資料";
			}
		}

		return date;
	}

	/**
	 * With more than one user in the group and multi-account CAP management on, CAP products show
	 * the row only for a user with no detail infos. Other products show it only for a user
	 * matching the first user. Otherwise the row is always shown.
	 */
	private void buildPasswordSection(ViewGroup contentLayout) {
		if (UserGroup.getInstance().getGroup().size() > 1 && accInfo.isMultiAccountManageCAP()) {

			if (accInfo.getTPProdID().equals("CAP")) {
				if (userInfo.getAllDetailInfos().size() == 0) {
					addPasswordRow(contentLayout);
				}
			} else {
				if (UserGroup.getInstance().isSameAsFirstUser(userInfo)) {
					addPasswordRow(contentLayout);
				}
			}

		} else {
			addPasswordRow(contentLayout);
		}
	}

	/**
	 * The button's id 3 is what onClick maps to startLoginAction.
	 */
	private void addPasswordRow(ViewGroup contentLayout) {
		Button updateLoginBtn = new Button(activity);
		updateLoginBtn.setOnClickListener(this);
		updateLoginBtn.setText(accInfo.getMessage("EDIT_PW"));
		updateLoginBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
		updateLoginBtn.setId(3);
		View row;
		row = createTitleRow(true, accInfo.getMessage("EDIT_DATA"), false);
		contentLayout.addView(row);
		row = createRow(accInfo.getMessage("EDIT_LOGIN_PW"), updateLoginBtn);
		contentLayout.addView(row);
	}

	private void addSecuritiesAccounts(ViewGroup parent) {
		addAccountRows(parent, accInfo.getMessage("ACCOUNT_S"), userInfo.getSCInfos());
	}

	private void addFutureAccounts(ViewGroup parent) {
		addAccountRows(parent, accInfo.getMessage("ACCOUNT_F"), userInfo.getFCInfos());
	}

	private void addGoldAccounts(ViewGroup parent) {
		addAccountRows(parent, accInfo.getMessage("ACCOUNT_G"), userInfo.getGCInfos());
	}

	private void addOverseasFuturesAccounts(ViewGroup parent) {
		addAccountRows(parent, accInfo.getMessage("OVERSEAS_FUTURES_NAME") + "帳號", userInfo.getECInfos());
	}

	/**
	 * The bottom menu is requested with no stock context (both arguments null).
	 */
	private void buildBottomBar() {
		ViewGroup bottomLayout = (ViewGroup) rootView.findViewById(ViewIds.account_detail_bottom_layout);
		bottomLayout.addView(getBottomMenuView((StockInfo[]) null, (StockInfo) null));
	}

	/**
	 * boolParams false adds a leading "hidden" label unless account sequencing is on, lining up
	 * with the checkbox column addAccountRows adds under the same condition. currentState true
	 * appends a right-aligned certificate state label.
	 */
	private View createTitleRow(boolean boolParams, String strParams, boolean currentState) {

		LayoutInflater inflater = this.activity.getLayoutInflater();
		ViewGroup headerLayout = (ViewGroup) inflater.inflate(LayoutIds.account_detail_row, null);
		headerLayout.setBackgroundResource(DrawableIds.title_bg_style);
		if (boolParams == false && !(accInfo.isACSequence())) {
			((LinearLayout) headerLayout).setOrientation(LinearLayout.HORIZONTAL);
			TextView titleTxv = new TextView(this.activity);
			titleTxv.setText(accInfo.getMessage("HIDDEN"));
			titleTxv.setTextColor(Color.WHITE);
			titleTxv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
			titleTxv.setPadding(4, 4, 4, 4);
			headerLayout.addView(titleTxv);
		}
		TextView textView = new TextView(this.activity);
		textView.setText(strParams);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
		textView.setPadding(4, 4, 4, 4);
		textView.setGravity(Gravity.CENTER);
		LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.weight = 1;
		headerLayout.addView(textView, params2);

		// Each recognised state code replaces stateMessage and prefixes the title with padding; an
		// unrecognised code keeps the previous stateMessage. The label is kept in stateMessageView
		// so it can be reached later.
		if (currentState == true) {

			String caState;
			caState = getCaState(userInfo);
			if (caState != null) {
				if (caState.equals("E")) {
					stateMessage = accInfo.getMessage("FS_CA_STATE_MSG_EXPIRED");
					textView.setText("　 　" + strParams);
				} else if (caState.equals("D")) {
					stateMessage = accInfo.getMessage("FS_CA_STATE_MSG_EXPIRING");
					textView.setText("　 　" + strParams);
				} else if (caState.equals("Y")) {
					stateMessage = accInfo.getMessage("FS_CA_STATE_MSG_OK");
					textView.setText("　 　" + strParams);
				} else if (caState.equals("N")) {
					stateMessage = accInfo.getMessage("FS_CA_STATE_MSG_NO");
					textView.setText("　 　" + strParams);
				}
			}
			stateMessageView = new TextView(this.activity);
			stateMessageView.setText(stateMessage);
			stateMessageView.setTextColor(Color.BLACK);
			stateMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
			stateMessageView.setPadding(4, 4, 4, 4);
			stateMessageView.setGravity(Gravity.RIGHT);
			LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.weight = 0;
			headerLayout.addView(stateMessageView, params);

		}
		return headerLayout;
	}

	/**
	 * Adds a title row, then one row per account with a hide checkbox, the account label and, for
	 * type F accounts when login parameter 7104 is 1, a futures password button.
	 */
	private void addAccountRows(ViewGroup parent, String title, List<UserDetailInfo> list) {

		int i;
		parent.addView(createTitleRow(false, title, false));
		for (i = 0; i < list.size(); i++) {
			final CheckBox selBox;
			final UserDetailInfo detailsInfo;
			final TextView accountTxv;

			ViewGroup row = (ViewGroup) activity.getLayoutInflater().inflate(LayoutIds.account_detail_row, null);
			LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.weight = 1;

			accountTxv = new TextView(this.activity);

			// Accounts flagged hidden ("Y") are drawn in red and start with their checkbox
			// checked, so colour and checkbox always agree when the row is built.
			if (list.get(i).getHidden().equals("Y")) {
				accountTxv.setTextColor(Color.RED);
			} else {
				accountTxv.setTextColor(Color.WHITE);
			}

			accountTxv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
			accountTxv.setId(6);
			String user12 = "";
			// With neither branch name nor account name enabled, the label is BID-AC. Otherwise it
			// prefers a non-empty branch name over the BID, and only the SUN product appends the
			// user name after the account.
			if (!accInfo.isShowBranchName() && !accInfo.isShowAccName())
				accountTxv.setText(list.get(i).getBID() + "-" + list.get(i).getAC());
			else {
				if (accInfo.isShowAccName() && accInfo.getTPProdID().equals("SUN")) {
					user12 = list.get(i).getAC() + " " + list.get(i).getUserName();
				} else
					user12 = list.get(i).getAC();

				if (list.get(i).getBIDName() != null && !list.get(i).getBIDName().equals(""))
					accountTxv.setText(list.get(i).getBIDName() + "-" + user12);
				else
					accountTxv.setText(list.get(i).getBID() + "-" + user12);
			}
			selBox = new CheckBox(this.activity);

			if (list.get(i).getHidden().equals("Y")) {
				selBox.setChecked(true);

			} else {
				selBox.setChecked(false);
			}

			detailsInfo = list.get(i);

			selBox.setOnClickListener(new HiddenToggleListener(this, detailsInfo, accountTxv));

			// The hide checkbox is left out when account sequencing is on, matching the missing
			// "hidden" column in createTitleRow.
			if (!(accInfo.isACSequence()))
				row.addView(selBox);

			row.addView(accountTxv, params);
			if (list.get(i).getType().equals("F")) {
				if (TPParameters.getInstance().getLogin7104() == 1) {
					Button btn = new Button(activity);
					btn.setText(accInfo.getMessage("EDIT_F_PW"));
					btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
					btn.setOnClickListener(new LoginItemClickListener(this, detailsInfo));
					row.addView(btn);
				}
			}

			parent.addView(row);
		}

	}

	/**
	 * Counts the accounts of the given type across the whole user group whose hidden flag is "N".
	 * The types S, F, G and E map to lists 0 to 3. Example: flags N, Y, N give 2, so it returns
	 * true; a single N returns false.
	 */
	boolean hasTwoOrMoreDisabled(String currentType) {

		int i;
		int disabledCount;
		List<UserDetailInfo> list;

		UserGroup userGroup = UserGroup.getInstance();

		list = null;

		if (currentType.equals("S")) {
			list = userGroup.getAccountListByType(0);
		} else if (currentType.equals("F")) {
			list = userGroup.getAccountListByType(1);
		} else if (currentType.equals("G")) {
			list = userGroup.getAccountListByType(2);
		} else if (currentType.equals("E")) {
			list = userGroup.getAccountListByType(3);
		}

		disabledCount = 0;

		// An unrecognised type leaves list null, so callers must pass S, F, G or E.
		for (i = 0; i < list.size(); ++i) {
			if (list.get(i).getHidden().equals("N")) {
				disabledCount++;
			}
		}

		if (disabledCount >= 2) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Single-view row on the standard row layout; the text view gets weight 1 and id 6 so
	 * buildCaSection can find it.
	 */
	private View createRow(String userName, View view) {

		LayoutInflater inflater = this.activity.getLayoutInflater();
		ViewGroup row = (ViewGroup) inflater.inflate(LayoutIds.account_detail_row, null);

		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.weight = 1;

		TextView accountTxv = new TextView(this.activity);
		accountTxv.setTextColor(Color.WHITE);
		accountTxv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
		accountTxv.setId(6);
		if (userName != null) {
			accountTxv.setText(userName);
		}
		row.addView(accountTxv, params);
		if (null != view) {
			row.addView(view);
		}

		return row;
	}

	/**
	 * Two-view row on the alternate row layout; the text gets weight 2, and the two views are
	 * added after it in argument order, skipping nulls.
	 */
	private View createButtonRow(String userName, View right, View left_1) {

		LayoutInflater inflater = this.activity.getLayoutInflater();
		ViewGroup row = (ViewGroup) inflater.inflate(LayoutIds.account_detail_rowa, null);

		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.weight = 2;

		TextView accountTxv = new TextView(this.activity);
		accountTxv.setTextColor(Color.WHITE);
		accountTxv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
		accountTxv.setId(6);
		if (userName != null) {
			accountTxv.setText(userName);
		}
		row.addView(accountTxv, params);
		if (null != right) {
			row.addView(right);
		}
		if (null != left_1) {
			row.addView(left_1);
		}

		return row;
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		// Not used
		return null;
	}

	/**
	 * Entry point for building the screen. The arrays and certParams must exist before onRefresh,
	 * because buildCaSection fills applyButtons and initCertificate2 passes both arrays and
	 * certParams to the manager.
	 */
	@Override
	public void refresh() {

		// Array length follows the genkey mode: 0 gives 4, 1 gives 2, and 2 to 4 give 3. Any other
		// mode leaves the arrays unallocated.
		if (accInfo.isNEWCG()) {
			if (accInfo.getFSCAGenkeyMode() == 0) {
				selectionStates = new boolean[4];
				for (int i = 0; i < selectionStates.length; i++) {
					selectionStates[i] = false;
				}
				applyButtons = new Button[4];

			} else if (accInfo.getFSCAGenkeyMode() == 1) {
				selectionStates = new boolean[2];
				for (int i = 0; i < selectionStates.length; i++) {
					selectionStates[i] = false;
				}
				applyButtons = new Button[2];

			} else if (accInfo.getFSCAGenkeyMode() == 2 || accInfo.getFSCAGenkeyMode() == 3
					|| accInfo.getFSCAGenkeyMode() == 4) {
				selectionStates = new boolean[3];
				for (int i = 0; i < selectionStates.length; i++) {
					selectionStates[i] = false;
				}
				applyButtons = new Button[3];
			}

			// Collects product, unique id, serial number, server time and device model and id for
			// the certificate manager built in initCertificate2.
			certParams = new CertificateInfo();
			certParams.prodId = mobileInfo.getProdId(1);
			certParams.uniqueId = mobileInfo.getUnique(1);
			certParams.serialNumber = mobileInfo.getSnWithPrefix(1);
			certParams.timeMargin = mobileInfo.getServerTime();
			certParams.phoneModel = DeviceInfo.model;
			certParams.phoneImei = DeviceInfo.deviceId;
		}

		// Order matters: views first, then the manager that binds to the buttons they created,
		// then the view is installed.
		onRefresh();
		
		initCertificate2();
		setupCertificateUi();
	}

	/**
	 * Picks the certificate manager for the new certificate flow. A multi-account CAP user gets
	 * the newer manager only when the ID contains "APS", so other CAP users get none. Other users
	 * get the newer manager when the new FSCA database is enabled and the older one otherwise.
	 */
	private void initCertificate2() {
		if (accInfo.isNEWCG()) {
			boolean isNew = true;
			if (ACCInfo.getInstance().isMultiAccountManageCAP() && userInfo.isCAPUser()) {

				if (userInfo.getID().contains("APS")) {
					caManager = new CaCertificateManager(host.certificateListener, this, userInfo, certParams);
				}
			} else {
				if (ACCInfo.getInstance().isUseNewFSCADB()) {
					caManager = new CaCertificateManager(host.certificateListener, this, userInfo, certParams);
				} else {
					caManager = new FscaCertificateManager(host.certificateListener, userInfo, certParams);
					isNew = false;
				}

			}

			// Without a manager, the buttons keep their initial disabled state, and clicks on ids
			// 17 to 20 are ignored by the null checks in onClick.
			if (null != caManager) {
				caManager.setCertListener(this); // Event listener
				caManager.bindButtons(applyButtons, selectionStates);
				
				UserDetailInfo udi = userInfo.getFirstAvailableUDI();
				// The state query runs only for the newer manager, and only under the same
				// CA-apply rule that decided whether buildCaSection built the button row.
				if (isNew && udi != null) {
					if (udi.isCAApply == null || !udi.isCAApply.equals("N")) {
						caManager.queryCertificateState();
					}
				}
			}

		}
	}

	private void setupCertificateUi() {
		if (null != rootView) {
			setMainView(rootView);
		}
	}

	@Override
	public void setMode(int mode) {
	}

	@Override
	public void setEditable(boolean editable) {
	}

	/**
	 * Only event 400002 is consumed, and it toggles the account mask; every other event returns
	 * false and is left to the caller.
	 */
	@Override
	public boolean handleTouch(int eventId, View view, MotionEvent event, String[] params) {

		boolean isEventHandled = false;
		if (eventId == 400002) {
			toggleMaskState();
			isEventHandled = true;
		}
		return isEventHandled;
	}

	@Override
	public boolean canHandle(int eventId) {
		return false;
	}

	@Override
	public void release() {
		super.release();
	}

	/**
	 * Ids 1, 2, 3, 7, 8 and 9 come from this screen's own buttons. Ids 17 to 20 come from the
	 * certificate action row and reach the manager only when its CA type is FSCA.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 1:
			toggleMaskState();
			break;
		case 3:
			startLoginAction();
			break;
		case 2:
			// With W9904 "Y" and an empty CA code, the password dialog is shown. The second
			// condition is a stricter form of the first, so in practice only the first branch or
			// the download path runs.
			if (accInfo.getW9904().equals("Y") && UserGroup.getInstance().getCurrentUserInfo().getCACODE().equals("")) {

				showPasswordDialog();

			} else if (accInfo.getW9904().equals("Y")
					&& UserGroup.getInstance().getCurrentUserInfo().getCACODE().equals("")
					&& mobileInfo.getProdId(1).toUpperCase().equals("SKIS")) {

				showPasswordDialog();

			} else {
				downloadCa();
			}
			break;
		case 7:
			// Delete confirmation: the positive button goes to DeleteCertificateClickListener and
			// the negative one to CancelDialogListener.
			new AlertDialog.Builder(host.getActivity()).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage(
					StringResources.ca_delete_message).setPositiveButton(accInfo.getMessage("OK"), new DeleteCertificateClickListener(this)).setNegativeButton(
					accInfo.getMessage("CANCEL"), new CancelDialogListener(this)).show();
			break;
		case 8:
			// Reuses the alter layout as a password prompt. It removes the LinearLayout02 block,
			// masks input, caps it at 99 characters and restricts keys to digits when the
			// password-key limit is on.
			LayoutInflater factory = LayoutInflater.from(host.getActivity());
			View textEntryView = factory.inflate(LayoutIds.accounts_alter, null);
			((TextView) textEntryView.findViewById(ViewIds.TV_Unit)).setText("");
			((TextView) textEntryView.findViewById(ViewIds.TV_Data)).setText(accInfo.getMessage("CA_PCDOWNLOAD_MESSAGE"));
			((TextView) textEntryView.findViewById(ViewIds.TV_AlterTitle)).setText("憑證密碼:");
			LinearLayout LinearLayout02 = (LinearLayout) textEntryView.findViewById(ViewIds.LinearLayout02);
			ViewGroup LinearLayout02_parent = (ViewGroup) LinearLayout02.getParent();
			LinearLayout02_parent.removeView(LinearLayout02);
			EditText et = ((EditText) textEntryView.findViewById(ViewIds.ET_Alter));
			et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			int MaxLen = 99;
			et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MaxLen) });
			if (accInfo.isPwKeyLimit()) {
				et.setKeyListener(cryptoHelper.createDecimalKeyListener());
			}
			new AlertDialog.Builder(host.getActivity()).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setView(
					textEntryView).setPositiveButton(accInfo.getMessage("OK"), new AlterPasswordClickListener(this, textEntryView)).setNegativeButton(
					accInfo.getMessage("CANCEL"), new DismissDialogListener(this)).show();
			break;
		// Apply flow: rebuilds certParams from current device data and hands them to a new TWCA
		// manager. The manager reports back through CertificateReadyCallback.
		case 9:
			certParams = new CertificateInfo();
			certParams.prodId = mobileInfo.getProdId(1);
			certParams.uniqueId = mobileInfo.getUnique(1);
			certParams.serialNumber = mobileInfo.getSnWithPrefix(1);
			certParams.timeMargin = mobileInfo.getServerTime();
			certParams.phoneModel = DeviceInfo.model;
			certParams.phoneImei = DeviceInfo.deviceId;

			new TwcaCertManager(host.loginHelperCallback.getCertificateManager(), userInfo, certParams).setCallback(new CertificateReadyCallback(
					this));
			break;
		case 17:
			if (caManager != null && caManager.getCAType() == ICACallBack.CAType.FSCA) {
				caManager.executeAction("apply_pkcsca", applyButtons, selectionStates);
			}
			break;
		case 18:
			if (caManager != null && caManager.getCAType() == ICACallBack.CAType.FSCA) {
				caManager.executeAction("renew_pkcsca", applyButtons, selectionStates);
			}
			break;
		case 19:
			if (caManager != null && caManager.getCAType() == ICACallBack.CAType.FSCA) {
				caManager.executeAction("upload_pkcsca", applyButtons, selectionStates);
			}
			break;
		case 20:
			if (caManager != null && caManager.getCAType() == ICACallBack.CAType.FSCA) {
				caManager.executeAction("start_pkcsca", applyButtons, selectionStates);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * When accounts are hidden, this clears the flag and completes with 100002. Otherwise it
	 * completes with 100112 and leaves the flag unchanged.
	 */
	private void toggleMaskState() {
		if (hideAccounts) {
			hideAccounts = false;
			host.onComplete(100002, (PageView) null);
		} else {
			host.onComplete(100112, (PageView) null);
		}
	}

	/**
	 * SKIS sends a trade request directly through CertLoginManager after resetting its ready flag.
	 * Other products show a confirmation dialog, using a GCSC-specific message for that product.
	 */
	private void downloadCa() {
		String message = accInfo.getMessage("CA_DL_FORWARD_W");
		if (mobileInfo.getProdId(1).toUpperCase().equals("GCSC")) {
			message = accInfo.getMessage("CA_DL_FORWARD_W_GCSC");
		}

		if (mobileInfo.getProdId(1).toUpperCase().equals("SKIS")) {

			CertLoginManager certmanager = CertLoginManager.getInstance();
			certmanager.ready = false;
			certmanager.sendTradeRequest(userInfo.getID(), userInfo.getMP(), userInfo.getKEY(), mobileInfo.getProdId(1));
		} else {
			new AlertDialog.Builder(host.getActivity()).setTitle("下載行動憑證訊息").setMessage(message).setPositiveButton(
					accInfo.getMessage("OK"), new AccountActionClickListener(this)).show();
		}

	}

	/**
	 * Sets this user as current in the group before building the login data, so the password
	 * change dialog acts on this account and reports with action code 100103.
	 */
	private void startLoginAction() {
		UserGroup.getInstance().setCurrentUserById(userInfo.getID());
		TPLoginInfo loginData = new TPLoginInfo();
		loginData.SN = mobileInfo.getSnWithPrefix(1);
		loginData.TimeMargin = mobileInfo.getServerTime();
		loginData.PhoneModel = DeviceInfo.model;
		loginData.PhoneIMEI = DeviceInfo.deviceId;
		PasswordChangeDialog dialog = new PasswordChangeDialog(host.loginHelperCallback, loginData, userInfo);
		dialog.setActionCode(100103);
		dialog.showChangePasswordDialog();
	}

	/**
	 * The OK button passes the field to PasswordSetClickListener; Cancel has no listener and just
	 * closes the dialog.
	 */
	private void showPasswordDialog() {

		LinearLayout layout = new LinearLayout(host.getActivity());
		layout.setOrientation(LinearLayout.HORIZONTAL);

		TextView text = new TextView(host.getActivity());
		text.setTextColor(Color.WHITE);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
		text.setText(accInfo.getMessage("CA_DIALOG_PW_TITLE"));

		LayoutParams p_linear = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p_linear.leftMargin = 8;
		p_linear.rightMargin = 8;
		layout.addView(text, p_linear);

		final EditText et = new EditText(host.getActivity());
		et.setSingleLine();
		et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		if (accInfo.isPassMethod()) {
			et.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		if (mobileInfo.getProdId(1).toUpperCase().equals("SKIS") && accInfo.isPwKeyLimit()) {
			et.setKeyListener(cryptoHelper.createDecimalKeyListener());
		}

		// fixed field width on lower densities, full width otherwise
		int temp_width = LayoutParams.FILL_PARENT;
		// Field width by density: above 480 dpi it fills the parent, above 320 it is 240, below
		// 320 it is 120, and exactly 320 gives 160.
		if (DeviceInfo.getDensityDpi(host.getActivity()) <= 480) {
			if (DeviceInfo.getDensityDpi(host.getActivity()) > 320) {
				temp_width = 240;
			} else if (DeviceInfo.getDensityDpi(host.getActivity()) < 320) {
				temp_width = 120;
			} else {
				temp_width = 160;
			}
		}

		p_linear = new LayoutParams(temp_width, LayoutParams.WRAP_CONTENT);
		p_linear.leftMargin = 8;
		p_linear.rightMargin = 8;
		layout.addView(et, p_linear);

		new AlertDialog.Builder(host.getActivity()).setTitle(accInfo.getMessage("CA_ORDER_PW_TITLE")).setView(layout).setPositiveButton(
				accInfo.getMessage("OK"), new PasswordSetClickListener(this, et)).setNegativeButton(accInfo.getMessage("CANCEL"), null).show();
	}

	/**
	 * Posts message 0 so the reconnection runs through the handler's queue.
	 */
	public void recreateConnections() {
		handler.sendEmptyMessage(0);
	}

	/**
	 * Returns N with no stored certificate. With one, it returns Y when the expiry is missing or
	 * at most 13 characters. Otherwise it compares days left against the CA_CHECK_DATE_RANGE text.
	 * Example: with range "30", 0 or fewer days give E, 12.5 gives D, and 45 gives Y.
	 */
	private String getCaState(UserInfo userInfo) {
		String protId = MobileInfo.getInstance().getProdId(1);
		String id = userInfo.getID();

		if (true == AccountPrefs.hasCertificate(host.getActivity(), protId, id)) {
			String expireDate = null;
			long currentDate;

			float time;
			expireDate = AccountPrefs.getExpireDate(host.getActivity(), protId, id);
			if (expireDate != null) {
				if (expireDate.length() > 13) {

					currentDate = mobileInfo.getServerTime();
					time = cryptoHelper.daysUntilDate(currentDate, expireDate);
					if (time <= 0) {
						return "E";
					} else if (time <= (Integer.parseInt(accInfo.getMessage("CA_CHECK_DATE_RANGE")))) {
						return "D";
					} else {
						return "Y";
					}

				} else {
					return "Y";
				}
			} else {
				return "Y";
			}
		} else {
			return "N";

		}
	}

	/**
	 * The hidden list lives in a file named by product id, the first group user's personal id and
	 * "AccountHidden". Each entry is type, bid and account number joined with no separator and
	 * ended by a comma.
	 */
	void updateHiddenAccounts(boolean disable, String type, String bid, String accountNo) {
		StringBuffer hiddenAccBuff = new StringBuffer();
		UserGroup userGroup = UserGroup.getInstance();
		UserInfo parentInfo = userGroup.getUserInfo(0);
		String personId = parentInfo.getPersonalID();

		byte[] fileData = FileStorage.readFile(activity, mobileInfo.getProdId(1) + personId + "AccountHidden");

		// Hiding appends the new entry to whatever is already stored, so hiding the same account
		// twice stores it twice.
		if (true == disable) {
			if (null != fileData) {
				hiddenAccBuff.append(cryptoHelper.bytesToString(fileData));
			}
			hiddenAccBuff.append(type);
			hiddenAccBuff.append(bid);
			hiddenAccBuff.append(accountNo);
			hiddenAccBuff.append(",");
		} else {
			String temp = cryptoHelper.bytesToString(fileData);
			hiddenAccBuff.append(temp);

			// Unhiding deletes the first match plus its trailing comma. Example: "S", "9A", "123"
			// give "S9A123", so 7 characters are removed.
			String targetAcc = type + bid + accountNo;
			int targetIndex = hiddenAccBuff.indexOf(targetAcc);
			if (targetIndex > -1) {
				hiddenAccBuff.delete(targetIndex, (targetIndex + targetAcc.length() + 1));
			}
		}

		DebugLog.saveLog(host.getActivity(), hiddenAccBuff.toString(), null);

		// The whole list is re-encoded and rewritten on every call, replacing the previous file
		// contents.
		FileStorage.writeFile(activity, mobileInfo.getProdId(1) + personId + "AccountHidden", cryptoHelper.encodeString(hiddenAccBuff
				.toString()));
	}

	@Override
	public PageView getListener() {
		return this;
	}

	/**
	 * Turns a failed send into a synthetic packet with both codes set to -1. That forces
	 * onPacketReceived's first branch, which shows the no-network message.
	 */
	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String functionName, String strParams, final int notice, boolean isShowDialog) {
		NetworkPacket packet = NetworkPacket.parseFunction(functionName);
		packet.serverCode = -1;
		packet.errorCode = -1;
		packet.errorText = systemMessage.getMessage("ERROR_NO_AVAILABLE_NETWORK");
		onPacketReceived(packet);
	}


	/**
	 * Records the new state at the given index, then posts message 2 with the index, 1 or 0 for
	 * the state, and the view.
	 */
	@Override
	public void onCheckChanged(View view, int index, boolean state) {
		
		selectionStates[index] = state;
		handler.sendMessage(handler.obtainMessage(2, index, (state == true) ? 1 : 0, view));
	}

	/**
	 * Message text (3) and error text (4) are both posted to the handler rather than shown here.
	 */
	@Override
	public void onMessage(String msg) {
		handler.sendMessage(handler.obtainMessage(3, msg));
	}

	@Override
	public void onError(String err) {
		handler.sendMessage(handler.obtainMessage(4, err));
	}

}
