/*
 * Background task that downloads a Word document from the URL passed as its first parameter into a
 * folder under the public Downloads directory, then asks the system to open it. The mode given to
 * the constructor picks the folder, the file name and the MIME type. Each run writes to the same
 * fixed file name, so a new download replaces the previous file. The file is shared through
 * FileProvider, and if no app can open it the store page of a document viewer opens instead.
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

public class DownloadDOC extends AsyncTask<String, String, String> {
	private Context context;
	/**
	 * 1 selects a .docx file in one folder; any other value selects a .doc file in another and
	 * also closes BrowseIssueData's dialog before the viewer opens.
	 */
	private int mode = 0;
	/**
	 * Static and overwritten by every constructor call, so the store fallback always uses the
	 * activity of the most recently created task.
	 */
	private static Activity activity = null;

	public DownloadDOC(Context context, Activity a, int mode) {
		this.context = context;
		this.mode = mode;
		this.activity = a;
	}

	/**
	 * Only aurl[0] is read. Errors are printed, the task always returns null, and the viewer is
	 * launched from this worker thread.
	 */
	@Override
	public String doInBackground(String... aurl) {
		try {
			URL url;
			URLConnection connection;
			File directory;
			File file;
			if (mode == 1) {
				directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/AUCTION");
				if (!directory.exists()) {
					directory.mkdirs();
				}
				url = new URL(aurl[0]);
				connection = url.openConnection();
				file = new File(directory, "auction.docx");
			} else {
				directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/TDCC");
				if (!directory.exists()) {
					directory.mkdirs();
				}
				url = new URL(aurl[0]);
				connection = url.openConnection();
				file = new File(directory, "tdcc.doc");
			}

			InputStream input = new BufferedInputStream(connection.getInputStream());
			OutputStream output = null;
			try {
				output = new FileOutputStream(file);

				byte data[] = new byte[1024];
				int count;
				// read returns -1 at end of stream. Writing only count bytes keeps the last,
				// partial chunk from being padded with stale buffer data.
				while ((count = input.read(data)) != -1) {
					// writing data to file
					output.write(data, 0, count);
				}

				// flushing output
				output.flush();
			} finally {
				// closing streams
				try {
					if (output != null) {
						output.close();
					}
				} finally {
					input.close();
				}
			}
			// Runs only after both streams are closed, so the viewer sees the whole file.
			displayPdf(file);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The authority, package name plus ".fileprovider", must match a provider declared by the app.
	 * NEW_TASK lets a non-Activity context start the viewer, and the read grant lets the viewer
	 * open the content URI.
	 */
	private void displayPdf(File file) {
		if (file.exists()) {
			Uri path = null;
				path = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(path, mode == 1
					? "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
					: "application/msword");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			if (mode == 0) {
				BrowseIssueData.ifDialogShowingThenDismiss();
			}
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// Reached when no installed app handles this MIME type.
				connectToAndroidMarket();
			}
		}
	}

	/**
	 * 導去Google play商店下載microsoft office
	 */
	private static void connectToAndroidMarket() {
		String url = "https://play.google.com/store/apps/details?id=com.microsoft.office.word";
		try {
			// A missing store handler is only printed, so the user then sees nothing happen.
			androidMarketAction(activity, url);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any ActivityNotFoundException propagates to the caller.
	 */
	private static void androidMarketAction(Activity activity, String url) {
		Intent httpsIntent = new Intent(Intent.ACTION_VIEW);
		httpsIntent.setData(Uri.parse(url));
		activity.startActivity(httpsIntent);
	}

}
