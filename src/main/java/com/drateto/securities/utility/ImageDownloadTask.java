/*
 * Downloads an image on a worker thread, decodes it, and re-encodes it into the app's files
 * directory as fileName plus the URL's extension. success turns true only when a bitmap was
 * decoded and written as PNG or JPEG; every other outcome leaves it false.
 */
package com.drateto.securities.utility;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class ImageDownloadTask implements Runnable {
	public boolean success;
	private String url;
	private String fileName;

	final ImageDownloader owner;

	public ImageDownloadTask(final ImageDownloader owner, String url,
			String fileName) {
		this.owner = owner;
		this.success = false;
		this.url = url;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		try {
			// Writes the parsed URL into the owner's field, which is state shared by every task
			// with that owner.
			owner.url = new URL(url);
			InputStream is = owner.url.openConnection().getInputStream();
			Bitmap rawBitmap;
			try {
				rawBitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}

			String ext = owner.getExtension(url);

			// Extensions are compared upper-cased: png, jpg and jpeg all pass, while gif or an
			// empty extension skips saving.
			if (rawBitmap != null && !TextUtils.isEmpty(ext)
					&& (ext.toUpperCase().equals("PNG") || ext.toUpperCase().startsWith("JP"))) {

				File file = new File(owner.context.getFilesDir().getPath()
						+ File.separator + fileName + "." + ext);
				FileOutputStream fos = new FileOutputStream(file);
				try {
					if (ext.toUpperCase().equals("PNG")) {
						rawBitmap.compress(CompressFormat.PNG, 90, fos);
					} else {
						rawBitmap.compress(CompressFormat.JPEG, 90, fos);
					}

					fos.flush();
				} finally {
					fos.close();
				}
				
				this.success = true;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
