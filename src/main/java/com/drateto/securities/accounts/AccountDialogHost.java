/*
 * Shows a trading account panel in a web view and turns its links, buttons and dialogs into calls
 * on the page's AccountActionListener. The constructor captures configuration and device values
 * and a main-thread handler. buildView creates the layout, and it must run before
 * setHtmlAndButtons, which uses the button bar it creates. Buttons and actions are resolved
 * through commandMap, or parsed as "$NAME(args)", and end in onCommand, onSubPageCommand or
 * another listener call. sendRequest turns loading on before handing a packet over and turns it
 * off again if the listener refuses it. The signing helpers sign with the user's certificate and
 * post message 1 when signing yields nothing.
 */
package com.drateto.securities.accounts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.finance.sqlite.util.Logger;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.RequestSender;
import com.drateto.securities.object.TradeRequest;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.object.WebButton;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.Base64Codec;
import com.drateto.securities.widget.DratetoWebView;
import com.drateto.securities.widget.JavascriptBridge;

import java.util.Hashtable;
import java.util.List;

/**
 * The account panel of an account page: shows the trading server's account HTML and its buttons
 * in a web view, keeps the selected account request, and sends what the panel's links, buttons
 * and dialogs ask for through the page's AccountActionListener. Links to "@name" run the command
 * the server linked to that name, links to "$NAME(a,b,..)" run a panel action.
 */
public class AccountDialogHost {
	final Activity activity;
	final Context context;
	/**
	 * Never null: the constructor substitutes an empty AccountVariable, so the ids read from it
	 * below are always read from an object.
	 */
	final AccountVariable variables;
	/** The login helper of the trading server; it reports whether trading is ready. */
	public final ITPLoginHelper tradeHelper;
	/**
	 * May be null; $CHECKCA then falls through to the page's onCommand.
	 */
	final RequestSender certSender;
	final ACCInfo accInfo;
	final UserGroup userGroup;
	final String brokerId;
	final String productCode;
	final String appVersion;
	final String deviceId;
	final String platformCode;
	final String platform;
	final String deviceInfo;
	final String phoneNumber;
	/**
	 * Both stay "" until setAccountData finds a current user, and are refreshed on every later
	 * call.
	 */
	String clientAddress = "";
	String sessionId = "";
	int accountCheckMode = 0;
	/** Message 1 shows its text in a dialog, message 2 in a toast. */
	final Handler handler;
	View view;
	WebView webView;
	private LinearLayout buttonBar;
	private ProgressBar progressBar;
	/** The part of a link's URL in front of the command: the HTML's base is the files directory. */
	final String commandPrefix = "/files/";
	/**
	 * Maps a link name to the command the server linked to it; setAccountData replaces it only
	 * when the new accounts give a non-null map, otherwise the previous one stays.
	 */
	Hashtable commandMap = new Hashtable();
	AccountsObject accountData;
	LoadFinishedCallback loadFinishedCallback;
	private StringResultCallback stringResultCallback;
	AccountActionListener actionHandler;
	/**
	 * Starts with no accounts object, so getSelection returns null until setAccountData has run.
	 */
	private AccountSelection current = new AccountSelection(null, "");
	private boolean fullScreen;
	private boolean selectEnabled = true;
	private boolean loading;
	/**
	 * Set by setSelection, setLoading(true) and reloadAccounts, and cleared by isPending reading
	 * it and by stopLoading.
	 */
	private boolean pending;
	private boolean refreshing;
	boolean disabled;
	boolean submitted;
	boolean dismissPending;
	boolean overseasRequested;
	public boolean headerHidden;
	private String html = "";

	public AccountDialogHost(Activity activity, AccountVariable variables, ITPLoginHelper loginHelper, RequestSender certSender) {
		this.activity = activity;
		this.context = activity;
		this.variables = variables == null ? new AccountVariable() : variables;
		this.tradeHelper = loginHelper;
		this.certSender = certSender;
		accInfo = ACCInfo.getInstance();
		userGroup = UserGroup.getInstance();
		brokerId = this.variables.prodId;
		productCode = this.variables.prodId2;
		appVersion = this.variables.sn;
		deviceId = DeviceInfo.deviceId;
		platformCode = DeviceInfo.platformCode;
		platform = DeviceInfo.platform;
		deviceInfo = DeviceInfo.model;
		phoneNumber = DeviceInfo.line1Number;
		// Bound to the main looper so that messages posted from any thread can show a dialog or
		// toast.
		handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				// A null obj is shown as the text "null".
				String text = String.valueOf(msg.obj);
				// Any what other than 1, including 2, falls to the toast.
				if (msg.what == 1)
					new AlertDialog.Builder(AccountDialogHost.this.activity).setMessage(text)
							.setPositiveButton(accInfo.getMessage("OK"), new NoOpClickListener(AccountDialogHost.this)).show();
				else
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				return true;
			}
		});
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public void setSelectEnabled(boolean enabled) {
		selectEnabled = enabled;
	}

	/** The selection the panel shows now; never null. */
	public AccountSelection getCurrentSelection() {
		return current;
	}

	/** The selection to refresh to, or null when the panel lets no account be selected. */
	public AccountSelection getSelection() {
		// Both selecting must be enabled and accounts must be set; otherwise callers get null
		// rather than the empty initial selection.
		return selectEnabled && current.accountsObject != null ? current : null;
	}

	public void setSelection(boolean selected) {
		current.selected = selected;
		pending = selected;
	}

	public void clearSelection() {
		current.selected = false;
	}

	/**
	 * Read-and-clear: two calls in a row return the stored value and then false.
	 */
	public boolean isPending() {
		boolean p = pending;
		pending = false;
		return p;
	}

	public View buildView() {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout header = new LinearLayout(activity);
		header.setId(ViewIds.accounts_detail_header);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		root.addView(header, new LinearLayout.LayoutParams(-1, -2));
		ImageButton info = new ImageButton(activity);
		info.setId(ViewIds.imageButton_info_acc);
		info.setVisibility(View.GONE);
		header.addView(info);
		progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setIndeterminate(true);
		progressBar.setVisibility(View.GONE);
		root.addView(progressBar, new LinearLayout.LayoutParams(-1, -2));
		webView = new DratetoWebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AccountWebViewClient(this));
		// In full screen the web view gets height 0 and weight 1, so it fills whatever the header,
		// progress bar and button bar leave; otherwise it wraps its content.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, fullScreen ? 0 : -2);
		lp.weight = fullScreen ? 1.0F : 0.0F;
		root.addView(webView, lp);
		buttonBar = new LinearLayout(activity);
		root.addView(buttonBar, new LinearLayout.LayoutParams(-1, -2));
		view = root;
		return root;
	}

	public void setAccountData(AccountsObject accountsObject, String requestText) {
		accountData = accountsObject;
		if (accountsObject != null && accountsObject.getLinkFunc() != null)
			commandMap = accountsObject.getLinkFunc();
		// The title survives the swap to a new AccountSelection; everything else comes from the
		// new arguments.
		String title = current.title;
		current = new AccountSelection(accountsObject, requestText);
		current.title = title;
		UserInfo user = userGroup.getCurrentUserInfo();
		if (user != null) {
			clientAddress = user.getIP();
			sessionId = user.getKEY();
		}
	}

	public void setLoadFinishedCallback(LoadFinishedCallback callback) {
		loadFinishedCallback = callback;
	}

	public void setStringResultCallback(StringResultCallback callback) {
		stringResultCallback = callback;
	}

	public void setJavascriptBridge(JavascriptBridge bridge) {
		// Scripts in the page reach the bridge as "external"; this does nothing before buildView
		// has created the web view.
		if (webView != null)
			webView.addJavascriptInterface(bridge, "external");
	}

	public void setActionCallback(AccountActionListener callback) {
		actionHandler = callback;
	}

	public void setHtmlAndButtons(String html, List<WebButton> buttons) {
		// Null is kept as "", so showNotice can always append it.
		this.html = html == null ? "" : html;
		showContent(this.html);
		buttonBar.removeAllViews();
		if (buttons == null)
			return;
		for (WebButton b : buttons) {
			Button button = new Button(activity);
			button.setText(b.text);
			button.setEnabled(b.enable);
			// A non-empty link function wins over the plain command.
			final String command = TextUtils.isEmpty(b.linkFunction) ? b.command : b.linkFunction;
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Order matters: a "$" action first, then a name the server linked, and
					// anything else is sent as a query itself.
					if (command.startsWith("$"))
						runAction(command, false);
					else if (commandMap.containsKey(command))
						runCommand(command, (String) commandMap.get(command));
					else
						sendQuery(command);
				}
			});
			// Width 0 with weight 1 gives every button an equal share of the bar.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2);
			lp.weight = 1.0F;
			buttonBar.addView(button, lp);
		}
	}

	/** Shows HTML in the panel, with the files directory as its base. */
	public void showContent(String content) {
		if (webView == null)
			return;
		// Relative links in the HTML resolve against the app's files directory.
		String dirPath = activity.getFilesDir().getPath() + "/";
		webView.loadDataWithBaseURL("file://" + dirPath, content, "text/html", "utf-8", null);
	}

	public void evaluateScript(String script) {
		if (webView != null)
			webView.loadUrl(script.startsWith("javascript:") ? script : "javascript:" + script);
	}

	/** Shows the error text above the content with the reload notice under it. */
	public void showNotice(String errorText, String notice) {
		StringBuilder sb = new StringBuilder();
		// Example: error "E" and notice "N" over html H display "<p>E</p><p>N</p>H"; empty parts
		// add no paragraph.
		if (!TextUtils.isEmpty(errorText))
			sb.append("<p>").append(errorText).append("</p>");
		if (!TextUtils.isEmpty(notice))
			sb.append("<p>").append(notice).append("</p>");
		showContent(sb.append(html).toString());
	}

	/** {NEWPAGE, URLMODE, title, URL}: "Y" opens the URL outside, else in the panel. */
	public void openPage(String[] pageInfo) {
		// pageInfo needs four entries; "Y" with no listener still loads the URL in the panel.
		if ("Y".equalsIgnoreCase(pageInfo[0]) && actionHandler != null)
			actionHandler.onOpenView(pageInfo[3], pageInfo[2]);
		else if (webView != null)
			webView.loadUrl(pageInfo[3]);
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		// Turning loading on also marks pending, but turning it off leaves pending as it was.
		if (loading)
			pending = true;
		if (progressBar != null)
			progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	public void stopLoading() {
		setLoading(false);
		// Unlike setLoading(false), this also drops the pending and refreshing marks.
		pending = false;
		refreshing = false;
	}

	boolean isBusy() {
		return loading || refreshing;
	}

	void showProgress() {
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
	}

	void hideProgress() {
		// A loading request keeps the bar visible.
		if (progressBar != null && !loading)
			progressBar.setVisibility(View.GONE);
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	/** Asks the page for its current selection again. */
	public void refresh() {
		if (actionHandler != null)
			actionHandler.onCommand(current.requestText, null);
	}

	void refreshView() {
		if (view != null)
			view.invalidate();
	}

	/** Marks the selection to be sent again once the next content has arrived. */
	public void reloadAccounts() {
		current.selected = true;
		pending = true;
	}

	/** The function of the request that the current selection sends ("W3001", ...). */
	public String getResponseCode() {
		String text = current.requestText == null ? "" : current.requestText;
		// Example: "FUN=W3001;X=1" gives i=0 and substring(4, 9), that is "W3001"; with no ';'
		// after it the rest of the text is taken; with no "FUN=" the whole text is returned, and a
		// null request gives "".
		int i = text.indexOf("FUN=");
		return i < 0 ? text : text.substring(i + 4, text.indexOf(';', i) < 0 ? text.length() : text.indexOf(';', i));
	}

	public EditText bindPasswordField(View dialogView) {
		return (EditText) dialogView.findViewById(ViewIds.ET_TPWD);
	}

	/** The eye field shows the password while its check box is checked. */
	public void setupPasswordEye(View dialogView) {
		final EditText field = (EditText) dialogView.findViewById(ViewIds.et_show_password_eye);
		CheckBox eye = (CheckBox) dialogView.findViewById(ViewIds.CB_TPWD);
		// Without both views the field keeps its default password masking.
		if (field == null || eye == null)
			return;
		eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton b, boolean checked) {
				field.setTransformationMethod(checked ? HideReturnsTransformationMethod.getInstance()
						: PasswordTransformationMethod.getInstance());
			}
		});
	}

	/** Puts the trade password stored under key into the dialog's password field. */
	public void showInputDialog(View dialogView, String key, boolean checkSaved) {
		byte[] saved = FileStorage.readFile(context, key);
		EditText field = bindPasswordField(dialogView);
		// Nothing is filled in when no bytes are stored under key, when they are empty, or when
		// the dialog has no password field.
		if (saved == null || saved.length == 0 || field == null)
			return;
		field.setText(FileStorage.decodeUtf8Trimmed(saved));
		CheckBox save = (CheckBox) dialogView.findViewById(ViewIds.CB_TPWD);
		if (checkSaved && save != null)
			save.setChecked(true);
	}

	/** Sends the price change of an order with the sign string the page built from #RAWSP. */
	public void submitOrder(OrderRequest request, String signString) {
		request.setSignature(signString);
		// Marked as submitted before the request is handed to the page.
		submitted = true;
		com.drateto.finance.phone.core.object.MobileInfo mobile = com.drateto.finance.phone.core.object.MobileInfo.getInstance();
		sendRequest(TradeRequestBuilder.buildOrderModify(userGroup.getCurrentUserInfo(), request, mobile.getSnWithPrefix(1),
				DeviceInfo.osVersion, mobile.getServerTime(), mobile.getGroupKey(2), userGroup.getUserInfo(0).getID()), "");
	}

	// ---- commands -----------------------------------------------------------------------------

	void runCommand(String name, String trCode) {
		Logger.log("AccountDialogHost::runCommand() == " + name + "," + trCode);
		// A linked command may itself be an action; it runs as not coming from a link.
		if (trCode.startsWith("$"))
			runAction(trCode, false);
		else
			sendQuery(trCode);
	}

	/** "$NAME(a,b,...)": URL opens a view, STOCK asks for a product, QUERY for a detail, CHOICE
	 * offers the values, RELOAD and CANCEL refresh the page; other actions go to the page. */
	void runAction(String action, boolean fromLink) {
		// Example: "$QUERY(a,b,c,d)" gives name "$QUERY" and args {a,b,c,d}; with no "(" the args
		// are empty, a missing ")" takes the rest of the text, and "$X()" gives one empty arg.
		String name = action.indexOf("(") < 0 ? action : action.substring(0, action.indexOf("("));
		String[] args = action.indexOf("(") < 0 ? new String[0]
				: action.substring(action.indexOf("(") + 1, action.lastIndexOf(")") < 0 ? action.length() : action.lastIndexOf(")")).split(",");
		// With no listener nothing runs, not even the $CHOICE dialog, although the parsing above
		// has already been done.
		if (actionHandler == null)
			return;
		// $URL with no args and $QUERY with fewer than four args fail these tests and reach the
		// final onCommand.
		if (name.equals("$URL") && args.length > 0)
			actionHandler.onOpenView(args[0], args.length > 1 ? args[1] : "");
		else if (name.equals("$STOCK"))
			actionHandler.onQueryProduct(args);
		else if (name.equals("$QUERY") && args.length > 3)
			actionHandler.onQueryDetail(args[0], args[1], args[2], args[3]);
		else if (name.equals("$CHOICE"))
			showChoices(this, args, true);
		else if (name.equals("$RELOAD") || name.equals("$CANCEL"))
			actionHandler.onRefresh();
		else if (name.equals("$CHECKCA") && certSender != null && userGroup.getCurrentUserInfo() != null)
			certSender.sendRequest(userId(), userGroup.getCurrentUserInfo().getMP(), args.length > 0 ? args[0] : "");
		else if (stringResultCallback != null && name.equals("$RESULT") && args.length > 0)
			stringResultCallback.onResult(args[0]);
		else
			actionHandler.onCommand(action, fromLink ? null : "");
	}

	String buildQuery(String[] params) {
		// Only params[0] is used: a linked name is replaced by its command, and any other text is
		// returned unchanged.
		return (String) (commandMap.containsKey(params[0]) ? commandMap.get(params[0]) : params[0]);
	}

	void sendQuery(String command) {
		// Null or empty commands are dropped without telling the page.
		if (actionHandler != null && !TextUtils.isEmpty(command))
			actionHandler.onCommand(command, "");
	}

	/** Asks for the trade password (and, when withOptional, the order password) of an account row. */
	void showPasswordDialog(String[] params, boolean withOptional) {
		LinearLayout v = new LinearLayout(activity);
		v.setOrientation(LinearLayout.VERTICAL);
		EditText optional = new EditText(activity);
		EditText pwd = new EditText(activity);
		pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		optional.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// Without the optional field the listener receives null for it.
		if (withOptional)
			v.addView(optional);
		v.addView(pwd);
		new AlertDialog.Builder(activity).setTitle(accInfo.getMessage("FO_EMPTY_DO")).setView(v)
				.setPositiveButton(accInfo.getMessage("OK"), new AccountTradePwdDialogListener(this, params, withOptional ? optional : null, pwd))
				.setNegativeButton(accInfo.getMessage("CANCEL"), new NoOpClickListener(this)).show();
	}

	/** First a choice between listing the values and sending them all, then the list itself. */
	static void showChoices(AccountDialogHost host, String[] choices, boolean first) {
		AlertDialog.Builder b = new AlertDialog.Builder(host.activity);
		// The first dialog offers two items, all values joined by commas and the OK text;
		// ChoiceClickListener decides what each one does.
		if (first)
			b.setItems(new String[]{TextUtils.join(",", choices), host.accInfo.getMessage("OK")}, new ChoiceClickListener(host, choices));
		else
			b.setItems(choices, new ItemSelectClickListener(host, choices, choices));
		b.setNegativeButton(host.accInfo.getMessage("CANCEL"), new NoOpClickListener(host)).show();
	}

	void confirmChoices(String[] choices) {
		// Example: {"A","B"} is sent as the single query "A,B".
		sendQuery(TextUtils.join(",", choices));
	}

	static void selectItem(AccountDialogHost host, String selected, String[] values) {
		// values is not used; the selected text goes through buildQuery, so a linked name sends
		// its command.
		host.sendQuery(host.buildQuery(new String[]{selected}));
	}

	static void queryWith(AccountDialogHost host, TradeRequest request) {
		sendRequest(host, toPacket(host, com.drateto.securities.object.RequestMessages.buildPlainOrder(
				host.userGroup.getCurrentUserInfo(), request, host.productCode, host.appVersion, host.deviceId, host.platformCode)), "");
	}

	void sendAccountRequest(OrderRequest request) {
		// The current time in milliseconds goes into the request.
		sendRequest(TradeRequestBuilder.buildAssetQuery(userGroup.getCurrentUserInfo(), request, "", appVersion, deviceId,
				System.currentTimeMillis(), productCode), "");
	}

	void sendSummaryRequest(OrderRequest request) {
		// Sends the same asset query as sendAccountRequest.
		sendAccountRequest(request);
	}

	void sendAmountRequest(OrderRequest request) {
		sendRequest(TradeRequestBuilder.buildFuturesTransfer(userGroup.getCurrentUserInfo(), request, appVersion, deviceId,
				System.currentTimeMillis(), productCode), "");
	}

	// ---- sending ------------------------------------------------------------------------------

	/** A JSON request goes to the trading server as it is: commands starting with "{" are JSON. */
	String encodeRequest(String json) {
		return json;
	}

	static String toPacket(AccountDialogHost host, String request) {
		return request;
	}

	static void sendRequest(AccountDialogHost host, String packet, String message) {
		host.sendRequest(packet, message);
	}

	void sendRequest(String packet, String message) {
		// Nothing happens, and loading stays off, without a listener or with an empty packet.
		if (actionHandler == null || TextUtils.isEmpty(packet))
			return;
		// Loading is turned on before the hand-over, so a listener answering at once still sees it
		// set.
		setLoading(true);
		SubPageCommand command = new SubPageCommand(packet, message, accInfo.getTPProdID());
		// A refusal undoes the loading state, hiding the progress bar and clearing pending.
		if (!actionHandler.onSubPageCommand(command))
			stopLoading();
	}

	// ---- signing ------------------------------------------------------------------------------

	private String userId() {
		UserInfo user = userGroup.getCurrentUserInfo();
		// "" when no user is current, so signing and certificate lookups still get a string.
		return user == null ? "" : user.getID();
	}

	private String sign(String data) {
		try {
			return AccountPrefs.sign(context, brokerId, userId(), data);
		} catch (Exception e) {
			com.drateto.finance.phone.core.dialog.DebugLog.saveLog(context, "S2=pid==" + brokerId + "\nuid==" + userId() + "\ndata==" + data, e);
			return "";
		}
	}

	/** Signs the order's data with the user's certificate; false (with a message) when it can't. */
	boolean applyOrderSignature(OrderRequest order, String data) {
		String signature = sign(data);
		// An empty signature leaves the order untouched and shows the O_CAPWD_W message in a
		// dialog.
		if (signature.length() == 0) {
			handler.sendMessage(handler.obtainMessage(1, accInfo.getMessage("O_CAPWD_W")));
			return false;
		}
		order.setCertSerial(AccountPrefs.getSerialNumber(context, brokerId, userId()));
		order.setCertData(AccountPrefs.getCaData(context, brokerId, userId()));
		// The plain data is the Base64 of the UTF-8 bytes of exactly the text that was signed.
		order.setPlainData(new Base64Codec().encode(FileStorage.getUtf8Bytes(data)));
		order.setSignature(signature);
		return true;
	}

	/** keyAndData: [0] the text signed, [1] the plain text sent beside it. */
	boolean applyOrderSignatures(OrderRequest order, String[] keyAndData) {
		// keyAndData needs two entries; on failure the order is left as it was.
		if (!applyOrderSignature(order, keyAndData[0]))
			return false;
		// Replaces the plain data just set from keyAndData[0], so the signature covers [0] while
		// [1] is sent as the plain text.
		order.setPlainData(new Base64Codec().encode(FileStorage.getUtf8Bytes(keyAndData[1])));
		return true;
	}

	boolean verifyRequest(TradeRequest request, String data) {
		String signature = sign(data);
		if (signature.length() == 0) {
			handler.sendMessage(handler.obtainMessage(1, accInfo.getMessage("O_CAPWD_W")));
			return false;
		}
		// Only the signature is set; unlike the order, no certificate or plain data is attached.
		request.setSignData(signature);
		return true;
	}

	static boolean runExtraCheck(AccountDialogHost host, TradeRequest request, String[] args) {
		// Example: args {"a","b"} sign the text "a;b".
		return host.verifyRequest(request, TextUtils.join(";", args));
	}
}
