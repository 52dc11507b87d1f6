/*
 * Turns replies to the updater's URL downloads into handleStatus calls: a byte reply becomes
 * status 1 and a string reply becomes status 2 with no content.
 */
package com.drateto.auth;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class UpdateFileCallback implements DataCallback {
	final ResourceUpdater updater;

	UpdateFileCallback(ResourceUpdater u) {
		this.updater = u;
	}

	@Override
	public void onBytesReceived(String url, byte[] data) {
		byte status = (byte)1;

		// Non-zip files were requested as name.zip, so the entry named like fileName is read into
		// memory. If no entry matches or reading fails, the raw bytes are passed on.
		if (!updater.fileName.endsWith(".zip")) {
			try {
				ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
				ZipInputStream stream = new ZipInputStream(inputStream);

				ZipEntry entry;
				ByteArrayOutputStream fileOutputStream;

				while ((entry = stream.getNextEntry()) != null) {
					String filename = entry.getName();
					boolean isDirectory = true == entry.isDirectory();

					if (isDirectory) {
						continue;
					}

					if (filename.equals(updater.fileName) == false)
						continue;

					fileOutputStream = new ByteArrayOutputStream();

					byte[] buffer = new byte[1024];
					int count;

					while ((count = stream.read(buffer)) != -1) {
						fileOutputStream.write(buffer, 0, count);
						fileOutputStream.flush();
					}

					data = fileOutputStream.toByteArray();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// localVersion is passed along as the version bytes.
		updater.handleStatus(updater.fileName, status, updater.localVersion, data);
	}

	@Override
	public void onStringReceived(String url, String data) {
		byte status = (byte)2;
		updater.handleStatus(updater.fileName, status, updater.localVersion, null);
	}

}
