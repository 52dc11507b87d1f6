package com.drateto.securities.utility;

import android.content.Context;

import java.net.URL;

/**
 * Runs each download on a new thread but joins it at once, so download blocks like a direct call
 * and returns the task's success flag.
 */
public class ImageDownloader {
	Context context;
	URL url;

	public ImageDownloader(Context context) {
		this.context = context;
	}

	public boolean download(String url, String fileName) {
		boolean success = false;

		ImageDownloadTask task = new ImageDownloadTask(this, url, fileName);

		Thread t = new Thread(task);
		t.start();

		try {
			t.join();
			success = task.success;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return success;
	}

	final String getExtension(String url) {
		String ext = "";

		if (url == null)
			ext = "";
		else {

            String path = url.split("#", 2)[0].split("\\?", 2)[0];
            int dot = path.lastIndexOf(".");
            
			if (dot == -1 || dot < path.lastIndexOf('/')) {
				ext = "";
			}
			else {
				ext = path.substring(dot + 1);
			}
		}

		return ext;
	}
}
