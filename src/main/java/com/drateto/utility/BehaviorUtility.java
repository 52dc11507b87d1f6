/*
 * Collects user behavior events, keeps them in local storage across pauses, and posts them as
 * form-encoded JSON to a logging endpoint. recordEvent and recordEventWithValue queue
 * "code:seconds" records (with an "@@value" tail) only for codes that mapBehaviorName resolves to
 * a non-empty name, and they call sendSessionBegin when no session is active. A SessionFlushTask
 * thread started by init, resume or startFlushTask drains the queue through collectPendingEvents,
 * which merges the stored "BehaviorList" file with the queue. saveQueue stops that thread and
 * writes pending records back to the file, and sendSessionEnd posts a closing record. The
 * singleton, the queue and the sessionActive flag are shared between callers and these worker
 * threads.
 */
package com.drateto.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.drateto.auth.AppSettings;
import com.drateto.auth.StorageHelper;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.BehaviorMessage;
import com.drateto.finance.phone.core.object.DeviceInfo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

import org.json.JSONObject;

public class BehaviorUtility {
	private final boolean debug = false;
	private final String org = "GPHONE";
	private final String tag = "BehaviorUtility";
	/**
	 * volatile so that a thread taking the unlocked fast path in getInstance sees a fully
	 * constructed object.
	 */
	private static volatile BehaviorUtility instance;
	Context context;
	boolean flushed = false;
	private LinkedList behaviorQueue;
	public boolean enabled = false;
	public boolean initialized = false;
	/**
	 * Set to true inside SessionStartTask's thread, not when sendSessionBegin returns, and set
	 * back to false by SessionEndTask.
	 */
	public boolean sessionActive = false;
	/**
	 * Used by all three session tasks whenever AppInfo.lastMessage is null.
	 */
	String logUrl = "http://203.0.113.102/i/log";
	private BehaviorMessage behaviorMessage;
	/**
	 * Shared by all callers; buildDeviceInfo reuses it once it holds more than one key.
	 */
	private static JSONObject deviceInfoCache;
	private long timeoutMs = 30000L;
	/**
	 * The runnable of the currently running flush thread; startFlushTask replaces it and saveQueue
	 * stops it.
	 */
	private SessionFlushTask flushTask;

	/**
	 * Double-checked locking: the lock is taken only while no instance exists, and the second null
	 * check stops two racing threads from both constructing one.
	 */
	public static BehaviorUtility getInstance() {
		if (instance == null) {
			// 鎖定 Class 來防止執行緒問題
			synchronized (BehaviorUtility.class) {
				// 當真的有需要 new 新物件時，才對 instance 物件產生新物件
				if (instance == null)
					instance = new BehaviorUtility();
			}
		}
		return instance;
	}

	/**
	 * Only the first call decides whether logging stays on: the switch survives only when the
	 * carrier type is 0, and otherwise AppInfo.behaviorEnabled is cleared for the whole app. Later
	 * calls only replace the context and restart the flush thread.
	 */
	public void init(Context context){
		this.context = context;
		if(!initialized){
			this.initialized = true;
			boolean switchOn = AppInfo.behaviorEnabled;
			if(switchOn && AppSettings.getCarrierType() == 0) {
				DebugLog.debug("Bhav:init, 更新頻率:" + AppInfo.behaviorInterval);
			} else { // disabled switch
				AppInfo.behaviorEnabled = false;
			}

		}

		// Runs on every call; startFlushTask stops any previous loop first, so repeated init calls
		// leave one active loop.
		if(AppInfo.behaviorEnabled) {
			// 若開關為啟用狀態，開啟排程
			this.startFlushTask();
			flushed = true;
		}
	}

	/**
	 * Counterpart of saveQueue, which stops the flush thread; this restarts it only after init has
	 * run and only while logging is still enabled.
	 */
	public void resume(){
		if(this.initialized && AppInfo.behaviorEnabled) {
			// 若開關為啟用狀態，開啟排程
			this.startFlushTask();
			flushed = true;
		}
	}

	/**
	 * Besides recording, this is the one place that creates the queue and refreshes the context
	 * used for file access and string resources.
	 */
	public synchronized void recordEventWithContext(Context context,
			String eventCode) {
		this.context = context;
		if (behaviorQueue == null)
			this.behaviorQueue = new LinkedList();
		recordEvent(eventCode);
	}

	/**
	 * Codes that map to an empty name are logged but dropped. Example: code "A01" recorded at
	 * 1234567890123 ms becomes "A01:1234567890" in the queue.
	 */
	public synchronized void recordEvent(String event) {
		DebugLog.debug("Bhav:" + event  + "/" + mapBehaviorName(event));
		if (AppInfo.behaviorEnabled) {
			if (mapBehaviorName(event) != null
					&& mapBehaviorName(event).length() > 0) {
				// The session start is posted asynchronously, so this record is queued before the
				// begin post goes out.
				if (sessionActive == false)
					sendSessionBegin();
			}

			if ((mapBehaviorName(event) != null)
					&& (mapBehaviorName(event).length() > 0))
				behaviorQueue.add(event + ":"
						+ currentTimeSeconds());
		}
	}


	public synchronized void recordEventWithValue(String event, String value) {
		if (AppInfo.behaviorEnabled) {
			if (mapBehaviorName(event) != null
					&& mapBehaviorName(event).length() > 0) {
				if (sessionActive == false) {
					sendSessionBegin();
				}
			}

			if ((mapBehaviorName(event) != null)
					&& (mapBehaviorName(event).length() > 0)) {
				behaviorQueue.add(event + ":" + currentTimeSeconds() + "@@" + value);
			}
		}
	}


	/**
	 * Called by SessionFlushTask. It returns null when logging is off or the carrier type is not
	 * 0. Otherwise it returns the stored records followed by the queued ones as "name:rest" joined
	 * by "@@@", with codes translated to names and unmapped codes dropped; the result is an empty
	 * string when nothing is pending.
	 */
	final String collectPendingEvents() {
		String result = null;
		// 若開關為啟用狀態，推送行為
		if (AppInfo.behaviorEnabled && AppSettings.getCarrierType() == 0) {

			/***** 合併本機暫存的行為以及目前新產生的行為 *****/

			String currentBehaviorList = "";

			byte[] data = StorageHelper.readFile(this.context, "BehaviorList");
			String content = null;
			if (data != null)
				content = StorageHelper.bytesToString(data);

			if (content != null && content.length() > 0) {
				String[] eachRec = content.split("@@@");
				for (int i = 0; i < eachRec.length; i++) {
					String rec = eachRec[i];
					// Stored records keep their codes, so names come from the message table as it
					// is when the records are sent.
					String behaviorCode = rec.split(":")[0];
					String eventCode = mapBehaviorName(behaviorCode);

					if ((eventCode != null) && (eventCode.length() > 0)) {
						currentBehaviorList += eventCode
								+ ":"
								+ rec.split(":")[1]
								+ "@@@";
					}
				}

				// The file is deleted right after reading, so from here on these records exist
				// only in the returned string.
				StorageHelper.deleteFile(this.context, "BehaviorList");
			}

			result = currentBehaviorList;

			while ((behaviorQueue != null) && (!behaviorQueue.isEmpty())) {
				String rec = (String) behaviorQueue
						.pollFirst();
				String eventCode = mapBehaviorName(rec.split(":")[0]);
				if((eventCode != null) && (eventCode.length() > 0)) {
					result += eventCode
							+ ":"
							+ rec.split(":")[1]
							+ "@@@";
				}
			}

			// Drops the final separator: "N1:100@@@N2:105@@@" becomes "N1:100@@@N2:105".
			if (result.endsWith("@@@")) {
				int end = result.length() - 3;
				result = result.substring(0, end);
			}

		}
		return result;
	}


	/**
	 * Looks the code up in BehaviorMessage; an exception counts as not found. An unlisted code is
	 * passed through unchanged only when the BEHAVIOR_SEND_UNLISTED_BEHAVIOR setting's first
	 * element is "Y"; otherwise the result is "", which callers treat as "do not log".
	 */
	public String mapBehaviorName(String behaviorCode) {
		String result = "";
		// check and create BehaviorMessage object~
		if(this.behaviorMessage == null){
			this.behaviorMessage = BehaviorMessage.getInstance();
		}

		// map behavior code to behavior name
		String behavior;
		try{
			behavior = this.behaviorMessage.getMessage(behaviorCode);
		} catch (Exception e) {
			e.printStackTrace();
			behavior = "";
		}
		if(behavior != null && behavior.length() > 0){
			result = behavior;
		} else {
			// unlisted behaviors are sent by their code only when the setting allows it
			Object unlisted = MiddleController.settings.getItem("BEHAVIOR_SEND_UNLISTED_BEHAVIOR");
			// The setting item is cast to String[], so it must be stored in that form.
			if((unlisted != null) && (((String[]) unlisted)[0].equals("Y"))){
				result = behaviorCode;
			} else {
				result = "";
			}
		}

		return result;
	}

	public synchronized void saveQueue() {
		if (AppInfo.behaviorEnabled && sessionActive && AppSettings.getCarrierType() == 0) {

			if(flushTask != null){
				flushTask.stop();
				flushTask = null;
			}

			// false while no flush loop is running; SessionFlushTask, init and resume set it back
			// to true.
			flushed = false;
			if(flushTask != null){
				flushTask.stop();
				flushTask = null;
			}

			try {
				// collect queued behaviors
				String behaviorList = "";
				// The size is read once, so the loop removes exactly the records present when it
				// began.
				int originalSize = behaviorQueue.size();
				for (int bi = 0; bi < originalSize; bi++) {
					String rec = (String) behaviorQueue.pollFirst();
					behaviorList += rec + "@@@";
				}

				// read stored behaviors
				byte[] data = StorageHelper.readFile(this.context, "BehaviorList");
				String content = null;
				if (data != null)
					content = StorageHelper.bytesToString(data);
				//decode bytes and merge with current behavior
				if (content != null && content.length() > 0) {
					behaviorList = content + behaviorList;
				}
				data = StorageHelper.stringToBytes(behaviorList);
				StorageHelper.writeFile(this.context, "BehaviorList",data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the "metrics" object from the display size (for example "1080x1920"), the SDK level,
	 * model, package version, app key and device id. It returns null if any step throws.
	 */
	public static JSONObject buildDeviceInfo(Context context){
		if(deviceInfoCache != null && deviceInfoCache.length() > 1){
			return deviceInfoCache;
		}

		JSONObject device = null;
		try{
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;
			int height = size.y;
			String screen = width + "x" + height;
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

			// The cache is assigned before its fields are filled, so after an exception it keeps
			// whatever was already put; the length > 1 test decides whether the next call reuses
			// it.
			deviceInfoCache = new JSONObject();
			device = deviceInfoCache;
			device.put("_os", "ANDROID");
			device.put("_os_ver", String.valueOf(android.os.Build.VERSION.SDK_INT));
			device.put("_model", android.os.Build.MODEL);
			device.put("_res", screen);
			device.put("_app_ver", pi.versionName);
			device.put("_store_ver", String.valueOf(pi.versionCode));
			device.put("_app_key", AppInfo.appKey);
			device.put("_hid", DeviceInfo.deviceId);
		} catch(Exception e) {
			e.printStackTrace();
			device = null;
		}

		return device;
	}

	/**
	 * Drops the last three digits of the millisecond clock, giving whole seconds: "1234567890123"
	 * becomes "1234567890".
	 */
	private String currentTimeSeconds(){
		return String.valueOf(System.currentTimeMillis()).substring(0, String.valueOf(System.currentTimeMillis()).length() - 3);
	}

	/**
	 * A blocking POST that returns the response lines, each followed by '\r', or null on any
	 * exception. Android refuses network calls on the main thread, so the callers run it on worker
	 * threads.
	 */
	public static String postData(String urlStr, String postData) {
		URL url = null;
		HttpURLConnection conn = null;
		String content = "";

		try {
			url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			// Only session-end posts get a 5000 ms connect limit, which bounds the wait before
			// SessionEndTask exits the process.
			if (postData.contains("session_e")) {
				conn.setConnectTimeout(5000);
			}

			// Content-Length counts the same default-charset bytes that are written below.
			conn.setRequestProperty("Content-Length", Integer
					.toString(postData.getBytes().length));

			conn.setRequestProperty("Content-Language", "UTF-8");
			conn.setUseCaches(false);
			conn.setDoInput(true);
			conn.setDoOutput(true);

			DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
			wr.write(postData.getBytes());
			wr.flush();
			wr.close();

			InputStream inputStream = conn.getInputStream();
			// get result
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream));
			String line;
			StringBuffer strBuffer = new StringBuffer();
			while ((line = reader.readLine()) != null) {
				strBuffer.append(line);
				strBuffer.append('\r');
			}
			reader.close();

			content = strBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on both the success and the failure path, so the connection is released either
			// way.
			if (conn != null) {
				conn.disconnect();
			}
		}

		return content;
	}

	/**
	 * sessionActive becomes true only when this new thread runs.
	 */
	public void sendSessionBegin() {

		//log session begin
		new Thread(new SessionStartTask(this)).start();
	}


	/**
	 * stop only clears the old loop's flag, so that thread finishes its current sleep before
	 * exiting.
	 */
	public void startFlushTask(){
		if(flushTask != null){
			flushTask.stop();
			flushTask = null;
		}
		flushTask = new SessionFlushTask(this);
		new Thread(flushTask).start();
	}

	/**
	 * SessionEndTask ends the process whether or not a session was active.
	 */
	public void sendSessionEnd() {
		//log session end
		new Thread(new SessionEndTask(this)).start();
	}
}
