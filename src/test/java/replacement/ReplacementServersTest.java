package replacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drateto.auth.AppConfig;
import com.drateto.auth.ServerConfig;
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

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own client classes against the replacement servers. */
@RunWith(RobolectricTestRunner.class)
public class ReplacementServersTest {
	private static ReplacementServers servers;

	@BeforeClass
	public static void startServers() throws Exception {
		servers = ReplacementServers.start(0, 0, 0, 0);
	}

	@AfterClass
	public static void stopServers() {
		ReplacementServers.stop();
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

	@Test
	public void orderFromTheOrderBuilderComesBackInTheOrderQuery() throws Exception {
		ACCInfo.getInstance().setTPProdID("BRK");
		Socket s = new Socket("127.0.0.1", servers.tpPort);
		try {
			parse("W7003", tp(s, 1, TradeRequestBuilder.buildCertBindRequest("A123456789", "9A00", "0012345", "1234", "", "",
					"", "", "1", "X", 0L, "BRK", "", "", "")));
			UserInfo user = UserGroup.getInstance().getUserInfo(0);
			assertEquals("A123456789", user.getPersonalID());
			assertEquals("0012345", user.getSCCurrentUDI().getAC());
			user.setMP("1234");
			OrderRequest order = new OrderRequest();
			order.setStockId("2330");
			order.setBuySell("B");
			order.setQuantity("2");
			order.setPrice("595");
			LoginReply placed = parse("W1001", tp(s, 2, TradeRequestBuilder.buildStockOrder(user, order, "1", "X", 0L, "BRK")));
			assertEquals("0", ((AccountsObject) placed.data).getCODE());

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
