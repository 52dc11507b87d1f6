package com.drateto.finance.phone.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drateto.finance.phone.core.TestController;
import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResultListener;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.PendingRequest;
import com.drateto.finance.phone.network.object.RequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The QUERY connection against a server socket on 127.0.0.1 that the test plays. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	private ServerSocket server;
	private Socket peer;
	private DataInputStream in;
	private NetworkHandle handle;
	private final BlockingQueue<NetworkPacket> replies = new LinkedBlockingQueue<NetworkPacket>();

	private final NetworkListener listener = new NetworkListener() {
		public void onNetworkEvent(Server server, String sn, String message) {
		}

		public void onPacketReceived(NetworkPacket packet) {
			replies.add(packet);
		}

		public void onNetworkEventDetail(Server server, String sn, String message, int type, boolean show) {
		}
	};

	@After
	public void close() throws Exception {
		if (handle != null) handle.markStopped();
		if (peer != null) peer.close();
		if (server != null) server.close();
		com.melnorex.Screens.awaitNetworkThreads();
		ConnectionManager2.reset();
	}

	/** Connects QUERY and answers the echo the client sends on connect. */
	private ConnectionInfo connect() throws Exception {
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		server.setSoTimeout(20000);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AuthFlowManager.getInstance();
		SystemMessage.getInstance().reloadMessages();
		handle = new NetworkHandle(new TestController(activity));
		ConnectionInfo info = handle.getServerInfo(Server.QUERY);
		info.setNetworkConnectCallbackListener(handle);
		handle.addServerIp(Server.QUERY, "127.0.0.1:" + server.getLocalPort());
		handle.startConnect3(Server.QUERY);
		peer = server.accept();
		peer.setSoTimeout(20000);
		in = new DataInputStream(peer.getInputStream());
		int[] echo = readHeader();
		assertEquals(1999, echo[2]);
		assertEquals("0", new String(readBody(echo), StandardCharsets.UTF_8));
		send(echo[0], 1999, new byte[0]);
		waitFor(info::isConnected);
		return info;
	}

	@Test
	public void queryRequestIsFramedAndListReplyParsed() throws Exception {
		connect();
		String command = RequestBuilder.getInstance().build("2330");
		handle.sendCommand(listener, command, "STK", 100000, PendingRequest.PRIORITY_HIGH, false, Server.QUERY);

		int[] header = readHeader();
		assertEquals(100000, header[2]);
		byte[] body = readBody(header);
		assertEquals(4, body[1]);
		int textLength = le(body, 2);
		assertEquals(1, body[10]);
		assertEquals("STK\0", new String(body, 11, 4, StandardCharsets.UTF_8));
		byte[] text = PacketEncoder.inflate(Arrays.copyOfRange(body, 15, 15 + le(body, 6)), textLength);
		assertEquals(command + "\0", new String(text, StandardCharsets.UTF_8));
		assertTrue(command.startsWith("FUN=GETSTK;"));

		String record = "\u00020" + "2330" + "\u00021" + "01" + "\u00022" + "01" + "\u00023" + "TSMC"
				+ "\u0002c" + "52" + "\u0002g" + "50" + "\u0003";
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(ints(0, 1));
		data.write(record.getBytes(StandardCharsets.UTF_8));
		send(header[0], 100000, reply(0, payload("GETSTK", 1, data.toByteArray())));

		NetworkPacket packet = replies.poll(20, TimeUnit.SECONDS);
		assertTrue(packet.isOk());
		assertEquals("GETSTK", packet.functionName);
		assertEquals(1, packet.loginFlagG);
		StockInfo stock = packet.stocks[0];
		assertEquals("2330", stock.code);
		assertEquals("TSMC", stock.name);
		assertEquals("52", stock.bidPrice);
		assertEquals("+", stock.quoteDate);
		assertEquals("2", stock.amount);
		assertEquals("4.00%", stock.snapshot);
	}

	@Test
	public void errorRepliesCarryCodeAndText() throws Exception {
		connect();
		handle.sendCommand(listener, "FUN=GETSTK;", "STK", 100000, PendingRequest.PRIORITY_HIGH, false, Server.QUERY);
		int[] first = readHeader();
		readBody(first);
		ByteArrayOutputStream busy = new ByteArrayOutputStream();
		busy.write(ints(3001));
		busy.write("busy".getBytes(StandardCharsets.UTF_8));
		send(first[0], 100000, busy.toByteArray());
		NetworkPacket packet = replies.poll(20, TimeUnit.SECONDS);
		assertFalse(packet.isOk());
		assertEquals(3001, packet.getErrorCode());
		assertEquals("(3001)busy", packet.errorText);

		handle.sendCommand(listener, "FUN=GETSTK;", "STK", 100000, PendingRequest.PRIORITY_HIGH, false, Server.QUERY);
		int[] second = readHeader();
		readBody(second);
		ByteArrayOutputStream refused = new ByteArrayOutputStream();
		refused.write(ints(12, 7));
		refused.write("no data".getBytes(StandardCharsets.UTF_8));
		send(second[0], 100000, reply(0, payload("GETSTK", 0, refused.toByteArray())));
		packet = replies.poll(20, TimeUnit.SECONDS);
		assertEquals(12, packet.serverCode);
		assertEquals("(12)no data", packet.errorText);

		handle.sendCommand(listener, "FUN=GETDEALSD;", "STK", 100000, PendingRequest.PRIORITY_HIGH, false, Server.QUERY);
		int[] third = readHeader();
		readBody(third);
		send(third[0], 100000, reply(0, payload("GETDEALSD", 1, ints(0, 7, 99))));
		packet = replies.poll(20, TimeUnit.SECONDS);
		assertEquals(-9997, packet.errorCode);
	}

	@Test
	public void aTradeCommandIsRefusedOnlyWhenItRepeatsTheLastOne() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SystemMessage.getInstance().reloadMessages();
		handle = new NetworkHandle(new TestController(activity));
		handle.setFilterKeys(new String[] { "FUN=ORDER;" });
		java.util.List<String> tried = new java.util.ArrayList<String>();
		NetworkListener tp = new NetworkListener() {
			public void onNetworkEvent(Server server, String sn, String message) {
			}

			public void onPacketReceived(NetworkPacket packet) {
			}

			public void onNetworkEventDetail(Server server, String command, String id, int type, boolean show) {
				tried.add(command); // no TP server here: each command let through fails to send
			}
		};
		for (String command : new String[] { "FUN=ORDER;S=2330;", "FUN=ORDER;S=2330;", "FUN=ORDER;S=2317;", "FUN=ORDER;S=2330;" })
			handle.sendTp(tp, command, 100000, "UTIL", PendingRequest.PRIORITY_HIGH, false);
		assertEquals(Arrays.asList("FUN=ORDER;S=2330;", "FUN=ORDER;S=2317;", "FUN=ORDER;S=2330;"), tried);
	}

	@Test
	public void aTpServerThatNeverAnswersIsReportedOnceTheTpWaitEnds() throws Exception {
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		server.setSoTimeout(20000);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SystemMessage.getInstance().reloadMessages();
		handle = new NetworkHandle(new TestController(activity));
		handle.tpCommandTimeout = 300;
		AuthFlowManager.getInstance();
		BlockingQueue<Object> failures = new LinkedBlockingQueue<Object>();
		ResultListener dialogs = new ResultListener() {
			public void onResult(int resultId, PageView page) {}
			public void onData(int resultId, Object data) { failures.add(data); }
			public void onKeyedResult(int keyCode, String key, PageView page) {}
			public void onMessage(int requestId, String id, String content) {}
		};
		for (String scheme : new String[] { "http", "https" }) {
			HttpRequestTask task = new HttpRequestTask(activity, scheme + "://127.0.0.1:" + server.getLocalPort() + "/", dialogs);
			task.setListener(new PackageForwarder(handle));
			task.setPayload(new byte[] { 1 });
			Thread worker = new Thread(task);
			worker.start();
			peer = server.accept(); // takes the request and never answers
			assertNotNull(scheme, failures.poll(20, TimeUnit.SECONDS));
			worker.join(20000);
			peer.close();
		}
	}

	@Test
	public void dealListReplyIsSplitIntoPricesAndVolumes() throws Exception {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(ints(0, 7, 2));
		data.write("52.5 10;53 30;".getBytes(StandardCharsets.UTF_8));
		NetworkPacket packet = new NetworkPacket();
		QuoteDecoder.dispatchResponse(packet, "GETDEALSD", payload("GETDEALSD", 1, data.toByteArray()), 100000);
		assertEquals(2, packet.loginFlagG);
		assertArrayEquals(new String[] { "52.5", "53" }, packet.priceStrings);
		assertArrayEquals(new long[] { 10, 30 }, packet.volumeValues);
		assertEquals(30, packet.maxVolume);
	}

	@Test
	public void echoKeepsConnectionAliveAndSilenceDropsIt() throws Exception {
		ConnectionInfo info = connect();
		handle.setEchoInterval(0);
		handle.setEchoTimeout(100);

		handle.checkConnectionAlive();
		int[] echo = readHeader();
		assertEquals(1999, echo[2]);
		readBody(echo);
		send(echo[0], 1999, new byte[0]);
		waitFor(info::isEchoReceived);
		Thread.sleep(200);
		handle.checkConnectStatus2();
		assertTrue(info.isConnected());

		handle.checkConnectionAlive();
		echo = readHeader();
		assertEquals(1999, echo[2]);
		readBody(echo);
		Thread.sleep(200);
		handle.checkConnectStatus2();
		assertFalse(info.isConnected());
		assertEquals(-1, in.read());
	}

	@Test
	public void startFlowOpensQueryAndPushAndTellsTheFlowWhenBothAreUp() throws Exception {
		ServerSocket pushServer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			AuthFlowManager.getInstance().setState(1);
			SystemMessage.getInstance().reloadMessages();
			TestController controller = new TestController(activity);
			handle = new NetworkHandle(controller);
			handle.setCallbacks(new NetworkCallbacks(controller));
			handle.initialNetwork();
			BlockingQueue<Integer> flow = new LinkedBlockingQueue<Integer>();
			handle.setMessageHandler(message -> flow.add(message.what));
			handle.addServerIp(Server.QUERY, "127.0.0.1:" + server.getLocalPort());
			handle.addServerIp(Server.PUSH, "127.0.0.1:" + pushServer.getLocalPort());

			handle.reconnectTotalSocket(false);
			Socket queryPeer = answerEcho(server);
			assertEquals(null, flow.poll(300, TimeUnit.MILLISECONDS));
			answerEcho(pushServer);
			assertEquals(Integer.valueOf(900004), flow.poll(20, TimeUnit.SECONDS));
			assertTrue(handle.isAllServerConnected2());
			queryPeer.close();
		} finally {
			handle.stopHeartbeat(); // the app's exit: no reconnect is queued once the servers close
			handle.stopAllSocket2();
			pushServer.close();
		}
	}

	/** Accepts the client on the given server socket and answers the echo it sends on connect. */
	private Socket answerEcho(ServerSocket socket) throws Exception {
		socket.setSoTimeout(20000);
		peer = socket.accept();
		peer.setSoTimeout(20000); // a missing echo fails the test instead of waiting forever
		in = new DataInputStream(peer.getInputStream());
		int[] echo = readHeader();
		assertEquals(1999, echo[2]);
		readBody(echo);
		send(echo[0], 1999, new byte[0]);
		return peer;
	}

	private int[] readHeader() throws Exception {
		byte[] head = new byte[16];
		in.readFully(head);
		assertEquals("%9(@", new String(head, 0, 4, StandardCharsets.US_ASCII));
		return new int[] { le(head, 4), le(head, 8), le(head, 12) };
	}

	private byte[] readBody(int[] header) throws Exception {
		byte[] body = new byte[header[1]];
		in.readFully(body);
		return body;
	}

	private void send(int sequence, int type, byte[] body) throws Exception {
		OutputStream out = peer.getOutputStream();
		out.write(PacketEncoder.packInts(sequence, body.length, type));
		out.write(body);
		out.flush();
	}

	/** Reply body: error code, payload length, deflated payload. */
	private static byte[] reply(int errorCode, byte[] payload) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(ints(errorCode, payload.length));
		out.write(PacketEncoder.deflate(payload));
		return out.toByteArray();
	}

	/** Payload: command name in 10 bytes, status byte, command data. */
	private static byte[] payload(String name, int status, byte[] data) {
		byte[] out = new byte[11 + data.length];
		byte[] fun = name.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(fun, 0, out, 0, fun.length);
		out[10] = (byte) status;
		System.arraycopy(data, 0, out, 11, data.length);
		return out;
	}

	private static byte[] ints(int... values) {
		ByteBuffer buffer = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
		for (int v : values) buffer.putInt(v);
		return buffer.array();
	}

	private static int le(byte[] b, int offset) {
		return ByteBuffer.wrap(b, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) Thread.sleep(10);
		assertTrue(condition.getAsBoolean());
	}
}
