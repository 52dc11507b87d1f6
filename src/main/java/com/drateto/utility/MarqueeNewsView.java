/*
 * Builds a scrolling news ticker: a FrameLayout holding a MarqueeTextView, fed by a Timer that
 * asks the QUERY server for news while its socket is connected. Replies arrive in onPacketReceived
 * and go to MarqueeHandler, which builds the text on the handler's thread and calls showNews.
 * Polling starts only when the settings file loads, and detaching the container cancels the Timer
 * for good.
 */
package com.drateto.utility;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.view.MarqueeTextView;
import com.drateto.finance.phone.network.ConnectionInfo;
import com.drateto.finance.phone.network.ConnectionManager2;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MarqueeNewsView implements NetworkListener, View.OnAttachStateChangeListener {
	MiddleController host;
	Activity activity;
	FrameLayout container;
	MarqueeTextView marqueeView;
	MobileInfo mobileInfo;
	/**
	 * Shared with MarqueeHandler, which appends to, reads and clears it; in this code it is
	 * changed only on the handler's thread.
	 */
	ArrayList newsItems;
	private final int newsReceivedWhat = 100;
	private final int newsUpdateWhat = 101;
	private final int placeholderWhat = 102;
	private final int refreshWhat = 103;
	Timer timer;
	TimerTask task;
	/**
	 * True until the first 103 message, which starts the scroll once.
	 */
	boolean firstRun;
	String queryType;
	private String count;
	public boolean settingsLoaded;
	String newsType;
	private Handler handler;

	public MarqueeNewsView(final MiddleController main) {
		this.mobileInfo = MobileInfo.getInstance();
		this.newsItems = new ArrayList();
		this.firstRun = true;
		this.queryType = "NEWS";
		this.newsType = "CF";
		this.count = "10";
		// A Handler made without a looper binds to the constructing thread's looper, so the
		// constructor must run on a thread that has one, such as the main thread.
		this.handler = new MarqueeHandler(this);
		this.host = main;
		this.activity = main.getActivity();
		this.container = new FrameLayout(this.activity);
		this.marqueeView = new MarqueeTextView(this.activity);
		this.timer = new Timer();
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to the
		// text.
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
		this.container.setLayoutParams(params);
		// -1 is the ARGB int 0xFFFFFFFF, opaque white.
		this.marqueeView.setTextColor(-1);
		final ConnectionInfo conn = ConnectionManager2.getInstance()
				.getConnection(NetworkHandle.Server.QUERY);
		this.task = new MarqueeTimerTask(this, conn);
		if (this.loadSettings()) {
			// The period is 97% of the scroll duration; for example, a Duration of 20000 gives a
			// request every 19400 ms, with the first sent at once.
			this.timer.schedule(this.task, 0L,
					(long) (this.marqueeView.scrollDuration * 0.97));
		}
		// Each build of the menu makes a new view, so one taken off the window stops its Timer.
		this.container.addOnAttachStateChangeListener(this);
		this.applySizing();
		this.container.addView(this.marqueeView);
	}

	private boolean loadSettings() {
		final ValueFormatter formatter = ValueFormatter.getInstance();
		// A missing file, bad JSON or a missing key all land in the catch; keys read before the
		// failure keep their new values.
		try {
			final String settingString = formatter.bytesToString(formatter
					.readFileBytes(this.activity, "common_Marquee_Settings.json"));
			final JSONObject settings = new JSONObject(settingString);
			this.marqueeView.scrollDuration = settings.getInt("Duration");
			this.count = settings.getString("Count");
			this.queryType = settings.getString("QueryType");
			this.newsType = settings.getString("NewsType");
			this.settingsLoaded = true;
		} catch (Exception ex) {
			this.settingsLoaded = false;
		}
		return this.settingsLoaded;
	}

	public void showNews(final String[] news) {
		final StringBuilder builder = new StringBuilder("即時新聞:");
		for (final String n : news) {
			builder.append(n);
			builder.append("    ");
		}
		this.marqueeView.setContent(builder.toString());
		// Posts 103 so the list is cleared once this text is set.
		this.handler.sendEmptyMessage(103);
	}

	public void requestNews(final String type, final String subType) {
		// count is the settings value, or the default "10".
		this.host.requestDataFull(this, RequestBuilder.getInstance().build(type,
				subType, this.count), "STK", 100000, NetworkHandle.Server.QUERY);
	}

	private void applySizing() {
		// Example: density 3.0 gives unit 30, so a screen 1080 pixels wide gets text size 36.
		final float unit = Math.round(DeviceInfo.getMetrics(this.activity).density * 10.0f);
		this.marqueeView.setTextSize(DeviceInfo.getScreenWidth(this.activity) / unit);
	}

	public FrameLayout getContainer() {
		return this.container;
	}

	@Override
	public void onPacketReceived(final NetworkPacket packet) {
		// Hands the packet to MarqueeHandler as message 100, so the list and the view change only
		// on the handler's thread.
		this.handler.sendMessage(this.handler.obtainMessage(100, (Object) packet));
	}

	/**
	 * Timeouts and errors are ignored; the next timer tick sends a new request.
	 */
	@Override
	public void onNetworkEvent(final NetworkHandle.Server server,
			final String requestId, final String data) {
	}

	@Override
	public void onNetworkEventDetail(final NetworkHandle.Server server,
			final String requestId, final String data, final int error,
			final boolean restart) {
	}

	@Override
	public void onViewAttachedToWindow(final View v) {
	}

	@Override
	public void onViewDetachedFromWindow(final View v) {
		// A cancelled Timer cannot be rescheduled, so reattaching this container does not resume
		// polling.
		this.timer.cancel();
	}
}
