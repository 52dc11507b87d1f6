/*
 * Tests how ServerIPManagement picks addresses. A parsed ServerConfig reply lists entries
 * separated by @#$: S$ entries fill the query list and P$ entries the push list, and manual mode
 * stays off. Rows saved through TestServerIpEditor switch later instances to manual mode. A TP
 * index stored with saveIndexes is read back by a fresh instance. Each instance takes in this
 * state on init and applyLoginResponse, so the order of steps matters.
 */
package com.drateto.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drateto.auth.AppConfig;
import com.drateto.auth.ServerConfig;
import com.drateto.finance.phone.core.TestController;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.securities.object.ACCInfo;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerIPManagementTest {

	@Test
	public void serverListReplyGivesQueryAndPushAndTheManualTableIsChosenByStoredIndex() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MobileInfo.getInstance().setProdID("TST");
		ACCInfo.getInstance().setTPProdID("TST");
		TestController host = new TestController(activity);
		AppConfig appConfig = new AppConfig();
		appConfig.hardwareId = "HW0001";
		ServerConfig reply = new ServerConfig();
		reply.parseBytes(appConfig, ("<ClientIP>127.0.0.9</ClientIP><ServerIP>S$127.0.0.1:9671@#$S$127.0.0.2:9671@#$"
				+ "P$127.0.0.1:8070@#$</ServerIP>").getBytes("UTF-8"));

		ServerIPManagement fromReply = new ServerIPManagement();
		fromReply.init(host);
		// Two S$ entries give two query addresses and one P$ entry gives one push address, in
		// reply order.
		assertTrue(fromReply.applyLoginResponse(reply));
		assertEquals(Arrays.asList("127.0.0.1:9671", "127.0.0.2:9671"), fromReply.getServerIps().get(Server.QUERY));
		assertEquals(Arrays.asList("127.0.0.1:8070"), fromReply.getServerIps().get(Server.PUSH));
		assertFalse(MobileInfo.getInstance().isManualServerIP());

		// Rows as the long-press editor stores them for this product turn manual mode on.
		TestServerIpEditor editor = new TestServerIpEditor(activity);
		HashMap rows = new HashMap();
		rows.put(Server.QUERY, "127.0.0.3:9671");
		rows.put(Server.TP, "127.0.0.4:7000");
		// The first save stores QUERY .3 and TP .4, and the second stores only TP .5. The manual
		// list reads [.4, .5], so saves add TP rows rather than replacing them, and the query row
		// from the first save stays.
		editor.saveServerIps(null, rows);
		rows.remove(Server.QUERY);
		rows.put(Server.TP, "127.0.0.5:7000");
		editor.saveServerIps(null, rows);

		ServerIPManagement manual = new ServerIPManagement();
		manual.init(host);
		manual.applyLoginResponse(reply);
		assertTrue(MobileInfo.getInstance().isManualServerIP());
		assertEquals(Arrays.asList("127.0.0.4:7000", "127.0.0.5:7000"), manual.tpIps);
		// Index 1 selects 127.0.0.5. The next instance reads the stored index back.
		manual.setTpIndex(1);
		manual.saveIndexes(activity, manual);

		ServerIPManagement next = new ServerIPManagement();
		next.init(host);
		next.applyLoginResponse(reply);
		assertEquals("127.0.0.5:7000", next.tpIps.get(next.getTpIndex()));
		assertEquals("127.0.0.3:9671", next.queryIps.get(next.getQueryIndex()));
	}
}
