/*
 * A report screen that lists server-side PDF reports page by page and downloads them to external
 * storage. refresh queries the first page; replies reach onPacketReceived, which hands them to
 * ReportHandler as message 0 (rows) or 1 (download block) according to viewState. The listeners
 * created in the field initializers share this object's package-visible state (items,
 * selectedIndex, block counters, buttons and the progress dialog) and change it directly.
 * Downloads go block by block into a "~" temporary file under saveDir; failed replies are retried
 * up to maxRetries times.
 */
package com.drateto.finance.secarea;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.PendingRequest;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class ReportPdfView extends BaseScreenView implements NetworkListener {

	private String reportName;
	/**
	 * Sent in every report query and used as the last folder of saveDir.
	 */
	String reportCode;
	/**
	 * Created in refresh, so the download listeners must not run before refresh.
	 */
	ProgressDialog progressDialog;
	
	MobileInfo mobileInfo;
	SystemMessage systemMessage;
	UserGroup userGroup;
	
	NetworkHandle networkHandle;
	/**
	 * Every file path goes through reportFile, which keeps names inside this folder.
	 */
	String saveDir;

	/**
	 * Stays 0 until the first reply; 0 means no pages, and setupButtons then does nothing.
	 */
	int pageTotal;
	/**
	 * Read from the "REP_Page_Count" setting in refresh; used for the query offsets and the page
	 * count.
	 */
	int pageSize;

	private View rootView;
	// The view responsible for displaying the report items

	private ListView listView;
	// The list containing report data

	Vector items = new Vector();
	/**
	 * Full row set saved while in edit mode, restored when it is left.
	 */
	Vector itemsBackup = new Vector();

	PdfListAdapter adapter = new PdfListAdapter(this);
	// The adapter handling report data

	boolean loaded = false;
	/**
	 * True while a block request is outstanding; recreateConnections and handleDownloadReply
	 * resend only in download mode.
	 */
	boolean downloading = false;

	int modeNormal = 1;
	int modeAlternate = 2;

	/**
	 * One-based; changed only by ReportHandler after a page reply.
	 */
	int currentPage = 1;
	// The currently displayed page
	int targetPage = 0;
	// The target page to be displayed

	float screenScale;
	float screenDivisor = 3.0f;
	int textSize = 18;

	/**
	 * Starts as modeView (1); selects how onPacketReceived routes replies.
	 */
	int viewState = 1;
	// state code
	final int modeView = 1;
	final int modeDownload = 2;
	final int modeEdit = 3;

	/**
	 * Last zero-based block index of the current download, not the number of blocks.
	 */
	int blockCount = 0;
	int blockIndex = 0;
	/**
	 * Bytes requested per block.
	 */
	int blockSize = 10000;

	/**
	 * With retryCount starting at 1, a block is resent at most five times before the failure
	 * alert.
	 */
	private int maxRetries = 5;
	/**
	 * Incremented on every resend and reset to 1 after a good block or a closed dialog.
	 */
	int retryCount = 1;
	// A counter for controlling the number of retries

	final String storageRoot = Environment.getExternalStorageDirectory().getPath();

	/**
	 * Row index into items for the row being downloaded or deleted; a view id is taken as this
	 * index.
	 */
	int selectedIndex;
	// Selected data item's index

	Button pageToButton;
	Button pageUpButton;
	Button pageDownButton;
	Button editButton;
	Button deleteAllButton;

	/**
	 * Enabled states of the paging buttons captured on entering edit mode.
	 */
	boolean pageUpSaved;
	boolean pageDownSaved;
	boolean pageToSaved;

	/**
	 * Replies from the network layer are posted here so ReportHandler can touch views.
	 */
	Handler handler = new ReportHandler(this);

	private View.OnClickListener pageUpListener = new PrevPageListener(this);
	private View.OnClickListener pageDownListener = new NextPageListener(this);
	private View.OnClickListener editListener = new EditToggleListener(this);

	private View.OnClickListener pageToListener = new PageJumpListener(this);

	private View.OnClickListener deleteAllListener = new DeleteClickListener2(this);

	private AdapterView.OnItemClickListener itemClickListener = new PdfItemClickListener(this);

	View.OnClickListener downloadListener = new DownloadClickListener(this);
	View.OnClickListener deleteListener = new DeleteClickListener(this);

	private DialogInterface.OnClickListener cancelListener = new CancelDownloadListener(this);

	private DialogInterface.OnDismissListener dismissListener = new DownloadDismissListener(this);

	MiddleController host;

	/**
	 * Only stores references and computes saveDir; no view or network work is done until refresh.
	 */
	public ReportPdfView(MiddleController host, String reportName, String reportCode) {
		super(host);
		this.host = host;
		this.reportName = reportName;
		this.reportCode = reportCode;

		mobileInfo = MobileInfo.getInstance();
		systemMessage = SystemMessage.getInstance();

		userGroup = UserGroup.getInstance();
		networkHandle = host.getNetworkHandle();

		// Example: product id "abc" and report code "R1" give <storage root>/Samplevendor/ABC/R1.
		saveDir = storageRoot + "/Samplevendor/" + mobileInfo.getProdId(1).toUpperCase() + "/" + reportCode;
	}

	/**
	 * Sizes the text for the screen, creates the progress dialog and sends the query for page 1.
	 */
	@Override
	public void refresh() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		host.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// density is float, so this is float division: 1920 pixels at density 3 is 1920/480 = 4,
		// divided by 3 gives about 1.33, and textSize 18 becomes 24.
		screenScale = (displaymetrics.heightPixels / (displaymetrics.density * 160)) / screenDivisor;
		textSize = (int) (textSize * screenScale);
		pageSize = Integer.parseInt(((String[]) MiddleController.settings.getItem("REP_Page_Count"))[0]);

		UserInfo userInfo = userGroup.getCurrentUserInfo();
		progressDialog = new ProgressDialog(host.getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("下載進度");

		// Offset 0 asks for the first pageSize rows.
		String sendData = TradeRequestBuilder.buildReportQuery(userInfo, reportCode, "", String.valueOf(0), String.valueOf(pageSize), mobileInfo.getSnWithPrefix(1), DeviceInfo.queryParam, mobileInfo.getServerTime(), mobileInfo.getGroupKey(2));
		// The reply reaches ReportHandler as message 0 with loaded false, which builds the screen.
		host.requestDataByIndex(this, sendData, 100000);
	}

	/**
	 * Reports the current state code: 1 view, 2 download, 3 edit.
	 */
	public int onRefresh() {
		return viewState;
	}

	@Override
	public PageView getListener() {
		return this;
	}

	/**
	 * Inflates the layout and header once, and when a download request is outstanding, resends the
	 * current block or, after maxRetries resends, deletes the partial file and shows a failure
	 * alert.
	 */
	public void recreateConnections() {

		if (rootView == null) {

			rootView = LayoutInflater.from(host.getActivity()).inflate(LayoutIds.ui_report_itemlist, null);

			LinearLayout top = (LinearLayout) rootView.findViewById(ViewIds.layoutTop);

			top.addView(createHeader(this.reportName, 1));
		}

		if (viewState == modeDownload) {
			if (downloading) {
				String[] theRecord = (String[]) items.get(selectedIndex);
				// Resends blockIndex unchanged, so the file is appended in order when the reply
				// comes.
				if (retryCount <= maxRetries) {
					retryCount++;
					downloading = true;
					String sendData = "FUN=GETFILE;" + "FN=" + theRecord[3] + ";BLKSIZE=" + String.valueOf(blockSize) + ";BLKIDX=" + String.valueOf(blockIndex) + ";";
					networkHandle.sendTp(this, sendData, 100000, "UTIL", PendingRequest.PRIORITY_HIGH, true);
				} else {
					File saved = reportFile(saveDir, "~" + theRecord[0] + ".pdf");
					if (saved != null && saved.exists())
						saved.delete();
					downloading = false;
					new AlertDialog.Builder(host.getActivity()).setTitle(systemMessage.getMessage("MSG_NOTIFICATION")).setMessage("下載失敗，請洽客服人員!")
							.setPositiveButton(systemMessage.getMessage("OK"), new DismissProgressListener(this)).show();
				}
			}
		}
	}

	/**
	 * Finds and wires the paging, edit and delete-all buttons, the list and the bottom menu, then
	 * shows rootView; requires recreateConnections to have inflated it.
	 */
	final void setupButtons() {

		// With an empty report nothing is wired and setMainView is not called.
		if (pageTotal != 0) {

			pageToButton = (Button) rootView.findViewById(ViewIds.btn_pageTo);
			pageToButton.setText(currentPage + "/" + pageTotal + "頁");
			pageToButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			pageToButton.setOnClickListener(pageToListener);
			pageToButton.setVisibility(View.VISIBLE);

			pageUpButton = (Button) rootView.findViewById(ViewIds.btn_pageUp);
			pageUpButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			pageUpButton.setOnClickListener(pageUpListener);
			if (currentPage == 1)
				pageUpButton.setEnabled(false);
			pageUpButton.setVisibility(View.VISIBLE);

			pageDownButton = (Button) rootView.findViewById(ViewIds.btn_pageDown);
			pageDownButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			pageDownButton.setOnClickListener(pageDownListener);
			// On a one-page report both paging buttons start disabled.
			if (currentPage == pageTotal)
				pageDownButton.setEnabled(false);
			pageDownButton.setVisibility(View.VISIBLE);

			editButton = (Button) rootView.findViewById(ViewIds.btn_edit);
			editButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			editButton.setOnClickListener(editListener);
			// Edit is enabled only if at least one listed record already has its PDF saved.
			editButton.setEnabled(false);

			for (int i = 0; i < items.size(); i++) {
				String[] theRecord = (String[]) items.get(i);
				if (hasPdf(theRecord[0] + ".pdf")) {
					editButton.setEnabled(true);
					break;
				}
			}
			editButton.setVisibility(View.VISIBLE);

			deleteAllButton = (Button) rootView.findViewById(ViewIds.btn_deleteAll);
			deleteAllButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			deleteAllButton.setOnClickListener(deleteAllListener);

			listView = (ListView) rootView.findViewById(ViewIds.showData);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);

			LinearLayout buttomMenu = (LinearLayout) rootView.findViewById(ViewIds.showButton);
			// Header and bottom menu are added on the first call; ReportHandler calls this only
			// once, on the first reply.
			buttomMenu.addView(getBottomMenuView((StockInfo[]) null, (StockInfo) null));

			setMainView(rootView);
		}
	}

	@Override
	public boolean canHandle(int id) {
		return false;
	}

	@Override
	public boolean handleTouch(int id, View view, MotionEvent event, String[] params) {
		return false;
	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public void setEditable(boolean editable) {
	}

	@Override
	public void setMode(int mode) {
	}

	/**
	 * Shows a timeout message naming the server, the key and the FUN value extracted from the
	 * message.
	 */
	@Override
	public void onNetworkEvent(Server server, String key, String message) {
		host.showMessage(3, systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), key) + " == " + ValueFormatter.extractFunValue(message));
	}

	@Override
	public void onNetworkEventDetail(Server server, String key, String message, int type, boolean showDialog) {
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		return null;
	}

	/**
	 * Routes a reply by the current state; in edit mode no case matches and the packet is dropped.
	 */
	@Override
	public void onPacketReceived(NetworkPacket packet) {
		switch (viewState) {
		case modeView:
			handler.sendMessage(handler.obtainMessage(0, packet));
			break;
		case modeDownload:
			// If the progress dialog was already closed, the block is dropped and the screen
			// returns to view mode.
			if (progressDialog.isShowing())
				handler.sendMessage(handler.obtainMessage(1, packet));
			else
				viewState = modeView;
		}
	}

	/**
	 * Handles a reply with a nonzero server or error code. In download mode it resends the same
	 * block until maxRetries is used up, then deletes the partial file and shows a failure alert;
	 * otherwise it shows the packet's error text.
	 */
	void handleDownloadReply(NetworkPacket packet) {
		if (viewState == modeDownload) {
			String[] theRecord = (String[]) items.get(selectedIndex);
			if (retryCount <= maxRetries) {
				retryCount++;
				downloading = true;
				String sendData = "FUN=GETFILE;" + "FN=" + theRecord[3] + ";BLKSIZE=" + String.valueOf(blockSize) + ";BLKIDX=" + String.valueOf(blockIndex) + ";";
				networkHandle.sendTp(this, sendData, 100000, "UTIL", PendingRequest.PRIORITY_HIGH, true);
			} else {
				File saved = reportFile(saveDir, "~" + theRecord[0] + ".pdf");
				if (saved != null && saved.exists())
					saved.delete();
				downloading = false;
				new AlertDialog.Builder(host.getActivity()).setTitle(systemMessage.getMessage("MSG_NOTIFICATION")).setMessage("下載失敗，請洽客服人員!")
						.setPositiveButton(systemMessage.getMessage("OK"), new ErrorDismissListener(this)).show();
			}
		} else
			host.showMessage(7, packet.errorText);
	}

	/**
	 * True only when the named file exists inside saveDir; a name that resolves elsewhere counts
	 * as absent.
	 */
	boolean hasPdf(String pdf) {
		File pdfFile = reportFile(saveDir, pdf);
		return pdfFile != null && pdfFile.exists();
	}

	/**
	 * Joins name to dir and returns it only if its canonical path starts with dir's canonical path
	 * plus a separator; otherwise, or on IOException, returns null.
	 */
	private static File reportFile(String dir, String name) {
		File theFile = new File(dir, name);
		try {
			String base = new File(dir).getCanonicalPath() + File.separator;
			if (theFile.getCanonicalPath().startsWith(base))
				return theFile;
		} catch (IOException e) {
		}
		return null;
	}

	/**
	 * Uses blockCount as the maximum, so the bar reaches full when blockIndex equals the last
	 * index.
	 */
	final void showProgress() {
		progressDialog.setProgress(blockIndex);
		progressDialog.setButton(systemMessage.getMessage("CANCEL"), cancelListener);
		progressDialog.setMax(blockCount);
		// Every close of the dialog, including after success, runs DownloadDismissListener's
		// cleanup.
		progressDialog.setOnDismissListener(dismissListener);
		progressDialog.show();
	}

	/**
	 * mkdirs also creates any missing parent folders on the way to saveDir.
	 */
	final void ensureSaveDir() {
		File theDir = new File(saveDir);
		if (!theDir.exists())
			theDir.mkdirs();
	}

}
