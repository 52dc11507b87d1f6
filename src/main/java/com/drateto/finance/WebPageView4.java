/*
 * Shows a server-fed page: it requests data, fills an HTML template file with the returned
 * key=value settings and displays the result in a DratetoWebView. refresh() creates the web view,
 * reads CSS.lst as the page head, sends the query and builds the layout. The reply reaches
 * onPacketReceived, which stores it and posts to handler; ResponseHandler2 then calls
 * parseSettings, loadHtml and onRefresh in that order. The helper clients read the package-private
 * fields directly.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drateto.finance.phone.core.ItemListener;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;
import com.drateto.securities.widget.DratetoWebView;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

public class WebPageView4 extends BaseScreenView implements NetworkListener,
		ItemListener, ResponseListener {
	/**
	 * Id given to every web view created here, so removeWebView() can find it.
	 */
	private static int webViewId = 1;

	/**
	 * Set by setMode(); ids 100029, 100050 and 100096 get header style 5 and the popup menu.
	 */
	private int pageId;

	private String pageParam = "";
	/**
	 * Host extras: [0] names the template, [1] goes into the request, [2] is the header title and
	 * [3] is the optional pageParam, so at least three are needed.
	 */
	private String[] args;
	private String requestCode = "";
	MiddleController host;
	PageView callback;
	private Handler handler;
	private RelativeLayout contentLayout;
	private DratetoWebView webView;

	SystemMessage messages;
	private ValueFormatter formatter;

	/**
	 * Null until onItem() sets it; used by the menus, push updates and the update sent after a
	 * reply.
	 */
	StockInfo request;
	private String htmlHead = "";
	/**
	 * Filled by parseSettings() and read by readTemplate(); it is never cleared here, so a later
	 * reply overwrites only the keys it repeats.
	 */
	private HashMap valueMap = new HashMap();
	private final String mimeType = "text/html";
	private final String encoding = "utf-8";
	NetworkPacket response;

	public WebPageView4(MiddleController c, PageView listener) {
		super(c);

		handler = new ResponseHandler2(this);
		host = c;
		callback = listener;
		messages = SystemMessage.getInstance();
		args = host.getExtras();
		formatter = ValueFormatter.getInstance();
	}

	@Override
	public void setMode(int mode) {
		pageId = mode;
	}

	@Override
	public boolean canHandle(int type) {
		return true;
	}

	@Override
	public void refresh() {
		host.sendRequest(messages.getMessage("DATA_LOAD"));

		if (args.length > 3) {
			pageParam = args[3];
		}

		webView = new DratetoWebView(host.getActivity());
		// Version "1" turns zoom and both scroll bars on; any other value turns them off.
		if (AppInfo.protocolVersion.equals("1")) {
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setVerticalScrollBarEnabled(true);
			webView.setHorizontalScrollBarEnabled(true);

		} else {
			webView.getSettings().setBuiltInZoomControls(false);
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);

		}
		webView.setWebViewClient(new UrlLoadClient(this));
		webView.setWebChromeClient(new ProgressClient(this));
		webView.setId(webViewId);

		// 載入CSS
		byte[] buf = formatter.readFileBytes(host.getActivity(), "CSS.lst");
		// Without CSS.lst only the error is shown: no request is sent and no layout is built.
		if (buf == null) {
			host.showMessage(3, StringResources.no_find_css_file);
		} else {
			String css = new String(buf);
			htmlHead = css;
			String message = RequestBuilder.getInstance().build(
					pageParam, requestCode, "00000000000000", "", args[1], "Y");
			host.requestDataFull(this, message, "TDATA", 100000,
					NetworkHandle.Server.QUERY);
			// The layout stays detached until onRefresh() attaches it after the page loads.
			recreateConnections();
		}
	}

	/**
	 * Inflates a fresh layout holding the header titled args[2] and the bottom menu for the
	 * current request, without attaching it to the screen.
	 */
	public void recreateConnections() {
		contentLayout = (RelativeLayout) host.getActivity()
				.getLayoutInflater().inflate(LayoutIds.web_after_layout, null);

		LinearLayout header = (LinearLayout) contentLayout
				.findViewById(ViewIds.web_after_header);
		LinearLayout buttons = (LinearLayout) contentLayout
				.findViewById(ViewIds.web_after_down_buttons);

		if (pageId == 100029 || pageId == 100050 || pageId == 100096) {
			header.addView(
					(ViewGroup) createHeader(args[2], 5),
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT));
		} else {
			header.addView(
					(ViewGroup) createHeader(args[2], 1),
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT));
		}
		buttons.addView(getBottomMenuView(null, request));
	}

	/**
	 * Removes the web view only if it sits in the container, so addWebView() never adds a view
	 * that still has a parent, which Android rejects.
	 */
	private void removeWebView() {
		LinearLayout layout = (LinearLayout) contentLayout
				.findViewById(ViewIds.web_after_webview_layout);
		if (layout.findViewById(webViewId) != null)
			layout.removeView(webView);
	}

	private void addWebView() {
		LinearLayout layout = (LinearLayout) contentLayout
				.findViewById(ViewIds.web_after_webview_layout);
		layout.addView(webView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
	}

	/**
	 * Detaches the web view, makes contentLayout the main view, requests layout and re-adds the
	 * web view; ResponseHandler2 calls it after loadHtml() succeeds.
	 */
	public void onRefresh() {
		removeWebView();
		attachView(contentLayout);

		contentLayout.requestLayout();
		addWebView();

	}

	private void attachView(View view) {
		setMainView(view);
	}

	final boolean loadHtml() {
		boolean isSuccess = false;

		String webResourceID;
		webResourceID = args[0];

		String rspWebData = readTemplate(webResourceID + ".lst");

		if (rspWebData != null) {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("<html>");
			stringBuffer.append(htmlHead);
			stringBuffer.append(rspWebData);
			stringBuffer.append("</body></html>");

			String rc = host.getActivity().getFilesDir().getPath();
			webView.loadDataWithBaseURL(
					"file://" + rc + "/web/",
					stringBuffer.toString(), mimeType, encoding, null);
			isSuccess = true;
		}

		return isSuccess;
	}

	/*
	 * Replaces each key enclosed in 0x1F separators with its value.
	 */

	private String readTemplate(String fileName) {
		String rspWebData = null;

		byte[] data = null;
		// Reads the file in one call sized by available(); any exception is printed and leaves
		// data null, so null is returned.
		try {
			FileInputStream fis;

			File webDir = host.getActivity().getFileStreamPath("web");
			File file = new File(webDir.getAbsolutePath(), fileName);

			fis = new FileInputStream(file);
			data = new byte[fis.available()];
			fis.read(data);
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (data != null) {
			StringBuffer stringBuffer = new StringBuffer();
			String webData = new String(data);

			webData = webData.replaceAll("#", "");

			int curpos = 0;
			int[] idx = new int[2];
			int restoreSize = 2;
			String[] restore = new String[restoreSize];

			// Example, after '#' is stripped: "A<0x1F>price<0x1F>B" with price="12%" gives
			// "A12％B", and a key missing from valueMap gives "--".
			idx[0] = webData.indexOf('\u001F');
			while (idx[0] != -1) {

				idx[1] = webData.indexOf('\u001F', idx[0] + 1);
				if (idx[1] != -1) {
					restore[0] = webData.substring(curpos, idx[0]);
					restore[1] = webData.substring(idx[0] + 1, idx[1]);

					// Check if the key matches.
					if (valueMap.containsKey(restore[1])) {
						restore[1] = ((String) valueMap.get(restore[1])).toString();
					} else {
						restore[1] = "--";
					}

					stringBuffer.append(restore[0]);
					stringBuffer.append(restore[1].replaceAll("%", "％"));
					curpos = idx[1] + 1;
					idx[0] = webData.indexOf('\u001F', curpos);
				} else {
					// An unpaired final separator is dropped and the text after it is copied
					// unchanged.
					restore[0] = webData.substring(curpos, idx[0]);
					restore[1] = webData.substring(idx[0] + 1);

					stringBuffer.append(restore[0]);
					stringBuffer.append(restore[1]);
					curpos = webData.length();
					idx[0] = -1;
				}
			}

			if (curpos < webData.length()) {
				stringBuffer.append(webData.substring(curpos));
			}

			rspWebData = stringBuffer.toString();
		}

		return rspWebData;
	}

	@Override
	public boolean handleTouch(int type, View view, MotionEvent event,
			String[] args) {
		boolean hasHandled = true;
		switch (type) {
		case 400009:
		case 400002:
			if (pageId == 100029) {
				host.onComplete(9, callback);
			} else {
				host.onComplete(9, callback);
			}
			break;
		case 400011:
			// Only the three special page ids open the popup, yet this type counts as handled on
			// every page.
			if (pageId == 100029 || pageId == 100050 || pageId == 100096) {
				showPopupMenu(request, callback);
			}
			break;
		default:
			hasHandled = false;
			break;
		}
		return hasHandled;
	}

	@Override
	public void release() {
		super.release();
		host.sendProductData("ClearAll", null, false);
	}

	/**
	 * Parse the setting value
	 * 
	 * @param data
	 *            the string contains data
	 */
	void parseSettings(String data) {
		String[] line = data.split(String.valueOf('\n'));

		for (int count = 0; count < line.length; count++) {
			int i = -1;
			String[] pair = null;

			// lastIndexOf(0) finds the NUL character, and only the text after the last NUL is
			// kept, so "\0x=1" becomes "x=1".
			i = line[count].lastIndexOf(0);
			if (i != -1) {
				line[count] = line[count].substring(i + 1);
			}

			// Splits at the first '=' only, so "name=a=b" stores "a=b"; a line without '=' or with
			// an empty value stores "--", and an empty line stores "--" under the empty key.
			pair = line[count].trim().split("=", 2);

			if (pair.length < 2) {
				valueMap.put(pair[0], "--");
			} else {
				if (pair[1].equals("")) {
					pair[1] = "--";
				}

				valueMap.put(pair[0], pair[1]);
			}
		}

		// Whenever any line exists, "info" is set to AppInfo.accountId, replacing any value from
		// the data; data made only of newlines splits into no lines.
		if (line.length > 0) {
			valueMap.put("info", AppInfo.accountId);
		}
	}

	@Override
	public void onData(String marketId, byte[] data) {
		// Push data is decoded only into a set item whose code equals marketId.
		if (request != null) {
			if (request.code.equals(marketId)) {
				QuoteDecoder.parsePush(request, data);
			}
		}
	}

	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String topic, String messageId) {
		// Every network event is reported as a data exchange timeout.
		host.showMessage(3, messages
				.getMessage("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
	}

	@Override
	public void onPacketReceived(NetworkPacket response) {
		// The handler reads this field when it runs, so a second packet arriving before the
		// message is handled replaces the first.
		this.response = response;
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onItem(StockInfo item) {
		request = item;
	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String topic,
			String messageId, int phase, boolean isRetry) {
		// Do nothing
	}

	@Override
	public void setEditable(boolean editable) {
		// Do nothing
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return null;
	}
}
