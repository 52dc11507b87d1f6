/*
 * Gathers app and device details into the static ReportConfig fields, then uploads saved
 * stack-trace files to a crash server. init acts only for carrier type 0 with the isOnline string
 * equal to "1". In that case it fills ReportConfig, counts pending files and starts a
 * ReportThread, which calls uploadReports and then installs the file-writing crash handler.
 * uploadReports posts each file as a form, deletes those answered with HTTP 200, then removes
 * files from other days. init must run before uploadReports, since the upload reads
 * ReportConfig.storagePath and uploadUrl.
 */
package com.drateto.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.drateto.auth.AppSettings;
import com.drateto.resources.StringResources;
import com.drateto.finance.phone.core.dialog.TextUtils2;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class CrashReporter {

	/**
	 * Evaluated once, when the class loads, from the MobileInfo product id.
	 */
	private static final String dirSuffix = "/" + MobileInfo.getInstance().getProdId(2) + "Exception";
	/**
	 * Stays null when external storage is removed, which sends reports to the app's internal files
	 * directory instead.
	 */
	private static File storageDir = null;
	/**
	 * Cached listing shared by init and uploadReports; null means the next getPendingReports call
	 * lists the directory again.
	 */
	private static String[] reportFiles = null;
	private static String customUrl = null;

	/**
	 * Collects version name, package name, model and os version,
	 * then starts uploading pending reports.
	 * 
	 * @param context : Context
	 * 
	 * @return boolean : true if there are pending report files
	 */
	public static boolean init(Context context) {


		// Otherwise nothing is set up, no thread starts and no crash handler is installed, so
		// crashes are not recorded to files.
		if(AppSettings.getCarrierType() == 0 && context.getString(StringResources.isOnline).equals("1")) {
			PackageManager pkgMgr = context.getPackageManager();
			try {
				PackageInfo packageInfo = pkgMgr.getPackageInfo(context.getPackageName(), 0);
				ReportConfig.versionName = packageInfo.versionName;
				ReportConfig.packageName = packageInfo.packageName;
				
				// Any state but MEDIA_REMOVED, even unmounted, picks external storage.
				if (true != Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {
					storageDir = Environment.getExternalStorageDirectory();
				}

				if (storageDir == null) {
					ReportConfig.storagePath = context.getFilesDir().getAbsolutePath();
				} else {
					// For a root of /storage/emulated/0 this rebuilds that same path and appends
					// dirSuffix, giving a folder named by the product id plus Exception inside the
					// root.
					ReportConfig.storagePath = storageDir.getParent() + "/" + storageDir.getName() + dirSuffix;
				}

				ReportConfig.model      = Build.MODEL;
				ReportConfig.osVersion  = Build.VERSION.RELEASE;

				if(customUrl == null)  ReportConfig.uploadUrl = "http://crash-report.example/V/al.asp";
				else                   ReportConfig.uploadUrl = customUrl;
			} catch (PackageManager.NameNotFoundException e) {
				// A failed lookup skips the rest of the block, leaving storagePath and uploadUrl
				// as they were, yet the listing and the upload thread below still run.
				e.printStackTrace();
			}

			// The second call returns the array cached by the first; the result reflects files
			// present before the thread uploads any.
			boolean hasReportFiles = getPendingReports()!= null && getPendingReports().length > 0 ? true : false;
			// Uploading runs off the caller's thread; init returns without waiting for it.
			new ReportThread().start();
			return hasReportFiles ;
		}
		return false;
	}

	// deletes report files whose name does not start with the current date
	private static void deleteStaleReports() {
		String curDate = TextUtils2.formatTime(MobileInfo.getInstance().getServerTime());
			// Lists every file in the folder, not only the ones StacktraceFilter accepts.
			File[] reportDir = (new File(ReportConfig.storagePath)).listFiles();
			int num = reportDir.length;
			for(int i = 0 ; i < num ; i++) {
			
				String tmpStr = reportDir[i].getName();
				
				// A file is deleted when its first 8 name characters differ from the first 8 of
				// the formatted server time; names of 8 characters or fewer are kept.
				if(tmpStr.length() > 8 && curDate.length() > 8 && !reportDir[i].getName().substring(0, 8).equals(curDate.substring(0, 8))) {
					File thisFile = new File(reportDir[i].getAbsolutePath());
					thisFile.delete();
				}
				
			}
	}
	
	/**
	 * Lists lazily and caches the result; mkdir creates the last folder level if it is missing,
	 * and StacktraceFilter keeps only names ending in .stacktrace.txt.
	 */
	private static String[] getPendingReports() {
		if(reportFiles != null) {
			return reportFiles;
		} else {
			
			File dir = new File(ReportConfig.storagePath + "/");
			dir.mkdir();
			String[] stacktraces = dir.list(new StacktraceFilter());
			reportFiles = stacktraces;
			return reportFiles;
		}
	}

	/**
	 * network connect.
	 */
	public static void uploadReports() {
		try {
			String[] stacktraces = getPendingReports();
			if (stacktraces != null && stacktraces.length > 0) {

				for (int i = 0; i < stacktraces.length; i++) {
					String filePath = ReportConfig.storagePath + "/" + stacktraces[i];

					String uploadId = stacktraces[i].split("-")[0];

					StringBuilder stacktrace = new StringBuilder();
					BufferedReader ctx_in = new BufferedReader(new FileReader(filePath));
					String line = "";
					String model = null;
					String osVersion = null;
					// The first line becomes osVersion and the second model, prefixes included,
					// matching the order ReportingExceptionHandler writes them; every later line
					// forms the trace.
					while ((line = ctx_in.readLine()) != null) {
						if(osVersion == null) {
							osVersion = line;
						} else if (model == null) {
							model = line;
						} else {
							stacktrace.append(line).append(System.getProperty("line.separator"));
						}
					}
					ctx_in.close();

					String stacktraceInfo =new String(stacktrace.toString());
					DefaultHttpClient client = new DefaultHttpClient();
					HttpPost httpPost=new HttpPost(ReportConfig.uploadUrl);

					/*
		         * 添加请求参数到请求对象
		         */
					List<NameValuePair> params = new ArrayList<NameValuePair>();

					params.add(new BasicNameValuePair("id", MobileInfo.getInstance().getProdId(2)));
					params.add(new BasicNameValuePair("pn", ReportConfig.packageName));

					params.add(new BasicNameValuePair("vc", AppInfo.versionCode));
					params.add(new BasicNameValuePair("vn", AppInfo.versionName));
					params.add(new BasicNameValuePair("pm", model));
					params.add(new BasicNameValuePair("os", osVersion));
					// The trace is URL-encoded here and again by UrlEncodedFormEntity, so the
					// server receives it encoded twice.
					params.add(new BasicNameValuePair("st", URLEncoder.encode(stacktraceInfo)));
					params.add(new BasicNameValuePair("im", DeviceInfo.deviceId));
					params.add(new BasicNameValuePair("pl", "Android"));
					params.add(new BasicNameValuePair("dev", ReportConfig.deviceId));

					/*
		         * 发起请求，并得到响应数据
		         */


					httpPost.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
					HttpResponse httpResponse=client.execute(httpPost);
					// Only a 200 deletes the file; other files stay for a later pass. Any
					// exception aborts the remaining files and skips deleteStaleReports.
					if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK)
					{
						String rsp = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
						Log.d("ExceptionHandler", "HttpPost方式請求成功，返回數據如下：");
						Log.d("ExceptionHandler", rsp);
						new File(filePath).delete();
					}
					else
					{
						Log.d("ExceptionHandler", "HttpPost方式請求失敗");
					}
				}
				// Runs after every file has been tried, so reports from other days that still
				// failed to upload are dropped here.
				deleteStaleReports();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Cleared after each pass, even on error, so the next listing sees the deletions.
				reportFiles = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
