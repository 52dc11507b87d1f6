/*
 * Builds and drives a screen that lists a user's stock, futures, gold and option accounts and
 * manages the local mobile certificate: showing its details and status, applying, renewing,
 * deleting and changing its PIN through the twcalib library, and hiding accounts. refresh gathers
 * the shared singletons and creates the text buffers, then recreateConnections rebuilds the whole
 * layout: it fills the buffers, onRefresh binds them and finds the certificate buttons, and the
 * account checks either disable those buttons or send a status query through queryCaStatus. The
 * server reply reaches onPacketReceived, which stores caStatus, caMessage or caReference and posts
 * a code to the handler, or rebuilds the page. Certificate data lives in AccountPrefs and in files
 * keyed by product ID and user ID.
 */
package com.drateto.account;

import com.drateto.securities.utility.AccountPrefs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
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
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.securities.certificate.CertificateInfo;
import com.drateto.securities.certificate.TwcaCertManager;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.TPParameters;
import com.welnotix.crypto.twcalib;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Acts as its own listener: getListener returns this, and queryCaStatus passes this to
 * requestDataByIndex, so server replies come back to onPacketReceived.
 */
public class PersonalAccountView2 extends BaseScreenView implements NetworkListener{

	private final int resultCode = -2;
	private int stateCode = 0;
	/**
	 * Inflated anew by every recreateConnections; onRefresh and all visibility changes look up
	 * widgets inside it, so they must run after that inflate.
	 */
	private View rootView;
	private String titleText;
	/**
	 * Only slot 0, the back button of the title bar, is filled by createTitleBar.
	 */
	private Button[] buttons = new Button[4];
	MobileInfo mobileInfo;
	ACCInfo accInfo;
	private ValueFormatter cipher;
	private SystemMessage systemMessage;

	/**
	 * The five buffers are created in refresh and emptied, not recreated, on each rebuild; they
	 * stay null until refresh runs, so recreateConnections must not be called before it.
	 */
	private StringBuffer stockDetail	= null; //證券帳號
	private StringBuffer futuresDetail	= null; //期貨帳號
	private StringBuffer goldDetail		= null; //金貨帳號
	private StringBuffer eoDetail		= null; //選擇權帳號
	private StringBuffer caDetail		= null; //憑證資訊

	private Button caOrderButton;
	private Button caUpdateButton;
	private Button caDelButton;
	private Button caOpenButton;
	private Button caChangePwdButton;
	private Button pwChangeTwcaButton;
	UserInfo userInfo;
	/**
	 * Null when the inflated layout has no status view, which is why every write to it is guarded.
	 */
	private TextView caStateText			= null; //憑證狀態

	EditText dateField;
	EditText pinInput = null;
	EditText newPinInput = null;
	EditText confirmPinInput = null;
	View extraView1 = null;
	View extraView2 = null;
	View extraView3 = null;
	/**
	 * Date parts read by updateDateField; month is zero-based there, since it adds one before
	 * formatting.
	 */
	int year;
	int month;
	int day;
	/**
	 * caStatus, caMessage and caReference hold the last status reply copied in by
	 * onPacketReceived; caStatus starts empty, which updateButtonStates handles like an unknown
	 * code.
	 */
	String caStatus = "";
	String caReference = "";
	String caMessage;
	/**
	 * Set true when queryCaStatus sends its request.
	 */
	boolean queryInProgress = false;

	MiddleController controller;
	/**
	 * A null callback makes goToCaPage fall back to page code 100002.
	 */
	private PageView callback;		// 此頁面處理結束後，回到哪個頁面

	/**
	 * Match-parent width with weight 1, used when rootView is added to the main layout.
	 */
	private LinearLayout.LayoutParams fullWidthParams;

	CertificateInfo certificateManager;
	TwcaCertManager caCertificate;

	/**
	 * Each listener is built with this page so its click can call back into the package-visible
	 * members here; onRefresh, updateButtonStates, applyCaStatus and showCaDeleteOnly decide which
	 * buttons get which listener.
	 */
	private View.OnClickListener orderClick = new CertApplyClickListener(this);
	private View.OnClickListener deleteClick = new BirthdayVerifyClickListener(this);
	View.OnClickListener homeClick = new BirthdayPickerClickListener(this);
	private View.OnClickListener changePwdClick = new ChangePasswordClickListener(this);
	private View.OnClickListener updateClick = new CertVerifyClickListener(this);
	private View.OnClickListener openClick = new RefreshCertClickListener(this);
	private View.OnClickListener pwChangeTwcaClick = new TpLoginRefreshListener(this);

	/**
	 * Receives codes 3, 4 and 5 posted by onPacketReceived and applyCaCertificate, so follow-up
	 * work runs from the handler rather than inside the network callback.
	 */
	Handler handler = new MessageHandler(this);

	/**
	 * Stores the collaborators only; the singletons and buffers are fetched later in refresh, so
	 * nothing can be drawn until refresh is called.
	 */
	public PersonalAccountView2(MiddleController controller, UserInfo userInfo, PageView callback) {
		super(controller);

		this.controller = controller;
		this.callback = callback;
		this.userInfo = userInfo;

		fullWidthParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		fullWidthParams.weight=1;
	}
	
	@Override
	public View createView(Context context, ViewGroup container) {
		
		// No view is returned here; recreateConnections builds the content into the main layout
		// instead.
		return null;
	}
	
	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public void setMode(int mode) {
		
	}

	@Override
	public void onNetworkEvent(Server server, String message, String extra) {
		// Reports the event as a publish-timeout message naming the server and message, followed
		// by the value extracted from extra.
		controller.showMessage(7, systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), message) +" == "+ ValueFormatter.extractFunValue(extra));
	}

	@Override
	public void onNetworkEventDetail(Server server, String message, String extra, int currentTime, boolean isFinish) {
		// A detailed network event drops the connection before telling the user no network is
		// available.
		controller.disconnect();
		controller.showMessage(3, SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK"));
	}

	@Override
	public void onPacketReceived(NetworkPacket np) {
		// Only a reply with both server code and error code at zero is parsed; any other reply
		// disconnects, disables applying and renewing, and shows the error text.
		if (np.serverCode == 0 && np.errorCode == 0) {
			controller.disconnect();

			// Status "104" is checked before the function name, so it wins for any function: its
			// reference is kept and handler code 4 is posted.
			if (np.tpPacket.caStatus.equals("104")) {
				caReference = np.tpPacket.reference;
				handler.sendEmptyMessage(4);
			} else if (np.tpPacket.caStatus.equals("-1")){
				controller.showMessage(7, np.tpPacket.caMessage);
			} else if (np.functionName.startsWith("TWCACHK") && !np.tpPacket.caStatus.equals("")) {
				// 查詢狀態 - 回應
    			if (np.tpPacket.caStatus.equals("100") || np.tpPacket.caStatus.equals("101") || np.tpPacket.caStatus.equals("102")) {
    				// The message text is kept only for 100, 101 and 102; for other codes
    				// caMessage keeps its previous value while caStatus is still replaced.
    				caMessage = np.tpPacket.caMessage;
    			}
				caStatus = np.tpPacket.caStatus;
				handler.sendEmptyMessage(3);
    		} else if (np.functionName.startsWith("TWCAREGCA")) {
    			// A registration reply rebuilds the whole page from current stored state.
    			recreateConnections();
    		}
		} else {
			controller.disconnect();
			setOrderUpdateEnabled(false, false);
			controller.showMessage(7, np.errorText);
		}
	}

	@Override
	public boolean canHandle(int msgID) {
		return false;
	}

	@Override
	public void refresh() {
		// Fetches the singletons first, because recreateConnections, onRefresh and the certificate
		// helpers read mobileInfo, accInfo and cipher without null checks.
		mobileInfo = MobileInfo.getInstance();
		cipher = ValueFormatter.getInstance();
		systemMessage = SystemMessage.getInstance();
		accInfo = ACCInfo.getInstance();
		stockDetail = new StringBuffer();
		futuresDetail = new StringBuffer();
		goldDetail = new StringBuffer();
		eoDetail = new StringBuffer();
		caDetail = new StringBuffer();

		recreateConnections();
	}

	public View createPasswordEye() {
		// Inflates a password field with an eye icon and hands the field to the icon's touch
		// listener, so the listener knows which field it controls.
		View passwordEye = View.inflate(controller.getActivity(), LayoutIds.et_show_password_eye, null);
		ImageView imv_show_password = (ImageView) passwordEye.findViewById(ViewIds.imv_show_password);
		EditText et_show_password = (EditText) passwordEye.findViewById(ViewIds.et_show_password);
		imv_show_password.setOnTouchListener(new PasswordVisibilityTouchListener(this, et_show_password));
		return passwordEye;
	}


	public void recreateConnections() {
		// Clearing first means each call leaves exactly one title bar, one content view and one
		// bottom menu instead of stacking copies.
		LinearLayout mainLayout = getMainLayout(); 		
		mainLayout.removeAllViews();
		
		titleText = "個人帳號及憑證相關資料";

		// 初始化版面
		rootView = LayoutInflater.from(controller.getActivity()).inflate(hasCaSection() ? LayoutIds.accounts_personal_twca : LayoutIds.accounts_personal, null);
		((TextView)rootView.findViewById(ViewIds.overseas_futures_account)).setText(accInfo.getMessage("OVERSEAS_FUTURES_NAME") + "帳號");
		((TextView)rootView.findViewById(ViewIds.go_account_title)).setText(accInfo.getMessage("ACCOUNT_TAB_GO_NAME") + "帳號");
		// The layout inflated above is chosen by hasCaSection; the extra hint text under the open
		// button is set only for one product ID.
		if (accInfo.getTPProdID().toUpperCase().equals("WLS")) {
			TextView tv_caopen_tx = (TextView) rootView.findViewById(ViewIds.tv_caopen_tx);	// 開通手機憑證提示欄
			tv_caopen_tx.setText("開通申請憑證，才可進行「憑證申請」");
		}

		// May be null when the chosen layout has no status view.
		caStateText = (TextView) rootView.findViewById(ViewIds.TV_TWCA_STATE);

		mainLayout.addView(createTitleBar(titleText));
		
		// 先刪除所有資料再重新建立顯示
		stockDetail.delete(0, stockDetail.length());
		futuresDetail.delete(0, futuresDetail.length());
		goldDetail.delete(0, goldDetail.length());
		eoDetail.delete(0, eoDetail.length());
		
		//組立帳戶資訊
		fillAccountDetails();
		
		//組立憑證資訊
		fillCertificateDetail();
		
		// onRefresh must follow both fill steps, because it copies the buffers into their
		// TextViews and looks up the certificate buttons that setOrderUpdateEnabled below relies
		// on.
		onRefresh();
		mainLayout.addView(rootView, fullWidthParams);
		mainLayout.addView(getBottomMenuView((StockInfo[])null, (StockInfo)null));

		// The checks run in order and the first match wins: no logged-in details, then no details
		// for this user, then one product whose first account number contains a non-digit;
		// otherwise one product only offers delete and every other product queries the server. The
		// pattern "[0-9]*" also matches an empty account number, which therefore does not disable
		// the buttons.
		if( UserGroup.getInstance().getLoggedInDetails().size()==0) {//查詢帳號群組 是否有帳號資料
			setOrderUpdateEnabled(false, false);
		} else if( userInfo.getAllDetailInfos().size()==0) {//查詢目前user帳號 是否有帳號資料
			setOrderUpdateEnabled(false, false);
		}else if( accInfo.getTPProdID().toUpperCase().equals("ESUN") && !UserGroup.getInstance().getCurrentUserInfo().getAllDetailInfos().get(0).getAC().matches("[0-9]*")){
			setOrderUpdateEnabled(false, false);
			if (caStateText != null) {
				caStateText.setText("");
			}
		}else {
			if (mobileInfo.getProdId(1).toUpperCase().equals("YTS")) {
				showCaDeleteOnly();
			} else {
				queryCaStatus();
			}
		}

		// 帳號不使用憑證時，不顯示個人資訊的憑證狀態及功能
		boolean isCaApplyUnused = false;
		// Hides the certificate rows when the first available account marks certificate applying
		// as "N", or when a secondary user is shown and personal-info-only mode is on; this runs
		// after any status query is sent, so it only changes visibility.
		UserDetailInfo udi = userInfo.getFirstAvailableUDI();
		if (udi!=null && udi.isCAApply != null && udi.isCAApply.equals("N")) {
				isCaApplyUnused = true;
		}
		
		boolean isOnlyShowPersonalAccount = (accInfo.isOnlyShowPersonalInfo && isSecondaryAccount())?true:false;
		
		if (isCaApplyUnused || isOnlyShowPersonalAccount) {
			if (caStateText != null) {
				caStateText.setText("");
			}
			rootView.findViewById(ViewIds.Layout_CAORDER).setVisibility(View.GONE);
			rootView.findViewById(ViewIds.Layout_CAUPDATE).setVisibility(View.GONE);
			rootView.findViewById(ViewIds.Layout_CA_DEL).setVisibility(View.GONE);
			rootView.findViewById(ViewIds.Layout_CAOPEN).setVisibility(View.GONE);
		}
	}
	
	private View createTitleBar(String titleText) {
		LinearLayout topLayout = new LinearLayout(controller.getActivity());
		topLayout.setOrientation(LinearLayout.HORIZONTAL);
		topLayout.setGravity(Gravity.TOP);
		
		// Button width comes from dimension code 300001; the title gets the screen width minus two
		// such widths, with height from code 300002.
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(controller.getDimensionForCode(300001), LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.gravity=Gravity.CENTER;
		buttons[0] = new Button(controller.getActivity());
		applyButtonStyle(buttons[0]);
		buttons[0].setTextColor(Color.WHITE);
		buttons[0].setText("返回");
		buttons[0].setOnClickListener(new GoToCaClickListener(this));
		topLayout.addView(buttons[0], buttonParams);

		LinearLayout titleLayout = new LinearLayout(controller.getActivity());
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setGravity(Gravity.CENTER);
		TextView titleView = new TextView(controller.getActivity());
		titleView.setBackgroundColor(controller.getActivity().getResources().getColor(android.R.color.background_dark));
		titleView.setTextColor(Color.WHITE);
		// Titles longer than five characters use dimension 7 instead of 4; the fixed title here
		// has eleven characters, so dimension 7 is used.
		if(titleText!= null && titleText.length() > 5){
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(7));
		}else{
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(4));
		}
		
		titleView.setText(titleText);
		titleView.setGravity(Gravity.CENTER);
		titleLayout.addView(titleView);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(DeviceInfo.getScreenWidth(controller.getActivity()) - controller.getDimensionForCode(300001) * 2, controller.getDimensionForCode(300002));
		titleParams.gravity=Gravity.CENTER;
		topLayout.addView(titleLayout, titleParams);
		
		return topLayout;
	}

	final void onRefresh() {
		// With a certificate section all five buffers are bound and every certificate button is
		// wired; otherwise only the stock, futures and certificate texts are bound and just three
		// buttons are looked up.
		if (hasCaSection()) {
			((TextView)rootView.findViewById(ViewIds.TV_O_DETAIL)).setText(stockDetail);
			((TextView)rootView.findViewById(ViewIds.TV_FO_DETAIL)).setText(futuresDetail);
			((TextView)rootView.findViewById(ViewIds.TV_GO_DETAIL)).setText(goldDetail);
			((TextView)rootView.findViewById(ViewIds.TV_EO_DETAIL)).setText(eoDetail);
			((TextView)rootView.findViewById(ViewIds.TV_CA_DETAIL)).setText(caDetail);
			caOrderButton = (Button)rootView.findViewById(ViewIds.TV_CAORDER);
			caUpdateButton = (Button)rootView.findViewById(ViewIds.TV_CAUPDATE);

			if (mobileInfo.getProdId(1).equals("MLS")) {
				caOrderButton.setText("申請憑證");
				caUpdateButton.setText("更新憑證");
			}

			caDelButton = (Button)rootView.findViewById(ViewIds.TV_CADEL);
			caOpenButton = (Button)rootView.findViewById(ViewIds.TV_CAOPEN);
			caChangePwdButton = (Button)rootView.findViewById(ViewIds.TV_CA_CHANGE_PWD);
			pwChangeTwcaButton = (Button)rootView.findViewById(ViewIds.button_PWCHANGE_TWCA);

			// The change-password row appears only when setting CA_CHANGE_PWD_ENABLE exists and
			// its first element equals Y, ignoring case.
			if (MiddleController.settings.containsItem("CA_CHANGE_PWD_ENABLE") &&
					((String[]) MiddleController.settings.getItem("CA_CHANGE_PWD_ENABLE"))[0].equalsIgnoreCase("Y")) {
				rootView.findViewById(ViewIds.LinearLayout05).setVisibility(View.VISIBLE);
			}

			TextView tv_caopen_tx = (TextView) rootView.findViewById(ViewIds.tv_caopen_tx);    // 開通手機憑證提示欄
			// The open button always starts disabled here; visibility follows isOpenCA, but only
			// showCaNotOpened enables it.
			caOpenButton.setEnabled(false);
			if (accInfo.isOpenCA()) {
				if (caOpenButton != null) {
					caOpenButton.setVisibility(View.VISIBLE);
				}
				if (tv_caopen_tx != null) {
					tv_caopen_tx.setVisibility(View.VISIBLE);
				}
			} else {
				if (caOpenButton != null) {
					caOpenButton.setVisibility(View.GONE);
				}
				if (tv_caopen_tx != null) {
					tv_caopen_tx.setVisibility(View.GONE);
				}
			}
			// With the delete state off, the whole delete row is hidden, not just the button.
			if (accInfo.isBtnCADelState()) {
				if (caDelButton != null) {
					caDelButton.setVisibility(View.VISIBLE);
					((TextView) rootView.findViewById(ViewIds.tv_cadel_tx)).setText(accInfo.getMessage("CA_DEL_TEXT_MSG"));
				}
			} else {
				if (caDelButton != null) {
					((LinearLayout) rootView.findViewById(ViewIds.Layout_CA_DEL)).setVisibility(View.GONE);
				}
			}
			// Login values 0 and 4 hide the pwChangeTwca button and its label. Otherwise, with
			// more than one group user and multi-account management on, it is enabled for one
			// product when this user has no accounts, hidden for a secondary user in personal-only
			// mode, enabled for a user at the same level as the first user, and left visible but
			// disabled for anyone else.
			if (TPParameters.getInstance().getLogin7004() == 0 || TPParameters.getInstance().getLogin7004() == 4) {
				hidePwChangeTwca();
			} else {
				if (UserGroup.getInstance().getGroup().size() > 1 && accInfo.isMultiAccountManageCAP()) {

					if (accInfo.getTPProdID().equals("CAP") && userInfo.getAllDetailInfos().size() == 0) {
						enablePwChangeTwca();
					} else {
						if (accInfo.isOnlyShowPersonalInfo && isSecondaryAccount()) {
							hidePwChangeTwca();
						} else {
							// 角色是否在同一層
							if (UserGroup.getInstance().isSameAsFirstUser(userInfo)) {
								enablePwChangeTwca();
							} else {
								pwChangeTwcaButton.setEnabled(false);
							}
						}
					}


				} else {
					enablePwChangeTwca();
				}
			}
			// 判斷申請憑證按鈕是否可點選
				if (hasCertificate()) {
					setOrderUpdateEnabled(false, false);			// 先關掉所有功能

					if (hasCertificateDate()) {
						setOrderUpdateEnabled(false, true);
						caUpdateButton.setOnClickListener(updateClick);
					}

					// 查詢憑證是否過期
					if( caStateText != null) {
						if(AccountPrefs.isCertificateExpired(controller.getActivity(), mobileInfo.getProdId(1), userInfo.getID())){
							caStateText.setText("憑證已過期");
						}else{
							caStateText.setText("正常");
						}
					}
					// Delete and PIN change are armed only when the delete state is on.
					if (accInfo.isBtnCADelState()) {
						if (caDelButton != null) {
							caDelButton.setEnabled(true);
							caDelButton.setOnClickListener(deleteClick);
						}
						if (caChangePwdButton != null) {
							caChangePwdButton.setEnabled(true);
							caChangePwdButton.setOnClickListener(changePwdClick);
						}
					}
				} else {
					// Without a certificate, applying is offered only when the user has at least
					// one account; open, delete and PIN change stay disabled.
					if ( userInfo.getAllDetailInfos().size() == 0) {
						// 無任何帳號的時候，不再提供憑證申請功能
						setOrderUpdateEnabled(false, false);
					} else {
						setOrderUpdateEnabled(true, false);
						caOrderButton.setOnClickListener(orderClick);
					}
					if (caOpenButton != null) {
						caOpenButton.setEnabled(false);
					}
					if (caDelButton != null) {
						caDelButton.setEnabled(false);
					}
					if (caChangePwdButton != null) {
						caChangePwdButton.setEnabled(false);
					}
				}
		} else {
			// 無憑證相關
			caOrderButton = (Button)rootView.findViewById(ViewIds.TV_CAORDER);
			caUpdateButton = (Button)rootView.findViewById(ViewIds.TV_CAUPDATE);
			caDelButton = (Button)rootView.findViewById(ViewIds.TV_CADEL);
			((TextView)rootView.findViewById(ViewIds.TV_O_DETAIL)).setText(stockDetail);
			((TextView)rootView.findViewById(ViewIds.TV_FO_DETAIL)).setText(futuresDetail);
			((TextView)rootView.findViewById(ViewIds.TV_CA_DETAIL)).setText(caDetail);
		}

		// Login value 1 shows an extra button for futures accounts and passes the list to its
		// listener.
		if (TPParameters.getInstance().getLogin7104() == 1) {
			List<UserDetailInfo> fcInfos = userInfo.getFCInfos();
			if (fcInfos != null && fcInfos.size() > 0) {
				Button button = (Button) rootView.findViewById(ViewIds.B_FO_DOPW);
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new TpLoginWithAccountListener(this, fcInfos));
			}
		}
	}

	// 開啟修改柵欄碼功能
	private void enablePwChangeTwca(){
		// Relies on onRefresh having found pwChangeTwcaButton; onRefresh is its only caller.
		pwChangeTwcaButton.setEnabled(true);
		pwChangeTwcaButton.setOnClickListener(pwChangeTwcaClick);
	}

	// 隱藏修改柵欄碼功能
	private void hidePwChangeTwca(){
		// Hides both the button and its label view textView1.
		pwChangeTwcaButton.setVisibility(View.GONE);
		TextView textView1 = (TextView)rootView.findViewById(ViewIds.textView1);
		textView1.setVisibility(View.GONE);
	}

	private boolean canQueryCa() {
		// Decides whether a status query is worth sending; on some refusals it also disables the
		// buttons as a side effect.
		boolean canOrder = true;

		// true：要申請憑證 false：不申請憑證
		boolean caNeedapply = true;
		// SO
		if (userInfo.getSCInfos() != null && userInfo.getSCInfos().size() > 0) {
			// The need flag comes from the current stock account when any exist, else from the
			// current futures account, else it stays true.
			caNeedapply = userInfo.getSCCurrentUDI().isNeedCA();
		} else if (userInfo.getFCInfos() != null && userInfo.getFCInfos().size() > 0) {
			caNeedapply = userInfo.getFCCurrentUDI().isNeedCA();
		}

		UserDetailInfo udi = userInfo.getFirstAvailableUDI();
		if (udi!=null && udi.isCAApply != null && udi.isCAApply.equals("N")) {
			canOrder = false;
		} else {
			// A false need flag disables both buttons and clears the status; the three product IDs
			// in the next branch skip the certificate type check, and a setup without the
			// generator refuses.
			if (caNeedapply == false) {
				setOrderUpdateEnabled(false, false);
				if (caStateText != null) {
					caStateText.setText("");
				}
				canOrder = false;
			} else if (mobileInfo.getProdId(1).toUpperCase().equals("TAC")
					|| mobileInfo.getProdId(1).toUpperCase().equals("SLS")
					|| mobileInfo.getProdId(1).toUpperCase().equals("WLS")) {
				// 這些券商不檢查憑證類型
			} else if (accInfo.isTWCAGenkey()) {
				// 目前憑證產生器為TWCA
				String caType = AccountPrefs.getCaType(controller.getActivity(),
						mobileInfo.getProdId(1), userInfo.getID());

				// 已有非TWCA憑證，且不是可展期的FSCA憑證時，不能再進行申請
				if (hasCertificate() && !caType.equals("TWCA")
						&& !(hasCertificateDate() && (caType.equals("") || caType.equals("FSCA")))) {
					// A local certificate of another stored type blocks the query unless a _CADATE
					// file exists and the type is empty or the one other accepted type; for
					// example, the accepted type with that file keeps canOrder true, while the
					// same type without it sets false.
					canOrder = false;
				}
			} else {
				// 目前憑證產生器不是TWCA，不能繼續做下去
				canOrder = false;
			}
		}

		return canOrder;
	}

	final void queryCaStatus() {
		// Sends the status check with this as listener, carrying the stored serial, issuer name
		// and expiry of the local certificate plus device and session data and the value 100000;
		// the reply arrives in onPacketReceived.
		if (canQueryCa()) {
			queryInProgress = true;
			controller.onMessage("憑證資料檢查中,請稍後...");
			String certSn = AccountPrefs.getSerialNumber(controller.getActivity(), mobileInfo.getProdId(1), userInfo.getID());
			String certCompany = AccountPrefs.getCaName(controller.getActivity(),mobileInfo.getProdId(1), userInfo.getID());
			String exp = AccountPrefs.getExpireDate(controller.getActivity(), mobileInfo.getProdId(1), userInfo.getID());
			controller.requestDataByIndex(this, TradeRequestBuilder.buildTwCaCheck(userInfo.getID(), certSn, certCompany, exp, mobileInfo.getSnWithPrefix(1),
					ACCInfo.getInstance().getPhoneIP(), DeviceInfo.deviceId, mobileInfo.getServerTime(),
					userInfo.getKEY()), 100000);
		}
	}

	private void showCaNotOpened() {
		// Enables the open button and marks the status as not opened, only when onRefresh found
		// that button; the status text depends on it existing too.
		if (caOpenButton != null) {
			caOpenButton.setEnabled(true);
			caOpenButton.setOnClickListener(openClick);
			if (caStateText != null) {
				caStateText.setText("未開通憑證");
			}
		}
	}

	private boolean hasCaSection() {
		// True for three product IDs or when accInfo reports the generator; it picks the
		// certificate layout in recreateConnections and the branch in onRefresh.
		return mobileInfo.getProdId(1).toUpperCase().equals("HOS") || accInfo.isTWCAGenkey() || mobileInfo.getProdId(1).toUpperCase().equals("TAC") || mobileInfo.getProdId(1).toUpperCase().equals("SLS");
	}

	// 設定按鈕樣式
	@Override
	public void applyButtonStyle(Button button) {
		// Tablets get a larger text size and a different transparent background.
		if(isTabletLayout()){
			button.setTextSize(getDimen(2));
			button.setBackgroundResource(DrawableIds.phn_btn_selector_transparent_3);
		} else {
			button.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
		}
	}

	final void updateDateField() {
		// Pads month and day to two digits after the year; month value 8 becomes "09" and day 7
		// becomes "07".
		String newDate = "" + year
				+ (month + 1 < 10 ? "0" + (month + 1) : (month + 1))
				+ (day < 10 ? "0" + day : day);
		dateField.setText(newDate);
	}

	/**
	 * 檢查號碼與生日是否符合，符合時刪除憑證
	 *
	 * @param pin 輸入之號碼
	 */
	void deleteCertificate(String pin) {
		// The input is compared with the current group user's birthday, not with userInfo; a
		// mismatch only shows a dialog and deletes nothing.
		UserInfo myUI = UserGroup.getInstance().getCurrentUserInfo();
		if (!pin.equals(myUI.getBIRTHDAY())) {
			new AlertDialog.Builder(controller.getActivity())
			.setTitle("提示")
			.setMessage("資訊錯誤，將不會刪除憑證!")
			.setNegativeButton("確  認", null).show();
		} else {
			// Removes the per-user _FTIME file and the shared product-level __FTIME file, each
			// only if it can be read, then rewrites the shared one with the encoded compact server
			// time and stores the same time in ACCInfo.
			try {
				// 刪除 id_ftime
				byte[] tmp = com.drateto.finance.sqlite.util.FileStorage.readFile(controller.getActivity(), mobileInfo
						.getProdId(1)
						+ "_" + myUI.getID() + "_FTIME", true);
				byte[] et2 = com.drateto.finance.sqlite.util.FileStorage.readFile(controller.getActivity(), mobileInfo
						.getProdId(1)
						+ "__FTIME", true);
				if (tmp != null) {
					com.drateto.finance.sqlite.util.FileStorage.deleteFileAny(controller.getActivity(), mobileInfo
							.getProdId(1)
							+ "_" + myUI.getID() + "_FTIME", true);
				}
				// 刪除 _ftime
				if (et2 != null) {
					com.drateto.finance.sqlite.util.FileStorage.deleteFileAny(controller.getActivity(), mobileInfo
							.getProdId(1)
							+ "__FTIME", true);
				}

				byte[] ot = cipher.encodeString(cipher.formatDateTimeCompact(mobileInfo.getServerTime()));
				com.drateto.finance.sqlite.util.FileStorage.writeFile2(controller.getActivity(), mobileInfo
						.getProdId(1)
						+ "__FTIME", ot);
				// Deletes the stored certificate, clears CAMP and rebuilds the page, so the layout
				// switches to its no-certificate state.
				AccountPrefs.deleteCert(controller.getActivity(), mobileInfo
						.getProdId(1), myUI.getID());
				ACCInfo.getInstance().setFTime(
						cipher.formatDateTimeCompact(mobileInfo.getServerTime()));

				myUI.setCAMP("");
				recreateConnections();
			} catch (Exception oe) {
				// On failure the method returns before the success toast is shown.
				Toast.makeText(controller.getActivity(), "憑證刪除失敗!!",
						Toast.LENGTH_LONG).show();
				return;
			} catch (Throwable t) {
				Toast.makeText(controller.getActivity(), "", Toast.LENGTH_LONG)
						.show();
				throw t;
			}
			Toast.makeText(controller.getActivity(), "憑證已刪除!!",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 變更憑證密碼
	 *
	 * @param oldPin 原密碼
	 * @param newPin 新密碼
	 */
	boolean changeCaPin(UserInfo user, String oldPin, String newPin) {
		// Each twcalib step must return 0 to continue: load, change the PIN on the stored key
		// data, then reload the new key set with the new PIN as a check. Only then is the
		// certificate saved again with its stored common name, expiry and serial but the new PIN
		// and key set; any non-zero step or exception returns false without saving.
		String keystore = "";
		try {
			com.welnotix.crypto.twcalib tw = new com.welnotix.crypto.twcalib();
			int result = tw.Load(controller.getActivity());
			if (result == 0) {
				result = tw.ChangePIN(AccountPrefs.getKeyData(controller.getActivity(), mobileInfo.getProdId(1), user.getID()), oldPin,
						newPin);
				if (result == 0) {
					keystore = tw.getKeySet();
					result = tw.LoadRSAKey(keystore, newPin);
					if (result == 0) {
						AccountPrefs.saveCertificate(controller.getActivity(), mobileInfo.getProdId(1), user.getID(), AccountPrefs.getCommonName(controller.getActivity(), mobileInfo.getProdId(1), user.getID()), newPin, AccountPrefs.getExpireDate(controller.getActivity(), mobileInfo.getProdId(1), user.getID()), AccountPrefs.getSerialNumber(controller.getActivity(), mobileInfo.getProdId(1), user.getID()),
								keystore.getBytes("UTF-8"));
						user.setCAMP("");
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception oe) {
			return false;
		}
	}


	void applyCaCertificate(String pin) {
		// Passes the stored key data, the entered PIN and the stored certificate password to
		// importCertificate; on "OK" the user's CACODE is set to the new serial, and one product
		// posts handler code 5 instead of showing the success message.
		final String t = importCertificate(AccountPrefs
						.getKeyData(controller.getActivity(), mobileInfo
								.getProdId(1), userInfo.getID()), pin,
				AccountPrefs.getCertPassword(controller.getActivity(),
						mobileInfo.getProdId(1), userInfo.getID()));
		if (t.equals("OK")) {
			MobileInfo info = MobileInfo.getInstance();// 需為立即取值
			// 更新CACODE
			String s = AccountPrefs.getSerialNumber(controller.getActivity(), info.getProdId(1), userInfo.getID());
			userInfo.setCACODE(s);
			if(info.getProdId(1).toUpperCase().equals("CAP")) {
				handler.sendEmptyMessage(5);
			} else {
				controller.showMessage(7, accInfo.getMessage("CA_ORDER_OK_MSG"));
			}
		} else {
			// Any result other than "OK" is already display text and is shown as it is.
			controller.showMessage(7, t);
		}
	}

	/**
	 * Returns "OK" once import, key-set reload and save all succeed; otherwise the mapped error
	 * text for the first failing code, or "FAIL" on an encoding error. The value the caller passes
	 * third goes to ImportCert as its second argument, is checked by LoadRSAKey and is saved as
	 * the PIN, and the saved type is fixed.
	 */
	private String importCertificate(String UDID, String cert, String pin) {
		String result = "";
		String keystore = "";
		try {
			com.welnotix.crypto.twcalib tw = new com.welnotix.crypto.twcalib();
			int i = tw.Load(controller.getActivity());
			if (i == 0) {
				i = tw.ImportCert(UDID, pin, cert, 4096);
				// The key set is read even when the import failed, but it is used only on success.
				keystore = tw.getKeySet();

				if (i == 0) {
					i = tw.LoadRSAKey(keystore, pin);
					if (i == 0) {
						MobileInfo info = MobileInfo.getInstance();// 需為立即取值
						AccountPrefs.saveCertificate(controller.getActivity(), info.getProdId(1),
								userInfo.getID(), tw.getCN(), pin,
								tw.getNotafterLocalTime(8),
								tw.getHexSN(), keystore.getBytes("UTF-8"),
								"TWCA");
						result = "OK";
						return result;
					} else {
						result = AccountPrefs.getErrorMessage(i);
					}
				} else {
					result = AccountPrefs.getErrorMessage(i);
				}
			} else {
				result = AccountPrefs.getErrorMessage(i);
			}
		} catch (UnsupportedEncodingException e) {
			result = "FAIL";
		}
		return result;

	}

	/**
	 * 依憑證狀態設置按鈕可用與否
	 */
	final void updateButtonStates() {
		// Acts only for the listed product IDs, single mode or a non-zero input mode; otherwise
		// the buttons keep their state. It re-arms the apply and renew listeners, disables open,
		// then maps caStatus: 100 allows applying, 101 blocks both, 102 allows renewing when
		// serials match or CACODE is empty, 105 shows the not-opened state, 104 leaves everything,
		// and any other value blocks both.
		if (mobileInfo.getProdId(1).toUpperCase().equals("TAC") ||
				mobileInfo.getProdId(1).toUpperCase().equals("MLS") ||
				accInfo.isTWCASingle() ||
				mobileInfo.getProdId(1).toUpperCase().equals("SLS") ||
				mobileInfo.getProdId(1).toUpperCase().equals("FBS") ||
				mobileInfo.getProdId(1).toUpperCase().equals("SUS") ||

				accInfo.getCAGenkeyInputMode() != 0 ) {
			boolean hasCertificate = AccountPrefs.hasCert(controller.getActivity(),
					mobileInfo.getProdId(1), userInfo.getID());
			caOrderButton.setOnClickListener(orderClick);
			caUpdateButton.setOnClickListener(updateClick);
			if (caOpenButton != null) {
				caOpenButton.setEnabled(false);
			}

			if (caStatus.equals("100")) {
				setOrderUpdateEnabled(true, false);

				// On 100 an expired local certificate overrides the text set by
				// setOrderUpdateEnabled.
				if (AccountPrefs.isCertificateExpired(controller.getActivity(), mobileInfo.getProdId(1), userInfo.getID())){
					if( caStateText != null) {// 判斷憑證期限
						caStateText.setText("憑證已到期");
					}
				}
			} else if (caStatus.equals("101")) {
				setOrderUpdateEnabled(false, false);

				// The applied text is shown only without a local certificate; with one, the text
				// stays as it was.
				if( !hasCertificate && caStateText != null) {
					caStateText.setText("憑證已申請");
				}
			} else if (caStatus.equals("102")) {
				if (hasCertificate) {
					String certSn = AccountPrefs.getSerialNumber(controller.getActivity(),
							mobileInfo.getProdId(1), userInfo.getID());
					// Leading zeros are stripped and case folded before comparing: a stored serial
					// "00ab12" and a CACODE "0AB12" both become "AB12" and match.
					String tmp = cipher.stripLeadingChar(certSn, '0').toUpperCase();
					String cami = cipher.stripLeadingChar(userInfo.getCACODE(), '0').toUpperCase();

					if( cami.equals(tmp) ) {
						setOrderUpdateEnabled(false, true);
					} else {
						if(cami.equals("")) {
							// 允許更新
							setOrderUpdateEnabled(false, true);
						} else {
							// 不允許下單也不允許更新，因為序號對不起來
							setOrderUpdateEnabled(false, false);
						}
					}
				} else {
					setOrderUpdateEnabled(false, false);
				}
			} else if (caStatus.equals("104")) {
				// 憑證已註冊
			} else if (caStatus.equals("105")) {
				// 尚未開通
				setOrderUpdateEnabled(false, false);
				showCaNotOpened();
			} else  {
				setOrderUpdateEnabled(false, false);
			}
		}
	}

	private void setOrderUpdateEnabled(boolean orderEnable, boolean updateEnable) {
		// Both buttons must already have been found by onRefresh. The status text changes only for
		// an enabled flag; when both are true the renew text is written last and wins, and when
		// both are false the previous text stays.
		caOrderButton.setEnabled(orderEnable);
		caUpdateButton.setEnabled(updateEnable);

		if (orderEnable && caStateText != null) {
			caStateText.setText("可申請憑證");
		}

		if (updateEnable && caStateText != null) {
			if (mobileInfo.getProdId(1).toUpperCase().equals("MLS")) {
				caStateText.setText("可更新憑證");
			} else {
				caStateText.setText("可展期憑證");
			}
		}
	}

	/**
	 * 依憑證狀態設置按鈕可用與否
	 * @param caStatus 憑證狀態
	 */
	void applyCaStatus(String caStatus) {
		// Unlike updateButtonStates, this always disables delete first, sets the buttons directly
		// on 102 so the status text is untouched, and leaves other codes alone apart from delete.
		boolean hasCertificate = AccountPrefs.hasCert(controller.getActivity(),
				mobileInfo.getProdId(1), userInfo.getID());
		caDelButton.setEnabled(false);

		if (caStatus.equals("100")) {
			setOrderUpdateEnabled(true, false);
		} else if (caStatus.equals("101")) {
			setOrderUpdateEnabled(false, false);
		} else if (caStatus.equals("102")) {
			if (hasCertificate) {
				// 申請憑證不可用，序號相符時「更新憑證」可用
				caOrderButton.setEnabled(false);

				String certSn = AccountPrefs.getSerialNumber(controller.getActivity(),
						mobileInfo.getProdId(1), userInfo.getID());
				String tmp = cipher.stripLeadingChar(certSn, '0').toUpperCase();
				String cami = cipher.stripLeadingChar(userInfo.getCACODE(), '0').toUpperCase();
				if( ! cami.equals(tmp) ) {
					caUpdateButton.setEnabled(false);
				} else {
					caUpdateButton.setEnabled(true);
					caUpdateButton.setOnClickListener(updateClick); //展期憑證按鈕
				}
			} else {
				setOrderUpdateEnabled(false, false);
			}
		}
	}

	final void showCaDeleteOnly() {
		// Delete is enabled only with a local certificate; the delete row is shown, the open and
		// renew rows are hidden, and applying is always enabled.
		if (AccountPrefs.hasCert(controller.getActivity(), mobileInfo.getProdId(1), userInfo.getID())) {
			caDelButton.setEnabled(true);
			caDelButton.setOnClickListener(new DeleteCertClickListener2(this));
		} else {
			caDelButton.setEnabled(false);
		}
		rootView.findViewById(ViewIds.Layout_CA_DEL).setVisibility(View.VISIBLE);
		rootView.findViewById(ViewIds.Layout_CAOPEN).setVisibility(View.GONE);
		rootView.findViewById(ViewIds.Layout_CAUPDATE).setVisibility(View.GONE);

		caOrderButton.setEnabled(true);
		caOrderButton.setOnClickListener(orderClick);
	}

	@Override
	public boolean handleTouch(int type, View v, MotionEvent me, String[] info) {
		boolean handled;
		// Only touch types 400009 and 400002 leave the page; all others report unhandled.
		if (type != 400009 && type != 400002) {
			handled = false;
		} else {
			goToCaPage();
			handled = true;
		}
		return handled;
	}

	final void goToCaPage() {
		// Returns to page 100089 when that was the last view, else to the callback with code 9,
		// else to page 100002.
		if (ACCInfo.getInstance().getLastMyView() == 100089) {
			controller.onComplete(100089, (PageView) null);
		} else if (callback != null) {
			controller.onComplete(9, callback);
		} else {
			controller.onComplete(100002, (PageView) null);
		}
	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public void setEditable(boolean isPause) {
	}

	/**
	 * 有無個人憑證
	 */
	private boolean hasCertificate() {
		return AccountPrefs.hasCert(controller.getActivity(), mobileInfo.getProdId(1), userInfo.getID());
	}

	/**
	 * 有無個人憑證期限檔案
	 */
	private boolean hasCertificateDate() {
		// The _CADATE name has no separator between product ID and user ID, unlike the _FTIME
		// files.
		byte[] hasCertificateDateTemp = com.drateto.finance.sqlite.util.FileStorage.readFile(controller.getActivity(),
				mobileInfo.getProdId(1) + userInfo.getID() + "_CADATE", true);
		return hasCertificateDateTemp != null;
	}

	private void fillAccountDetails() {
		//證券帳號
		if (userInfo.getSCInfos() != null && userInfo.getSCInfos().size() >= 1) {
			rootView.findViewById(ViewIds.TV_O_DETAIL).setVisibility(View.GONE);
			List<UserDetailInfo> val = userInfo.getSCInfos();
			LinearLayout scrollPanel = (LinearLayout) rootView.findViewById(ViewIds.stock_account_detail);
			for (UserDetailInfo udi : val) {
				scrollPanel.addView(createAccountRow(udi));
			}
		} else {
			stockDetail.append("無相關資料");
			if( accInfo.hideUnusePersonalList) {
				rootView.findViewById(ViewIds.Layout_Personal_SO).setVisibility(View.GONE);
			}
		}

		//期貨帳號
		if (userInfo.getFCInfos() != null && userInfo.getFCInfos().size() >= 1) {
			rootView.findViewById(ViewIds.TV_FO_DETAIL).setVisibility(View.GONE);
			List<UserDetailInfo> val = userInfo.getFCInfos();
			LinearLayout scrollPanel = (LinearLayout) rootView.findViewById(ViewIds.fo_account_detail);
			for (UserDetailInfo udi : val) {
				scrollPanel.addView(createAccountRow(udi));
			}
		} else {
			futuresDetail.append("無相關資料");
			if( accInfo.hideUnusePersonalList) {
				rootView.findViewById(ViewIds.Layout_Personal_FO).setVisibility(View.GONE);	
			}			
		}

		//金貨帳號
		if (userInfo.getGCInfos() != null && userInfo.getGCInfos().size() >= 1) {
			rootView.findViewById(ViewIds.TV_GO_DETAIL).setVisibility(View.GONE);
			List<UserDetailInfo> val = userInfo.getGCInfos();
			LinearLayout scrollPanel = (LinearLayout) rootView.findViewById(ViewIds.go_account_detail);
			for (UserDetailInfo udi : val) {
				scrollPanel.addView(createAccountRow(udi));
			}
		} else {
			goldDetail.append("無相關資料");
			if( accInfo.hideUnusePersonalList) {
				rootView.findViewById(ViewIds.Layout_Personal_GO).setVisibility(View.GONE);	
			}
		}

		//選擇權帳號
		if (userInfo.getECInfos() != null && userInfo.getECInfos().size() >= 1) {
			rootView.findViewById(ViewIds.TV_EO_DETAIL).setVisibility(View.GONE);
			List<UserDetailInfo> val = userInfo.getECInfos();
			LinearLayout scrollPanel = (LinearLayout) rootView.findViewById(ViewIds.eo_account_detail);
			for (UserDetailInfo udi : val) {
				scrollPanel.addView(createAccountRow(udi));
			}
		} else {
			eoDetail.append("無相關資料");
			if( accInfo.hideUnusePersonalList) {
				rootView.findViewById(ViewIds.Layout_Personal_EO).setVisibility(View.GONE);	
			}
		}

		// One product always hides the gold and option sections, whatever their contents.
		if (mobileInfo.getProdId(1).toUpperCase().equals("TCS")) {
			View goAccountDetail = rootView.findViewById(ViewIds.Layout_Personal_GO);
			goAccountDetail.setVisibility(View.GONE);
			View eoAccountDetail = rootView.findViewById(ViewIds.Layout_Personal_EO);
			eoAccountDetail.setVisibility(View.GONE);
		}
	}

	//憑證資訊
	final void fillCertificateDetail() {
		// Cleared here rather than in recreateConnections, so a call on its own also starts fresh;
		// the text lists serial, start date and expiry, each date on its own line after its label.
		caDetail.delete(0, caDetail.length());
		if (AccountPrefs.hasCert(controller.getActivity(), mobileInfo.getProdId(1), userInfo.getID())) {
			caDetail.append("憑證序號：");
			caDetail.append(AccountPrefs.getSerialNumber(
					controller.getActivity(), mobileInfo.getProdId(1), userInfo.getID()));
			caDetail.append("\n");
			caDetail.append("憑證起始日：");
			caDetail.append("\n");
			caDetail.append(AccountPrefs.getStartDate(controller.getActivity(),
					mobileInfo.getProdId(1), userInfo.getID()));
			caDetail.append("\n");
			caDetail.append("憑證到期日：");
			caDetail.append("\n");
			caDetail.append(AccountPrefs.getExpireDate(controller.getActivity(),
					mobileInfo.getProdId(1), userInfo.getID()));
		} else {
			caDetail.append("無相關資料");
		}
	}

	private Boolean isSecondaryAccount(){
		UserInfo mainUI = UserGroup.getInstance().getUserInfo(0);

		// True only when the group's first user exists and differs from the user shown here.
		return mainUI!=null && !mainUI.isSameAs(userInfo);
	}

	// 該類帳號中未隱藏的帳號是否有兩個以上
	boolean hasTwoUnopenedAccounts(String type) {
		// Type letters S, F, G and E map to account list types 0 to 3. For example, three entries
		// whose hidden flags are N, Y and N count 2, which gives true; one visible entry gives
		// false.
		boolean result = false;
		List unopenedList;
		UserGroup usrg = UserGroup.getInstance();
		if (type.equals("S")) {
			unopenedList = usrg.getAccountListByType(0);
		} else if(type.equals("F")) {
			unopenedList = usrg.getAccountListByType(1);
		} else if(type.equals("G")) {
			unopenedList = usrg.getAccountListByType(2);
		} else if(type.equals("E")) {
			unopenedList = usrg.getAccountListByType(3);
		} else {
			unopenedList = null;
		}

		int count = 0;
		for (int i=0;i<unopenedList.size();i++) {
			if (((UserDetailInfo) unopenedList.get(i)).getHidden().equals("N")) {
				++count;
			}
		}

		if (count >= 2) {
			result = true;
		}

		return result;
	}

	private View createAccountRow(UserDetailInfo udi) {

		LayoutInflater inflator = controller.getActivity().getLayoutInflater();
	    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    buttonParams.weight=1;
		ViewGroup layout = (ViewGroup) inflator.inflate(LayoutIds.account_detail_row, null);
		CheckBox check = new CheckBox(controller.getActivity());
		TextView accountText = new TextView(controller.getActivity());

		// Hidden ("Y") accounts get red text and a checked box, all others white text and an
		// unchecked box.
		if (udi.getHidden().equals("Y")) {
			accountText.setTextColor(Color.RED);
			check.setChecked(true);
		} else {
			accountText.setTextColor(Color.WHITE);
			check.setChecked(false);
		}
		accountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		if (accInfo.isShowBranchName() || accInfo.isShowAccName()) {
			String ac;
			if (accInfo.isShowAccName() && accInfo.getTPProdID().equals("SUN")) { // <ac> 後接上使用者名稱
				ac = udi.getAC()  + " " + udi.getUserName();
			} else {
				ac = udi.getAC();
			}
			// The label is the branch name, or the branch ID when the name is null or empty, then
			// a dash and the account, with the user name appended for one product when account
			// names are shown.
			if (udi.getBIDName() == null || udi.getBIDName().equals("")) {
				accountText.setText(udi.getBID() + "-" + ac);
			} else {
				accountText.setText(udi.getBIDName() + "-" + ac);
			}
		} else {
			accountText.setText(udi.getBID() + "-" + udi.getAC());
		}

		// The box always gets its listener but is added to the row only when account hiding is
		// enabled.
		check.setOnClickListener(new CertHideClickListener(this, udi, accountText));
		if (accInfo.isTWGenkeyAccountHide()) {
			layout.addView(check);
		}
		layout.addView(accountText, buttonParams);

		return layout;
	}

	void updateHiddenAccounts(boolean hidden, String type, String bid, String accountNo) {
		StringBuffer ts = new StringBuffer();

		// The list lives in an encoded file named from the product ID and the first group user's
		// personal ID, shared by every user in the group.
		final UserInfo mainUI = UserGroup.getInstance().getUserInfo(0);
		final byte[] hid = FileStorage.readFile(
				controller.getActivity(), mobileInfo.getProdId(1)
						+ mainUI.getPersonalID() + "AccountHidden");
		// Adding appends type, branch and account plus a comma; for example, list "S01234," with
		// type F, branch 9 and account 88 becomes "S01234,F988,".
		if (true == hidden) {

			if (hid != null) {
				ts.append(cipher.bytesToString(hid));
			}
			ts.append(type);
			ts.append(bid);
			ts.append(accountNo);
			ts.append(",");
		} else {
			ts.append(cipher.bytesToString(hid));

			String key = type + bid + accountNo;
			// Prefixing a comma lets the first entry match too, and the index in the prefixed text
			// equals the entry's start in ts; removing "S01234" from "S01234,F988," finds index 0
			// and deletes 7 characters, leaving "F988,".
			int index = ("," + ts).indexOf("," + key + ",");
			if (index > -1) {
				ts.delete(index, index + key.length() + 1);
			}
		}

		// The new list is logged, then encoded and written back over the file.
		DebugLog.saveLog(controller.getActivity(), ts.toString(), null);
		FileStorage.writeFile2(controller.getActivity(),
				mobileInfo.getProdId(1)
						+ mainUI.getPersonalID() + "AccountHidden", cipher
						.encodeString(ts.toString()));
	}

}
