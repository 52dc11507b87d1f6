package replacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drateto.auth.AppConfig;
import com.drateto.auth.ServerConfig;
import com.drateto.finance.MenuActionHandler;
import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.tpparser.LoginReply;
import com.drateto.securities.tpparser.ParserFactory;
import com.drateto.securities.vote.connection.ConnectionManager;
import com.drateto.securities.vote.connection.ConnectionRSListener;
import com.drateto.securities.vote.requestdata.TDCC002;
import com.drateto.securities.vote.tel.BaseRSTel;
import com.drateto.securities.vote.util.MakeReauestData;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's own client classes and pages against the replacement servers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class ReplacementServersTest {
	private static ReplacementServers servers;

	@Before
	public void startServers() throws Exception {
		servers = ReplacementServers.start(0, 0, 0, 0);
	}

	/** The melnorex start (Screens.startMelnorex) on servers kept here, logged in on the quote server. */
	private static Middle start() throws Exception {
		Middle middle = Screens.startMelnorex();
		servers = Screens.startServers();
		assertTrue(Screens.startQuoteLogin(middle));
		return middle;
	}

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	/** The melnorex start logged in on the quote server, at the menu key's page. */
	private static Middle atMenu(String menuKey) throws Exception {
		Middle middle = start();
		new MenuActionHandler().dispatchMenu(middle, menuKey, menuKey, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
		return middle;
	}

	/** Clicks the first shown view with exactly the text. */
	private static void tap(Middle middle, String text) {
		ArrayList<View> found = new ArrayList<View>();
		middle.getActivity().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertTrue(text + " not in:\n" + Screens.shown(middle.getActivity()), !found.isEmpty());
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static EditText searchBox(View view) {
		if (view instanceof EditText)
			return (EditText) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (searchBox(((ViewGroup) view).getChildAt(i)) != null)
				return searchBox(((ViewGroup) view).getChildAt(i));
		return null;
	}

	@Test
	public void theCategorySearchFindsAStockInTheMarketsItNames() throws Exception {
		Middle middle = atMenu("MENU_I2"); // 100004 asks QRYSTK with M=01,02,03,04
		searchBox(middle.getActivity().getWindow().getDecorView()).setText("環球");
		tap(middle, SystemMessage.getInstance().getMessage("SEARCH"));
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> Screens.shown(middle.getActivity()).contains("環球晶")));
	}

	@Test
	public void theHeadlinesListTheirNewsOnly() throws Exception {
		Middle middle = atMenu("MENU_I7");
		tap(middle, "頭條"); // T=NEWS;ST=01
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> Screens.shown(middle.getActivity()).contains("大盤早盤震盪整理")));
		assertTrue(Screens.shown(middle.getActivity()), !Screens.shown(middle.getActivity()).contains("鴻海上月營收公布"));
	}

	@Test
	public void serverListReplyPointsTheAppAtTheSockets() throws Exception {
		InputStream in = new URL("http://" + servers.httpHost() + "/M/s2.asp?p=X").openStream();
		byte[] body = new byte[4096];
		int n = in.read(body);
		ServerConfig config = new ServerConfig();
		assertTrue(config.parseBytes(new AppConfig(), Arrays.copyOf(body, n)));
		assertEquals("127.0.0.1:" + servers.queryPort, ((List<?>) config.getServerMap().get("S")).get(0));
		assertEquals("127.0.0.1:" + servers.pushPort, ((List<?>) config.getServerMap().get("P")).get(0));
		assertEquals("127.0.0.1:" + servers.tpPort, ((List<?>) config.getServerMap().get("p")).get(0));
	}

	/** Sends a TP command framed as PacketEncoder.buildRawRequest does; returns the reply's plain payload. */
	private static byte[] tp(Socket s, int seq, String command) throws Exception {
		byte[] text = Wire.concat(Wire.utf8(command), new byte[1]);
		byte[] z = Wire.deflate(text);
		byte[] name = Wire.utf8("BRK\0");
		byte[] body = Wire.concat(new byte[] {0x50, (byte) name.length}, Wire.le(text.length), Wire.le(z.length), new byte[] {1}, name, z);
		OutputStream out = s.getOutputStream();
		Wire.write(out, seq, 100000, body);
		Wire.Frame f = Wire.read(s.getInputStream());
		assertEquals(seq, f.seq);
		assertEquals(0, Wire.le(f.body, 0));
		return Wire.inflate(Arrays.copyOfRange(f.body, 8, f.body.length), Wire.le(f.body, 4));
	}

	private static LoginReply parse(String telegram, byte[] payload) {
		LoginReply reply = new LoginReply();
		assertTrue(ParserFactory.createParser(telegram).parseBytes(RuntimeEnvironment.getApplication(), reply, payload));
		return reply;
	}

	/** Logs the test account in on the trading server and places a buy (TradeRequestBuilder); the reply's CODE. */
	private static String buy(Socket s, String code, String lots, String price) throws Exception {
		ACCInfo.getInstance().setTPProdID("BRK");
		parse("W7003", tp(s, 1, TradeRequestBuilder.buildCertBindRequest("A123456789", "9A00", "0012345", "1234", "", "",
				"", "", "1", "X", 0L, "BRK", "", "", "")));
		UserInfo user = UserGroup.getInstance().getUserInfo(0);
		user.setMP("1234");
		OrderRequest order = new OrderRequest();
		order.setStockId(code);
		order.setBuySell("B");
		order.setQuantity(lots);
		order.setPrice(price);
		return ((AccountsObject) parse("W1001", tp(s, 2, TradeRequestBuilder.buildStockOrder(user, order, "1", "X", 0L, "BRK"))).data).getCODE();
	}

	@Test
	public void orderFromTheOrderBuilderComesBackInTheOrderQuery() throws Exception {
		Socket s = new Socket("127.0.0.1", servers.tpPort);
		try {
			assertEquals("0", buy(s, "2330", "2", "595"));
			UserInfo user = UserGroup.getInstance().getUserInfo(0);
			assertEquals("A123456789", user.getPersonalID());
			assertEquals("0012345", user.getSCCurrentUDI().getAC());

			String orders = ((AccountsObject) parse("W3001", tp(s, 3, "FUN=W3001;ID=A123456789;")).data).getHTML();
			// a buy limit above the last price (590) fills at once, at that price
			assertTrue(orders, orders.contains("<td>2330</td><td>台積電</td><td>B</td><td>595</td><td>2</td><td>2</td><td>全部成交</td>"));
			String held = ((AccountsObject) parse("W3102", tp(s, 4, "FUN=W3102;ID=A123456789;")).data).getHTML();
			assertTrue(held, held.contains("<td>2330</td><td>台積電</td><td>7</td><td>590</td>"));
		} finally {
			s.close();
		}
	}

	@Test
	public void voteListNeedsASignedInSession() throws Exception {
		MakeReauestData maker = MakeReauestData.getInstance();
		maker.setSessionID("S1"); // no TDCC001 sign-in gave it
		TDCC002 rq = new TDCC002();
		rq.setID_NO("A123456789");
		rq.setVOTE_STATUS("U");
		rq.setPAGE_INDEX("1");
		final String[] got = new String[1];
		ConnectionManager cm = new ConnectionManager();
		cm.setUrl("http://" + servers.httpHost() + "/MVCAPI/AppApi/tdcc002");
		cm.connListener = new ConnectionRSListener() {
			public void onRSFinish(BaseRSTel rsTel) {
				throw new AssertionError(rsTel.jsonObj.toString());
			}

			public void onRSFail(String message) {
				throw new AssertionError(message);
			}

			public void onRSLogout(String message) {
				got[0] = message;
			}
		};
		cm.sendRQ(RuntimeEnvironment.getApplication(), maker.getAllRequestData("TDCC002", maker.getTDCC002RequestData(rq)));
		for (int i = 0; i < 250 && got[0] == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("請重新登入(8000)", got[0]);
	}
}
