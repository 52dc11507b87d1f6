/*
 * Background task that downloads a PDF from the URL passed as its first parameter to a fixed file
 * in a Downloads subfolder, overwriting any earlier copy, then opens it in a PDF viewer. The file
 * is exposed through FileProvider with read permission granted. When no viewer is installed it
 * opens a store page, first through the market scheme and then through an https address.
 */
package com.drateto.securities.vote.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class DownloadPDF extends AsyncTask<String, String, String> {
	private Context context;
	/**
	 * Static and replaced by each constructor call, so the store fallback uses the activity of the
	 * most recently created task.
	 */
	private static Activity activity = null;

	public DownloadPDF(Context context, Activity a) {
		this.context = context;
		this.activity = a;
	}

	/**
	 * Only aurl[0] is used. Any IO or URL error is printed and the task returns null without
	 * opening anything.
	 */
	@Override
	protected String doInBackground(String... aurl) {
		try {
			File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/TDCC");
			if (!directory.exists()) {
				directory.mkdirs();
			}
			URL url = new URL(aurl[0]);
			URLConnection connection = url.openConnection();

			// download the file
			File file = new File(directory, "tdcc.pdf");
			InputStream input = new BufferedInputStream(connection.getInputStream());
			try {
				OutputStream output = new FileOutputStream(file);
				// The inner finally closes the output and the outer finally closes the input, each
				// even when the copy or the other close fails.
				try {
					byte data[] = new byte[1024];
					int count;
					while ((count = input.read(data)) != -1) {
						// writing data to file
						output.write(data, 0, count);
					}

					// flushing output
					output.flush();
				} finally {
					// closing streams
					output.close();
				}
			} finally {
				input.close();
			}
			displayPdf(file);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike the document task, it always dismisses BrowseIssueData's dialog before launching and
	 * sets CLEAR_TOP instead of NEW_TASK.
	 */
	private void displayPdf(File pdfFile) {
		if (pdfFile.exists()) {
			Uri path = null;
				path = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", pdfFile);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(path, "application/pdf");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			BrowseIssueData.ifDialogShowingThenDismiss();
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				connectToAndroidMarket();
			}
		}
	}

	/**
	 * 導去Google play商店下載Adobe Reader閱讀器
	 */
	private static void connectToAndroidMarket() {
		// If the market scheme has no handler, it retries with the web address; a second failure
		// propagates out of the task.
		String url = "market://details?id=com.adobe.reader";
		try {
			androidMarketAction(activity, url);
		} catch (ActivityNotFoundException e) {
			url = "https://play.google.com/store/apps/details?id=com.adobe.reader";
			androidMarketAction(activity, url);
		}
	}

	private static void androidMarketAction(Activity activity, String url) {
		Intent httpsIntent = new Intent(Intent.ACTION_VIEW);
		httpsIntent.setData(Uri.parse(url));
		activity.startActivity(httpsIntent);
	}

}
