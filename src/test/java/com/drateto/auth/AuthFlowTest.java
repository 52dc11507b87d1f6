/*
 * Tests the auth flow's parsing of a server list string and two of its ending paths, with
 * AuthFlowManager wired to stub listeners. The one-argument flow fills the config (context, app
 * id, hardware id, one message) and installs a server stub that records each requestWithCallback
 * key and a result stub that records each failure message. The no-argument flow configures the
 * instance from getInstance(). Each test then checks the parsed config, the step number and those
 * two lists.
 */
package com.drateto.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest {
	/**
	 * Keys passed to requestWithCallback, the only server call the stub records; empty means the
	 * flow asked the server nothing.
	 */
	private final List<String> requests = new ArrayList<String>();
	/**
	 * Messages passed to onFailure, in arrival order; a null message is kept as an element.
	 */
	private final List<String> failures = new ArrayList<String>();

	private AuthFlowManager flow() {
		return flow(AuthFlowManager.getInstance());
	}

	private AuthFlowManager flow(AuthFlowManager flow) {
		flow.getConfig().context = RuntimeEnvironment.getApplication();
		flow.getConfig().appId = "APP";
		flow.getConfig().hardwareId = "HW0001";
		flow.getConfig().messages = new Hashtable();
		flow.getConfig().messages.put("CAN_NOT_GET_AUTH_INFO_ERROR", "no auth info");
		flow.setServerListener(new ServiceCallback() {
			public void setPacketListener(PacketCallback callback) {
			}

			public void sendRequest(String key, String url, String data, String type) {
			}

			public void requestWithCallback(String key, boolean checkAlive, DataCallback callback) {
				requests.add(key);
			}
		});
		flow.setAuthListener(new ResultListener() {
			public void onResponse(FlowEvent response) {
			}

			public void onFailure(String message) {
				failures.add(message);
			}

			public void onUpdate(FlowEvent update) {
			}
		});
		return flow;
	}

	@Test
	public void serverListWithServerIp() {
		ServerConfig config = new ServerConfig();
		// After the ServerIP marker, entries are "key$value" separated by "@#$"; the repeated key
		// p gathers both values, in order, into one list in the server map.
		assertTrue(config.parseString(flow().getConfig(), "ClientIP@#~10.1.2.3@#%%ServerIP@#~MHTML$http://auth/page@#$"
				+ "M$Please update@#$MCLOSE$Y@#$p$quote1:80@#$p$quote2:80@#$"));
		assertEquals("10.1.2.3", config.getClientIp());
		assertEquals("http://auth/page", config.getMHtml());
		assertEquals("Please update", config.getMUrl());
		assertTrue(config.isMClose());
		assertEquals(Arrays.asList("quote1:80", "quote2:80"), config.getServerMap().get("p"));
		assertTrue(requests.isEmpty());
	}

	@Test
	public void serverListWithoutServerIpIsReportedToTheDebugLog() {
		ServerConfig config = new ServerConfig();
		// Without the ServerIP part, parsing still returns true but leaves the map and MHtml null,
		// and one request goes out carrying the config's app and hardware ids.
		assertTrue(config.parseString(flow().getConfig(), "ClientIP@#~10.1.2.3"));
		assertNull(config.getServerMap());
		assertNull(config.getMHtml());
		assertEquals(1, requests.size());
		assertTrue(requests.get(0).contains("p=APP&h=HW0001&d="));
	}

	@Test
	public void emptyAuthReplyEndsTheFlowWithItsMessage() {
		AuthFlowManager flow = flow();
		flow.receiveAuthInfo("INTERNET", "", null, "WEB");
		// Runs the work posted to the main looper so the failure reaches the listener before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(66001, flow.getFlowStep());
		// The message is the config's CAN_NOT_GET_AUTH_INFO_ERROR text, looked up by key.
		assertEquals(Arrays.asList("no auth info"), failures);
		assertTrue(AppSettings.isTeleShown(flow.getContext()));
	}

	@Test
	public void flowStartedWithoutNetworkTellsTheUser() {
		AuthFlowManager flow = flow(new FlowManagerRdx());
		flow.getConfig().messages.put("NO_APN_SETTING", "no network");
		// A null active network makes the flow see no connection when it runs.
		shadowOf((ConnectivityManager) flow.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		flow.run();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("no network", shadowOf(dialog).getMessage());
		// Cancelling the dialog ends the flow at step 66001 and reports one failure whose message
		// is null.
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(66001, flow.getFlowStep());
		assertEquals(Arrays.asList((String) null), failures);
	}
}
