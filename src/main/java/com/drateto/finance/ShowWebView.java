/*
 * Shows a page whose HTML comes from AppInfo.regionName in a main WebView (id 100) and treats
 * links that start with "$" as commands written as $NAME(arg,...). A command either hands its
 * arguments to the MiddleController host under a numeric code, requests stock data from the QUERY
 * server, goes back, shows a titled message, or opens a URL. Opening a URL may first ask the user
 * to confirm a data charge, depending on the carrier type, Wi-Fi and a "free;" marker. Linked
 * pages load in a second overlay WebView (id 101) that replaces the main one. The back buttons
 * step through overlay history, then main history, and only then leave the page. refresh must run
 * first, because it computes scale and builds every view. Network replies go to
 * StockQueryHandler2, tagged with messageWhat.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.auth.AppSettings;
import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ShowWebView extends BaseScreenView implements IProductType, NetworkListener {
	/**
	 * Created only when regionName is non-empty; otherwise it stays null, which is why handleTouch
	 * checks it.
	 */
	WebView overlayWebView;
	private WebView webView;
	MiddleController host;
	View rootView;
	/**
	 * Compared case-insensitively with "LOGIN_FLOW" and "MAIL_CENTER" to pick the header, the
	 * bottom menu and where back navigation goes.
	 */
	String mode;
	PageView pageInfo;
	/**
	 * Stored by setMode; the value 100131 makes back navigation go the same way as the login flow.
	 */
	private int pageCode;
	private IProductType.ProductType productType;
	private final float heightDivisor = 3.0f;
	float scale;
	/**
	 * Starts at 0 and is set to 1 by a $STOCK command; nothing shown sets it back, so every later
	 * packet is tagged 1.
	 */
	int messageWhat = 0;
	private Handler messageHandler = new StockQueryHandler2(this);
	String baseUrl;

	public ShowWebView(MiddleController host, String mode, PageView frame) {
		super(host);
		this.host = host;
		this.mode = mode;
		pageInfo = frame;
		baseUrl = "file://" + host.getActivity().getFilesDir().getPath() + "/";
	}
	
	@Override
	public View createView(Context context, ViewGroup viewGroup) {
		// No view is returned here; recreateConnections builds the content into getMainLayout
		// instead.
		return null;
	}

	@Override
	public void refresh() {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		host.getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		// heightPixels / (160 * density) is roughly the screen height in inches, and it is then
		// divided by 3. Example: 1920 px at density 3.0 gives 4.0, then a scale of about 1.33. It
		// must be computed before recreateConnections, because the empty-data text uses it.
		scale = mDisplayMetrics.heightPixels / (160.0f * mDisplayMetrics.density) / heightDivisor;
		recreateConnections();
	}

	@Override
	public void setMode(int code) {
		pageCode = code;
	}

	@Override
	public void setEditable(boolean editable) {}

	/**
	 * @return the productType
	 */
	@Override
	public IProductType.ProductType getProductType() {
		// Falls back to TW when no product type was set.
		if (productType == null) {
			return IProductType.ProductType.TW;
		}else {
			return productType;
		}
	}
	/**
	 * @param productType the productType to set
	 */
	@Override
	public void setProductType(IProductType.ProductType productType) {
		this.productType = productType;
	}

	@Override
	public boolean canHandle(int command) {
		return false;
	}
		
	@Override
	public String getTitle() {
		return "ShowWebView";
	}

	@Override
	public void release() {
		super.release();
	}
	
	public void recreateConnections() {
		LinearLayout mainLayout = this.getMainLayout();
		// Clearing first stops repeated refresh calls from stacking copies of the page.
		mainLayout.removeAllViews();
		rootView = null;
		// Inflated without a parent; layout params are supplied when rootView is added to
		// mainLayout at the end.
		rootView = LayoutInflater.from(this.host.getActivity()).inflate(LayoutIds.ui_webview, null);
        ViewGroup parentView = (ViewGroup) rootView.findViewById(ViewIds.layoutBody);
		
        //*****add header*****//
		if (mode.equalsIgnoreCase("LOGIN_FLOW")) {
			LinearLayout topLayout = (LinearLayout) rootView.findViewById(ViewIds.layoutTop);
			LinearLayout header = (LinearLayout) createHeaderWithButtons(AppInfo.brokerId, 3, null, null);
			topLayout.addView(header);
			// Only the login-flow header gets its 600002 button relabelled with the EXIT message.
			setHeaderButtonText(600002, SystemMessage.getInstance().getMessage("EXIT"));
		} else {
			LinearLayout topLayout = (LinearLayout) rootView.findViewById(ViewIds.layoutTop);
			LinearLayout header = (LinearLayout) createHeaderWithButtons(AppInfo.brokerId, 1, null, null);
			topLayout.addView(header);
		}
		
		//*****add web views*****//
		if (!AppInfo.regionName.equals("")) {
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			webView = new WebView(this.host.getActivity());
			// Ids 100 and 101 let loadPage, ReloadClickListener3 and handleTouch find and swap the
			// two WebViews through rootView.
			webView.setId(100);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webView.setWebViewClient(new LinkWebViewClient());
			ProgressWebChromeClient chromeClient = new ProgressWebChromeClient();
			webView.setWebChromeClient(chromeClient);
			webView.setVerticalScrollBarEnabled(false);
			webView.requestFocus();
			// The final "root" argument is the history URL recorded for this inline page.
			webView.loadDataWithBaseURL(baseUrl, AppInfo.regionName, "text/html", "utf-8", "root");
			parentView.addView(webView, layoutParams);
			
			overlayWebView = new WebView(this.host.getActivity());
			overlayWebView.setId(101);
			WebSettings bws = overlayWebView.getSettings();
			bws.setJavaScriptEnabled(true);
			// The overlay's client does not read "$" commands; it only keeps http and https links
			// inside the overlay.
			overlayWebView.setWebViewClient(new BlankWebViewClient());
			ProgressWebChromeClient bchromeClient = new ProgressWebChromeClient();
			overlayWebView.setWebChromeClient(bchromeClient);
			overlayWebView.setVerticalScrollBarEnabled(false);
			overlayWebView.requestFocus();
			// Hidden until loadPage or the charge dialog shows it and hides the main view.
			overlayWebView.setVisibility(View.GONE);
			parentView.addView(overlayWebView, layoutParams);
		} else {
			TextView text = new TextView(this.host.getActivity());
			text.setText("\u67e5\u7121\u8cc7\u6599!!");
			// Size and padding grow with scale; example: a scale of 1.33 gives about 21.3 sp text
			// and 26 px of top and bottom padding.
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f * scale);
			text.setGravity(Gravity.CENTER_VERTICAL);
			text.setPadding(0, (int) (20.0f * scale), 0, (int) (20.0f * scale));
			parentView.addView(text);
		}

		//*****add bottom show button*****//
		if (true == mode.equalsIgnoreCase("LOGIN_FLOW")) {
			// The login flow has no bottom menu, so its container is hidden.
			rootView.findViewById(ViewIds.showButton).setVisibility(View.GONE);
		} else {
			LinearLayout bottomView = (LinearLayout) rootView.findViewById(ViewIds.showButton);
			bottomView.addView(getBottomMenuView(null, null));
		}
		
		mainLayout.addView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}
	
	
	@Override
	public void onPacketReceived(NetworkPacket packet) {
		Message message = Message.obtain();
		// The what field lets StockQueryHandler2 tell replies tagged by $STOCK (1) from others
		// (0).
		message.what = messageWhat;
		message.obj = packet;
		messageHandler.sendMessage(message);
	}
	
	@Override
	public void onNetworkEvent(Server type, String packet, String errorMessage) {
	}

	/**
	 * Constant names match the command names, including the "$", so valueOf(functionName) maps
	 * them directly; an unknown name throws IllegalArgumentException.
	 */
	enum StrList {$SO, $SY, $FO, $GO, $EO, $STOCK, $UPPAGE, $INFO, $URL}

	boolean handleScheme(String scheme, WebView webView) {
		boolean result = false;
		if (scheme.charAt(0) == '$'){
			// Example: "$INFO(Title,Body)" gives the name "$INFO" and the arguments "Title,Body".
			// A command with no "(" throws StringIndexOutOfBoundsException.
			String functionName = scheme.substring(0, scheme.indexOf("("));
			scheme = scheme.substring(scheme.indexOf("(") + 1, scheme
					.lastIndexOf(")"));
			// A positive limit keeps trailing empty fields and caps the count at 50; example:
			// "a,b," gives ["a", "b", ""].
			String[] functionData = scheme.split(",", 50);
			// Without a QUERY connection only $INFO and $UPPAGE run; any other command shows a
			// toast and the method returns false.
			if (!Server.isConnected2(getActivity(), Server.QUERY)
					&& !(StrList.valueOf(functionName) == StrList.$INFO)
					&& !(StrList.valueOf(functionName) == StrList.$UPPAGE)) {
				Toast.makeText(
						getActivity(),
						SystemMessage.getInstance().getMessage(
								"ERROR_NO_QUERY_CONNECTION"), Toast.LENGTH_LONG)
						.show();
			} else {
				// The numeric codes are handed to the host, which decides what each one opens.
				switch (StrList.valueOf(functionName)) {
				case $SO:
					host.onCompleteWithData(100107, null, functionData, this);
					break;
				case $SY:
					host.onCompleteWithData(100120, null, functionData, this);
					break;
				case $FO:
					host.onCompleteWithData(100108, null, functionData, this);
					break;
				case $GO:
					host.onCompleteWithData(100115, null, functionData, this);
					break;
				case $EO:
					host.onCompleteWithData(100116, null, functionData, this);
					break;
				case $STOCK:
					// Tags the coming reply as 1; the request is built from the first argument
					// only.
					messageWhat = 1;
					host.requestDataFull(this, RequestBuilder.getInstance().build(functionData[0]), "STK",
							100000, Server.QUERY);
					break;
				case $UPPAGE:
					// Goes back in the WebView that fired the link, which may be the main one or
					// the overlay.
					if (webView.canGoBack()) {
						webView.goBack();
					}
					break;
				case $INFO:
					// Needs at least two arguments (title, message); fewer throw
					// ArrayIndexOutOfBoundsException.
					DialogHelper.showTitledMessage((Context) this.host.getActivity(), functionData[0], (CharSequence) functionData[1]);
					break;
				case $URL:
					// Arguments for $URL: [0] is the ad flag, [1] the title mode, [2] the
					// URL-encoded title text, [3] the target. The one-argument decode uses the
					// platform default charset.
					String info = URLDecoder.decode(functionData[2]);
					if (info == null) {
						info = "";
					}
					String adUrl = "";
					// "Y" marks an advertisement link
					if (true == functionData[0].equalsIgnoreCase("Y")) {
						adUrl = functionData[3];
						int bolck = 0;
						// a "free;" marker means the link causes no data charge
						if (adUrl.length() > 5
								&& adUrl.indexOf("free;") > -1) {
							// Drops everything up to and including the marker; example:
							// "xfree;page.html" becomes "page.html", which also replaces argument
							// [3].
							adUrl = adUrl.substring(adUrl.indexOf("free;") + 5);
							functionData[3] = adUrl;
							bolck = 1;
						} 
						
						int mode = AppSettings.getCarrierType();
						// A target without an http or https scheme goes through openUrl. The
						// prompt appears only when the link is not free, the carrier type is
						// neither 0 nor 5, and the device is not on Wi-Fi.
						if (!functionData[3].contains("http://")
								&& !functionData[3].contains("https://")) {
							if(!(0 != bolck) && !(0 == mode)	
									&& !(5 == mode)
									&& !isWifi()){
								final String[] urls = new String[] {functionData[3], info};
								SystemMessage message = SystemMessage.getInstance();
								new AlertDialog.Builder(
										host.getActivity())
										.setIcon(host.getIconResource(200001))
										.setTitle(message.getMessage("MSG_NOTIFICATION"))
										.setMessage(
												ACCInfo.getInstance()
														.getMessage("TO_SAY_CHARGE"))
										.setPositiveButton(message.getMessage("OK"),
												new OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														openUrl(urls[0], urls);		
													}
												})
										.setNegativeButton(
												message.getMessage("CANCEL"),
												new OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												}).setOnCancelListener(new OnCancelListener(){
													@Override
													public void onCancel(
															DialogInterface dialog) {
														dialog.dismiss();
														
													}
												}).show();
							} else {
								final String[] urls = new String[] {functionData[3], info};
								openUrl(urls[0], urls);
							}
						} else if (0 != bolck || 0 == mode
								|| 5 == mode
								|| isWifi()) {
							getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(functionData[3])));
						} else {
							final String[] urls = new String[] {functionData[3], info};
							SystemMessage message = SystemMessage.getInstance();
							new AlertDialog.Builder(
									host.getActivity())
									.setIcon(host.getIconResource(200001))
									.setTitle(message.getMessage("MSG_NOTIFICATION"))
									.setMessage(
											ACCInfo.getInstance()
													.getMessage("TO_SAY_CHARGE"))
									.setPositiveButton(message.getMessage("OK"),
											new OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													openUrl(urls[0], urls);
												}
											})
									.setNegativeButton(
											message.getMessage("CANCEL"),
											new OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											}).setOnCancelListener(new OnCancelListener(){
												@Override
												public void onCancel(
														DialogInterface dialog) {
													dialog.dismiss();
													
												}
											}).show();
						}
						// Ad links return at once; the result is the same true that the switch
						// would otherwise set.
						return true;
					} else {
						// Title mode "2" or "3" puts the decoded text in the header before the
						// target loads in the overlay.
						if (true == functionData[1].equalsIgnoreCase("2") || true == functionData[1].equalsIgnoreCase("3")) {
							setHeaderTitle((CharSequence) info);
						}
						loadPage(functionData[3]);
					}
					break;
				}
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * In demo mode the URL opens in an external viewer; otherwise params ([target, title]) go to
	 * the host under code 100148.
	 */
	void openUrl(String url, String[] params) {
		if (AppInfo.demoMode) {
			host.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} else {
			host.onCompleteWithData(100148, null, params, this);
		}
	}
	
	private void loadPage(String url) {
		String adUrl = "";
		int bolck = 0;
		adUrl = url;
		// a "free;" marker means the link causes no data charge
		if (adUrl.length() > 5
				&& adUrl.indexOf("free;") > -1) {
			adUrl = adUrl.substring(adUrl.indexOf("free;") + 5);
			bolck = 1;
		}
		
		int mode = AppSettings.getCarrierType();
		// Prompts only when the link is not free, the carrier type is neither 0 nor 5, and Wi-Fi
		// is not active; confirming loads the stripped URL through ReloadClickListener3.
		if(!(0 != bolck) && !(0 == mode)
				&& !(5 == mode)
				&& !isWifi()){
			SystemMessage message = SystemMessage.getInstance();
			new AlertDialog.Builder(host.getActivity())
					.setIcon(host.getIconResource(200001))
					.setTitle(message.getMessage("MSG_NOTIFICATION"))
					.setMessage(ACCInfo.getInstance().getMessage("TO_SAY_CHARGE"))
					.setPositiveButton(message.getMessage("OK"),
							new ReloadClickListener3(adUrl))
					.setNegativeButton(
							message.getMessage("CANCEL"),
							new DialogDismissClickListener3())
					.setOnCancelListener(new CancelDismissListener3()).show();
		}else {
			// Hides the main view and shows the overlay before loading, so the new page appears in
			// place of the inline HTML.
			rootView.findViewById(100).setVisibility(View.GONE);
			rootView.findViewById(101).setVisibility(View.VISIBLE);
			overlayWebView.loadUrl(adUrl);
		}
	}
	
	@Override
	public boolean handleTouch(int productID, View view, MotionEvent event, String[] params) {
		boolean result = false;
		switch(productID) {
		case 400010:
			// Only shows a message; result stays false, so the event is not reported as handled.
			if (true == mode.equalsIgnoreCase("LOGIN_FLOW")) {
				host.showMessage(0, SystemMessage.getInstance().getMessage("THANK_USE_PROGRAM"));
			}
			break;
		case 400009:
		case 400002:
			// Back order: overlay history first, then closing the overlay, then main history, then
			// leaving the page by mode.
			if (null != overlayWebView && overlayWebView.getVisibility() == View.VISIBLE) {
				if (true == overlayWebView.canGoBack()) {
					overlayWebView.goBack();
				} else {
					// Closing the overlay restores the header title to brokerId, undoing any title
					// a $URL link set.
					setHeaderTitle((CharSequence) AppInfo.brokerId);
					overlayWebView.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
				}
			} else if (null != webView && webView.canGoBack()) {
				webView.goBack();
			} else if (true == mode.equalsIgnoreCase("MAIL_CENTER")) {
				host.onComplete(100098, (PageView) null);
			} else if (true == mode.equalsIgnoreCase("LOGIN_FLOW") || pageCode == 100131) {
				host.onComplete(9, pageInfo);
			} else {
				host.onComplete(100098, pageInfo);
			}
			// Both back codes are always reported as handled, whichever branch ran.
			result = true;
			break;
		}
		return result;
	}
	
	private boolean isWifi() {   
		ConnectivityManager connectivityManager = (ConnectivityManager) host.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);   
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();   
	    if (activeNetInfo != null) {   
	    	// Only an active Wi-Fi network counts; with no active network the result is false.
	    	return ConnectivityManager.TYPE_WIFI == activeNetInfo.getType() ? true : false;   
	    }   
	    return false;   
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public void onNetworkEventDetail(Server connectionType, String packet, String errorMessage,
			int errorCode, boolean throwable) {
		// A failure is turned into a packet with errorCode -1 and the no-connection text, then
		// sent down the same handler path as a normal reply.
		NetworkPacket packet2 = NetworkPacket.parseFunction(packet);
		packet2.errorCode = -1;
		packet2.errorText = SystemMessage.getInstance().getMessage("ERROR_NO_QUERY_CONNECTION");
		onPacketReceived(packet2);
	}

	private class LinkWebViewClient extends WebViewClient {
		private LinkWebViewClient() {
			
		}
		
	    @Override  
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	try {
	    		// Decoding first lets a percent-encoded command still match; example:
	    		// "%24INFO(a,b)" becomes "$INFO(a,b)". If decoding throws, the raw URL is checked
	    		// as is.
	    		url = URLDecoder.decode(url, "UTF-8");
	    	} catch (UnsupportedEncodingException e) {
	    		e.printStackTrace();
	    	}
	        if (url != null && url.startsWith("$")) {
	            // A true result stops the WebView from loading the link itself; false lets it load
	            // normally.
	            return ShowWebView.this.handleScheme(url, view);
	        }
	        return false;
	    }
	}
	
	
	private class ProgressWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Adds nothing to the base class's progress handling.
			super.onProgressChanged(view, newProgress);
		}
	}
	
	private class ReloadClickListener3 implements OnClickListener {

		/**
		 * Already has any "free;" prefix removed by loadPage.
		 */
		String url;
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			rootView.findViewById(100).setVisibility(View.GONE);
			rootView.findViewById(101).setVisibility(View.VISIBLE);
			overlayWebView.loadUrl(url);
		}
		
		public ReloadClickListener3(String url) {
			this.url = url;
		}
		
	}
	
	private class DialogDismissClickListener3 implements OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
		
	}
	
	private class CancelDismissListener3 implements OnCancelListener {

		@Override
		public void onCancel(DialogInterface dialog) {
			dialog.dismiss();
		}
	}
	
	private class BlankWebViewClient extends WebViewClient {
		@Override  
		public boolean shouldOverrideUrlLoading(WebView view, String url) {  
			// Resets the header title on every overlay navigation; http and https links load in
			// the same view and are consumed, and other schemes are left to the WebView.
			setHeaderTitle((CharSequence) AppInfo.brokerId);
			if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
				view.loadUrl(url);
				return true;
			}
			return false;
	    } 
	}
	
}
