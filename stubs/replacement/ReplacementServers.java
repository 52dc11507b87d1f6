package replacement;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * Replacement for the servers the app talks to, which can't be had: starts on 127.0.0.1 the quote
 * (QUERY) and PUSH servers, the trading (TP) server and the HTTP endpoints, all on one MarketData
 * loaded from src/main/resources/replacement. The app reaches them through its own settings
 * (the stored &lt;prodId&gt;_GETSERVER_IP key for s2.asp, the WIDGET_URL preference, the vote URL,
 * and the URLs of the settings files, which the quote server hands out with its HTTP address).
 *
 * <pre>java -cp target/classes:&lt;dependency classpath&gt; replacement.ReplacementServers [http query push tp]</pre>
 * Ports default to 8082 9671 8070 9680; 0 picks a free port.
 */
public class ReplacementServers {

	public final MarketData market = new MarketData();
	public final QuoteServer query = new QuoteServer(market);
	public final PushServer push = new PushServer(market);
	public final TradeServer trade = new TradeServer(market);
	public final HttpEndpoints http = new HttpEndpoints(market);
	public final OverseasServer overseas = new OverseasServer(market, query);
	public int httpPort, queryPort, pushPort, tpPort, overseasPort;

	private static ReplacementServers running;

	/** Starts all servers (0 = any free port) and returns them; tests read the ports from it. */
	public static synchronized ReplacementServers start(int http, int query, int push, int tp) throws IOException {
		stop();
		ReplacementServers s = new ReplacementServers();
		s.queryPort = s.query.start(query);
		s.pushPort = s.push.start(push);
		s.tpPort = s.trade.start(tp);
		s.overseasPort = s.overseas.start(0);
		s.httpPort = s.http.start(http, s.queryPort, s.pushPort, s.tpPort, s.overseasPort);
		s.query.httpHost = s.httpHost();
		s.query.push = s.push;
		s.trade.overseas = s.overseas;
		s.query.overseas = s.overseas;
		running = s;
		return s;
	}

	/** The servers that start last started (null once stopped): a test books trades on their market, as other traders do. */
	public static synchronized ReplacementServers running() {
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.http.stop();
			running.query.stop();
			running.push.stop();
			running.trade.stop();
			running.overseas.stop();
			running = null;
		}
	}

	/**
	 * Whether a push connection has subscribed the code's trades: a trade booked before the page
	 * that shows it has subscribed reaches no one.
	 */
	public boolean subscribed(String code) {
		for (FramedServer.Client c : push.clients)
			if (c.state instanceof Map)
				synchronized (c.state) {
					for (Object codes : ((Map<?, ?>) c.state).values())
						if (((Set<?>) codes).contains(code))
							return true;
				}
		return false;
	}

	/** host:port of the HTTP endpoints, the value of the app's &lt;prodId&gt;_GETSERVER_IP setting. */
	public String httpHost() {
		return "127.0.0.1:" + httpPort;
	}

	public static void main(String[] args) throws Exception {
		int[] p = {8082, 9671, 8070, 9680};
		for (int i = 0; i < args.length && i < 4; i++)
			p[i] = Integer.parseInt(args[i]);
		ReplacementServers s = start(p[0], p[1], p[2], p[3]);
		System.out.println("http  127.0.0.1:" + s.httpPort + "  (s2.asp, vote /MVCAPI/AppApi, widget /stockapi)");
		System.out.println("query 127.0.0.1:" + s.queryPort);
		System.out.println("push  127.0.0.1:" + s.pushPort);
		System.out.println("tp    127.0.0.1:" + s.tpPort);
		System.out.println("osf   127.0.0.1:" + s.overseasPort);
		Thread.currentThread().join();
	}
}
