/*
 * Base screen for the electronic voting pages. It sets up shared action-bar and header views and
 * builds TDCC requests that it sends through ConnectionManager. Replies come back through the
 * ConnectionRSListener callbacks, which store the session, report errors or leave the page.
 * Candidate entry runs through a fixed chain: local checks in validateCandidates, then a server
 * account lookup (sendTdcc008 feeding checkAccountNames), then ID checks in checkIdNumbers, and
 * finally onSubmit. Progress and alert dialogs go through handlers. The static fields hold
 * navigation and document-menu state shared by every instance.
 */
package com.drateto.vote;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.TPParameters;
import com.drateto.securities.vote.connection.ConnectionManager;
import com.drateto.securities.vote.connection.ConnectionRSListener;
import com.drateto.securities.vote.object.CandidateItem;
import com.drateto.securities.vote.object.InfomationItem;
import com.drateto.securities.vote.requestdata.TDCC001;
import com.drateto.securities.vote.requestdata.TDCC008;
import com.drateto.securities.vote.requestdata.TDCC009;
import com.drateto.securities.vote.tel.BaseRSTel;
import com.drateto.securities.vote.util.BrowseIssueData;
import com.drateto.securities.vote.util.FullForm;
import com.drateto.securities.vote.util.HttpUtility;
import com.drateto.securities.vote.util.MakeReauestData;
import com.drateto.securities.vote.util.VoteInfo;
import com.drateto.securities.vote.util.VoteItemUtility;
import com.drateto.securities.vote.util.WeightFormat;
import com.drateto.securities.vote.widget.DialogUtility;
import com.drateto.securities.vote.widget.DratetoButton;
import com.drateto.securities.vote.widget.DratetoDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives network results as the ConnectionRSListener that sendRequest installs on each
 * ConnectionManager. refresh must run before most other methods, because it fills activity, the
 * singleton helpers and actionBarView.
 */
public class VoteBaseView extends BaseScreenView implements ConnectionRSListener {

	protected Activity activity;
	protected MiddleController host;
	protected Properties properties;

	protected String appVersion = "1.0.0"; // App版本，格式：大\中\小,e.g:0.1.3 
	protected String extraText = "";
	protected String token = "";

	protected View contentView;
	protected TextView statusTextView;
	protected Button backButton;
	protected Button cancelButton;
	protected Button nextButton;
	protected TextView titleView;
	protected TextView meetingDateView;
	protected TextView accountNameView;
	protected TextView accountNoView;
	protected TextView weightView;
	protected View actionBarView;
	protected ListView listView;
	protected ProgressDialog progressDialog;
	protected ActionBar actionBar = null;
	protected DratetoDialog dialog;
	protected String lastValue = "";
	protected boolean isWaiting = false;
	protected boolean isLoaded = false;
	/**
	 * These static fields belong to the class rather than to one page, so a value set on one
	 * voting screen is still seen after switching to another instance.
	 */
	protected static boolean isLoading = false;
	protected static String selectedUrl = "";
	protected static ArrayList infoItems;

	protected TPParameters tpParameters;
	protected ACCInfo accInfo;
	protected MakeReauestData requestDataMaker;
	protected VoteItemUtility voteItemUtility;
	protected VoteInfo voteInfo;
	protected static String pendingUrl = "";
	protected static boolean isDebugFlag = false;
	/**
	 * When true, the next goBack opens the result page instead of leaving, and clears the flag so
	 * this happens only once.
	 */
	protected static boolean backPending = false;
	protected static String defaultStatus = "1";
	protected static boolean isFirstLoad = true;
	protected static boolean isDebugMode = false;
	/**
	 * Set before requesting TDCC001 when a successful login reply should go on to
	 * requestAuthentication; onRSFinish clears it after one use.
	 */
	boolean pendingLogin = false;

	private String selectedMode = "";

	public VoteBaseView(MiddleController host) {
		super(host);
		this.host = host;
	}

	/**
	 * Can run many times: activity and actionBarView are filled only when still null, while the
	 * singleton helpers are fetched again on every call. appVersion starts as "1.0.0", so the
	 * string resource is read only if something has set it back to null.
	 */
	@Override
	public void refresh(){
		if(activity == null)
			activity = host.getActivity();
		tpParameters = TPParameters.getInstance();
		accInfo = ACCInfo.getInstance();
		requestDataMaker = MakeReauestData.getInstance();
		accInfo = ACCInfo.getInstance();
		voteItemUtility = VoteItemUtility.getInstance();
		voteInfo = VoteInfo.getInstance();

		if (appVersion == null)
			appVersion = activity.getResources().getString(StringResources.elec_vote_ver);

		if(actionBarView == null)
			actionBarView = LayoutInflater.from(activity).inflate(LayoutIds.actionbar_vote_main, null);
	}

	@Override
	public PageView getListener() {
		return null;
	}

	@Override
	public void setMode(int mode) {
	}

	@Override
	public boolean canHandle(int type) {
		return false;
	}

	@Override
	public View createView(Context context, ViewGroup container) {
		return null;
	}

	public void recreateConnections() {

	}

	/**
	 * Only touch type 400002 is handled here; it maps to goBack and returns true. Every other type
	 * returns false.
	 */
	@Override
	public boolean handleTouch(int type, View view, MotionEvent event, String[] params) {
		boolean success = false;
		switch (type) {
			case 400002:
				goBack();
				success = true;
				break;
		}
		return success;
	}

	@Override
	public void setEditable(boolean editable) {

	}

	/**
	 * Looks the buttons up again on every call, so each call also re-installs the back button's
	 * goBack handler. Cancel goes to the home completion code, and Next is only shown or hidden
	 * here. INVISIBLE keeps the button's space in the layout, so the bar does not shift.
	 */
	protected void setButtonVisibility(boolean isNext, boolean isCancel) {

		backButton = (Button) actionBarView.findViewWithTag("BtnBack");
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		cancelButton = (Button) actionBarView.findViewById(ViewIds.btn_vote_cancel);
		if (isCancel) {
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openHome();
				}
			});
		} else {
			cancelButton.setVisibility(View.INVISIBLE);
		}

		nextButton = (Button) actionBarView.findViewWithTag("BtnNext");
		if (isNext) {
			nextButton.setVisibility(View.VISIBLE);
		} else {
			nextButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Replaces the back button's handler so that a tap sends a fresh TDCC001 login instead of
	 * going back. Focus is dropped first so the button does not keep focus while the request runs.
	 */
	protected void onRefresh() {
		backButton = (Button) actionBarView.findViewWithTag("BtnBack");
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backButton.setFocusable(false);
				backButton.setFocusableInTouchMode(false);
				requestTdcc001();
			}
		});

	}

	/**
	 * titleView, accountNameView, accountNoView and weightView must already be bound;
	 * meetingDateView is optional. Only an 8-character meeting date is reformatted, for example
	 * "20240315" goes through formatDate. Any other value, including null, is shown unchanged.
	 */
	protected void refreshHeader() {

		titleView.setText(voteItemUtility.getTitle());
		if (meetingDateView != null) {

			String date = "";

			String meetingDate = voteItemUtility.getMEETING_DATE();
			if (meetingDate != null && meetingDate.length() == 8) {
				date = formatDate(meetingDate);
				meetingDateView.setText(date);
			} else {
				meetingDateView.setText(voteItemUtility.getMEETING_DATE());
			}
		}

		accountNameView.setText(voteItemUtility.getAccountName());
		accountNoView.setText(voteItemUtility.getACCOUNT_NO());
		weightView.setText(WeightFormat.getNewFormat(voteItemUtility.getWeightedVotes()));
	}

	protected void setMenuVisible(boolean visibility, View view) {
		if (actionBarView != null) {
			Button menuBtn = (Button) actionBarView.findViewWithTag("BtnMenu");
			if (visibility == false) {
				menuBtn.setVisibility(View.INVISIBLE);
			} else {
				menuBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void setStatusText(String text) {
		if (actionBarView != null) {
			statusTextView = (TextView) actionBarView.findViewWithTag("Text");
			statusTextView.setText(text);
		}
	}

	/**
	 * If backPending is set, the result page opens once. Otherwise completion code 100002 is sent,
	 * or code 9 with pendingTarget when a target has been stored.
	 */
	protected void goBack() {
		if (backPending == true) {
			backPending = false;
			openResultPage();
		} else {
			if(pendingTarget == null){
				host.onComplete(100002, null);
			}else{
				host.onComplete(9, pendingTarget);
			}
			
		}
	}

	protected PageView pendingTarget;
	protected void requestAuthentication() {
		host.onComplete(100232, null);

	}

	/**
	 * VOTE_STATUS is copied into the bundle before voteItemUtility.init() runs, so the result page
	 * receives the status as it was before that call.
	 */
	protected void openResultPage() {
		Bundle b = new Bundle();
		b.putString("VOTE_STATUS", voteItemUtility.getVOTE_STATUS());
		voteItemUtility.init();
		host.onCompleteWithData(100233, null, b, this.getListener());
	}

	protected void openHome() {
		host.onComplete(100002, null);
	}

	@SuppressLint("NewApi")
	protected void browseDocument(String url, String title, boolean isDpl) {
		openBrowser(url, title, isDpl, "");
	}

	/**
	 * Passes its arguments through BrowseIssueData's static setters and then starts that class as
	 * an activity. A null or empty title or type skips its setter, so the value from an earlier
	 * call stays in place.
	 */
	protected void openBrowser(String url, String title, boolean isDpl, String type) {
		BrowseIssueData.setUrl(url);
		if (title != null && !title.equals(""))
			BrowseIssueData.setTitle(title);
		if (isDpl)
			BrowseIssueData.setIsTWSEOrPdf(true);
		else
			BrowseIssueData.setIsTWSEOrPdf(false);
		if (type != null && !type.equals(""))
			BrowseIssueData.setCookie(type);

		BrowseIssueData.setDebug(isDebugMode);

		Intent intent = new Intent();
		intent.setClass(host.getActivity(), BrowseIssueData.class);
		host.getActivity().startActivity(intent);
	}

	/**
	 * Runs on the main looper, so sendMessage and sendErrorMessage may be called from network
	 * threads. DialogMessageCallback reads arg1 as the action: 1 shows progress with the text, 2
	 * hides progress, 0 hides progress and shows an alert.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper(), new DialogMessageCallback(this));

	protected void sendMessage(int code, String message, int time) {
		Message msg = Message.obtain();
		msg.obj = message;
		msg.arg1 = code;
		msg.arg2 = time;
		this.mainHandler.sendMessage(msg);
	}

	/**
	 * arg1 of 0 selects the alert branch of DialogMessageCallback. arg2 is filled in but that
	 * callback never reads it.
	 */
	protected void sendErrorMessage(String message) {
		Message msg = Message.obtain();
		msg.obj = message;
		msg.arg1 = 0;
		msg.arg2 = 17;
		this.mainHandler.sendMessage(msg);
	}

	/**
	 * Produces {"requestHeader": <header parsed from makeHeaderString>, "requestBody": {"data":
	 * bodyData}}. If the header text is not valid JSON, the parse throws before anything is put,
	 * the exception is printed, and the result is "{}".
	 */
	protected String buildRequestJson(String TelName, String bodyData) {
		String requestHeaderData = requestDataMaker.makeHeaderString(TelName, "", appVersion, token);

		JSONObject obj = null;
		JSONObject body = null;
		JSONObject dataBody = null;

		try {
			obj = new JSONObject();
			dataBody = new JSONObject();
			body = new JSONObject(requestHeaderData);
			dataBody.put("data", bodyData);
			obj.put("requestHeader", body);
			obj.put("requestBody", dataBody);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * Creates a new ConnectionManager for every request, so replies always return to this view
	 * through onRSFinish, onRSFail or onRSLogout. Turning on HttpUtility debug is one-way here;
	 * nothing in this class turns it back off.
	 */
	protected void sendRequest(String TelName, String requestJsonData) {

		ConnectionManager connectionManager = new ConnectionManager();

		if(isDebugMode){
			HttpUtility.getInstance().setDebug(true);
		}

		// URL is the TDCC base, a slash, the TDCC prefix and the tel number, e.g. TelName "001".
		// The setting ELECVOTE_URL, when the settings give one, replaces the TDCC base.
		String base = MiddleController.settings.containsItem("ELECVOTE_URL")
				? MiddleController.settings.getFirstString("ELECVOTE_URL") : HttpUtility.getInstance().getUrl_Tdcc();
		connectionManager.setUrl(base +"/"
				+ HttpUtility.getInstance().getTdccStr() + TelName);
		connectionManager.connListener = this;
		connectionManager.sendRQ(activity.getApplicationContext(), requestJsonData);

	}

	/**
	 * Login request: CA_TYPE "N", the signature from getSignature, and the user ID from VoteInfo.
	 * If signing throws, getSignature returns an empty string and the request is still sent with
	 * that empty signature.
	 */
	public void requestTdcc001() {

		String signatureBase64Str = getSignature();

		TDCC001 tdcc001 = new TDCC001();
		tdcc001.setCA_TYPE("N");
		tdcc001.setSIGNATURE(signatureBase64Str);
		tdcc001.setID_NO(getUserId());

		String requestJson = requestDataMaker.getTDCC001RequestData(tdcc001);
		requestJson = requestDataMaker.getAllRequestData("TDCC001", requestJson);

		sendRequest("001", requestJson);
	}

	public void requestTdcc009() {

		TDCC009 tdcc009 = new TDCC009();

		tdcc009.setID_NO(getUserId());

		String requestJsonGenerate = requestDataMaker.getTDCC009RequestData(tdcc009);
		requestJsonGenerate = requestDataMaker.getAllRequestData("TDCC009", requestJsonGenerate);

		sendRequest("009", requestJsonGenerate);
	}

	public String getUserId() {
		return voteInfo.getUSERID();
	}

	/**
	 * A failure while signing is swallowed and leaves the signature empty, which the caller sends
	 * as is.
	 */
	public String getSignature() {

		// Signed text is "userId,time"; in the pattern, HH is the 24-hour field.
		StringBuilder sb = new StringBuilder().append(UserGroup.getInstance()
				.getCurrentUserInfo().getID()).append(",").append(getCurrentTime("yyyyMMddHHmmss"));

		String signedText = sb.toString();
		String signature = "";

		try{
			new AccountPrefs();
			new AccountPrefs();
			signature = AccountPrefs.sign(activity, ACCInfo.getInstance().getTPProdID(), UserGroup.getInstance().getCurrentUserInfo().getID(), signedText);

		}catch (Exception e) {

		}

		return signature;
	}

	/**
	 * Builds a new SimpleDateFormat on every call with the default locale and time zone, so the
	 * signed time follows the device clock and zone.
	 */
	public static String getCurrentTime(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	/**
	 * A TDCC001 reply with code "0000" stores the session ID that later requests use, such as
	 * sendTdcc008. For any other tel, a non-"0000" code shows an alert with "message(code)" and
	 * leaves the page. A successful non-TDCC001 reply gets no handling here.
	 */
	@Override
	public void onRSFinish(BaseRSTel rsTel) {
		hideProgress();

		if (rsTel.getTelName().equals("TDCC001") && rsTel.returnCode.equals("0000")) {
			requestDataMaker.setSessionID(rsTel.sessionID);
			
			if(pendingLogin){
				pendingLogin = false;
				requestAuthentication();
			}
		} else {
			if (!rsTel.returnCode.equals("0000")) {
				sendErrorMessage(rsTel.returnMsg + "(" + rsTel.returnCode + ")");
				goBack();
			}
		}
	}

	@Override
	public void onRSFail(String msg) {
		sendErrorMessage(msg);
		goBack();
	}

	/**
	 * Only messages containing "8000" produce the time-limit dialog. Its first button leaves the
	 * page through goBack, and its second only closes the dialog. Other logout messages are
	 * ignored.
	 */
	@Override
	public void onRSLogout(String msg) {
		if (msg.contains("8000")) {
			dialog = DialogUtility.showTwoButtonAlertDialog(activity,
			accInfo.getMessage("ELECVOTE_LOGIN_TIME_LIMIT_TEXT"),
			"確定", new LogoutOkListener(this),"取消", new LogoutCancelListener(this));
			dialog.show();
		}
	}

	/**
	 * A missing key or a non-string value yields "" instead of an exception, so callers cannot
	 * tell an absent key from an empty value.
	 */
	protected String getJsonString(JSONObject jobject, String key) {
		String Json = "";
		try {
			Json = jobject.getString(key);
		} catch (JSONException e) {

		}
		return Json;
	}

	protected void showStatusDialog(String title, String StatuContext, String msgContext, String buttonText) {
		showVoteStatusDialog(title, StatuContext, msgContext, "", buttonText);
	}

	/**
	 * The lottery row is shown only for a non-empty lotteryNumber, and a null value would throw at
	 * equals. The dialog cannot be cancelled by back or by an outside touch, so its single button,
	 * which runs goBack, is the only way out.
	 */
	protected void showVoteStatusDialog(String title, String StatuContext,
			String msgContext, String lotteryNumber, String buttonText) {
		final LayoutInflater inflater = activity.getLayoutInflater();
		LinearLayout linearLayout = (LinearLayout) inflater
				.inflate(LayoutIds.elec_vote_statu_view, null);

		TextView statuContextTextView = (TextView) linearLayout .findViewById(ViewIds.tv_vote_statu_context);
		TextView statuMsgTextView = (TextView) linearLayout.findViewById(ViewIds.tv_vote_statu_msg);
		if(!lotteryNumber.equals("") ){
			linearLayout.findViewById(ViewIds.layout_lottery).setVisibility(View.VISIBLE);
			TextView lotteryTextView = (TextView) linearLayout.findViewById(ViewIds.tv_vote_lottery_msg);
			lotteryTextView.setText(activity.getString(StringResources.vote_statu_lottery_text) + " " + lotteryNumber);
		}

		statuContextTextView.setText(activity.getString(StringResources.vote_statu_option_text) + " " + StatuContext);
		statuMsgTextView.setText(activity.getString(StringResources.vote_statu_state_text) + " " + msgContext);

		dialog = DialogUtility.showOneButtonAlertDialog(activity, title, linearLayout,
				buttonText, new StatusOkListener(this), false);

		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * A null default becomes "". The view's text wins only when the view exists and its text is
	 * non-empty. For example, an empty field with default "0" returns "0".
	 */
	public String getTextOrDefault(TextView view, String defaultText) {
		String text = defaultText;
		if (text == null)
			text = "";
		if (view != null && view.getText() != null && !view.getText().toString().equals(""))
			text = view.getText().toString();
		return text;
	}

	/**
	 * The ID is upper-cased and both names go through FullForm.getFullFormWord before being added.
	 * ID_NO_SEQ is always "0". If a put throws, the partly filled object is still appended.
	 */
	public void putCandidateJson(JSONArray nominatedPersonJson, CandidateItem item) {
		
		JSONObject obj = new JSONObject();
		try {
			obj.put("ID_NO", item.getID_NO().toUpperCase());
			obj.put("ACCOUNT_NO", item.getACCOUNT_NO());
			obj.put("NAME", FullForm.getFullFormWord(item.getNAME()));
			obj.put("CANDIDATE_TYPE", item.getCANDIDATE_TYPE());
			obj.put("IDENTITY_TYPE", item.getIDENTITY_TYPE());
			obj.put("AGENCY_NAME", FullForm.getFullFormWord(item.getAGENCY_NAME()));
			obj.put("WEIGHTED_VOTES", item.getWEIGHTED_VOTES());
			obj.put("ID_NO_SEQ", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		nominatedPersonJson.put(obj);
	}

	/**
	 * Copies the form into item. The type codes come from the views' tags and their descriptions
	 * from the visible text, and each pair is copied only when the tag is set. The mask keeps all
	 * but the last four characters, for example "A123456789" becomes "A12345****". IDs of four
	 * characters or fewer leave the mask unchanged. Weighted votes default to "0" when the field
	 * is blank.
	 */
	public void fillCandidateItem(CandidateHolder holder, CandidateItem item) {
		String IDNO = getTextOrDefault(holder.idInput, "").toUpperCase();
		item.setID_NO(IDNO);
		if (IDNO.length() > 4) {
			item.setID_NO_MASK(IDNO.substring(0, IDNO.length() - 4) + "****");
		}
		item.setACCOUNT_NO(getTextOrDefault(holder.accountNoInput, ""));
		item.setNAME(FullForm.getFullFormWord(getTextOrDefault(holder.nameInput, "")));
		if (holder.typeDescView.getTag() != null) {
			item.setCANDIDATE_TYPE(holder.typeDescView.getTag().toString());
			item.setCANDIDATE_TYPE_DESC(holder.typeDescView.getText().toString());
		}
		
		if (holder.identityTypeView.getTag() != null) {
			item.setIDENTITY_TYPE(holder.identityTypeView.getTag().toString());
			item.setIDENTITY_TYPE_DESC(holder.identityTypeView.getText().toString());
		}
		
		if(holder.idInput != null)
		if (holder.idInput.getTag() != null){
			item.setFN_TYPE(holder.idInput.getTag().toString());
		}
		
		item.setAGENCY_NAME(FullForm.getFullFormWord(getTextOrDefault(holder.agencyNameInput, "")));
		item.setWEIGHTED_VOTES(getTextOrDefault(holder.votesInput, "0"));
	}

	/**
	 * Per item, the checks run in this order: account number for L/A/FL/FA, agency name for A/FA,
	 * ID or account for N/FN, then name. The first failure ends the whole scan. At most one
	 * message is sent, and it is the last errorMsg set.
	 */
	protected boolean validateCandidates(ArrayList<CandidateItem> itemList) {

		boolean isValid = true;
		String errorMsg = "";

		for(int i=0; i < itemList.size();i++) {
			String IdnO = itemList.get(i).getID_NO();
			String IdentityType = itemList.get(i).getIDENTITY_TYPE();
			String AGENCY_NAME = itemList.get(i).getAGENCY_NAME();
			String name = itemList.get(i).getNAME();

			// Check ACCOUNT_NO
			if (IdentityType.equals("L") || IdentityType.equals("A") || IdentityType.equals("FL") || IdentityType.equals("FA")) {
				if (itemList.get(i).getACCOUNT_NO().equals("")) {
					isValid = false;
					errorMsg = accInfo.getMessage("ELECVOTE_ACCOUNT_NO_ERROR_TEXT");
					break;
				}
			}

			// Check AGENCY_NAME
			if (IdentityType.equals("A") || IdentityType.equals("FA")) {
				if (AGENCY_NAME.equals("")) {
					isValid = false;
					errorMsg = accInfo.getMessage("ELECVOTE_AGENCY_NAME_ERROR_TEXT");
					break;
				}
			}

			// Check IdnO
			if (IdentityType.equals("N") || IdentityType.equals("FN")) {
				String Num = itemList.get(i).getID_NO();
				String AccountNo = itemList.get(i).getACCOUNT_NO();
				if (Num.equals("") && AccountNo.equals("")) {
					isValid = false;
					errorMsg = accInfo.getMessage("ELECVOTE_ID_NO_ERROR_TEXT");
					break;
				}
			}

			// Check name
			if (itemList.get(i).getNAME().equals("")) {
				isValid = false;
				errorMsg = accInfo.getMessage("ELECVOTE_ACCOUNT_NAME_ERROR_TEXT");
				break;
			}

			// Compares item i with every other item j that shares a non-empty ID or account
			// number. A break inside this loop leaves only this loop, so the outer scan goes on
			// and a later clash can replace errorMsg while isValid stays false.
			for (int j = 0; j < itemList.size(); j++) {
				
				String id_no1 = itemList.get(i).getID_NO();
				String id_no2 = itemList.get(j).getID_NO();
				String account_no1 = itemList.get(i).getACCOUNT_NO();
				String account_no2 = itemList.get(j).getACCOUNT_NO();
				String agency_name1 = itemList.get(i).getAGENCY_NAME();
				String agency_name2 = itemList.get(j).getAGENCY_NAME();
				String identityType1 = itemList.get(i).getIDENTITY_TYPE();
				String identityType2 = itemList.get(j).getIDENTITY_TYPE();
				String weightedVotes1 = itemList.get(i).getWEIGHTED_VOTES();
				String weightedVotes2 = itemList.get(j).getWEIGHTED_VOTES();
				String candidateType1 = itemList.get(i).getCANDIDATE_TYPE();
				String candidateType2 = itemList.get(j).getCANDIDATE_TYPE();

				if (i != j) {
					if ((!id_no1.equals("") && id_no1.equals(id_no2))
							|| (!account_no1.equals("") && account_no1.equals(account_no2))) {

						// Two A entries, or two FA entries, clash only when their agency names
						// match.
						if ((identityType1.equals("A") && identityType2.equals("A"))
								|| (identityType1.equals("FA") && identityType2.equals("FA"))) {

							String agencyName2 = itemList.get(j).getAGENCY_NAME();
							if (agency_name1.equals(agencyName2)) {
								isValid = false;
								errorMsg = accInfo.getMessage("ELECVOTE_SAME_NAME_ERROR_TEXT");
								break;
							}
						} else if ((identityType1.equals("A") && identityType2.equals("L"))
								|| (identityType1.equals("L") && identityType2.equals("A"))
								|| (identityType1.equals("FA") && identityType2.equals("FL"))
								|| (identityType1.equals("FL") && identityType2.equals("FA"))) {
						} else if (candidateType1.equals(candidateType2) && !weightedVotes1.equals("")
									&& !weightedVotes1.equals("0") && !weightedVotes2.equals("") && !weightedVotes2.equals("0")) {
							isValid = false;
							errorMsg = accInfo.getMessage("ELECVOTE_SAME_NAME_ERROR_TEXT");
							break;
						}
					}
				}
			}
		}

		if (!errorMsg.equals("")) {
			sendErrorMessage(errorMsg);
		}

		return isValid;
	}

	/**
	 * Mode "S" passes without checks, while "N" and "P" both run validateCandidates on the
	 * director list. Any other mode returns false. The mode is stored in selectedMode in every
	 * case.
	 */
	protected boolean validateDirectors(String voteMode) {
		boolean isPass = false;
		selectedMode = voteMode;
		if (voteMode.equals("S")) {
			isPass = true;
		} else if (voteMode.equals("N")) {

			ArrayList<CandidateItem> arrayCandidateItemObj = voteItemUtility.getArrayCandidateItemDirector();
			isPass = validateCandidates(arrayCandidateItemObj);
		} else if (voteMode.equals("P")) {

			ArrayList<CandidateItem> arrayCandidateItemObj = voteItemUtility.getArrayCandidateItemDirector();
			isPass = validateCandidates(arrayCandidateItemObj);
		}
		return isPass;
	}

	/**
	 * Same rules as validateDirectors, applied to the supervisor list.
	 */
	protected boolean validateSupervisors(String voteMode) {
		boolean isPass = false;
		selectedMode = voteMode;
		if (voteMode.equals("S")) {
			isPass = true;
		} else if (voteMode.equals("N")) {

			ArrayList<CandidateItem> arrayCandidateItemObj = voteItemUtility.getArrayCandidateItemSupervisor();
			isPass = validateCandidates(arrayCandidateItemObj);
		} else if (voteMode.equals("P")) {

			ArrayList<CandidateItem> arrayCandidateItemObj = voteItemUtility.getArrayCandidateItemSupervisor();
			isPass = validateCandidates(arrayCandidateItemObj);
		}
		return isPass;
	}

	/**
	 * Only non-empty account numbers are sent. sumCount keeps the JSON array dense, so for
	 * accounts "", "123", "456" the array holds "123" at index 0 and "456" at index 1. The header
	 * uses the session ID stored from the TDCC001 reply, and the tel path becomes "008".
	 */
	protected void sendTdcc008(ArrayList<CandidateItem> arrayCandidateItemObj) {

		TDCC008 tdcc008 = new TDCC008();
		JSONArray accountJSONArray = new JSONArray();
		JSONObject jsonObject = null;
		int sumCount = 0;

		for(int i = 0; i < arrayCandidateItemObj.size(); i++) {

			String ACCOUNT_NO = arrayCandidateItemObj.get(i).getACCOUNT_NO();

			try {
				if(!ACCOUNT_NO.equals("")) {

					jsonObject = new JSONObject().put("ACCOUNT_NO", ACCOUNT_NO);
					accountJSONArray.put(sumCount, jsonObject);
					sumCount = sumCount + 1;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		tdcc008.setHeader(activity, "TDCC008", requestDataMaker.getSessionID());
		tdcc008.setData(voteItemUtility.getSTOCK_ID(), voteItemUtility.getMEETING_DATE(), accountJSONArray);
		tdcc008.setAllData();
		sendRequest("TDCC008".replace("TDCC", ""), tdcc008.jsonObj.toString());
	}

	/**
	 * Reads entry m of the server's account array together with candidate m of
	 * arrayCandidateItemObj, matching them by index. An entry whose ACCOUNT_NO_DB reads "null" and
	 * whose NAME is empty goes into the account error list. For an entry with a name and a
	 * matching account number, the stored account number is replaced by ACCOUNT_NO_DB in both the
	 * candidate and voteJSONArray. A name mismatch then goes into the name error list.
	 */
	protected void checkAccountNames(JSONArray accountJSONArray, ArrayList<CandidateItem> arrayCandidateItemObj, 
			ArrayList<CandidateItem> candidateItems, JSONArray voteJSONArray) {
		boolean isValid = true;
		
		ArrayList<String> accountErrorArray = new ArrayList<String>();
		ArrayList<String> accountNameErrorArray = new ArrayList<String>();
		
		for (int m = 0; m < accountJSONArray.length(); m++) {
			try {
				String account_no = accountJSONArray.getJSONObject(m).getString("ACCOUNT_NO");
				String account_no_db = accountJSONArray.getJSONObject(m).getString("ACCOUNT_NO_DB");
				String name = accountJSONArray.getJSONObject(m).getString("NAME");

				if (account_no_db.equals("null") && name.equals("")) {
					accountErrorArray.add(account_no);
				} else if(!name.equals("")) {
					isValid = true;
					String openName = "";
					if(arrayCandidateItemObj != null && arrayCandidateItemObj.size() != 0) {
						if (account_no.equals(arrayCandidateItemObj.get(m).getACCOUNT_NO())) {
							arrayCandidateItemObj.get(m).setACCOUNT_NO(account_no_db);
							for (int n = 0; n < voteJSONArray.length(); n++) {
								JSONObject obj = voteJSONArray.getJSONObject(n);
								if (account_no.equals(obj.getString("ACCOUNT_NO"))) {
									obj.remove("ACCOUNT_NO");
									obj.put("ACCOUNT_NO", account_no_db);
								}
							}
							if (name.equals(arrayCandidateItemObj.get(m).getNAME())) {
								isValid = true;
							} else {
								isValid = false;
								openName = arrayCandidateItemObj.get(m).getNAME();
							}
						} else {
							if (arrayCandidateItemObj.get(m).getID_NO().length() > 0) {
								isValid = true;
							} else {
								isValid = false;
							}
						}
					}
					if (!isValid) {
						accountNameErrorArray.add(account_no + "," + openName);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Account errors take precedence over name errors, and only one list is shown. A
		// name-error dialog lets the user accept through its first button, which continues to
		// checkIdNumbers. Its second button stops the submission.
		if (accountErrorArray.size() == 0 && accountNameErrorArray.size() == 0) {
			checkIdNumbers(candidateItems);
		} else if (accountErrorArray.size() > 0) {
			StringBuilder accError = new StringBuilder();
			for (int m = 0; m < accountErrorArray.size(); m++) {
				if (m == 0) {
					accError.append(accountErrorArray.get(m));
				} else {
					accError.append("，" + accountErrorArray.get(m));
				}
			}
			String message = accInfo.getMessage("ELECVOTE_CHECK_ACCOUNT_NO_ERROR_TEXT");
			message = message.replace("{0}", accError.toString());
			sendErrorMessage(message);
		} else if(accountNameErrorArray.size() > 0) {
			StringBuilder accNameError = new StringBuilder();
			for (int m = 0; m < accountNameErrorArray.size(); m++) {
				if (m == 0) {
					accNameError.append(accountNameErrorArray.get(m));
				} else {
					accNameError.append("，" + accountNameErrorArray.get(m));
				}
			}
			String message = accInfo.getMessage("ELECVOTE_CHECK_NAME_ERROR_TEXT");
			message = message.replace("{0}", accNameError.toString());
			DialogUtility.showTwoButtonAlertDialog(activity,
					message, 
					"確定", new NameErrorOkListener(this, candidateItems), 
					"取消", new NameErrorCancelListener(this)).show();
		}
	}
	
	/**
	 * FN entries, empty IDs and items whose FN_TYPE is "Y" are skipped. An 8-character ID must be
	 * all digits and a 10-character ID must pass isValidIdNumber; any other length is an error.
	 * Entries are listed as "ID NAME" joined by a full-width comma. With errors, the dialog's
	 * first button leaves the page and its second only closes it. Without errors, onSubmit runs.
	 */
	private void checkIdNumbers(ArrayList<CandidateItem> candidateItems) {
		
		ArrayList<String> idErrorArray = new ArrayList<String>();
		if (candidateItems != null && candidateItems.size() > 0) {
			for (int i = 0; i < candidateItems.size(); i++) {
				String IdnO = candidateItems.get(i).getID_NO();
				String NAME = candidateItems.get(i).getNAME();
				String IdentityType = candidateItems.get(i).getIDENTITY_TYPE();
				String FN_TYPE = candidateItems.get(i).getFN_TYPE();

				// check candidate IdnO
				if (!IdentityType.equals("FN") && !IdnO.equals("") && !FN_TYPE.equals("Y")) {
					if (IdnO.length() == 8) {
						if (!isNumeric(IdnO)) {
							idErrorArray.add(IdnO + " " + NAME);
						}
					} else if (IdnO.length() == 10) {
						if (!isValidIdNumber(IdnO)) {
							idErrorArray.add(IdnO + " " + NAME);
						}
					} else {
						// 號碼小於8碼，或不為8/10碼
						idErrorArray.add(IdnO + " " + NAME);
					}
				}
			}
		}
		
		if (idErrorArray.size() > 0) {
			StringBuilder idError = new StringBuilder();
			for (int m = 0; m < idErrorArray.size(); m++) {
				if (m == 0) {
					idError.append(idErrorArray.get(m));
				} else {
					idError.append("，" + idErrorArray.get(m));
				}
			}
			String message = accInfo.getMessage("ELECVOTE_CHECK_ID_ERROR_TEXT");
			message = message.replace("{0}", idError.toString());
			DialogUtility.showTwoButtonAlertDialog(activity, message, 
					"確定", new ExitDialogListener(this), 
					"取消", new MenuDismissListener(this)).show();
		} else {
			onSubmit();
		}
	}
	
	/**
	 * Scans from the last character back. An empty string has no characters to fail, so it returns
	 * true.
	 */
	public boolean isNumeric(String str) {
		int i = str.length();
		while (--i >= 0) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Last step of the checking chain. It does nothing here, and an override receives control once
	 * every check has passed.
	 */
	protected void onSubmit() {
		
	}

	/**
	 * A non-empty tag picks the branch by its code and ignores which. An empty tag lets which 0 to
	 * 5 pick N, L, A, FN, FL or FA. For example, which 2 with tag "" makes A: the number field is
	 * cleared and disabled, and the agency field is enabled. Fields that get disabled are also
	 * cleared. A tag that matches no code changes nothing.
	 */
	public void setIdentityType(int which, String tag, final TextView typeBtn, final EditText numberText, final EditText agencyText) {

		if ((which == 0 && tag.equals("")) || (tag.equals("N"))) {
			typeBtn.setTag("N");
			numberText.setEnabled(true);
			agencyText.setEnabled(false);
			agencyText.setText("");
		} else if ((which == 1 && tag.equals("")) || (tag.equals("L"))) {
			typeBtn.setTag("L");
			numberText.setEnabled(false);
			numberText.setText("");
			agencyText.setEnabled(false);
			agencyText.setText("");
		} else if ((which == 2 && tag.equals("")) || (tag.equals("A"))) {
			typeBtn.setTag("A");
			numberText.setEnabled(false);
			numberText.setText("");
			agencyText.setEnabled(true);
		} else if ((which == 3 && tag.equals(""))|| (tag.equals("FN"))) {
			typeBtn.setTag("FN");
			numberText.setEnabled(true);
			agencyText.setEnabled(false);
			agencyText.setText("");
		} else if ((which == 4 && tag.equals(""))|| (tag.equals("FL"))) {
			typeBtn.setTag("FL");
			numberText.setEnabled(false);
			numberText.setText("");
			agencyText.setEnabled(false);
			agencyText.setText("");
		} else if ((which == 5 && tag.equals("")) || (tag.equals("FA"))) {
			typeBtn.setTag("FA");
			numberText.setEnabled(false);
			numberText.setText("");
			agencyText.setEnabled(true);
		}
	}

	/**
	 * A button with a hint gets the dark gray background. Hint A, O or C also sets the approve,
	 * oppose or abstain label, and any other hint keeps the current text. Without a hint, the
	 * background is blue.
	 */
	protected void setButtonStyle(DratetoButton button){
		if(button != null && button.getHint() != null){
			String hint = button.getHint().toString();
			if(hint.equals("A"))
				button.setText("贊成");
			else if(hint.equals("O"))
				button.setText("反對");
			else if(hint.equals("C"))
				button.setText("棄權");
			button.setBackgroundResource(DrawableIds.drateto_button_dkgray);
		}else{
			button.setBackgroundResource(DrawableIds.drateto_button_blue);
		}
	}

	/**
	 * Once a document has been picked, selectedUrl stays set for every instance, so later calls
	 * open that document directly instead of showing the menu. Nothing opens while infoItems is
	 * null and no URL has been chosen.
	 */
	protected void showInfoMenu() {
		if (infoItems != null && selectedUrl.equals("")) {
			// The menu index is used to pick from infoItems, so each file name is one entry in the
			// same order.
			String[] arrayName = new String[infoItems.size()];
			for (int i = 0; i < infoItems.size(); i++) {
				arrayName[i] = ((InfomationItem) infoItems.get(i)).getFILE_NAME();
			}
			dialog = DialogUtility.showMenuAlertDialog(activity , arrayName, "請選擇議事資料",
					true, new InfomationItemClickListener(this));
			dialog.show();
		} else if (!selectedUrl.equals("")) {
			browseDocument(selectedUrl, "瀏覽議事資料", true);
		}
	}

	/**
	 * Posts what == 1 to dismissHandler. That handler was created with the no-argument Handler
	 * constructor, so it runs on the looper of the thread that built this view.
	 */
	public void hideProgress() {
		Message msg = new Message();
		dismissHandler.sendEmptyMessage(1);
	}

	/**
	 * Splits "YYYYMMDD" into its parts. The year part becomes the result of MathUtil.subtract2 for
	 * the year and "1911", and month and day are appended as "/MM/DD". For example "20240315"
	 * yields subtract2("2024","1911") + "/03/15". Any other input returns "".
	 */
	public String formatDate(String meeting) {
		String temp = "";
		if (!meeting.equals("") && meeting.length() == 8) {
			String year = meeting.substring(0, 4);
			String month = meeting.substring(4, 6);
			String day = meeting.substring(6, 8);
			temp = MathUtil.subtract2(year, "1911") + "/";
			temp += month + "/";
			temp += day;
		}
		return temp;
	}
	
	/**
	 * 顯示選單
	 */
	protected void showSelectLayout(){
		// ADJUST_PAN shifts the window to keep the focused field visible when the keyboard opens,
		// instead of resizing the layout.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		LinearLayout layout_select = (LinearLayout) contentView.findViewById(ViewIds.layout_vote_select);
		layout_select.setVisibility(View.VISIBLE);
	}
	
	private boolean layoutListenerAdded = false;
	/**
	 * 加入InputMethod高度監聽器
	 */
	protected void addLayoutListener(){
		if (layoutListenerAdded == false) {
			contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
			layoutListenerAdded = true;
		}
	}
	
	@Override
	public void release() {
		super.release();
		if(layoutListenerAdded){
			contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		}
		hideKeyboard(activity);
	}
	
	/**
	 * 隐藏软键盘
	 * 
	 * @param activity
	 */
	public void hideKeyboard(Activity activity) {
		if (activity == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (activity.getCurrentFocus() != null && imm != null) {
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
			imm.hideSoftInputFromInputMethod( activity.getCurrentFocus().getWindowToken(), 0);
		}
	}
	
	/**
	 * Accepts one letter, then 1 or 2, then eight digits, after upper-casing. The letter's entry
	 * in code is added to the digits at positions 1 to 8, weighted 8 down to 1. The check digit
	 * (10 - sum % 10) % 10 must equal the last digit. For "A123456789": 1 + 120 = 121, giving (10
	 * - 1) % 10 = 9, which matches the final 9.
	 */
	public boolean isValidIdNumber(String sPID) {
		boolean isValid = false;
		if (sPID == null || "".equals(sPID)) {
			return false;
		}
		char p[] = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L',
				'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y',
				'Z' };
		int code[] = { 1, 10, 19, 28, 37, 46, 55, 64, 39, 73, 82, 2, 11, 20,
				48, 29, 38, 47, 56, 65, 74, 83, 21, 3, 12, 30 };
		sPID = sPID.toUpperCase();
		char sID[] = sPID.toCharArray();
		if (sPID.matches("[A-Z]{1}[1-2]{1}[0-9]{8}")) {
			// p is sorted A to Z, so binarySearch returns the letter's position in code. The regex
			// has already ensured the first character is a capital letter.
			int c = code[Arrays.binarySearch(p, sID[0])];
			int sum = 0 + c;
			for (int i = 1, j = 8; i < sID.length - 1 && j >= 1; i++, j--) {
				sum += Character.digit(sID[i], 10) * j;
			}
			sum = (10 - sum % 10) % 10;
			if (sum == Character.digit(sID[9], 10)) {
				isValid = true;
			}

		}
		return isValid;
	}

	private Handler dismissHandler = new DismissHandler(this);
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardListener(this);

	/**
	 * Returns {quotient, remainder} as strings, for example "17" and "5" give {"3","2"}. A zero
	 * divisor throws ArithmeticException, and non-numeric text throws NumberFormatException.
	 */
	public static String[] divideAndRemainder2(String Amount, String devided) {

        BigDecimal bd = new BigDecimal(Amount);
        BigDecimal divided = new BigDecimal(devided);

        BigDecimal[] bigDecimals = bd.divideAndRemainder(divided);
        String[] result = new String[bigDecimals.length];
        
        for (int i = 0; i < result.length; i++) {
            result[i] = bigDecimals[i].toString();
        }
        return result;
    }
	
	/**
	 * Exact decimal sum, for example "1.5" and "2.25" give "3.75". Non-numeric text throws
	 * NumberFormatException.
	 */
	public static String addBigDecimal(String value1, String value2) {

		BigDecimal firstBigDecimal = new BigDecimal(value1);
		BigDecimal secondBigDecimal = new BigDecimal(value2);
		return firstBigDecimal.add(secondBigDecimal).toString();
	}

	public class MenuDismissListener implements DialogInterface.OnClickListener {
	
		VoteBaseView mView;
	
		public MenuDismissListener(VoteBaseView view) {
			mView = view;
		}
	
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}

	}

	public class ExitDialogListener implements DialogInterface.OnClickListener {

		VoteBaseView mView;

		public ExitDialogListener(VoteBaseView view) {
			mView = view;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			mView.goBack();
			dialog.dismiss();
		}
	}

	public class StatusOkListener implements DialogInterface.OnClickListener {

		VoteBaseView mView;

		public StatusOkListener(VoteBaseView view) {
			mView = view;

		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			mView.goBack();
			dialog.dismiss();
		}

	}

	public class InfomationItemClickListener implements DialogInterface.OnClickListener {

		VoteBaseView mView;

		public InfomationItemClickListener(VoteBaseView view) {
			mView = view;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// which is the index chosen in the menu built by showInfoMenu, which lists infoItems
			// in the same order. The URL is stored in the static selectedUrl, so later menu
			// requests go straight to this document.
			selectedUrl = ((InfomationItem) infoItems.get(which)).getFILE_URE();
			dialog.dismiss();
			browseDocument(selectedUrl, "瀏覽議事資料", true);
		}
	}

	public class NameErrorOkListener implements DialogInterface.OnClickListener {

		VoteBaseView mView;

		ArrayList<CandidateItem> mArrayCandidateItemObj;
		
		public NameErrorOkListener(VoteBaseView view, ArrayList<CandidateItem> arrayCandidateItemObj) {
			mView = view;
			mArrayCandidateItemObj = arrayCandidateItemObj;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Accepting the name-mismatch warning goes on to the ID checks with the same candidate
			// list given to checkAccountNames.
			checkIdNumbers(mArrayCandidateItemObj);
			dialog.dismiss();
		}
	}
	
	public class NameErrorCancelListener implements DialogInterface.OnClickListener {

		VoteBaseView mView;

		public NameErrorCancelListener(VoteBaseView view) {
			mView = view;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
	
	public class LogoutOkListener implements DialogInterface.OnClickListener {

		VoteBaseView mView;

		public LogoutOkListener(VoteBaseView view) {
			mView = view;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			mView.goBack();
			dialog.dismiss();
		}
	}

	public class LogoutCancelListener implements DialogInterface.OnClickListener {

		VoteBaseView mView;

		public LogoutCancelListener(VoteBaseView view) {
			mView = view;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
	
	public class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

		private VoteBaseView mView;

		public KeyboardListener(VoteBaseView view) {
			mView = view;
		}
		
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@SuppressLint("NewApi")
		@Override
		public void onGlobalLayout() {
			
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// A gap of more than 200 px between the root view and the content view is read as the
			// soft keyboard being open. The bar buttons are then hidden if the input method is not
			// accepting text, or always on SDK levels below 11. Showing them again happens only
			// below SDK 11, and only once statusTextView has been bound.
			if (mView.contentView.getRootView().getHeight()-mView.contentView.getHeight() > 200) {
				if(!imm.isAcceptingText() == true || Build.VERSION.SDK_INT < 11) {
					mView.setButtonVisibility(false, false);
					mView.setStatusText("");
				}
			} else {
				if (mView.statusTextView != null && Build.VERSION.SDK_INT < 11) {
					mView.setButtonVisibility(true, true);
					mView.setStatusText("");
				}
			}
		}
	}
	
	public class DialogMessageCallback implements Handler.Callback {

		VoteBaseView mView;

		public DialogMessageCallback(VoteBaseView view) {
			mView = view;
		}

		/**
		 * Returns false, so the Handler also runs its own handleMessage, which does nothing for
		 * mainHandler. Case 1 builds a new ProgressDialog each time and keeps it in progressDialog
		 * so that cases 2 and 0, or DismissHandler, can close it later.
		 */
		public boolean handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1:
				try {
					mView.progressDialog = new ProgressDialog(activity);
					mView.progressDialog.setMessage((String) msg.obj);
					mView.progressDialog.show();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
				}
				break;
			case 2:
				try {
					if (mView.progressDialog != null) {
						if (mView.progressDialog.isShowing()) {
							mView.progressDialog.dismiss();
						}
						mView.progressDialog = null;
					}
				} catch (Exception e) {

				}
				break;
			case 0:
				if (mView.progressDialog != null) {
					if (mView.progressDialog.isShowing()) {
						mView.progressDialog.dismiss();
					}
					mView.progressDialog = null;
				}
				// The alert's only button is given a null listener and the true flag, and then
				// shown.
				mView.dialog = new DratetoDialog(activity, "提醒您" , (String) msg.obj, DialogUtility.TYPE_POSITIVE);
				mView.dialog.setPositiveButton("確定", true, null);
				mView.dialog.show();
				break;

			}

			return false;
		}
	}
	
	public class DismissHandler extends Handler {

		VoteBaseView mView;

		public DismissHandler(VoteBaseView view) {
			mView = view;
		}

		/**
		 * Only what == 1 is handled. The dialog is closed if it is showing, and the reference is
		 * cleared so the next progress message builds a new dialog.
		 */
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					if (mView.progressDialog != null) {
						if (mView.progressDialog.isShowing()) {
							mView.progressDialog.dismiss();
						}
						mView.progressDialog = null;
					}
				} catch (Exception e) {

				}
				break;
			}
		}
	}
}
