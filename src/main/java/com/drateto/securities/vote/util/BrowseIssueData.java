/*
 * The display state is static. setUrl, setTitle, setIsTWSEOrPdf, setCookie and setDebug must be
 * called before the activity starts, and onCreate reads them once. The values then stay in place
 * for later launches until set again. The progress dialog is static as well, so
 * ifDialogShowingThenDismiss can close it without a reference to the activity.
 */
package com.drateto.securities.vote.util;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a meeting document: a PDF or Word file is downloaded and handed to a viewer app, any other
 * address opens in a WebView, with the e-vote session as a cookie when one is set.
 */
public class BrowseIssueData extends CustomActionBarActivity {
	private static String title = "";
	private static boolean isTWSEOrPdf = false;
	private static String cookie = "";
	private static boolean debug = false;
	private static ProgressDialog progressDialog;

	public static void setUrl(String newUrl) {
		url = newUrl;
	}

	public static void setTitle(String newTitle) {
		title = newTitle;
	}

	public static void setIsTWSEOrPdf(boolean value) {
		isTWSEOrPdf = value;
	}

	public static void setCookie(String value) {
		cookie = value;
	}

	public static void setDebug(boolean value) {
		debug = value;
	}

	public static void ifDialogShowingThenDismiss() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		// Nulling the field makes a second call a no-op, and it drops the reference to the
		// finished activity's dialog.
		progressDialog = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNewContext(this);
		setCustomBar(title, 0, 0, 0, null, this, BrowseIssueData.class);
		// Lowercasing makes the extension test case-blind, so "REPORT.PDF" counts as a PDF. A null
		// url becomes "", which takes the WebView branch.
		String lower = url == null ? "" : url.toLowerCase();
		// A ".pdf" address opens in the WebView unless isTWSEOrPdf is true. A ".docx" address
		// passes the ".doc" test only through its own clause.
		if (isTWSEOrPdf && (lower.endsWith(".pdf") || lower.endsWith(".doc") || lower.endsWith(".docx"))) {
			progressDialog = ProgressDialog.show(this, "", "資料傳送中，請稍候...");
			if (lower.endsWith(".pdf"))
				new DownloadPDF(this, this).execute(url);
			else
				new DownloadDOC(this, this, 0).execute(url);
			// Returning here skips setContentView, so the download branch shows only the progress
			// dialog over the bar.
			return;
		}
		// This setting is static on WebView, so it applies to every WebView in the process, not
		// just this one.
		WebView.setWebContentsDebuggingEnabled(debug);
		WebView web = new WebView(this);
		web.getSettings().setJavaScriptEnabled(true);
		// Installing a WebViewClient keeps followed links inside this WebView instead of handing
		// them to another app.
		web.setWebViewClient(new WebViewClient());
		// The cookie is set before loadUrl, so the first request already carries it. An empty or
		// null cookie adds nothing.
		if (cookie != null && !cookie.equals(""))
			CookieManager.getInstance().setCookie(url, "SessionId=" + cookie);
		setContentView(web);
		web.loadUrl(url);
	}
}
